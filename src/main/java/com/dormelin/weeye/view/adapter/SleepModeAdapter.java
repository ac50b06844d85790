/*
 * Lists sleep methods as selectable rows and ticks the one whose type equals the stored sleep mode
 * string. The host fills the list and the mode through the setters and must refresh the view
 * itself, since neither setter notifies. A row tap only reports to the callback; nothing here
 * changes on a tap.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SleepMethodInfo;

import java.util.ArrayList;

/**
 * The ways a camera can sleep, one per row; the current one (by its type) is ticked. A tap on a row hands its
 * position to the callback, with whether it is the current one.
 */
public class SleepModeAdapter extends RecyclerView.Adapter<ItemSelectAdapter.Holder> {

    /**
     * Receives the tapped row's adapter position and whether that row was the selected mode at the
     * moment of the tap.
     */
    public interface ActionCallback {
        void onChangeType(int position, boolean checked);
    }

    private final Context context;
    private final ActionCallback callback;
    private ArrayList<SleepMethodInfo> sleepMethmodInfos = new ArrayList<>();
    private String sleepMode;

    public SleepModeAdapter(Context context, ActionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public ArrayList<SleepMethodInfo> getSleepMethmodInfos() {
        return sleepMethmodInfos;
    }

    public void setSleepMethmodInfos(ArrayList<SleepMethodInfo> sleepMethmodInfos) {
        // A null list becomes an empty one, so getItemCount and binding never meet null; a
        // non-null list is kept by reference, not copied.
        this.sleepMethmodInfos = sleepMethmodInfos == null ? new ArrayList<>() : sleepMethmodInfos;
    }

    /** The current mode's type ("off", "on", "time", "geographic"). */
    public void setSleepMode(String sleepMode) {
        this.sleepMode = sleepMode;
    }

    @Override
    public ItemSelectAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemSelectAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_setting_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemSelectAdapter.Holder holder, int position) {
        SleepMethodInfo info = sleepMethmodInfos.get(position);
        // A null sleepMode leaves every row unticked, since equals(null) is false.
        boolean checked = info.getType().equals(sleepMode);
        holder.tvName.setText(info.getName());
        holder.tvDes.setText(info.getDesc());
        holder.ivSelect.setImageResource(checked ? R.drawable.ic_checkbox_circle_big_p : R.drawable.ic_checkbox_circle_big_n);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time rather than the bound one, because rows may have
            // moved since binding; NO_POSITION during a pending layout change drops the tap.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // Rechecks the match at tap time, so a mode set after the last bind is still
                // reported right.
                callback.onChangeType(pos, sleepMethmodInfos.get(pos).getType().equals(sleepMode));
            }
        });
    }

    @Override
    public int getItemCount() {
        return sleepMethmodInfos.size();
    }
}
