package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.RecordingsActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Parser.CalloActivateOTPParser;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The older generation's media screens: call recordings, trending and published videos, video recording, avatars. */
@RunWith(RobolectricTestRunner.class)
public class OldMediaTest extends HomeTestBase {

    /** Signed in as the older login screens leave it: ActivateOTPAsyncTask's success path on the server's answer. */
    @Before
    public void signInOld() throws Exception {
        JsonObject activated = activate("5a1d0e7b3c2f4a61");
        Context context = ApplicationProvider.getApplicationContext();
        new CalloActivateOTPParser(context).parseJSONResponse(activated.toString());
        MagiccallUserManager.getInstance().setCountryCode("91");
        MagiccallUserManager.getInstance().setUserMsisdn(number);
        AppSharedPreferences.getInstance().setMsisdn(number);
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
            return list.getAdapter() == null ? null : list.findViewHolderForAdapterPosition(position);
        });
    }

    private static String alertText() throws InterruptedException {
        Dialog d = await(() -> {
            Dialog last = ShadowDialog.getLatestDialog();
            return last != null && !(last instanceof ProgressDialog) && last.isShowing() && last.findViewById(android.R.id.message) != null ? last : null;
        });
        return d == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void callRecordingsAreListedSharedAndDeleted() throws Exception {
        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recording_list);
        RecyclerView.ViewHolder first = row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("919812300000 - Chipmunk", ((TextView) first.itemView.findViewById(R.id.recName)).getText().toString());

        // Played: the first tap downloads the recording from the server, the next one plays it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ImageView play = first.itemView.findViewById(R.id.play);
        play.performClick();
        assertTrue(await(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.play_rec));
        play.performClick();
        assertEquals(R.drawable.play_white, shadowOf(play.getDrawable()).getCreatedFromResId());

        first.itemView.findViewById(R.id.icon_rec_spotlight).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.shared_recording_name)).setText("Fooled him");
        share.findViewById(R.id.btnShareOnApp).performClick();
        assertEquals("Your recording is shared on the spotlight.", alertText());

        screen.deleteRecording(0);
        assertEquals("Recording deleted successfully.", alertText());
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("919812345678 - Robot", ((TextView) row(list, 0).itemView.findViewById(R.id.recName)).getText().toString());
    }
}
