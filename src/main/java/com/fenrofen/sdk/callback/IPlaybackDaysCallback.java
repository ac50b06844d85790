/*
 * Returns the days that have playback; a failure carries only a message, with no code.
 */
package com.fenrofen.sdk.callback;

import java.util.ArrayList;

public interface IPlaybackDaysCallback {

    void onSuccess(ArrayList<Integer> days);

    void onFailed(String errorMsg);
}
