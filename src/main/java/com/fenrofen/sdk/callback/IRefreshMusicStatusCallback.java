/*
 * Delivers the current music id, a play flag and the music list, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.FenrofenMusic;

import java.util.ArrayList;

public interface IRefreshMusicStatusCallback {

    void onSuccess(String curMusicId, boolean isPlay, ArrayList<FenrofenMusic> musicList);

    void onFailed(int errorCode, String errorMsg);
}
