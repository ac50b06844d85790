/*
 * Permission callback for the single-video screen: a denial shows the need-permission toast, and a
 * grant does nothing.
 */
package com.dormelin.weeye.view.activity.device;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.util.CommonUtils;

class SingleVideoPlayActivityClosure3 implements PermissionCallBack {
    final SingleVideoPlayActivity activity;

    SingleVideoPlayActivityClosure3(SingleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void permissionDenied() {
        CommonUtils.showToast(R.string.toast_need_permission);
    }

    @Override
    public void permissionGranted() {
    }
}
