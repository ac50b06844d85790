/*
 * A full-screen pager over a list of files. newInstance puts the list, the start position and
 * isDeviceRecord into the intent. onCreate reads them back and makes one fragment per file: a
 * video fragment when the path ends in ".mp4", otherwise an image fragment. A title such as "3 of
 * 5" follows the current page.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrofen.sdk.bean.FileInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.PreViewImageFragment;
import com.dormelin.weeye.view.fragment.PreViewVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of pictures and videos (.mp4), swiping from one to the next.
 */
public class ScreenPreviewActivity extends BaseActivity {

    private ArrayList<FileInfo> fileInfos;

    public static void newInstance(Context context, List<FileInfo> fileInfos, int position) {
        // With no flag given, the files count as device recordings.
        newInstance(context, fileInfos, position, true);
    }

    /** isDeviceRecord: the files were recorded from a device (not received in the customer-service chat). */
    public static void newInstance(Context context, List<FileInfo> fileInfos, int position, boolean isDeviceRecord) {
        // The list is copied into an ArrayList because the intent stores it as Serializable. Every
        // FileInfo must therefore serialize, and onCreate casts it back to ArrayList<FileInfo>.
        context.startActivity(new Intent(context, ScreenPreviewActivity.class)
                .putExtra("fileInfos", new ArrayList<>(fileInfos))
                .putExtra("position", position)
                .putExtra("isDeviceRecord", isDeviceRecord));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_preview);
        fileInfos = (ArrayList<FileInfo>) getIntent().getSerializableExtra("fileInfos");
        // Defaults to true, the same value the three-argument newInstance passes.
        boolean isDeviceRecord = getIntent().getBooleanExtra("isDeviceRecord", true);
        TextView tvTitle = findViewById(R.id.tv_title);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With this behavior, only the fragment on screen is resumed; the neighbouring pages stay
        // merely started.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                FileInfo info = fileInfos.get(position);
                // The suffix test is case-sensitive, so "clip.MP4" opens as an image.
                return info.getPath().endsWith(".mp4") ? PreViewVideoFragment.newInstance(info, isDeviceRecord)
                        : PreViewImageFragment.newInstance(info);
            }

            @Override
            public int getCount() {
                return fileInfos.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvTitle.setText(getString(R.string.user_preview_index, position + 1, fileInfos.size()));
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Jumping without animation may not fire onPageSelected, for example when the position is
        // already 0. That is why the title is set by hand on the next line.
        viewPager.setCurrentItem(position, false);
        // The index is 1-based: position 2 of 5 files passes 3 and 5 to user_preview_index.
        tvTitle.setText(getString(R.string.user_preview_index, position + 1, fileInfos.size()));
    }
}
