/*
 * Shows the user's cameras and NVRs in a pull-to-refresh list that switches between a card adapter
 * and a draggable simple-list adapter, both owned by an injected CameraSquarePresenter. The
 * fragment asks the presenter to reload on pull-down, tab visibility, a local broadcast and
 * settings results, and the presenter answers through the CameraSquareContract.View methods here
 * (list redraw, dialogs, activity launches). Screenshot events from RxBus patch matching camera
 * entries in place and redraw without reloading. The simple-list choice is a static flag persisted
 * per user, so every instance shares it. Injection in onCreateView must come before initView,
 * which reads the presenter's drag adapter.
 */
package com.dormelin.weeye.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenrofen.base.view.SwipeLayout;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.device.DaggerCameraSquareComponent;
import com.dormelin.weeye.di.modules.device.CameraSquareModule;
import com.dormelin.weeye.entity.SeriesTypeInfo;
import com.dormelin.weeye.peferences.PromptSharedPreferences;
import com.dormelin.weeye.presenter.MainContract;
import com.dormelin.weeye.presenter.device.CameraSquareContract;
import com.dormelin.weeye.presenter.device.CameraSquarePresenter;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonDateUtils;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.add.PowerOnActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.adapter.CameraSquareDragAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Rows with getDevTypeID() of 1 are handled as NVRInfo and all others as CameraInfo, here and in
 * the presenter callbacks below.
 */
public class CameraSquareFragment extends BaseRecyclerFragment<BaseDeviceInfo> implements CameraSquareContract.View{
    private static final String TAG="CameraSquareFragment";
    /**
     * Debounce for startSingleVideo: it is set on the first tap and cleared only in onResume, so
     * further taps before the fragment resumes open nothing.
     */
    private boolean isClick;
    /**
     * Tells positiveListener which pending delete target to send; set by showDeleteDeviceDialog.
     */
    private boolean isDeleteNVR;

    public CameraSquareFragment() {
        super();
        isDeleteNVR = false;
        System.out.println("=====onNewInstance-CameraSquareFragment");
        // The refresh receiver is registered at construction and unregistered in onDestroy, so it
        // spans the fragment's lifetime rather than its view's.
        registerDeviceStatusReceiver();
    }
    /**
     * Attaches an empty arguments bundle, so initData receives a non-null bundle when the fragment
     * is made here.
     */
    public static CameraSquareFragment newInstance() {
        CameraSquareFragment fragment=new CameraSquareFragment();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Inject
    CameraSquarePresenter presenter;
    public View mFragmentView;
    //pullrefresh
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView recyclerView;
    private ImageView iv_switch_list;
    /**
     * Static, so a mode switch in one instance is seen by all; initView reloads it from the
     * per-user preference only when user info exists, otherwise the last value stays.
     */
    private static boolean isSimpleList = false;
    //拖动效果
    private CameraSquareDragAdapter.ItemDragHelperCallback itemDragHelperCallback;
    //item touch、swip关闭、左滑出现菜单操作
    private SwipeLayout.OnSwipeItemTouchListener onSwipeItemTouchListener;
    /**
     * Set in onAttach only when the host implements MainContract.View; it supplies the tab index,
     * the left title icon and the multi-view screen.
     */
    private MainContract.View mCallback;
    private LocalBroadcastManager mBroadcastManager;

    //新功能引导提示
    private PromptSharedPreferences promptSp;

    /**
     * Created per view in onCreateView and disposed in onDestroy.
     */
    private Disposable refreshScreenshotsDisposable;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainContract.View){
            mCallback=(MainContract.View)context;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against the
        // container; the lint warning for that is suppressed.
        mFragmentView = inflater.inflate(R.layout.fragment_commom, null);
        //加载图片显示
        showCenterImage = true;
        CustomUiManager.setFragmentBackgroundColor(mFragmentView);
        System.out.println("=====onCreateView-CameraSquareFragment");
        // Injection has to run before initView and subscribeEvent, because both use presenter (its
        // drag adapter and device list).
        DaggerCameraSquareComponent.builder().cameraSquareModule(new CameraSquareModule(this)).build().inject(this);
        initData(getContext(), getArguments());
        initView(mFragmentView);
        subscribeEvent();
        return mFragmentView;
    }


