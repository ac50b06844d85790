/*
 * Lists the saved snapshots and recordings in a three-column grid. On every resume, initData
 * rebuilds the shared files list: it walks the screenshot folder recursively, keeps the non-empty
 * files, sorts them newest first and redraws. The empty label shows when nothing is found. A tap
 * hands the whole list and the tapped index to ScreenPreviewActivity. A long press asks for
 * confirmation, deletes the file and reloads.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrofen.sdk.bean.FileInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonDateUtils;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album: the snapshots and recordings made in live view and playback, of one device (extra "deviceID") or of
 * all, newest first. A tap opens the viewer, a long press deletes.
 */
public class ScreenShotsActivity extends BaseActivity {

    /**
     * The adapter reads this list, and initData clears and refills it in place, so the adapter
     * never needs a new list.
     */
    private final List<FileInfo> files = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shots);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up files added or removed while this screen was hidden.
        initData();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_album));
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_screen_shot, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                FileInfo info = files.get(position);
                Glide.with(ScreenShotsActivity.this).load(new File(info.getPath())).into((ImageView) holder.itemView.findViewById(R.id.iv_image));
                holder.itemView.findViewById(R.id.iv_video).setVisibility(info.getPath().endsWith(".mp4") ? View.VISIBLE : View.GONE);
                // The position is read when the tap happens, not when the row was bound, so it
                // matches the list after a reload.
                holder.itemView.setOnClickListener(v -> ScreenPreviewActivity.newInstance(ScreenShotsActivity.this, files,
                        holder.getAdapterPosition()));
                holder.itemView.setOnLongClickListener(v -> {
                    delete(files.get(holder.getAdapterPosition()));
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return files.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        files.clear();
        String deviceID = getIntent().getStringExtra("deviceID");
        // A missing "deviceID" extra passes an empty string instead of null.
        collect(new File(FileUtil.getInstance().getScreenshotPath(deviceID == null ? "" : deviceID)));
        // Sorts by descending modification time: a file changed at 2000 ms comes before one
        // changed at 1000 ms.
        files.sort((a, b) -> Long.compare(b.getChangeTime(), a.getChangeTime()));
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void collect(File dir) {
        // listFiles returns null when the folder does not exist, is not a folder or cannot be
        // read. The scan then just adds nothing.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isDirectory()) {
                collect(file);
            } else if (file.length() > 0) {
                FileInfo info = new FileInfo();
                info.setPath(file.getPath());
                info.setChangeTime(file.lastModified());
                info.setTime(CommonDateUtils.paserTimeToYMD(this, file.lastModified()));
                files.add(info);
            }
        }
    }

    private void delete(FileInfo info) {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_delete_image), getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    // The list is reloaded only when the delete succeeds. On failure, the grid
                    // stays as it was and no message is shown.
                    if (new File(info.getPath()).delete()) {
                        initData();
                    }
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }
}
