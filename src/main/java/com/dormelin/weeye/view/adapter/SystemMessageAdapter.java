/*
 * Binds system messages with a formatted time and text and, in edit mode, a check mark for each
 * message whose id is in checkedIDs. Switching edit mode on or off clears the checks, and taps
 * toggle ids. removeMessages filters the data and the checked ids together, so no check survives
 * for a deleted message.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.sdk.bean.SystemMessage;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The system messages: time and text; in the edit mode a tap checks a message for deletion.
 */
public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> {
    /**
     * Built once with the device's default locale; the creation date is read as milliseconds since
     * the epoch, as new Date(long) takes them.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Each id appears at most once, since a tap adds an id only after failing to remove it.
     */
    private final List<Long> checkedIDs = new ArrayList<>();
    private boolean editStatus;

    public SystemMessageAdapter(int layoutResId, List<SystemMessage> data) {
        super(layoutResId, data);
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        checkedIDs.clear();
        notifyDataSetChanged();
    }

    /** The ids of the messages checked in the edit mode. */
    public ArrayList<Long> getCheckedIDs() {
        // Returns a copy, so the caller can hold or change it while taps keep editing the
        // adapter's own list.
        return new ArrayList<>(checkedIDs);
    }

    /** Drops these messages (deleted). */
    public void removeMessages(List<Long> msgIDs) {
        List<SystemMessage> left = new ArrayList<>();
        for (SystemMessage message : getData()) {
            if (!msgIDs.contains(message.getMsgID())) {
                left.add(message);
            }
        }
        // Keeps the checks in step with the data; ids that were not checked are ignored.
        checkedIDs.removeAll(msgIDs);
        setNewData(left);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessage item) {
        View view = helper.getConvertView();
        ImageView check = view.findViewById(R.id.select_img);
        check.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        check.setImageResource(checkedIDs.contains(item.getMsgID()) ? R.drawable.icon_alert_selected : R.drawable.icon_alert_no_select);
        ((TextView) view.findViewById(R.id.tv_msg_time)).setText(format.format(new Date(item.getCreateDate())));
        ((TextView) view.findViewById(R.id.tv_msg_content)).setText(item.getContent());
        view.setOnClickListener(v -> {
            if (editStatus) {
                // remove returns false when the id was not checked, and only then is it added, so
                // one tap toggles the mark; outside edit mode the click does nothing.
                if (!checkedIDs.remove(item.getMsgID())) {
                    checkedIDs.add(item.getMsgID());
                }
                notifyDataSetChanged();
            }
        });
    }
}
