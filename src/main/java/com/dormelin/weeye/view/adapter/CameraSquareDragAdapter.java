/*
 * Binds the device list into draggable cards and picks a layout for each device from its type ID
 * and class: voice bell, chime, ordinary camera or NVR. Each card's buttons either start
 * activities directly or go through the CameraSquareContract.View callbacks. The nested
 * ItemDragHelperCallback passes drag steps to onMove. onMove reorders the backing list and saves
 * the new order through CommonUtils.saveDeviceListOrder. Holders are reused across device types,
 * so convert first hides the parts that only some layouts show, and each branch then shows what it
 * needs.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.device.CameraSquareContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.AnimationUtils;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.device.VoiceBellCallActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatus2Activity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeMainActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSettingActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity;

import java.util.Collections;

/**
 * Grid adapter for the draggable device cards; view is the screen's contract and may be null,
 * which several click handlers check before using it.
 */
public class CameraSquareDragAdapter extends BaseQuickAdapter<BaseDeviceInfo, CameraSquareDragAdapter.DragCameraHolder> {
    /**
     * Set by a cloud icon tap to the tapped camera and then put into the launch bundle; one field
     * shared by all cards, so it holds only the last tapped camera.
     */
    private CameraInfo mCameraInfo;
    private ViewOutlineProvider viewOutlineProvider = null;
    /**
     * Routes dialogs and launches that return a result; the delete, cloud and chime setting
     * handlers skip the call when it is null.
     */
    private CameraSquareContract.View view;
    /**
     * Created once and shared by every card; each card tap replaces its listener before starting
     * it, so only the latest tap's listener runs when the animation ends.
     */
    private AnimationSet animationSet;

    public CameraSquareDragAdapter(CameraSquareContract.View view) {
        super(R.layout.item_drag_square_camera);
        this.view = view;
        animationSet = AnimationUtils.getScaleAnimation();
    }

