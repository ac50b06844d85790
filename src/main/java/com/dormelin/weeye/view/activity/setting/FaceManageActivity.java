/*
 * Lists a device's faces in a three-column grid and edits them; the presenter holds the list and
 * the adapter and makes every request. Tapping a face renames it through a dialog, or toggles its
 * tick in edit mode. The delete button asks for confirmation and then has the presenter delete.
 * Failures and list results dismiss loading, while a successful delete or rename asks for the list
 * again. A RESULT_OK from the add flow also reloads the list.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.FaceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerFaceManageComponent;
import com.dormelin.weeye.di.modules.setting.FaceManageModule;
import com.dormelin.weeye.presenter.setting.FaceManageContract;
import com.dormelin.weeye.presenter.setting.FaceManagePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.FaceAdapter;
import com.dormelin.weeye.view.widget.CustomEditDialog;

import javax.inject.Inject;

/**
 * The faces a device recognises: a face is renamed by a tap; in edit mode faces are ticked and deleted; new faces are
 * added from the device's live picture.
 */
public class FaceManageActivity extends BaseActivity implements FaceManageContract.View {
    /**
     * Request code for FaceAddChooseActivity; only this code together with RESULT_OK triggers a
     * reload.
     */
    private static final int REQUEST_ADD_FACE = 1;

    @Inject
    FaceManagePresenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_face_empty)
    TextView tvFaceEmpty;
    @BindView(R.id.btn_delete_face)
    View btnDeleteFace;

    /**
     * True while taps tick faces instead of renaming them. Only the toolbar toggle sets it, and
     * only resetDeleteState clears it.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_manage);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerFaceManageComponent.builder().faceManageModule(new FaceManageModule(this)).build().inject(this);
        // Views are set up before the presenter starts, so the grid's layout manager and the edit
        // toggle already exist when it does.
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.face_manage));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        rightText.setText(R.string.com_edit);
        // One toolbar text toggles edit mode. Outside edit mode it reads edit, and a tap enters
        // the mode, shows the delete button and puts the items into edit state. Inside it reads
        // done, and a tap leaves through resetDeleteState.
        rightText.setOnClickListener(v -> {
            if (isEdit) {
                resetDeleteState();
            } else {
                isEdit = true;
                rightText.setText(R.string.com_done);
                btnDeleteFace.setVisibility(View.VISIBLE);
                presenter.updateItemState(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_FACE && resultCode == RESULT_OK) {
            // FaceAddChooseActivity returns RESULT_OK after a successful capture; a cancel leaves
            // the list as it is.
            presenter.getFaceList();
        }
    }

    @OnClick(R.id.btn_add_face)
    public void onAddFaceClick() {
        resetDeleteState();
        // putExtras copies this screen's intent extras, so the next screen's presenter gets the
        // same extras in its initData. Edit mode was dropped just before, so the list is not in
        // edit mode when this screen comes back.
        startActivityForResult(new Intent(this, FaceAddChooseActivity.class).putExtras(getIntent()), REQUEST_ADD_FACE);
    }

    @OnClick(R.id.btn_delete_face)
    public void onDeleteFaceClick() {
        boolean selected = false;
        // OR over every face with no early exit, so one tick anywhere is enough. Example: faces
        // false, true, false give true. An empty list, or no ticks, gives false and only a toast.
        for (FaceInfo info : presenter.getCurrentFaceList()) {
            selected |= info.isSelect();
        }
        if (!selected) {
            showToast(R.string.face_unselect);
            return;
        }
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.face_delete_confirm), getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    presenter.deleteFace();
                }, getString(R.string.com_cancel), null, true);
    }

    private void onFaceClick(int position) {
        FaceInfo info = presenter.getCurrentFaceList().get(position);
        if (isEdit) {
            info.setSelect(!info.isSelect());
            presenter.adapter.notifyItemChanged(position);
            return;
        }
        CustomEditDialog.Builder builder = new CustomEditDialog.Builder(this);
        builder.setTitle(getString(R.string.face_rename)).setMessage(info.getFaceName())
                .setPositiveButton(getString(R.string.com_ok), (dialog, which) -> {
                    String name = ((CustomEditDialog) dialog).getMessage();
                    // An empty or null name shows a toast and returns before dismiss, so the
                    // dialog stays open for another try.
                    if (TextUtils.isEmpty(name)) {
                        showToast(R.string.face_name_empty);
                        return;
                    }
                    dialog.dismiss();
                    // An unchanged name closes the dialog without any request. Otherwise the face
                    // ID, old name and new name go to the presenter.
                    if (!name.equals(info.getFaceName())) {
                        showLoading();
                        presenter.changeName(info.getFaceID(), info.getFaceName(), name);
                    }
                }).setNegativeButton(getString(R.string.com_cancel), null);
        builder.create().show();
    }

    @Override
    public void showError(String errorMessage) {
        dismissLoading();
        showToast(errorMessage);
    }

    @Override
    public void showEmpty() {
        dismissLoading();
        tvFaceEmpty.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        // Also leaves edit mode, so the delete button disappears along with the hidden edit
        // toggle.
        resetDeleteState();
    }

    @Override
    public void loadSuccess() {
        dismissLoading();
        tvFaceEmpty.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteFaceSuccess() {
        showToast(R.string.toast_delete_success);
        // Loading stays up while the list is asked for again. Of this view's callbacks,
        // loadSuccess, showEmpty and showError dismiss it; changeNameSuccess works the same way.
        resetDeleteState();
        presenter.getFaceList();
    }

    @Override
    public void deleteFaceFail() {
        dismissLoading();
        showToast(R.string.toast_fail);
    }

    @Override
    public void changeNameSuccess() {
        showToast(R.string.toast_change_success);
        presenter.getFaceList();
    }

    @Override
    public void changeNameFail() {
        dismissLoading();
        showToast(R.string.toast_fail);
    }

    @Override
    public void resetDeleteState() {
        isEdit = false;
        rightText.setText(R.string.com_edit);
        btnDeleteFace.setVisibility(View.GONE);
        // Part of the view contract. It resets isEdit, the toolbar text and the delete button
        // together, then takes the items out of edit state. Outside edit mode it just sets the
        // same values again.
        presenter.updateItemState(false);
    }

    @Override
    public void setAdapter(FaceAdapter adapter) {
        recyclerView.setAdapter(adapter);
        // Each item tap goes to onFaceClick with its adapter position, which is read against the
        // presenter's current list.
        adapter.setOnItemClickListener((a, view, position) -> onFaceClick(position));
    }
}
