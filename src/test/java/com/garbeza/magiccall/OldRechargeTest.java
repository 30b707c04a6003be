/*
 * Drives the older recharge, coupon, referral-coupon and refer & earn screens inside Robolectric
 * against the test server inherited from SignedInTestBase, checking both what each screen shows
 * and what the server then holds (credits, transactions, balances). Every test starts from the
 * @Before state, where the older holders are rebuilt and given the signed-in user's id, number and
 * REGISTERED state. The store-purchase answer is reset after each test. The helpers below the
 * tests find shown views by exact text or type, open screens and wait for their data, tap through
 * the multi-step dialogs, and build Base64-number request bodies for direct server calls.
 */
package com.garbeza.magiccall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.PlayStoreAnswers;
import com.android.billingclient.api.Purchase;
import com.garbeza.magiccall.Activities.CouponActivity;
import com.garbeza.magiccall.Activities.GoPayWebActivity;
import com.garbeza.magiccall.Activities.IncentAppWebActivity;
import com.garbeza.magiccall.Activities.PaytmSubscriptionWebActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Activities.RedeemCouponsActivity;
import com.garbeza.magiccall.Activities.ReferEarnActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Parser.CalloAppDataParser;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.google.gson.JsonObject;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

/** The older recharge screen, its payments, coupons, referral coupons and refer & earn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the launcher's phone
public class OldRechargeTest extends SignedInTestBase {
    /**
     * The signed-in user's id from SharedPrefs, copied into the older user manager and reused in
     * referral links, referrer data and appData requests.
     */
    private String userId;

    /** A fresh process for the older holders, and what the older sign-in stores (CalloActivateOTPParser). */
    @Before
    public void signInOlderScreens() throws Exception {
        // Static singleton fields keep their values from one test to the next, so they are nulled
        // here and rebuilt from this test's application context on first use. Otherwise an earlier
        // test's preferences or user state would carry over.
        for (String[] f : new String[][]{{"Utils.AppSharedPreferences", "myInstance"}, {"Utils.AppSharedPreferences", "mSharedPrefs"},
                {"Helper.MagiccallUserManager", "callOUserManager"}}) {
            // The fields are looked up by name through reflection, so renaming one makes setup
            // throw NoSuchFieldException and fails every test in the class.
            java.lang.reflect.Field field = Class.forName("com.garbeza.magiccall." + f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The id comes from the newer preferences so the older manager names the same user the
        // server signed in.
        userId = SharedPrefs.Companion.getInstance(ApplicationProvider.getApplicationContext()).getUserId();
        MagiccallUserManager.getInstance().setUser_id(userId);
        MagiccallUserManager.getInstance().setUserMsisdn("9876543210");
        MagiccallUserManager.getInstance().setCountryCode("+91");
        // REGISTERED makes the older screens treat the user as signed in rather than as a guest.
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
    }

    @After
    public void storeAnswersUnpaid() {
        // A null answer is the unpaid case that anUnpaidPlayPurchase relies on without setting
        // anything. Without this reset, a PURCHASED answer would carry into later tests.
        PlayStoreAnswers.answer(null);
    }

    // ---- 1. packs ----

    @Test
    public void packsAreListedInTheCoverflowAndAPickedPackOffersItsPayments() throws Exception {
        RechargeActivity screen = openRecharge();
        ViewPager pager = ((PagerContainer) screen.findViewById(R.id.pager_container)).getViewPager();
        // The coverflow pager holds one page per pack, four in the server's pack list.
        assertEquals(4, pager.getAdapter().getCount());
        assertNotNull(text(screen, "Starter"));
        assertNotNull(text(screen, "10 INR"));   // the card's price text (packSubText)
        pick(screen, "Starter");
        assertNotNull(text(screen, screen.getString(R.string.pay_with)));
        ListView options = await(() -> find(screen, ListView.class));
        // Header rows are subtracted so only the two payment rows count: index 0 is the store
        // purchase and index 1 the web wallet, as payWith uses them.
        assertEquals(2, options.getAdapter().getCount() - options.getHeaderViewsCount());
    }

    // ---- 2. Google Play ----

    @Test
    public void anUnpaidPlayPurchaseShowsTheCancelAndAddsNothing() throws Exception {
        // The balance is snapshotted first so the test checks the change rather than an absolute
        // figure.
        int credits = server.credits(NUMBER);
        RechargeActivity screen = payWith(openRecharge(), "Starter", 0);
        assertNotNull(await(() -> text(screen, screen.getString(R.string.payment_cancel))));
        assertEquals(credits, server.credits(NUMBER));
    }

    @Test
    public void aPaidPlayPurchaseIsReportedAndAddsThePacksCredits() throws Exception {
        // Makes the next store purchase come back as paid.
        PlayStoreAnswers.answer(Purchase.PurchaseState.PURCHASED);
        int credits = server.credits(NUMBER);
        RechargeActivity screen = payWith(openRecharge(), "Starter", 0);
        assertNotNull(await(() -> text(screen, screen.getString(R.string.success_payment_msg))));
        // The Starter pack is worth 10 credits. With 25 credits before the purchase, the server
        // must hold 35 after it.
        assertEquals(credits + 10, server.credits(NUMBER));
    }

    // ---- 3. Paytm and the web payment screens ----

    @Test
    public void anUnpaidPaytmPaymentIsSavedCancelledAndShownSo() throws Exception {
        int credits = server.credits(NUMBER);
        RechargeActivity screen = payWith(openRecharge(), "Starter", 1);
        assertNotNull(await(() -> text(screen, screen.getString(R.string.issues_regarding_cancellation))));
        // The supplier calls lastTransaction twice: once to test for a "failed" status and once to
        // return that row. It keeps polling until the cancelled payment has been saved.
        JsonObject txn = await(() -> lastTransaction().get("status").getAsString().equals("failed") ? lastTransaction() : null);
        assertEquals("paytm", txn.get("paymentType").getAsString());
        assertEquals(credits, server.credits(NUMBER));
    }

    @Test
    public void theWebPaymentScreensOpenTheServersPages() throws Exception {
        String gopay = loaded(GoPayWebActivity.class, new Intent(), R.id.activity_gopay_webview);
        // The screen loads the server's fetch page at setup, with the user's number as the msisdn
        // parameter.
        assertEquals(server.baseUrl() + "cashfree/fetchData.php?msisdn=" + NUMBER, gopay);
        // A payment app's link on the page is handed to that app.
        GoPayWebActivity pay = Robolectric.buildActivity(GoPayWebActivity.class).setup().get();
        WebView page = pay.findViewById(R.id.activity_gopay_webview);
        // The WebView client's override is called directly, as a tap on the link would call it.
        // The screen must start an activity whose data is that same URI.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "upi://pay?pa=shop@bank");
        assertEquals("upi://pay?pa=shop@bank", shadowOf(pay).getNextStartedActivity().getDataString());
        // The pack id goes in the sub_pack_id extra. Only the URL's start is checked because more
        // query parameters follow the msisdn.
        String sub = loaded(PaytmSubscriptionWebActivity.class, new Intent().putExtra("sub_pack_id", "w30"), R.id.spotlight_webview);
        assertTrue(sub, sub.startsWith(server.baseUrl() + "pay/ptm/index.php?msisdn=" + NUMBER));
        // The loaded URL is fetched over HTTP to confirm that the server renders the chosen weekly
        // pack for this user's number.
        assertTrue(get(sub).contains("Weekly for +" + NUMBER + ": 30 credits every 7 days"));
        // Called only for its side effect: the packs response stores the incent page's address
        // that IncentAppWebActivity loads.
        openRecharge(); // the packs answer names the incent page
        String incent = loaded(IncentAppWebActivity.class, new Intent(), R.id.installapp_webview);
        assertTrue(get(incent).contains("No app offers for +" + NUMBER));
    }

    // ---- 4. rewarded ad ----

    @Test
    public void withNoAdToShowTheRewardedVideoEndsInTheNoAdPath() throws Exception {
        int credits = server.credits(NUMBER);
        RechargeActivity screen = openRecharge();
        text(screen, "Watch a video to earn credits").performClick();
        // Advances the main looper six seconds so that delayed work on the rewarded-video path
        // runs before the toast is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(screen.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        assertEquals(credits, server.credits(NUMBER));
    }

    // ---- 5. coupons ----

    @Test
    public void offersAreListedAndACodeAvailedOnce() throws Exception {
        int credits = server.credits(NUMBER);
        CouponActivity screen = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.couponsListView);
        assertNotNull(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // Lower case is sent, yet the server reports PRANK10. The upper-case retry below therefore
        // counts as the same code, and the balance stays at credits + 10.
        apply(screen, "prank10");
        // A null target searches shown dialogs only, where the coupon answer appears.
        assertNotNull(await(() -> text(null, "Coupon PRANK10 applied: 10 credits added")));
        assertEquals(credits + 10, server.credits(NUMBER));
        apply(screen, "PRANK10");
        assertNotNull(await(() -> text(null, "Coupon PRANK10 was already used")));
        assertEquals(credits + 10, server.credits(NUMBER));
        ((EditText) screen.findViewById(R.id.couponCodeText)).setText("");
        // Calling the request method directly exercises its own empty-code check, which shows the
        // empty_coupon message.
        screen.availCouponRequest(); // the apply button takes no empty code
        assertNotNull(await(() -> text(null, screen.getString(R.string.empty_coupon))));
    }

    // ---- 6. referral coupons, refer & earn ----

    @Test
    public void aFriendsSignUpGivesAScratchCardWhoseWinIsRedeemedAsCredits() throws Exception {
        friendSignsUpThroughMyLink();
        RedeemCouponsActivity screen = Robolectric.buildActivity(RedeemCouponsActivity.class).setup().get();
        RecyclerView cards = screen.findViewById(R.id.rv_couponswon);
        // Waits until the adapter exists and the last position has a bound view holder. The card
        // list's height is the failure message, for when the list has laid out too small to bind
        // it.
        assertNotNull("" + cards.getHeight(), await(() -> cards.getAdapter() != null ? cards.findViewHolderForAdapterPosition(cards.getAdapter().getItemCount() - 1) : null));
        int earned = earnings(screen);
        cards.findViewHolderForAdapterPosition(cards.getAdapter().getItemCount() - 1).itemView.performClick(); // the newest card
        // Runs the click's queued work so the scratch view is on screen before it is looked up.
        shadowOf(getMainLooper()).idle();
        scratch(screen.findViewById(R.id.scratch_card));
        // A scratched card adds its win of 10 to the displayed referral earnings.
        assertNotNull(await(() -> earnings(screen) == earned + 10));

        int credits = server.credits(NUMBER);
        // The credits balance is read before redeeming so the 10 redeemed can be checked as a
        // change.
        Dialog amount = redeemAsCredits(screen);
        ((EditText) amount.findViewById(R.id.et_amount)).setText(String.valueOf(earned + 11));
        amount.findViewById(R.id.button_submit).performClick();
        assertEquals(screen.getString(R.string.no_enough_redeembalance), ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.et_amount)).setText("10");
        amount.findViewById(R.id.button_submit).performClick();
        assertNotNull(await(() -> earnings(screen) == earned));
        assertEquals(credits + 10, server.credits(NUMBER));
    }

    @Test
    public void aScratchCardIsScratchedOnlyOnce() throws Exception {
        friendSignsUpThroughMyLink();
        // An empty coupon_id is sent for the history request. Its responseData holds the coupon
        // list and availableBalance.
        JsonObject history = post("getReferralCouponsHistory", referralBody("")).getAsJsonObject("responseData");
        com.google.gson.JsonArray cards = history.getAsJsonArray("coupons");
        // The last coupon in the history is taken as the one the new friend's sign-up just
        // produced.
        String card = cards.get(cards.size() - 1).getAsJsonObject().get("uid").getAsString();
        assertEquals("success", post("scratchReferralCoupon", referralBody(card)).get("status").getAsString());
        assertEquals("failure", post("scratchReferralCoupon", referralBody(card)).get("status").getAsString());
        // Two scratch calls must add the card's 10 to the available balance only once.
        assertEquals(history.get("availableBalance").getAsInt() + 10,
                post("getReferralCouponsHistory", referralBody("")).getAsJsonObject("responseData").get("availableBalance").getAsInt());
    }

    @Test
    public void referAndEarnSharesItsTextAndLink() throws Exception {
        // The appData answer is parsed first so the older parser stores the share text that the
        // refer screen reads.
        new CalloAppDataParser(ApplicationProvider.getApplicationContext())
                .parseJSONResponse(post("appData", "{\"userId\":\"" + userId + "\"}").toString());
        // Registers an app activity that handles ACTION_SEND with text/plain. This gives the share
        // sheet exactly one app to list at position 0.
        ComponentName messenger = new ComponentName("org.example.messenger", "org.example.messenger.Share");
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addDataType("text/plain");
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addActivityIfNotPresent(messenger);
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addIntentFilterForActivity(messenger, sends);
        ReferEarnActivity screen = Robolectric.buildActivity(ReferEarnActivity.class).setup().get();
        screen.findViewById(R.id.btn_refernow).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        String link = server.baseUrl() + "refer?ref=" + userId;
        // The sheet's text is the app's share line, then the click-to-share string, then the
        // server's refer link carrying this user's id.
        assertEquals("Call your friends in funny voices." + screen.getString(R.string.referclickshare_text) + link,
                ((TextView) sheet.findViewById(R.id.bottom_sheet_sharelink)).getText().toString());
        RecyclerView apps = sheet.findViewById(R.id.rv_sharelist);
        // Lets the sheet's RecyclerView bind its rows before position 0 is read.
        shadowOf(getMainLooper()).idle();
        apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_shareitem).performClick();
        // The started intent carries the actual share intent in its EXTRA_INTENT extra, which is
        // aimed at the registered app's package.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.messenger", share.getPackage());
        assertEquals("Join me and we both get a scratch card:\n" + link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- helpers ----

    private static RechargeActivity openRecharge() throws Exception {
        // The screen counts as open only once the Starter card is shown, meaning the packs have
        // arrived from the server.
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        assertNotNull(await(() -> text(screen, "Starter")));
        return screen;
    }

    /** Taps "buy" on a pack's page. */
    private static void pick(RechargeActivity screen, String pack) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the pages drop taps within 1 s of the last
        ((View) text(screen, pack).getParent()).findViewById(R.id.buy_txt).performClick();
        // Runs the tap's queued work so the pay-with list can appear.
        shadowOf(getMainLooper()).idle();
    }

    /** Picks the pack and the payment option at the given row of the "pay with" list (0 Google Play, 1 Paytm). */
    private static RechargeActivity payWith(RechargeActivity screen, String pack, int option) throws Exception {
        pick(screen, pack);
        ListView options = await(() -> find(screen, ListView.class));
        // Robolectric does not lay out ListView rows by itself. Populating them creates the child
        // views that getChildAt reads.
        shadowOf(options).populateItems();
        // Children start with the header rows, so the option index is offset by the header count,
        // as in the count check of the packs test.
        options.getChildAt(options.getHeaderViewsCount() + option).findViewById(R.id.paymentOptionsLayout).performClick();
        return screen;
    }

    private static void apply(CouponActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.couponCodeText)).setText(code);
        // Whatever case the code has, it is sent as typed; the server's answer decides whether it
        // was already used.
        screen.findViewById(R.id.buttonApply).performClick();
    }

    /** Redeem now, the Magic Call Credits option, submit: the credits dialog asking the amount. */
    private static Dialog redeemAsCredits(RedeemCouponsActivity screen) {
        screen.findViewById(R.id.btn_redeemnow).performClick();
        // Each click opens a new dialog, so the latest dialog is read after every step: first the
        // redeem options, then the amount dialog.
        Dialog options = ShadowDialog.getLatestDialog();
        ((RadioButton) text(options.getWindow().getDecorView(), "Magic Call Credits")).setChecked(true);
        options.findViewById(R.id.button_submit).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** A finger drawn across the card, row by row. */
    private static void scratch(View card) {
        // Every event shares one timestamp. The finger moves in 5-pixel rows and 20-pixel steps
        // across each row: a 100×50 card gets rows at y 0 to 45 and x 0 to 80, so 10 × 5 = 50 MOVE
        // events.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y < card.getHeight(); y += 5) {
            for (int x = 0; x < card.getWidth(); x += 20) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        // Lifting at the far corner closes the gesture begun at 0,0.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), card.getHeight(), 0));
    }

    /**
     * Counts friends across all tests in the class, so each sign-up gets a number not yet
     * registered with the server.
     */
    private static int friends;

    /** A new friend's phone installed through my link (its store referrer) and signs up. */
    private void friendSignsUpThroughMyLink() throws Exception {
        // The first call gives number 9123456701, and its last two digits form device
        // f00d000000000001. The device id changes with the number so each friend is a separate
        // phone.
        String number = String.format("91234567%02d", ++friends), device = "f00d0000000000" + number.substring(8);
        // The OTP requests send the msisdn Base64-encoded.
        String friend = Base64.getEncoder().encodeToString(number.getBytes(StandardCharsets.UTF_8));
        // Posting the referrer from the friend's device before sign-up ties that device to this
        // user's id, so activation credits the referral.
        post("saveReferrerData", "{\"referrer_url\":\"utm_source=refer&ref=" + userId + "\",\"device_name\":\"phone\"}", device);
        post("requestOTP", "{\"cc_code\":\"+91\",\"msisdn\":\"" + friend + "\"}", device);
        // The server files the OTP under country code plus number, here 91 plus the friend's
        // number.
        post("activate", "{\"calling_code\":\"+91\",\"msisdn\":\"" + friend + "\",\"otp\":\"" + server.lastOtp("91" + number) + "\"}", device);
    }

    /**
     * Checked exceptions are wrapped so this can be called inside a polling lambda, as the
     * cancelled-payment test does.
     */
    private static JsonObject lastTransaction() {
        try {
            // Returns the first transaction on page 1 for the signed-in number, which the
            // cancelled-payment test reads as the latest.
            return post("getTransactionHistory", "{\"page\":1,\"msisdn\":\""
                    + Base64.getEncoder().encodeToString(NUMBER.getBytes(StandardCharsets.UTF_8)) + "\"}")
                    .getAsJsonArray("transactions").get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int earnings(RedeemCouponsActivity screen) {
        // The two characters before the amount in the earnings text are cut off, then the rest is
        // parsed as a whole number.
        return Integer.parseInt(((TextView) screen.findViewById(R.id.tv_earningsamount)).getText().toString().substring(2));
    }

    private static String referralBody(String card) {
        // Unlike the sign-up requests, the calling code here is sent without a plus sign.
        return "{\"calling_code\":\"91\",\"coupon_id\":\"" + card + "\",\"msisdn\":\""
                + Base64.getEncoder().encodeToString(NUMBER.getBytes(StandardCharsets.UTF_8)) + "\"}";
    }

    private static String loaded(Class<? extends Activity> screen, Intent intent, int webView) {
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        // Reports the URL the WebView loaded during setup, as recorded by its shadow.
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    private static String get(String url) throws Exception {
        // Reads the whole page body as UTF-8 for the contains checks.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A shown view with exactly this text: on the activity's window or in a shown dialog (null: dialogs only). */
    private static View text(Object where, String text) {
        // An activity is searched on its own window first, then in shown dialogs.
        if (where instanceof Activity) {
            View found = text(((Activity) where).getWindow().getDecorView(), text);
            return found != null ? found : text(null, text);
        }
        if (where instanceof View) {
            View v = (View) where;
            // The whole text must match exactly, and the view must be shown, meaning visible along
            // with all its ancestors.
            if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = text(((ViewGroup) v).getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }
        // With no activity or view given, each dialog still showing is searched in turn and the
        // first match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that have since closed are skipped.
            View found = d.isShowing() ? text(d.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T find(Activity screen, Class<T> type) {
        return find(screen.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first in child order: the first shown view of the type is returned, and a hidden match
     * is passed over while its children are still searched.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
