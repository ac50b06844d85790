/*
 * Shows alarm message pictures full screen in a pager, built from a serializable copy of the
 * message list and a start position passed in the launch intent. Each page is a Fresco
 * SimpleDraweeView made when needed and removed when the pager drops it. It loads the picture
 * saved on the phone if there is one, else the first usable remote address, else no URI at all.
 * The page change listener and onCreate both call showPage, which keeps the title's index and the
 * time text matched to the current page.
 */
package com.dormelin.weeye.view.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of alarm messages full screen, one page per message, starting at the tapped one; the title shows
 * its place and the bottom its time.
 */
public class ImagePagerActivity extends BaseActivity {
    private static final String EXTRA_MESSAGES = "messages";
    private static final String EXTRA_POSITION = "position";

    private List<DeviceAlarmMessage> messages;
    private TextView timeView;

    /**
     * Copies the list into an ArrayList so it can go in the intent as a Serializable extra; its
     * elements must be Serializable too.
     */
    public static void startImagePreview(Fragment fragment, int position, List<DeviceAlarmMessage> messages) {
        Intent intent = new Intent(fragment.getContext(), ImagePagerActivity.class);
        intent.putExtra(EXTRA_MESSAGES, new ArrayList<>(messages));
        intent.putExtra(EXTRA_POSITION, position);
        fragment.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // Needs the extra that startImagePreview sets, since getCount and showPage both read this
        // list.
        messages = (List<DeviceAlarmMessage>) getIntent().getSerializableExtra(EXTRA_MESSAGES);
        timeView = findViewById(R.id.tv_image_time);
        ViewPager pager = findViewById(R.id.vp_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's view is also its key, which is what instantiateItem returns.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                // A failed load shows the default picture centred inside the page, while a loaded
                // picture is fit to the centre.
                image.getHierarchy().setFailureImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.CENTER_INSIDE);
                Uri uri = imageOf(messages.get(position));
                if (uri != null) {
                    image.setImageURI(uri);
                }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view frees pages the pager no longer keeps near the current one.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The listener fires only when the item changes, so for position 0 the direct showPage
        // call is the only thing that sets the title and time.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(position, false);
        showPage(position);
    }

    private void showPage(int position) {
        // The position is zero-based, so the third of five pages shows 3 and 5 in the title
        // string.
        setTitle(getString(R.string.user_preview_index, position + 1, messages.size()));
        timeView.setText(messages.get(position).getCreateDate());
    }

    /** The message's picture: the copy kept on the phone, else its first picture address. */
    private Uri imageOf(DeviceAlarmMessage message) {
        // A local copy wins over every remote address, even when the remote list has entries.
        if (!TextUtils.isEmpty(message.getImageUrl1())) {
            return FileUtil.getFileUri(this, message.getImageUrl1());
        }
        for (String url : message.getUrList()) {
            // Empty entries and the literal text "null" are skipped. For example, the list "null",
            // "", then an address returns the address.
            if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                return Uri.parse(url);
            }
        }
        return null;
    }
}
