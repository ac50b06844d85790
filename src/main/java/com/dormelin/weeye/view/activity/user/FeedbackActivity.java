/*
 * Collects a device feedback report and uploads it through FenrofenUser.uploadFeedback. onCreate
 * binds the views, and initView prefills the serial number and sets placeholder and animated
 * images. Picked or captured photos come back through takeSuccess, which uses the isSnImage flag
 * set by showSelectPhotoPop to decide between the single SN photo and the horizontal imageList.
 * That list keeps an empty TImage as its last entry, and uploadFeedback skips it. Issue categories
 * chosen in SelectQuestionPop replace questionInfos and feed both the tag layout and the
 * comma-separated id string, while the seven light layouts keep one selection in their String
 * tags.
 */
package com.dormelin.weeye.view.activity.user;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.entity.QuestionInfo;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.LoginFormatUtils;
import com.dormelin.weeye.view.adapter.PhotoAdapter;
import com.dormelin.weeye.view.pop.SelectPhotoPop;
import com.dormelin.weeye.view.pop.SelectQuestionPop;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends TakePhotoActivity so that gallery and camera results arrive through the takeSuccess,
 * takeFail and takeCancel overrides below.
 */
public class FeedbackActivity extends TakePhotoActivity {


    @BindView(R.id.iv_select_sn)
    ImageView ivSelectSn;
    @BindView(R.id.sdv_sn)
    SimpleDraweeView sdvSn;
    @BindView(R.id.iv_test)
    SimpleDraweeView ivTest;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindViews({R.id.layout_light_1, R.id.layout_light_2, R.id.layout_light_3,
            R.id.layout_light_4, R.id.layout_light_5, R.id.layout_light_6,
            R.id.layout_light_7})
    List<LinearLayout> list_layout_light;

