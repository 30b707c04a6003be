/*
 * Runs the recharge screen. It loads purchasable packs from the server into a swipeable carousel,
 * lets the user pick one and pay through Google Play Billing or the Paytm SDK, and reports each
 * outcome to the server and to analytics. Requests go out through RechargeScreenVM, and the
 * replies come back on LiveData fields that observers() watches. A purchase keeps its state in
 * shared fields (selectedPack, transactionId, paytmHash, mPurchase, billingResult, gpaId and
 * paytmTxnStatus): the click handlers set them, the billing and Paytm callbacks read them, and the
 * result observers clear them. queryProductDetails launches the Play purchase for selectedPack,
 * and initiateAcknowledge takes a finished purchase, acknowledges or consumes it, and reports it.
 * A network receiver is registered in onResume and removed in onPause, and it requests the pack
 * list again once the connection returns.
 */
package com.garbeza.magiccall.Activities.recharge

import android.app.ActivityManager
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.gesture.GestureOverlayView
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity
import com.garbeza.magiccall.Billing.BillingClientWrapper
import com.garbeza.magiccall.Billing.ShowInAppPurchaseMessages
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.ShowInAppMessage
import com.garbeza.magiccall.Utils.setStatusBarColor
import com.garbeza.magiccall.databinding.ActivityRechargeScreenBinding
import com.garbeza.magiccall.reciever.NetworkConnectionReceiver
import com.garbeza.magiccall.responsedata.CompletePaymentResponse
import com.garbeza.magiccall.responsedata.Pack
import com.garbeza.magiccall.responsedata.PaymentResponse
import com.garbeza.magiccall.responsedata.PaytmTransactionResponse
import com.garbeza.magiccall.responsedata.SubscriptionOffersResponse
import com.google.gson.Gson
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPGService
import com.paytm.pgsdk.PaytmPaymentTransactionCallback

import dagger.hilt.android.AndroidEntryPoint

import de.hdodenhof.circleimageview.CircleImageView

