/*
 * Base of the playback pages. Subclasses supply the alarm list and the day title, must set
 * fragmentView, and call initView with the feature controls' handler. The presenter is handed in
 * through setPresenter. The host activity must implement SingleVideoPlayContract.View, and it
 * receives the seeks chosen in the alarm list. The alarm panel holds the records given through
 * refreshAlarmList and marks the one that refreshSelectVideoRec reports as playing. Tapping a row
 * marks it and asks the host to seek there.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.widget.playcontrolview.BasePlayControlView;
import com.dormelin.weeye.view.widget.playcontrolview.EmptyFeatureView;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlImp;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A playback page of the live-view screen (SD card or cloud): its feature buttons (calendar, alarms, snapshot,
 * record...) and the panel listing the alarms of the played day, whose items seek the video to them.
 */
public abstract class PlaybackFragment extends BasePlayFragment {
    /**
     * Two rows of three buttons on each pager page.
     */
    private static final int FEATURES_PER_PAGE = 6;

    /**
     * Must be set through setPresenter before initView, or no feature page is built.
     */
    protected SingleVideoPlayPresenter presenter;
    protected View fragmentView;
    @BindView(R.id.rl_alarm)
    public View rl_alarm;
    /**
     * The host activity, cast in onAttach. It is null before attach, which the row click checks.
     */
    private SingleVideoPlayContract.View viewCallback;
    private final AlarmAdapter alarmAdapter = new AlarmAdapter();

