package com.dormelin.weeye.view.fragment;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * The audio/video tracks of the cloud player. Only its holder interface is used: the player (CloudPlayerFragment)
 * hands out its tracks and selects them.
 */
public final class TracksFragment {
    private TracksFragment() {
    }

    public interface ITrackHolder {
        ITrackInfo[] getTrackInfo();

        int getSelectedTrack(int trackType);

        void selectTrack(int stream);

        void deselectTrack(int stream);
    }
}
