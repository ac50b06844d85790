/*
 * Binds each device in a list to one card layout and shows or hides the card's sections by device
 * kind: a camera preview with status and action icons, a chime or voice-bell strip, or an NVR
 * strip. convert picks the section from the item's concrete class and type ID, then applies
 * list-wide rules for the device icon and the cloud badge. Clicks and long presses go to the
 * CameraSquareContract.View held by the adapter, which opens screens, dialogs and playback; a few
 * handlers start activities directly from mContext. Views carry their bound item or position in
 * tags, and handlers read these back when clicked. One shared scale animation plays before video
 * starts, and each tap replaces its listener.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.device.CameraSquareContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.AnimationUtils;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.device.VoiceBellCallActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatus2Activity;
import com.dormelin.weeye.view.activity.setting.VisitorMessageActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeMainActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSettingActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity;
import com.dormelin.weeye.view.activity.setting.voicebell.VoiceBellSettingActivity;
import com.dormelin.weeye.view.widget.RetainingDataSourceSupplier;
import com.dormelin.weeye.view.widget.wheelview.DensityUtil;

public class CameraSquareAdapter extends BaseQuickAdapter<BaseDeviceInfo, CameraSquareAdapter.CameraSquareHolder> {
    /**
     * Receiver for every user action on a card; several handlers null-check it before use, and the
     * long-press paths skip the call when it is null.
     */
    CameraSquareContract.View view;
    /**
     * Created once and shared by every card, so a tap replaces its single listener; only the most
     * recent tap's video start runs when the animation ends.
     */
    private AnimationSet animationSet;
    /**
     * Bottom margin of 6 dp, converted to pixels once, applied only to the last item so the list
     * ends with a gap.
     */
    private int itemMargin;

    public CameraSquareAdapter(CameraSquareContract.View view, int layoutId) {
        super(layoutId);
        this.view = view;
        animationSet = AnimationUtils.getScaleAnimation();
        itemMargin = DensityUtil.dp2px(FenrofenApplication.getInstance(), 6f);
    }

    @Override
    protected void convert(CameraSquareHolder holder, BaseDeviceInfo item) {
        // -1 and -2 are RelativeLayout's MATCH_PARENT width and WRAP_CONTENT height; this object
        // is only installed when the position matches the last data index.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        // With 5 items, only layout position 4 (5 - 1) gets the bottom margin.
        if (holder.getLayoutPosition() == getDataCount() - 1) {
            params.setMargins(0, 0, 0, itemMargin);
            holder.parentView.setLayoutParams(params);
        }

        // Routing order: a CameraInfo with type 6 is a voice bell, a CameraInfo with type 9 is a
        // chime, any other CameraInfo except type 1 is a regular camera, and an NVRInfo with type
        // 1 is an NVR. An item matching none of these gets no section binding from this method.
        if (item instanceof CameraInfo && item.getDevTypeID() == 6) {
            showVoiceBellView(holder, (CameraInfo) item);
        } else {
            boolean visiblePlayButton = item instanceof CameraInfo;
            if (visiblePlayButton) {
                if (item.getDevTypeID() == 9) {
                    showChimeView(holder, item);
                } else if (item.getDevTypeID() != 1) {
                    //普通设备
                    showCommonCameraView(holder, item);
                }
            } else {
                if (item instanceof NVRInfo) {
                    if (item.getDevTypeID() == 1) {
                        showNVRView(holder, item);
                    }
                }
            }
        }
        // Runs after the per-kind binding, so the custom UI setting overrides whatever visibility
        // those methods gave the icon and name views.
        if (!CustomUiManager.isDeviceListShowIcon(mContext)) {
            holder.imgDeviceIcon.setVisibility(View.GONE);
            holder.txtName.setVisibility(View.GONE);
            holder.txtNameNoImage.setVisibility(View.VISIBLE);
        }

        // Also runs after the per-kind binding. showCommonCameraView shows the badge for any cst
        // above 0, but this hides it unless cst is exactly 1. For example, cst 2 is made visible
        // there and hidden again here.
        boolean isCloudEnabled = CustomUiManager.getCloudStorageEnable(mContext) == 1;
        if ((!isCloudEnabled) || item.getCst() != 1) {
            holder.imgCloud.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a regular camera card: name, play or offline state, message, share and cloud icons,
     * cover snapshot, and the IoT online label. It also wires clicks on the status area and
     * preview to playback and long presses to the delete dialog.
     */
    private void showCommonCameraView(CameraSquareHolder holder, BaseDeviceInfo item) {
        CameraInfo cameraInfo = (CameraInfo) item;
        holder.txtName.setText(cameraInfo.getDeviceName());
        holder.txtNameNoImage.setText(cameraInfo.getDeviceName());
        // The position stored here is what the status click handler reads back to fetch the
        // current item through getItem.
        holder.layoutStatus.setTag(holder.getLayoutPosition());
        // Resets the card to its "playable" look first, because a recycled holder may still show
        // the spinner or offline icon from another device.
        holder.imgViewState.setImageResource(getHomePlayView());
        holder.img_rotate_state.clearAnimation();
        holder.img_rotate_state.setVisibility(View.GONE);
        holder.imgViewState.setVisibility(View.VISIBLE);
        holder.loadImage.setVisibility(View.GONE);

        holder.layoutChime.setVisibility(View.GONE);
        // isState true means the camera can play, so it gets the play icon. Otherwise isRotate
        // chooses between the loading spinner and the offline icon.
        if (cameraInfo.isState()) {
            holder.imgViewState.setImageResource(getHomePlayView());
            holder.img_rotate_state.clearAnimation();
            holder.img_rotate_state.setVisibility(View.GONE);
            holder.imgViewState.setVisibility(View.VISIBLE);
            holder.loadImage.setVisibility(View.GONE);
        } else {
            holder.imgViewState.setVisibility(View.GONE);

            if (cameraInfo.getIsRotate()) {
                holder.loadImage.setVisibility(View.VISIBLE);
                holder.img_rotate_state.setVisibility(View.GONE);
            } else {
                holder.loadImage.setVisibility(View.GONE);
                holder.img_rotate_state.setVisibility(View.VISIBLE);
                holder.img_rotate_state.setImageResource(R.drawable.btn_offline);
            }
        }
        // Icon variant 4 is used when the camera has unread alerts and 3 when it does not.
        // CustomUiManager maps these numbers to drawables.
        if (cameraInfo.isHasAlertMsg()) {
            CustomUiManager.setDeviceListIcon(mContext, holder.imgMessage, 4);
        } else {
            CustomUiManager.setDeviceListIcon(mContext, holder.imgMessage, 3);
        }

        // The handler reads the camera from the tag rather than capturing it, so it always acts on
        // the item last bound to this view.
        holder.imgMessage.setTag(cameraInfo);
        holder.imgMessage.setOnClickListener(view -> {
            CameraInfo camera = (CameraInfo) view.getTag();
            CameraSquareAdapter.this.view.goMessageActivity(camera);
        });

        // Sharing is hidden for devices received from a friend and for type 9; it is set visible
        // in every other case so a recycled view does not keep an earlier GONE.
        if (cameraInfo.isAsFriend() || cameraInfo.getDevTypeID() == 9) {
            holder.imgShare.setVisibility(View.GONE);
        } else {
            holder.imgShare.setVisibility(View.VISIBLE);
        }
        CustomUiManager.setDeviceListIcon(mContext, holder.imgShare, 5);
        holder.imgShare.setTag(cameraInfo);
        holder.imgShare.setOnClickListener(view -> onShareClick(view));

        // Status-area tap. For IoT type 3 the online check is made against the status text
        // currently shown, so "connecting..." or offline both end in the offline dialog instead of
        // playback.
        holder.layoutStatus.setOnClickListener(view -> {
            if (cameraInfo.getIotType() == 3) {
                if (!holder.tvDeviceStatus.getText().toString().contains(mContext.getString(R.string.com_online))) {
                    CameraSquareAdapter.this.view.showOfflineDialog();
                    return;
                }
            }
            int position = (int) view.getTag();

            // These lookups search only inside the tapped status layout, which must contain the
            // rotate icon and progress bar.
            ImageView img_rotate_state = (ImageView) view.findViewById(R.id.img_rotate_state);
            View loadingImg = view.findViewById(R.id.loading_dialog_img);
            BaseDeviceInfo deviceInfo = getItem(position);
            // When the device is playable, the preview runs the shared scale animation and
            // playback starts from its listener. Otherwise, if no connection attempt is already
            // showing, the tap only swaps the offline icon for the spinner, or shows a network
            // toast when offline.
            if (deviceInfo.isState()) {
                if (deviceInfo instanceof CameraInfo) {
                    CameraInfo camera = (CameraInfo) deviceInfo;
                    animationSet.setAnimationListener(new StartVideoAfterAnimation(CameraSquareAdapter.this, camera));
                    holder.preView.startAnimation(animationSet);
                }
            } else {
                if (!deviceInfo.getIsRotate()) {
                    if (!NetUtil.isConnected(mContext)) {
                        CommonUtils.showToast(mContext.getString(R.string.toast_network_error));
                    } else {
                        img_rotate_state.setVisibility(View.GONE);
                        loadingImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Returning false leaves the long press unconsumed; the delete dialog is shown either way.
        holder.layoutStatus.setOnLongClickListener(v -> {
            if (CameraSquareAdapter.this.view != null) {
                CameraSquareAdapter.this.view.showDeleteDeviceDialog(cameraInfo);
            }
            return false;
        });
        holder.txtName.setTextColor(ContextCompat.getColor(mContext, R.color.font_dark));
        holder.txtNameNoImage.setTextColor(ContextCompat.getColor(mContext, R.color.font_dark));
        //加载封面图
        String coverPath = FileUtil.getInstance().getCacheImagePath() + cameraInfo.getSnNum() + ".jpg";

        // The supplier kept in the preview's tag lets a recycled view keep its existing
        // controller. On first bind a controller is built around a new supplier; on later binds
        // only the inner data source is replaced with the new cover request.
        RetainingDataSourceSupplier supplier = (RetainingDataSourceSupplier) holder.preView.getTag();
        if (supplier == null) {
            supplier = new RetainingDataSourceSupplier();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setDataSourceSupplier(supplier);
            holder.preView.setController(builder.build());
        }

        ImageRequest request = ImageRequest.fromUri("file://" + coverPath);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // FULL_FETCH lets the pipeline load the file from disk, not only from its memory caches.
        supplier.setSupplier(imagePipeline.getDataSourceSupplier(request, null, ImageRequest.RequestLevel.FULL_FETCH));
        holder.preView.setTag(supplier);
        //加载设备头像
        holder.imgDeviceIcon.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
        holder.imgCloud.setTag(cameraInfo);
        holder.imgCloud.setOnClickListener(view -> onCloudStatusClick(view));

        // Cloud status 3 selects icon variant 2, and any other status selects variant 1.
        if (cameraInfo.getCloudStatus() == 3) {
            CustomUiManager.setDeviceListIcon(mContext, holder.imgCloud, 2);
        } else {
            CustomUiManager.setDeviceListIcon(mContext, holder.imgCloud, 1);
        }
        boolean isCloudEnabled = CustomUiManager.getCloudStorageEnable(mContext) == 1;
        // The cloud badge needs all three: the feature turned on in the custom UI, a device the
        // user owns, and a cst greater than 0. convert narrows this further to cst equal to 1.
        if (isCloudEnabled && !cameraInfo.isAsFriend() && cameraInfo.getCst() > 0) {
            holder.imgCloud.setVisibility(View.VISIBLE);
        } else {
            holder.imgCloud.setVisibility(View.GONE);
        }
        holder.layoutCameraPreview.setTag(cameraInfo);
        // Preview tap, gated by the same IoT type 3 text check as the status tap. Playback is
        // decided when the animation ends, from the CameraInfo tagged on the preview at that
        // moment.
        holder.layoutCameraPreview.setOnClickListener(view -> {
            if (cameraInfo.getIotType() == 3) {
                if (!holder.tvDeviceStatus.getText().toString().contains(mContext.getString(R.string.com_online))) {
                    CameraSquareAdapter.this.view.showOfflineDialog();
                    return;
                }
            }

            animationSet.setAnimationListener(new StartTaggedVideoAfterAnimation(CameraSquareAdapter.this, view));
            holder.preView.startAnimation(animationSet);
        });

        holder.layoutCameraPreview.setOnLongClickListener(v -> {
            if (CameraSquareAdapter.this.view != null) {
                CameraSquareAdapter.this.view.showDeleteDeviceDialog(cameraInfo);
            }
            return false;
        });
        // Makes the camera sections visible and hides the NVR strip, because a recycled holder may
        // last have been bound to an NVR or chime.
        holder.layoutCameraPreview.setVisibility(View.VISIBLE);
        holder.getConvertView().findViewById(R.id.layout_camera_info).setVisibility(View.VISIBLE);
        holder.layout_nvr.setVisibility(View.GONE);

        holder.imgDeviceIcon.setVisibility(View.VISIBLE);
        // Only IoT type 3 devices show a text status: -1 means connecting, 0 means offline, and
        // any other value means online. The click handlers above test this same text.
        if (cameraInfo.getIotType() == 3) {
            holder.tvDeviceStatus.setVisibility(View.VISIBLE);

            if (cameraInfo.getStatus() == -1) {
                holder.tvDeviceStatus.setText(mContext.getString(R.string.device_connecting) + "...");
            } else if (cameraInfo.getStatus() == 0) {
                holder.tvDeviceStatus.setText(R.string.com_offline);
            } else {
                holder.tvDeviceStatus.setText(R.string.com_online);
            }
        } else {
            holder.tvDeviceStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Routes a cloud-badge tap by binding type; getBindingTy() must not be null, since a switch on
     * a null String throws NullPointerException. "N" and any unmatched value open the cloud status
     * screen with request code 41, and do nothing for friend-shared devices. "ND" opens cloud
     * playback with request code 10, even for friend devices.
     */
    private void onCloudStatusClick(View view) {
        CameraInfo cameraInfo = (CameraInfo) view.getTag();

        switch (cameraInfo.getBindingTy()) {
            case "N":
                if (cameraInfo.isAsFriend()) {
                    return;
                }
                Intent intent1 = new Intent(mContext, CloudStatus2Activity.class);
                Bundle bundle1 = new Bundle();
                // The "N" branch passes "upload" while the default branch passes "uploadStatus";
                // both are false and both use type 2.
                bundle1.putBoolean("upload", false);
                bundle1.putSerializable("cameraInfo", cameraInfo);
                bundle1.putInt("type", 2);
                intent1.putExtras(bundle1);
                if (CameraSquareAdapter.this.view != null) {
                    CameraSquareAdapter.this.view.goActivityForResult(intent1, 41);
                }
                break;
            case "ND":
                //去云录像
                FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                Intent intent = new Intent(mContext, SingleVideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", cameraInfo);
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                if (CameraSquareAdapter.this.view != null) {
                    CameraSquareAdapter.this.view.goActivityForResult(intent, 10);
                }
                break;
            default:
                if (cameraInfo.isAsFriend()) {
                    return;
                }
                Intent intent2 = new Intent(mContext, CloudStatus2Activity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("cameraInfo", cameraInfo);
                bundle2.putBoolean("uploadStatus", false);
                bundle2.putInt("type", 2);
                intent2.putExtras(bundle2);
                if (CameraSquareAdapter.this.view != null) {
                    CameraSquareAdapter.this.view.goActivityForResult(intent2, 41);
                }
                break;
        }
    }

    /**
     * Opens the share settings screen directly from mContext with the tagged camera, without going
     * through the view contract.
     */
    private void onShareClick(View view) {
        CameraInfo cameraInfo = (CameraInfo) view.getTag();
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent(mContext, DeviceSettingShareActivity.class);
        mBundle.putSerializable("cameraInfo", cameraInfo);
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    /**
     * Binds an NVR card: it shows only the NVR strip and hides the camera, chime and device-icon
     * sections. A tap hands the tagged NVRInfo to the view's settings navigation.
     */
    private void showNVRView(CameraSquareHolder holder, BaseDeviceInfo item) {
        NVRInfo nvrInfo = (NVRInfo) item;
        holder.nvr_name_text.setText(item.getDeviceName());
        holder.nvrImg.setImageURI(Uri.parse(item.getDeviceIcon()));
        holder.layoutChime.setVisibility(View.GONE);
        holder.layoutCameraPreview.setVisibility(View.GONE);
        holder.layoutCameraInfo.setVisibility(View.GONE);
        holder.layout_nvr.setVisibility(View.VISIBLE);
        holder.imgDeviceIcon.setVisibility(View.GONE);
        holder.layout_nvr.setTag(nvrInfo);
        holder.layout_nvr.setOnClickListener(v -> {
            NVRInfo nvrTag = (NVRInfo) v.getTag();
            view.goSettingActivity(nvrTag);
        });
        // An NVR whose owner ID equals the logged-in user's ID gets the dark font. Any other NVR,
        // such as one shared to this user, gets the main accent color.
        boolean isSystemCantrolled = nvrInfo.getUserID() == FenrofenUser.getInstance().getUserInfo().getUserID();
        if (isSystemCantrolled) {
            holder.nvr_name_text.setTextColor(ContextCompat.getColor(mContext,R.color.font_dark));
        } else {
            holder.nvr_name_text.setTextColor(ContextCompat.getColor(mContext,R.color.color_main));
        }
    }

    /**
     * Binds a chime card in the shared chime strip and hides the other sections. The settings icon
     * turns red when isUpdateVersion reports a pending update.
     */
    private void showChimeView(CameraSquareHolder holder, BaseDeviceInfo item) {
        CameraInfo cameraInfo = (CameraInfo) item;
        holder.sdvChime.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
        holder.tvNameChime.setText(item.getDeviceName());

        holder.layoutChime.setVisibility(View.VISIBLE);
        holder.layoutCameraPreview.setVisibility(View.GONE);
        holder.layoutCameraInfo.setVisibility(View.GONE);
        holder.layout_nvr.setVisibility(View.GONE);

        if (cameraInfo.isUpdateVersion()) {
            CustomUiManager.setRedSettingImg(mContext, holder.imgSettingChime);
        } else {
            CustomUiManager.setSettingImg(mContext, holder.imgSettingChime);
        }
        // Sets the current camera on the user singleton before opening chime settings for result
        // 41, so that screen can find the chime.
        holder.imgSettingChime.setOnClickListener(v -> {
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
            Intent intent = new Intent(mContext, ChimeSettingActivity.class);
            if (CameraSquareAdapter.this.view != null) {
                CameraSquareAdapter.this.view.goActivityForResult(intent, 41);
            }
        });

        holder.layoutChime.setOnClickListener(v -> {
            ChimeMainActivity.start(mContext, cameraInfo);
        });
        // This long press returns true and is consumed, unlike the camera card's long press; it
        // opens the chime-specific delete dialog.
        holder.layoutChime.setOnLongClickListener(v -> {
            if (this.view != null) {
                CameraSquareAdapter.this.view.showDeleteChimeDialog(cameraInfo);
            }
            return true;
        });
    }

    /**
     * Binds a voice bell in the chime strip. Settings opens with request code 87, and a strip tap
     * opens the call screen with request code 86 and fragment_type 1. Both set the current camera
     * on the user singleton first.
     */
    private void showVoiceBellView(CameraSquareHolder holder, BaseDeviceInfo item) {
        CameraInfo cameraInfo = (CameraInfo) item;
        holder.sdvChime.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
        holder.tvNameChime.setText(item.getDeviceName());

        holder.layoutChime.setVisibility(View.VISIBLE);
        holder.layoutCameraPreview.setVisibility(View.GONE);
        holder.layoutCameraInfo.setVisibility(View.GONE);
        holder.layout_nvr.setVisibility(View.GONE);

        holder.imgSettingChime.setOnClickListener(v -> {
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
            Intent intent = new Intent(mContext, VoiceBellSettingActivity.class);
            if (CameraSquareAdapter.this.view != null) {
                CameraSquareAdapter.this.view.goActivityForResult(intent, 87);
            }
        });

        holder.layoutChime.setOnClickListener(v -> {
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
            Intent intent = new Intent(mContext, VoiceBellCallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_type", 1);
            bundle.putSerializable("cameraInfo", cameraInfo);
            intent.putExtras(bundle);
            if (CameraSquareAdapter.this.view != null) {
                CameraSquareAdapter.this.view.goActivityForResult(intent, 86);
            }
        });

        // The share icon is only hidden here, for friend-shared devices; this method does not make
        // it visible.
        if (cameraInfo.isAsFriend() || cameraInfo.getDevTypeID() == 9) {
            holder.imgShare.setVisibility(View.GONE);
        }
        holder.imgShare.setTag(cameraInfo);
        holder.imgShare.setOnClickListener(view -> onShareClick(view));
    }

    /**
     * Binds a voice bell in the camera-preview layout instead: a fixed preview drawable, a message
     * icon that changes when alerts exist, and taps on either the icon or the preview that open
     * the visitor message screen directly from mContext.
     */
    private void showVoiceBellView1(CameraInfo item, CameraSquareHolder holder) {
        holder.layout_nvr.setVisibility(View.GONE);
        holder.imgCloud.setVisibility(View.GONE);
        holder.layoutChime.setVisibility(View.GONE);
        holder.layoutStatus.setVisibility(View.GONE);
        if (item.isHasAlertMsg()) {
            holder.imgMessage.setImageResource(R.drawable.img_voice_bell_have_message);
        } else {
            holder.imgMessage.setImageResource(R.drawable.btn_message_voice_bell);
        }
        holder.txtName.setText(item.getDeviceName());
        // Fresco's "res" scheme loads a local resource whose numeric ID is the URI path.
        holder.preView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.bg_preview_voice_bell)).build());
        holder.imgDeviceIcon.setImageURI(Uri.parse(item.getDeviceIcon()));
        // The layout position is stored on the device icon, which this method's handlers do not
        // read.
        holder.imgDeviceIcon.setTag(holder.getLayoutPosition());
        holder.layoutCameraPreview.setOnLongClickListener(v -> {
            if (CameraSquareAdapter.this.view != null) {
                CameraSquareAdapter.this.view.showDeleteDeviceDialog(item);
            }
            return true;
        });
        holder.layoutCameraPreview.setVisibility(View.VISIBLE);
        holder.getConvertView().findViewById(R.id.layout_camera_info).setVisibility(View.VISIBLE);
        holder.imgMessage.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, VisitorMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", item);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        holder.layoutCameraPreview.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, VisitorMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", item);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
    }

    /**
     * Looks up every view any card kind needs once per holder, and fixes preview sizing, corner
     * rounding and fallback images so binding only sets data and visibility.
     */
    public class CameraSquareHolder extends BaseViewHolder {

        ImageView imgViewState;
        TextView txtName;
        TextView txtNameNoImage;
        TextView tvDeviceStatus;
        SimpleDraweeView preView;
        ImageView img_rotate_state;
        ProgressBar loadImage;
        View layoutCameraPreview;
        View layoutCameraInfo;
        View layoutStatus;
        SimpleDraweeView imgDeviceIcon;
        ImageView imgMessage;
        ImageView imgCloud;
        ImageView imgShare;
        TextView nvr_name_text;
        View layout_nvr;
        SimpleDraweeView nvrImg;
        RelativeLayout layoutChime;
        SimpleDraweeView sdvChime;
        TextView tvNameChime;
        ImageView imgSettingChime;
        RelativeLayout parentView;

        public CameraSquareHolder(View convertView) {
            super(convertView);
            Context context = convertView.getContext();
            imgViewState = (ImageView) convertView.findViewById(R.id.img_Btn_state);
            txtName = (TextView) convertView.findViewById(R.id.tv_sn);
            txtNameNoImage = (TextView) convertView.findViewById(R.id.tv_sn_no_image);
            tvDeviceStatus = (TextView) convertView.findViewById(R.id.tv_device_status);
            preView = (SimpleDraweeView) convertView.findViewById(R.id.preview);
            img_rotate_state = (ImageView) convertView.findViewById(R.id.img_rotate_state);
            loadImage = (ProgressBar) convertView.findViewById(R.id.loading_dialog_img);
            layoutCameraPreview = convertView.findViewById(R.id.layout_camera_preview);
            layoutCameraInfo = convertView.findViewById(R.id.layout_camera_info);
            layoutStatus = convertView.findViewById(R.id.layout_status);
            imgDeviceIcon = (SimpleDraweeView) convertView.findViewById(R.id.img_device_icon);
            imgMessage = (ImageView) convertView.findViewById(R.id.img_message);
            imgCloud = (ImageView) convertView.findViewById(R.id.image_cloud);
            imgShare = (ImageView) convertView.findViewById(R.id.img_share);
            nvr_name_text = (TextView) convertView.findViewById(R.id.nvr_nickname);
            layout_nvr = convertView.findViewById(R.id.layout_nvr_info);
            nvrImg = (SimpleDraweeView) convertView.findViewById(R.id.nvr_img);
            layoutChime = (RelativeLayout) convertView.findViewById(R.id.layout_chime);
            sdvChime = (SimpleDraweeView) convertView.findViewById(R.id.sdv_chime);
            tvNameChime = (TextView) convertView.findViewById(R.id.tv_name_chime);
            imgSettingChime = (ImageView) convertView.findViewById(R.id.img_setting_chime);
            parentView = (RelativeLayout) convertView.findViewById(R.id.parent_view);

            // The preview height is set to 16:9 of the screen width minus 52 dp. For example, a
            // 1080 px screen at density 3 gives (1080 - 156) * 9 / 16 = 519 px after integer
            // division.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutCameraPreview.getLayoutParams();
            layoutParams.height = (DisplayUtil.getDisplayPxWidth(context) - DisplayUtil.dpToPx(context, 52)) * 9 / 16;

            // All four corners are rounded by 5 dp by default. Custom UI type 3 rounds only the
            // bottom two, since fromCornersRadii takes top-left, top-right, bottom-right,
            // bottom-left in that order.
            RoundingParams rp = RoundingParams.fromCornersRadius(DisplayUtil.dip2px(context, 5f));
            if (CustomUiManager.getCustomUiType(CameraSquareAdapter.this.mContext) == 3) {
                rp = RoundingParams.fromCornersRadii(0, 0, DisplayUtil.dip2px(context, 5f), DisplayUtil.dip2px(context, 5f));
            }
            preView.getHierarchy().setRoundingParams(rp);
            preView.getHierarchy().setPlaceholderImage(R.drawable.home_slt_gray, ScalingUtils.ScaleType.FIT_XY);
            // A fade duration of 0 makes a newly loaded cover replace the gray placeholder at
            // once.
            preView.getHierarchy().setFadeDuration(0);
            preView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);

            layoutCameraPreview.setLayoutParams(layoutParams);

            // The same default icon is used while loading and when loading fails, so the card
            // never shows an empty device icon.
            imgDeviceIcon.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
            imgDeviceIcon.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);

            nvrImg.getHierarchy().setFailureImage(R.drawable.ic_nvr_version, ScalingUtils.ScaleType.FIT_XY);
            nvrImg.getHierarchy().setPlaceholderImage(R.drawable.ic_nvr_version, ScalingUtils.ScaleType.FIT_XY);

            sdvChime.getHierarchy().setFailureImage(R.drawable.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
            sdvChime.getHierarchy().setPlaceholderImage(R.drawable.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
        }
    }

    /**
     * Loads the URI through a blur postprocessor with 5 iterations and a radius of 10.
     * setOldController lets Fresco reuse the view's existing controller, and any exception is
     * printed and swallowed.
     */
    private void setBlurDraweeView(SimpleDraweeView simpleDraweeView, Uri uri) {
        try {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(5, 10))
                    .build();
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(simpleDraweeView.getController());
            controller.setImageRequest(imageRequest);
            DraweeController controller1 = controller.build();
            simpleDraweeView.setController(controller1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getHomePlayView() {
        return R.drawable.btn_homepage_play;
    }

    /**
     * Starts playback for a camera captured at tap time once the scale animation ends.
     */
    static class StartVideoAfterAnimation implements Animation.AnimationListener {
        final CameraSquareAdapter adapter;
        final CameraInfo info;

        StartVideoAfterAnimation(CameraSquareAdapter adapter, CameraInfo info) {
            this.adapter = adapter;
            this.info = info;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // isState is checked again at the end, so a camera that stops being playable during
            // the animation does not start.
            if (info.isState()) {
                adapter.view.startSingleVideo(info, 0);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Unlike StartVideoAfterAnimation, reads the camera from the view's tag only when the
     * animation ends, so it uses whatever item the view is bound to at that moment.
     */
    static class StartTaggedVideoAfterAnimation implements Animation.AnimationListener{
        final CameraSquareAdapter adapter;
        final View targetView;
        StartTaggedVideoAfterAnimation(CameraSquareAdapter adapter, View targetView) {
            this.adapter = adapter;
            this.targetView = targetView;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The tag must be a CameraInfo; only the camera preview click installs this listener,
            // and showCommonCameraView tags that view with one.
            CameraInfo info = (CameraInfo) targetView.getTag();
            if (info.isState()) {
                adapter.view.startSingleVideo(info, 0);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