    @Override
    protected void convert(DragCameraHolder holder, final BaseDeviceInfo deviceInfo) {
        // Reset first because a recycled holder may still show the chime layout or the status line
        // from the device bound to it before.
        holder.layoutChime.setVisibility(View.GONE);
        holder.tvDeviceStatusSmall.setVisibility(View.GONE);
        if (deviceInfo instanceof CameraInfo && deviceInfo.getDevTypeID() == 6) {
            // VoiceBell
            final CameraInfo cameraInfo = (CameraInfo) deviceInfo;
            showVoiceBellView(holder, cameraInfo);
        } else if (deviceInfo.getDevTypeID() == 9) {
            showChimeView(holder, deviceInfo);
        } else {
            if (deviceInfo instanceof CameraInfo && deviceInfo.getDevTypeID() != 1) {
                // IPC
                CameraInfo cameraInfo = (CameraInfo) deviceInfo;
                showCommonCameraView(holder, cameraInfo);
            } else if (deviceInfo instanceof NVRInfo && deviceInfo.getDevTypeID() == 1) {
                // NVR
                showNVRView(holder, deviceInfo);
            }
        }

        // 云存储相关显示逻辑
        boolean cloudEnable = CustomUiManager.getCloudStorageEnable(mContext) == 1;
        // This step can only hide the icon; showCommonCameraView is the only place that makes it
        // visible. For chime and NVR cards it is the only cloud handling.
        if (!cloudEnable || deviceInfo.getCst() != 1) {
            holder.iv_cloud.setVisibility(View.GONE);
        }

        // Chimes (type 9) get their own delete dialog; nothing happens while view is null.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view != null) {
                    if (deviceInfo.getDevTypeID() == 9) {
                        view.showDeleteChimeDialog(deviceInfo);
                    } else {
                        view.showDeleteDeviceDialog(deviceInfo);
                    }
                }
            }
        });
    }

    /**
     * Casts to CameraInfo, so a type 9 device has to be a CameraInfo instance or this throws
     * ClassCastException. The chime layout replaces the NVR layout, and tapping it opens
     * ChimeMainActivity.
     */
    private void showChimeView(DragCameraHolder holder, BaseDeviceInfo deviceInfo) {
        final CameraInfo cameraInfo = (CameraInfo) deviceInfo;
        holder.sdvChime.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
        holder.tvNameChime.setText(deviceInfo.getDeviceName());
        holder.layoutChime.setVisibility(View.VISIBLE);
        holder.layout_nvr.setVisibility(View.GONE);
        holder.layoutChime.setOnClickListener(view -> {
            ChimeMainActivity.start(mContext, cameraInfo);
        });
        // 判断设备是否要升级
        if (cameraInfo.isUpdateVersion()) {
            holder.imgSettingChime.setImageResource(R.drawable.btn_red_setting);
        } else {
            holder.imgSettingChime.setImageResource(R.drawable.btn_home_setting);
        }
        holder.imgSettingChime.setOnClickListener(view -> {
            // Stores the chime as the current camera in the FenrofenUser singleton before
            // ChimeSettingActivity is started for result with request code 41.
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
            Intent intent = new Intent(mContext, ChimeSettingActivity.class);
            if (this.view != null) {
                this.view.goActivityForResult(intent, 41);
            }
        });
    }

    /**
     * Shows the NVR layout in place of the device image; the card tap hands the NVR to
     * view.goSettingActivity.
     */
    private void showNVRView(DragCameraHolder holder, BaseDeviceInfo info) {
        NVRInfo nvrInfo = (NVRInfo) info;
        holder.nvr_name_text.setText(info.getDeviceName());
        holder.nvrImg.setImageURI(Uri.parse(info.getDeviceIcon()));
        holder.layout_nvr.setVisibility(View.VISIBLE);
        holder.sdv_device_img.setVisibility(View.GONE);
        // The click handler reads the NVR from the tag at click time, so a recycled holder always
        // opens the device it is bound to now.
        holder.layout_nvr.setTag(nvrInfo);
        holder.layout_nvr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NVRInfo tag = (NVRInfo) v.getTag();
                view.goSettingActivity(tag);
            }
        });
        // NVR
        if (nvrInfo.getUserID() == FenrofenUser.getInstance().getUserInfo().getUserID()) {
            holder.nvr_name_text.setTextColor(ContextCompat.getColor(mContext, R.color.font_dark));
        } else {
            holder.nvr_name_text.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        }
    }

    /**
     * Fills the camera card: message, share and cloud buttons, the tap that plays video, and the
     * status line. Every button reads its camera from its view tag when clicked.
     */
    private void showCommonCameraView(DragCameraHolder holder, CameraInfo cameraInfo) {
        holder.txtName.setText(cameraInfo.getDeviceName());
        // Sends icon code 4 to CustomUiManager when the camera has unread alerts and code 3 when
        // it has none.
        if (cameraInfo.isHasAlertMsg()) {
            //有未读消息
            CustomUiManager.setDeviceListIcon(mContext, holder.iv_message, 4);
        } else {
            //没有未读消息
            CustomUiManager.setDeviceListIcon(mContext, holder.iv_message, 3);
        }
        holder.iv_message.setTag(cameraInfo);
        holder.iv_message.setOnClickListener(v -> {
            CameraInfo tag = (CameraInfo) v.getTag();
            this.view.goMessageActivity(tag);
        });
        // The share button is hidden for devices that came in as a friend's; otherwise it opens
        // the share screen through onShareClick.
        if (cameraInfo.isAsFriend() || cameraInfo.getDevTypeID() == 9) {
            holder.iv_share.setVisibility(View.GONE);
        } else {
            holder.iv_share.setVisibility(View.VISIBLE);
        }
        CustomUiManager.setDeviceListIcon(mContext, holder.iv_share, 5);
        holder.iv_share.setTag(cameraInfo);
        holder.iv_share.setOnClickListener(v -> onShareClick(v));
        holder.sdv_device_img.setTag(holder.getLayoutPosition());
        holder.txtName.setTextColor(ContextCompat.getColor(mContext, R.color.font_dark));

        holder.sdv_device_img.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
        holder.iv_cloud.setTag(cameraInfo);
        // Branches on the binding type: "N" opens CloudStatus2Activity with upload false and
        // request code 41; "ND" marks the camera current and opens SingleVideoPlayActivity with
        // request code 10; any other value opens CloudStatus2Activity with uploadStatus false and
        // request code 41. "N" and the default case do nothing for friend devices, but "ND" does
        // not check this. A null binding type would throw NullPointerException in the string
        // switch.
        holder.iv_cloud.setOnClickListener(v -> {
            CameraInfo tag = (CameraInfo) v.getTag();
            // Assigned before the bundles are built, so every branch sends the tapped camera.
            mCameraInfo = tag;
            switch (tag.getBindingTy()) {
                case "N":
                    //未绑定云存储
                    if (tag.isAsFriend()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, CloudStatus2Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("upload", false);
                    bundle.putSerializable("cameraInfo", mCameraInfo);
                    bundle.putInt("type", 2);
                    intent.putExtras(bundle);
                    if (view != null) {
                        this.view.goActivityForResult(intent, 41);
                    }
                    break;
                case "ND":
                    //已绑定云存储, 到期
                    FenrofenUser.getInstance().setCameraInfo(tag);
                    Intent intent2 = new Intent(mContext, SingleVideoPlayActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("cameraInfo", mCameraInfo);
                    bundle2.putInt("type", 2);
                    intent2.putExtras(bundle2);
                    if (view != null) {
                        this.view.goActivityForResult(intent2, 10);
                    }
                    break;
                default:
                    //已绑定云存储
                    if (tag.isAsFriend()) {
                        return;
                    }
                    Intent intent1 = new Intent(mContext, CloudStatus2Activity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("cameraInfo", mCameraInfo);
                    bundle1.putBoolean("uploadStatus", false);
                    bundle1.putInt("type", 2);
                    intent1.putExtras(bundle1);
                    if (view != null) {
                        this.view.goActivityForResult(intent1, 41);
                    }
                    break;
            }
        });
        // Cloud status 3 selects icon code 2, and every other status selects code 1.
        if (cameraInfo.getCloudStatus() == 3) {
            CustomUiManager.setDeviceListIcon(mContext, holder.iv_cloud, 2);
        } else {
            CustomUiManager.setDeviceListIcon(mContext,
                    holder.iv_cloud, 1);
        }
        boolean cloudEnable = CustomUiManager.getCloudStorageEnable(mContext) == 1;
        // Visible only when cloud storage is enabled for the app, the device is not a friend's and
        // cst equals 1. convert repeats the enable and cst check afterwards, and that check can
        // only hide the icon.
        if (cloudEnable && !cameraInfo.isAsFriend()) {
            if (cameraInfo.getCst() == 1) {
                holder.iv_cloud.setVisibility(View.VISIBLE);
            } else {
                holder.iv_cloud.setVisibility(View.GONE);
            }
        } else {
            holder.iv_cloud.setVisibility(View.GONE);
        }
        holder.layout_nvr.setVisibility(View.GONE);
        holder.sdv_device_img.setVisibility(View.VISIBLE);
        holder.rl_device_info.setTag(cameraInfo);
        holder.rl_device_info.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // For IoT type 3 devices, online state is judged from the status line text that
                // this bind wrote. If that text lacks the online string, the offline dialog is
                // shown and the tap ends.
                if (cameraInfo.getIotType() == 3) {
                    if (!holder.tvDeviceStatusSmall.getText().toString()
                            .contains(mContext.getString(R.string.com_online))){
                        view.showOfflineDialog();
                        return;
                    }
                }
                CameraInfo info = (CameraInfo) v.getTag();
                // The listener is set again on every tap because animationSet is shared by all
                // cards. When the animation ends, video starts at index 0 only if the camera's
                // state flag is true.
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (info.isState()) {
                            view.startSingleVideo(info, 0);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                holder.convertView.startAnimation(animationSet);
            }
        });
        // Builds a status line from up to two parts joined by " | ". Example: a friend's device
        // with IoT type 3 and status 0 shows the shared text, then " | ", then the offline text.
        // Status -1 gives the connecting text followed by "...", 0 gives offline, and any other
        // value gives online. Non-friend devices with another IoT type get no status line.
        StringBuilder builder = new StringBuilder();
        if (cameraInfo.isAsFriend()) {
            holder.tvDeviceStatusSmall.setVisibility(View.VISIBLE);
            builder.append(mContext.getString(R.string.device_shared));
            holder.tvDeviceStatusSmall.setText(builder.toString());
        }
        if (cameraInfo.getIotType() == 3) {
            holder.tvDeviceStatusSmall.setVisibility(View.VISIBLE);
            if (!builder.toString().isEmpty()) {
                builder.append(" | ");
            }
            if (cameraInfo.getStatus() == -1) {
                builder.append(mContext.getString(R.string.device_connecting)).append("...");
            } else if (cameraInfo.getStatus() == 0) {
                builder.append(mContext.getString(R.string.com_offline));
            } else {
                builder.append(mContext.getString(R.string.com_online));
            }
            holder.tvDeviceStatusSmall.setText(builder.toString());
        }
    }

    /**
     * The voice bell card always hides the cloud icon. The message icon and the name both open
     * VoiceBellCallActivity with fragment_type 1 through a plain startActivity, so no result comes
     * back.
     */
    private void showVoiceBellView(DragCameraHolder holder, CameraInfo cameraInfo) {
        holder.layout_nvr.setVisibility(View.GONE);
        holder.sdv_device_img.setVisibility(View.VISIBLE);
        holder.iv_cloud.setVisibility(View.GONE);
        if (cameraInfo.isAsFriend() || cameraInfo.getDevTypeID() == 9) {
            holder.iv_share.setVisibility(View.GONE);
        } else {
            holder.iv_share.setVisibility(View.VISIBLE);
        }
        holder.iv_share.setTag(cameraInfo);
        holder.iv_share.setOnClickListener(v -> onShareClick(v));
        if (cameraInfo.isHasAlertMsg()) {
            holder.iv_message.setImageResource(R.drawable.img_voice_bell_have_message);
        } else {
            holder.iv_message.setImageResource(R.drawable.btn_message_voice_bell);
        }
        holder.txtName.setText(cameraInfo.getDeviceName());
        holder.sdv_device_img.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
        holder.sdv_device_img.setTag(holder.getLayoutPosition());
        holder.iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this bell as the current camera in FenrofenUser before the call screen
                // starts; the name click below does the same.
                FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                Intent intent = new Intent(mContext, VoiceBellCallActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fragment_type", 1);
                bundle.putSerializable("cameraInfo", cameraInfo);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                Intent intent = new Intent(mContext, VoiceBellCallActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fragment_type", 1);
                bundle.putSerializable("cameraInfo", cameraInfo);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Reads the camera from the share button's tag, which was set during binding, and starts
     * DeviceSettingShareActivity with it.
     */
    private void onShareClick(View v) {
        CameraInfo tag = (CameraInfo) v.getTag();
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, DeviceSettingShareActivity.class);
        bundle.putSerializable("cameraInfo", tag);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * The position must be inside the list, or remove throws IndexOutOfBoundsException. Unlike
     * onMove, it does not save the device order.
     */
    public void deleteItem(int position) {
        this.getData().remove(position);
        this.notifyItemRemoved(position);
    }

    /**
     * Moves one item by swapping neighbours one after another, so each item in between shifts one
     * place. For example, start 1 and end 4 on [A,B,C,D,E] swap (1,2), (2,3) and (3,4), which
     * gives [A,C,D,E,B]. When the two positions are equal, no swap happens, but the notify and the
     * save still run.
     */
    public void onMove(int starPosition, int endPosition) {
        if (starPosition < endPosition) {
            for (int i = starPosition; i < endPosition; i++) {
                Collections.swap(this.getData(), i, i + 1);
            }
        } else {
            for (int i = starPosition; i > endPosition; i--) {
                Collections.swap(this.getData(), i, i - 1);
            }
        }
        this.notifyItemMoved(starPosition, endPosition);
        // Saves the order after every single move step, so the stored order follows the list
        // during the whole drag.
        CommonUtils.saveDeviceListOrder(this.getData());
    }

    /**
     * Looks up every subview once per holder and sets default placeholder and failure images on
     * the three Fresco image views. These defaults show while an icon URI loads or when it fails.
     */
    public class DragCameraHolder extends BaseViewHolder {
        public View item;
        public Context context;
        public TextView tv_delete;
        public ImageView iv_message;
        public ImageView iv_share;
        public SimpleDraweeView sdv_device_img;
        public ImageView iv_cloud;
        public TextView txtName;
        public View rl_device_info;
        public View layout_nvr;
        public TextView nvr_name_text;
        public SimpleDraweeView nvrImg;

        TextView tvDeviceStatusSmall;
        RelativeLayout layoutChime;
        SimpleDraweeView sdvChime;
        TextView tvNameChime;
        ImageView imgSettingChime;

        public DragCameraHolder(View itemView) {
            super(itemView);
            item = itemView;
            context = item.getContext();
            tv_delete = (TextView) itemView.findViewById(R.id.delete);
            txtName = (TextView) itemView.findViewById(R.id.tv_sn);
            iv_cloud = (ImageView) itemView.findViewById(R.id.iv_cloud);
            iv_message = (ImageView) itemView.findViewById(R.id.iv_message);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            sdv_device_img = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device_img);
            rl_device_info = itemView.findViewById(R.id.rl_device_info);
            nvr_name_text = (TextView) itemView.findViewById(R.id.nvr_nickname);
            layout_nvr = itemView.findViewById(R.id.layout_nvr_info);
            nvrImg = itemView.findViewById(R.id.nvr_img);
            tvDeviceStatusSmall = itemView.findViewById(R.id.tv_device_status_small);
            sdv_device_img.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
            sdv_device_img.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);

            nvrImg.getHierarchy().setFailureImage(R.drawable.ic_nvr_version, ScalingUtils.ScaleType.FIT_XY);
            nvrImg.getHierarchy().setPlaceholderImage(R.drawable.ic_nvr_version, ScalingUtils.ScaleType.FIT_XY);

            layoutChime = itemView.findViewById(R.id.layout_chime);
            sdvChime = itemView.findViewById(R.id.sdv_chime);
            tvNameChime = itemView.findViewById(R.id.tv_name_chime);
            imgSettingChime = itemView.findViewById(R.id.img_setting_chime);
            sdvChime.getHierarchy().setFailureImage(R.drawable.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
            sdvChime.getHierarchy().setPlaceholderImage(R.drawable.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
        }
    }

    /**
     * ItemTouchHelper callback for drag only: swipe flags are 0, so onSwiped is empty. Drag on
     * long press is on by default and can be switched off with setLongPressDragEnabled.
     */
    public static class ItemDragHelperCallback extends ItemTouchHelper.Callback {
        CameraSquareDragAdapter myAdapter;
        private boolean isLongPressDragEnabled = true;

        public ItemDragHelperCallback(CameraSquareDragAdapter myAdapter) {
            this.myAdapter = myAdapter;
        }

        public void setLongPressDragEnabled(boolean longPressDragEnabled) {
            this.isLongPressDragEnabled = longPressDragEnabled;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return this.isLongPressDragEnabled;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int itemDragFlags;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                itemDragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(itemDragFlags, 0);
            } else {
                itemDragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(itemDragFlags, 0);
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            int starPosition = source.getAdapterPosition();
            int endPosition = target.getAdapterPosition();
            myAdapter.onMove(starPosition, endPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (viewHolder instanceof DragCameraHolder) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((DragCameraHolder) viewHolder).item.setTranslationZ(20);
                } else {
                    DragCameraHolder myHolder = (DragCameraHolder) viewHolder;
                    myHolder.item.setBackground(ContextCompat.getDrawable(myHolder.context, R.drawable.img_shadow_bg));
                }
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof DragCameraHolder) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((DragCameraHolder) viewHolder).item.setTranslationZ(0);
                } else {
                    ((DragCameraHolder) viewHolder).item.setBackground(null);
                }
            }
        }
    }
}
