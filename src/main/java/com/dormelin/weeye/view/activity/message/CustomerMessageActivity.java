/*
 * Lists the account's customer-service conversations, fetched straight from FenrofenUser rather
 * than through a presenter, with no edit mode. Each onResume clears the main screen's customer
 * message flag and reloads. count holds the size of the last successful load, so the loading state
 * shows only while nothing has loaded yet, and later failures become toasts over the rows.
 */
package com.dormelin.weeye.view.activity.message;

import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CustomerMessage;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.adapter.CustomerMessageAdapter;

import java.util.List;

/**
 * The customer-service conversations of the account (last message, time, unread dot); one opens its chat.
 * Seeing them clears the main screen's customer-service dot.
 */
public class CustomerMessageActivity extends MessageListActivity {
    private CustomerMessageAdapter adapter;
    /**
     * Number of rows from the last successful load; 0 before the first one and after an empty
     * result.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.string.customer_service, null);
        adapter = new CustomerMessageAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().hasCustomerMsg = false;
        }
        // back from a chat its messages are read
        reload();
    }

    @Override
    void reload() {
        if (count == 0) {
            showLoading();
        }
        FenrofenUser.getInstance().getCustomerMessageList(new IBaseModelCallback<List<CustomerMessage>>() {
            @Override
            public void onSuccess(List<CustomerMessage> data) {
                // The callback can arrive after the screen has closed; the views are then left
                // alone.
                if (isViewClose()) {
                    return;
                }
                count = data.size();
                adapter.setList(data);
                if (count > 0) {
                    showRows();
                } else {
                    showState(false, getString(R.string.main_no_customer_message));
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (!isViewClose()) {
                    // If count is above 0, the rows stay and the error is only a toast.
                    showErrorState(CommonUtils.getRequestDesc(CustomerMessageActivity.this, errorCode), count > 0);
                }
            }
        });
    }
}
