// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
package org.linphone.mediastream.video.capture.hwconf;

import android.os.Build;

/** Device quirks of the media engine. */
public final class Hacks {

    private Hacks() {
    }

    /** The first Samsung Galaxy S models (GT-I900x) need the ringtone audio mode set around ringing. */
    public static boolean needGalaxySAudioHack() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null
                && Build.MODEL.toUpperCase(java.util.Locale.ROOT).startsWith("GT-I900");
    }
}
