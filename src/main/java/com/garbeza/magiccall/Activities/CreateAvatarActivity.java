/*
 * Lets the person take or pick a photo, shrinks it to a JPEG and keeps it as Base64 in shared
 * preferences, then creates the avatar for free or runs a payment first. The paid path goes
 * through several calls in order: showBottomDialog, startPayTmPayment or verifyBillingList set
 * selectedPack, then requestTxnId asks the server for a transaction. onTransactionResponse stores
 * txnId and starts the Paytm SDK or Play billing. Either success ends in notifyAvatarPurchase.
 * selectedPack, txnId and avatarFrequency are the state these steps share, so selectedPack must be
 * set before the server answers, since the payment steps read it without a null check.
 */
package com.garbeza.magiccall.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.garbeza.magiccall.Adapter.PaymentOptionsAdapter;
import com.garbeza.magiccall.Adapter.SelectImageOptionsAdapter;
import com.garbeza.magiccall.AsyncTask.CreateAvatarAsyncTask;
import com.garbeza.magiccall.AsyncTask.PostNotifySubscriptionAsyncTask;
import com.garbeza.magiccall.AsyncTask.PostPaymentHashKeyAsyncTask;
import com.garbeza.magiccall.Dialogs.AvatarPaymentDialog;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloPaymentHashModel;
import com.garbeza.magiccall.Model.CalloPaymentTransactionRequest;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.dialogplus.DialogPlus;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Creates the person's avatar voice: a photo is taken or chosen for it, then the avatar is created
 * (CreateAvatarAsyncTask), or, when the server asks for a payment, paid for first through the
 * avatar pack's payment options (AvatarPaymentDialog); the paid notification creates it then
 * (PostNotifySubscriptionAsyncTask with the avatar frequency). The photo is kept as Base64 under
 * "avatar_imagebase64" and uploaded by the dashboard once the server has given the avatar's uid.
 */
