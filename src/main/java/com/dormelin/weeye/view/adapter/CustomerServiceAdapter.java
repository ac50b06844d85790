/*
 * Shows customer-service chat messages in a RecyclerView, picking a received or sent row layout
 * for each record and filling it with text, an image or a video thumbnail. All records sit in one
 * list: addRecord and addRecords re-sort it after each insert, and refreshRecord only updates the
 * status of the record with a matching message id. When a row is bound, media is sized from the
 * picture file's decoded bounds, and the timestamp is hidden when a message follows the previous
 * one within five minutes. Taps either resend through the presenter, download a video that has no
 * local copy, or open a full-screen preview of every media item in the list.
 */
package com.dormelin.weeye.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrofen.sdk.bean.CustomerMsgType;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.callback.IDownloadCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.CustomerRecord;
import com.dormelin.weeye.presenter.ICustomerServiceContract;
import com.dormelin.weeye.util.TimeUtil;
import com.dormelin.weeye.view.activity.user.ScreenPreviewActivity;
import com.dormelin.weeye.view.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerServiceAdapter extends RecyclerView.Adapter<CustomerServiceAdapter.BaseCustomerHolder> {

    /**
     * Records in display order. sortList replaces this reference with a new list, so a list
     * obtained earlier from getList stops reflecting later adds.
     */
    private List<CustomerRecord> list = new ArrayList<>();
    private Context context;
    private ICustomerServiceContract.Presenter presenter;

    // minutes between two messages before the time is shown again
    private final static int intervalShowTime = 5;

    private final static int TYPE_RECEIVE = 0;
    private final static int TYPE_SEND = 1;

    /**
     * Screen width in pixels, read once at construction; every media cell width is a fraction of
     * it.
     */
    private int widthPixels;

    public CustomerServiceAdapter(Activity activity, ICustomerServiceContract.Presenter presenter) {
        context = activity;
        this.presenter = presenter;
        DisplayMetrics metric = new DisplayMetrics();
        // Nothing else assigns the width, so it keeps the value from the display state at
        // construction time.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        widthPixels = metric.widthPixels;
    }

    public List<CustomerRecord> getList() {
        return list;
    }

    /**
     * Stores the given list as it is, without sorting, so the caller must pass records already in
     * display order.
     */
    public void setList(List<CustomerRecord> list) {
        synchronized (this) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends, then re-sorts the whole list by CustomerRecord's natural ordering so a record that
     * arrives out of order still lands in place; the full refresh is needed because the insert
     * position is not tracked.
     */
    public void addRecord(CustomerRecord item) {
        synchronized (this) {
            list.add(item);
            sortList();
            notifyDataSetChanged();
        }
    }

    public void addRecords(List<CustomerRecord> records) {
        synchronized (this) {
            list.addAll(records);
            sortList();
            notifyDataSetChanged();
        }
    }

    /**
     * Sorts through an array with the records' compareTo, then copies the result into a new
     * ArrayList so the list stays resizable for later add calls, which the fixed-size
     * Arrays.asList view alone would not allow.
     */
    private void sortList() {
        CustomerRecord[] items = list.toArray(new CustomerRecord[list.size()]);
        Arrays.sort(items);
        list = new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Scans for the first record with the same message id and copies only its status, then redraws
     * that single row; if no id matches, nothing changes.
     */
    public void refreshRecord(CustomerRecord item) {
        synchronized (this) {
            for (int i = 0; i < list.size(); i++) {
                CustomerRecord record = list.get(i);
                if (record.getMsgId().equals(item.getMsgId())) {
                    record.setStatus(item.getStatus());
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Views shared by both row layouts; onBindViewHolder uses every one of them, so each id has to
     * exist in both layouts.
     */
    public class BaseCustomerHolder extends RecyclerView.ViewHolder{
        TextView nickNameTv;

        TextView contentTv;

        TextView timeTv;

        ImageView contentImg;

        View mediaLayout;

        ImageView videoPlayImage;

        RoundProgressBar progressBar;

        public BaseCustomerHolder(@NonNull View itemView) {
            super(itemView);
            nickNameTv = itemView.findViewById(R.id.nick_name);
            contentTv = itemView.findViewById(R.id.content);
            timeTv = itemView.findViewById(R.id.time);
            contentImg = itemView.findViewById(R.id.content_image);
            mediaLayout = itemView.findViewById(R.id.layout_media);
            videoPlayImage = itemView.findViewById(R.id.video_play);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    public class ReceiveViewHolder extends BaseCustomerHolder {

        public ReceiveViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Sent rows add a status label, a tap-to-resend error icon and a spinner. The spinner's
     * drawable is cast to AnimationDrawable, so the loading image in the layout must hold an
     * animation drawable.
     */
    public class SendViewHolder extends BaseCustomerHolder {
        TextView msgStatusTv;

        ImageView errorImg;

        ImageView loadingImg;

        AnimationDrawable loadingDrawable;

        public SendViewHolder(@NonNull View itemView) {
            super(itemView);
            msgStatusTv = itemView.findViewById(R.id.msg_status);
            errorImg = itemView.findViewById(R.id.img_send_err);
            loadingImg = itemView.findViewById(R.id.img_loading);
            loadingDrawable = (AnimationDrawable) loadingImg.getDrawable();
        }
    }

    @NonNull
    @Override
    public BaseCustomerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_RECEIVE gets the sent layout and holder.
        switch (viewType) {
            case TYPE_RECEIVE:
                View recieveView = LayoutInflater.from(context).inflate(R.layout.item_customer_service_receive, parent,
                        false);
                return new ReceiveViewHolder(recieveView);
            default:
                View sendView = LayoutInflater.from(context).inflate(R.layout.item_customer_service_send, parent,
                        false);
                return new SendViewHolder(sendView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The send flag picks the layout, which also decides which holder subclass
        // onBindViewHolder receives.
        return list.get(position).isSend() ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCustomerHolder holder, int position) {
        // For the first row previousTime stays 0, so the gap equals the record's whole timestamp
        // and the time label shows for any epoch-millisecond time.
        long previousTime = 0;
        if (position != 0) {
            previousTime = list.get(position - 1).getTime();
        }
        CustomerRecord record = list.get(position);
        // Received rows need no extra setup; only sent rows carry a status and a resend action.
        if (holder instanceof ReceiveViewHolder) {

        } else {
            SendViewHolder sendHolder = (SendViewHolder) holder;
            showStatus(sendHolder, record.getStatus());
            // The listener is set again on every bind so that a recycled row resends the record it
            // currently shows.
            sendHolder.errorImg.setOnClickListener(v -> presenter.resendMsg(record));
        }
        if (record.getType() == CustomerMsgType.text) {
            //文字消息
            holder.contentTv.setText(record.getContent());
            // Every visibility is set explicitly because a recycled holder may still show the
            // views of a different message type.
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentImg.setVisibility(View.GONE);
            holder.mediaLayout.setVisibility(View.GONE);
        } else {
            //图片或视频
            holder.contentTv.setVisibility(View.GONE);
            holder.contentImg.setVisibility(View.VISIBLE);
            holder.mediaLayout.setVisibility(View.VISIBLE);
            String picPath;
            // A video uses its first-frame image as the thumbnail with a play overlay; an image
            // loads its local file directly.
            if (record.getType() == CustomerMsgType.video) {
                holder.videoPlayImage.setVisibility(View.VISIBLE);
                holder.videoPlayImage.setOnClickListener(v -> onVideoClick(record, holder, position));
                picPath = record.getFirstFrame();
            } else {
                picPath = record.getLocalPath();
                holder.videoPlayImage.setVisibility(View.GONE);
            }
            //设置图片大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile fill only the width and height fields without
            // loading pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            int picWidth = options.outWidth;
            int picHeight = options.outHeight;
            ViewGroup.LayoutParams lp = holder.contentImg.getLayoutParams();
            // Example on a 1080px-wide screen: a 400px-wide picture keeps 400, a 1200x800
            // landscape picture gets 540, and a 900x1600 portrait picture gets 360.
            if (picWidth < widthPixels / 2) {
                lp.width = picWidth;
            } else {
                if (picWidth >= picHeight) {
                    lp.width = widthPixels/2;
                } else {
                    lp.width = widthPixels/3;
                }
            }
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.contentImg.setLayoutParams(lp);
            Glide.with(context).load(picPath).into(holder.contentImg);
            // One listener serves both kinds: a video goes through the download check in
            // onVideoClick, and an image opens the preview directly.
            holder.contentImg.setOnClickListener(v -> {
                if (record.getType() == CustomerMsgType.video) onVideoClick(record, holder, position);
                else startPreview(record);
            });
        }
        // The limit is 5*60*1000 = 300000 ms in long arithmetic; a message 4 minutes after the
        // previous one hides its label, and one 6 minutes after shows it.
        if (record.getTime() - previousTime < intervalShowTime * 60 * 1000L) {
            holder.timeTv.setVisibility(View.GONE);
        } else {
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.timeTv.setText(TimeUtil.getCustomerHisTimeDesc(record.getTime(), context));
        }
    }

    private void onVideoClick(CustomerRecord record, BaseCustomerHolder holder,
                              int position) {
        // A local path that is null, empty or the literal text "null" counts as not yet
        // downloaded; the record's content is then passed to the presenter as the download source.
        if (record.getLocalPath() == null || record.getLocalPath().isEmpty() ||
                record.getLocalPath().equals("null")) {
            holder.videoPlayImage.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // The progress bar replaces the play icon while downloading. On finish the path is
            // stored on the record and saved through the presenter, but the preview does not open
            // by itself and the row is not redrawn.
            presenter.downloadOssImage(record.getContent(), new IDownloadCallback() {
                @Override
                public void onFinish(String s) {
                    holder.videoPlayImage.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    record.setLocalPath(s);
                    presenter.updateCustomer(record);
                }

                @Override
                public void onProgress(int i) {
                    holder.progressBar.setProgress(i);
                }

                // On failure the play icon comes back, the record's status is set to 0, and the
                // row is redrawn at the position captured when it was bound.
                @Override
                public void onFailed(int i, String s) {
                    holder.videoPlayImage.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    record.setStatus(0);
                    notifyItemChanged(position);
                }
            });
        } else {
            startPreview(record);
        }
    }

    /**
     * Collects every image and every video with a non-null local path, in list order. The preview
     * opens at the first entry whose path equals the tapped record's path, or at index 0 if none
     * does.
     */
    private void startPreview(CustomerRecord record) {
        List<FileInfo> fileInfos = new ArrayList<>();
        for (CustomerRecord item : list) {
            if (item.getType() == CustomerMsgType.image || (item.getType() == CustomerMsgType.video &&
                    item.getLocalPath() != null)) {
                FileInfo info = new FileInfo();
                info.setPath(item.getLocalPath());
                fileInfos.add(info);
            }
        }
        int position = 0;
        for (int i = 0; i < fileInfos.size(); i++) {
            if (fileInfos.get(i).getPath().equals(record.getLocalPath())) {
                position = i;
                break;
            }
        }
        ScreenPreviewActivity.newInstance(context, fileInfos, position, false);
    }

    /**
     * Any status outside 0 to 3 leaves the indicators as the row's previous bind left them; the
     * spinner animation is stopped in every case that hides it.
     */
    private void showStatus(SendViewHolder holder, int status) {
        // 0 failed, 1 sending, 2 unread, 3 read
        switch (status) {
            case 0:
                holder.errorImg.setVisibility(View.VISIBLE);
                holder.loadingDrawable.stop();
                holder.loadingImg.setVisibility(View.GONE);
                holder.msgStatusTv.setVisibility(View.GONE);
                break;
            case 1:
                holder.errorImg.setVisibility(View.GONE);
                holder.loadingImg.setVisibility(View.VISIBLE);
                holder.loadingDrawable.start();
                holder.msgStatusTv.setVisibility(View.GONE);
                break;
            case 2:
                holder.errorImg.setVisibility(View.GONE);
                holder.loadingDrawable.stop();
                holder.loadingImg.setVisibility(View.GONE);
                holder.msgStatusTv.setVisibility(View.VISIBLE);
                holder.msgStatusTv.setText(R.string.com_customer_unread);
                break;
            case 3:
                holder.errorImg.setVisibility(View.GONE);
                holder.loadingDrawable.stop();
                holder.loadingImg.setVisibility(View.GONE);
                holder.msgStatusTv.setVisibility(View.VISIBLE);
                holder.msgStatusTv.setText(R.string.com_customer_read);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