    private void subscribeEvent() {
        refreshScreenshotsDisposable = RxBus.getInstance().toObservable(RxEvent.RefreshScreenshot.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshScreenshot -> {
                    // Events can arrive after the fragment has left its activity; returning here
                    // keeps the handler away from views and resources then.
                    if (this.isDetached() || !this.isAdded()) {
                        return;
                    }
                    if(refreshScreenshot.cameraInfo != null){
                        CameraInfo mCamera = refreshScreenshot.cameraInfo;
                        // Copies push, name and update flags onto every non-NVR entry with the
                        // same device ID; type 1 entries are skipped so they are never cast to
                        // CameraInfo.
                        for (int i = 0; i < presenter.getDeviceList().size(); i++) {
                            if (presenter.getDeviceList().get(i).getDevTypeID() != 1) {
                                CameraInfo info = (CameraInfo) presenter.getDeviceList().get(i);
                                if (info.getDeviceID().equals(mCamera.getDeviceID())) {
                                    info.setClosePush(mCamera.getClosePush());
                                    info.setDeviceName(mCamera.getDeviceName());
                                    info.setUpdateVersion(mCamera.isUpdateVersion());
                                }
                            }
                        }
                        resetList(presenter.getDeviceList());
                        // Simple-list mode rebinds the adapter on the view, card mode only
                        // notifies it.
                        if(isSimpleList) {
                            if(recyclerView != null) {
                                recyclerView.setAdapter(getListAdapter());
                            }
                        }else {
                            getListAdapter().notifyDataSetChanged();
                        }

                        // Removes the thumbnail keyed by cache path + snNum + ".jpg" from Fresco's
                        // memory cache, so the redraw below loads the new file instead of the held
                        // bitmap.
                        if(refreshScreenshot.isRefreshImage){
                            Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(FileUtil.getInstance().getCacheImagePath() + mCamera.getSnNum() + ".jpg"));
                        }
                        // The second redraw comes after eviction, so rows reload the evicted
                        // thumbnail.
                        if(isSimpleList) {
                            if(recyclerView != null) {
                                recyclerView.setAdapter(getListAdapter());
                            }
                        }else {
                            getListAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindLoading();
        // Only a visible tab loads at once; a hidden one loads later from setUserVisibleHint when
        // its card adapter is empty.
        if (this.getUserVisibleHint()) {
            onRefresh();
        }
    }

    public void initView(View view) {
       ((FragmentActivity)getActivity()).findViewById(R.id.tv_right_text).setVisibility(View.GONE);
        System.out.println("=====getUserVisibleHint():"+getUserVisibleHint());
        // Only when this fragment is the visible first tab does it take over the host's add-device
        // view and left icon; until then iv_switch_list is not set here.
        if(this.mCallback!=null&&this.mCallback.getTabSelect()==0&&getUserVisibleHint()){
            this.mCallback.showAddDeviceView();
            iv_switch_list=this.mCallback.getLeftImageView();
            iv_switch_list.setVisibility(View.VISIBLE);
            iv_switch_list.setOnClickListener(this);

        }
        //清单模式的设置
        PreferenceUtils.getInstance().init(getContext());
        if(FenrofenUser.getInstance().getUserInfo()!=null) {
            String userId = String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID());
            isSimpleList = PreferenceUtils.getInstance().getIsSimpleList(userId);
        }
        pullToRefreshRecyclerView = view.findViewById(R.id.rv_content);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //设置列表内容缓存的item个数，默认为2
        recyclerView.setItemViewCacheSize(30);

        // Pull-down calls onRefresh; the pull-up callback is empty, matching the start-only mode.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshRecyclerView.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
        pullToRefreshRecyclerView.setPullToRefreshOverScrollEnabled(true);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                onRefresh();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        //拖动位置
        itemDragHelperCallback = new CameraSquareDragAdapter.ItemDragHelperCallback(presenter.getDragAdapter());
        new ItemTouchHelper(itemDragHelperCallback).attachToRecyclerView(recyclerView);
        //侧滑菜单
        onSwipeItemTouchListener = new SwipeLayout.OnSwipeItemTouchListener();
        // Long-press drag is enabled only in simple-list mode; onClick flips it when the mode
        // changes.
        if(isSimpleList){
            itemDragHelperCallback.setLongPressDragEnabled(true);
        }else {
            itemDragHelperCallback.setLongPressDragEnabled(false);
        }
        CustomUiManager.setDeviceListIcon(getActivity(), iv_switch_list, isSimpleList);
        bindLoading();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if(this.presenter!=null){
            this.presenter.postDeviceListData();
        }
    }

    @Override
    public void onEmptyClick(boolean addDevice) {
        // The add-device path opens PowerOnActivity for the camera series (series ID 1, device
        // type 2, distribution type 1), logs stat event 020102 with the chosen type and uses
        // request code 59, which onActivityResult does not handle.
        if(addDevice){
            if (addDevice) {
                Bundle bundle=new Bundle();
                SeriesTypeInfo info=new SeriesTypeInfo();
                info.setSeriesId(1);
                info.setSeriesName(getString(R.string.com_camera));
                bundle.putSerializable("seriesTypeID", info);
                int typeID=info.getSeriesId();
                Map<String, String> map=new HashMap<>();
                map.put("selectdevicetype", String.valueOf(typeID));
                StatInterface.getInstance().addData(map,"020102");
                bundle.putInt("deviceTypeID", 2);
                bundle.putInt("DistributionType", 1);
                Intent intent=new Intent();
                intent.setClass(getActivity(), PowerOnActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 59);
            }else{
                bindLoading();
                onRefresh();
            }
        }
    }

    @Override
    protected RecyclerView getListView() {
        return this.recyclerView;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        // The mode picks the adapter: the drag adapter for the simple list, the normal adapter
        // otherwise; both come from the presenter.
        if(isSimpleList) {
            return this.presenter.getDragAdapter();
        }else {
            return this.presenter.getAdapter();
        }
    }

    @Override
    protected Drawable getEmptyDrawable() {
        return getResources().getDrawable(R.drawable.ic_error);
    }

    @Override
    protected String getEmptyText() {

        return CustomUiManager.getEmptyListText(getActivity());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_switch_list) {//切换列表和清单模式
            // Flips the shared mode, then saves it, adjusts dragging, rebinds the list and updates
            // the icon.
            isSimpleList = !isSimpleList;
            if (FenrofenUser.getInstance().getUserInfo() != null) {
                 String userId = String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID());
                // Saved under the user ID, so each account keeps its own mode; without user info
                // only the static flag changes.
                PreferenceUtils.getInstance().setIsSimpleList(userId, isSimpleList);
            }
            if (isSimpleList) {
                //当选择清单模式时，开启拖动功能
                itemDragHelperCallback.setLongPressDragEnabled(true);
                // refreshDeviceList rebinds to the newly chosen adapter and, in this mode,
                // registers the swipe-menu listener.
                refreshDeviceList();
                showGuideLayout();
            } else {
                //当选择列表模式时，取消拖动功能
                recyclerView.removeOnItemTouchListener(onSwipeItemTouchListener);
                itemDragHelperCallback.setLongPressDragEnabled(false);
                refreshDeviceList();
            }
            CustomUiManager.setDeviceListIcon(getActivity(), iv_switch_list, isSimpleList);
        }

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println("=====onViewCreated-CameraSquareFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("=====onDestroy-CameraSquareFragment");
        // Drops view references and the list helper, unregisters the receiver from the constructor
        // and ends the RxBus subscription.
        pullToRefreshRecyclerView = null;
        mListHelper = null;
        unRegisterDeviceReceiver();
        if(refreshScreenshotsDisposable != null){
            refreshScreenshotsDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("=====onDestroyView-CameraSquareFragment");
        presenter.onDestroy();   // the next view comes with a presenter of its own
    }

    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
        // onDestroy nulls this view, so the hints are set only while it exists.
        if(pullToRefreshRecyclerView!=null){
            setRefreshHint(pullToRefreshRecyclerView);
            setLoadHints(pullToRefreshRecyclerView);
        }
    }

    public void unRegisterDeviceReceiver(){
        if(mBroadcastManager!=null){
            // Skips unregistering when no manager was obtained.
            mBroadcastManager.unregisterReceiver(mRefreshReceive);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this fragment, for example from the player, re-enables video taps.
        isClick = false;
    }

    @Override
    public void startSingleVideo(CameraInfo info, int type) {
        if(isClick) {
            return;
        }
        isClick = true;
        // Device types 4 and 6 get a remote wake-up on a background thread; its result is ignored
        // and the player starts right away without waiting.
        new Thread(() -> {
            if (info.getDevTypeID() == 4 || info.getDevTypeID() == 6) {
                FenrofenUser.getInstance().remoteWakeUp(info.getDeviceID(), new IResultCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int errorCode, String description) {
                    }
                });
            }
        }).start();
        Intent intent = new Intent(getActivity(), SingleVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", info);
        bundle.putInt("type", type);
        bundle.putBoolean("IS_DELAY_INIT", true);
        intent.putExtras(bundle);
        // Request code 10 has no branch in onActivityResult, so the player's result is not acted
        // on here.
        startActivityForResult(intent, 10);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posts a DelayInflateEvent on every stop, including when the player is opened over this
        // fragment.
        RxBus.getInstance().post(new RxEvent.DelayInflateEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only settings results (request code 8, from goSettingActivity) are handled: no data
        // reloads through onRefresh, type 1 redraws the presenter's current list without loading,
        // and any other type changes nothing.
        if(requestCode == 8) {
            if (data == null) {
                onRefresh();
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    int type = bundle.getInt("type", 0);
                    if(type == 1){
                        resetList(presenter.getDeviceList());
                    }
                }
            }
        }
    }

    @Override
    public void goSettingActivity(BaseDeviceInfo baseDeviceInfo) {
        Intent intent;
        Bundle bundle = new Bundle();
        // Both kinds open the same settings screen; the extra key, "cameraInfo" or "NVRInfo",
        // tells it which kind it got.
        if(baseDeviceInfo.getDevTypeID() != 1){
            CameraInfo cameraInfo = (CameraInfo) baseDeviceInfo;
            intent = new Intent(getActivity(), CameraSettingActivity.class);
            bundle.putSerializable("cameraInfo", cameraInfo);
        }else {
            NVRInfo mNVRInfo = (NVRInfo) baseDeviceInfo;
            intent = new Intent(getActivity(), CameraSettingActivity.class);
            bundle.putSerializable("NVRInfo", mNVRInfo);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 8);
    }

    @Override
    public void goActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void goMessageActivity(CameraInfo cameraInfo) {
        // Builds the message screen's status object from the camera's IDs, serial number, account
        // and name; request code 7 is not handled in onActivityResult.
        Bundle bundle = new Bundle();
        DeviceMessageStatus msgInfo = new DeviceMessageStatus();
        msgInfo.setDeviceUUID(cameraInfo.getDeviceUUID());
        msgInfo.setDeviceID(Long.valueOf(cameraInfo.getDeviceID()));
        msgInfo.setSnNum(cameraInfo.getSnNum());
        msgInfo.setUserAccount(cameraInfo.getUserAccount());
        msgInfo.setDeviceName(cameraInfo.getDeviceName());
        bundle.putSerializable("msgInfo", msgInfo);
        Intent intent = new Intent(getActivity(), MessageDeviceActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 7);
    }



    @Override
    public Context getViewContext() {
        return getContext();
    }


    @Override
    public void showMultiView(boolean isForcedLandscape,ArrayList<CameraInfo> ar) {
        // Needs a host implementing MainContract.View, since mCallback stays null otherwise.
        mCallback.showMultiView(isForcedLandscape,ar);
    }

    @Override
    public void showOfflineDialog() {
        // Informational dialog whose button only dismisses it.
        CommonUtils.showDialog(getContext(), getString(R.string.device_trying_connect), (dialog, which) -> dialog.dismiss(),true);
    }

    /**
     * Removing before adding keeps a single copy of the swipe listener registered across repeated
     * refreshes; a null or empty list gets none, so no swipe menu can open on the empty view.
     */
    public void dealItemTouchListener() {
        if (presenter.getDeviceList()==null||presenter.getDeviceList().size()<=0) {
            recyclerView.removeOnItemTouchListener(onSwipeItemTouchListener);
        } else {
            recyclerView.removeOnItemTouchListener(onSwipeItemTouchListener);
            recyclerView.addOnItemTouchListener(onSwipeItemTouchListener);
        }
    }
    /**
     * Any local broadcast with the status action reloads the device list.
     */
    private BroadcastReceiver mRefreshReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };
    public void registerDeviceStatusReceiver(){
        System.out.println("=====onRegisterDeviceStatusReceiver-CameraSquareFragment");
        mBroadcastManager=LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter=new IntentFilter();
        // Only this action is matched, so other local broadcasts do not reach the receiver.
        intentFilter.addAction("fenrofen.camera.status_RESH");
        mBroadcastManager.registerReceiver(mRefreshReceive,intentFilter);

    }