public class CreateAvatarActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    private static final String TAG = "CreateAvatarActivity::";
    /**
     * Request codes only need to differ from each other, so onActivityResult can tell a camera
     * result from a gallery result.
     */
    private static final int REQUEST_TAKE_PHOTO = 701;
    private static final int REQUEST_CHOOSE_PHOTO = 702;
    /** Longest side of the photo kept for the avatar, in pixels. */
    private static final int AVATAR_PHOTO_SIZE = 320;

    private DebugLogManager logManager;
    private ImageView avatarImage;
    private Button photoButton, createButton;
    /**
     * Both dialogs are kept in fields so onDestroy can close them if they are still showing when
     * the screen goes away.
     */
    private DialogPlus newDialog, imageOptionsDialog;
    private PaymentOptionsAdapter paymentAdapter;
    /**
     * Null until showBottomDialog, startPayTmPayment or verifyBillingList runs. The Paytm, billing
     * and notification steps all read it later.
     */
    private MagiccallPack selectedPack;
    /**
     * Created on the first Play payment and reused after that. It is disconnected in onDestroy.
     */
    private BillingClient billingClient;
    private String avatarFrequency;
    /**
     * Empty until the server answers requestTxnId. It then becomes the Paytm ORDER_ID and the
     * account id sent with the Play purchase.
     */
    private String txnId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_avatar);

        // Records this screen by name and instance. onStart registers the instance again when the
        // screen comes back into view.
        CalloApp.currentActivity = "CreateAvatarActivity";
        MyAppContext.setInstance(CalloApp.currentActivity, this);
        // The dashboard refreshes its voices on return once an avatar was created from here.
        CalloApp.fromAvatarScreen = true;

        logManager = DebugLogManager.getInstance();
        FirebaseAnalytics.getInstance(this).logEvent("Create_Avatar_Screen_Opened", null);

        // The avatar keeps the frequency ("I:D") it was created with; a first avatar starts at the
        // start of the range the server gives, on both sides.
        avatarFrequency = AppSharedPreferences.getInstance().getValueForKey(this, "avatar_frequency");
        // Example: with no saved frequency and a rangeStart of "100", the avatar starts at
        // "100:100".
        if (avatarFrequency == null || avatarFrequency.isEmpty()) {
            String rangeStart = AppSharedPreferences.getInstance().getValueForKey(this, "rangeStart");
            avatarFrequency = rangeStart + ":" + rangeStart;
        }
        logManager.logsForDebugging(TAG, "avatarFrequency: " + avatarFrequency);

        uiInitialize();
    }

    private void uiInitialize() {
        avatarImage = findViewById(R.id.create_avatar_image);
        photoButton = findViewById(R.id.create_avatar_photo_button);
        createButton = findViewById(R.id.create_avatar_button);
        TextView title = findViewById(R.id.create_avatar_title);

        // Texts from the server replace the layout's defaults only when they are present and
        // non-empty.
        String titleText = AppSharedPreferences.getInstance().getValueForKey(this, "title");
        if (titleText != null && !titleText.isEmpty()) {
            title.setText(titleText);
        }
        String doneText = AppSharedPreferences.getInstance().getValueForKey(this, "doneButton");
        if (doneText != null && !doneText.isEmpty()) {
            createButton.setText(doneText);
        }

        // A photo chosen earlier and not yet uploaded is shown again.
        String imageString = AppSharedPreferences.getInstance().getValueForKey(this, "avatar_imagebase64");
        if (imageString != null && !imageString.isEmpty()) {
            // Decoded with NO_WRAP, the same flag setAvatarPhoto uses when it encodes the photo.
            byte[] bytes = Base64.decode(imageString, Base64.NO_WRAP);
            avatarImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }

        findViewById(R.id.create_avatar_back).setOnClickListener(v -> finish());
        photoButton.setOnClickListener(v -> showImageOptions());
        createButton.setOnClickListener(v -> onCreateClicked());
    }

    /**
     * removePhoto writes an empty string instead of deleting the key, so empty counts as no photo
     * here.
     */
    private boolean hasPhoto() {
        String imageString = AppSharedPreferences.getInstance().getValueForKey(this, "avatar_imagebase64");
        return imageString != null && !imageString.isEmpty();
    }

    private void showImageOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.add(getString(R.string.take_photo));
        options.add(getString(R.string.choose_from_gallery));
        // "Remove" is offered only when a photo is stored, so the list has two or three entries.
        if (hasPhoto()) {
            options.add(getString(R.string.remove_photo));
        }
        imageOptionsDialog = DialogPlus.newDialog(this)
                .setAdapter(new SelectImageOptionsAdapter(this, options))
                .setCancelable(true)
                .setOnItemClickListener((dialog, item, view, position) -> {
                    dialog.dismiss();
                    // Items are matched by their text, not their position, because the list length
                    // depends on whether a photo exists.
                    String option = String.valueOf(item);
                    if (option.equals(getString(R.string.take_photo))) {
                        takePhoto();
                    } else if (option.equals(getString(R.string.choose_from_gallery))) {
                        choosePhoto();
                    } else if (option.equals(getString(R.string.remove_photo))) {
                        removePhoto();
                    }
                })
                .create();
        imageOptionsDialog.show();
    }

    private void takePhoto() {
        FirebaseAnalytics.getInstance(this).logEvent("Avatar_Take_Photo", null);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles the intent. Checking first
        // shows a toast instead of failing to start the activity.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else {
            Toast.makeText(this, getString(R.string.camera_err_alert), Toast.LENGTH_SHORT).show();
        }
    }

    private void choosePhoto() {
        FirebaseAnalytics.getInstance(this).logEvent("Avatar_Choose_Photo", null);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
        } else {
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
        }
    }

    private void removePhoto() {
        AppSharedPreferences.getInstance().setValueForKey(this, "", "avatar_imagebase64");
        avatarImage.setImageResource(R.drawable.icon_default_avatar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result is ignored without any message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap photo = null;
        if (requestCode == REQUEST_TAKE_PHOTO && data.getExtras() != null) {
            // The camera hands back its small picture under "data".
            photo = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_CHOOSE_PHOTO && data.getData() != null) {
            Uri uri = data.getData();
            // The stream is closed by try-with-resources. decodeStream gives null for data it
            // can't read, and the null check below handles that.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                photo = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                logManager.logsForError(TAG, "choosePhoto: " + e.getMessage());
            }
        }
        // A missing camera extra, a missing URI or an unreadable image all end here with the same
        // generic toast.
        if (photo == null) {
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            return;
        }
        setAvatarPhoto(photo);
    }

    private void setAvatarPhoto(Bitmap photo) {
        // The longer side is scaled down to AVATAR_PHOTO_SIZE, and smaller photos are never
        // enlarged. Example: 1280x960 gives 320/1280 = 0.25, so the result is 320x240. A 200x150
        // photo gives min(1, 1.6) = 1 and stays as it is.
        float scale = Math.min(1f, (float) AVATAR_PHOTO_SIZE / Math.max(photo.getWidth(), photo.getHeight()));
        if (scale < 1f) {
            photo = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale), Math.round(photo.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 85 JPEG. The stored string replaces any earlier photo under the same key.
        photo.compress(Bitmap.CompressFormat.JPEG, 85, out);
        AppSharedPreferences.getInstance().setValueForKey(this, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), "avatar_imagebase64");
        CalloApp.isImageSet = true;   // the dashboard uploads it on its return (uploadAvatarImage)
        avatarImage.setImageBitmap(photo);
        logManager.logsForDebugging(TAG, "avatar photo set: " + photo.getWidth() + "x" + photo.getHeight());
    }

    /**
     * Checks run in order: a photo, then connectivity, then the choice between paying and free
     * creation. The first failure shows its toast and stops.
     */
    private void onCreateClicked() {
        if (!hasPhoto()) {
            Toast.makeText(this, getString(R.string.avatar_photo_required), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CallOBaseUtils.isInternetOn()) {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // The server says whether the avatar is paid for first; the payment dialog shows its pack.
        MagiccallPack pack = CalloUserProfile.getInstance().getAvatarPack();
        // Both conditions are needed, so a doPayment flag without an avatar pack falls back to
        // free creation.
        if (AppSharedPreferences.getInstance().getBoolValueForKey(this, "doPayment") && pack != null) {
            FirebaseAnalytics.getInstance(this).logEvent("Avatar_Payment_Opened", null);
            new AvatarPaymentDialog(this).show();
        } else {
            createAvatar();
        }
    }

    /** Free creation; CreateAvatarAsyncTask finishes this screen on success. */
    private void createAvatar() {
        FirebaseAnalytics.getInstance(this).logEvent("Avatar_Create_Clicked", null);
        // Saved before the task starts, so the next time this screen opens, onCreate reuses the
        // same frequency.
        AppSharedPreferences.getInstance().setValueForKey(this, avatarFrequency, "avatar_frequency");
        new CreateAvatarAsyncTask(this, avatarFrequency).execute();
    }

    /** The pack's payment options, when it has more than one. */
    public void showBottomDialog(MagiccallPack pack) {
        // Stored before the dialog opens, so whichever option is picked finds the pack already
        // selected.
        selectedPack = pack;
        paymentAdapter = new PaymentOptionsAdapter(this, pack);
        // Inflated with no parent because DialogPlus places the header itself.
        View header = LayoutInflater.from(this).inflate(R.layout.dialogheader, null);
        TextView titletext = header.findViewById(R.id.dialogheadertxt);
        titletext.setText(getResources().getString(R.string.pay_with));
        newDialog = DialogPlus.newDialog(this)
                .setAdapter(paymentAdapter)
                .setCancelable(true)
                .setHeader(header)
                .create();
        newDialog.show();
    }

    public void dismissBottomDialog() {
        // Does nothing when the dialog was never created or is already closed. onDestroy relies on
        // this.
        if (newDialog != null && newDialog.isShowing()) {
            newDialog.dismiss();
        }
    }

    public void startPayTmPayment(MagiccallPack pack, String packText) {
        logManager.logsForDebugging(TAG, "startPayTmPayment: " + pack.getMpackId() + " " + packText);
        selectedPack = pack;
        // Records in app-wide preferences which payment is in progress before the transaction id
        // is requested. verifyBillingList writes the opposite values.
        AppSharedPreferences.getInstance().setBoolValueForKey(CalloApp.getContext(), false, "googlepaymentInitiated");
        AppSharedPreferences.getInstance().setValueForKey(CalloApp.getContext(), "paytm", "pendingPaymentType");
        requestTxnId(pack, "paytm");
    }

    public void verifyBillingList(MagiccallPack pack) {
        logManager.logsForDebugging(TAG, "inappid:" + pack.getMinappProductId());
        FirebaseAnalytics.getInstance(this).logEvent("Avatar_via_google_" + pack.getmItemName(), null);
        selectedPack = pack;
        AppSharedPreferences.getInstance().setBoolValueForKey(CalloApp.getContext(), true, "googlepaymentInitiated");
        AppSharedPreferences.getInstance().setValueForKey(CalloApp.getContext(), "googlepay", "pendingPaymentType");
        requestTxnId(pack, "googlepay");
    }

    /** Asks the server for the transaction id; PostPaymentHashKeyAsyncTask answers onTransactionResponse. */
    private void requestTxnId(MagiccallPack pack, String paymentType) {
        CalloPaymentTransactionRequest request = new CalloPaymentTransactionRequest();
        // Every field comes from the chosen pack and the signed-in user, with the environment
        // fixed to "production". The pack price is sent as the amount.
        request.setPackType(pack.getMpackType());
        request.setPackId(pack.getMpackId());
        request.setPaymentType(paymentType);
        request.setProductId(pack.getMinappProductId());
        request.setTxnAmt(pack.getmPackPrice());
        request.setEnvironment("production");
        request.setMsisdnWithCountryCode(MagiccallUserManager.getInstance().getUserMsisdn());
        new PostPaymentHashKeyAsyncTask(this, request).execute();
    }

    public void onTransactionResponse(CalloResponse mResponse) {
        CalloPaymentHashModel paymentHashModel = mResponse.getPaymentHashModel();
        // On success the server's payment type, not the requested one, decides the path. If the
        // type or transaction id is missing, or the type is neither "googlepay" nor "paytm",
        // nothing more happens.
        if (mResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
            if (paymentHashModel != null && paymentHashModel.getPayment_type() != null && paymentHashModel.getTransactionId() != null) {
                txnId = paymentHashModel.getTransactionId();
                // Also kept in preferences under "pendingTxnId", besides the field, so it outlives
                // this screen.
                AppSharedPreferences.getInstance().setValueForKey(CalloApp.getContext(), txnId, "pendingTxnId");
                if (paymentHashModel.getPayment_type().equalsIgnoreCase("googlepay")) {
                    startBilling();
                } else if (paymentHashModel.getPayment_type().equalsIgnoreCase("paytm")) {
                    // A missing checksum is sent as an empty CHECKSUMHASH instead of null.
                    onStartTransaction(txnId, paymentHashModel.getChecksum() != null ? paymentHashModel.getChecksum() : "");
                }
            }
        } else if (!isFinishing()) {
            // On failure the server's own message is shown as a dialog when there is one,
            // otherwise a generic toast. Both are skipped once the screen is finishing.
            if (mResponse.getMessage() != null) {
                new CallOBaseUtils().showCustomAlertDialog(mResponse.getMessage(), this, this);
            } else {
                Toast.makeText(this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onStartTransaction(String orderId, String checksum) {
        FirebaseAnalytics.getInstance(this).logEvent("Avatar_via_paytm", null);
        selectedPack.setPaymentOption("paytm");
        // The order carries the server's transaction id, the user id, the pack price and the
        // user's number. These are the values the server's checksum is expected to cover.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("ORDER_ID", orderId);
        paramMap.put("CUST_ID", MagiccallUserManager.getInstance().getUser_id());
        paramMap.put("TXN_AMOUNT", selectedPack.getmPackPrice());
        paramMap.put("CHECKSUMHASH", checksum);
        paramMap.put("MOBILE_NO", MagiccallUserManager.getInstance().getUserMsisdn());
        PaytmPGService service = PaytmPGService.getProductionService();
        service.initialize(new PaytmOrder(paramMap), null);
        service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void someUIErrorOccurred(String error) {
                paymentNotDone(getString(R.string.payment_failure));
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                logManager.logsForDebugging(TAG, "Payment Transaction : " + bundle);
                // Comparing from the constant side treats a missing STATUS as a failure instead of
                // throwing.
                if ("TXN_SUCCESS".equals(bundle.get("STATUS"))) {
                    FirebaseAnalytics.getInstance(CreateAvatarActivity.this).logEvent("Avatar_Paytm_Success", null);
                    // The Paytm order id doubles as the receipt sent to the server.
                    notifyAvatarPurchase(orderId, "paytm");
                } else {
                    // Paytm's RESPMSG is shown when present, otherwise the generic payment failure
                    // text.
                    paymentNotDone(bundle.get("RESPMSG") != null ? bundle.get("RESPMSG").toString() : getString(R.string.payment_failure));
                }
            }

            @Override
            public void networkNotAvailable() {
                paymentNotDone(getString(R.string.no_internet_connection));
            }

            @Override
            public void clientAuthenticationFailed(String error) {
                paymentNotDone(getString(R.string.payment_failure));
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                paymentNotDone(getString(R.string.payment_failure));
            }

            @Override
            public void onBackPressedCancelTransaction() {
                paymentNotDone(getString(R.string.payment_cancelled));
            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                paymentNotDone(getString(R.string.payment_cancelled));
            }
        });
    }

    /**
     * Every failed or cancelled payment, from Paytm or Play billing, ends here. The event is
     * always logged, but the toast is skipped while the screen is finishing.
     */
    private void paymentNotDone(String message) {
        logManager.logsForDebugging(TAG, "payment not done: " + message);
        FirebaseAnalytics.getInstance(this).logEvent("Avatar_Payment_Not_Done", null);
        if (!isFinishing()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The paid avatar is created by the purchase notification, which carries its frequency. */
    private void notifyAvatarPurchase(String receipt, String paymentType) {
        // Stored before the notification goes out, as in createAvatar, so the frequency survives
        // this screen.
        AppSharedPreferences.getInstance().setValueForKey(this, avatarFrequency, "avatar_frequency");
        new PostNotifySubscriptionAsyncTask(this, MagiccallUserManager.getInstance().getUser_id(), selectedPack,
                receipt, paymentType, true, avatarFrequency).execute();
    }

    /**
     * Marks the pack as paid through Play before any billing call, the same way onStartTransaction
     * marks Paytm.
     */
    private void startBilling() {
        selectedPack.setPaymentOption("googlepay");
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        }
        // A client that is already connected goes straight to the product query. Otherwise the
        // query waits for the connection setup to succeed.
        if (billingClient.isReady()) {
            queryAvatarProduct();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryAvatarProduct();
                } else {
                    // Any setup result other than OK is reported with the service-disconnected
                    // text, whatever the actual code was.
                    paymentNotDone(getString(R.string.billingresponsecode_servicedisconnected));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged here. A later startBilling finds the client not ready and connects
                // again.
                logManager.logsForDebugging(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    private void queryAvatarProduct() {
        // A pack type of "subscription", in any letter case, is queried as a subscription. Every
        // other type is queried as a one-time product.
        String productType = "subscription".equalsIgnoreCase(selectedPack.getMpackType())
                ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(selectedPack.getMinappProductId())
                        .setProductType(productType)
                        .build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            // A failed query and an empty answer are both reported as the item being unavailable,
            // naming the pack.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                    || productDetailsList == null || productDetailsList.isEmpty()) {
                paymentNotDone(getString(R.string.billingresponsecode_itemunavail, selectedPack.getmItemName()));
                return;
            }
            // Only one product id was requested, so the first entry is the one to buy.
            ProductDetails productDetails = productDetailsList.get(0);
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setObfuscatedAccountId(txnId)
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()))
                    .build();
            // The query callback may not run on the main thread, so the purchase screen is
            // launched from the UI thread.
            runOnUiThread(() -> {
                BillingResult launchResult = billingClient.launchBillingFlow(this, billingFlowParams);
                logManager.logsForDebugging(TAG, "launchBillingFlow: " + launchResult.getResponseCode());
            });
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // OK with purchases: each PURCHASED entry is consumed and then reported, PENDING entries
        // get a pending message, and other states are skipped. USER_CANCELED and every other code
        // each get their own message.
        int responseCode = billingResult.getResponseCode();
        logManager.logsForDebugging(TAG, "onPurchasesUpdated: " + responseCode);
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // The avatar pack is bought once per avatar, so the purchase is consumed before
                    // the server is told of it.
                    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    // The consume callback can arrive off the main thread, so both outcomes are
                    // moved to the UI thread. The consumed purchase token becomes the receipt sent
                    // to the server.
                    billingClient.consumeAsync(consumeParams, (consumeResult, purchaseToken) -> {
                        if (consumeResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            runOnUiThread(() -> notifyAvatarPurchase(purchaseToken, "googlepay"));
                        } else {
                            runOnUiThread(() -> paymentNotDone(getString(R.string.billinggeneric_error, selectedPack.getmItemName())));
                        }
                    });
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    paymentNotDone(getString(R.string.your_payment_for_x_is_pending, selectedPack.getmItemName()));
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            paymentNotDone(getString(R.string.billingresponsecode_usercancelled, selectedPack.getmItemName()));
        } else {
            paymentNotDone(getString(R.string.billinggeneric_error, selectedPack.getmItemName()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyAppContext.setInstance("CreateAvatarActivity", this);
    }

    @Override
    protected void onDestroy() {
        logManager.logsForDebugging(TAG, "onDestroy()");
        // Dialogs still showing are closed before the activity's window goes away.
        dismissBottomDialog();
        if (imageOptionsDialog != null && imageOptionsDialog.isShowing()) {
            imageOptionsDialog.dismiss();
        }
        if (billingClient != null) {
            // Releases the Play billing service connection opened by startBilling.
            billingClient.endConnection();
        }
        super.onDestroy();
    }
}
