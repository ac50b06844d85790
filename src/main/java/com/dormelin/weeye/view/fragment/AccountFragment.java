/*
 * Shows the account tab: avatar, nickname, account name, a push-sound switch and menu rows that
 * open other screens. onCreateView inflates the layout from CustomUiManager, binds views with
 * ButterKnife and injects the presenter through Dagger; onActivityCreated then casts the host to
 * MainActivity, has the presenter load data and calls initView, so presenter and mainActivity must
 * not be used before those steps. The presenter sends results back through the
 * AccountContract.View methods such as setProfilePhoto, setUserAccount and setNickname. Returning
 * from the profile screen with request code 68 makes the presenter reload the avatar and nickname.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.user.DaggerAccountComponent;
import com.dormelin.weeye.di.modules.user.AccountModule;
import com.dormelin.weeye.presenter.user.AccountContract;
import com.dormelin.weeye.presenter.user.AccountPresenter;
import com.dormelin.weeye.util.AppUtil;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareActivity;
import com.dormelin.weeye.view.activity.user.AboutActivity;
import com.dormelin.weeye.view.activity.user.AccountMoreActivity;
import com.dormelin.weeye.view.activity.user.FeedbackActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.OnlineHelpSelectActivity;
import com.dormelin.weeye.view.activity.user.ScreenShotsActivity;
import com.dormelin.weeye.view.activity.user.SettingActivity;
import com.dormelin.weeye.view.activity.user.UserPolicyActivity;
import com.test.ChangeLanguageActivity;
import com.test.TestNetWorkActivity;

import javax.inject.Inject;

/**
 * Account fragment
 */

public class AccountFragment extends BaseFragment implements AccountContract.View {
    /**
     * The avatar also opens the profile screen when tapped, sharing a click case with
     * user_information_layout.
     */
    @BindView(R.id.simple_drawee_view_head)//设置图片圆形
            SimpleDraweeView simpleDraweeViewHead;
    /**
     * Filled by the Dagger component in onCreateView; it is null before that call.
     */
    @Inject
    AccountPresenter presenter;
    @BindView(R.id.img_device_share)
    ImageView imgDeviceShare;

    @BindView(R.id.tv_device_share)
    TextView tvDeviceShare;

    @BindView(R.id.img_album)
    ImageView imgAlbum;

    @BindView(R.id.tv_album)
    TextView tvAlbum;

