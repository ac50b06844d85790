package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SleepMethodInfo;

import java.util.ArrayList;

/**
 * The ways a camera can sleep, one per row; the current one (by its type) is ticked. A tap on a row hands its
 * position to the callback, with whether it is the current one.
 */
public class SleepModeAdapter extends RecyclerView.Adapter<SleepModeAdapter.Holder> {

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
        this.sleepMethmodInfos = sleepMethmodInfos == null ? new ArrayList<>() : sleepMethmodInfos;
    }

    /** The current mode's type ("off", "on", "time", "geographic"). */
    public void setSleepMode(String sleepMode) {
        this.sleepMode = sleepMode;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_setting_select, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SleepMethodInfo info = sleepMethmodInfos.get(position);
        boolean checked = info.getType().equals(sleepMode);
        holder.tvName.setText(info.getName());
        holder.tvDesc.setText(info.getDesc());
        holder.ivCheck.setImageResource(checked ? R.drawable.ic_checkbox_circle_big_p : R.drawable.ic_checkbox_circle_big_n);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                callback.onChangeType(pos, sleepMethmodInfos.get(pos).getType().equals(sleepMode));
            }
        });
    }

    @Override
    public int getItemCount() {
        return sleepMethmodInfos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvDesc;
        final ImageView ivCheck;

        Holder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvDesc = view.findViewById(R.id.tv_des);
            ivCheck = view.findViewById(R.id.iv_select);
        }
    }
}
