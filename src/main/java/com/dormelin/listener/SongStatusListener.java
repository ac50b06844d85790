/*
 * Delivers a SongBean through onSuccess rather than PPSuccessHandler; failures use PPFailureError.
 */
package com.dormelin.listener;

import com.fenrofen.sdk.bean.SongBean;

public interface SongStatusListener extends CameraPlayerFailureListener {
    void onSuccess(SongBean songBean);
}
