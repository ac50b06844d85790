/*
 * Lists the cloud-service orders of one device, fetched from the SDK's FenrofenUser each time the
 * view is created. The CameraInfo travels in the arguments set by newInstance. A missing camera,
 * an empty result or a failed request each ends with a text in emptyView instead of rows.
 */
package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.adapter.CloudOrderAdapter;

import java.util.List;

/**
 * The paid orders of a device's cloud service.
 */
public class OrderFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and loadOrders.
     */
    private static final String KEY_CAMERA = "cameraInfo";

    private CloudOrderAdapter adapter;
    private TextView emptyView;

    /**
     * Use this rather than the constructor, because loadOrders calls requireArguments, which
     * throws when no arguments were set.
     */
    public static OrderFragment newInstance(CameraInfo cameraInfo) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CAMERA, cameraInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        emptyView = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CloudOrderAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        // Runs from onCreateView, so emptyView and adapter must be assigned first, and every
        // re-created view fetches again.
        loadOrders();
        return view;
    }

    private void loadOrders() {
        CameraInfo cameraInfo = (CameraInfo) requireArguments().getSerializable(KEY_CAMERA);
        // With no camera there is no request: the empty text shows at once, without the progress
        // dialog.
        if (cameraInfo == null) {
            showEmpty(getString(R.string.cloud_no_order));
            return;
        }
        startProgressDialog();
        FenrofenUser.getInstance().getCloudOrders(cameraInfo.getDeviceID(), new IBaseModelCallback<List<OrderInfo>>() {
            @Override
            public void onSuccess(List<OrderInfo> data) {
                // The reply may arrive after the fragment has left its activity. In that case
                // nothing is touched, since getString and the views need it attached.
                if (!isAdded()) {
                    return;
                }
                stopProgressDialog();
                adapter.setNewData(data);
                // Data goes to the adapter before this check. emptyView then shows the no-order
                // text or is hidden.
                if (data.isEmpty()) {
                    showEmpty(getString(R.string.cloud_no_order));
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (!isAdded()) {
                    return;
                }
                stopProgressDialog();
                // The failure text is derived from errorCode alone, and errorMsg is not shown.
                showEmpty(CommonUtils.getRequestDesc(getActivity(), errorCode));
            }
        });
    }

    private void showEmpty(String text) {
        emptyView.setText(text);
        emptyView.setVisibility(View.VISIBLE);
    }
}
