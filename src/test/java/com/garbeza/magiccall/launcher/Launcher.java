/*
 * Start command: the host's part under Robolectric, not part of the app. Android is this program's
 * host; here Robolectric stands in for it. main() runs Session.run through RobolectricTestRunner
 * (which creates the manifest's Application), starts the replacement backend from stubs/, points
 * the app's base-URL setting at it, opens the launcher activity and then starts each activity or
 * service the app asks for, keeping a back stack. A person drives it with lines on stdin:
 *   screen | click ID|ID#N|TEXT | hold ID|TEXT | type ID TEXT | swipe ID|TEXT left|right|up|down | back | wait SECONDS | shot FILE.png
 *   open ACTIVITY [key=value ...] | push [service=SERVICE] key=value ... | notification [N] | contact NAME NUMBER | sms FROM TEXT
 *   dial NUMBER | quit   (EOF = quit)
 * Start options: -Dsim.country=CC (the SIM's country), -Dinstall.referrer=TEXT (installed from the store through a link).
 * As a device does, it draws a frame every 50 ms (scrolls and drawer slides move as they are drawn), hands a tap
 * to the tapped view's own listener before a list's item click, gives each TextureView drawn its surface, prepares
 * each VideoView's media for its listener, and loads each page a WebView asks for,
 * reporting it to the screen's WebViewClient (this machine's pages load; other hosts are out of reach).
 * Only the top activity's dialogs are in front (a dialog is a window of its activity); a pop-up window it or its dialog
 * shows (a Spinner's drop-down, a PopupMenu) is in front of that; one that takes no focus (a field's error bubble) lets input
 * through to the window under it. A finger reaches only views on screen; a swipe on a list at its end moves and taps nothing.
 * One app, "Messages", takes text shares, as a device has one; a camera app and a gallery app answer a photo capture and a pick.
 * Firebase's part: a new install's token goes to the app's messaging service at start, the app's token request
 * is answered with it, and "push" delivers a data message to it (Google's servers are out of reach here).
 * "back" is the device's Back key: its press and release go to the window in front, its focused view first, then its
 * dialog or activity.
 * Run: mvn -B -q -o test-compile exec:java   (add -Drobolectric.logging=stdout for logcat)
 */
package com.garbeza.magiccall.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import replacement.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

