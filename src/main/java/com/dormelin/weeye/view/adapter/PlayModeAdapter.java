/*
 * Supplies a pager with a fragment list built once in the constructor: a live page, an SD playback
 * page and, under conditions, a third PlaybackSdFragment created with index 2. getPageTitle
 * indexes titles by the same position, so titles needs at least as many entries as there are
 * fragments.
 */
package com.dormelin.weeye.view.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.fragment.PlaybackSdFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayModeAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private List<BasePlayFragment> fragments;
    private final CameraInfo cameraInfo;
    private SingleVideoPlayPresenter presenter;

    public PlayModeAdapter(FragmentManager fm, SingleVideoPlayPresenter presenter, String[] titles, CameraInfo cameraInfo) {
        super(fm);
        this.titles = titles;
        fragments = new ArrayList<>();
        this.cameraInfo = cameraInfo;
        this.presenter = presenter;
        initFragments();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public BasePlayFragment getItem(int position) {
        return fragments.get(position);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(LiveFragment.newInstance(presenter, 0));
        fragments.add(PlaybackSdFragment.newInstance(presenter, 1));
        // True only when getCloudStorageEnable returns 1.
        boolean closedCloudStorage = CustomUiManager.getCloudStorageEnable(presenter.getContext()) == 1 ? true : false;
        // The third page also requires the camera's cst to be 1 and the camera not held as a
        // friend.
        if (closedCloudStorage && cameraInfo.getCst() == 1 && !cameraInfo.isAsFriend()) {
            fragments.add(PlaybackSdFragment.newInstance(presenter, 2));
        }
    }
}