import java.util.HashMap

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Hilt entry point for the screen. It is its own CoroutineScope on Dispatchers.IO and receives
 * pack clicks, payment option clicks and network changes through the listener interfaces it
 * implements.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class RechargeScreenActivity : Hilt_RechargeScreenActivity(),
    OnItemClickListener, OnPaymentItemClickListener,
    CoroutineScope,
    NetworkConnectionReceiver.ReceiverListener {

    /**
     * Set when the pack list could not be requested for lack of network. onNetworkChange calls
     * getPackslist again when the connection returns, and the offers and getIsResponse observers
     * clear the flag.
     */
    var isPackListRequested: Boolean = false
    /**
     * Set when a payment option was tapped while offline. onNetworkChange and the getIsResponse
     * observer only clear it; no payment is restarted from it.
     */
    var isPaymentClicked: Boolean=false
    /**
     * Every launch on this scope runs on the IO dispatcher with no Job in the context, so those
     * coroutines are not tied to the activity's lifecycle.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
    lateinit var sharedPrefs: SharedPrefs
    private lateinit var billingClientWrapper: BillingClientWrapper
    /**
     * Inflated on first access. onCreate reaches it first through setContentView, so every later
     * view lookup uses that same inflated layout.
     */
    val binding: ActivityRechargeScreenBinding by lazy {
        ActivityRechargeScreenBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to this activity by the viewModels delegate. All server calls go through it, and
     * their replies come back on its LiveData fields.
     */
    val viewModel : RechargeScreenVM by viewModels()
    lateinit var logManager: DebugLogManager
    val TAG = "RechargeScreenActivity::"

    /**
     * Packs from the last offers reply, in carousel order. A carousel position indexes straight
     * into this list, in onItemClick and in the page change callback, so it must match what the
     * adapter was built from.
     */
    var subscriptionOffers: List<Pack> = emptyList()
    /**
     * The pack the current purchase is for. onItemClick and carousel page changes set it, the
     * billing, Paytm and result code read it, and it is set back to null once a result is handled.
     */
    var selectedPack: Pack? = null
    /**
     * Passed unchanged as the last argument to each requestTransactionId call in this class.
     */
    private val staging: String = "YOUR_STAGING_KEY"
    /**
     * Play product ids of the loaded packs, filled in pack order by the offers observer and then
     * saved to SharedPrefs.
     */
    private val skuList: MutableList<String> = ArrayList<String>()
    /**
     * Server transaction id from the txnIdRequest reply. It becomes the Paytm ORDER_ID and the
     * account id on the Play billing flow, is sent with every Play report, and tags every Paytm
     * error message.
     */
    private var transactionId: String = ""
    /**
     * Checksum from the same reply, sent to Paytm as CHECKSUMHASH.
     */
    private var paytmHash: String = ""
    /**
     * Play response code of the purchase being reported, stored by initiateAcknowledge. The failed
     * branches of the result observers show it and send it to analytics. It holds -8 until the
     * first purchase stores a code.
     */
    var billingResult: Int = -8
    /**
     * Payment methods of the pack tapped last. onPaymentItemClick indexes this list with the
     * chosen position to get paymenttype.
     */
    var paymentOptionsList: List<String>? = null
    /**
     * Payment method for the next transaction id request. The txnIdRequest observer reads it to
     * choose between the Play flow and the Paytm flow. It keeps its last value between purchases,
     * so a single-option pack is requested with whatever was chosen before.
     */
    var paymenttype: String = "googlepay"
    /**
     * Page the carousel opens on; createDots marks dot 0 as selected to match it.
     */
    private var initialPosition = 0
    /**
     * X position of the previous touch event during the fake drag. It stays null until the first
     * ACTION_DOWN.
     */
    private var lastValue: Float? = null
    /**
     * Set once a move has dragged the pager, so the end of the gesture is reported as a scroll
     * rather than a tap.
     */
    private var isScrolling: Boolean = false
    /**
     * Status string that the Paytm callbacks set before reporting to the server. The
     * sendPaytmTxnStatusToServer observer compares it with the paytmResponseStatus values to pick
     * the message to show.
     */
    var paytmTxnStatus = ""
    /**
     * Registered in onResume and unregistered in onPause and onDestroy. It reaches onNetworkChange
     * through the static listener that registerNetworkChangeReceiver sets.
     */
    val connectionReceiver: NetworkConnectionReceiver = NetworkConnectionReceiver()
    /**
     * Passed to logFirebaseEvent for the new-user purchase events.
     */
    var bundle: Bundle = Bundle()
    val mFirebaseAnalyticsSendLogs = FirebaseAnalyticsSendLogs.instance
    /**
     * Play order id sent with analytics events, or "NA" when there is none. The result observers
     * copy it from mPurchase and reset it to "NA" after each handled result.
     */
    var gpaId: String="NA"
    /**
     * The single payment progress dialog. openPaymentProgressDialog builds a new one only while
     * this is null, and dismissPaymentDialog sets it back to null.
     */
    private var paymentDialog: Dialog? = null
    var dialog: Dialog? = null
    /**
     * One indicator ImageView per carousel page. createDots builds the array and updateDots
     * repaints it.
     */
    private var dots: Array<ImageView?>? = null
    /**
     * mPurchase
     * the purchase being reported to the server; its order id is used
     * in the result messages and analytics events
     */
    var mPurchase: Purchase? = null
    /**
     * elapsedRealtime of the last accepted pack click. Clicks within 1500 ms of it are dropped.
     */
    private var mLastClickTime: Long = 0
    /**
     * The payment options sheet opened last; closeBottomFragment dismisses it.
     */
    private var bottomPaymentOptionsFragment: BottomPaymentOptionsFragment? = null
    /**
     * The 60 second countdown shown in the payment progress dialog.
     */
    private var cTimer: CountDownTimer? = null
    /**
     * Handler bound to the looper of the thread that constructs the activity. It is used to hide
     * the progress bar after a delay.
     */
    private val handler = Handler()

    /**
     *onCreate method
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initUI and the observers touch views through binding.
        setContentView(binding.root)
        setStatusBarColor()
        // SharedPrefs and the log manager are lateinit and are used by the steps that follow, so
        // they are set before initUI, the billing wrapper and the observers.
        sharedPrefs = SharedPrefs.getInstance(this@RechargeScreenActivity)
        logManager = DebugLogManager.getInstance()
        initUI()
        // The wrapper is given this activity. Its connection is started here, started again for
        // each Play purchase in the txnIdRequest observer, and ended in onDestroy.
        billingClientWrapper = BillingClientWrapper(this@RechargeScreenActivity)
        billingClientWrapper.startBillingConnection()
        // Observers are attached before the first offers request is sent.
        observers()
        getPackslist()
    }

    /**
     * Register to receive network connectivity changes
     */
    private fun registerNetworkChangeReceiver() {
        // CONNECTIVITY_ACTION broadcasts reach connectionReceiver, which calls back through the
        // static NetworkConnectionReceiver.listener. Pointing that listener at this activity
        // routes each change to onNetworkChange.
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectionReceiver, intentFilter)
        NetworkConnectionReceiver.listener = this
    }

    override fun onPause() {
        // Undoes the registration made in onResume, so network changes are handled only while the
        // screen is in front.
        super.onPause()
        logManager.logsForDebugging(TAG, "onPause::")
        unregisterReceiver()
    }

    fun unregisterReceiver() {
        if (connectionReceiver != null) {
            // Unregistering a receiver that is no longer registered throws
            // IllegalArgumentException, which happens when onDestroy runs after onPause; the catch
            // absorbs it. Clearing the static listener stops further callbacks to this activity.
            try {
                unregisterReceiver(connectionReceiver)
                NetworkConnectionReceiver.listener = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     *onDestroy method of RechargeScreenActivity calling when activity getting destroyed
     */
    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that onFinish cannot touch the dialog after the activity is
        // destroyed, then ends the Play billing connection the wrapper opened.
        cancelPaymentTimer()
        unregisterReceiver()
        billingClientWrapper.billingClient.endConnection()
    }

    /**
     * Requests the pack list when online, otherwise marks it to be
     * requested once the network is back
     */
    fun getPackslist() {
        // When online, the progress bar and any open dialog are cleared and the request goes out.
        // The reply arrives in the subscriptionOfferRequest observer.
        if (NewUtils.getNewUtils().checkInternetConnectivity(this)) {
            AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
            NewUtils.getNewUtils().dismissDialog()
            viewModel.getSubscriptionOffers(this)
        } else {
            // Offline, nothing is sent. onNetworkChange sees this flag and calls getPackslist
            // again once connected.
            isPackListRequested = true
        }
    }

    /**
     *onResume method of RechargeScreenActivity calling when activity getting visible to user
     */
    override fun onResume() {
        super.onResume()
        // Each return to the screen registers the network receiver again, after onPause removed
        // it.
        logManager.logsForDebugging(TAG, "onResume::")
        NewUtils.getNewUtils().dismissDialog()
        registerNetworkChangeReceiver()
        NewUtils.getNewUtils().checkInternetConnectivity(this)
    }

    /**
     * Initiates the acknowledge process for a purchase.
     * @param purchase The Purchase object representing the purchase.
     * @param purchaseToken The purchase token.
     * @param billingResponse The billing response code.
     * @param billingClient The BillingClient instance.
     */
    fun initiateAcknowledge(
        purchase: Purchase?,
        purchaseToken: String,
        billingResponse: Int,
        billingClient: BillingClient
    ) {
        // Offline, the purchase is dropped: it is neither stored nor reported.
        if (NewUtils.getNewUtils().checkInternetConnectivity(this@RechargeScreenActivity)) {
            // Stored for the result observers, which read the order id and the response code once
            // the server answers.
            mPurchase = purchase
            billingResult = billingResponse
            try {
                // A subscription is acknowledged and then reported. Any other pack is consumed
                // when the code is OK, or reported straight away otherwise. For example, an in-app
                // pack bought with OK goes to handlePurchase, while the same pack with
                // USER_CANCELED is reported without being consumed.
                if (selectedPack?.packType.equals("subscription")) {
                    // launch uses this activity's scope, which already runs on IO;
                    // withContext(Dispatchers.IO) keeps the billing and report calls off the main
                    // thread.
                    launch {
                        withContext(Dispatchers.IO)
                        {
                            // Acknowledgement runs before the report. The report uses the code
                            // Play gave for the purchase, not the acknowledgement result.
                            acknowledgePurchase(purchaseToken, billingClient)
                            sendPurchaseDataToAppServer(purchaseToken, billingResponse)
                        }
                    }
                } else {
                    launch {
                        withContext(Dispatchers.IO)
                        {
                            // Only an OK purchase is consumed. In that case the code reported is
                            // the one from the consume call, which handlePurchase passes on.
                            if (billingResponse == BillingClient.BillingResponseCode.OK) {
                                handlePurchase(purchaseToken, billingClient)
                            } else {
                                sendPurchaseDataToAppServer(purchaseToken, billingResponse)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches only errors thrown while starting the coroutines. Exceptions inside a
                // launched block are not caught here.
                e.printStackTrace()
            }
        }
    }

    /**
     * Consumes the purchase and reports the result to the app server.
     * @param purchaseToken The purchase token.
     * @param billingClient The BillingClient instance.
     */
    fun handlePurchase(purchaseToken: String, billingClient: BillingClient) {
        DebugLogManager.getInstance().logsForInfo(TAG, "inside handlePurchase")
        // Consuming an in-app purchase lets the same product be bought again. The report then
        // carries the consume result code, not the original purchase code.
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // The callback reports first and logs second. Its second argument, the consumed token, is
        // not used.
        billingClient.consumeAsync(consumeParams)
        { billingResult, s ->
            sendPurchaseDataToAppServer(
                purchaseToken,
                billingResult.responseCode,
            )
            DebugLogManager.getInstance().logsForInfo(
                TAG,
                "consume purchase billing was successful--" + billingResult.responseCode
            )
        }

    }
    /**
     * Reports the billing response of a purchase to the app server
     * @param billingResponse
     * @param purchaseToken of the purchase
     */
    private fun sendPurchaseDataToAppServer(purchaseToken: String?, billingResponse: Int) {
        // True when the token is null or empty. It selects the status number sent with the report.
        val tokenError = purchaseToken.isNullOrEmpty()
        DebugLogManager.getInstance().logsForInfo(
            TAG,
            "sendPurchaseDataToAppServer billingResponse- $billingResponse"
        )

        // Each listed code sends the pack, transactionId and mPurchase with a code label and a
        // status number. OK sends 0, or 2 without a token. Every other listed code sends 3, or 1
        // without a token. For example, OK with an empty token sends "0:OK" and 2.
        when (billingResponse) {
            BillingClient.BillingResponseCode.OK -> {
                DebugLogManager.getInstance().logsForInfo(TAG, "billing was successful")
                /**Call API once play store acknowledged the purchase**/
                viewModel.sendPaymentResponseToServer(
                    this@RechargeScreenActivity,
                    selectedPack,
                    transactionId,
                    mPurchase,
                    "$billingResponse:OK",
                    true,
                    if (tokenError) 2 else 0,
                    "googlepay")
            }

            BillingClient.BillingResponseCode.NETWORK_ERROR -> {
                DebugLogManager.getInstance()
                    .logsForDebugging(TAG, "Acknowledgement failed with NETWORK_ERROR")
                viewModel.sendPaymentResponseToServer(
                    this@RechargeScreenActivity,
                    selectedPack,
                    transactionId,
                    mPurchase,
                    "$billingResponse:NETWORK_ERROR",
                    true,
                    if (tokenError) 1 else 3,
                  "googlepay")
            }

            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                DebugLogManager.getInstance()
                    .logsForError(TAG, "Acknowledgement failed with ITEM_NOT_OWNED")
                viewModel.sendPaymentResponseToServer(
                    this@RechargeScreenActivity,
                    selectedPack,
                    transactionId,
                    mPurchase,
                    "$billingResponse:ITEM_NOT_OWNED",
                    true,
                    if (tokenError) 1 else 3,
                    "googlepay"
                )
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                DebugLogManager.getInstance()
                    .logsForError(TAG, "Acknowledgement failed with USER_CANCELED")
                viewModel.sendPaymentResponseToServer(
                    this@RechargeScreenActivity,
                    selectedPack,
                    transactionId,
                    mPurchase,
                    "$billingResponse:USER_CANCELED",
                    true,
                    if (tokenError) 1 else 3,
                    "googlepay"
                )

            }
            // Codes in this group and the next are sent as the bare number, without a label.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.ERROR,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                viewModel.sendPaymentResponseToServer(
                    this@RechargeScreenActivity,
                    selectedPack,
                    transactionId,
                    mPurchase,
                    "$billingResponse",
                    true,
                    if (tokenError) 1 else 3,
                 "googlepay"
                )
                DebugLogManager.getInstance().logsForError(
                    TAG,
                    "Acknowledgement failed, but can be retried -- Response Code: $billingResponse "
                )
            }

            // ITEM_ALREADY_OWNED is grouped with the codes that cannot be retried and is reported
            // the same way as the group above.
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                DebugLogManager.getInstance().logsForError(
                    TAG,
                    "Acknowledgement failed and cannot be retried -- Response Code: $billingResponse "
                )
                viewModel.sendPaymentResponseToServer(
                    this@RechargeScreenActivity,
                    selectedPack,
                    transactionId,
                    mPurchase,
                    "$billingResponse",
                    true,
                    if (tokenError) 1 else 3,
                    "googlepay"
                )
            }
        }
        // Runs whichever branch was taken, even for a code that no branch lists, such as
        // ITEM_UNAVAILABLE, which sends nothing to the server. The dialog is a view, so it is
        // dismissed on the main thread even when this method runs on IO or in a billing callback.
        GlobalScope.launch(Dispatchers.Default)
        {
            launch(Dispatchers.Main)
            {
                dismissPaymentDialog()
            }
        }
    }


    /**
     * Setup the observers for various LiveData objects.
     */
    private fun observers() {
        // Offers reply: a JSON string parsed into SubscriptionOffersResponse. A null reply leaves
        // the screen unchanged but still clears isPackListRequested.
        viewModel.subscriptionOfferRequest.observe(this@RechargeScreenActivity) { resultString ->
            isPackListRequested = false
            if (resultString != null) {
                logManager.logsForDebugging(TAG, resultString)
                val packs = Gson().fromJson(
                    resultString,
                    SubscriptionOffersResponse::class.java
                )
                // Replaces the list the carousel and the click handlers read, before
                // setupViewPager builds the adapter from it.
                subscriptionOffers = packs.packs
                val availableCredits: String = packs.availableCredits
                binding.tvBalanceAmount.text = availableCredits
                // Collects each pack's Play product id in pack order.
                for (i in subscriptionOffers.indices) {
                    val product = subscriptionOffers[i].in_app_product_id
                    skuList.add(product)
                }
                // The id list is saved so code outside this screen can read the product ids.
                sharedPrefs.setSubscriptionOffers(skuList)
                //initialize slider
                setupViewPager()
            }
        }
        // Result of reporting a Play purchase. txnStatus "success", "failed" or "pending" picks
        // the dialog and the analytics event; any other value changes nothing. Each handled branch
        // ends by clearing selectedPack, mPurchase and gpaId, so the next purchase starts empty.
        viewModel.completePaymentRequest.observe(this@RechargeScreenActivity) { resultString ->
            GlobalScope.launch {
                // Hides the progress bar on the main thread before the reply is checked, so it
                // also goes away for a null reply.
                withContext(Dispatchers.Main) {
                    AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
                }
            }
            if (resultString != null) {
                try {
                    logManager.logsForDebugging(TAG, resultString)
                    val completePaymentResponse = Gson().fromJson(
                        resultString,
                        CompletePaymentResponse::class.java
                    )
                    // gpaId keeps "NA" unless the purchase has a non-empty order id.
                    if(mPurchase!=null && mPurchase?.orderId !=null && mPurchase?.orderId!!.isNotEmpty()){
                        gpaId=mPurchase?.orderId!!
                    }
                    when (completePaymentResponse.txnStatus) {
                        "success" -> {
                            // When both new-user Google purchase checks hold, the new-user events
                            // are sent and setNewUserGooglePurchaseSuccess(false) is called.
                            // Otherwise a subscription or pack success event carries the pack name
                            // and gpaId.
                            if(sharedPrefs.getIsNewUser() && sharedPrefs.getNewUserGooglePurchase() ){
                                NewUtils.getNewUtils().logFirebaseEvent(bundle,"new_user_google_purchase_success")
                                if(sharedPrefs.getIsNewUser() && sharedPrefs.getNewUserGooglePurchase() ){
                                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"rechargeScreen","newUserGooglePurchaseSuccess",null,
                                        null,null,null,null,null,null,null,null,null)
                                    sharedPrefs.setNewUserGooglePurchaseSuccess(false)
                                }
                            }else{
                                // selectedPack!! throws when no pack is selected. The catch below
                                // then logs purchaseException and resets the purchase state.
                                if(selectedPack!!.packType.equals("subscription")) {
                                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                                        true,
                                        "rechargeScreen",
                                        "purchaseSubscriptionSuccess",
                                        null,
                                        null,
                                        selectedPack!!.name,
                                        gpaId,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                }else {
                                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                                        true,
                                        "rechargeScreen",
                                        "purchasePackSuccess",
                                        null,
                                        null,
                                        selectedPack!!.name,
                                        gpaId,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                }
                            }
                            // Pressing OK on the success dialog requests the offers again, which
                            // refreshes the balance and the packs.
                            NewUtils.getNewUtils().openCustomDialog(this@RechargeScreenActivity,"", getString(
                                R.string.congratulations_your_payment,
                                selectedPack?.name,
                                selectedPack?.credits
                            ),getString(R.string.ok),R.drawable.payment_successful_correct_green_tick_icon,true,true,null,getString(R.string.ok),true,null,null){v ->
                                viewModel.getSubscriptionOffers(this@RechargeScreenActivity)
                            }
                            selectedPack = null
                            mPurchase = null
                            gpaId="NA"
                        }
                        "failed" -> {
                            // Shows the message chosen by the stored Play code, with the pack name
                            // and the order id.
                            ShowInAppPurchaseMessages(
                                this@RechargeScreenActivity,
                                billingResult,
                                selectedPack?.name,
                                gpaId
                            ).displayInAppMessage()
                            if(selectedPack!!.packType.equals("subscription")) {
                                // 1 is the billing library's USER_CANCELED code, so a cancelled
                                // purchase is logged as purchaseAttemptCancelled rather than as a
                                // failure.
                                if (billingResult == 1) {
                                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                                        true,
                                        "rechargeScreen",
                                        "purchaseAttemptCancelled",
                                        billingResult,
                                        null,
                                        selectedPack!!.name,
                                        gpaId,
                                        transactionId,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                } else {
                                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                                        true,
                                        "rechargeScreen",
                                        "purchaseSubscriptionFailed",
                                        billingResult,
                                        null,
                                        selectedPack!!.name,
                                        gpaId,
                                        transactionId,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                }
                            }else{
                                if (billingResult == 1) {
                                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                                        true,
                                        "rechargeScreen",
                                        "purchaseAttemptCancelled",
                                        billingResult,
                                        null,
                                        selectedPack!!.name,
                                        gpaId,
                                        transactionId,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                } else {
                                    // Unlike the subscription and cancel events, the pack failure
                                    // event sends null where the others send transactionId.
                                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                                        true,
                                        "rechargeScreen",
                                        "purchasePackFailed",
                                        billingResult,
                                        null,
                                        selectedPack!!.name,
                                        gpaId,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                }
                            }
                            selectedPack = null
                            mPurchase = null
                            gpaId="NA"
                        }
                        "pending" -> {
                            // The pending dialog's OK does nothing; the offers are not reloaded.
                            NewUtils.getNewUtils().openCustomDialog(this@RechargeScreenActivity,"", getString(
                                R.string.your_payment_for_x_is_pending,
                                selectedPack?.name
                            ),getString(R.string.ok),R.drawable.transaction_payment_pending_error_icon,true,true,null,getString(R.string.ok),true,null,null){v ->
                            }
                            if(selectedPack!!.packType.equals("subscription")) {
                                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"rechargeScreen","purchaseSubscriptionPending",null,
                                    null,selectedPack!!.name,gpaId,null,null,null,null,null,null,null)
                            }else {
                                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"rechargeScreen","purchasePackPending",null,
                                    null,selectedPack!!.name,gpaId,null,null,null,null,null,null,null)
                            }
                            selectedPack = null
                            mPurchase = null
                            gpaId="NA"
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // A malformed reply or a null selectedPack ends here. The exception message
                    // goes to analytics and the purchase state is cleared, as in the branches
                    // above.
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"rechargeScreen","purchaseException",null,
                        e.message.toString(),null,null,null,null,null,null,null,null,"googlepay")
                    e.printStackTrace()
                    selectedPack = null
                    mPurchase = null
                    gpaId="NA"
                }
            }
        }
        // Result of reporting a Paytm failure or cancel. The message is chosen from
        // paytmTxnStatus, which the Paytm callback set before it reported. For example, after
        // onBackPressedCancelTransaction, paytmTxnStatus is "BACK_PRESS", which matches
        // BACK_PRESS, so the USER_CANCELED message shows.
        viewModel.sendPaytmTxnStatusToServer.observe(this@RechargeScreenActivity) { resultString ->
            AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
            if (resultString != null) {
                logManager.logsForDebugging(TAG, resultString)
                // The new-user Paytm event is logged for any non-null reply, whatever the status.
                if(sharedPrefs.getIsNewUser() && sharedPrefs.getNewUserPaytmPurchase() ){
                    NewUtils.getNewUtils().logFirebaseEvent(bundle,"new_user_paytm_purchase_success")
                    sharedPrefs.setNewUserPaytmPurchaseSuccess(false)
                }
                val paytmTransactionResponse = Gson().fromJson(
                    resultString,
                    PaytmTransactionResponse::class.java
                )
                // mPurchase belongs to the Play flow and is cleared whatever the Paytm status.
                mPurchase=null
                // Each matching branch clears selectedPack and gpaId after its dialog or message.
                // A status that matches none of the values leaves them set.
                if (paytmTxnStatus == paytmResponseStatus.TXN_SUCCESS.value) {
                    NewUtils.getNewUtils().openCustomDialog(this@RechargeScreenActivity,"",
                        getString(R.string.congratulations_your_payment, selectedPack?.name, selectedPack?.credits)
                        ,getString(R.string.ok),R.drawable.payment_successful_correct_green_tick_icon,true,true,null,getString(R.string.ok),true,null,null){v ->
                        viewModel.getSubscriptionOffers(this@RechargeScreenActivity)
                    }
                    selectedPack=null
                    gpaId="NA"
                } else if (paytmTxnStatus == paytmResponseStatus.TXN_CANCELLED_BY_USER.value) {
                    ShowInAppPurchaseMessages(
                        this@RechargeScreenActivity,
                        BillingClient.BillingResponseCode.USER_CANCELED,
                        selectedPack?.name,
                        ""
                    ).displayInAppMessage()
                    selectedPack = null
                    gpaId="NA"
                } else if (paytmTxnStatus == paytmResponseStatus.NETWORK_UNAVAILABLE.value) {
                    ShowInAppPurchaseMessages(
                        this@RechargeScreenActivity,
                        BillingClient.BillingResponseCode.NETWORK_ERROR,
                        selectedPack?.name,
                        ""
                    ).displayInAppMessage()
                    selectedPack = null
                    gpaId="NA"
                } else if (paytmTxnStatus == paytmResponseStatus.UI_ERROR.value) {
                    ShowInAppPurchaseMessages(
                        this@RechargeScreenActivity,
                        BillingClient.BillingResponseCode.USER_CANCELED,
                        selectedPack?.name,
                        ""
                    ).displayInAppMessage()
                    selectedPack = null
                    gpaId="NA"
                } else if (paytmTxnStatus == paytmResponseStatus.WEBPAGE_LOAD_ERROR.value) {
                    // Play codes are reused here only to choose the message: a web page load error
                    // shows the ITEM_NOT_OWNED message, and a client auth failure shows the
                    // DEVELOPER_ERROR one.
                    ShowInAppPurchaseMessages(
                        this@RechargeScreenActivity,
                        BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
                        selectedPack?.name,
                        ""
                    ).displayInAppMessage()
                    selectedPack = null
                    gpaId="NA"
                } else if (paytmTxnStatus == paytmResponseStatus.CLIENT_AUTH_FAILED.value) {
                    ShowInAppPurchaseMessages(
                        this@RechargeScreenActivity,
                        BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                        selectedPack?.name,
                        ""
                    ).displayInAppMessage()
                    selectedPack = null
                    gpaId="NA"
                } else if (paytmTxnStatus == paytmResponseStatus.TXN_CANCEL.value) {
                    ShowInAppPurchaseMessages(
                        this@RechargeScreenActivity,
                        BillingClient.BillingResponseCode.USER_CANCELED,
                        selectedPack?.name,
                        ""
                    ).displayInAppMessage()
                    selectedPack = null
                    gpaId="NA"
                } else if (paytmTxnStatus == paytmResponseStatus.BACK_PRESS.value) {
                    ShowInAppPurchaseMessages(
                        this@RechargeScreenActivity,
                        BillingClient.BillingResponseCode.USER_CANCELED,
                        selectedPack?.name,
                        ""
                    ).displayInAppMessage()
                    selectedPack = null
                    gpaId="NA"
                }
            }
        }
        // Transaction id reply. It closes the payment sheet, keeps the server's transaction id and
        // Paytm checksum, then continues the flow chosen by paymenttype.
        viewModel.txnIdRequest.observe(this@RechargeScreenActivity) {            resultString ->
            if (resultString != null) {
                closeBottomFragment()
                logManager.logsForDebugging(TAG, resultString)
                val paymentResponse = Gson().fromJson(
                    resultString,
                    PaymentResponse::class.java
                )
                // Both values are kept for the flow that follows. The Play flow uses transactionId
                // as the account id; Paytm sends both in its order.
                transactionId = paymentResponse.transactionId
                paytmHash = paymentResponse.paytmHash
                // For "googlepay", the wrapper's billing connection is started again, but only
                // while a pack is still selected. "paytm" starts the Paytm SDK. Any other type
                // stops here after the sheet closes.
                if (paymenttype.equals("googlepay")) {
                    if (selectedPack != null) {
                        billingClientWrapper.startBillingConnection()
                    }
                } else if (paymenttype.equals("paytm")) {
                    onStartPaytmTransaction()
                }

            }
        }
        // false shows the shimmer placeholder in place of the header and carousel; true shows them
        // again.
        viewModel.getIsSubscriptionOffersResponse.observe(this@RechargeScreenActivity)
        { isResponse ->
            if(!isResponse){
                showShimmer()
            }else{
                hideShimmer()
            }
        }
        // Any response clears both retry flags. A true value hides the progress bar 6000 ms later:
        // a reply at 10 s leaves the bar up until 16 s.
        viewModel.getIsResponse.observe(this@RechargeScreenActivity)
        { isResponse ->
            isPackListRequested = false
            isPaymentClicked = false
            if(isResponse){
                handler.postDelayed({
                    AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
                }, 6000)
            }
        }
        // Server error: shows the message together with any stored info text. Closing it leaves
        // the screen through checkandfinish.
        viewModel.getErrorMessage.observe(this@RechargeScreenActivity)
        { errorMessage ->
            AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
            // When no info text is stored, an empty string is passed.
            val errorText = if (sharedPrefs.getInfoTextMessage().length > 0) {
                sharedPrefs.getInfoTextMessage()
            } else {
                ""
            }
            ShowInAppMessage(this@RechargeScreenActivity,
                errorMessage,
                { checkandfinish() },
                false,
                false,
                null,
                null,
                null,
                null,errorText).displayInAppMessage()
            // Cleared after display, so later errors show without it.
            sharedPrefs.setInfoTextMessage("")
        }

        // Handles the notifySubscriptionRequest reply. It uses the same three statuses and the
        // same state reset as completePaymentRequest, but its events carry "paytm" as the last
        // argument.
        viewModel.notifySubscriptionRequest.observe(this@RechargeScreenActivity) { resultString ->
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
                }
            }
            if (resultString != null) {
                try {
                    logManager.logsForDebugging(TAG, resultString)
                    val completePaymentResponse = Gson().fromJson(
                        resultString,
                        CompletePaymentResponse::class.java
                    )

                    // Same order id rule as the Play observer; the Paytm events below do not send
                    // gpaId.
                    if(mPurchase!=null && mPurchase?.orderId !=null && mPurchase?.orderId!!.isNotEmpty()){
                        gpaId=mPurchase?.orderId!!
                    }

                    when (completePaymentResponse.txnStatus) {
                        "success" -> {
                            // The success event sends the pack name and "paytm", with no order id.
                            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"rechargeScreen","purchasePackSuccess",null,
                                null,selectedPack!!.name,null,null,null,null,null,null,null,"paytm")
                            NewUtils.getNewUtils().openCustomDialog(this@RechargeScreenActivity,"", getString(
                                R.string.congratulations_your_payment,
                                selectedPack?.name,
                                selectedPack?.credits
                            ),getString(R.string.ok),R.drawable.payment_successful_correct_green_tick_icon,true,true,null,getString(R.string.ok),true,null,null){v ->
                                viewModel.getSubscriptionOffers(this@RechargeScreenActivity)
                            }
                            selectedPack = null
                            mPurchase = null
                            gpaId="NA"
                        }
                        "failed" -> {
                            val mPackName = selectedPack?.name
                            // The failure text is built here from the pack name: for a pack named
                            // Gold it reads "Oops! Your payment for Gold is failed. Please try
                            // again".
                            NewUtils.getNewUtils().openCustomDialog(this@RechargeScreenActivity,"", "Oops! Your payment for " + mPackName + " is failed. Please try again",getString(R.string.ok),R.drawable.transaction_payment_failed_error_icon1,
                                true,true,null,getString(R.string.ok),true,null,null){v ->
                            }
                            // billingResult here is whatever the last Play purchase stored, or -8
                            // if there was none.
                            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"rechargeScreen","purchasePackFailed",billingResult,
                                null,selectedPack!!.name,null,null,null,null,null,null,null,"paytm")
                            selectedPack = null
                            mPurchase = null
                            gpaId="NA"
                        }
                        "pending" -> {
                            NewUtils.getNewUtils().openCustomDialog(this@RechargeScreenActivity,"", getString(R.string.your_payment_for_x_is_pending, selectedPack?.name), getString(R.string.ok),R.drawable.transaction_payment_pending_error_icon,
                                true,true,null,getString(R.string.ok),true,null,null){v ->
                            }
                            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"rechargeScreen","purchasePackPending",null,
                                null,selectedPack!!.name,null,null,null,null,null,null,null,"paytm")
                            selectedPack = null
                            mPurchase = null
                            gpaId="NA"
                        }
                    }
                } catch (e: java.lang.Exception) {
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"rechargeScreen","purchaseException",null,
                        e.message.toString(),null,null,null,null,null,null,null,null,"paytm")
                    e.printStackTrace()
                    selectedPack = null
                    mPurchase = null
                    gpaId="NA"
                }
            }
        }
    }

    /**
     *showShimmer() shows the shimmer placeholder and hides the packs
     */
    fun showShimmer(){
        // Hides the header and the carousel host while the placeholder is visible; hideShimmer
        // reverses these three changes.
        binding.shimmerLayout.shimmerViewContainer.visibility = View.VISIBLE
        binding.rechargeHeader.visibility= View.GONE
        binding.viewPager1.visibility= View.GONE
    }

    /**
     *hideShimmer() hides the shimmer placeholder and shows the packs
     */
    fun hideShimmer(){
        binding.shimmerLayout.shimmerViewContainer.visibility = View.GONE
        binding.rechargeHeader.visibility= View.VISIBLE
        binding.viewPager1.visibility= View.VISIBLE
    }

    /**
     * Initialize the UI components.
     */
    private fun initUI() {
        // The toolbar back button and the error messages both leave the screen through
        // checkandfinish, since the system back press is ignored.
        binding.toolbar.toolbarTitle.text = getString(R.string.recharge)
        binding.toolbar.backButton.setOnClickListener { checkandfinish() }
    }

    /**
     * On item click handler for the recharge packs.
     * @param position The position of the clicked item in the list.
     */
    override fun onItemClick(position: Int) {
        selectedPack = null
        // Debounce: a click less than 1500 ms after the last accepted one returns at once. If a
        // click is accepted at 10 000 ms, a click at 11 200 ms is dropped and one at 11 600 ms
        // goes on.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1500L) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        // Offline clicks are ignored here without a message.
        if (NewUtils.getNewUtils().checkInternetConnectivity(this@RechargeScreenActivity)) {
            // position comes from the adapter built from subscriptionOffers, so it indexes the
            // same list.
            val mPack = subscriptionOffers[position]
            // getAmount turns a price that fails to parse into 0.0.
            val amount = getAmount(mPack.price)
            selectedPack = mPack
            try {
                // Every pack needs product details support from Play. Subscriptions also need
                // SUBSCRIPTIONS support.
                val subFeatureSupportResult =
                    billingClientWrapper.getAppBillingClient().isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
                // Subscriptions go straight to a "googlepay" transaction id request, without the
                // payment options sheet.
                if (mPack?.packType.equals("subscription")) {
                    AppHelper.getInstance().showDottedProgressBar(binding.progressBar)
                    val subsSupportResult =
                        billingClientWrapper.getAppBillingClient().isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                    if (subsSupportResult.responseCode == BillingClient.BillingResponseCode.OK && subFeatureSupportResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        viewModel.requestTransactionId(
                            this,
                            mPack,
                            "googlepay",
                            amount,
                            staging
                        )
                    } else {
                        AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
                        ShowInAppPurchaseMessages(
                            this@RechargeScreenActivity,
                            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                            mPack?.name,
                            ""
                        )
                        mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                            true,
                            "rechargeScreen",
                            "subscriptionButtonClicked",
                            null,
                            "FEATURE_NOT_SUPPORTED",
                            selectedPack!!.name,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                    }
                } else {
                    // Analytics records the click before the payment method is chosen.
                    paymentOptionsList = mPack?.paymentOptions
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                        true,
                        "rechargeScreen",
                        "packButtonClicked",
                        null,
                        null,
                        selectedPack!!.name,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                    // A pack with more than one payment option opens the options sheet. With one
                    // option, the request uses the current paymenttype. A null options list throws
                    // at the !! checks and ends in the catch.
                    if (!paymentOptionsList?.isEmpty()!! && paymentOptionsList?.size!! > 1) {
                        openBottomPaymentOptions()
                    } else {
                        viewModel.requestTransactionId(
                            this@RechargeScreenActivity,
                            mPack,
                            paymenttype,
                            amount,
                            staging
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the billing checks or the options list end here. The progress
                // bar is hidden and the exception message goes to analytics with the pack name
                // when one is known.
                e.printStackTrace()
                AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
                if(selectedPack == null && mPack == null){
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"rechargeScreen","subscriptionButtonClicked",null,
                        "fail due to exception"+e.message,"NA",null,null,null,null,null,null,null,null)
                }else if(mPack!=null){
                    ShowInAppPurchaseMessages(
                        this@RechargeScreenActivity,
                        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                        mPack?.name,
                        ""
                    )
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"rechargeScreen","packButtonClicked",null,
                        "fail due to exception"+e.message,mPack!!.name,null,null,null,null,null,null,null,null)
                }else{
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"rechargeScreen","packButtonClicked",null,
                        "fail due to exception"+e.message,"NA",null,null,null,null,null,null,null,null)
                }
            }
        }
    }

    fun openGooglePlayPayment(){
        // Play path chosen from the options sheet. Only product details support is checked before
        // the progress bar is shown and a "googlepay" transaction id is requested. A null
        // selectedPack throws at the !!, and the catch hides the bar.
        try {
            val subFeatureSupportResult =
                billingClientWrapper.getAppBillingClient().isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
            val amount = getAmount(selectedPack?.price!!)
            if (subFeatureSupportResult.responseCode == BillingClient.BillingResponseCode.OK) {
                AppHelper.getInstance().showDottedProgressBar(binding.progressBar)
                viewModel.requestTransactionId(
                    this@RechargeScreenActivity,
                    selectedPack!!,
                    "googlepay",
                    amount,
                    staging
                )
            } else {
                AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
                ShowInAppPurchaseMessages(
                    this@RechargeScreenActivity,
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                    selectedPack?.name,
                    ""
                ).displayInAppMessage()
            }
        } catch (e: Exception) {
            AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
            e.printStackTrace()
        }
    }
    /**
     *Set up the ViewPager2 with the subscription offers.
     */
    private fun setupViewPager() {
        // viewPager is the ViewPager2 that shows the pages, and its own user input is disabled.
        // Touches reach it through the GestureOverlayView viewPager1, whose gestures
        // handleOnTouchEvent turns into fake drags.
        val viewPager2 = binding.viewPager
        // Disable clipping of child views to see neighboring pages
        viewPager2.clipChildren = false
        viewPager2.clipToPadding = false
        // Keeps up to three pages built on each side of the current one, so neighbouring pages are
        // drawn while they peek in.
        viewPager2.setOffscreenPageLimit(3)
        (viewPager2.getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        binding.viewPager.isUserInputEnabled = false
        // Every gesture callback forwards its event. The Boolean from handleOnTouchEvent is not
        // used here.
        binding.viewPager1.addOnGestureListener(object : GestureOverlayView.OnGestureListener {
            override fun onGestureStarted(overlay: GestureOverlayView, event: MotionEvent) {
                handleOnTouchEvent(event)
            }
            override fun onGesture(overlay: GestureOverlayView, event: MotionEvent) {
                handleOnTouchEvent(event)
            }
            override fun onGestureEnded(overlay: GestureOverlayView, event: MotionEvent) {
                handleOnTouchEvent(event)
            }
            override fun onGestureCancelled(overlay: GestureOverlayView, event: MotionEvent) {
                handleOnTouchEvent(event)
            }
        })

        // With no packs the adapter stays unset, and the dots helper then sees zero items.
        if (subscriptionOffers.isNotEmpty()) {
            val adapter = CarouselRechargePacksAdapter(
                subscriptionOffers,
                this,
                R.layout.pack_carousel
            )
            viewPager2.setAdapter(adapter) // Set the adapter to the ViewPager2
        }

        // Moving the carousel replaces the selected pack, so the pack a purchase uses follows the
        // visible page.
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Get the currently selected item in the ViewPager
                selectedPack=null
                selectedPack = subscriptionOffers[position]
            }
        })

        // Set the initial position of the carousel
        binding.viewPager.setCurrentItem(initialPosition, false)
        val compositePageTransformer = CompositePageTransformer()
        // The gap between pages is 20 dp converted to pixels, for example 40 px on a screen with
        // density 2.0.
        compositePageTransformer.addTransformer(
            MarginPageTransformer((20 * Resources.getSystem().displayMetrics.density).toInt())
        )
        // Scale shrinks with distance from the centre: position 0 gives 1.0, ±0.5 gives 0.9 and ±1
        // gives 0.8. Only a page exactly at position 0 is fully opaque; every other page gets 0.6.
        compositePageTransformer.addTransformer { page, position ->
            val r = 1 - abs(position)
            val scaleFactor = 0.8f + r * 0.2f
            page.scaleY = scaleFactor
            page.scaleX = scaleFactor
            val alphaValue = if (position == 0f) 1f else 0.6f
            page.alpha =alphaValue
        }
        binding.viewPager.setPageTransformer(compositePageTransformer)
        // Set up the dots indicator
        setupDotsSlider(viewPager2)
    }
    /**
     * To convert string to double(price to double)
     * @param packamount(amount of the pack)
     * @return amount
     */
    private fun getAmount(packamount: String): Double {
        // For example, "199" gives 199.0, "12.50" gives 12.5 and "abc" gives 0.0.
        var amount: Double = 0.0
        if (isDouble(packamount)) {
            amount = packamount.toDouble()
        }
        return amount
    }
    /**
     * Handle the touch events on the ViewPager2
     * @param event(OnGestureListener event)
     */
    private fun handleOnTouchEvent(event: MotionEvent?): Boolean {
        // Drives the ViewPager2 by hand. Down starts a fake drag, each move drags by the x
        // difference since the last event, and up or cancel ends the drag. For example, down at
        // x=300 followed by a move to x=260 drags by -40 px.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastValue = event.x // Store the initial touch position
                // beginFakeDrag refuses to start while a fake drag is already in progress, so it
                // is called only when none is running.
                if (!binding.viewPager.isFakeDragging) {
                    binding.viewPager.beginFakeDrag() // Start fake dragging
                }
                isScrolling = false // Reset scrolling flag
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = event.x
                // A move with no earlier down has no start point, so nothing is dragged, but it is
                // still reported as handled.
                if (lastValue != null) {
                    val dragAmount = currentX - lastValue!! // Calculate the drag amount
                    binding.viewPager.fakeDragBy(dragAmount) // Apply the fake drag
                    lastValue = currentX
                    isScrolling = true // Indicate that scrolling is in progress
                }
                return true // Return true to indicate the event is handled
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Ends the drag so the pager settles on a page. After a real drag the event is
                // rewritten to ACTION_CANCEL and true is returned; a plain tap returns false.
                binding.viewPager.endFakeDrag() // End fake dragging
                if (isScrolling) {
                    event.action = MotionEvent.ACTION_CANCEL
                }
                return isScrolling
            }
        }
        // Any other action is reported as handled.
        return true
    }

    /**
     * Check if a string can be converted to a double.
     * @param str The input string.
     * @return True if the string is a valid double, false otherwise.
     */
    private fun isDouble(str: String): Boolean {
        return try {
            str.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Set up the dots indicator for the ViewPager2.
     * @param viewPager2 The ViewPager2 instance.
     */
    private fun setupDotsSlider(viewPager2: ViewPager2) {
        // Called after the adapter is set, so the item count equals the pack count. Without an
        // adapter there are zero dots.
        val adapter = viewPager2.adapter
        val itemCount = adapter?.itemCount ?: 0
        createDots(itemCount)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateDots(position)
            }
        })
    }

    /**
     * Create the dots indicator for the ViewPager2.
     * @param pageCount The number of pages.
     */
    private fun createDots(pageCount: Int) {
        try {
            // Builds pageCount unselected dots with 8 px side margins, after removing the old dots
            // so a rebuild does not add to them. The first dot starts selected, matching page 0.
            dots = arrayOfNulls<ImageView>(pageCount)
            val params = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(8, 0, 8, 0)
            binding.dotsLayout.removeAllViews()
            for (i in 0 until pageCount) {
                dots!![i] = ImageView(this@RechargeScreenActivity)
                dots?.get(i)?.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.dot_unselected
                    )
                )
                binding.dotsLayout.addView(dots!![i], params)
            }
            // With zero pages, no dot is marked.
            if (dots?.size!! > 0) {
                dots?.get(0)?.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.dot_selected
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Update the dots indicator based on the current page position.
     * @param currentPage The current page position.
     */
    private fun updateDots(currentPage: Int) {
        // Paints every dot unselected, then the current one selected; currentPage must be lower
        // than the number of dots.
        for (dot in dots!!) {
            dot?.setImageDrawable(
                ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.dot_unselected
                )
            )
        }
        dots!![currentPage]?.setImageDrawable(
            ContextCompat.getDrawable(
                applicationContext,
                R.drawable.dot_selected
            )
        )
    }

    /**
     * Queries the Play product details of the selected pack and launches the billing flow.
     * @param billingClient The BillingClient instance.
     */
    fun queryProductDetails(billingClient: BillingClient) {
        // Falls back to an empty id when no pack is selected.
        val id = selectedPack?.in_app_product_id ?: ""
        // "subs" and "inapp" are the Play product type strings. The pack type picks between them,
        // ignoring case.
        val type = if (selectedPack?.packType.equals("subscription", ignoreCase = true)) {
            "subs"
        } else {
            "inapp"
        }
        logManager.logsForDebugging(TAG, "querySkuDetails-type$type and id->$id")

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(id)
                        .setProductType(type)
                        .build()
                )
            )
            .build()
        // Only an OK query with at least one result goes on, and only the first product is used. A
        // failure inside the launch, such as a subscription with no offer details hitting the !!,
        // is printed and dropped.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams)
        { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (productDetailsList != null && productDetailsList.isNotEmpty()) {
                    logManager.logsForDebugging(TAG, "queryProductDetails ${productDetailsList[0].title}")
                    val productDetails = productDetailsList[0]
                    try {
                        val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams>
                        if (type.equals("subs", ignoreCase = true)) {
                            // The first offer's token is used; a subscription flow needs an offer
                            // token.
                            val offerToken = productDetails.subscriptionOfferDetails!![0].offerToken
                            if (productDetails.subscriptionOfferDetails!![0].offerId != null) {
                                logManager.logsForDebugging(TAG, "querySkuDetails getOfferId:: ${productDetails.subscriptionOfferDetails!![0].offerId}")
                            }
                            logManager.logsForDebugging(TAG, "querySkuDetails getBasePlanId:: ${productDetails.subscriptionOfferDetails!![0].basePlanId}")
                            productDetailsParamsList = listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build()
                            )
                        } else {
                            logManager.logsForDebugging(TAG, "else queryProductDetailsAsync ${billingResult.responseCode} ${billingResult.debugMessage}")
                            productDetailsParamsList = listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
                            )
                        }

                        // transactionId is set as the account id of the flow, which ties the Play
                        // purchase to the server's transaction.
                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setObfuscatedAccountId(transactionId)
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()

                        // Shows the Play purchase sheet on this activity. The result returned here
                        // is only logged.
                        val responseCode = billingClient.launchBillingFlow(
                            this@RechargeScreenActivity,
                            billingFlowParams
                        )

                        logManager.logsForDebugging(TAG, "response code::${responseCode.responseCode}")
                        logManager.logsForDebugging(TAG, "response debug message::${responseCode.debugMessage}")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // A failed query is only logged; the progress bar is not hidden here.
                logManager.logsForDebugging(TAG, "else queryProductDetails ${billingResult.responseCode} ${billingResult.debugMessage}")
            }
        }
    }


    /**
     * Acknowledge a purchase with the provided purchase token.
     * @param purchaseToken The purchase token.
     * @param billingClient The BillingClient instance.
     * @return The billing result.
     */
    private fun acknowledge(purchaseToken: String, billingClient: BillingClient): BillingResult {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken)
            .build()
        // The callback assigns the reported result to billingResult1. The value that is logged and
        // returned is whatever billingResult1 holds at that point, starting from a default
        // BillingResult().
        var billingResult1 = BillingResult()
        billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        { billingResult -> billingResult1 = billingResult }
        logManager.logsForDebugging(
            TAG,
            "acknowledge:" + purchaseToken + "::" + billingResult1.responseCode
        )
        return billingResult1
    }

    /**
     * Acknowledge the purchase and handle the acknowledgement result asynchronously.
     * @param purchaseToken The purchase token.
     * @param billingClient The BillingClient instance.
     */
    suspend fun acknowledgePurchase(
        purchaseToken: String,
        billingClient: BillingClient,
    ) {
        // Runs acknowledge on the IO dispatcher and keeps its result in billingResult.
        val billingResult =
            withContext(Dispatchers.IO) {
                acknowledge(purchaseToken, billingClient)
            }
        // The listener maps acknowledgement codes. ITEM_NOT_OWNED lists subscription purchases and
        // acknowledges each one. Retryable codes report status 3 and retry with back-off. Codes
        // that cannot be retried report status 2 and throw.
        val acknowledgePurchaseResponseListener =
            AcknowledgePurchaseResponseListener { acknowledgePurchaseResult ->
                when (acknowledgePurchaseResult.responseCode) {
                    (BillingClient.BillingResponseCode.OK) -> {

                        DebugLogManager.getInstance()
                            .logsForInfo(TAG, "Acknowledgement was successful")
                    }

                    (BillingClient.BillingResponseCode.ITEM_NOT_OWNED) -> {
                        DebugLogManager.getInstance()
                            .logsForDebugging(TAG, "Acknowledgement failed with ITEM_NOT_OWNED")
                        // Lists the user's subscription purchases and acknowledges the token of
                        // each one returned with an OK result.
                        billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        )
                        { billingResult, purchaseList ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                for (purchase in purchaseList) {
                                    val purchaseToken = purchase.purchaseToken
                                    // call the function to acknowledge the subscription
                                    acknowledge(purchaseToken, billingClient)
                                }
                            }
                        }
                    }

                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                    BillingClient.BillingResponseCode.ERROR,
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {

                        // Reports "success" with status 3 before the retries run.
                        viewModel.sendPaymentResponseToServer(
                            this@RechargeScreenActivity,
                            selectedPack,
                            transactionId,
                            mPurchase,
                            "success",
                            true,
                            3,
                         "googlepay")
                        DebugLogManager.getInstance().logsForDebugging(
                            TAG,
                            "Acknowledgement failed, but can be retried -- Response Code: ${acknowledgePurchaseResult.responseCode} -- Debug Message: ${acknowledgePurchaseResult.debugMessage}"
                        )
                        // runBlocking holds the calling thread for the whole retry: 2000 ms and
                        // 4000 ms of delay, plus the calls themselves.
                        runBlocking {
                            exponentialRetry(
                                maxTries = 3,
                                initialDelay = 2000,
                                retryFactor = 2
                            )
                            {
                                acknowledge(purchaseToken, billingClient)
                            }
                        }
                    }

                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                        DebugLogManager.getInstance().logsForError(
                            TAG,
                            "Acknowledgement failed and cannot be retried -- Response Code: ${acknowledgePurchaseResult.responseCode} -- Debug Message: ${acknowledgePurchaseResult.debugMessage}"
                        )
                        // Reports "success" with status 2, then the exception ends the listener.
                        viewModel.sendPaymentResponseToServer(
                            this@RechargeScreenActivity,
                            selectedPack,
                            transactionId,
                            mPurchase,
                            "success",
                            true,
                            2,
                            "googlepay"
                        )
                        throw Exception("Failed to acknowledge the purchase!")
                    }
                }
            }
    }

    /**
     * Retry an acknowledgement block with exponential backoff strategy.
     * @param maxTries The maximum number of tries.
     * @param initialDelay The initial delay in milliseconds.
     * @param retryFactor The retry factor for exponential backoff.
     * @param block The acknowledgement block.
     * @return The result of the block.
     */
    private suspend fun <T> exponentialRetry(
        maxTries: Int = Int.MAX_VALUE,
        initialDelay: Long = Long.MAX_VALUE,
        retryFactor: Int = Int.MAX_VALUE,
        block: suspend () -> T
    ): T {
        // Runs block maxTries - 1 times, each after the current delay, and multiplies the delay by
        // retryFactor after each round. Failures are logged, not rethrown, and rounds go on after
        // a success. A final call with no delay gives the result and lets its exception escape.
        // For example, 3, 2000 and 2 wait 2000 ms and call, wait 4000 ms and call, then call once
        // more.
        var currentDelay = initialDelay
        // With maxTries of 1 the loop is skipped and only the final call runs.
        repeat(maxTries - 1) {
            val result = runCatching {
                delay(currentDelay)
                block()
            }
            if (result.isSuccess) {
                DebugLogManager.getInstance().logsForDebugging(TAG, "Retry succeeded")
            } else {
                val error = result.exceptionOrNull()
                DebugLogManager.getInstance().logsForError(
                    TAG,
                    "Retry Failed -- Cause: ${error?.cause} -- Message: ${error?.message}"
                )
            }
            currentDelay *= retryFactor
        }
        return block()
    }

    /**
     * Opens the intro screen.
     */
    fun openIntroScreen() {
        // Clears the preferences and application data, starts the intro screen with LOGGED_OUT set
        // to "yes", then finishes this activity and those below it in the task through
        // finishAffinity.
        sharedPrefs.clearSharedPreference(this@RechargeScreenActivity)
        NewUtils.getNewUtils().clearApplicationData()
        val intent = Intent(this@RechargeScreenActivity, IntroScreenActivity::class.java)
        intent.putExtra("LOGGED_OUT", "yes")
        startActivity(intent)
        finishAffinity()
    }
    /**
     * Opens a progress dialog while a payment is being processed.
     */
    fun openPaymentProgressDialog() {
        try {
            // Builds and shows the dialog only when none exists; while one exists, further calls
            // do nothing.
            if (paymentDialog == null) {
                paymentDialog = Dialog(this@RechargeScreenActivity)
                paymentDialog!!.setContentView(R.layout.layout_claim_dialog)
                if(paymentDialog?.window != null){
                    paymentDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                // Back presses and outside taps cannot close it. The cancel icon closes it and
                // stops the timer.
                paymentDialog!!.setCancelable(false)
                paymentDialog!!.setCanceledOnTouchOutside(false)
                val titletext: AppCompatTextView =
                    paymentDialog!!.findViewById(R.id.title_text)
                val subtitletext: AppCompatTextView =
                    paymentDialog!!.findViewById(R.id.subtitle_text)
                val image: CircleImageView = paymentDialog!!.findViewById(R.id.dialog_image)
                val button: AppCompatTextView =
                    paymentDialog!!.findViewById(R.id.dialog_button)
                val cancelbutton: AppCompatImageView =
                    paymentDialog!!.findViewById(R.id.cancel_button)
                val timertext: AppCompatTextView = paymentDialog!!.findViewById(R.id.timer_text)
                timertext.visibility = View.VISIBLE
                button.visibility = View.GONE
                titletext.text = getString(R.string.payment_in_progress)
                subtitletext.text = getString(R.string.do_not_press_back)
                titletext.setTextColor(resources.getColor(R.color.colorheaderOrange))
                cancelbutton.visibility = View.VISIBLE
                cancelbutton.setOnClickListener {
                    dismissPaymentDialog()
                    cancelPaymentTimer()
                }
                image.setImageResource(R.drawable.payment_in_progress_error_icon)
                if (paymentDialog?.window != null) {
                    paymentDialog?.window!!.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                }
                // Skipped once the activity is finishing or destroyed, when showing a dialog would
                // fail.
                if (!this@RechargeScreenActivity.isFinishing && !this@RechargeScreenActivity.isDestroyed) {
                    paymentDialog!!.show()
                    // The countdown starts only together with a shown dialog.
                    startPaymentTimer(timertext, subtitletext)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a timer for tracking the payment progress.
     * @param timertext The AppCompatTextView for displaying the remaining time.
     * @param subtitletext The AppCompatTextView for displaying the subtitle.
     */
    private fun startPaymentTimer(timertext: AppCompatTextView, subtitletext: AppCompatTextView) {
        // Counts down 60 s and ticks every second; the label shows whole seconds left, so 42 500
        // ms left shows "42". When it ends, the subtitle is cleared, the dialog is closed and the
        // pending dialog is shown.
        cTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timertext.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                subtitletext.text = ""
                dismissPaymentDialog()
                showPaymentPendingDialog()
            }
        }
        cTimer!!.start()
    }

    /** To cancel the Timer on payment failure/success */
    fun cancelPaymentTimer() {
        if (cTimer != null)
            cTimer!!.cancel()
    }

    fun dismissPaymentDialog() {
        logManager.logsForDebugging(TAG, "dismissPaymentDialog:$paymentDialog")
        // A dialog that exists but is not showing is left in place and not reset to null.
        if (paymentDialog == null) return
        if (paymentDialog?.isShowing!!) {
            // Stops the timer, closes the dialog and drops the reference, so the next
            // openPaymentProgressDialog builds a fresh one.
            cancelPaymentTimer()
            paymentDialog!!.dismiss()
            paymentDialog = null
        }
    }
    /**
     * Shows the payment pending dialog.
     */
    private fun showPaymentPendingDialog() {
        // Shown only for a selected pack whose name is neither null nor the text "null".
        if (selectedPack != null && selectedPack!!.name != null && !selectedPack?.name.equals("null", ignoreCase = true)) {
            NewUtils.getNewUtils()
                .openCustomDialog(this@RechargeScreenActivity, "", getString(R.string.your_payment_for_x_is_pending, selectedPack?.name), getString(R.string.ok),
                    R.drawable.payment_pending_correct_yellow_info_icon, true, true, null, getString(R.string.ok), true, null, null)
            {  }

        }
    }

    /**
     * Shows the bottom sheet with the payment options of the selected pack
     */
    private fun openBottomPaymentOptions() {
        // A new sheet is created for each opening. The old reference is replaced without being
        // dismissed.
        if (bottomPaymentOptionsFragment != null) {
            bottomPaymentOptionsFragment = null
        }
        bottomPaymentOptionsFragment = BottomPaymentOptionsFragment()
        supportFragmentManager.beginTransaction()
            .add(bottomPaymentOptionsFragment!!, "BottomPaymentOptionsFragment").commit()
    }


    private fun closeBottomFragment() {
        // The reference is kept after the sheet is dismissed.
        if (bottomPaymentOptionsFragment != null) {
            bottomPaymentOptionsFragment!!.dismiss()
        }
    }

    /**
     * we got callback from payment option menu fragment for the
     * payment option that user has selected
     */
    override fun onPaymentItemClick(position: Int) {
        try {
            // Offline, the sheet closes and isPaymentClicked is set; no payment starts.
            if (NewUtils.getNewUtils().checkInternetConnectivity(this@RechargeScreenActivity)) {
                closeBottomFragment()
                // The position indexes paymentOptionsList from the last pack click. A null list or
                // a null selectedPack throws and is caught below.
                paymenttype = paymentOptionsList?.get(position)!!
                val amount = getAmount(selectedPack?.price!!)
                // "googlepay" goes through openGooglePlayPayment. "paytm" requests a transaction
                // id, and the txnIdRequest observer starts onStartPaytmTransaction when
                // paymenttype is "paytm". Any other value does nothing.
                if (paymenttype == "googlepay") {
                    openGooglePlayPayment()
                }else if (paymenttype == "paytm") {
                    AppHelper.getInstance().showDottedProgressBar(binding.progressBar)
                    selectedPack?.let {
                        viewModel.requestTransactionId(
                            this@RechargeScreenActivity,
                            it,
                            paymenttype,
                            amount,
                            staging
                        )
                    }
                }
            }else {
                isPaymentClicked = true
                closeBottomFragment()
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }

    }

    /**
     * start paytm payment transation with required values required for paytm wallet payment
     * such as amount,orderID,custId,Mobile no,and hashkey from server side to confirm the transaction
     */
    fun onStartPaytmTransaction(){
        // Uses the Paytm production service. The order is built from transactionId and paytmHash,
        // taken from the transaction id reply, plus the user id and phone number from SharedPrefs.
        val Service = PaytmPGService.getProductionService()
        try {
            // The price is sent as its raw string, not through getAmount.
            var amount = selectedPack!!.price.toString()
            val customerId = sharedPrefs.getUserId()
            val paramMap = HashMap<String, String?>()
            paramMap["MID"] = "YOUR_PAYTM_MID"
            paramMap["ORDER_ID"] = transactionId
            paramMap["CUST_ID"] = customerId
            paramMap["REQUEST_TYPE"] = "DEFAULT"
            paramMap["INDUSTRY_TYPE_ID"] = "Retail109"
            paramMap["CHANNEL_ID"] = "WAP"
            paramMap["TXN_AMOUNT"] = amount
            paramMap["WEBSITE"] = "EXAMPLEWAP"
            // The callback address carries the same transaction id as ORDER_ID.
            paramMap["CALLBACK_URL"] = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + transactionId
            paramMap["CHECKSUMHASH"] = paytmHash
            paramMap["MOBILE_NO"] = sharedPrefs.getMsisdnWithoutDialCode()
            paramMap["EMAIL"] = ""

            //These are optional
            paramMap["PAYMENT_MODE_ONLY"] = ""
            paramMap["AUTH_MODE"] = ""
            paramMap["PAYMENT_TYPE_ID"] = ""
            paramMap["CARD_TYPE"] = ""
            paramMap["BANK_CODE"] = ""

            //These are optional
            paramMap["PROMO_CAMP_ID"] = ""
            paramMap["ORDER_DETAILS"] = ""
            paramMap["VERIFIED_BY"] = ""
            paramMap["IS_USER_VERIFIED"] = ""
            paramMap["ADDRESS_1"] = ""
            paramMap["ADDRESS_2"] = ""
            paramMap["CITY"] = ""
            paramMap["STATE"] = ""
            paramMap["PINCODE"] = ""
            paramMap["LOGIN_THEME"] = ""
            paramMap["THEME"] = ""
            paramMap["DOB"] = ""

            // The order wraps the whole parameter map, including the empty optional fields.
            val order = PaytmOrder(paramMap)
            Service.initialize(order, null)
            Service.startPaymentTransaction(
                this@RechargeScreenActivity,
                true,
                true,
                object : PaytmPaymentTransactionCallback {
                    // Reads ORDERID, STATUS and RESPMSG from the response. TXN_SUCCESS sets
                    // paytmTxnStatus to "SUCCESS" and notifies the server; TXN_FAILURE sets
                    // "CANCELLED_BY_USER" and reports the failure. Both need a non-null RESPMSG
                    // and ORDERID, and any other status sends nothing. A null bundle throws and
                    // shows the ITEM_NOT_OWNED message.
                    override fun onTransactionResponse(inResponse: Bundle?) {
                        try {
                           logManager.logsForDebugging("LOG", "Payment Transaction : $inResponse")
                            DebugLogManager.getInstance().logsForDebugging(TAG,"onTransactionResponse: $inResponse")
                            val orderId =inResponse!!.getString("ORDERID")
                            val paytmStatus = inResponse.getString("STATUS")
                            val paytmResponse = inResponse.getString("RESPMSG")
                                if (paytmStatus == "TXN_SUCCESS") {
                                    paytmTxnStatus = "SUCCESS"
                                    if (paytmResponse != null) {
                                        if (orderId != null) {
                                            AppHelper.getInstance().showDottedProgressBar(binding.progressBar)
                                            viewModel.notifySubscriptionToServer(this@RechargeScreenActivity, selectedPack, orderId, "TXN_SUCCESS",true,"paytm")
                                        }
                                    }
                                } else if (paytmStatus == "TXN_FAILURE") {
                                    paytmTxnStatus = "CANCELLED_BY_USER"
                                    if (paytmResponse != null) {
                                        if (orderId != null) {
                                            AppHelper.getInstance().showDottedProgressBar(binding.progressBar)
                                            viewModel.sendPaytmTxnResponseToServer(this@RechargeScreenActivity,orderId,paytmResponse,paytmStatus)
                                        }
                                    }
                                }
                            DebugLogManager.getInstance().logsForDebugging(TAG,"onTransactionResponse ORDERID: $orderId and PAYMENT_STATUS: $paytmStatus")
                        }catch (ex:Exception){
                            ex.printStackTrace()
                            AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
                            ShowInAppPurchaseMessages(this@RechargeScreenActivity,BillingClient.BillingResponseCode.ITEM_NOT_OWNED,selectedPack?.name,transactionId+"_paytm").displayInAppMessage()
                        }
                    }

                    // Each failure callback first sets paytmTxnStatus so the reply observer can
                    // pick its message from it. It then reports with transactionId and shows a
                    // message tagged with transactionId + "_paytm".
                    override fun networkNotAvailable() {
                        paytmTxnStatus = "NETWORK_UNAVAILABLE"
                        DebugLogManager.getInstance().logsForDebugging(TAG,"networkNotAvailable: ")
                        viewModel.sendPaytmTxnResponseToServer(this@RechargeScreenActivity,transactionId,paytmTxnStatus,"failure")
                        ShowInAppPurchaseMessages(this@RechargeScreenActivity,BillingClient.BillingResponseCode.NETWORK_ERROR,selectedPack!!.name,transactionId+"_paytm").displayInAppMessage()
                        // Only the network failure and the auth failure clear selectedPack here.
                        selectedPack = null
                    }

                    override fun clientAuthenticationFailed(inErrorMessage: String) {
                        paytmTxnStatus = "CLIENT_AUTH_FAILED"
                        DebugLogManager.getInstance().logsForDebugging(TAG,"clientAuthenticationFailed: $inErrorMessage")
                        viewModel.sendPaytmTxnResponseToServer(this@RechargeScreenActivity,transactionId,paytmTxnStatus,"failure")
                        ShowInAppPurchaseMessages(this@RechargeScreenActivity,BillingClient.BillingResponseCode.ITEM_NOT_OWNED,selectedPack!!.name,transactionId+"_paytm").displayInAppMessage()
                        selectedPack = null
                    }

                    override fun someUIErrorOccurred(inErrorMessage: String) {
                        paytmTxnStatus = "UI_ERROR"
                        DebugLogManager.getInstance().logsForDebugging(TAG,"someUIErrorOccurred: $inErrorMessage")
                        viewModel.sendPaytmTxnResponseToServer(this@RechargeScreenActivity,transactionId,paytmTxnStatus,"failure")
                        ShowInAppPurchaseMessages(this@RechargeScreenActivity,BillingClient.BillingResponseCode.ITEM_NOT_OWNED,selectedPack!!.name,transactionId+"_paytm").displayInAppMessage()
                    }

                    override fun onErrorLoadingWebPage(
                        iniErrorCode: Int,
                        inErrorMessage: String,
                        inFailingUrl: String
                    ) {
                        paytmTxnStatus = "WEBPAGE_LOAD_ERROR"
                        viewModel.sendPaytmTxnResponseToServer(this@RechargeScreenActivity,transactionId,paytmTxnStatus,"failure")
                        DebugLogManager.getInstance().logsForDebugging(TAG,"onErrorLoadingWebPage: $inErrorMessage")
                        ShowInAppPurchaseMessages(this@RechargeScreenActivity,BillingClient.BillingResponseCode.USER_CANCELED,selectedPack!!.name,transactionId+"_paytm").displayInAppMessage()
                    }

                    override fun onBackPressedCancelTransaction() {
                        paytmTxnStatus = "BACK_PRESS"
                        DebugLogManager.getInstance().logsForDebugging(TAG,"onBackPressedCancelTransaction: ")
                        // Back press and transaction cancel report "cancelled"; the other failures
                        // report "failure".
                        viewModel.sendPaytmTxnResponseToServer(this@RechargeScreenActivity,transactionId,paytmTxnStatus,"cancelled")
                        ShowInAppPurchaseMessages(this@RechargeScreenActivity,BillingClient.BillingResponseCode.USER_CANCELED,selectedPack!!.name,transactionId+"_paytm").displayInAppMessage()
                    }

                    override fun onTransactionCancel(
                        inErrorMessage: String,
                        inResponse: Bundle
                    ) {
                        paytmTxnStatus = "TXN_CANCEL"
                        DebugLogManager.getInstance().logsForDebugging(TAG,"onTransactionCancel: $inErrorMessage")
                        viewModel.sendPaytmTxnResponseToServer(this@RechargeScreenActivity,transactionId,paytmTxnStatus,"cancelled")
                        ShowInAppPurchaseMessages(this@RechargeScreenActivity,BillingClient.BillingResponseCode.USER_CANCELED,selectedPack!!.name,transactionId+"_paytm").displayInAppMessage()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            ShowInAppPurchaseMessages(this@RechargeScreenActivity,BillingClient.BillingResponseCode.ITEM_NOT_OWNED,selectedPack?.name,transactionId+"_paytm").displayInAppMessage()
        }
    }

    /**
     * Values the Paytm callbacks store in paytmTxnStatus. The reply observer compares against
     * value, not the constant name; for example, TXN_SUCCESS matches "SUCCESS".
     */
    enum class paytmResponseStatus private constructor(val value: String)
    {
        TXN_SUCCESS("SUCCESS"),
        TXN_CANCELLED_BY_USER("CANCELLED_BY_USER"),
        TXN_CANCEL("TXN_CANCEL"),
        CLIENT_AUTH_FAILED("CLIENT_AUTH_FAILED"),
        NETWORK_UNAVAILABLE("NETWORK_UNAVAILABLE"),
        UI_ERROR("UI_ERROR"),
        WEBPAGE_LOAD_ERROR("WEBPAGE_LOAD_ERROR"),
        BACK_PRESS("BACK_PRESS")
    }

    override fun onNetworkChange(isConnected: Boolean) {
        // Only a regained connection acts on anything. It closes any open dialog and reloads the
        // pack list if that request was missed; otherwise it just clears isPaymentClicked.
        logManager.logsForDebugging(TAG, "onNetworkChange::$isConnected")
        if (isConnected) {
            NewUtils.getNewUtils().dismissDialog()
            if (isPackListRequested) {
                getPackslist()
            }else if(isPaymentClicked){
                isPaymentClicked = false
            }
        }
    }

    /**
     * To open HomeScreen
     */
    fun openHomeScreenActivity() {
        // SINGLE_TOP reuses a home screen that is already on top. finishAffinity then closes this
        // activity and those below it in the task.
        val intent = Intent(this@RechargeScreenActivity, HomeScreenActivity::class.java)
        // The flag is added to the intent started below.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * To check the last activity in the stack
     */
    private fun isLastActivityInStack(): Boolean {
        // True when the task's top activity is this class and it is the only activity in the task.
        // An empty task list also counts as last.
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningTasks = activityManager.getRunningTasks(1)

        if (runningTasks.isNotEmpty()) {
            val topActivity = runningTasks[0].topActivity
            return topActivity?.className == this::class.java.name && runningTasks[0].numActivities == 1
        }
        return true
    }

    /**
     * Opens the home screen if this screen is the last one in the stack, otherwise finishes it
     */
    fun checkandfinish(){
        // When this is the last screen, the home screen is opened so the user does not leave the
        // app; otherwise finish returns to the previous screen.
        if(isLastActivityInStack()) {
            openHomeScreenActivity()
        }else{
            finish()
        }
    }

    /**
     * The system back press does nothing; leaving goes through checkandfinish.
     */
    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * Does nothing; offers are loaded through getPackslist and arrive in the observers.
     */
    override fun getSubscriptionOffers(){
        //do nothing
    }
}