    @BindViews({R.id.iv_light_1, R.id.iv_light_2, R.id.iv_light_3,
            R.id.iv_light_4, R.id.iv_light_5, R.id.iv_light_6,
            R.id.iv_light_7})
    List<ImageView> list_iv_light;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sdv_1)
    SimpleDraweeView sdv_1;
    @BindView(R.id.sdv_2)
    SimpleDraweeView sdv_2;
    @BindView(R.id.sdv_3)
    SimpleDraweeView sdv_3;
    @BindView(R.id.sdv_4)
    SimpleDraweeView sdv_4;
    @BindView(R.id.sdv_5)
    SimpleDraweeView sdv_5;
    @BindView(R.id.sdv_6)
    SimpleDraweeView sdv_6;
    @BindView(R.id.sdv_7)
    SimpleDraweeView sdv_7;

    @BindView(R.id.et_sn)
    EditText etSn;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_feedback)
    EditText etFeedback;


    /**
     * Reassigned from getTakePhoto() in onCreate and selectPhoto, and used by takePhoto() to start
     * a capture.
     */
    private TakePhoto takePhoto;

    private PhotoAdapter adapter;
    /**
     * Backs PhotoAdapter, and its last entry is an empty-path TImage placeholder that takeSuccess
     * moves to the end and uploadFeedback leaves out.
     */
    private List<TImage> imageList;

    //很重要的切换两个选择添加图片的标记
    private boolean isSnImage = true;//是否是sn图片
    /**
     * Set true in takeSuccess and reset in the deleteSnImage confirm, so a click on iv_select_sn
     * either opens the photo pop or asks to delete.
     */
    private boolean isDeleteSnImage = false;//是否能删除sn图片图片
    /**
     * An empty value means no SN photo, and uploadFeedback attaches a non-empty path as the first
     * file.
     */
    private String snImgPath = "";
    private SelectPhotoPop selectPhotoPop;
    /**
     * Stored by showSelectPhotoPop and passed to onPickMultiple as the largest number of gallery
     * images to pick.
     */
    private int imgNumber = 1;
    private SelectQuestionPop selectQuestionPop;
    private LayoutInflater inflater;
    /**
     * Position i in this list becomes question id i + 1 in uploadFeedback, so the order of the six
     * entries built in initView matters.
     */
    private List<QuestionInfo> questionInfos;
    /**
     * Indexed by light position 0 to 6 in showTextDialog, so the feedback_status array needs at
     * least seven entries.
     */
    private String[] dialogTexts;

    /**
     * Fills defaults after the views are bound: the SN field from the "snNum" extra (empty if
     * absent), fixed resource images, the six unchecked questions and the feedback hint.
     */
    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            String snNum = getIntent().getExtras().getString("snNum", "");
            etSn.setText(snNum);
        }

        // The res URI names a resource by numeric id, and deleteSnImage shows the same id again
        // when the SN photo is removed.
        Uri ivTestUri = Uri.parse("res://" + getPackageName() + "/2131624059");
        sdvSn.setImageURI(ivTestUri);

        questionInfos = new ArrayList<>();
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_1), 0));
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_2), 0));
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_3), 0));
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_4), 0));
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_5), 0));
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_6), 0));

        // A controller with auto-play starts animated images without user action, while sdv_3,
        // sdv_6 and sdv_7 get plain URIs and no such controller.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                //设置自动播放动画
                .setAutoPlayAnimations(true)
                //设置uri
                .setUri(Uri.parse("res://" + getPackageName() + "/2131624071"))
                .build();
        sdv_1.setController(controller);

        AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
                //设置自动播放动画
                .setAutoPlayAnimations(true)
                //设置uri
                .setUri(Uri.parse("res://" + getPackageName() + "/2131624072"))
                .build();
        sdv_2.setController(controller2);
        sdv_3.setImageURI(Uri.parse("res://" + getPackageName() + "/2131624073"));
        AbstractDraweeController controller3 = Fresco.newDraweeControllerBuilder()
                //设置自动播放动画
                .setAutoPlayAnimations(true)
                //设置uri
                .setUri(Uri.parse("res://" + getPackageName() + "/2131624074"))
                .build();
        sdv_4.setController(controller3);

        AbstractDraweeController controller5 = Fresco.newDraweeControllerBuilder()
                //设置自动播放动画
                .setAutoPlayAnimations(true)
                //设置uri
                .setUri(Uri.parse("res://" + getPackageName() + "/2131624075"))
                .build();
        sdv_5.setController(controller5);
        sdv_6.setImageURI(Uri.parse("res://" + getPackageName() + "/2131624076"));
        sdv_7.setImageURI(Uri.parse("res://" + getPackageName() + "/2131624077"));
        dialogTexts = getResources().getStringArray(R.array.feedback_status);

        // These two calls let the feedback text wrap over several lines instead of scrolling
        // sideways.
        etFeedback.setSingleLine(false);
        etFeedback.setHorizontallyScrolling(false);
        etFeedback.setHint(getResources().getString(R.string.user_feekback_suggest) + " (" + getResources().getString(R.string.user_feedback_router_desc) + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView, because initView writes to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);

        // The inflater must be set before updateSelect runs, because its tag adapter inflates each
        // tag with it.
        inflater = LayoutInflater.from(this);
        setTitle(getString(R.string.user_feedback));
        initView();


        takePhoto = getTakePhoto();
        imageList = new ArrayList<>();
        // Starts the list with only the placeholder entry, so the adapter shows just that entry
        // until photos are added.
        imageList.add(TImage.of(""));

        adapter = new PhotoAdapter(this, imageList);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        StatInterface.getInstance().reportData();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Log.i("tag", "-----" + msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        if (isSnImage) {
            sdvSn.setImageURI(Uri.parse("file://" + result.getImage().getPath()));
            snImgPath = result.getImage().getPath();
            isDeleteSnImage = true;
            ivSelectSn.setImageResource(R.mipmap.img_feedback_delete);
        } else {
            super.takeSuccess(result);
            imageList.remove(imageList.size() - 1);
            imageList.addAll(result.getImages());
            imageList.add(TImage.of(""));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除图片
     *
     * @param position
     */
    public void deletePhoto(int position) {
        imageList.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 从相册选择图片
     */
    public void selectPhoto(int nub) {
        takePhoto = getTakePhoto();
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(1024 * 500)//500K
                .create();
        takePhoto.onEnableCompress(config, false);
        takePhoto.onPickMultiple(nub);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        File file = new File(FileUtil.getInstance().getCacheImagePath()+ System.currentTimeMillis()+".jpg");
        if (!file.getParentFile().exists()) {
            Log.i("tag", "-----file mkdirs" + file.getParentFile().mkdirs() + "; path: " + file.getPath());
        }
        Uri imageUri = Uri.fromFile(file);
        configCompress(getTakePhoto());
        configTakePhotoOpthion(getTakePhoto());
        takePhoto.onPickFromCapture(imageUri);
    }

    /**
     * Sets a 512000-byte size limit and a pixel limit equal to the larger of width and height,
     * which is 800 here.
     */
    private void configCompress(TakePhoto takePhoto) {
        int maxSize = 1024 * 500;
        int width = 800;
        int height = 800;
        boolean showProgressBar = false;
        CompressConfig config;
        config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * Turns on TakePhoto's own gallery option for the picker.
     */
    private void configTakePhotoOpthion(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    @OnClick({R.id.tv_submit, R.id.iv_select_sn, R.id.ll_select_question,
            R.id.layout_light_1, R.id.layout_light_2, R.id.layout_light_3, R.id.layout_light_4,
            R.id.layout_light_5, R.id.layout_light_6, R.id.layout_light_7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_sn:
                // With no SN photo yet, it opens the pop for one SN image; otherwise it asks to
                // delete the current one.
                if (!isDeleteSnImage) {
                    showSelectPhotoPop(true, 1);
                } else {
                    deleteSnImage();
                }
                break;
            case R.id.ll_select_question:
                showSelectQuestionPop();
                break;
            case R.id.tv_submit:
                uploadFeedback();
                break;
            case R.id.layout_light_1:
                checkLight(view, 0);
                break;
            case R.id.layout_light_2:
                checkLight(view, 1);
                break;
            case R.id.layout_light_3:
                checkLight(view, 2);
                break;
            case R.id.layout_light_4:
                checkLight(view, 3);
                break;
            case R.id.layout_light_5:
                checkLight(view, 4);
                break;
            case R.id.layout_light_6:
                checkLight(view, 5);
                break;
            case R.id.layout_light_7:
                checkLight(view, 6);
                break;
        }
    }

    /**
     * Tag "0" marks an unselected layout and "1" a selected one. Tapping an unselected layout
     * selects it, clears all the others and shows its dialog; tapping the selected one clears all.
     * For example, a tap on layout_light_3 gives tag "1" at index 2 and shows dialogTexts[2], and
     * a second tap resets every tag. Each layout needs a String tag before its first click.
     */
    private void checkLight(View view, int position) {
        if (((String) view.getTag()).equals("0")) {
            for (int i = 0; i < list_layout_light.size(); i++) {
                if (i == position) {
                    list_layout_light.get(i).setTag("1");
                    list_iv_light.get(i).setImageResource(R.mipmap.ic_checkbox_circle_mid_p);
                    showTextDialog(position);
                } else {
                    list_iv_light.get(i).setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
                    list_layout_light.get(i).setTag("0");
                }

            }
        } else {
            for (int i = 0; i < list_layout_light.size(); i++) {
                list_iv_light.get(i).setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
                list_layout_light.get(i).setTag("0");
            }
        }
    }

    /**
     * Shows the text for the chosen light, cancelable, and its button only cancels the dialog.
     */
    private void showTextDialog(int position) {
        CommonUtils.showDialog(this,
                dialogTexts[position],
                (di, btn) -> di.cancel(), true);
    }

    /**
     * 问题选择提示框
     */
    private void showSelectQuestionPop() {
        selectQuestionPop = new SelectQuestionPop(this, questionInfos, QuestionOnClick);
        selectQuestionPop.showAtLocation((View) findViewById(R.id.scroll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 删除sn图片提示框
     */
    private void deleteSnImage() {
        CommonUtils.showDlg(this,
                getString(R.string.tip_tips),
                getString(R.string.alert_delete_image),
                getString(R.string.com_ok),
                (dlg, btn) -> {
                    dlg.dismiss();
                    sdvSn.setImageURI(Uri.parse("res://abc/2131624059"));
                    snImgPath = "";
                    isDeleteSnImage = false;
                    ivSelectSn.setImageResource(R.mipmap.img_feedback_photo);
                },
                getString(R.string.com_cancel),
                (dlg, btn) -> dlg.dismiss(), false);
    }

    /**
     * 选择图片和拍照的popWindow
     * false->不是选择sn图片,true->是选择sn图片
     */
    public void showSelectPhotoPop(boolean isSnImg, int imgNumber) {
        selectPhotoPop = new SelectPhotoPop(this, itemsOnClick);
        selectPhotoPop.showAtLocation((View) findViewById(R.id.scroll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        isSnImage = isSnImg;
        this.imgNumber = imgNumber;
    }

    /**
     * Rebuilds the tag layout from the checked questions only, so with nothing checked the layout
     * is left empty.
     */
    private void updateSelect() {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < questionInfos.size(); i++) {
            if (questionInfos.get(i).getIsCheck() == 1) {
                datas.add(questionInfos.get(i).getQuestion());
            }
        }
        TagAdapter<String> tagAdapter = new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_flow_layout,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }

    //--------------------------pop按钮监听-----------------------------------
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Dismisses the pop first, then starts a capture or a gallery pick limited to imgNumber.
        public void onClick(View v) {
            selectPhotoPop.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePhoto();//拍照
                    break;
                case R.id.btn_pick_photo:
                    selectPhoto(imgNumber);//弹出相册
                    break;
                default:
                    break;
            }
        }

    };
    private View.OnClickListener QuestionOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Reset keeps the pop open and adopts its reset list; OK adopts the list, closes the
            // pop and redraws the tags.
            switch (v.getId()) {
                case R.id.tv_reset:
                    selectQuestionPop.resetItem();
                    questionInfos = selectQuestionPop.getQuestionInfos();
                    break;
                case R.id.tv_ok:
                    questionInfos = selectQuestionPop.getQuestionInfos();
                    selectQuestionPop.dismiss();
                    updateSelect();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces the question list without redrawing the tag layout.
     */
    public void update(List<QuestionInfo> questionInfos) {
        this.questionInfos = questionInfos;
    }

    /**
     * Checks the input in order: the feedback text must not be empty, then the contact must be
     * non-empty and pass LoginFormatUtils.isEmail. The first failure shows a toast and stops. The
     * SN field is sent as it is, even when empty.
     */
    private void uploadFeedback() {
        StringBuilder questionID = new StringBuilder();
        for (int i = 0; i < questionInfos.size(); i++) {
            if (questionInfos.get(i).getIsCheck() == 1) {
                questionID.append(i + 1).append(",");
            }
        }
        // The trailing comma is cut off, so checked indices 0 and 2 give "1,3," and then "1,3";
        // with nothing checked, id stays "".
        String id = questionID.toString();
        if (TextUtils.isEmpty(id)) {
            id = "";
        } else {
            id = id.substring(0, id.length() - 1);
        }

        String question = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            CommonUtils.showToast(R.string.toast_null_question_detail);
            return;
        }
        String email = etContact.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            CommonUtils.showToast(R.string.toast_email_not_null);
            return;
        } else if (!LoginFormatUtils.isEmail(email)) {
            CommonUtils.showToast(R.string.toast_email_not_correct);
            return;
        }

        // The SN photo goes first, then every list entry except the last placeholder, so [a, b,
        // ""] adds a and b, and a list holding only the placeholder adds none.
        List<File> imgs = new ArrayList<>();
        if (!TextUtils.isEmpty(snImgPath)) {
            imgs.add(new File(snImgPath));
        }
        if(imageList.size() > 1) {
            for (int i = 0; i < imageList.size() - 1; i++) {
                imgs.add(new File(imageList.get(i).getPath()));
            }
        }

        String sn = etSn.getEditableText().toString().trim();
        // Uses the first layout tagged "1". If none is selected the index stays -1, no case
        // matches and light stays "".
        int lightIndex = -1;
        for (int i = 0; i < list_layout_light.size(); i++) {
            if (((String) list_layout_light.get(i).getTag()).equals("1")) {
                lightIndex = i;
                break;
            }
        }
        String light = "";
        // Each index gets one fixed label that is sent as the light field.
        switch (lightIndex) {
            case 0:
                light = "红灯慢闪";
                break;
            case 1:
                light = "红灯快闪";
                break;
            case 2:
                light = "红灯常亮";
                break;
            case 3:
                light = "蓝灯慢闪";
                break;
            case 4:
                light = "蓝灯快闪";
                break;
            case 5:
                light = "蓝灯常亮";
                break;
            case 6:
                light = "无灯";
                break;
        }

        //获取手机型号
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String release = Build.VERSION.RELEASE;
        String host = Build.HOST;

        // Sends the phone's brand, model, OS release and build host as a JSON string in the
        // description field.
        BaseJSONObject info = new BaseJSONObject();
        info.put("brand", brand);
        info.put("model", model);
        info.put("version", release);
        info.put("host", host);
        String description = info.toString();
        // Each callback below dismisses the loading view that showLoading opens here.
        showLoading();
        FenrofenUser.getInstance().uploadFeedback(sn, email, id, question, light, description, imgs,
                new IStringResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // On success it shows a toast and closes the screen.
                        dismissLoading();
                        CommonUtils.showToast(getString(R.string.toast_feedback_success));
                        finish();
                    }

                    @Override
                    public void onError(int i, String s) {
                        // On error it only hides the loading view, so the form stays filled and
                        // can be sent again.
                        dismissLoading();
                    }
                });
    }
}
