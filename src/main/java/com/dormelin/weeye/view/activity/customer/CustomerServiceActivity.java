/*
 * Runs the chat screen for one customer-service order. onCreate builds the presenter from the
 * start extras, then initView wires the list, pull-to-refresh and send controls, then the current
 * history is requested. That order matters: the adapter and listeners need the presenter, and the
 * presenter's callbacks need the adapter. The presenter then drives the screen through the View
 * methods, adding, refreshing and scrolling records. The adapter owns the record list the
 * presenter reads back through getList. onDestroy releases the presenter.
 */
package com.dormelin.weeye.view.activity.customer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.bean.CustomerMsgType;
import com.jph.takephoto.model.TResult;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.entity.CustomerRecord;
import com.dormelin.weeye.presenter.ICustomerServiceContract;
import com.dormelin.weeye.presenter.user.CustomerServicePresenterImpl;
import com.dormelin.weeye.view.activity.user.TakePhotoActivity;
import com.dormelin.weeye.view.adapter.CustomerServiceAdapter;

import java.util.List;

/**
 * The chat with the customer service about one work order: the history (pull down for older messages), text and
 * pictures sent, replies arriving through the IoT connection.
 */
public class CustomerServiceActivity extends TakePhotoActivity implements ICustomerServiceContract.View {
    /**
     * Extra keys written by start and read back by onCreate. Both sides must use the same
     * constants.
     */
    private static final String KEY_CLIENT_ID = "KEY_CUS_CLIENTID";
    private static final String KEY_WO_NO = "KEY_CUS_WONO";
    private static final String KEY_CLOUD_TYPE = "KEY_CUS_CLOUDTYPE";
    private static final String KEY_BRAND = "KEY_CUS_BRAND";
    // the notification MainActivity shows for an unread reply
    private static final int CUSTOMER_NOTIFY_ID = 101;

    private ICustomerServiceContract.Presenter presenter;
    private CustomerServiceAdapter adapter;
    private PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private EditText etMessage;

    /**
     * Puts all four values into the intent; onCreate reads them back into the presenter.
     */
    public static void start(Context context, String clientId, String woNo, int cloudType, String brand) {
        context.startActivity(new Intent(context, CustomerServiceActivity.class).putExtra(KEY_CLIENT_ID, clientId)
                .putExtra(KEY_WO_NO, woNo).putExtra(KEY_CLOUD_TYPE, cloudType).putExtra(KEY_BRAND, brand));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        Intent intent = getIntent();
        // A missing cloud type defaults to 1. Missing string extras arrive as null.
        presenter = new CustomerServicePresenterImpl(this, this, intent.getStringExtra(KEY_CLIENT_ID), intent.getStringExtra(KEY_WO_NO),
                intent.getIntExtra(KEY_CLOUD_TYPE, 1), intent.getStringExtra(KEY_BRAND));
        initView();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(CUSTOMER_NOTIFY_ID);
        presenter.getCurrentHistory();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.customer_service));
        pullToRefresh = findViewById(R.id.pull_to_refresh);
        // Only pull-down is enabled. Each pull asks the presenter for the next older page.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The spinner keeps turning until stopRefresh runs, either directly or through
                // showNoMoreMsg or showGetHistoryMsgError.
                presenter.pullNextPageMsg();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up has no page to load, so it just ends the refresh at once.
                refreshView.onRefreshComplete();
            }
        });
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomerServiceAdapter(this, presenter);
        recyclerView.setAdapter(adapter);
        etMessage = findViewById(R.id.et_message);
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Blank or whitespace-only text is ignored. The field is cleared only when a message
            // was actually sent.
            String text = etMessage.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                presenter.sendTxtMsg(text);
                etMessage.setText("");
            }
        });
        // Asks for at most one picture. The chosen file comes back in takeSuccess.
        findViewById(R.id.iv_picture).setOnClickListener(v -> getTakePhoto().onPickMultiple(1));
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The base class handles the result first, then the picked image's path is sent as an
        // image message.
        presenter.sendMediaMsg(result.getImage().getPath(), CustomerMsgType.image);
    }

    @Override
    public void scrollToLastPosition() {
        // The guard avoids scrolling to position -1 when the list is empty.
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void stopRefresh() {
        // the presenter may report from its worker thread
        runOnUiThread(pullToRefresh::onRefreshComplete);
    }

    @Override
    public void smoothScrollToLast() {
        // Same empty-list guard, but with an animated scroll.
        if (adapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void showGetHistoryMsgError() {
        // Ends the spinner before the toast, so the user can pull again to retry.
        stopRefresh();
        showToast(R.string.customer_history_error);
    }

    @Override
    public void showNoMoreMsg() {
        stopRefresh();
        showToast(R.string.customer_no_more_messages);
    }

    @Override
    public void addRecord(CustomerRecord record) {
        adapter.addRecord(record);
    }

    @Override
    public void addRecords(List<CustomerRecord> customerRecords) {
        adapter.addRecords(customerRecords);
    }

    @Override
    public void refreshRecord(CustomerRecord customerRecord) {
        adapter.refreshRecord(customerRecord);
    }

    @Override
    public List<CustomerRecord> getList() {
        // Hands the presenter the adapter's own list, so both work on the same records.
        return adapter.getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown, as the last step of the screen.
        presenter.onRelease();
    }
}
