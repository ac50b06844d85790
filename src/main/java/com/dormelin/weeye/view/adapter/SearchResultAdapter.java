/*
 * Drives a list of discovered cameras where each row shows a name, an owner label, an icon and an
 * action button whose text, colour and enabled state follow the integer add status of its
 * CameraInfo. convert maps that status to the row's look and can itself raise it to 1 when the
 * owner matches the signed-in user. Button and rename-icon taps hand the row's model to the
 * caller's DealImpl. The other public methods find items in the shared data list by name, serial
 * number or device ID, change them in place and refresh the list.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.LoginFormatUtils;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<CameraInfo, SearchResultAdapter.CameraAddHolder> {

    private Context context;
    private DealImpl mDealImpl;
    /**
     * Widest width in pixels measured for a status 2 button. It stays 0 until one is laid out and
     * only ever grows; the buttons of statuses 4 and 5 are stretched to it.
     */
    private int maxBtnWidth;

    public SearchResultAdapter(Context context, DealImpl dealImpl){
        super(R.layout.itemn_scan_camera);
        this.context=context;
        this.mDealImpl = dealImpl;
    }

    @Override
    protected void convert(CameraAddHolder holder, CameraInfo cameraInfo) {
        holder.name_text.setText(cameraInfo.getDeviceName());
        // The owner label is '--' when the device is not status 1 and has no account, the 'my
        // camera' text for status 1, and otherwise the account, masked if it looks like a mobile
        // number.
        if (cameraInfo.getAddStatus() != 1 && TextUtils.isEmpty(cameraInfo.getUserAccount())) {
            holder.account_txt.setText("--");
        } else {
            if (cameraInfo.getAddStatus() == 1) {
                holder.account_txt.setText(context.getString(R.string.add_my_camera));
            } else {
                if (cameraInfo.getUserAccount().equals("null")) {
                    holder.account_txt.setText("--");
                } else {
                    if (LoginFormatUtils.isMobileNOs(cameraInfo.getUserAccount())) {
                        holder.account_txt.setText(dealPhoneNumber(cameraInfo.getUserAccount()));
                    } else {
                        holder.account_txt.setText(cameraInfo.getUserAccount());
                    }
                    // A device whose account equals the signed-in user's is relabelled and
                    // promoted to status 1 in the model itself. The rest of this bind, later binds
                    // and getMyDeviceCount then all treat it as the user's own.
                    if (FenrofenUser.getInstance().getUserInfo().getUserAccount().equals(cameraInfo.getUserAccount())) {
                        holder.account_txt.setText(context.getString(R.string.add_my_camera));
                        cameraInfo.setAddStatus(1);
                        Logger.i(TAG, "addDevice--AddStatus--31--DeviceName: " + cameraInfo.getDeviceName());
                    }
                }
            }
        }
        // Statuses 2 and 3 fall back to the IPC default icon while loading or on failure. Every
        // other status uses the other default, including a device just promoted to 1.
        switch (cameraInfo.getAddStatus()) {
            case 2:
                holder.device_img.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
                break;
            case 3:
                holder.device_img.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
                break;
            default:
                holder.device_img.getHierarchy().setFailureImage(R.mipmap.ic_default_n, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_n, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
                break;
        }
        if (cameraInfo.getAddStatus() == 6) {//添加失败

            holder.btn_add.setVisibility(View.VISIBLE);
            holder.iv_edit_device_name.setVisibility(View.GONE);
            holder.btn_add.setBackgroundResource(R.drawable.btn_common_big);
            holder.btn_add.setText(context.getString(R.string.toast_add_fail));
            holder.btn_add.setEnabled(true);
        } else if (cameraInfo.getAddStatus() == 7) {//网关设备上限
            holder.btn_add.setVisibility(View.VISIBLE);
            holder.iv_edit_device_name.setVisibility(View.GONE);
            holder.btn_add.setBackgroundResource(R.drawable.btn_common_big);
            holder.btn_add.setText(context.getString(R.string.toast_add_fail));
            holder.btn_add.setEnabled(true);
        } else if (cameraInfo.getAddStatus() == 1) {
            if (TextUtils.isEmpty(cameraInfo.getDeviceID())) {
                holder.btn_add.setVisibility(View.VISIBLE);
                holder.btn_add.setText(mContext.getText(R.string.com_added));
                holder.btn_add.setBackgroundResource(R.drawable.shape_rectangle_gray);
                holder.iv_edit_device_name.setVisibility(View.GONE);
                holder.btn_add.setEnabled(false);
            } else {
                holder.btn_add.setVisibility(View.GONE);
                holder.iv_edit_device_name.setVisibility(View.VISIBLE);
                holder.btn_add.setBackgroundResource(R.drawable.shape_rectangle_gray);
                holder.btn_add.setEnabled(false);
            }

        } else if (cameraInfo.getAddStatus() == 4) {
            // Statuses 4 and 5 show a disabled gray button, widened to maxBtnWidth once a status 2
            // button has been measured, so the buttons line up.
            holder.iv_edit_device_name.setVisibility(View.GONE);
            holder.btn_add.setVisibility(View.VISIBLE);
            holder.btn_add.setBackgroundResource(R.drawable.shape_rectangle_gray);
            holder.btn_add.setText(context.getString(R.string.add_shared));
            if (maxBtnWidth != 0) {
                holder.btn_add.setWidth(maxBtnWidth);
            }
            holder.btn_add.setEnabled(false);

        } else if (cameraInfo.getAddStatus() == 5) {
            holder.iv_edit_device_name.setVisibility(View.GONE);
            holder.btn_add.setVisibility(View.VISIBLE);
            holder.btn_add.setBackgroundResource(R.drawable.shape_rectangle_gray);
            holder.btn_add.setText(context.getString(R.string.add_sharing));
            if (maxBtnWidth != 0) {
                holder.btn_add.setWidth(maxBtnWidth);
            }
            holder.btn_add.setEnabled(false);

        } else if (cameraInfo.getAddStatus() == 2 || cameraInfo.getAddStatus() == 3) {
            // Statuses 2 and 3 leave the button enabled so the user can act on the device.
            holder.iv_edit_device_name.setVisibility(View.GONE);
            holder.btn_add.setBackgroundResource(R.drawable.btn_common_big);
            holder.btn_add.setVisibility(View.VISIBLE);
            holder.btn_add.setEnabled(true);
            if (cameraInfo.getAddStatus() == 2) {
                holder.btn_add.setText(context.getString(R.string.add_device_not_shared));
                // getWidth returns 0 until the button has been laid out. A wider measurement is
                // stored and the whole list is rebound on a later turn of the message loop, after
                // this bind, so rows in statuses 4 and 5 can take the new width. Because
                // maxBtnWidth only grows, the refreshes stop once no wider button is measured.
                int width = holder.btn_add.getWidth();
                if (maxBtnWidth < width) {
                    maxBtnWidth = width;
                    new Handler().post(() -> notifyDataSetChanged());
                }
            } else {
                holder.btn_add.setText(context.getString(R.string.com_add));
            }
        }
        // The model travels as the view's tag and the listener reads it back on click, so a
        // recycled row acts on whichever item it was last bound to.
        holder.iv_edit_device_name.setTag(cameraInfo);
        holder.iv_edit_device_name.setOnClickListener((view) -> {
            CameraInfo info = (CameraInfo) view.getTag();
            mDealImpl.onEditDeviceClick(info);
        });
        holder.btn_add.setTag(cameraInfo);
        holder.btn_add.setOnClickListener((view) -> {
            CameraInfo tag = (CameraInfo) view.getTag();
            // Status 7 also shows the gateway-limit dialog, and dealDevice still runs afterwards.
            if(tag.getAddStatus() == 7)
            {
                CommonUtils.showDialog(context, context.getString(R.string.device_gateway_add_over_limit), (dialog,which) -> dialog.dismiss(),true);
            }
            this.mDealImpl.dealDevice(tag);
            // A status 2 device moves to 5 right after dealDevice, so the row redraws with the
            // disabled 'sharing' button.
            if (tag.getAddStatus() == 2) {
                tag.setAddStatus(5);
                this.notifyDataSetChanged();
            }
        });
        // Only the row at layout position 0 shows the top divider.
        if (holder.getLayoutPosition() == 0) {
            holder.getConvertView().findViewById(R.id.item_top_line).setVisibility(View.VISIBLE);
        } else {
            holder.getConvertView().findViewById(R.id.item_top_line).setVisibility(View.GONE);
        }

        // The final button visibility overrides the status branches above: device type 9 never
        // shows it, a status 1 row with a device ID hides it, and everything else shows it.
        if (cameraInfo.getDevTypeID() == 9) {
            holder.btn_add.setVisibility(View.GONE);
        } else {
            if (cameraInfo.getAddStatus() == 1 && !TextUtils.isEmpty(cameraInfo.getDeviceID())) {
                holder.btn_add.setVisibility(View.GONE);
            } else {
                holder.btn_add.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Updates the status and device ID of the first item whose device name equals deviceName, then
     * rebinds the whole list. With no match, or no data, nothing changes and no refresh happens.
     */
    public void setStatus(String deviceName, int status, String deviceId) {
        if (getData() == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getDeviceName().equals(deviceName)) {
                getData().get(i).setAddStatus(status);
                getData().get(i).setDeviceID(deviceId);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Works like the three-argument form but leaves the device ID untouched.
     */
    public void setStatus(String deviceName, int status) {
        if (getData() == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getDeviceName().equals(deviceName)) {
                getData().get(i).setAddStatus(status);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Matches by serial number instead of by name; only the first match is updated.
     */
    public void setStatusBySn(String sn, int status) {
        if (getData() == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getSnNum().equals(sn)) {
                getData().get(i).setAddStatus(status);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Inserts only when no item already has the same serial number. The insert notice adds the
     * header count because adapter positions include header rows: data index 0 with one header is
     * announced as position 1.
     */
    public void addCameraData(int position, CameraInfo cameraInfo) {
        if (!IsExists(cameraInfo)) {
            mData.add(position, cameraInfo);
            notifyItemInserted(position + getHeaderLayoutCount());
        }
    }

    /**
     * Returns true as soon as any item's serial number equals the given one; an empty or absent
     * list means false.
     */
    private boolean IsExists(CameraInfo cameraInfo) {
        if (getData() == null || getData().size() == 0) {
            return false;
        } else {
            for (int i = 0; i < getData().size(); i++) {
                if (cameraInfo.getSnNum().equals(getData().get(i).getSnNum())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Row holder whose fields ButterKnife fills through the matching view-binding class when the
     * holder is constructed.
     */
    public class CameraAddHolder extends BaseViewHolder {
        @BindView(R.id.scan_camera_name)
        public TextView name_text;
        @BindView(R.id.scan_camera_type)
        public TextView account_txt;
        @BindView(R.id.add_cameraclick)
        public TextView btn_add;
        @BindView(R.id.device_img)
        public SimpleDraweeView device_img;
        @BindView(R.id.iv_edit_device_name)
        public ImageView iv_edit_device_name;

        public CameraAddHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Counts items at status 1. This includes devices that convert promoted after matching the
     * signed-in account, so the result can grow once those rows have been bound.
     */
    public int getMyDeviceCount() {
        int count = 0;
        List<CameraInfo> list = getData();
        for (CameraInfo cameraInfo : list) {
            if (cameraInfo.getAddStatus() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Copies the new name onto the first item with the same device ID. The list is refreshed even
     * when nothing matched.
     */
    public void changeDeviceName(CameraInfo cameraInfo) {
        if (getData() == null) {
            return;
        }
        List<CameraInfo> list = getData();
        for (CameraInfo info : list) {
            if (info.getDeviceID().equals(cameraInfo.getDeviceID())) {
                info.setDeviceName(cameraInfo.getDeviceName());
                break;
            }
        }
        notifyDataSetChanged();
    }

    //手机号隐私数字
    private String dealPhoneNumber(String phoneNumber) {
        // Replaces the characters at indices 3 to 6 with '*' and adds a space after indices 2 and
        // 6 unless that is the last character. For example, '12345678901' becomes '123 **** 8901'
        // and '12345' becomes '123 **'. Empty or null input yields null.
        if (!TextUtils.isEmpty(phoneNumber)) {
            int length = phoneNumber.length();
            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                if (i > 2 && i < 7) {
                    strBuilder.append("*");
                } else {
                    strBuilder.append(phoneNumber.charAt(i));
                }
                if ((i == 2 || i == 6) && i != length - 1) {
                    strBuilder.append(" ");
                }
            }
            return strBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * Callbacks for the screen hosting the list: dealDevice receives the model of a row whose
     * action button was tapped, and onEditDeviceClick the model behind a tapped rename icon.
     */
    public interface DealImpl {
        void dealDevice(CameraInfo cameraInfo);
        void onEditDeviceClick(CameraInfo info);
    }

}
