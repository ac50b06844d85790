/*
 * Presenter for the wireless chime settings screen. initData builds the list of selectable songs
 * and the current choice from cached device parameters. Five action methods pass user changes to
 * the FenrofenUser singleton. When the view is still open, each SDK callback posts a success or
 * failure code to a Handler, whose callback calls the matching view method with true or false.
 * That handler runs on the looper of the thread that builds the presenter, so view updates happen
 * there, not on the thread the SDK replies on. Call initData before reading the selected item or
 * the list.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.entity.SettingItemInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WirelessChimeSettingPresenter extends SettingPresenter implements WirelessChimeSettingContract.Presenter {

    /**
     * Receives every result the handler dispatches. Each SDK callback asks it through isViewClose
     * before posting a message.
     */
    WirelessChimeSettingContract.View view;
    /**
     * Currently selected song: its name is the song string and its value is that song's index in
     * settingItemInfoList. It is null until initData runs, and a successful song change replaces
     * it with the chosen item.
     */
    private SettingItemInfo settingItemInfo;
    /**
     * Selectable songs in the order the device lists them, each holding its index as its value. It
     * is null until initData runs.
     */
    private List<SettingItemInfo> settingItemInfoList;

    /**
     * Codes come in success and failure pairs, one pair per SDK operation. The handler switch
     * needs a case for each code, or the default branch drops that result without calling the
     * view.
     */
    private final int MSG_SET_CHIME_ENABLE_SUCCESS = 2001;
    private final int MSG_SET_CHIME_ENABLE_FAILED = 2002;
    private final int MSG_SET_CHIME_SELECT_SONG_SUCCESS = 2003;
    private final int MSG_SET_CHIME_SELECT_SONG_FAILED = 2004;
    private final int MSG_SET_CHIME_VOLUME_SUCCESS = 2005;
    private final int MSG_SET_CHIME_VOLUME_FAILED = 2006;
    private final int MSG_BIND_CHIME_SUCCESS = 2007;
    private final int MSG_BIND_CHIME_FAILED = 2008;
    private final int MSG_UNBIND_CHIME_SUCCESS = 2009;
    private final int MSG_UNBIND_CHIME_FAILED = 2010;

    /**
     * Handler(Callback) with no Looper binds to the constructing thread's looper, so the presenter
     * must be built on a thread that has one, such as the main thread, or this initializer throws.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_CHIME_ENABLE_SUCCESS:
                    view.showSetWirelessChimeEnable(true);
                    break;
                case MSG_SET_CHIME_ENABLE_FAILED:
                    view.showSetWirelessChimeEnable(false);
                    break;
                case MSG_SET_CHIME_SELECT_SONG_SUCCESS:
                    view.showSetWirelessChimeSelectSong(true);
                    break;
                case MSG_SET_CHIME_SELECT_SONG_FAILED:
                    view.showSetWirelessChimeSelectSong(false);
                    break;
                case MSG_SET_CHIME_VOLUME_SUCCESS:
                    view.showSetWirelessChimeVolume(true);
                    break;
                case MSG_SET_CHIME_VOLUME_FAILED:
                    view.showSetWirelessChimeVolume(false);
                    break;
                case MSG_BIND_CHIME_SUCCESS:
                    view.showBindWirelessChime(true);
                    break;
                case MSG_BIND_CHIME_FAILED:
                    view.showBindWirelessChime(false);
                    break;
                case MSG_UNBIND_CHIME_SUCCESS:
                    view.showUnbindWirelessChime(true);
                    break;
                case MSG_UNBIND_CHIME_FAILED:
                    view.showUnbindWirelessChime(false);
                    break;
                default:
                    break;
            }
            // Returning false passes the message on to Handler.handleMessage, which does nothing
            // on a plain Handler.
            return false;
        }
    });

    @Inject
    public WirelessChimeSettingPresenter(WirelessChimeSettingContract.View view) {
        this.view = view;
    }

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    /**
     * Fields are created only while null, so a repeated call keeps the same objects and appends to
     * the existing list. With no cached DeviceParams the method returns early, leaving the list
     * empty and the selected item with no name or value.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if (settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        // 按当前情况计算出对应列表及选中的值
        String selectSong = deviceParams.getWirelessChimeSelectSong();
        // The name is set even if no list entry matches it.
        settingItemInfo.setName(selectSong);
        ArrayList<String> songListList = deviceParams.getWirelessChimeSongList();
        // Example: songs ["A", "B", "C"] with "B" selected give items A/0, B/1 and C/2, and a
        // selected item named B with value 1. If the selected name matches no entry, its value is
        // not set here. If it matches twice, the later index wins.
        for (int i = 0; i < songListList.size(); i++) {
            SettingItemInfo info = new SettingItemInfo();
            String selectList = songListList.get(i);
            info.setName(selectList);
            info.setValue(i);
            settingItemInfoList.add(info);
            if (selectSong.equals(selectList)) {
                settingItemInfo.setValue(i);
            }
        }
    }

    /**
     * The enable value is not stored here, and the SDK error code and message are dropped. Only a
     * boolean reaches showSetWirelessChimeEnable.
     */
    @Override
    public void setWirelessChimeEnable(int enable) {
        FenrofenUser.getInstance().setWirelessChimeEnable(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // The view-open check runs when the SDK replies. A message already queued is still
                // delivered if the view closes afterwards.
                if(handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_CHIME_ENABLE_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if(handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_CHIME_ENABLE_FAILED);
                }
            }
        });
    }

    @Override
    public void setWirelessChimeSelectSong(SettingItemInfo info) {
        // Only info's name goes to the SDK. Its index value is used only locally, once the change
        // succeeds.
        FenrofenUser.getInstance().setWirelessChimeSong(info.getName(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(handler != null && !view.isViewClose()) {
                    // The selection is updated before the message is posted, so the view's success
                    // handler can read the new item through getSettingItemInfo. On failure, or
                    // when the view is closed, the old selection stays.
                    settingItemInfo = info;
                    handler.sendEmptyMessage(MSG_SET_CHIME_SELECT_SONG_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if(handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_CHIME_SELECT_SONG_FAILED);
                }
            }
        });
    }

    @Override
    public void setWirelessChimeVolume(int volume) {
        // The volume is passed to the SDK unchanged, with no range check in this class.
        FenrofenUser.getInstance().setWirelessChimeVolume(volume, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_CHIME_VOLUME_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if(handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_CHIME_VOLUME_FAILED);
                }
            }
        });
    }

    @Override
    public void bindWirelessChime() {
        // Bind and unbind send no parameters from this presenter. Their results reach
        // showBindWirelessChime and showUnbindWirelessChime only as a boolean.
        FenrofenUser.getInstance().bindWirelessChime(new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_BIND_CHIME_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if(handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_BIND_CHIME_FAILED);
                }
            }
        });
    }

    @Override
    public void unbindWirelessChime() {
        FenrofenUser.getInstance().unbindWirelessChime(new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_UNBIND_CHIME_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if(handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_UNBIND_CHIME_FAILED);
                }
            }
        });
    }
}
