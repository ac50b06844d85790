/*
 * Shows device songs and turns a row tap into one of three actions: a notice for a song still
 * downloading, a pause for the current song while it plays, or a play request that makes the
 * tapped song current. The shared state is curMusicId and isPlay; each tap updates them before
 * calling the host and then rebinds all rows, so the marks and icons follow. The host feeds device
 * reports in through isChangeDataBySongInfo, setCurMusicId and changeStopPlayStatus, none of which
 * refresh the rows, so it must notify afterwards.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.FenrofenMusic;

import java.util.ArrayList;

/**
 * The songs of a baby monitor: the one playing is marked; a tap plays a song or pauses the one playing. A song the
 * device is still downloading cannot be played yet.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {

    public interface SongPlayCallback {
        void continueMusicPlay(String id);

        void pauseMusicPlay();

        void showDlg(Context con, String strMsgId, String strTitleId, DialogInterface.OnClickListener listener, String btn);
    }

    private final Context context;
    private final SongPlayCallback callback;
    private ArrayList<FenrofenMusic> songInfos;
    /**
     * Starts empty and setCurMusicId turns null into empty, so no row matches before a song is
     * chosen.
     */
    private String curMusicId = "";
    /**
     * True while the current song plays; only the current row reads it, to choose the pause icon.
     */
    private boolean isPlay;

    public SongAdapter(Context context, ArrayList<FenrofenMusic> songInfos, SongPlayCallback callback) {
        this.context = context;
        this.songInfos = songInfos;
        this.callback = callback;
    }

    public ArrayList<FenrofenMusic> getSongInfos() {
        return songInfos;
    }

    public void setSongInfos(ArrayList<FenrofenMusic> songInfos) {
        this.songInfos = songInfos;
    }

    public String getCurMusicId() {
        return curMusicId;
    }

    public void setCurMusicId(String curMusicId) {
        this.curMusicId = curMusicId == null ? "" : curMusicId;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    /**
     * Linear scan that returns the first song whose id equals id, or null when the list or id is
     * null or nothing matches.
     */
    public FenrofenMusic getMusicInfoById(String id) {
        if (songInfos == null || id == null) {
            return null;
        }
        for (FenrofenMusic music : songInfos) {
            if (id.equals(music.getMusicID())) {
                return music;
            }
        }
        return null;
    }

    /** Takes the download and play state of a song into the list; true when the list changed. */
    public boolean isChangeDataBySongInfo(FenrofenMusic info) {
        FenrofenMusic music = getMusicInfoById(info.getMusicID());
        if (music == null) {
            return false;
        }
        // Compares before copying, so the result reflects the old values: a stored 40 percent not
        // playing and an incoming 40 percent playing gives true, and the stored item then reads
        // playing. info itself must not be null.
        boolean changed = music.getDownloadPercent() != info.getDownloadPercent() || music.isPlaying() != info.isPlaying();
        music.setDownloadPercent(info.getDownloadPercent());
        music.setPlaying(info.isPlaying());
        return changed;
    }

    /** No song plays any more. */
    public void changeStopPlayStatus() {
        // Clears the adapter flag and every song's own playing flag; curMusicId stays, so the
        // current row keeps its mark but shows the play icon.
        isPlay = false;
        if (songInfos != null) {
            for (FenrofenMusic music : songInfos) {
                music.setPlaying(false);
            }
        }
    }

    @NonNull
    @Override
    public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongHolder holder, int position) {
        FenrofenMusic music = songInfos.get(position);
        boolean current = curMusicId.equals(music.getMusicID());
        // Any percent under 100 counts as downloading: 99 shows the percent label and blocks
        // playing, while 100 hides the label with GONE.
        boolean downloading = music.getDownloadPercent() < 100;
        holder.name.setText(music.getMusicName());
        holder.name.setSelected(current);
        holder.state.setVisibility(current ? View.VISIBLE : View.INVISIBLE);
        holder.state.setImageResource(current && isPlay ? R.drawable.ic_baby_pause_p : R.drawable.ic_play_status_n);
        holder.percent.setVisibility(downloading ? View.VISIBLE : View.GONE);
        holder.percent.setText(context.getString(R.string.music_download_percent, music.getDownloadPercent()));
        // current and downloading are fixed at bind time; the notifyDataSetChanged after each tap
        // rebinds every row, so the next tap sees fresh values. Changes made by the host need
        // their own notify for the same effect.
        holder.itemView.setOnClickListener(v -> {
            if (downloading) {
                callback.showDlg(context, context.getString(R.string.music_downloading_title),
                        context.getString(R.string.music_downloading_message), (dialog, which) -> dialog.dismiss(),
                        context.getString(R.string.com_ok));
            } else if (current && isPlay) {
                // Only the flag changes; curMusicId stays, so the row keeps its mark and the
                // rebind shows the play icon.
                isPlay = false;
                callback.pauseMusicPlay();
                notifyDataSetChanged();
            } else {
                // Set before continueMusicPlay is called, so the rebind marks the tapped row as
                // current and playing.
                curMusicId = music.getMusicID();
                isPlay = true;
                callback.continueMusicPlay(music.getMusicID());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return songInfos == null ? 0 : songInfos.size();
    }

    static class SongHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView state;
        final TextView percent;

        SongHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_song_name);
            state = itemView.findViewById(R.id.iv_song_state);
            percent = itemView.findViewById(R.id.tv_song_percent);
        }
    }
}