    @BindView(R.id.tv_faq)
    TextView tvFaq;
    @BindView(R.id.tv_online_help)
    TextView tvOnlineHelp;
    @BindView(R.id.feedback_layout)
    LinearLayout feedbackLayout;
    @BindView(R.id.about_layout)
    LinearLayout aboutLayout;
    @BindView(R.id.faq_layout)
    LinearLayout helpLayout;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.layout_avatar)
    RelativeLayout layoutAvatar;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.switch_push_sound)
    SwitchButton switchPushSound;
    @BindView(R.id.tv_settings)
    TextView tvSettings;
    @BindView(R.id.switch_hardware_acceleration)
    SwitchButton switchHardwareAcceleration;
    @BindView(R.id.layoutAppDebug)
    View layoutAppDebug;
    @BindView(R.id.layout_view_iot)
    View layoutViewIot;
    @BindView(R.id.test_network)
    LinearLayout layoutTestNetwork;

    /**
     * Set in onActivityCreated by casting the host activity, so this fragment must be hosted by
     * MainActivity; the click handlers use it as the Intent context.
     */
    private MainActivity mainActivity;
    /**
     * Kept so initView can find divider lines that have no bound field.
     */
    private View fragmentView;
    @BindView(R.id.policy)
    LinearLayout policyLayout;

    @BindView(R.id.change_language)
    LinearLayout changeLanguageLayout;

    @BindView(R.id.data_migration_layout)
    LinearLayout dataMigrationLayout;

    /**
     * Puts userInfo in the argument bundle under the key "userInfo"; arguments are kept by the
     * platform when the fragment is re-created.
     */
    public static Fragment newInstance(UserInfo userInfo) {
        AccountFragment fragment = new AccountFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout comes from CustomUiManager, so every id bound below must exist in whichever
        // layout it returns, or ButterKnife fails when binding a required view.
        View view = CustomUiManager.accountFragment(this, inflater);
        CustomUiManager.setFragmentBackgroundColor(view);

        fragmentView = view;
        ButterKnife.bind(this, view);
        // Injection happens here, before onActivityCreated calls presenter.initData.
        DaggerAccountComponent.builder()
                .accountModule(new AccountModule(this))
                .build()
                .inject(this);
        return view;
    }

    public void initView() {
        //设置获取是否静音
        initPushSoundSwitch();

        // Help rows are only ever made visible here, never hidden, so with any other flag value
        // they keep the visibility set in the layout.
        if (CustomUiManager.getShowHelpDoc(getContext()) == 1) {
            helpLayout.setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.line_faq_layout).setVisibility(View.VISIBLE);
        }

        // The online help row is always hidden; its divider is hidden too unless the custom UI
        // type is 2.
        fragmentView.findViewById(R.id.online_help_layout).setVisibility(View.GONE);
        if (CustomUiManager.getCustomUiType(getActivity()) != 2) {
            fragmentView.findViewById(R.id.line_online_help).setVisibility(View.GONE);
        }

        //数据迁移
        if (Preference.MIGRATE) {
            // Shown together with its divider; when the flag is false both keep the layout's
            // visibility.
            dataMigrationLayout.setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.line_data_migration_layout).setVisibility(View.VISIBLE);
        }

        // Feedback is the only row set in both directions: 0 hides it and any other value shows
        // it.
        if (CustomUiManager.getShowFeedback(getActivity()) == 0) {
            feedbackLayout.setVisibility(View.GONE);
        } else {
            feedbackLayout.setVisibility(View.VISIBLE);
        }
        // When about is hidden its divider line goes with it so no stray line remains.
        if (CustomUiManager.getShowAboutUs(getContext()) == 0) {
            aboutLayout.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.line_about_us).setVisibility(View.GONE);
        }
    }

    private void viewIotProperty() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initView and before any click, since both rely on mainActivity.
        mainActivity = (MainActivity) getActivity();
        // Data loading starts before initView so that later callbacks can fill the bound views.
        presenter.initData(mainActivity, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped while the fragment has no activity; otherwise MainActivity switches its status
        // bar according to whether this tab is visible.
        if (getActivity() != null) {
            if (isVisibleToUser) {
                ((MainActivity) getActivity()).switchStatusBar(true);
            } else {
                ((MainActivity) getActivity()).switchStatusBar(false);
            }
        }
    }

    @OnClick({R.id.simple_drawee_view_head, R.id.user_information_layout, R.id.setting
            , R.id.more_layout, R.id.test_network, R.id.screen_shot_layout, R.id.policy, R.id.change_language
            , R.id.about_layout, R.id.feedback_layout, R.id.device_share_layout, R.id.online_help_layout, R.id.data_migration_layout
            , R.id.faq_layout, 2131297382
    })
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; ids without a case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.data_migration_layout:
                mainActivity.migrateData();
                break;
            case R.id.change_language:
                startActivity(new Intent(mainActivity, ChangeLanguageActivity.class));
                break;
            case R.id.policy: {
                // Chinese opens the native policy screen, Italian does so only when the app name
                // equals the given literal, and every other case loads protocol_EN.html in a web
                // view; for example "it" with another app name reaches the web view.
                String currentLangType = CommonUtils.getLangType(getActivity());
                if (currentLangType.equals("zh")) {
                    startActivity(new Intent(mainActivity, UserPolicyActivity.class));
                } else if (currentLangType.equals("it") && "ISIWI".equals(AppUtil.getAppName(getActivity()))) {
                    startActivity(new Intent(mainActivity, UserPolicyActivity.class));
                }
                 else {
                    CommonWebViewActivity.createWebView(getActivity(), "protocol_EN.html", getContext().getResources().getString(R.string.user_register_privacy_agreement), 0);
                }
                break;
            }
            case R.id.about_layout: {
                Intent intent = new Intent();
                intent.setClass(mainActivity, AboutActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.feedback_layout:
                startActivity(new Intent(mainActivity, FeedbackActivity.class));
                break;
            case R.id.user_information_layout:
            // The information row and the avatar share one case and both start the profile screen
            // for a result.
            case R.id.simple_drawee_view_head: {
                Intent intent = new Intent();
                intent.setClass(mainActivity, MyInformationActivity.class);
                // Request code 68 is matched in onActivityResult to refresh the avatar and
                // nickname once the profile screen returns.
                startActivityForResult(intent, 68);
                break;
            }

            case R.id.device_share_layout:
                startActivity(new Intent(mainActivity, DeviceShareActivity.class));
                break;
            case R.id.online_help_layout:
                startActivity(new Intent(mainActivity, OnlineHelpSelectActivity.class));
                break;
            case R.id.faq_layout:
                // The FAQ page is opened with the current language code from CommonUtils.
                CommonWebViewActivity.createWebView(mainActivity, getString(R.string.user_faq), 1, CommonUtils.getLangType(mainActivity));
                break;
            case R.id.setting:
                startActivity(new Intent(mainActivity, SettingActivity.class));
                break;
            case R.id.more_layout:
                startActivity(new Intent(mainActivity, AccountMoreActivity.class));
                break;

            case R.id.test_network:
                startActivity(new Intent(mainActivity, TestNetWorkActivity.class));
                break;
            case R.id.screen_shot_layout:
                startActivity(new Intent(mainActivity, ScreenShotsActivity.class));
                break;
            default:
                break;
        }
    }

    private void initPushSoundSwitch() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            // A sound flag of "0" gives true and any other value gives false; with no user info
            // the switch keeps its layout state.
            boolean status = userInfo.getSoundFlag().equals("0");
            setSwitch(switchPushSound, status);
        }

        // The listener is attached after the stored state is applied, so loading that state sends
        // no request; the isEnabled check also ignores changes while the switch is disabled.
        switchPushSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (switchPushSound.isEnabled()) {
                // Turning sound on sends 0 at once, while turning it off first asks for
                // confirmation in a dialog.
                if (isChecked) {
                    presenter.setPushSound(0);
                } else {
                    showPushSoundDialog();
                }
            }
        });
    }

    private void showPushSoundDialog() {
        // Without the host activity no dialog can be built, so the switch change is left as it is.
        if (mainActivity == null) {
            return;
        }
        CommonUtils.showDlg(mainActivity, getString(R.string.alert_tips),
                getString(R.string.device_setting_no_disturb),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    presenter.setPushSound(1);
                },
                getString(R.string.com_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    setSwitch(switchPushSound, true);
                }, false);
    }


    @Override
    public void setProfilePhoto(String url) {

        //设置图片圆形显示
        RoundingParams params = new RoundingParams();
        // A circular crop with 2 pixels of padding around the avatar.
        params.setRoundAsCircle(true);
        params.setPadding(2.0F);
        simpleDraweeViewHead.getHierarchy().setRoundingParams(params);
        // If loading the URL fails, the personalhead image is drawn stretched to fill the view.
        simpleDraweeViewHead.getHierarchy().setFailureImage(R.mipmap.personalhead, ScalingUtils.ScaleType.FIT_XY);
        Uri uri = Uri.parse(url);
        simpleDraweeViewHead.setImageURI(uri);
    }

    @Override
    public void setUserAccount(String account) {
        tvAccount.setText(account);
    }

    @Override
    public void setNickname(String nickname) {
        tvNickname.setText(nickname);
    }

    @Override
    public void showLoading() {
        startProgressDialog();
    }

    @Override
    public void dismissLoading() {
        stopProgressDialog();
    }

    /**
     * Blurs the image at uri with three box-blur passes of radius 15; passing the old controller
     * lets Fresco reuse it, and any exception while building is printed with the view left
     * unchanged.
     */
    private void showUrlBlur(SimpleDraweeView simpleDraweeView, Uri uri) {
        try {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(3, 15))
                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(simpleDraweeView.getController())
                    .setImageRequest(request)
                    .build();
            simpleDraweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so leaving the profile screen in any way reloads the avatar
        // and nickname.
        if (requestCode == 68) {
            presenter.initProfilePhoto();
            presenter.initNickname();
        }
    }
}
