/*
 * Shows a RecyclerView list of device alarm messages, turning each DeviceAlarmMessage into a row
 * with a thumbnail, a type label, a time and a play or select icon. Each row's look comes from the
 * message itself: isRead picks the colors and icons. While isEditStatus is on, delMsgFlag picks
 * the selection icon, and a flag of 2 means selected to the select, delete and mark-read methods.
 * Clicks find their row by the position stored in each view's tag, mark the message read, and
 * either open ImagePagerActivity or ask the fragment to play. setOss or setS3 must supply a client
 * and bucket before resetUrl or resetUrlS3 can re-sign the stored image links, which also fill
 * empty imageUrl1 and imageUrl2 values.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.model.db.AlertMsgDb;
import com.dormelin.weeye.presenter.device.MessageDeviceContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.util.StringUtil;
import com.dormelin.weeye.view.activity.message.ImagePagerActivity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class MessageDeviceAdapter extends BaseQuickAdapter<DeviceAlarmMessage, MessageDeviceAdapter.MsgHolderView> {
    /**
     * Host prefix checked in resetUrl: a link whose host starts with it is re-signed from the
     * matching entry of imgUrl instead of its own path.
     */
    public static final String OSS_PRE = "fenrofen-hz";
    /**
     * Used for startPlay and, cast to Fragment, to launch ImagePagerActivity, so the instance
     * passed in has to be a Fragment for preview clicks to work.
     */
    private final MessageDeviceContract.View mFragment;
    /**
     * Set by setOss; resetUrl signs with it, and preview clicks copy it and mBucket into
     * Preference.
     */
    private OSSClient mOss;
    private AmazonS3 mS3;
    private String mBucket;
    private String mS3Bucket;
    /**
     * Read by convert for the 12-hour check and by MsgHolderView's constructor, so setCameraInfo
     * has to run before rows are created or bound.
     */
    private CameraInfo cameraInfo;



    /**
     * While true, rows show the select icon instead of play, and the preview and info clicks do
     * nothing.
     */
    private boolean isEditStatus;

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public MessageDeviceAdapter(Context context, MessageDeviceContract.View dFragment) {
        super(R.layout.item_message_detail);
        this.mFragment = dFragment;
    }


    /**
     * Returns false at the first message whose delMsgFlag is 0 or 1, so any other value counts as
     * selected; an empty list gives true.
     */
    public boolean isSelectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            if (getData().get(i).getDelMsgFlag() == 1 || getData().get(i).getDelMsgFlag() == 0) {
                return false;
            }
        }
        return true;
    }




    /**
     * Element i is the imgUrl of data item i, so array indexes match adapter positions.
     */
    protected String[] getImageUrls() {
        String[] strings = new String[getItemCount()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = getData().get(i).getImgUrl();
        }
        return strings;
    }

    /**
     * Collects messages whose delMsgFlag is 2, in list order; a null or empty data list yields an
     * empty list rather than null.
     */
    public List<DeviceAlarmMessage> getSelectDeviceList() {
        List<DeviceAlarmMessage> alarmMessages = new ArrayList<>();
        if (getData() == null || getData().size() <= 0) {
            return alarmMessages;
        }

        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getDelMsgFlag() == 2) {
                alarmMessages.add(getData().get(i));
            }
        }
        return alarmMessages;
    }

        /**
         * Applies one flag to every message, for example 2 to select all or 1 to clear, then
         * redraws every row so the select icons follow.
         */
        public void changeStatus(int delMsgFlag) {
        for (DeviceAlarmMessage deviceAlarmMessage : getData()) {
            deviceAlarmMessage.setDelMsgFlag(delMsgFlag);
        }
        notifyDataSetChanged();
    }

    public boolean isEditStatus() {
        return isEditStatus;
    }

    /**
     * Only stores the flag; rows show the new mode once they are rebound, for example by
     * changeStatus.
     */
    public void setEditStatus(boolean editStatus) {
        isEditStatus = editStatus;
    }

    /**
     * Marks the selected (flag 2) messages read in memory only; unlike the click handlers it
     * writes nothing to AlertMsgDb and does not redraw rows.
     */
    public void setMarkRead(String deviceId) {
        if (getData() == null || getData().size() == 0) {
            return;
        }
        List<DeviceAlarmMessage> selectDeviceList = getSelectDeviceList();
        for (DeviceAlarmMessage deviceAlarmMessage : selectDeviceList) {
            deviceAlarmMessage.setIsRead("Y");
        }
    }

    /**
     * Created lazily by the first click that marks a message read.
     */
    private AlertMsgDb mAlertMsgDb;

    /**
     * Binds one row in a fixed order: read styling, edit-mode icons, type label, time, click
     * handlers, then the thumbnail.
     */
    @Override
    protected void convert(final MsgHolderView holder, final DeviceAlarmMessage alarmMessage) {
        System.out.println("xxxposition:" + holder.getLayoutPosition() + "--" + holder.img_pre.getTag() + "--" + alarmMessage.getUrList().toString());
        // A message counts as unread only when isRead is exactly "N"; anything else gets the gray
        // time and the read icon set. In both sets, types 6, 7 and 10 have their own icons and
        // every other type gets the play icon.
        if (!alarmMessage.getIsRead().isEmpty() && alarmMessage.getIsRead().equals("N")) {
            holder.txt_time_v.setTextColor(ContextCompat.getColor(mContext, R.color.text_message_unread));

            if (alarmMessage.getImageAlertType() == 6) {
                holder.btn_paly.setImageResource(R.drawable.ic_message_decibel_n);
            } else if (alarmMessage.getImageAlertType() == 7) {
                holder.btn_paly.setImageResource(R.drawable.ic_message_cry_n);
            } else if (alarmMessage.getImageAlertType() == 10) {
                holder.btn_paly.setImageResource(R.drawable.ic_message_tear_n);
            } else {
                holder.btn_paly.setImageResource(R.drawable.ic_message_play_n);
            }

        } else {
            holder.txt_time_v.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            if (alarmMessage.getImageAlertType() == 6) {
                holder.btn_paly.setImageResource(R.drawable.ic_message_decibel_u);
            } else if (alarmMessage.getImageAlertType() == 7) {
                holder.btn_paly.setImageResource(R.drawable.ic_message_cry_u);
            } else if (alarmMessage.getImageAlertType() == 10) {
                holder.btn_paly.setImageResource(R.drawable.ic_message_tear_p);
            } else {
                holder.btn_paly.setImageResource(R.drawable.ic_message_play_p);
            }
        }


        // In edit mode the play button is hidden and select_img shows unselected for flag 1 and
        // selected for any other flag.
        if (!isEditStatus()) {
            holder.btn_paly.setVisibility(View.VISIBLE);
            holder.select_img.setVisibility(View.GONE);
            holder.img_pre.setEnabled(true);
        } else {
            holder.img_pre.setEnabled(false);
            if (alarmMessage.getDelMsgFlag() == 1) {
                holder.btn_paly.setVisibility(View.GONE);
                holder.select_img.setVisibility(View.VISIBLE);
                holder.select_img.setImageResource(R.drawable.icon_alert_no_select);
            } else {
                holder.btn_paly.setVisibility(View.GONE);
                holder.select_img.setImageResource(R.drawable.icon_alert_selected);
                holder.select_img.setVisibility(View.VISIBLE);
            }

        }


        // Types 1 and 2 share the motion label, and type 3 falls back to the visit text when
        // faceName is empty. Type 8 sets text only for a non-empty faceName, and types not listed
        // here set no text.
        if (alarmMessage.getImageAlertType() == 1) {
            holder.text_type_v.setText(mContext.getString(R.string.device_setting_motion_detection));
        } else if (alarmMessage.getImageAlertType() == 2) {
            holder.text_type_v.setText(mContext.getString(R.string.device_setting_motion_detection));
        } else if (alarmMessage.getImageAlertType() == 3) {
            holder.text_type_v.setText(mContext.getString(R.string.device_visit));

            if (alarmMessage.getFaceName() != null && !alarmMessage.getFaceName().equals("")) {
                holder.text_type_v.setText(alarmMessage.getFaceName());
            }

        } else if (alarmMessage.getImageAlertType() == 6) {
            // Example: decibel 65 gives the sound-detection label, a space, then "65db".
            holder.text_type_v.setText(String.format(Locale.CHINA, "%s %s%s", mContext.getString(R.string.device_setting_sound_detection), alarmMessage.getDecibel(), "db"));
        } else if (alarmMessage.getImageAlertType() == 7) {
            holder.text_type_v.setText(R.string.device_setting_cry_detection);
        } else if (alarmMessage.getImageAlertType() == 8) {//人脸告警
            if (alarmMessage.getFaceName() != null && !alarmMessage.getFaceName().equals("")) {
                holder.text_type_v.setText(alarmMessage.getFaceName());
            }
        } else if (alarmMessage.getImageAlertType() == 9) {//呼叫告警
            holder.text_type_v.setText(R.string.device_call_message);
        } else if (alarmMessage.getImageAlertType() == 10) {//泪滴侦测告警
            holder.text_type_v.setText(mContext.getString(R.string.toast_demolitions));
        }

        // createDate is split on spaces and its second part is taken as the HH:mm:ss time; with
        // fewer than two parts the time text is left as it was.
        if (StringUtil.isNotNull(alarmMessage.getCreateDate())) {
            String[] msgDateStrList = alarmMessage.getCreateDate().split(" ");
            if (msgDateStrList.length >= 2) {
                // 12-hour display needs the app preference at 1 and a camera ttp above 0. For
                // example, 14:05:09 is rebuilt as a DateTime and printed as 02:05:09 PM; the fixed
                // calendar day never shows because the pattern has only time fields.
                if (PreferenceUtils.getInstance().getOpen12HourFormat() == 1 && cameraInfo.getTtp() > 0) { //12小时制
                    String msgDateHours = alarmMessage.getCreateDate().split(" ")[1].split(":")[0];
                    String msgDateMinutes = alarmMessage.getCreateDate().split(" ")[1].split(":")[1];
                    String msgDateSeconds = alarmMessage.getCreateDate().split(" ")[1].split(":")[2];
                    DateTime dateTime = new DateTime(2020,1,1, Integer.parseInt(msgDateHours),Integer.parseInt(msgDateMinutes),Integer.parseInt(msgDateSeconds));
                    holder.txt_time_v.setText(dateTime.toString("hh:mm:ss a", Locale.ENGLISH));
                } else {
                    // Otherwise the raw time part is shown as stored, e.g. 14:05:09.
                    holder.txt_time_v.setText(msgDateStrList[1]);
                }
            }
        }

        //set pre
        holder.img_pre.setTag(holder.getLayoutPosition());
        // The row position is stored in the tag at bind time and read back on click to index
        // getData(). A click marks the message read in AlertMsgDb and in memory, opens the pager
        // at that position with the whole list, copies the OSS client and bucket into Preference,
        // and redraws so the unread color clears.
        holder.img_pre.setOnClickListener(view -> {
            if (isEditStatus) return;
            int pos = (int) view.getTag();
            DeviceAlarmMessage alarmMessage1 = getData().get(pos);
            //be read
            if (mAlertMsgDb == null) {
                mAlertMsgDb = AlertMsgDb.getInstance(mContext);
            }
            mAlertMsgDb.updateAlertMsgIsRead(alarmMessage1.getMsgID());
            getData().get(pos).setIsRead("Y");

            ImagePagerActivity.startImagePreview((Fragment) mFragment, pos, getData());
            Preference.getPreference().setOss(mOss);
            Preference.getPreference().setBucket(mBucket);
            notifyDataSetChanged();
        });
        holder.btn_paly.setTag(holder.getLayoutPosition());
        // Type 6 (sound) messages open the preview just like the image click, and every other type
        // asks the fragment to play the tagged position. There is no edit-mode check here, but the
        // button is GONE in edit mode.
        holder.btn_paly.setOnClickListener(view -> {
            if(alarmMessage.getImageAlertType() == 6){
                int pos = (int) view.getTag();
                DeviceAlarmMessage alarmMessage1 = getData().get(pos);
                //be read
                if (mAlertMsgDb == null) {
                    mAlertMsgDb = AlertMsgDb.getInstance(mContext);
                }
                mAlertMsgDb.updateAlertMsgIsRead(alarmMessage1.getMsgID());
                getData().get(pos).setIsRead("Y");

                ImagePagerActivity.startImagePreview((Fragment) mFragment, pos, getData());
                Preference.getPreference().setOss(mOss);
                Preference.getPreference().setBucket(mBucket);
                notifyDataSetChanged();
            }else {
                int pos = (int) view.getTag();
                if (mFragment != null) {
                    mFragment.startPlay(pos);
                }
            }
        });
        holder.info_h.setTag(holder.getLayoutPosition());
        // Same branching as the play button, but ignored in edit mode.
        holder.info_h.setOnClickListener(view -> {
            if (isEditStatus) return;
            if(alarmMessage.getImageAlertType() == 6){
                int pos = (int) view.getTag();
                DeviceAlarmMessage alarmMessage1 = getData().get(pos);
                //be read
                if (mAlertMsgDb == null) {
                    mAlertMsgDb = AlertMsgDb.getInstance(mContext);
                }
                mAlertMsgDb.updateAlertMsgIsRead(alarmMessage1.getMsgID());
                getData().get(pos).setIsRead("Y");

                ImagePagerActivity.startImagePreview((Fragment) mFragment, pos, getData());
                Preference.getPreference().setOss(mOss);
                Preference.getPreference().setBucket(mBucket);
                notifyDataSetChanged();
            }else {
                int pos = (int) view.getTag();
                if (mFragment != null) {
                    mFragment.startPlay(pos);
                }
            }
        });

        if (alarmMessage.getTumbnailPic() != null && !alarmMessage.getTumbnailPic().isEmpty()) {
            holder.img_pre.setImageURI(Uri.parse(alarmMessage.getTumbnailPic()));
        } else {
            if (StringUtil.isNotNull(alarmMessage.getImgUrl())) {
                if(TextUtils.isEmpty(alarmMessage.getImageUrl1())){
                    if(alarmMessage.getUrList().size() > 0){
                        // Decoding is capped at 320x180, and passing the old controller lets
                        // Fresco reuse it for the recycled view. With imageUrl1 empty and urList
                        // empty, no image is set.
                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse((String) alarmMessage.getUrList().get(0))).setResizeOptions(new ResizeOptions(320, 180)).build();
                        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                .setOldController(holder.img_pre.getController())
                                .setImageRequest(imageRequest)
                                .build();
                        holder.img_pre.setController(controller);
                    }
                }else {
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(FileUtil.getFileUri(mContext, alarmMessage.getImageUrl1())).setResizeOptions(new ResizeOptions(320, 180)).build();
                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(holder.img_pre.getController())
                            .setImageRequest(imageRequest)
                            .build();
                    holder.img_pre.setController(controller);
                }
            } else {
                holder.img_pre.setImageURI(Uri.parse("res://" + mContext.getPackageName() + "/2131231795"));
            }
        }

    }

    //保存 imageUrl
    private void changeUrlByDeviceId(DeviceAlarmMessage alarmMessage, String url) {
        // Sets imageUrl1 on the first message whose msgID matches and then stops; an empty list
        // does nothing.
        if (getData() != null && getData().size() > 0) {
            for (DeviceAlarmMessage deviceAlarmMessage : getData()) {
                if (deviceAlarmMessage.getMsgID() == alarmMessage.getMsgID()) {
                    deviceAlarmMessage.setImageUrl1(url);
                    break;
                }
            }
        }
    }


    /**
     * Builds the kept list (flag not 2) and the delete list before clearing, because both come
     * from getData() itself. The deleted messages' image files are removed on a separate thread,
     * while the kept list becomes the new data.
     */
    public void clearDelData() {
        final List<DeviceAlarmMessage> alarmMessages = new ArrayList<>();
        final List<DeviceAlarmMessage> deleteMessages = new ArrayList<>();
        for (DeviceAlarmMessage deviceAlarmMessage : getData()) {
            if (deviceAlarmMessage.getDelMsgFlag() != 2) {
                alarmMessages.add(deviceAlarmMessage);
            } else {
                deleteMessages.add(deviceAlarmMessage);
            }
        }

        new Thread(() -> deleteImages(deleteMessages)).start();
        getData().clear();
        setNewData(alarmMessages);
    }

    /**
     * Only non-empty imageUrl1 and imageUrl2 values not starting with "http" go to
     * FileUtil.deleterFiles, so remote links are skipped.
     */
    private void deleteImages(List<DeviceAlarmMessage> deleteMessages) {
        final List<String> list = new ArrayList<>();
        for (DeviceAlarmMessage deviceAlarmMessage : deleteMessages) {
            String imageUrl1 = deviceAlarmMessage.getImageUrl1();
            if (StringUtil.isNotNull(imageUrl1) && !imageUrl1.startsWith("http")) {
                list.add(imageUrl1);
            }
            String imageUrl2 = deviceAlarmMessage.getImageUrl2();
            if (StringUtil.isNotNull(imageUrl2) && !imageUrl2.startsWith("http")) {
                list.add(imageUrl2);
            }
        }

        FileUtil.deleterFiles(list);
    }

    /**
     * resetUrl returns early until this is set; preview clicks also copy the same pair into
     * Preference.
     */
    public void setOss(OSSClient oss, String bucket) {
        mOss = oss;
        mBucket = bucket;
    }

    /**
     * resetUrlS3 returns early until this is set; nothing else here reads the S3 client.
     */
    public void setS3(AmazonS3 mS3, String mS3Bucket) {
        this.mS3 = mS3;
        this.mS3Bucket = mS3Bucket;
    }

    // Reset the URL to solve the validity time problem
    public void resetUrl() {
        if (mOss == null || mBucket == null || getData().size() <= 0) {
            return;
        }

        for (DeviceAlarmMessage alarmMessage : getData()) {
            List<String> urList = alarmMessage.getUrList();
            for (int i = 0; i < urList.size(); i++) {
                String url = urList.get(i);
                if(TextUtils.isEmpty(url) || url.equals("null")){
                    continue;
                }
                String grid = url.split("//")[1];
                // For such hosts the key comes from the i-th comma-separated part of imgUrl
                // instead, so imgUrl needs at least as many parts as urList has entries.
                if(grid.startsWith(OSS_PRE)){
                    grid = alarmMessage.getImgUrl().split(",")[i].split("//")[1];
                }
                String imgId = grid.substring(grid.indexOf("/") + 1);
                // If signing throws, url keeps its old value and is still written back below.
                try {
                    url = mOss.presignConstrainedObjectURL(mBucket, imgId, 60 * 60);
                } catch (ClientException e) {
                    e.printStackTrace();
                }
                urList.set(i, url);
                // Entries 0 and 1 also fill imageUrl1 and imageUrl2, but only while those are
                // still empty, so existing values are kept.
                if (i == 0 && StringUtil.isNull(alarmMessage.getImageUrl1())) {
                    alarmMessage.setImageUrl1(url);
                } else if (i == 1 && StringUtil.isNull(alarmMessage.getImageUrl2())) {
                    alarmMessage.setImageUrl2(url);
                }
            }
        }
        notifyDataSetChanged();
    }

    // Reset the URL to solve the validity time problem
    public void resetUrlS3() {
        // Same walk as resetUrl, but signed through S3 with an expiry of now plus 60*60*1000 ms,
        // one hour, and without the OSS_PRE case; a failure leaves the old link in place.
        if (mS3 == null || mS3Bucket == null || getData().size() <= 0) {
            return;
        }

        for (DeviceAlarmMessage alarmMessage : getData()) {
            List<String> urList = alarmMessage.getUrList();
            for (int i = 0; i < urList.size(); i++) {
                String url = urList.get(i);
                if(TextUtils.isEmpty(url) || url.equals("null")){
                    continue;
                }
                String grid = url.split("//")[1];
                String imgId = grid.substring(grid.indexOf("/") + 1);
                try {
                    url = mS3.generatePresignedUrl(mS3Bucket, imgId, new Date(new Date().getTime() + 60*60*1000)).toURI().toString();
                } catch (AmazonClientException | URISyntaxException e) {
                    e.printStackTrace();
                }
                urList.set(i, url);
                if (i == 0 && StringUtil.isNull(alarmMessage.getImageUrl1())) {
                    alarmMessage.setImageUrl1(url);
                } else if (i == 1 && StringUtil.isNull(alarmMessage.getImageUrl2())) {
                    alarmMessage.setImageUrl2(url);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class MsgHolderView extends BaseViewHolder {


        @BindView(R.id.select_img)
        public ImageView select_img;

        @BindView(R.id.btn_message_play)
        public ImageView btn_paly;
        @BindView(R.id.img_pre)
        public SimpleDraweeView img_pre;
        @BindView(R.id.time_info_h)
        public View info_h;

        @BindView(R.id.text_type_v)
        public TextView text_type_v;


        @BindView(R.id.txt_time_v)
        public TextView txt_time_v;


        /**
         * Sets the default image as placeholder and failure image and rounds corners by 10dp, then
         * narrows the preview to 100dp when the camera's bps2 is non-empty. The bound fields are
         * used right after super, so binding must be done by then, and the adapter's cameraInfo
         * must already be set.
         */
        public MsgHolderView(View itemView) {
            super(itemView);
            img_pre.getHierarchy().setFailureImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
            img_pre.getHierarchy().setPlaceholderImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);

            RoundingParams roundingParams = RoundingParams.fromCornersRadius(DisplayUtil.dip2px(itemView.getContext(),10));
            img_pre.getHierarchy().setRoundingParams(roundingParams);

            if(!TextUtils.isEmpty(cameraInfo.getBps2())){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_pre.getLayoutParams();
                layoutParams.width = DisplayUtil.dpToPx(mContext, 100);
                img_pre.setLayoutParams(layoutParams);
            }
        }

    }
}