public class Launcher {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(Session.class, "run"));
        for (Failure f : r.getFailures()) System.out.println("[host] session ended by: " + f.getTrace());
        System.out.flush();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The interactive session; runs on Robolectric's main thread. A phone-sized screen. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostShadows.TaskActivity.class, HostShadows.Recorder.class, HostShadows.Camera.class, HostShadows.Session.class, HostShadows.Observer.class, HostShadows.Messaging.class})
    public static class Session {
        @Test
        public void run() throws Exception {
            new Launcher().session();
        }
    }

    /** One activity on the back stack. */
    static class Entry {
        ActivityController<? extends Activity> c;
        Intent request;      // the Intent object the app passed (key for its result)
        int requestCode;     // >= 0: started for result by the entry below
        boolean resumed = true, stopped;

        Entry(ActivityController<? extends Activity> c, Intent request, int requestCode) {
            this.c = c;
            this.request = request;
            this.requestCode = requestCode;
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final ShadowApplication host = shadowOf(app);
    final Deque<Entry> stack = new ArrayDeque<>();
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    final List<Entry> asks = new ArrayList<>();   // permission requests: the system's prompt
    final Map<WebView, String> pages = new WeakHashMap<>();   // the page each WebView was last given
    Bitmap frame;
    int startId, toasts, picked;

    void session() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash("thread " + t.getName(), e));
        ReplacementServer server = ReplacementServer.start(0);
        app.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit()
                .putString("baseUrl", server.baseUrl() + "api.php?endpoint=").commit();
        say("replacement server at " + server.baseUrl());
        // A device has an ANDROID_ID (Robolectric's is null); this one is a fresh device's.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, String.format("%016x", new Random().nextLong()));
        // The SIM's country (e.g. -Dsim.country=gb), as a device with that SIM reports it.
        if (System.getProperty("sim.country") != null)
            shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setSimCountryIso(System.getProperty("sim.country"));
        // Installed from the store through a link (e.g. -Dinstall.referrer=utm_source=refer&ref=100001): the store's referrer.
        if (System.getProperty("install.referrer") != null) HostProcess.installStore(app, System.getProperty("install.referrer"));
        HostProcess.start(app);
        // A device's messaging app takes text shares.
        android.content.pm.PackageInfo messages = new android.content.pm.PackageInfo();
        messages.packageName = "com.android.messaging";
        messages.applicationInfo = new android.content.pm.ApplicationInfo();
        messages.applicationInfo.packageName = messages.packageName;
        messages.applicationInfo.nonLocalizedLabel = "Messages";
        shadowOf(app.getPackageManager()).installPackage(messages);
        deviceActivity(new ComponentName(messages.packageName, "com.android.messaging.ShareIntentActivity"),
                new android.content.IntentFilter(Intent.ACTION_SEND, "text/plain"));
        // The device's camera app (a stand-in: it answers each capture with a plain photo).
        deviceActivity(new ComponentName("com.android.camera", "com.android.camera.Camera"),
                new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE));
        // The device's gallery app (a stand-in: it answers each picture pick with a content Uri to a plain picture).
        deviceActivity(new ComponentName("com.android.gallery", "com.android.gallery.Pick"),
                new android.content.IntentFilter(Intent.ACTION_GET_CONTENT, "image/*"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        HostShadows.Messaging.token = String.format("fcm-%016x", new Random().nextLong());   // this install's token
        try { start(launcher, -1); settle(0.5); } catch (Throwable t) { crash("launch", t); }
        try { messaging(null).onNewToken(HostShadows.Messaging.token); say("firebase: new token"); } catch (Throwable t) { crash("firebase token", t); }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try { command(line); } catch (Throwable t) { crash(line, t); }
        }
        server.stop();
        say("quit");
    }

    /** An activity of another app on the device that answers the implicit intents this filter takes. */
    void deviceActivity(ComponentName activity, android.content.IntentFilter takes) {
        takes.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, takes);
    }

    void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
        switch (w[0]) {
            case "screen": break;
            case "wait": settle(Double.parseDouble(arg) - 0.5); break;
            case "click": {
                if (!asks.isEmpty() && (arg.equals("Allow") || arg.equals("Deny"))) { answer(arg.equals("Allow")); break; }
                if (!asks.isEmpty()) { say("the permission prompt is in front: click Allow or Deny"); return; }
                View v = find(arg);
                if (v == null) { say("no view on screen with id or text '" + arg + "'"); return; }
                View item = v, own = v;
                while (item.getParent() instanceof View && !(item.getParent() instanceof android.widget.AdapterView)) item = (View) item.getParent();
                while (own != item && !own.isClickable()) own = (View) own.getParent();
                if (item.getParent() instanceof android.widget.AdapterView && !own.isClickable()) {
                    // A tap on a row of an AdapterView (ListView, ExpandableListView) is an item click.
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
                    int position = list.getPositionForView(item);
                    list.performItemClick(item, position, list.getItemIdAtPosition(position));
                } else clickable(v).performClick();
                break;
            }
            case "hold": {   // a long press
                View v = find(arg);
                if (v == null) { say("no view on screen with id or text '" + arg + "'"); return; }
                clickable(v).performLongClick();
                break;
            }
            case "swipe": {
                int at = arg.lastIndexOf(' ');
                View v = at < 0 ? null : find(arg.substring(0, at));
                if (v == null) { say("no view on screen with id or text '" + (at < 0 ? arg : arg.substring(0, at)) + "'"); return; }
                String to = arg.substring(at + 1);
                swipe(v, to.equals("left") ? -1 : to.equals("right") ? 1 : 0, to.equals("up") ? -1 : to.equals("down") ? 1 : 0);
                break;
            }
            case "type": {
                View v = find(w[1]);
                if (!(v instanceof EditText)) { say("no EditText with id '" + w[1] + "'"); return; }
                v.requestFocus();
                ((EditText) v).resetErrorChangedFlag();   // as the keyboard types: an error the app doesn't set again hides
                ((EditText) v).setText(w.length > 2 ? w[2] : "");
                ((EditText) v).hideErrorIfUnchanged();
                break;
            }
            case "back": {   // the device's Back key, pressed and released, each to the window in front then: its focused view first, then its dialog or activity
                if (!asks.isEmpty()) { answer(false); break; }
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    View window = window();
                    if (window != null) window.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                    shadowOf(Looper.getMainLooper()).idle();
                }
                break;
            }
            case "shot": settle(0.5); shot(arg); return;
            case "open": open(line.split("\\s+")); break;
            case "push": push(line.split("\\s+")); break;
            case "notification": notification(arg.isEmpty() ? 1 : Integer.parseInt(arg)); break;
            case "sms": { int at = arg.indexOf(' '); HostSms.deliver(app, arg.substring(0, at), arg.substring(at + 1)); break; }
            case "dial": HostCalls.dial(app, arg); break;
            case "contact": { int at = arg.lastIndexOf(' '); HostContactsProvider.addContact(app.getContentResolver(), arg.substring(0, at), arg.substring(at + 1)); break; }
            default: say("commands: screen, click ID|ID#N|TEXT, hold ID|TEXT, type ID TEXT, swipe ID|TEXT left|right|up|down, back, wait SECONDS, shot FILE.png, "
                    + "open ACTIVITY [k=v ...], push [service=SERVICE] k=v ..., notification [N], contact NAME NUMBER, sms FROM TEXT, dial NUMBER, quit"); return;
        }
        settle(0.5);
        screen();
    }

    // ---- time: the main looper's clock and real background threads run together ----

    void settle(double seconds) throws Exception {
        for (long ms = Math.round(seconds * 1000); ms > 0; ms -= 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pump();
            frame();
        }
        shadowOf(Looper.getMainLooper()).idle();
        pump();
        frame();
        for (; toasts < ShadowToast.shownToastCount(); toasts++) say("toast: " + ShadowToast.getTextOfLatestToast());
    }

    // ---- what Android does with the app's requests ----

    void pump() throws Exception {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = host.getNextStartedActivityForResult()) != null; ) started.add(0, r);
        while (host.getNextStartedActivity() != null) { /* same requests, already taken above */ }
        for (ShadowActivity.IntentForResult r : started) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction())) { start(r.intent, r.requestCode); continue; }
            asks.add(new Entry(stack.peek().c, r.intent, r.requestCode));
            // The system's prompt is an activity of its own over the app's: the app's activity pauses under it.
            if (stack.peek().resumed) { stack.peek().c.pause(); stack.peek().resumed = false; }
            say("permission prompt: " + String.join(", ", r.intent.getStringArrayExtra(PERMISSION_NAMES)));
        }
        List<Intent> svc = new ArrayList<>();
        for (Intent i; (i = host.getNextStartedService()) != null; ) svc.add(0, i);
        for (Intent i : svc) startService(i);
        if (!stack.isEmpty()) pages(stack.peek().c.get().getWindow().getDecorView());
        for (Intent i; (i = host.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> sc = services.remove(i.getComponent().getClassName());
            if (sc != null) sc.destroy();
        }
        finishes();
    }

    /** A frame drawn as a device draws one: views that scroll or slide as they draw (drawers, pagers) move on. */
    void frame() {
        Dialog d = topDialog();
        for (View decor : new View[] {stack.isEmpty() ? null : stack.peek().c.get().getWindow().getDecorView(),
                d == null ? null : d.getWindow().getDecorView()}) {
            if (decor == null || decor.getWidth() == 0 || decor.getHeight() == 0) continue;
            if (frame == null || frame.getWidth() < decor.getWidth() || frame.getHeight() < decor.getHeight())
                frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(frame));
            surfaces(decor);
            videos(decor);
        }
    }

    final Map<android.widget.VideoView, String> prepared = new WeakHashMap<>();   // the media each VideoView prepared

    /** A device's VideoView prepares the media it is given and tells its listener (Robolectric's never prepares). */
    void videos(View v) {
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) videos(((ViewGroup) v).getChildAt(i));
        if (!(v instanceof android.widget.VideoView) || !v.isShown()) return;
        org.robolectric.shadows.ShadowVideoView shadow = shadowOf((android.widget.VideoView) v);
        String media = shadow.getVideoURIString() != null ? shadow.getVideoURIString() : shadow.getVideoPath();
        if (media == null) {   // setVideoURI(uri, headers), which Robolectric's shadow doesn't record
            Object uri = org.robolectric.util.ReflectionHelpers.getField(v, "mUri");
            media = uri == null ? null : uri.toString();
        }
        if (media == null || media.equals(prepared.get(v)) || shadow.getOnPreparedListener() == null) return;
        prepared.put((android.widget.VideoView) v, media);
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        try {
            player.setDataSource(app, android.net.Uri.parse(media));
            player.prepare();
        } catch (Exception e) {
            say("video not prepared here (no decoder on this host for it): " + media);
            return;
        }
        shadow.getOnPreparedListener().onPrepared(player);
    }

    /** A TextureView drawn on a device gets its SurfaceTexture (hardware layers; Robolectric draws none) and tells its listener. */
    public static void surfaces(View v) {
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
        if (!(v instanceof android.view.TextureView) || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || ((android.view.TextureView) v).isAvailable()) return;
        android.view.TextureView t = (android.view.TextureView) v;
        android.graphics.SurfaceTexture st = new android.graphics.SurfaceTexture(false);
        st.setDefaultBufferSize(t.getWidth(), t.getHeight());
        t.setSurfaceTexture(st);
        if (t.getSurfaceTextureListener() != null) t.getSurfaceTextureListener().onSurfaceTextureAvailable(st, t.getWidth(), t.getHeight());
    }

    /** A finger's swipe across the view's part on screen, over 200 ms: dx -1 to the left (the next page), 1 to the right;
     *  dy -1 up (a scrolling view shows what lies below), 1 down. */
    void swipe(View v, int dx, int dy) {
        // Started on a view inside a list or a pager, the finger moves that list or pager, across its part on screen;
        // one at its end (none can move that way) moves nothing, and the finger still crosses the list, not a row of it.
        View list = null;
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (dx != 0 ? p.canScrollHorizontally(-dx) : p.canScrollVertically(-dy)) { list = p; break; }
            if (list == null && (p instanceof android.widget.AbsListView || p instanceof RecyclerView || p instanceof androidx.viewpager.widget.ViewPager)) list = p;
        }
        if (list != null) v = list;
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        float x = r.centerX() - dx * r.width() * 0.3f, y = r.centerY() - dy * r.height() * 0.3f;
        float byX = dx * r.width() * 0.6f, byY = dy * r.height() * 0.6f;
        View decor = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x + byX * i / 10, y + byY * i / 10, 0);
            decor.dispatchTouchEvent(e);
            e.recycle();
            if (i < 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Loads what each WebView on screen was last asked for and reports it to its client, as a device's WebView does. */
    void pages(View v) {
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pages(((ViewGroup) v).getChildAt(i));
        if (!(v instanceof WebView)) return;
        WebView web = (WebView) v;
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (url == null || client == null || url.equals(pages.get(web))) return;
        pages.put(web, url);
        client.onPageStarted(web, url, null);
        if (url.startsWith("http://127.0.0.1:")) {
            try (InputStream in = new URL(url).openStream()) {
                in.readAllBytes();
                say("web page loaded: " + url);
                client.onPageFinished(web, url);
                return;
            } catch (Exception e) {
                // answered as a failed connection below
            }
        }
        // This machine has no other hosts: the name of any other can't be looked up.
        say("web page not loaded (host out of reach): " + url);
        client.onReceivedError(web, new WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        client.onPageFinished(web, url);
    }

    void start(Intent request, int requestCode) throws Exception {
        Intent intent = new Intent(request);
        if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && !stack.isEmpty()) {
            say("camera: a photo taken");
            Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xFF3F51B5);
            shadowOf(stack.peek().c.get()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));
            return;
        }
        if (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && String.valueOf(intent.getType()).startsWith("image/") && !stack.isEmpty()) {
            say("gallery: a picture picked");
            Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF009688);   // teal, told apart from the camera's indigo photo
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/" + ++picked);
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
            shadowOf(stack.peek().c.get()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
            return;
        }
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()) || Intent.ACTION_SEND.equals(intent.getAction())) {
            // The system's share sheet, showing what is shared, and the app that takes it (one takes text).
            Intent shared = intent;
            while (Intent.ACTION_CHOOSER.equals(shared.getAction())) shared = shared.getParcelableExtra(Intent.EXTRA_INTENT);
            List<ResolveInfo> to = app.getPackageManager().queryIntentActivities(shared, 0);
            say("share sheet: " + String.valueOf(shared.getStringExtra(Intent.EXTRA_TEXT)).replace("\n", "\\n")
                    + (to.isEmpty() ? " (no app here takes it)" : " -> shared through " + to.get(0).loadLabel(app.getPackageManager())));
            return;
        }
        if (intent.getComponent() == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) { say("no activity on this host handles " + intent); return; }
            intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        int f = intent.getFlags();
        Entry same = null;
        for (Entry e : stack) if (e.c.get().getClass() == cls) { same = e; break; }
        if ((f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) destroy(stack.pop());
        } else if ((f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && same != null) {
            while (stack.peek() != same) destroy(stack.pop());
            if ((f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) { newIntent(same, intent); return; }
            destroy(stack.pop());
        } else if ((f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && same != null && same == stack.peek()) {
            newIntent(same, intent);
            return;
        }
        Entry below = stack.peek();
        if (below != null && below.resumed) { below.c.pause(); below.resumed = false; }
        Entry e = new Entry(Robolectric.buildActivity(cls, intent), request, requestCode);
        stack.push(e);
        say("start " + cls.getSimpleName());
        e.c.setup();
        // Android hands the sticky connectivity state to a receiver as it registers; Robolectric doesn't.
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        if (below != null && !below.stopped) { below.c.stop(); below.stopped = true; }
    }

    void newIntent(Entry e, Intent intent) {
        say("new intent for " + e.c.get().getClass().getSimpleName());
        if (e.stopped) { e.c.restart(); e.stopped = false; }
        if (e.resumed) e.c.pause();
        e.c.newIntent(intent);
        e.c.resume();
        e.resumed = true;
    }

    /** Destroys finished activities; delivers results; brings the new top back to the front. */
    void finishes() {
        boolean below = false;   // finishAffinity: the activities below the one that called it go too
        for (Entry e : new ArrayList<>(stack)) {
            if (below) e.c.get().finish();
            below |= HostShadows.FINISHED_AFFINITY.remove(e.c.get());
        }
        for (Entry e : new ArrayList<>(stack)) {
            Activity a = e.c.get();
            if (!a.isFinishing() && !a.isDestroyed()) continue;
            boolean wasTop = e == stack.peek();
            stack.remove(e);
            destroy(e);
            say("finished " + a.getClass().getSimpleName());
            Entry top = stack.peek();
            if (top == null) { if (wasTop) say("no activity left (home screen)"); continue; }
            if (!wasTop) continue;
            if (e.requestCode >= 0) {
                ShadowActivity sa = shadowOf(a);
                shadowOf(top.c.get()).receiveResult(e.request, sa.getResultCode(), sa.getResultIntent());
            }
            if (top.stopped) { top.c.restart(); top.stopped = false; }
            if (!top.resumed) { top.c.resume(); top.resumed = true; }
        }
    }

    void destroy(Entry e) {
        if (e.resumed) e.c.pause();
        if (!e.stopped) e.c.stop();
        if (!e.c.get().isDestroyed()) e.c.destroy();
        e.resumed = false;
        e.stopped = true;
    }

    void startService(Intent intent) throws Exception {
        if (intent.getComponent() == null) { say("no service on this host handles " + intent); return; }
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> sc = services.get(name);
        if (sc == null) {
            say("start service " + name.substring(name.lastIndexOf('.') + 1));
            sc = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, sc);
        }
        sc.withIntent(intent).startCommand(0, ++startId);
    }

    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The system's permission prompt answered: grants or denies, then the app gets its result. */
    void answer(boolean allow) {
        Entry ask = asks.remove(0);
        String[] names = ask.request.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) host.grantPermissions(names);
        else host.denyPermissions(names);
        Intent data = new Intent().putExtra(PERMISSION_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(ask.c.get()).receiveResult(ask.request, Activity.RESULT_OK, data);
        Entry top = stack.peek();
        if (asks.isEmpty() && top != null && top.c == ask.c && !top.resumed) { top.c.resume(); top.resumed = true; }
    }

    void open(String[] w) throws Exception {
        ActivityInfo found = null;
        ActivityInfo[] all = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo ai : all) if (ai.name.equals(w[1]) || ai.name.endsWith("." + w[1])) found = ai;
        if (found == null) { say("no activity '" + w[1] + "' in the manifest"); return; }
        Intent intent = new Intent().setClassName(app, found.name);
        for (int i = 2; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            if (eq > 0) intent.putExtra(w[i].substring(0, eq), w[i].substring(eq + 1));
        }
        start(intent, -1);
    }

    /** The service the manifest names for Firebase's MESSAGING_EVENT, as Firebase finds it, or the named one. */
    FirebaseMessagingService messaging(String named) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        for (android.content.pm.ServiceInfo si : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services)
            if (named != null && (si.name.equals(named) || si.name.endsWith("." + named))) name = si.name;
        return (FirebaseMessagingService) Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
    }

    void push(String[] w) throws Exception {
        RemoteMessage.Builder m = new RemoteMessage.Builder(app.getPackageName() + "@fcm.googleapis.com");
        String service = null;
        for (int i = 1; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            if (eq > 0 && w[i].startsWith("service=")) service = w[i].substring(eq + 1);
            else if (eq > 0) {
                // "_" stands for a space in the texts shown (title, body) only: other values, such as alert types, keep it.
                String key = w[i].substring(0, eq), value = w[i].substring(eq + 1);
                m.addData(key, key.equals("title") || key.equals("body") ? value.replace('_', ' ') : value);
            }
        }
        messaging(service).onMessageReceived(m.build());
        int number = 0;
        for (Notification n : notifications()) {
            say("notification " + ++number + ": " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText() + " -> "
                    + (n.contentIntent == null ? "nothing" : shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName()));
        }
    }

    /** The notifications shown, the newest first. */
    List<Notification> notifications() {
        List<Notification> all = new ArrayList<>(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
        all.sort((a, b) -> Long.compare(b.when, a.when));
        return all;
    }

    /** A tap on the Nth notification (1: the newest) sends its content intent. */
    void notification(int number) throws Exception {
        List<Notification> all = notifications();
        if (number < 1 || number > all.size() || all.get(number - 1).contentIntent == null) { say("no notification " + number + " to tap"); return; }
        all.get(number - 1).contentIntent.send();
    }

    // ---- what the screen shows ----

    /** The dialog in front: the newest one showing that belongs to the top activity (a dialog is a window of its activity). */
    Dialog topDialog() {
        Activity top = stack.isEmpty() ? null : stack.peek().c.get();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            if (shown.get(i).isShowing() && (!(owner instanceof Activity) || owner == top)) return shown.get(i);
        }
        return null;
    }

    View window() {
        Dialog d = topDialog();
        if (d != null) return popup(d.getWindow().getDecorView(), true);
        return stack.isEmpty() ? null : popup(stack.peek().c.get().getWindow().getDecorView(), true);
    }

    /** The window in front over this one: the newest pop-up window it shows (a Spinner's drop-down, a PopupMenu), else itself.
     *  For input, one that takes no focus (a field's error bubble) is passed over: as on a device, input reaches the window under it. */
    View popup(View below, boolean input) {
        List<View> shown = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (int i = shown.size() - 1; i >= 0; i--) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) shown.get(i).getLayoutParams();
            if (isPopup(shown.get(i)) && lp.token == below.getWindowToken() && shown.get(i).isShown()
                    && !(input && (lp.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0)) return popup(shown.get(i), input);
        }
        return below;
    }

    static boolean isPopup(View window) {
        int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
        return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
    }

    void screen() {
        Dialog d = topDialog();
        View root = window();
        if (stack.isEmpty()) System.out.println("== (no activity)");
        else System.out.println("== " + stack.peek().c.get().getClass().getSimpleName()
                + (d != null ? "  + dialog " + d.getClass().getSimpleName() : "") + (isPopup(root) ? "  + pop-up" : "") + "   stack: " + stackNames());
        if (!asks.isEmpty()) System.out.println("   permission prompt: " + String.join(", ", asks.get(0).request.getStringArrayExtra(PERMISSION_NAMES))
                + "   (click Allow | click Deny)");
        else if (root != null) walk(root, 1);
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("   last toast: " + ShadowToast.getTextOfLatestToast());
    }

    String stackNames() {
        StringBuilder sb = new StringBuilder();
        for (Entry e : stack) sb.insert(0, e.c.get().getClass().getSimpleName() + (sb.length() > 0 ? " < " : ""));
        return sb.toString();
    }

    void walk(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        boolean onScreen = v.getGlobalVisibleRect(new Rect());
        boolean shown = id != null || (text != null && !text.isEmpty()) || v instanceof EditText || v.isClickable()
                || v.getContentDescription() != null;
        if (shown) {
            StringBuilder sb = new StringBuilder("   ".repeat(depth));
            sb.append(id != null ? id : "-").append("  ").append(v.getClass().getSimpleName());
            if (text != null) {
                sb.append("  \"").append(text.replace("\n", "\\n")).append('"');
                CharSequence hint = ((TextView) v).getHint();
                if (text.isEmpty() && hint != null) sb.append("  hint \"").append(hint).append('"');
            } else if (v.getContentDescription() != null) sb.append("  desc \"").append(v.getContentDescription()).append('"');
            if (v instanceof TextView && ((TextView) v).getError() != null) sb.append("  error \"").append(((TextView) v).getError()).append('"');
            if (!v.isEnabled()) sb.append("  [disabled]");
            if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? "  [checked]" : "  [unchecked]");
            if (v.isClickable()) sb.append("  [clickable]");
            if (!onScreen) sb.append("  [off-screen]");
            System.out.println(sb);
            depth++;
        }
        if (v instanceof ViewGroup && onScreen) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), depth);
        }
    }

    String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) return null;   // none, or generated
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return null; }
    }

    /** The view on screen with this id name, else the one whose text (or, without one, description) is this text: a finger
     *  taps only what shows (a page beside a pager's current one and a view below the fold do not; swipe brings them in). */
    View find(String key) {
        int at = key.lastIndexOf('#');   // ID#N: the Nth view with that id on screen (rows of a list)
        if (at > 0 && key.substring(at + 1).matches("\\d+")) return nth(window(), key.substring(0, at), new int[] {Integer.parseInt(key.substring(at + 1))});
        View root = window();
        if (root == null) return null;
        View v = search(root, key, true);
        return v != null ? v : search(root, key, false);
    }

    View nth(View v, String id, int[] left) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (id.equals(idName(v)) && v.getGlobalVisibleRect(new Rect()) && --left[0] == 0) return v;
        View found = null;
        for (int i = 0; v instanceof ViewGroup && found == null && i < ((ViewGroup) v).getChildCount(); i++)
            found = nth(((ViewGroup) v).getChildAt(i), id, left);
        return found;
    }

    /** The first visible match with a part on screen. */
    View search(View v, String key, boolean byId) {
        if (v.getVisibility() != View.VISIBLE) return null;
        CharSequence word = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        if ((byId ? key.equals(idName(v)) : word != null && key.equals(word.toString()))
                && v.getGlobalVisibleRect(new Rect())) return v;
        View found = null;
        for (int i = 0; v instanceof ViewGroup && found == null && i < ((ViewGroup) v).getChildCount(); i++)
            found = search(((ViewGroup) v).getChildAt(i), key, byId);
        return found;
    }

    /** A tap lands on the nearest clickable view; inside a list, on the item view. */
    View clickable(View v) {
        for (View p = v; p != null && p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.isClickable()) return p;
            if (p.getParent() instanceof RecyclerView) return p;
        }
        return v;
    }

    void shot(String file) throws Exception {
        if (stack.isEmpty()) { say("nothing on screen"); return; }
        View decor = stack.peek().c.get().getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        Dialog d = topDialog();
        canvas.save();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Math.round(lp.dimAmount * 255) << 24);
            boolean bottom = (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.translate((w - dv.getWidth()) / 2f, bottom ? h - dv.getHeight() : (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        canvas.restore();
        View popup = popup(window(), false);   // a pop-up in front, or one that takes no input (an error bubble) over the window in front
        if (isPopup(popup)) {   // at the place on screen its window was given
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getLayoutParams();
            canvas.translate(lp.x, lp.y);
            popup.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        say("wrote " + file + " (" + w + "x" + h + ")");
    }

    // ---- output ----

    static void say(String s) { System.out.println("[host] " + s); }

    static void crash(String where, Throwable t) {
        System.out.println("[host] CRASH (" + where + "): " + t);
        for (Throwable c = t; c != null; c = c.getCause()) {
            if (c != t) System.out.println("    caused by: " + c);
            StackTraceElement[] st = c.getStackTrace();
            for (int i = 0; i < Math.min(st.length, 10); i++) System.out.println("      at " + st[i]);
        }
        System.out.flush();
    }
}
