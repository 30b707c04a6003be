/*
 * Tests the recharge screen's pack list and its Google Play purchase flow against the test server.
 * Each test opens the screen, waits for the first pack row, taps its buy button and picks the
 * first option in the payment sheet. It then waits for a dialog whose subtitle matches the
 * formatted message for the outcome and compares the server's credits for NUMBER before and after.
 * PlayStoreAnswers.answer sets the purchase state the store returns, and null gives the
 * user-cancelled path.
 */
package com.garbeza.magiccall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PlayStoreAnswers;
import com.android.billingclient.api.Purchase;
import com.garbeza.magiccall.Activities.recharge.BottomPaymentOptionsFragment;
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The packs from the server, bought through Google Play (the store stand-in answers unpaid unless a test says otherwise). */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends SignedInTestBase {

    @After
    public void storeAnswersUnpaid() {
        // Resetting to null after each test keeps a paid or pending answer from carrying into the
        // next test, whatever the run order.
        PlayStoreAnswers.answer(null);
    }

    @Test
    public void packsAreListedAndAnUnpaidPurchaseShowsTheCancelAndAddsNothing() throws Exception {
        // Read before the screen opens, so the final comparison shows whether the purchase changed
        // the balance.
        int credits = server.credits(NUMBER);
        RechargeScreenActivity screen = openWithPacks();
        // The server lists four packs, and the balance field shows the same credits the server
        // holds.
        assertEquals(4, packs(screen).getAdapter().getItemCount());
        assertEquals(String.valueOf(credits), screen.getBinding().tvBalanceAmount.getText().toString());
        buyFirstPackWithGooglePlay(screen);
        // The cancel message is formatted with the first pack's name, Starter.
        assertNotNull(await(() -> shown(screen.getString(R.string.billingresponsecode_usercancelled, "Starter"))));
        assertEquals(credits, server.credits(NUMBER));
    }

    @Test
    public void aPaidPurchaseAddsThePacksCredits() throws Exception {
        PlayStoreAnswers.answer(Purchase.PurchaseState.PURCHASED);
        int credits = server.credits(NUMBER);
        RechargeScreenActivity screen = openWithPacks();
        buyFirstPackWithGooglePlay(screen);
        assertNotNull(await(() -> shown(screen.getString(R.string.congratulations_your_payment, "Starter", 10))));
        // A paid answer adds the pack's 10 credits: with 50 credits before, the server must hold
        // 60 after.
        assertEquals(credits + 10, server.credits(NUMBER));
    }

    @Test
    public void aPendingPurchaseIsShownPendingAndAddsNothing() throws Exception {
        PlayStoreAnswers.answer(Purchase.PurchaseState.PENDING);
        int credits = server.credits(NUMBER);
        RechargeScreenActivity screen = openWithPacks();
        buyFirstPackWithGooglePlay(screen);
        assertNotNull(await(() -> shown(screen.getString(R.string.your_payment_for_x_is_pending, "Starter"))));
        // A pending purchase leaves the server's balance unchanged.
        assertEquals(credits, server.credits(NUMBER));
    }

    private static RecyclerView packs(RechargeScreenActivity screen) {
        // A ViewPager2's first child is the RecyclerView it pages with, so this list's adapter
        // holds the packs.
        return (RecyclerView) screen.getBinding().viewPager.getChildAt(0);
    }

    private static RechargeScreenActivity openWithPacks() throws Exception {
        RechargeScreenActivity screen = Robolectric.buildActivity(RechargeScreenActivity.class).setup().get();
        // Waits until row 0 has a view holder, since the buy tap needs its item view.
        assertNotNull(await(() -> packs(screen).findViewHolderForAdapterPosition(0)));
        return screen;
    }

    /** Taps "buy" on the first pack and picks Google Play, the first payment option the server lists. */
    private static void buyFirstPackWithGooglePlay(RechargeScreenActivity screen) throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // both lists drop taps within 1.5 s of the last
        packs(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_buy_txt).performClick();
        // await repeats until the payment sheet has been added under its tag.
        BottomPaymentOptionsFragment sheet = await(() -> (BottomPaymentOptionsFragment)
                screen.getSupportFragmentManager().findFragmentByTag("BottomPaymentOptionsFragment"));
        // The options list lives in the sheet's dialog, so it is looked up there rather than in
        // the activity.
        RecyclerView options = sheet.requireDialog().findViewById(R.id.rv_paymentoptions);
        assertNotNull(await(() -> options.findViewHolderForAdapterPosition(0)));
        // Position 0 is Google Play in the server's list of options.
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private static boolean shown(String message) {
        // Scans every dialog shown so far, not just the latest, so a match still counts if another
        // dialog opened after it. Dialogs without a subtitle_text view are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(R.id.subtitle_text);
            if (text != null && message.equals(text.getText().toString())) return true;
        }
        return false;
    }
}
