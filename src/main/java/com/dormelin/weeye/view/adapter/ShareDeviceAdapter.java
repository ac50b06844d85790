/*
 * Lists devices that can be shared with a friend. Each row shows the device's cached image, its
 * name and a checkbox drawn from its shared flag. changeDateFriendDetail updates those flags in
 * the data list.
 */
package com.dormelin.weeye.view.adapter;

import android.net.Uri;

import com.fenrofen.sdk.bean.FenrofenSharedDevice;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.viewholder.ShareFriendDeviceHoler;

public class ShareDeviceAdapter extends BaseQuickAdapter<FenrofenSharedDevice, ShareFriendDeviceHoler> {

    public ShareDeviceAdapter() {
        super(R.layout.item_friend_device);
    }

    @Override
    protected void convert(ShareFriendDeviceHoler holer, FenrofenSharedDevice cameraInfo) {
        // The icon is read from the image cache as '<cache path><serial number>.jpg' through a
        // file URI.
        String path_head = FileUtil.getInstance().getCacheImagePath() + cameraInfo.getSnNum() + ".jpg";
        holer.sdvHeadIcon.setImageURI(Uri.parse("file://" + path_head));
        holer.tvUserAccount.setText(cameraInfo.getDeviceName());

        if (cameraInfo.isShared()) {
            holer.ivShare.setImageResource(R.mipmap.ic_checkbox_circle_mid_p);
        } else {
            holer.ivShare.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
        }
        // Stores the device on ivShare as its tag, so it can be read back from that view alone.
        holer.ivShare.setTag(cameraInfo);

    }

    /**
     * Sets the shared flag on every item with that device ID without notifying the adapter, so
     * rows show the change only after the next refresh.
     */
    public void changeDateFriendDetail(long deviceId, boolean isShare) {
        if (getData() != null && getData().size() > 0) {
            for (int i = 0; i < getData().size(); i++) {
                if (deviceId == getData().get(i).getDeviceID()) {
                    getData().get(i).setShared(isShare);
                }
            }
        }
    }
}