    @Override
    public void showRemoveDeviceFailed(int requestCode) {
        // Presenter callbacks can come after the fragment is detached; then no context is used and
        // the dialog is left alone.
        if(!isAdded()) {
            return;
        }
        stopProgressDialog();
        showToast(CommonUtils.getRequestDesc(getContext(),requestCode));
    }

    @Override
    public void showRequestSuccess() {
        if(!isAdded()) {
            return;
        }
        stopProgressDialog();
    }

    @Override
    public void refreshDeviceList() {
        // Points the base list helper at the current mode's adapter before putting that adapter on
        // the view, then ends the pull and progress indicators and hands the presenter's list to
        // resetList.
        switchListHelper(getListAdapter());
        recyclerView.setAdapter(getListAdapter());
        if(isSimpleList) {
            dealItemTouchListener();
        }
        if(pullToRefreshRecyclerView != null){
            pullToRefreshRecyclerView.onRefreshComplete();
        }
        stopProgressDialog();
        resetList(presenter.getDeviceList());
        // With no devices, the add-device empty view replaces the list.
        if(!presenter.isHaveDevice()){
            bindAddEmpty();
        }
    }

    @Override
    public void showPostDeviceFailed(int requestCode) {
        if(!isAdded()) {
            return;
        }
        bindError(CommonUtils.getRequestDesc(getContext(),requestCode));
    }

