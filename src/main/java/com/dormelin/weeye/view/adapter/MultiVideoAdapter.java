/*
 * Binds a list of SingleVideoPlay controllers to RecyclerView cells and relays the controllers'
 * play events to a NotifyActivityListener. The cells are laid out either as pages of a 2x2 grid or
 * as one large cell per page. On bind, each controller receives its cell's views. On attach, a
 * fresh PPSGLSurfaceView is added and the controller resumed; on detach, the controller is paused
 * and the surface removed. switchMode changes span count, snap-helper rows and columns, and cell
 * sizes, while a scroll listener calls switchPreview when snapping lands on a new cell or page;
 * both share currentPreview and assume controllers come in groups of four.
 */
package com.dormelin.weeye.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.play.SingleVideoPlay;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.widget.ChrysanthemumView;
import com.dormelin.weeye.view.widget.MultiVideoRecyclerView;
import com.dormelin.weeye.view.widget.gridpagersnaphelper.GridPagerSnapHelper;

import java.util.List;

public class MultiVideoAdapter extends RecyclerView.Adapter<MultiVideoAdapter.MyViewHolder> implements SingleVideoPlay.PlayNotifyListener {

    private RecyclerView mRecyclerView;
    private Context mContext;
    private RecyclerView.LayoutManager mLayoutManager;
    private GridPagerSnapHelper helper;

    /**
     * Item count given by the caller; in large mode, snapping to position size - 1 turns off
     * scrolling to the right.
     */
    private int size;

    private boolean isLargeMode = false;
    private boolean isLandScape = false;
    /**
     * Cell size base values, starting from Constant and replaced by setIsLandScape for the current
     * orientation.
     */
    private int width = Constant.width;
    private int height = Constant.height;

    public boolean isLargeMode() {
        return isLargeMode;
    }

    /**
     * Index of the selected controller; switchPreview stops recording and intercom on it before
     * replacing it.
     */
    private int currentPreview = 0;
    private NotifyActivityListener listener;
    /**
     * Last snapped adapter position, used to ignore idle events that settle on the same cell and
     * to detect a page change in grid mode.
     */
    private int currentPosition = 0;

    private List<SingleVideoPlay> videoControllerList;

    public void setListener(NotifyActivityListener listener) {
        this.listener = listener;
    }

