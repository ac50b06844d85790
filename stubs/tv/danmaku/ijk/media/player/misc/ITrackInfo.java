// Stand-in for the unserved ijkplayer library: the track description IjkMediaPlayer.getTrackInfo hands out.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    // the same numbers as android.media.MediaPlayer.TrackInfo
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    int getTrackType();

    String getLanguage();

    String getInfoInline();
}
