/*
 * Plays one video file in an embedded player, and a tap on the fullscreen button reopens the same
 * file in a fullscreen player. newInstance stores the path and a device-record flag in the
 * arguments. onCreateView reads them back to size, centre and set up the player with a
 * Glide-loaded thumbnail, and onPause releases all players.
 */
package com.dormelin.weeye.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenrofen.sdk.bean.FileInfo;
import com.dormelin.weeye.R;

public class PreViewVideoFragment extends BaseFragment {
    private static final String FILEPATH = "FILEPATH";
    /**
     * Public so other code can use the same key for this flag in the arguments bundle.
     */
    public static final String FLAG_IS_DEVICE_RECORD = "FLAG_IS_DEVICE_RECORD";
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;

    public static PreViewVideoFragment newInstance(FileInfo fileInfo) {
        // Uses true as the default device-record flag.
        return newInstance(fileInfo,true);
    }
    public static PreViewVideoFragment newInstance(FileInfo fileInfo,boolean isDeviceRecord) {
        PreViewVideoFragment previewVideoFragment = new PreViewVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FILEPATH, fileInfo.getPath());
        bundle.putBoolean(FLAG_IS_DEVICE_RECORD,isDeviceRecord);
        previewVideoFragment.setArguments(bundle);
        return previewVideoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_video, null, false);
        ButterKnife.bind(this, view);
        String filePath = getArguments().getString(FILEPATH);
        boolean isDeviceRecord = getArguments().getBoolean(FLAG_IS_DEVICE_RECORD);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        if (isDeviceRecord) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Centring within the FrameLayout params keeps the wrap-content player in the middle of
        // its parent.
        params.gravity = Gravity.CENTER;
        videoplayer.setLayoutParams(params);
        // Glide loads a preview from the same path into the player's thumbnail view, which shows
        // until playback starts.
        Glide.with(getActivity()).load(filePath).into(videoplayer.thumbImageView);
        videoplayer.setUp(filePath, "");
        videoplayer.fullscreenButton.setOnClickListener(v -> {
            // Releasing every player first stops the inline one, so only the fullscreen player
            // plays the file.
            Jzvd.releaseAllVideos();
            JzvdStd.startFullscreenDirectly(getActivity(), JzvdStd.class, filePath, "");
        });
        // A fully transparent colour hides the replay label's text while the view stays in place.
        videoplayer.replayTextView.setTextColor(Color.parseColor("#00000000"));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and frees playback when the fragment leaves the foreground, so the video does not
        // keep playing behind other screens.
        Jzvd.releaseAllVideos();
    }
}