    public void setPresenter(SingleVideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    public SingleVideoPlayContract.View getViewCallback() {
        return viewCallback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // SingleVideoPlayContract.View.
        viewCallback = (SingleVideoPlayContract.View) context;
    }

    /** The list of the alarm panel. */
    public abstract RecyclerView getAlarmRecyclerView();

    /** Writes the played day over the alarm panel. */
    public abstract void setEventTimeView();

    /** Lays the feature buttons out on the pages of R.id.vp_playback and sets up the alarm panel. */
    protected void initView(LayoutInflater inflater, PlayControlImp controlImp) {
        RecyclerView alarmList = getAlarmRecyclerView();
        // The alarm list is set up before the presenter check, so it works even when no feature
        // pages are built.
        alarmList.setLayoutManager(new LinearLayoutManager(getContext()));
        alarmList.setAdapter(alarmAdapter);
        if (presenter == null) {
            return;
        }
        // featuresViews and views are inherited fields. views is replaced on each call, while
        // featuresViews is the list returned by PlayControlViewUtil and is padded in place.
        featuresViews = PlayControlViewUtil.getPlaybackControlView(getContext(), presenter.getCameraInfo(), controlImp);
        views = new ArrayList<>();
        if (featuresViews == null || featuresViews.isEmpty()) {
            return;
        }
        // Pads with EmptyFeatureView to a multiple of three so the rows fill up; for example, 7
        // features become 9.
        while (featuresViews.size() % 3 != 0) {
            featuresViews.add(new EmptyFeatureView(getContext(), BasePlayControlView.ViewStyle.NORMAL, controlImp));
        }
        // Index i goes to page i / 6. It lands in the upper row, ll_common_features, when i % 6 is
        // 0 to 2, and in ll_other_features when it is 3 to 5. With 9 views, page one takes 0 to 5
        // across both rows, and page two takes 6 to 8 in its upper row, leaving its lower row
        // empty.
        for (int i = 0; i < featuresViews.size(); i++) {
            if (i % FEATURES_PER_PAGE == 0) {
                views.add(CustomUiManager.getPreviewFeatureView(getContext(), inflater));
            }
            View page = views.get(views.size() - 1);
            LinearLayout row = page.findViewById(i % FEATURES_PER_PAGE < 3 ? R.id.ll_common_features : R.id.ll_other_features);
            // Weight 1 over full size splits each row evenly among its buttons.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            lp.gravity = Gravity.CENTER;
            row.addView(featuresViews.get(i), lp);
        }
        // fragmentView must already hold the inflated layout that contains R.id.vp_playback.
        ViewPager pager = fragmentView.findViewById(R.id.vp_playback);
        // All pages stay in views, and the adapter only adds them to and removes them from the
        // pager. isViewFromObject matches by identity because instantiateItem returns the page
        // itself.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getAlarmDataCount() {
        return alarmAdapter.getItemCount();
    }

    public void showAlarmList(View panel, boolean show) {
        if (show) {
            // The day title is written only when showing, just before the panel appears.
            setEventTimeView();
        }
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.iv_close)
    public void closeAlarmList() {
        // rl_alarm is bound by ButterKnife and is null until that binding has run.
        if (rl_alarm != null) {
            showAlarmList(rl_alarm, false);
        }
    }

    /** The alarms of the played day. */
    public void refreshAlarmList(ArrayList<VideoTimeRecord> records) {
        // The list is copied, so later changes to the caller's list do not reach the adapter. The
        // mark is cleared because old positions no longer apply.
        alarmAdapter.records = new ArrayList<>(records);
        alarmAdapter.selected = -1;
        alarmAdapter.notifyDataSetChanged();
    }

    /** Marks the alarm the video plays now (the last one that started at or before the time played). */
    public void refreshSelectVideoRec(VideoTimeRecord playing) {
        // Example: records start at 08:00:00, 08:05:30 and 09:00:00, and the playing record starts
        // at 08:10:00 (29400 s). The first two start at or before it, so index 1 is marked. The
        // last match in list order wins, which is the latest start only when the records are
        // sorted by time. If every record starts later, nothing is marked (-1).
        int at = seconds(playing.StartHour, playing.StartMinute, playing.StartSecond);
        int selected = -1;
        for (int i = 0; i < alarmAdapter.records.size(); i++) {
            VideoTimeRecord r = alarmAdapter.records.get(i);
            if (seconds(r.StartHour, r.StartMinute, r.StartSecond) <= at) {
                selected = i;
            }
        }
        // Redraws only when the mark moves.
        if (selected != alarmAdapter.selected) {
            alarmAdapter.selected = selected;
            alarmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Total seconds of hour, minute and second; for example, 1, 2, 3 gives 3723.
     */
    private static int seconds(int hour, int minute, int second) {
        return hour * 3600 + minute * 60 + second;
    }

    /** An alarm's name, as the alarm messages name it (MessageDeviceAdapter). */
    private static int eventName(int recordType) {
        // PIR and motion share one name, as do visit and call. Any type not listed falls back to
        // the generic alarm text.
        if (recordType == VideoTimeRecord.TYPE_PIR || recordType == VideoTimeRecord.TYPE_MOVE) return R.string.device_setting_motion_detection;
        if (recordType == VideoTimeRecord.TYPE_VISIT || recordType == VideoTimeRecord.TYPE_CALL) return R.string.device_visit;
        if (recordType == VideoTimeRecord.TYPE_NOISE) return R.string.device_setting_sound_detection;
        if (recordType == VideoTimeRecord.TYPE_CRY) return R.string.device_setting_cry_detection;
        if (recordType == VideoTimeRecord.TYPE_TEAR) return R.string.toast_demolitions;
        return R.string.play_event_alarm;
    }

    private class AlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<VideoTimeRecord> records = new ArrayList<>();
        /**
         * Position of the marked row, or -1 for none. It is set by refreshSelectVideoRec or by a
         * row tap.
         */
        int selected = -1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_event, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VideoTimeRecord record = records.get(position);
            TextView time = holder.itemView.findViewById(R.id.tv_event_time);
            TextView name = holder.itemView.findViewById(R.id.tv_event_name);
            // Locale.US keeps the digits ASCII whatever the device language, as in 08:05:30.
            time.setText(String.format(Locale.US, "%02d:%02d:%02d", record.StartHour, record.StartMinute, record.StartSecond));
            name.setText(eventName(record.recordType));
            // Only the marked row uses color_main.
            int color = ContextCompat.getColor(holder.itemView.getContext(), position == selected ? R.color.color_main : R.color.font_dark);
            time.setTextColor(color);
            name.setTextColor(color);
            // The position is read at tap time because the one seen at bind may be stale, while
            // the record is the one captured at bind. All rows are redrawn so the old mark loses
            // its color.
            holder.itemView.setOnClickListener(v -> {
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (viewCallback != null) {
                    viewCallback.seekAlarmVideo(record, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
