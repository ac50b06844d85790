/*
 * Reports the id of the music a control acted on, or a failure.
 */
package com.fenrofen.sdk.callback;

public interface IControlMusicCallback {

    void onSuccess(String musicId);

    void onFailed(int errorCode, String errorMsg);
}
