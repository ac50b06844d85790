/*
 * Binds a list of WifiInfo entries into RecyclerView rows. Each row shows the decoded SSID, a
 * signal icon picked by strength, and a check mark on the row whose decoded SSID equals
 * current_wifi_name. Tapping a row opens a dialog with that SSID, a password field and a
 * show-password checkbox. Changing the current name through the setter redraws every row, so the
 * check mark moves to the matching row.
 */
package com.dormelin.weeye.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.sdk.utils.BaseUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.WifiInfo;

import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiHolder> {

    private Context context;
    private List<WifiInfo> wifiInfoList;
    /**
     * Compared with equals against each row's decoded SSID in onBindViewHolder; at most rows with
     * that exact text get the check mark.
     */
    private String current_wifi_name = "";

    public WifiListAdapter(Context context, List<WifiInfo> wifiInfoList)
    {
        this.context = context;
        // The list reference is kept as given, so later changes to it show only after one of the
        // adapter's notify calls.
        this.wifiInfoList = wifiInfoList;
    }

    public String getCurrent_wifi_name() {
        return current_wifi_name;
    }

    public void setCurrent_wifi_name(String current_wifi_name) {
        this.current_wifi_name = current_wifi_name;
        // A full refresh is used because the rows that gain and lose the check mark are not
        // tracked by position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WifiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wifi_list,parent, false);
        return new WifiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WifiHolder holder, int position) {
        final WifiInfo wifiInfo = wifiInfoList.get(position);
        holder.tv_wifi_name.setText(BaseUtils.getDecodeString(wifiInfo.getSsid()));
        // Bands of 20: for example 75 picks ic_wifi_3, 20 picks ic_wifi_1 and 19 picks ic_wifi_0;
        // a negative value matches no branch, so a recycled holder keeps whatever icon it was last
        // given.
        int sig = wifiInfo.getSig();
        if (sig >= 80) {
            holder.iv_wifi_signal.setImageResource(R.drawable.ic_wifi_4);
        } else if (sig >= 60) {
            holder.iv_wifi_signal.setImageResource(R.drawable.ic_wifi_3);
        } else if (sig >= 40) {
            holder.iv_wifi_signal.setImageResource(R.drawable.ic_wifi_2);
        } else if (sig >= 20) {
            holder.iv_wifi_signal.setImageResource(R.drawable.ic_wifi_1);
        } else if (sig >= 0) {
            holder.iv_wifi_signal.setImageResource(R.drawable.ic_wifi_0);
        }
        // Both branches set visibility because holders are reused; without the GONE branch a
        // recycled row could keep another network's check mark.
        if (BaseUtils.getDecodeString(wifiInfo.getSsid()).equals(current_wifi_name)) {
            holder.iv_is_checked.setVisibility(View.VISIBLE);
        }
        else {
            holder.iv_is_checked.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so it captures the wifiInfo for this position rather
        // than one from an earlier bind of the same holder.
        holder.wifiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View dialogView = layoutInflater.inflate(R.layout.dialog_wifi_list, null);
                TextView tvSsid = dialogView.findViewById(R.id.tv_ssid);
                EditText et_pwd = dialogView.findViewById(R.id.et_pwd);
                CheckBox box = dialogView.findViewById(R.id.cb_show_pwd);

                TextView tvNegative = dialogView.findViewById(R.id.negativeButton);
                TextView tvPositive = dialogView.findViewById(R.id.positiveButton);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setView(dialogView);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                // Texts and listeners are set after show; they act on views inside dialogView,
                // which the dialog already holds, so the order does not change what appears.
                alertDialog.show();

                tvSsid.setText(BaseUtils.getDecodeString(wifiInfo.getSsid()));

                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checked shows the typed characters; unchecked sets the text class with
                        // the password variation, which masks them again.
                        if (isChecked) {
                            et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        }
                        else {
                            et_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                    }
                });

                tvNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                tvPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the text is read; the EditText object
                        // still holds what was typed.
                        alertDialog.dismiss();
                        String pwd = et_pwd.getText().toString();
                        Log.i("tag", "---获取pwd");
                        if (TextUtils.isEmpty(pwd)) {

                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return wifiInfoList.size();
    }

    /**
     * Looks up the three child views once per inflated row so each bind reuses them instead of
     * searching the tree again.
     */
    class WifiHolder extends RecyclerView.ViewHolder {
        View wifiView;
        private TextView tv_wifi_name;
        private ImageView iv_wifi_signal;
        private ImageView iv_is_checked;

        public WifiHolder(View wifiView) {
            super(wifiView);
            this.wifiView = wifiView;
            tv_wifi_name = wifiView.findViewById(R.id.tv_wifi_name);
            iv_wifi_signal = wifiView.findViewById(R.id.iv_wifi_signal);
            iv_is_checked = wifiView.findViewById(R.id.iv_is_checked);
        }
    }
}
