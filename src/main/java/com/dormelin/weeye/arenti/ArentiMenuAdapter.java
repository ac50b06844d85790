/*
 * RecyclerView adapter whose row i shows title i with its normal or selected icon. The adapter
 * keeps the selected index and a new-message flag itself. A row click moves the selection, redraws
 * the two affected rows and reports the new index to the listener. The row count is the smaller of
 * the title and normal-icon array lengths.
 */
package com.dormelin.weeye.arenti;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;

/**
 * Side-drawer menu of the Arenti main screen: the main tabs (devices, messages, me), the chosen one highlighted.
 */
public class ArentiMenuAdapter extends RecyclerView.Adapter<ArentiMenuAdapter.MenuHolder> {
    /**
     * The row that carries the new-message dot; no other row shows it.
     */
    private static final int MESSAGE_POSITION = 1;
    private final String[] titles;
    private final int[] normalIcons;
    private final int[] selectIcons;
    private final OnMenuClickListener listener;
    /**
     * Index of the highlighted row; 0, the first row, until a click changes it.
     */
    private int selected;
    private boolean hasNewMsg;

    public ArentiMenuAdapter(Activity activity, OnMenuClickListener listener) {
        this.titles = activity.getResources().getStringArray(R.array.menu_list);
        this.normalIcons = CustomUiManager.mainMenuNormalIcon(activity);
        this.selectIcons = CustomUiManager.mainMenuSelectIcon(activity);
        this.listener = listener;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arenti_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        boolean isSelected = position == selected;
        holder.icon.setImageResource(isSelected ? selectIcons[position] : normalIcons[position]);
        holder.title.setText(titles[position]);
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), isSelected ? R.color.color_main : R.color.font_dark));
        holder.dot.setVisibility(hasNewMsg && position == MESSAGE_POSITION ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int old = selected;
            // The holder's current position is read at click time, since the bound position may
            // have shifted after the lambda was set.
            selected = holder.getAdapterPosition();
            // Only the old and new rows are rebound; clicking the selected row rebinds it twice
            // and still calls the listener.
            notifyItemChanged(old);
            notifyItemChanged(selected);
            listener.onMenuClick(selected);
        });
    }

    /** Red dot on the messages entry. */
    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
        // Rebinds just the message row; the selection is unchanged.
        notifyItemChanged(MESSAGE_POSITION);
    }

    public int getCurrentPosition() {
        return selected;
    }

    @Override
    public int getItemCount() {
        return Math.min(titles.length, normalIcons.length);
    }

    public interface OnMenuClickListener {
        void onMenuClick(int position);
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final View dot;

        MenuHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_menu_icon);
            title = itemView.findViewById(R.id.tv_menu_title);
            dot = itemView.findViewById(R.id.v_menu_dot);
        }
    }
}