    /**
     * Pending delete targets, held from opening the confirmation until its OK button; only the one
     * matching isDeleteNVR is sent.
     */
    CameraInfo mDeleteCameraInfo;
    NVRInfo mDeleteNVRInfo;
    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The progress dialog shown here is closed by showRequestSuccess,
            // showRemoveDeviceFailed or refreshDeviceList.
            startProgressDialog();
            if(isDeleteNVR) {
                presenter.postDeleteDevice(mDeleteNVRInfo);
            }else {
                presenter.postDeleteDevice(mDeleteCameraInfo);
            }
        }
    };
    DialogInterface.OnClickListener negativeListener = (dialog, which) -> dialog.dismiss();
    @Override
    public void showDeleteDeviceDialog(BaseDeviceInfo baseDeviceInfo) {
        // Vibrates before asking; an object that is neither CameraInfo nor NVRInfo leaves the
        // previous target and flag in place for positiveListener.
        CommonUtils.vibrateStart(getActivity(), 50);
        if(baseDeviceInfo instanceof CameraInfo){
            mDeleteCameraInfo = (CameraInfo) baseDeviceInfo;
            isDeleteNVR = false;
        }
        if(baseDeviceInfo instanceof NVRInfo){
            mDeleteNVRInfo = (NVRInfo) baseDeviceInfo;
            isDeleteNVR = true;
        }
        CommonUtils.showDlg(getActivity(), getActivity().getString(R.string.tip_tips),
                getActivity().getString(R.string.alert_delete), getActivity().getString(R.string.com_ok), positiveListener,
                getActivity().getString(R.string.com_cancel), negativeListener,true);
    }

    @Override
    public void showDeleteChimeDialog(BaseDeviceInfo baseDeviceInfo){
        CommonUtils.vibrateStart(getActivity(),50);
        // The lambda captures the device itself, so chime deletes need no pending field; it calls
        // the presenter before dismissing and shows no progress dialog.
        CommonUtils.showDlg(getActivity(), getActivity().getString(R.string.tip_tips),
                getActivity().getString(R.string.alert_delete), getActivity().getString(R.string.com_ok), (dialog, which) -> {
                    presenter.deleteChime(baseDeviceInfo);
                    dialog.dismiss();
                }, getActivity().getString(R.string.com_cancel), negativeListener,true);
    }


    @Override
    public void initData(Context context, Bundle bundle) {
        // Ignores its arguments and only creates the prompt preferences.
        promptSp = new PromptSharedPreferences();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        System.out.println("=====CameraSquare---isVisibleToUser="+isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the tab cancels SDK requests tagged with the presenter; showing it logs stat
        // event 030101.
        if(!isVisibleToUser){
            FenrofenSdk.getInstance().cancelRequestByTag(presenter);
        }
        if(isVisibleToUser){
            StatInterface.getInstance().addData(null, "030101");
        }
        if(mCallback!=null){
            Log.e("xxx", "camera size getTabSelect" + mCallback.getTabSelect());
        }
        // As the visible first tab it takes over the host's add-device view and left icon, and
        // loads when the card adapter has no data, whatever the current mode; the presenter check
        // covers calls made before injection.
        if(mCallback!=null&&isVisibleToUser&&mCallback.getTabSelect()==0){
            if(isVisibleToUser){
                mCallback.showAddDeviceView();
            }

            if(presenter!=null&&presenter.getAdapter().getDataCount()==0){
                onRefresh();
            }

            iv_switch_list=mCallback.getLeftImageView();
            iv_switch_list.setVisibility(View.VISIBLE);
            iv_switch_list.setOnClickListener(this);



        }

    }

    private void showGuideLayout() {

    }
}