    /**
     * Recomputes width and height, then re-sizes the preview container of every controller that
     * has been bound; containers not yet bound get their size when created or attached. Landscape
     * casts mContext to Activity to read the display width.
     */
    public void setIsLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
        //横屏状态下设置控件大小
        if(isLandScape){
            width = DisplayUtil.getDisplayWidth((Activity) mContext);
            // Landscape height is taken from Constant.width.
            height = Constant.width;
        } else {
            width = Constant.width;
            height = Constant.height;
        }
        for (int j = 0; j < videoControllerList.size(); j++) {
            SingleVideoPlay singleVideoPlay = videoControllerList.get(j);
            if (singleVideoPlay.getPreviewContainer() != null)
                setLayoutParams(singleVideoPlay.getPreviewContainer());
        }
    }

    /**
     * Chooses the cell size from orientation and mode, for example a portrait width of 1080 gives
     * 1080x810 in large mode and 540x303 in grid mode (540*9/16, truncated). Landscape grid uses
     * half width and half height.
     */
    private void setLayoutParams(View view) {
        if(isLandScape){
            if(isLargeMode){
                view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }else {
                view.setLayoutParams(new LinearLayout.LayoutParams(width / 2, height /2));
            }
        }else {
            if (isLargeMode) {
                view.setLayoutParams(new LinearLayout.LayoutParams(width, width * 3 / 4));
            } else
                view.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2 * 9 / 16));
        }
    }

    public MultiVideoAdapter(Context context, RecyclerView recycler, List<SingleVideoPlay> list, RecyclerView.LayoutManager layoutManager, GridPagerSnapHelper helper, int size) {
        this.mContext = context;
        this.mRecyclerView = recycler;
        this.videoControllerList = list;
        this.mLayoutManager = layoutManager;
        this.helper = helper;
        this.size = size;

        // Acts only once scrolling settles, reading the cell the snap helper aligned to.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View v = helper.findSnapView(mLayoutManager);
                    if (mLayoutManager != null && v != null) {
                        int postion = mLayoutManager.getPosition(v);
                        // Settling on the same position again must not re-run switchPreview.
                        if (currentPosition == postion)
                            return;
                        // In large mode each page is one cell, so the snapped cell becomes the
                        // preview; right scrolling stops at the last item and its selection border
                        // is hidden.
                        if(isLargeMode){
                            if(postion == size - 1)
                                ((MultiVideoRecyclerView)mRecyclerView).setCanScrollRight(false);
                            else
                                ((MultiVideoRecyclerView)mRecyclerView).setCanScrollRight(true);
                            switchPreview(postion);
                            videoControllerList.get(postion).getSelectedBorder().setVisibility(View.INVISIBLE);
                        }else {
                            // In grid mode a page holds four positions, so only a page change
                            // switches the preview, to the first cell of the page; for example
                            // position 6 is page 1, giving preview 4.
                            if(postion / 4 != currentPosition / 4){
                                switchPreview(postion / 4 * 4);
                            }
                        }
                        currentPosition = postion;
                    }
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's constructor sizes the preview container for the mode in effect at creation.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_video, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        myViewHolder.setIsRecyclable(true);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Hands every view of the cell to the controller at this position so the controller
        // updates the cell directly, and registers the adapter so controller events pass through
        // the relay methods below.
        SingleVideoPlay controller = videoControllerList.get(position);
        controller.setLlVideoView(holder.ll_video_view);
        controller.setPreviewContainer(holder.preview_container);
        controller.setIvBlack(holder.iv_black);
        controller.setLoadingView(holder.loading_view);
        controller.setTvLoadingProgress(holder.tv_loading_progress);
        controller.setTvReconnectionDes(holder.tv_reconnection_des);
        controller.setIvRefresh(holder.iv_refresh);
        controller.setTvSleep(holder.tv_sleep);
        controller.setLlRec(holder.ll_rec);
        controller.setIvElectricity(holder.iv_electricity);
        controller.setTvTime(holder.tv_time);
        controller.setRlTimeProgress(holder.rl_time_progress);
        controller.setSelectedBorder(holder.selected_border);
        controller.setCurrentPreview(currentPreview);
        controller.setPlayNotifyListener(this);

    }

    /**
     * Fake controllers keep their cell untouched; others are paused, their surface removed from
     * ll_video_view and its rendering stopped, so the next attach can add a new surface without
     * stacking.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        System.out.println("ll_video_view: onViewDetach");
        super.onViewDetachedFromWindow(holder);
        int postion = holder.getAdapterPosition();
        SingleVideoPlay controller = videoControllerList.get(postion);
        if (controller.isFake()) {
            return;
        }
        controller.onPause();
        holder.ll_video_view.removeAllViews();
        if(controller.getSurfaceView() != null){
            controller.getSurfaceView().stopRendering();
        }
    }

    /**
     * Re-applies the size because the mode may have changed since the holder was created; fake
     * controllers only clear their content.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int postion = holder.getAdapterPosition();
        SingleVideoPlay controller = videoControllerList.get(postion);
        System.out.println("ll_video_view: onViewAttach" + postion +"," + controller.isFake());
        setLayoutParams(holder.preview_container);
        if (controller.isFake()) {
            controller.cleanContent();
            return;
        }
        // A new surface is created on every attach, matching the removal in
        // onViewDetachedFromWindow.
        PPSGLSurfaceView videoView = new PPSGLSurfaceView(FenrofenApplication.getInstance(), Constant.width, Constant.height);
        holder.ll_video_view.addView(videoView);
        controller.setPlayControllerVideoView(videoView);
        controller.onResume();
        if(listener != null){
            listener.resetScreen(postion);
        }
    }



    @Override
    public int getItemCount() {
        return videoControllerList.size();
    }


    /**
     * Each relay forwards the controller event only when a listener is set.
     */
    @Override
    public void handleChangeRecordICON(int postion) {
        if (listener != null)
            listener.handleChangeRecordICON(postion);
    }

    @Override
    public void handleChangeTalkICON(int postion) {
        if (listener != null)
            listener.handleChangeTalkICON(postion);
    }

    @Override
    public void handleOtherPreview(int currentPreview, boolean isEnableSound) {
    }

    @Override
    public void videoPlaySuccess(int preview) {
        if(listener != null)
            listener.videoPlaySuccess(preview);
    }

    @Override
    public void videoPlayFail(int preview) {
        if(listener != null)
            listener.videoPlayFail(preview);
    }

    @Override
    public void onVideoClick(int preview) {
        if(listener != null)
            listener.onVideoClick(preview);
    }

    @Override
    public void setTalkVoiceVolume(int volume) {
        if(listener != null)
            listener.setTalkVoiceVolume(volume);
    }

    @Override
    public void onLongPress(int preview) {
        if(listener != null)
            listener.onLongPress(preview);
    }

    /**
     * The isLargeMode argument is the state being left: true returns to the 2x2 grid, false
     * enlarges preview. scrollTo is the first position of preview's page, for example preview 5
     * gives 4.
     */
    @Override
    public void switchMode(boolean isLargeMode, int preview) {
        System.out.println("xxxswitchMode:" + preview);
        int scrollTo = preview / 4 * 4;
        if (isLargeMode) {
            this.isLargeMode = false;
            ((MultiVideoRecyclerView)mRecyclerView).setCanScrollRight(true);
            for (int i = 0; i < videoControllerList.size(); i++) {
                if (i != preview) {
                    videoControllerList.get(i).setIsEnLarge(false);
                }
            }
            // Called with the unchanged orientation only to re-size existing cells; it must run
            // after isLargeMode is updated.
            setIsLandScape(isLandScape);

            ((GridLayoutManager)mLayoutManager).setSpanCount(2);
            helper.setRow(2).setColumn(2);
            mRecyclerView.scrollToPosition(scrollTo);
            switchPreview(preview);
        } else {
            // The right-scroll check here reads currentPreview, not the preview argument.
            this.isLargeMode = true;
            if(currentPreview == size - 1)
                ((MultiVideoRecyclerView)mRecyclerView).setCanScrollRight(false);
            for (int i = 0; i < videoControllerList.size(); i++) {
                if (i != preview) {
                    videoControllerList.get(i).setIsEnLarge(true);
                }
            }
            videoControllerList.get(preview).getSelectedBorder().setVisibility(View.INVISIBLE);

            setIsLandScape(isLandScape);

            ((GridLayoutManager)mLayoutManager).setSpanCount(1);
            helper.setRow(1).setColumn(1);
            ((GridLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(preview, 0);
        }
        if (listener != null) {
            listener.resetScreen(preview);
        }

    }

    /**
     * Stops recording on channel 0 and any intercom on the old preview before currentPreview is
     * overwritten.
     */
    @Override
    public void switchPreview(int preview) {
        if (videoControllerList.get(currentPreview).isRecording(0))
            videoControllerList.get(currentPreview).stopRecordVideo(0);
        if (videoControllerList.get(currentPreview).isOpenIntercom())
            videoControllerList.get(currentPreview).stopTwoWayIntercom();


        currentPreview = preview;
        SingleVideoPlay controller = videoControllerList.get(currentPreview);
        // The listener receives the stream type info for the new preview's current video type.
        VideoTypeInfo info = controller.getVideoTypeByStreamId(controller.getVideoType());
        if (listener != null)
            listener.switchPreview(preview, info);
        // Updates the selection on the four controllers of the preview's page, for example preview
        // 5 covers indices 4 to 7, so the list must hold a full group of four.
        for (int i = currentPreview / 4 * 4; i <= currentPreview / 4 * 4 + 3; i++) {
            videoControllerList.get(i).setCurrentPreview(currentPreview);
        }

        // Mutes every other controller; the selected one is muted or not by its own isEnableSound,
        // and controllers without a play mode are skipped.
        for (int i = 0; i < videoControllerList.size(); i++) {
            if (i != preview) {
                if (videoControllerList.get(i).getPlayVideoMode() != null)
                    videoControllerList.get(i).getPlayVideoMode().enableMute(true, 0);
            } else {
                if (videoControllerList.get(i).getPlayVideoMode() != null)
                    videoControllerList.get(i).getPlayVideoMode().enableMute(!controller.isEnableSound(), 0);
            }

        }
    }

    /**
     * Inner class so its constructor can call the adapter's setLayoutParams and size the container
     * at creation.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_video_view;
        private FrameLayout preview_container;
        private ImageView iv_black, iv_refresh, iv_electricity;
        private ChrysanthemumView loading_view;
        private TextView tv_loading_progress, tv_reconnection_des, selected_border, tv_sleep, tv_time;
        private RelativeLayout rl_time_progress;
        private LinearLayout ll_rec;

        public MyViewHolder(View itemView) {
            super(itemView);
            preview_container = itemView.findViewById(R.id.preview_container);
            setLayoutParams(preview_container);
            ll_video_view = itemView.findViewById(R.id.ll_video_view);
            selected_border = itemView.findViewById(R.id.selected_border);
            iv_black = (ImageView) itemView.findViewById(R.id.img_black);
            loading_view = (ChrysanthemumView) itemView.findViewById(R.id.preview_loading_view);
            tv_loading_progress = (TextView) itemView.findViewById(R.id.tv_loading_progress);
            tv_reconnection_des = (TextView) itemView.findViewById(R.id.tv_reconnection_des);
            iv_refresh = (ImageView) itemView.findViewById(R.id.btn_refresh);
            tv_sleep = (TextView) itemView.findViewById(R.id.text_sleep);
            ll_rec = (LinearLayout) itemView.findViewById(R.id.ll_rec);
            iv_electricity = (ImageView) itemView.findViewById(R.id.iv_electricity);
            rl_time_progress = (RelativeLayout) itemView.findViewById(R.id.rl_time_progress);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Receiver of the adapter's events; most methods mirror the forwarded controller callbacks,
     * switchPreview adds stream info, and resetScreen follows each attach and mode switch.
     */
    public interface NotifyActivityListener {
        void switchPreview(int preview, VideoTypeInfo info);

        void videoPlaySuccess(int preview);

        void videoPlayFail(int preview);

        void onVideoClick(int preview);

        void setTalkVoiceVolume(int volume);

        void onLongPress(int preview);

        void resetScreen(int preview);

        void handleChangeRecordICON(int preview);

        void handleChangeTalkICON(int preview);
    }
}
