/*
 * Builds a two-button alert dialog from one custom layout, set up entirely through arguments.
 * newInstance packs the texts, image resource, visibility flags and optional tints into the
 * fragment's arguments bundle, and keeps the click listeners in fields. onCreateDialog reads the
 * bundle back, fills and tints the inflated views, and attaches the click handlers once the dialog
 * is shown. Each of the three clickable views ends by dismissing the fragment, so callers only
 * supply what should run first.
 */
package com.garbeza.magiccall.Dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.garbeza.magiccall.R
import de.hdodenhof.circleimageview.CircleImageView

class CustomDialogFragment : DialogFragment() {

    companion object {
        /**
         * Only alertMessage, buttonMessage, image, buttonMessage1 and listener have no default. A
         * null tint is stored as -1, which onCreateDialog reads as "keep the layout's own tint".
         */
        fun newInstance(
            alertTitle: String = "", alertMessage: String, buttonMessage: String, image: Int,
            hideTitle: Boolean = false, isCancelable: Boolean = true, buttonTint: Int? = null, buttonMessage1: String,
            hideRightButton: Boolean = true, firstButtonTint: Int? = null, listener1: View.OnClickListener? = null,
            listener: View.OnClickListener
        ): CustomDialogFragment {
            val fragment = CustomDialogFragment()
            // The listeners are kept in fields, not in the bundle, so onCreateDialog sees them
            // only on the instance created here.
            fragment.listener = listener
            fragment.listener1 = listener1
            val args = Bundle().apply {
                putString("alertTitle", alertTitle)
                putString("alertMessage", alertMessage)
                putString("buttonMessage", buttonMessage)
                putInt("image", image)
                putBoolean("hideTitle", hideTitle)
                putBoolean("isCancelable", isCancelable)
                putInt("buttonTint", buttonTint ?: -1)
                putString("buttonMessage1", buttonMessage1)
                putBoolean("hideRightButton", hideRightButton)
                putInt("firstButtonTint", firstButtonTint ?: -1)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var listener: View.OnClickListener? = null
    private var listener1: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Each read falls back to the same default that newInstance uses. With no arguments at
        // all, the dialog gets empty texts, image resource 0 and the default flags.
        val alertTitle = arguments?.getString("alertTitle") ?: ""
        val alertMessage = arguments?.getString("alertMessage") ?: ""
        val buttonMessage = arguments?.getString("buttonMessage") ?: ""
        val image = arguments?.getInt("image") ?: 0
        val hideTitle = arguments?.getBoolean("hideTitle", false) ?: false
        val isCancelable = arguments?.getBoolean("isCancelable", true) ?: true
        // -1 means no tint was given. For example, buttonTint = null in newInstance is stored as
        // -1, and the check below then leaves right_button's background tint as the layout set it.
        val buttonTint = arguments?.getInt("buttonTint", -1) ?: -1
        val buttonMessage1 = arguments?.getString("buttonMessage1") ?: ""
        val hideRightButton = arguments?.getBoolean("hideRightButton", true) ?: true
        val firstButtonTint = arguments?.getInt("firstButtonTint", -1) ?: -1



        return AlertDialog.Builder(context).apply {

            val dialogView = View.inflate(context, R.layout.layout_claim_dialog, null)
            setView(dialogView)
            val textTitle = dialogView.findViewById<AppCompatTextView>(R.id.title_text)
            val subTitle = dialogView.findViewById<AppCompatTextView>(R.id.subtitle_text)
            val dialogImage = dialogView.findViewById<CircleImageView>(R.id.dialog_image)
            val dialogButton = dialogView.findViewById<AppCompatTextView>(R.id.dialog_button)
            val cancelButton = dialogView.findViewById<AppCompatImageView>(R.id.cancel_button)
            val rightButtonMessage = dialogView.findViewById<AppCompatTextView>(R.id.right_button_text)
            val rightButtonContainer = dialogView.findViewById<LinearLayout>(R.id.right_button_container)
            val rightButton = dialogView.findViewById<LinearLayout>(R.id.right_button)
            val claimButton = dialogView.findViewById<LinearLayout>(R.id.claim_dialog_button)

            if (buttonTint != -1) {
                rightButton.backgroundTintList =
                    ColorStateList.valueOf(buttonTint)
            }
            if (firstButtonTint != -1) {
                claimButton.backgroundTintList =
                    ColorStateList.valueOf(firstButtonTint)
            }

            textTitle.text = alertTitle
            subTitle.text = alertMessage
            if (hideTitle) textTitle.visibility = View.GONE
            else textTitle.visibility = View.VISIBLE
            // The right button is hidden unless hideRightButton is false, so a plain call shows a
            // single-button dialog.
            if (hideRightButton) rightButtonContainer.visibility = View.GONE
            else rightButtonContainer.visibility = View.VISIBLE
            // A non-cancelable dialog hides the close icon with INVISIBLE, not GONE, so the icon
            // still takes up its space in the layout.
            if (!isCancelable) cancelButton.visibility = View.INVISIBLE
            else cancelButton.visibility = View.VISIBLE
            dialogImage.setImageResource(image)
            dialogButton.text = buttonMessage
            rightButtonMessage.text = buttonMessage1
        }.create().apply {
            // The same flag goes to the dialog, covering the back key and touches outside, and to
            // the fragment, so the two agree.
            setCanceledOnTouchOutside(isCancelable)
            setCancelable(isCancelable)
            this@CustomDialogFragment.isCancelable = isCancelable
            // The layout's buttons are looked up once the dialog is shown, so the click
            // handlers are attached here. These views have no built-in auto-dismiss, so each
            // handler dismisses explicitly, after its callback has run.
            setOnShowListener {
                // Unlike the two lookups below, this result is used without a null check, so the
                // layout must contain claim_dialog_button.
                val positiveButton = findViewById<View>(R.id.claim_dialog_button)
                positiveButton.setOnClickListener {
                    // The caller's listener runs before dismiss, while the dialog is still
                    // showing. A null listener means the click only dismisses.
                    listener?.onClick(it)
                    this@CustomDialogFragment.dismiss()
                }
                val negativeButton = findViewById<View>(R.id.right_button)
                negativeButton?.setOnClickListener {
                    listener1?.onClick(it)
                    this@CustomDialogFragment.dismiss()
                }
                // The close icon only dismisses and calls neither listener.
                findViewById<View>(R.id.cancel_button)?.setOnClickListener {
                    this@CustomDialogFragment.dismiss()
                }
            }
        }

    }
}
