package com.dormelin.weeye.view.activity.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Base of the message lists: the title bar (with an Edit switch when messages can be deleted), the list with its
 * loading, empty and error states (a tap on them loads again), and the Delete bar of the edit mode.
 */
abstract class MessageListActivity extends BaseActivity {
    /** A list whose messages can be checked and deleted. */
    interface Editor {
        /** The edit mode began or ended: the rows show or hide their check marks. */
        void onEditChanged(boolean editing);

        /** Deletes the messages checked in the edit mode (confirmed by the user). */
        void onDelete();
    }

    RecyclerView listView;
    private View statusView;
    private TextView deleteView;
    private Editor editor;
    boolean editing;

    /** @param editor null: the list cannot be edited */
    void initList(int titleRes, Editor editor) {
        this.editor = editor;
        setContentView(R.layout.activity_message_list);
        setTitle(getString(titleRes));
        listView = findViewById(R.id.rv_message);
        listView.setLayoutManager(new LinearLayoutManager(this));
        statusView = findViewById(R.id.layout_message_status);
        statusView.setOnClickListener(v -> reload());
        deleteView = findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(v -> CommonUtils.showDlg(this, getString(R.string.tip_tips),
                getString(R.string.alert_delete), getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    editor.onDelete();
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true));
        rightText.setOnClickListener(v -> setEditing(!editing));
    }

    /** Loads the list again. */
    abstract void reload();

    void setEditing(boolean editing) {
        this.editing = editing;
        rightText.setText(editing ? R.string.com_cancel : R.string.com_edit);
        deleteView.setVisibility(editing ? View.VISIBLE : View.GONE);
        editor.onEditChanged(editing);
    }

    /** Shows the rows; the Edit switch appears when the list can be edited. */
    void showRows() {
        statusView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        rightText.setVisibility(editor != null ? View.VISIBLE : View.GONE);
    }

    /** The list's loading state, in place of the rows (showLoading(String) still shows the loading dialog). */
    @Override
    public void showLoading() {
        showState(true, null);
    }

    /** Shows a state in place of the rows: loading, or a text (empty list, error). */
    void showState(boolean loading, String text) {
        if (editing) {
            setEditing(false);
        }
        listView.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusView.findViewById(R.id.pb_list_status).setVisibility(loading ? View.VISIBLE : View.GONE);
        statusView.findViewById(R.id.iv_list_status).setVisibility(View.GONE);
        TextView textView = statusView.findViewById(R.id.tv_list_status);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        statusView.setClickable(!loading);
    }

    /** An error: in place of the rows when there are none, else as a toast over them. */
    void showErrorState(String msg, boolean hasRows) {
        dismissLoading();
        if (hasRows) {
            showToast(msg);
        } else {
            showState(false, msg);
        }
    }
}
