// The host's part at process start (not part of the app): Android names the app's process after its
// package and installs the content providers the manifest declares (Picasso's, androidx.startup's for
// WorkManager) before the app runs, and its VM is Dalvik; Robolectric leaves these out. The device's contacts provider
// (HostContactsProvider) is installed beside them, and its media framework tells the player how long each sound
// lasts: this host decodes WAV (the server's sounds and the host's recordings), from files and from this machine,
// and asks the machine's ffprobe about other media (the camera's videos and those the app makes from them).
// A device hands a bound service's binder to the app's connection (Robolectric hands null): the service the app
// binds (KillNotificationService, by the older calling screens) is made and its binder given. A phone has a back
// and a front camera; Robolectric's camera service starts with none. A device installed from the store through a
// link has the store's install referrer (installStore).
package com.garbeza.magiccall.launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.garbeza.magiccall.Service.KillNotificationService;
import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class HostProcess {
    private HostProcess() {
    }

    public static void start(Application app) throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        // A device's VM reports itself as "Dalvik"; Retrofit then answers enqueued calls on the
        // main thread. Only Retrofit's platform is picked under that name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        app.getApplicationInfo().processName = app.getPackageName();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            ContentProvider provider = Class.forName(p.name).asSubclass(ContentProvider.class).getDeclaredConstructor().newInstance();
            provider.attachInfo(app, p);
            ShadowContentResolver.registerProviderInternal(p.authority, provider);
        }
        HostContactsProvider.install();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int ms = wavLength(source);
            return ms < 0 ? null : new ShadowMediaPlayer.MediaInfo(ms, 0);
        });
        Intent bound = new Intent(app, KillNotificationService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bound, bound.getComponent(),
                Robolectric.setupService(KillNotificationService.class).onBind(bound));
        // A device's shared storage is mounted; Robolectric's starts out removed.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A phone's two cameras (Robolectric's camera service has none): back "0" and front "1", 720p and VGA.
        for (int facing : new int[] {android.hardware.camera2.CameraMetadata.LENS_FACING_BACK, android.hardware.camera2.CameraMetadata.LENS_FACING_FRONT}) {
            android.hardware.camera2.CameraCharacteristics camera = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
            org.robolectric.shadows.StreamConfigurationMapBuilder sizes = org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder();
            for (android.util.Size size : new android.util.Size[] {new android.util.Size(1280, 720), new android.util.Size(640, 480)}) {
                sizes.addOutputSize(0x22, size).addOutputSize(0x21, size);   // the HAL's formats: implementation-defined, blob (JPEG)
            }
            Shadows.shadowOf(camera).set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
            Shadows.shadowOf(camera).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, facing);
            Shadows.shadowOf(camera).set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, facing == 0 ? 270 : 90);
            Shadows.shadowOf((android.hardware.camera2.CameraManager) app.getSystemService(android.content.Context.CAMERA_SERVICE))
                    .addCamera(facing == 0 ? "1" : "0", camera);
        }
    }

    /** The store that installed this app through a link: a Play Store whose referrer service answers with that link's referrer. */
    public static void installStore(Application app, String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        PackageManager pm = app.getPackageManager();
        Shadows.shadowOf(pm).installPackage(store);
        ComponentName service = new ComponentName(store.packageName, GetInstallReferrerService.class.getName());
        Shadows.shadowOf(pm).addServiceIfNotPresent(service);
        Shadows.shadowOf(pm).addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(GetInstallReferrerService.class).onBind(null));
        GetInstallReferrerService.recordInstall(app.getPackageName(), referrer, 1_700_000_000L, 1_700_000_060L);
    }

    /** Length in ms of a WAV file or one served from this machine (other hosts are out of reach), or of a video file; -1 if none. */
    static int wavLength(DataSource source) {
        try {
            java.lang.reflect.Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String where = (String) f.get(source);
            byte[] b;
            if (where.startsWith("http://127.0.0.1:")) {
                try (InputStream in = new URL(where).openStream()) { b = in.readAllBytes(); }
            } else {
                b = Files.readAllBytes(Paths.get(where.startsWith("file://") ? where.substring(7) : where));
            }
            ByteBuffer wav = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
            if (b.length < 12 || !new String(b, 0, 4).equals("RIFF") || !new String(b, 8, 4).equals("WAVE")) {
                // another kind (the camera's videos, the app's merged ones): the machine's ffprobe tells its length
                Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", where).start();
                String seconds = new String(probe.getInputStream().readAllBytes()).trim();
                return probe.waitFor() == 0 ? (int) (Double.parseDouble(seconds) * 1000) : -1;
            }
            int byteRate = 0;
            for (int at = 12; at + 8 <= b.length; at += 8 + wav.getInt(at + 4)) {
                String chunk = new String(b, at, 4);
                if (chunk.equals("fmt ")) byteRate = wav.getInt(at + 16);
                if (chunk.equals("data") && byteRate > 0) return (int) (wav.getInt(at + 4) * 1000L / byteRate);
            }
        } catch (IOException | InterruptedException | ReflectiveOperationException | RuntimeException e) {
            // unreadable: the player is told nothing, as for a file a device can't decode
        }
        return -1;
    }
}
