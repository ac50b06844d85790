/*
 * Lists the share messages waiting for the user and answers them through DeviceAcceptPresenter,
 * which reports back through the DeviceAcceptContract.View callbacks below. Tapping a row runs
 * askAnswer, whose dialogs end in deal. A long press runs confirmDelete. Both paths show a
 * progress dialog and call the presenter, and each of the four result callbacks and showError
 * stops that dialog. After a successful answer or delete, the list is fetched again. askAnswer and
 * deleteOnLongPress are static and use only their arguments, not this fragment's state.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.sdk.bean.ShareMessage;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDeviceAcceptComponent;
import com.dormelin.weeye.di.modules.setting.DeviceAcceptModule;
import com.dormelin.weeye.presenter.setting.DeviceAcceptContract;
import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.adapter.DeviceAcceptAdapter;

import java.util.Collections;
import java.util.function.Predicate;

import javax.inject.Inject;

/**
 * The share messages waiting for the user: a device offered to the user (accept or refuse) or the user's device asked
 * for by someone (grant a permission or refuse). A long press deletes a message.
 */
public class DeviceAcceptFragment extends ShareListFragment<ShareMessage> implements DeviceAcceptContract.View {

    /**
     * Filled by DeviceAcceptFragment_MembersInjector when the Dagger component injects this
     * fragment in onListCreated, and null before that.
     */
    @Inject
    DeviceAcceptPresenter presenter;

    @Override
    protected void onListCreated() {
        deleteOnLongPress(recyclerView, this::confirmDelete);
        // Injection must come before initData below, which uses presenter. Arguments, when
        // present, go to the presenter as well; without them it gets only the context.
        DaggerDeviceAcceptComponent.builder().deviceAcceptModule(new DeviceAcceptModule(this)).build().inject(this);
        if (getArguments() != null) {
            presenter.initData(getContext(), getArguments());
        } else {
            presenter.initData(getContext());
        }
    }

    /** A long press on a message's row asks to delete the message. */
    public static void deleteOnLongPress(RecyclerView list, Predicate<ShareMessage> confirmDelete) {
        // Rows are hooked as they attach rather than once, because RecyclerView creates and
        // recycles row views over time. A recycled row is hooked again on its next attach, which
        // replaces the old listener.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                View item = child.findViewById(R.id.layout_item);
                // A row with no layout_item view, or with no ShareMessage in its tag at attach
                // time, gets no long-press handler. The tag is read again at press time, so a
                // rebound row deletes whatever message is tagged then.
                if (item != null && child.getTag() instanceof ShareMessage) {
                    // The listener returns confirmDelete's result. Returning true consumes the
                    // long press, so Android does not also deliver a click to the row.
                    item.setOnLongClickListener(v -> confirmDelete.test((ShareMessage) child.getTag()));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
    }

    /**
     * Returns true whether or not the user then confirms. Only the OK button deletes, sending a
     * one-element list holding the message ID; the cancel button has no listener.
     */
    private boolean confirmDelete(ShareMessage message) {
        CommonUtils.showDlg(getContext(), getString(R.string.alert_tips), getString(R.string.share_delete_message),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    startProgressDialog();
                    presenter.deleteShareMessage(Collections.singletonList(message.getMsgID()));
                }, getString(R.string.com_cancel), null, true);
        return true;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.share_no_request);
    }

    @Override
    public void onEmptyClick(boolean addDevice) {
        // A tap on the empty view retries the fetch, and addDevice plays no part here.
        presenter.getShareAcceptList();
    }

    @Override
    public void loadSuccess(boolean hideEmpty) {
        if (hideEmpty) {
            showToast(R.string.toast_deal_success);
        }
        setRefreshHint();
    }

    @Override
    public void showEmpty(boolean hideEmpty) {
        if (hideEmpty) {
            showToast(R.string.toast_deal_success);
        }
        // bindEmpty gets null instead of the empty text when hideEmpty is true, which is the same
        // flag that shows the success toast.
        bindEmpty(hideEmpty ? null : getEmptyText());
    }

    @Override
    public void showError(String msg) {
        stopProgressDialog();
        bindError(msg);
    }

    @Override
    public void setAdapter(DeviceAcceptAdapter adapter) {
        // The adapter comes from the presenter rather than being built in this fragment.
        switchListHelper(adapter);
    }

    @Override
    public void onItemClick(ShareMessage shareMessage) {
        askAnswer(getContext(), shareMessage, this::deal);
    }

    /** How a share message is answered: accepted (with a permission, by the owner) or refused. */
    public interface Answer {
        void deal(ShareMessage message, int dealFlag, int permission);
    }

    /** Asks the user to accept or refuse a share message; the owner answering a request also chooses its permission. */
    public static void askAnswer(Context context, ShareMessage shareMessage, Answer answer) {
        // A state of "2" is taken as a device offered to the user, so accepting sends dealFlag 1
        // with permission 0 and shows no permission dialog. Any other state, null included, is a
        // request for the user's device. Accepting one opens a second dialog that chooses
        // permission 1 (view and control) or 0 (view only). Refusing always sends dealFlag 0 and
        // permission 0.
        boolean offered = "2".equals(shareMessage.getState());
        String text = context.getString(offered ? R.string.msg_share_request_you : R.string.msg_share_request_him,
                shareMessage.getShareName(), shareMessage.getDeviceName());
        // Each button dismisses its own dialog before answering, so the permission dialog does not
        // open on top of the first one.
        CommonUtils.showDlg(context, context.getString(R.string.alert_tips), text, context.getString(R.string.com_accept), (dialog, which) -> {
            dialog.dismiss();
            if (offered) {
                answer.deal(shareMessage, 1, 0);
            } else {
                CommonUtils.showDlg(context, context.getString(R.string.set_share_permission),
                        context.getString(R.string.set_share_permission_can_modified), context.getString(R.string.set_share_view_and_control),
                        (d, w) -> {
                            d.dismiss();
                            answer.deal(shareMessage, 1, 1);
                        }, context.getString(R.string.set_share_view_only), (d, w) -> {
                            d.dismiss();
                            answer.deal(shareMessage, 1, 0);
                        }, true);
            }
        }, context.getString(R.string.com_reject), (dialog, which) -> {
            dialog.dismiss();
            answer.deal(shareMessage, 0, 0);
        }, true);
    }

    /**
     * Shows the progress dialog, which the deal callbacks or showError stop.
     */
    private void deal(ShareMessage message, int dealFlag, int permission) {
        startProgressDialog();
        presenter.dealShareMessage(message.getMsgID(), dealFlag, permission);
    }

    @Override
    public void deleteShareMessageSuccess() {
        stopProgressDialog();
        showToast(R.string.toast_delete_success);
        // Refetches the list so the deleted message leaves it.
        presenter.getShareAcceptList();
    }

    @Override
    public void deleteShareMessageFail() {
        stopProgressDialog();
        showToast(R.string.toast_fail);
    }

    @Override
    public void dealShareMessageSuccess(int dealFlag) {
        stopProgressDialog();
        // dealFlag 1 shows the accepted toast, and any other value, such as the 0 of a refusal,
        // shows the refused toast. The list is then fetched again.
        showToast(dealFlag == 1 ? R.string.share_accepted : R.string.share_refused);
        presenter.getShareAcceptList();
    }

    @Override
    public void dealShareMessageFail(int dealFlag) {
        stopProgressDialog();
        showToast(R.string.toast_fail);
    }
}
