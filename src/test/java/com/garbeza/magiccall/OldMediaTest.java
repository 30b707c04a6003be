/*
 * Robolectric tests that drive the older media screens against the test server behind
 * HomeTestBase: call recordings, trending and published videos, the video recorder and avatar
 * creation. Each test builds real activities, clicks their views, advances the main looper and
 * then checks toasts, dialogs, list rows and the server's own answers through post(). The login
 * state that signInOld writes into the user manager singleton and the shared preferences is read
 * by every screen. Each test depends on the order of its own steps. For example, the publish
 * helpers must run before the published list is read, and a delete must follow the listing it
 * empties.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.VideoView;
import com.garbeza.magiccall.Activities.PublishedVideoActivity;
import com.garbeza.magiccall.Activities.TrendingVideoFullViewActivity;
import com.garbeza.magiccall.Activities.TrendingVideosActivity;
import com.garbeza.magiccall.Activities.RecordVideoPreviewActivity;
import com.garbeza.magiccall.Activities.RecordVideoActivity;
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.launcher.HostShadows;
import com.garbeza.linphoneupdated.LinphoneApplication;
import org.linphone.core.Call;
import com.garbeza.magiccall.launcher.Launcher;
import android.Manifest;
import android.app.Application;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.nio.file.Files;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import com.garbeza.magiccall.Activities.CreateAvatarActivity;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.Parser.CalloAppDataParser;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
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
import com.garbeza.magiccall.Activities.CalloRecordingsActivity;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Fragments.RecordVideoFramesFragment;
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
        // The parser stores the server's activation answer the way the login screens do. The same
        // key string passed to activate is passed to every post() below.
        JsonObject activated = activate("5a1d0e7b3c2f4a61");
        Context context = ApplicationProvider.getApplicationContext();
        new CalloActivateOTPParser(context).parseJSONResponse(activated.toString());
        // Country code "91" followed by number makes the msisdn that the tests send as "91" +
        // number, so both values must stay in step with those request bodies.
        MagiccallUserManager.getInstance().setCountryCode("91");
        MagiccallUserManager.getInstance().setUserMsisdn(number);
        AppSharedPreferences.getInstance().setMsisdn(number);
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
    }

    /**
     * Polls until the list has an adapter and a holder is bound at that position. The lambda
     * returns null meanwhile, and each poll advances the main looper by 100 ms.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
            // The null-adapter check covers screens that attach their adapter only after a server
            // answer. findViewHolderForAdapterPosition gives null for rows not yet laid out.
            return list.getAdapter() == null ? null : list.findViewHolderForAdapterPosition(position);
        });
    }

    /** The alert the screen shows now (not a progress dialog). */
    private static Dialog alert() throws InterruptedException {
        return await(() -> {
            Dialog last = ShadowDialog.getLatestDialog();
            // Progress dialogs are skipped because screens show them while requests run. Requiring
            // a showing dialog with android.R.id.message matches only a live message alert, not a
            // dismissed one or a custom layout.
            return last != null && !(last instanceof ProgressDialog) && last.isShowing() && last.findViewById(android.R.id.message) != null ? last : null;
        });
    }

    private static String alertText() throws InterruptedException {
        Dialog d = alert();
        // Guards against a null dialog before reading the message view.
        return d == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** A recorded clip published from its preview with a caption (CaptionPopUpDialog, UploadFileAsyncTask multipart). */
    private static void publish(String caption) throws Exception {
        // A file of 1500 zero bytes whose path goes in as recordedVideoPath. The preview only
        // reads its path and size.
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[1500]);
        // Every extra, including width, height and camera id, is put as a String.
        publish(new Intent().putExtra("recordedVideoPath", clip.getPath()).putExtra("effectName", "Robot")
                .putExtra("effectType", "Voice").putExtra("videoWidth", "480").putExtra("videoHeight", "640").putExtra("cameraId", "1"), caption);
    }

    private static void publish(Intent recorded, String caption) throws Exception {
        // setup() runs create, start and resume, so the publish button is live before the click.
        RecordVideoPreviewActivity preview = Robolectric.buildActivity(RecordVideoPreviewActivity.class, recorded).setup().get();
        preview.findViewById(R.id.activity_recordVideoPreviewTv_publish).performClick();
        // Taken as the latest dialog, so the publish click must open the caption dialog
        // synchronously and nothing else may show in between.
        Dialog captionDialog = ShadowDialog.getLatestDialog();
        ((EditText) captionDialog.findViewById(R.id.tv_captiontitle)).setText(caption);
        captionDialog.findViewById(R.id.button_submit).performClick();
        assertEquals("Your video is published", await(ShadowToast::getTextOfLatestToast));
        // After a successful publish the button is GONE, which the test checks along with the
        // toast.
        assertEquals(View.GONE, preview.findViewById(R.id.activity_recordVideoPreviewTv_publish).getVisibility());
    }

    /** The dashboard's record button: the camera (the host's, HostProcess) records, the preview publishes with a caption. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostShadows.Recorder.class, HostShadows.Camera.class})
    public void aVideoRecordedFromTheDashboardIsPreviewedAndPublishedWithItsCaption() throws Exception {
        // WRITE_EXTERNAL_STORAGE is left out on purpose, so the first record tap below triggers a
        // permission request instead of recording.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        HomeDashBoardActivity home = Robolectric.buildActivity(HomeDashBoardActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rec_video_button).getVisibility());   // appData's videoFeature
        home.findViewById(R.id.rec_video_button).performClick();
        // The intent the dashboard started is replayed, so the recorder gets the same extras it
        // would in the app.
        RecordVideoActivity recorder = Robolectric.buildActivity(RecordVideoActivity.class, nextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame lays the screen out
        Launcher.surfaces(recorder.getWindow().getDecorView());   // the drawn preview gets its surface; the camera opens
        assertTrue(((android.view.TextureView) recorder.findViewById(R.id.activity_recordVideoTextureView)).isAvailable());
        // Real time for the camera shadows working off the main thread. The idle() after it runs
        // whatever they posted back to the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        View record = recorder.findViewById(R.id.activity_recordVideoImg_recording);
        record.performClick();   // storage is asked for first; once it is granted, the next tap records
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request code comes from the activity's own last request, so the callback matches the
        // request it made.
        recorder.onRequestPermissionsResult(shadowOf(recorder).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowToast.reset();   // "Permission successfully granted!"
        record.performClick();
        // Two seconds of main-looper time pass between the start tap and the stop tap, which gives
        // the recording its length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.performClick();
        // The stop tap starts the preview with the recorded path and finishes the recorder, as the
        // next assertion shows.
        Intent recorded = nextStartedActivity();
        assertTrue(recorder.isFinishing());
        File video = new File(recorded.getStringExtra("recordedVideoPath"));
        publish(recorded, "Dashboard prank");
        JsonObject mine = post("getMyPublishedVideos", "{\"msisdn\":\"91" + number + "\"}", "5a1d0e7b3c2f4a61")
                .getAsJsonArray("myVideos").get(0).getAsJsonObject();
        assertEquals("Dashboard prank", mine.get("caption").getAsString());
        // "Normal" because no voice was picked. The preview publishes whatever effect the recorder
        // put in its intent.
        assertEquals("Normal", mine.get("effectName").getAsString());
        // The server's stored videoSize must equal the local file's byte count, so the upload must
        // send the whole file.
        assertEquals(video.length(), mine.get("videoSize").getAsLong());
        assertTrue(video.length() > 44);
    }

    /**
     * With a voice: the echo call on the SIP module carries it, the server records the call from DTMF "d" to "#",
     * the screen fetches that recording (tempAudioUrl) and has FFmpeg merge it into the camera's video; the merged video
     * is previewed and published with the voice's name.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostShadows.Recorder.class, HostShadows.Camera.class, HostShadows.Session.class, HostShadows.Observer.class})
    public void aVideoWithAVoiceTakesTheCallsRecordingFromTheServerToMerge() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions, including storage, are granted before the recorder opens, so the first
        // record tap records at once.
        RecordVideoActivity recorder = openRecorder();
        // The merge command is kept in preferences under mergeAudioVideoCommand, and the test
        // expects it to encode audio as AAC.
        assertTrue(AppSharedPreferences.getInstance().getValueForKey(app, "mergeAudioVideoCommand").contains("-c:a aac"));   // the server's command
        recorder.findViewById(R.id.activity_recordVideoImg_voices).performClick();
        // Row 1 of the voices list is the voice that the final assertion expects back as "Robot".
        row(recorder.findViewById(R.id.fragment_recordvideovoices_list), 1).itemView.findViewById(R.id.voices_icon).performClick();
        recorder.findViewById(R.id.activity_recordVideoView_transparentView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the echo call is answered
        // The call is captured before recording, so the DTMF checks below read the same Call
        // object.
        Call call = LinphoneApplication.Companion.getCoreContext().getCore().getCurrentCall();
        View record = recorder.findViewById(R.id.activity_recordVideoImg_recording);
        assertEquals(View.VISIBLE, record.getVisibility());
        record.performClick();   // the preview session ends: "d" 700 ms later, posted from the camera's thread when it reports
        // Each poll moves the looper clock 100 ms, so the post delayed by 700 ms fires after at
        // least seven polls. Until then the sent-DTMF string is empty and the lambda returns null.
        assertEquals("d", await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the clock the delayed post waits on
            return call.getDtmfsSent().isEmpty() ? null : call.getDtmfsSent();
        }));
        Thread.sleep(1300);   // the server records the call in its own time
        shadowOf(Looper.getMainLooper()).idle();
        record.performClick();
        // The sent digits add up on the call: "d" at the start and "#" at the stop give "d#".
        assertEquals("d#", call.getDtmfsSent());
        Intent merged = nextStartedActivity();
        File video = new File(merged.getStringExtra("recordedVideoPath"));
        // The merged output has this fixed name, which is how the test tells that the merge path
        // ran rather than the plain recording.
        assertEquals("tempVideo.mp4", video.getName());
        // The size is read before publishing and compared with what the server stored.
        long size = video.length();
        publish(merged, "Robot prank");
        JsonObject mine = post("getMyPublishedVideos", "{\"msisdn\":\"91" + number + "\"}", "5a1d0e7b3c2f4a61")
                .getAsJsonArray("myVideos").get(0).getAsJsonObject();
        assertEquals("Robot", mine.get("effectName").getAsString());
        assertEquals(size, mine.get("videoSize").getAsLong());
    }

    /** Turned or brought back by the system, the recorder shows image frames on the images tab still (6: none and 5 images). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostShadows.Recorder.class, HostShadows.Camera.class})
    public void theRecordersImageFramesStayImagesWhenTheScreenIsMadeAgain() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(HomeDashBoardActivity.class).setup().get().findViewById(R.id.rec_video_button).performClick();
        // Kept as a controller so the activity can be recreated as a configuration change would.
        ActivityController<RecordVideoActivity> recorder = Robolectric.buildActivity(RecordVideoActivity.class, nextStartedActivity()).setup();
        recorder.recreate();
        // Lets the restored fragments attach and their adapters fill before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Looked up by type after recreate because the fragment instances are rebuilt. The final
        // get() throws if no frames fragment is present.
        RecyclerView images = recorder.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecordVideoFramesFragment).findFirst().get()
                .requireView().findViewById(R.id.fragment_recordVideoFramesRv_frameList);
        assertEquals(6, images.getAdapter().getItemCount());
    }

    /** The dashboard's record button opens the recorder; its drawn preview gets its surface and the camera opens. */
    private static RecordVideoActivity openRecorder() throws Exception {
        // Permissions are not granted here, so callers grant them before opening.
        Robolectric.buildActivity(HomeDashBoardActivity.class).setup().get().findViewById(R.id.rec_video_button).performClick();
        RecordVideoActivity recorder = Robolectric.buildActivity(RecordVideoActivity.class, nextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Launcher.surfaces(recorder.getWindow().getDecorView());
        // Gives the camera shadows real time to open the camera. Callers idle the looper
        // themselves as needed.
        Thread.sleep(500);
        return recorder;
    }

    /** A background from the "Sounds" tab (fetched on the recorder's first open, listed on the next) is merged in by FFmpeg. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostShadows.Recorder.class, HostShadows.Camera.class, HostShadows.Observer.class})
    public void aVideoWithABackgroundSoundIsMergedAndPublishedWithIt() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first open fetches the ambiences into the database. The await waits until they are
        // stored, so the second open can list them on the Sounds tab.
        openRecorder().finish();
        await(() -> new com.garbeza.magiccall.DB.DatabaseCommands(ApplicationProvider.getApplicationContext()).getVideoAmbiences().size() > 0);
        RecordVideoActivity recorder = openRecorder();
        recorder.findViewById(R.id.activity_recordVideoImg_voices).performClick();
        ((androidx.viewpager.widget.ViewPager) recorder.findViewById(R.id.activity_recordVideoViewPagerVoices)).setCurrentItem(1);
        View sound = row(recorder.findViewById(R.id.fragment_recordVideoBackRv_backgroundList), 1).itemView;
        // The click is repeated on each poll until the adapter's static selectionPosition reads 1,
        // so a tap that lands before the row is ready is retried.
        assertTrue(await(() -> { sound.performClick(); return com.garbeza.magiccall.Adapter.RecordVideoBackgroundAdapter.selectionPosition == 1; }));
        recorder.findViewById(R.id.activity_recordVideoView_transparentView).performClick();
        View record = recorder.findViewById(R.id.activity_recordVideoImg_recording);
        record.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.performClick();
        Intent merged = nextStartedActivity();
        assertEquals("tempVideo.mp4", new File(merged.getStringExtra("recordedVideoPath")).getName());
        publish(merged, "Sound prank");
        // The background sound's name, not a voice, becomes the published effectName.
        assertEquals("Chipmunk", post("getMyPublishedVideos", "{\"msisdn\":\"91" + number + "\"}", "5a1d0e7b3c2f4a61")
                .getAsJsonArray("myVideos").get(0).getAsJsonObject().get("effectName").getAsString());
    }

    @Test
    public void callRecordingsAreListedSharedAndDeleted() throws Exception {
        // The list is filled from the server's two seeded call recordings. Each row reads "msisdn
        // - voice".
        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recording_list);
        RecyclerView.ViewHolder first = row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("919812300000 - Chipmunk", ((TextView) first.itemView.findViewById(R.id.recName)).getText().toString());

        // Played: the first tap downloads the recording from the server, the next one plays it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Progress is read from the drawable's resource id: play_rec after the download, and
        // play_white while playing.
        ImageView play = first.itemView.findViewById(R.id.play);
        play.performClick();
        assertTrue(await(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.play_rec));
        play.performClick();
        assertEquals(R.drawable.play_white, shadowOf(play.getDrawable()).getCreatedFromResId());

        first.itemView.findViewById(R.id.icon_rec_spotlight).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        // Cancel must only dismiss, so the dialog is reopened below for the real share.
        cancelled.findViewById(R.id.btnCancel).performClick();
        assertFalse(cancelled.isShowing());
        first.itemView.findViewById(R.id.icon_rec_spotlight).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.shared_recording_name)).setText("Fooled him");
        share.findViewById(R.id.btnShareOnApp).performClick();
        assertEquals("Your recording is shared on the spotlight.", alertText());

        // Called directly on the screen for row 0. Once the first row is gone, the former second
        // row ("Robot") moves to position 0.
        screen.deleteRecording(0);
        assertEquals("Recording deleted successfully.", alertText());
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("919812345678 - Robot", ((TextView) row(list, 0).itemView.findViewById(R.id.recName)).getText().toString());
    }

    @Test
    public void theOtherRecordingsScreenListsTheServersRecordingsAndDeletesOne() throws Exception {
        // Reads the same server recordings, but through a different activity and database path
        // than RecordingsActivity.
        CalloRecordingsActivity screen = Robolectric.buildActivity(CalloRecordingsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recording_list);
        assertNotNull(row(list, 0));
        assertEquals(2, list.getAdapter().getItemCount());
        // Its sound was downloaded earlier; the delete removes that copy too.
        File copy = new File(screen.getExternalFilesDir(android.os.Environment.DIRECTORY_RINGTONES),
                new DatabaseCommands(screen).getRecordingsData().get(0).getFilename());
        // One byte is written so the copy exists before the delete. The assertion then proves the
        // delete removed it.
        Files.write(copy.toPath(), new byte[] {1});
        // Row 0 here is the same recording whose filename was read from
        // getRecordingsData().get(0).
        screen.deleteRecording(0);
        assertEquals("Recording deleted successfully.", alertText());
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        assertFalse(copy.exists());
    }

    @Test
    public void trendingVideosPlayAndTakeALikeAndMyPublishedOneIsDeleted() throws Exception {
        // Other users' trending videos fill rv_othervideos. Tapping a thumbnail starts the full
        // view, which is built from that intent.
        TrendingVideosActivity trending = Robolectric.buildActivity(TrendingVideosActivity.class).setup().get();
        RecyclerView others = trending.findViewById(R.id.rv_othervideos);
        row(others, 0).itemView.findViewById(R.id.video_thumbnail).performClick();
        TrendingVideoFullViewActivity full = Robolectric.buildActivity(TrendingVideoFullViewActivity.class, nextStartedActivity()).setup().get();
        TextView likes = full.findViewById(R.id.activity_tv_likes), views = full.findViewById(R.id.activity_tv_views);
        // The view count becomes "1 views" once the open is counted. The await tolerates the
        // request finishing later.
        assertTrue(await(() -> views.getText().toString().equals("1 views")));
        assertTrue(((VideoView) full.findViewById(R.id.activity_trendingVideoView)).isPlaying());
        full.findViewById(R.id.activity_trendingVideo_likes).performClick();
        assertTrue(await(() -> likes.getText().toString().equals("1 likes")));
        // The next list holds the like: the video is among mine liked, with its count.
        JsonObject again = post("getPublishedVideos", "{\"msisdn\":\"" + android.util.Base64.encodeToString(("91" + number).getBytes(), 2) + "\"}", "5a1d0e7b3c2f4a61");
        // The liked video's id must appear as the first entry of myLikedVideos.
        assertEquals(again.getAsJsonArray("otherVideos").get(0).getAsJsonObject().get("videoId").getAsString(),
                again.getAsJsonArray("myLikedVideos").get(0).getAsString());
        // Its publish time keeps the server's seconds (the microseconds are stored on their own).
        assertEquals(again.getAsJsonArray("otherVideos").get(0).getAsJsonObject().getAsJsonObject("publishTime").get("sec").getAsInt(),
                MagiccallUserManager.getInstance().getotherTrendingVideos().get(0).getSec());

        // A video of mine, published earlier through the upload task, is listed and deleted.
        publish("My first prank");
        PublishedVideoActivity mine = Robolectric.buildActivity(PublishedVideoActivity.class).setup().get();
        assertEquals("My videos", ((TextView) mine.findViewById(R.id.ui_tvtitle)).getText().toString());   // appData's title
        RecyclerView list = mine.findViewById(R.id.published_video_list);
        RecyclerView.ViewHolder first = row(list, 0);
        assertEquals("My first prank", ((TextView) first.itemView.findViewById(R.id.tv_publishvideo_name)).getText().toString());
        // The publish time's seconds stored in the local database must match the server's sec
        // field.
        assertEquals(post("getMyPublishedVideos", "{\"msisdn\":\"91" + number + "\"}", "5a1d0e7b3c2f4a61").getAsJsonArray("myVideos")
                .get(0).getAsJsonObject().getAsJsonObject("publishTime").get("sec").getAsInt(), new DatabaseCommands(mine).getPublishedVideos().get(0).getSec());
        first.itemView.findViewById(R.id.iv_del_video).performClick();
        ((androidx.appcompat.app.AlertDialog) alert()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The empty-state view shows once the last video is removed. The server's list is then
        // checked to be empty too.
        assertTrue(await(() -> mine.findViewById(R.id.no_published_videos).getVisibility() == View.VISIBLE));
        assertEquals(0, post("getMyPublishedVideos", "{\"msisdn\":\"91" + number + "\"}", "5a1d0e7b3c2f4a61").getAsJsonArray("myVideos").size());
    }

    private static ListView sheet(View root) {
        // Depth-first search that returns the first ListView in the tree, or null if there is
        // none.
        if (root instanceof ListView) return (ListView) root;
        // The instanceof test in the loop condition makes a view that is not a group end the loop
        // at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = sheet(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The dashboard's voice of that name, scrolled into view. */
    private static View voice(RecyclerView voices, String name) {
        // Each position is scrolled into view and given 100 ms of looper time to bind. A list of n
        // items costs up to n × 100 ms of main-looper time.
        for (int i = 0; i < voices.getAdapter().getItemCount(); i++) {
            voices.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder h = voices.findViewHolderForAdapterPosition(i);
            // contentEquals compares against the CharSequence from getText without converting it
            // first. The method returns null if no row carries the name.
            if (h != null && name.contentEquals(((TextView) h.itemView.findViewById(R.id.recycler_homeDashBoardTv_name)).getText())) return h.itemView;
        }
        return null;
    }

    /** A photo taken with the device's camera app for the avatar, then the create button. */
    private CreateAvatarActivity createWithPhoto() throws Exception {
        // The photo button opens a list of options. sheet finds it in this activity's window.
        CreateAvatarActivity screen = Robolectric.buildActivity(CreateAvatarActivity.class).setup().get();
        screen.findViewById(R.id.create_avatar_photo_button).performClick();
        ListView options = sheet(screen.getWindow().getDecorView());
        options.performItemClick(options.getChildAt(0), 0, 0);   // "Take photo"
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // Without EXTRA_OUTPUT, an ACTION_IMAGE_CAPTURE result carries a small Bitmap under
        // "data", so a 64×48 bitmap is returned in that form.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // The result is delivered to the request the screen itself started, so its request code
        // matches.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        screen.findViewById(R.id.create_avatar_button).performClick();
        return screen;
    }

    @Test
    public void anAvatarIsCreatedFromAPhotoTheNextOneAskedToBePaidForAndTheFirstDeleted() throws Exception {
        // The host has a camera app; the dashboard's appData hands over the avatar to create.
        ComponentName cameraApp = new ComponentName("com.android.camera", "com.android.camera.Camera");
        // Registers an activity with an IMAGE_CAPTURE filter and the DEFAULT category. Implicit
        // starts resolve only against activities whose filters include CATEGORY_DEFAULT.
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        Context context = ApplicationProvider.getApplicationContext();
        // Only the avatar object of the server's appData is wrapped in a fresh success envelope
        // and handed to the parser.
        JsonObject appData = post("appData", "{\"userId\":\"" + MagiccallUserManager.getInstance().getUser_id() + "\"}", "5a1d0e7b3c2f4a61");
        new CalloAppDataParser(context).parseJSONResponse(new JSONObject("{\"status\":\"success\",\"appData\":{\"avatar\":"
                + appData.getAsJsonObject("appData").get("avatar") + "}}"));
        // The uid is read after parsing. It names both the cached photo file and the photo URL on
        // the server.
        String uid = AppSharedPreferences.getInstance().getValueForKey(context, "avatar_uid");

        CreateAvatarActivity first = createWithPhoto();
        // The first avatar is free, so creation finishes the screen.
        assertTrue(await(first::isFinishing));
        assertEquals("Your avatar My avatar is ready", ShadowToast.getTextOfLatestToast());
        java.util.List<com.garbeza.magiccall.Model.CalloVoiceData> stored = new com.garbeza.magiccall.DB.DatabaseCommands(context).getVoices();
        // Five stored voices: the four voices plus the new avatar.
        assertEquals(5, stored.size());   // the stored voices the dashboard shows on return
        // Its frequency ("I:D") is the start of the server's range: the first avatar code there.
        String frequency = stored.stream()
                .filter(v -> "avatar".equals(v.getVoice_type())).findFirst().get().getAvatarFrequency();
        // getCode turns the stored frequency string back into a code, and the first avatar is
        // expected to get code 1.
        assertEquals(1, com.garbeza.magiccall.Utils.CalloApp.getCode(context, frequency));
        // Back on the dashboard, its photo is uploaded (imageUpload) and served with the avatar.
        HomeDashBoardActivity home = Robolectric.buildActivity(HomeDashBoardActivity.class).setup().get();
        RecyclerView voices = home.findViewById(R.id.fragment_voiceDashBoardRv_list);
        assertTrue(await(() -> voices.getAdapter().getItemCount() == 5 && voice(voices, "My avatar") != null));   // beside the 4 voices
        // Until the server gives its image_url, the lists show the photo kept at the avatar's cache path.
        assertTrue(new java.io.File(com.garbeza.magiccall.Utils.CalloApp.getAvatarImageFromCashe(uid)).length() > 0);
        String photo = server.baseUrl() + "media/avatars/" + uid + ".jpg";
        // Polls the photo URL until it answers 200. A different code or an IOException returns
        // null, so a photo not yet uploaded is retried.
        assertEquals(Integer.valueOf(200), await(() -> {
            try {
                int code = ((java.net.HttpURLConnection) new java.net.URL(photo).openConnection()).getResponseCode();
                return code == 200 ? code : null;
            } catch (java.io.IOException e) {
                return null;
            }
        }));
        // A second avatar is paid for first; Paytm answers unpaid and nothing is created.
        CreateAvatarActivity second = createWithPhoto();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("49 INR", ((TextView) pay.findViewById(R.id.paymentAmount)).getText().toString());
        pay.findViewById(R.id.paymentBtn).performClick();
        // The payment start is called directly with the profile's avatar pack, as the sheet's row
        // would do.
        second.startPayTmPayment(CalloUserProfile.getInstance().getAvatarPack(), "");   // the sheet's Paytm row
        assertEquals("Transaction not paid", await(() -> "Transaction not paid".equals(ShadowToast.getTextOfLatestToast()) ? "Transaction not paid" : null));
        // The unpaid answer leaves the doPayment flag set, so the next attempt asks for payment
        // again.
        assertTrue(AppSharedPreferences.getInstance().getBoolValueForKey(context, "doPayment"));

        // A long press on it on the dashboard deletes it; the next app data lists the 4 voices alone.
        voice(voices, "My avatar").performLongClick();
        ((androidx.appcompat.app.AlertDialog) alert()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits for the delete toast rather than reading the latest toast once, because the delete
        // request finishes later.
        assertEquals("Avatar deleted", await(() -> "Avatar deleted".equals(ShadowToast.getTextOfLatestToast()) ? "Avatar deleted" : null));
        assertTrue(await(() -> voices.getAdapter().getItemCount() == 4));
        JsonObject next = post("appData", "{\"userId\":\"" + MagiccallUserManager.getInstance().getUser_id() + "\"}", "5a1d0e7b3c2f4a61").getAsJsonObject("appData");
        // After the delete the server no longer asks for payment, and its voice list is back to
        // the four voices.
        assertFalse(next.getAsJsonObject("avatar").get("doPayment").getAsBoolean());
        assertEquals(4, next.getAsJsonArray("calloVoices").size());
    }
}
