package com.dormelin.weeye.view.adapter;

import android.view.animation.Animation;

import com.fenrofen.sdk.bean.CameraInfo;

class CameraSquareAdapterClosure implements Animation.AnimationListener {
    final CameraSquareAdapter adapter;
    final CameraInfo info;

    CameraSquareAdapterClosure(CameraSquareAdapter adapter, CameraInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (info.isState()) {
            adapter.view.startSingleVideo(info, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
