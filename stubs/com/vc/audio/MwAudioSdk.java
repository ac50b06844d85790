// Stand-in for the unserved com.vc.audio.MwAudioSdk (a vendor intercom audio SDK): not supported here.
package com.vc.audio;

import android.util.Log;

public class MwAudioSdk {
    private static final String TAG = "MwAudioSdk";

    /** The intercom audio files to upload, as JSON {"path1":...}; the SDK is absent, so it recorded none. */
    public static String getUploadFiles() {
        return "";
    }

    public static void addAudioVolume() {
        Log.w(TAG, "intercom audio is not supported: volume unchanged");
    }

    public static void downAudioVolume() {
        Log.w(TAG, "intercom audio is not supported: volume unchanged");
    }
}
