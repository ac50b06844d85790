/*
 * Binds each CameraInfo in the chime's device list to a row that shows the device name and serial
 * number. A tap on the row's remove control is forwarded to the contract view, which shows the
 * removal dialog for that camera. The Holder looks up its three text views once per row, so
 * convert only sets text and a listener.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.setting.chime.ChimeDeviceListContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

public class ChimeDeviceListAdapter extends BaseQuickAdapter<CameraInfo, ChimeDeviceListAdapter.Holder> {
    /**
     * Receives remove requests; the adapter only passes on the camera and leaves confirmation and
     * removal to this view.
     */
    private ChimeDeviceListContract.View view;
    public ChimeDeviceListAdapter(ChimeDeviceListContract.View view) {
        super(R.layout.item_chime_devicelist);
        this.view = view;
    }

    @Override
    protected void convert(Holder holder, CameraInfo cameraInfo) {
        holder.deviceType.setText(cameraInfo.getDeviceName());
        holder.sn.setText(cameraInfo.getSnNum());
        holder.remove.setOnClickListener(view1 -> {
            view.showRemoveDialog(cameraInfo);
        });
    }

    public class Holder extends BaseViewHolder {
        private TextView deviceType;
        private TextView sn;
        private TextView remove;

        public Holder(View itemView) {
            super(itemView);
            deviceType = itemView.findViewById(R.id.deviceType);
            sn = itemView.findViewById(R.id.sn);
            remove = itemView.findViewById(R.id.remove);
        }
    }
}
