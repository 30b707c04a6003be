/*
 * Builds and shows a one-button dialog that cannot be dismissed without the button, explaining a
 * Play Billing response code. The constructor sets a generic error message formatted with the item
 * name, plus a red info icon. displayInAppMessage then replaces both for each known code before
 * handing them to NewUtils.openCustomDialog.
 */
package com.garbeza.magiccall.Billing

import android.content.Context
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.NewUtils

    /**
     * packname is passed as a format argument. If it is null and the string resource has a %s
     * placeholder, Java formatting shows it as the text "null".
     */
    class ShowInAppPurchaseMessages(mContext: Context, billingResponseCode: Int, packname: String?, gpaId: String) {
        val context: Context  = mContext
        var message: String = ""
        var icon: Int
        var googleGPAId: String = gpaId
        val billingCode: Int = billingResponseCode
        var itemName: String? = packname

        init {
            // This generic text and icon are what get shown for any code without a branch below,
            // such as 0 (OK).
            message = context.getString(R.string.billinggeneric_error, itemName)
            icon = R.drawable.payment_failed_correct_red_info_icon
        }

        /*Shows a dialog describing the billing response code*/
        fun displayInAppMessage() {
            // The branches follow BillingClient.BillingResponseCode values, from -3
            // SERVICE_TIMEOUT through 8 ITEM_NOT_OWNED, plus 12 NETWORK_ERROR.
            when (billingCode) {
                -3 -> {
                    message =
                        context.getString(R.string.billingresponsecode_servicetimeout, itemName)
                    icon = R.drawable.pack_not_available_error_icon
                }
                -2 -> {
                    message =
                        context.getString(R.string.billingresponsecode_featurenotsupported, itemName)
                    icon = R.drawable.pack_not_available_error_icon
                }
                -1 -> {
                    // This is the only message formatted without the item name.
                    message = context.getString(R.string.billingresponsecode_servicedisconnected)
                    icon = R.drawable.pack_not_available_error_icon
                }
                1 -> {
                    message = context.getString(R.string.billingresponsecode_usercancelled, itemName)
                    // User cancellation keeps the same red info icon as the generic case.
                    icon = R.drawable.payment_failed_correct_red_info_icon
                }
                12 -> {
                    message = context.getString(R.string.billingresponsecode_nwerror, itemName)
                    icon = R.drawable.pack_not_available_error_icon
                }
                // Code 2 (SERVICE_UNAVAILABLE) shows the same service-timeout text as -3.
                2 -> {
                    message =
                        context.getString(R.string.billingresponsecode_servicetimeout, itemName)
                    icon = R.drawable.pack_not_available_error_icon
                }
                3 -> {
                    message =
                        context.getString(R.string.billingresponsecode_billingunavail, itemName)
                    icon = R.drawable.pack_not_available_error_icon
                }
                4 -> {
                    message = context.getString(R.string.billingresponsecode_itemunavail, itemName)
                    icon = R.drawable.pack_not_available_error_icon
                }
                5 -> {
                    message = context.getString(R.string.billingresponsecode_developererr, itemName)
                    // Codes 5, 7 and 8 use this transaction-failed icon. Every other branch except
                    // 1 uses the pack-not-available icon.
                    icon = R.drawable.transaction_payment_failed_error_icon1
                }
                6 -> {
                    message = context.getString(R.string.billingresponsecode_error, itemName)
                    icon = R.drawable.pack_not_available_error_icon
                }
                7 -> {
                    message = context.getString(R.string.billingresponsecode_itemalreadyowned, itemName)
                    icon = R.drawable.transaction_payment_failed_error_icon1
                }
                8 -> {
                    message = context.getString(R.string.billingresponsecode_itemnotowned, itemName)
                    icon = R.drawable.transaction_payment_failed_error_icon1
                }
                else -> {
                }

            }
            // The title is empty and hidden, both button labels are OK, isCancelable is false, and
            // the trailing click callback does nothing here.
            NewUtils.getNewUtils().openCustomDialog(
                context = context,
                alertTitle = "",
                alertMessage = message,
                buttonMessage = context.getString(R.string.ok),
                image = icon,
                hideTitle = true,
                buttonMessage1 = context.getString(R.string.ok),
                isCancelable = false
            )
            {

            }
        }
    }
