package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.fenrofen.sdk.bean.CameraInfo;

class CameraSquareAdapterClosure2 implements Animation.AnimationListener{
    final CameraSquareAdapter adapter;
    final View targetView;
    CameraSquareAdapterClosure2(CameraSquareAdapter adapter, View targetView) {
        this.adapter = adapter;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        CameraInfo info = (CameraInfo) targetView.getTag();
        if (info.isState()) {
            adapter.view.startSingleVideo(info, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
