/*
 * Chooses layouts, drawables, colours and status bar and toolbar styling for the app's screens
 * from a UI style number, and exposes cloud configuration flags and MQTT connection data as plain
 * values or JSON. Each styling method first calls getCustomUiType and branches on 2, 3 or 4, with
 * a last branch for every other value. Screens with a per-style handler inflate a layout, install
 * or return it, and pass the same View to CustomUi_1 to CustomUi_4 so that handler configures the
 * hierarchy the user sees. The configuration getters each fetch the current config from the
 * ConfigUtils singleton and return one field from its app, layout or device section. Because
 * getCustomUiType returns 3 for every context, the type 3 branches are the ones that run. The
 * class keeps no fields; every method is static and works only on its arguments and on the
 * singletons it calls.
 */
package com.dormelin.weeye.custom;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenrofen.base.CustomUi_1;
import com.fenrofen.cloudconfig.ConfigUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.mqtt.MqttMangerUtils;
import com.fenrofen.ui_2.CustomUi_2;
import com.fenrofen.ui_3.CustomUi_3;
import com.fenrofen.ui_4.CustomUi_4;
import com.dormelin.weeye.R;
import com.dormelin.weeye.push.FenrofenPushManager;
import com.dormelin.weeye.util.StatusBarUtils;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.MultiVideoActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.message.ImagePagerActivity;
import com.dormelin.weeye.view.activity.setting.CloudPlanActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.dormelin.weeye.view.activity.user.ScreenPreviewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom UI Manager
 *
 * 各个客户的UI定制 都可通过此UI管理类统一管理
 */
public class CustomUiManager {

    // 登陆页
    public static void loginActivity(Activity activity){
        // The layout is inflated with no parent and installed as the whole content view. The same
        // View object is then handed to the matching CustomUi class, so that class works on
        // exactly the hierarchy on screen. Any value other than 2, 3 or 4, including 1, falls to
        // the last branch, which uses the unsuffixed layout and CustomUi_1.
        int type = getCustomUiType(activity);
        if (type == 2) {
            View view = activity.getLayoutInflater().inflate(R.layout.activity_login_2, null);
            activity.setContentView(view);
            CustomUi_2.loginActivity(activity, view);
        } else if (type == 3) {
            View view = activity.getLayoutInflater().inflate(R.layout.activity_login_3, null);
            activity.setContentView(view);
            CustomUi_3.loginActivity(activity, view);
        } else if (type == 4) {
            View view = activity.getLayoutInflater().inflate(R.layout.activity_login_4, null);
            activity.setContentView(view);
            CustomUi_4.loginActivity(activity, view);
        } else {
            View view = activity.getLayoutInflater().inflate(R.layout.activity_login, null);
            activity.setContentView(view);
            CustomUi_1.loginActivity(activity, view);
        }
    }

    /**
     * 设备列表 展示样式
     */
    public static int getDeviceListLayout(Context context) {
        // Only type 3 has its own item layout. Type 2 and every other value share
        // item_square_camera, so with the fixed type 3 the caller receives item_square_camera_3.
        int type = getCustomUiType(context);
        if (type == 2) {
            return R.layout.item_square_camera;
        } else if (type == 3) {
            return R.layout.item_square_camera_3;
        } else {
            return R.layout.item_square_camera;
        }
    }

    // 设备详情
    public static void cameraSettingActivity(Activity activity) {
        // This follows the same inflate, set-content, delegate order as loginActivity. The
        // per-style class receives the view only after it is installed, so the view already
        // belongs to the activity window when the class configures it.
        int type = getCustomUiType(activity);
        if (type == 2) {
            View view = activity.getLayoutInflater().inflate(R.layout.activity_camera_setting_2, null);
            activity.setContentView(view);
            CustomUi_2.cameraSettingActivity(activity, view);
        } else if (type == 3) {
            View view = activity.getLayoutInflater().inflate(R.layout.activity_camera_setting_3, null);
            activity.setContentView(view);
            CustomUi_3.cameraSettingActivity(activity, view);
        } else if (type == 4) {
            View view = activity.getLayoutInflater().inflate(R.layout.activity_camera_setting_4, null);
            activity.setContentView(view);
            CustomUi_4.cameraSettingActivity(activity, view);
        } else {
            View view = activity.getLayoutInflater().inflate(R.layout.activity_camera_setting, null);
            activity.setContentView(view);
            CustomUi_1.cameraSettingActivity(activity, view);
        }
    }

    // 我的页面Fragment  1
    public static View accountFragment(Fragment fragment, LayoutInflater inflater) {
        // getActivity() is the Context passed to getCustomUiType, which dereferences it to open
        // preferences. This method must therefore run while the fragment is attached. The view is
        // returned without a parent, and the caller is left to attach it after the CustomUi class
        // has configured it.
        int type = getCustomUiType(fragment.getActivity());
        View view;
        if (type == 2) {
            view = inflater.inflate(R.layout.fragment_account_2, null);
            CustomUi_2.accountFragment(fragment, view);
        } else if (type == 3) {
            view = inflater.inflate(R.layout.fragment_account_3, null);
            CustomUi_3.accountFragment(fragment, view);
        } else if (type == 4) {
            view = inflater.inflate(R.layout.fragment_account_4, null);
            CustomUi_4.accountFragment(fragment, view);
        } else {
            view = inflater.inflate(R.layout.fragment_account, null);
            CustomUi_1.accountFragment(fragment, view);
        }
        return view;
    }

    // 我的信息
    public static void setMyInfoContentView(Activity activity) {
        // Only type 2 has a dedicated layout; every other type uses activity_my_information. With
        // type fixed at 3, the unsuffixed layout is installed. Many single-layout setters below
        // follow this same two-way choice.
        int type = getCustomUiType(activity);
        if (type == 2) {
            activity.setContentView(R.layout.activity_my_information_2);
        } else {
            activity.setContentView(R.layout.activity_my_information);
        }
    }

    // 消息页面1
    public static View messageSquareFragment(Fragment fragment, LayoutInflater inflater) {
        // This has the same attached-fragment precondition and inflate-then-delegate order as
        // accountFragment. The returned view is the one the per-style class has already set up.
        int type = getCustomUiType(fragment.getActivity());
        View view;
        if (type == 2) {
            view = inflater.inflate(R.layout.fragment_square_message_2, null);
            CustomUi_2.messageSquareFragment(fragment, view);
        } else if (type == 3) {
            view = inflater.inflate(R.layout.fragment_square_message_3, null);
            CustomUi_3.messageSquareFragment(fragment, view);
        } else if (type == 4) {
            view = inflater.inflate(R.layout.fragment_square_message_4, null);
            CustomUi_4.messageSquareFragment(fragment, view);
        } else {
            view = inflater.inflate(R.layout.fragment_square_message, null);
            CustomUi_1.messageSquareFragment(fragment, view);
        }
        return view;
    }

    // 设备实时 界面
    public static void setPreviewLayout(Activity activity) {
        // This uses the same two-way choice as setMyInfoContentView, so every type except 2 gets
        // activity_single_video.
        int type = getCustomUiType(activity);
        if (type == 2) {
            activity.setContentView(R.layout.activity_single_video_2);
        } else {
            activity.setContentView(R.layout.activity_single_video);
        }
    }

    /**
     * 门铃消息 界面 修改TopBar MessageDeviceFragment
     */
    public static void messageDeviceFragment(View view, LayoutInflater inflater) {
        // The view must contain tool_bar, cancel, title, edit, select_all and iv_back, because
        // each lookup is used without a null check. A missing id throws NullPointerException. The
        // inflater argument is not read. Type 2 keeps the colours written in the XML. Type 3 uses
        // a main-colour bar with white text and a white back arrow. Every other type gets a white
        // bar with dark text, select_all in font_main and the dark back arrow.
        int type = getCustomUiType(view.getContext());
        if (type == 2) {
            // UI 2 保持布局自身的 TopBar 样式
        } else if (type == 3) {
            view.findViewById(R.id.tool_bar).setBackgroundColor(view.getResources().getColor(R.color.color_main));
            ((TextView)view.findViewById(R.id.cancel)).setTextColor(view.getResources().getColor(R.color.font_white));
            ((TextView)view.findViewById(R.id.title)).setTextColor(view.getResources().getColor(R.color.font_white));
            ((TextView)view.findViewById(R.id.edit)).setTextColor(view.getResources().getColor(R.color.font_white));
            ((TextView)view.findViewById(R.id.select_all)).setTextColor(view.getResources().getColor(R.color.font_white));
            ((ImageView)view.findViewById(R.id.iv_back)).setImageResource(R.drawable.btn_back_white);
        } else {
            view.findViewById(R.id.tool_bar).setBackgroundColor(view.getResources().getColor(R.color.color_white));
            ((TextView)view.findViewById(R.id.cancel)).setTextColor(view.getResources().getColor(R.color.font_dark));
            ((TextView)view.findViewById(R.id.title)).setTextColor(view.getResources().getColor(R.color.font_dark));
            ((TextView)view.findViewById(R.id.edit)).setTextColor(view.getResources().getColor(R.color.font_dark));
            ((TextView)view.findViewById(R.id.select_all)).setTextColor(view.getResources().getColor(R.color.font_main));
            ((ImageView)view.findViewById(R.id.iv_back)).setImageResource(R.drawable.btn_back);
        }
    }

    /**
     * 门铃消息 fragment
     */
    public static View setMsgDeviceView(Fragment fragment, LayoutInflater inflater) {
        // Only type 2 inflates the _2 list layout. The view is returned with no parent for the
        // fragment to attach.
        int type = getCustomUiType(fragment.getActivity());
        View view;
        if (type == 2) {
            view = inflater.inflate(R.layout.fragment_alram_message_list_2, null);
        } else {
            view = inflater.inflate(R.layout.fragment_alram_message_list, null);
        }
        return view;
    }


    // 设置页面 1
    public static void setMineSettingView(Activity activity) {
        int type = getCustomUiType(activity);
        if (type == 2) {
            activity.setContentView(R.layout.activity_my_setting_2);
        } else {
            activity.setContentView(R.layout.activity_my_setting);
        }
    }

    /**
     * 设备设置页 3
     * @param activity
     */

    public static void setSettingInfoView(Activity activity) {
        // Only type 2 gets activity_device_info_2; all other types, including 3, use
        // activity_device_info.
        int type = getCustomUiType(activity);
        if (type == 2) {
            activity.setContentView(R.layout.activity_device_info_2);
        } else {
            activity.setContentView(R.layout.activity_device_info);
        }
    }

    // 功能设置
    public static void setSettingBasicView(Activity activity) {
        int type = getCustomUiType(activity);
        if (type == 2) {
            activity.setContentView(R.layout.activity_basic_feature_2);
        } else {
            activity.setContentView(R.layout.activity_basic_feature);
        }
    }

    /**
     * 是否支持设置 toolbar 和 statusbar
     *
     * @return
     */
    private static boolean isSupportSetToolBarAndStatusBar() {
        // API 21 is the first level whose Window supports setting the status bar colour. The three
        // status and toolbar methods below return early under it.
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * 初始化状态栏样式
     *
     * @param activity
     * @param contentView 布局view
     */
    public static void initStatusBar(Activity activity, View contentView) {
        // Below API 21 the method returns before reading the UI type, so the theme's default
        // status bar stays.
        if (!isSupportSetToolBarAndStatusBar()) {
            return;
        }
        // These full-screen media activities are left out before any styling, so their status bar
        // stays as it already is.
        if (activity instanceof MultiVideoActivity
                || activity instanceof ImagePagerActivity
                || activity instanceof ScreenPreviewActivity
        ) {
            return;
        }
        // For type 3, LoginActivity and CloudPlanActivity get a white bar through
        // StatusBarUtils.initStatusBar with the false flag and then return. Every other activity
        // gets a flat color_main through setStatusBarColor, which does not use contentView.
        int type = getCustomUiType(activity);
        if (type == 2) {
            // Under type 2, the login screen gets color_main and a white content background. The
            // single-video screen gets bg_singlevideo. All others get color_main_statusbar with
            // the true flag, but only on API 23 and up; on API 21 and 22 those others are left
            // unstyled.
            if (activity instanceof LoginActivity) {
                StatusBarUtils.setStatusBarColor(activity, R.color.color_main);
                contentView.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
                return;
            } else if (activity instanceof SingleVideoPlayActivity) {
                StatusBarUtils.initStatusBar(activity, contentView, R.color.bg_singlevideo, false);
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.initStatusBar(activity, contentView, R.color.color_main_statusbar, true);
            }
        } else if (type == 3) {
            if (activity instanceof LoginActivity || activity instanceof CloudPlanActivity) {
                StatusBarUtils.initStatusBar(activity, contentView, R.color.color_white, false);
                return;
            }
            StatusBarUtils.setStatusBarColor(activity, R.color.color_main);
        } else {
            // In the last branch, a white bar is applied on API 23 and up. For
            // SingleVideoPlayActivity, switchStatusBar(false) runs afterwards, so color_main with
            // the true flag is the last style set. On API 21 and 22 only that second call happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.initStatusBar(activity, contentView, R.color.color_white, false);
            }
            if (activity instanceof SingleVideoPlayActivity) {
                switchStatusBar(activity, contentView, false);
            }
        }
    }

    /**
     * This overload skips both the activity exclusions and the UI type, and uses the caller's
     * colour resource. It acts only on API 23 and up, so on API 21 and 22 it changes nothing.
     */
    public static void initStatusBar(Activity activity, View contentView, int colorResId) {
        if (!isSupportSetToolBarAndStatusBar()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.initStatusBar(activity, contentView, colorResId, false);
        }
    }

    /**
     * 切换状态栏样式
     * @param activity
     * @param contentView
     * @param twoWay
     */
    public static void switchStatusBar(Activity activity, View contentView, boolean twoWay) {
        // With twoWay true, the bar is coloured white and then switched to light mode. With false,
        // it goes through StatusBarUtils.initStatusBar with color_main and the true flag. The last
        // branch of initStatusBar uses the false path for the single-video screen.
        if (twoWay) {
            StatusBarUtils.setStatusBarColor(activity, R.color.color_white);
            // 设置状态栏颜色为白色 状态栏文字为黑色
            StatusBarUtils.StatusBarLightMode(activity, 3);
        } else {
            StatusBarUtils.initStatusBar(activity, contentView, R.color.color_main, true);
        }
    }

    /**
     * 初始化 topToolBar
     *
     * @param activity
     */
    public static void initToolBar(Activity activity, View topView, boolean isWhiteBg) {
        // The exclusion list here also includes SingleVideoPlayActivity, which initStatusBar
        // styles, so that screen gets a status bar style but no toolbar change.
        if (!isSupportSetToolBarAndStatusBar()) {
            return;
        }
        if (activity instanceof SingleVideoPlayActivity
                || activity instanceof MultiVideoActivity
                || activity instanceof ImagePagerActivity
                || activity instanceof ScreenPreviewActivity
        ) {
            return;
        }
        int type = getCustomUiType(activity);
        // For type 2, the background changes only when isWhiteBg is true. On MainActivity,
        // tv_title is recoloured without a null check, so that id must exist there. The optional
        // iv_submit is checked first.
        if (type == 2) {
            if (isWhiteBg) {
                topView.setBackground(ContextCompat.getDrawable(activity, R.color.bg_color_white));
            }
            if (activity instanceof MainActivity) {
                ((TextView) activity.findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(activity, R.color.font_white));
                if (activity.findViewById(R.id.iv_submit) != null) {
                    ((ImageView) activity.findViewById(R.id.iv_submit)).setImageResource(R.drawable.btn_index_add);
                }
            }
        } else if (type == 3) {
            // The cloud plan screen gets a white bar and returns before any text or icon is
            // recoloured.
            if (activity instanceof CloudPlanActivity) {
                topView.setBackground(ContextCompat.getDrawable(activity, R.color.color_white));
                return;
            }
            // tv_title is cast and used without a null check, so every activity reaching this
            // point needs that id in its hierarchy.
            topView.setBackground(ContextCompat.getDrawable(activity, R.color.color_main));
            ((TextView) activity.findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(activity, R.color.font_white));
            // setBackgroundColor runs after the main-colour setBackground and replaces it, so the
            // login screen ends with a white bar. The recolouring steps below still apply to it.
            if (activity instanceof LoginActivity) {
                topView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
            if (activity instanceof MainActivity) {
                if (activity.findViewById(R.id.iv_submit) != null) {
                    ((ImageView) activity.findViewById(R.id.iv_submit)).setImageResource(R.drawable.btn_index_add_w);
                }
            }
            // Each of these optional views is null-checked, so layouts without them pass through.
            // Where present, they get the white icon or text variants drawn against the
            // main-colour bar.
            if (activity.findViewById(R.id.iv_back) != null) {
                ((ImageView) activity.findViewById(R.id.iv_back)).setImageResource(R.drawable.btn_back_white);
            }
            if (activity.findViewById(R.id.iv_multi_view) != null) {
                ((ImageView) activity.findViewById(R.id.iv_multi_view)).setImageResource(R.drawable.btn_multi_view_w);
            }
            if (activity.findViewById(R.id.tv_right_text) != null) {
                ((TextView) activity.findViewById(R.id.tv_right_text)).setTextColor(ContextCompat.getColor(activity, R.color.font_white));
            }
        } else {
            // The last branch always sets bg_color_white and ignores isWhiteBg. Only
            // MainActivity's add icon is touched.
            topView.setBackground(ContextCompat.getDrawable(activity, R.color.bg_color_white));
            if (activity instanceof MainActivity) {
                if (activity.findViewById(R.id.iv_submit) != null) {
                    ((ImageView) activity.findViewById(R.id.iv_submit)).setImageResource(R.drawable.btn_index_add);
                }
            }
        }
    }

    // 设置activity的背景色
    public static void setActivityBackgroundColor(Activity activity) {
        // Only type 2 recolours the optional layout_activity_parent. Other types, including the
        // fixed 3, keep the XML background.
        int type = getCustomUiType(activity);

        if (type == 2) {
            if (activity.findViewById(R.id.layout_activity_parent) != null) {
                activity.findViewById(R.id.layout_activity_parent).setBackgroundColor(activity.getResources().getColor(R.color.bg_color_custom_2));
            }
        }
    }

    // 设置fragment 背景色
    public static void setFragmentBackgroundColor(View view) {
        // This is the fragment counterpart of setActivityBackgroundColor. It reads the type from
        // the view's own context, so no attached fragment is needed.
        int type = getCustomUiType(view.getContext());

        if (type == 2) {
            if (view.findViewById(R.id.layout_fragment_parent) != null) {
                view.findViewById(R.id.layout_fragment_parent).setBackgroundColor(view.getResources().getColor(R.color.bg_color_custom_2));
            }
        }
    }

    /**
     * Every branch returns 0, so the result does not depend on the UI type.
     */
    public static int addDeviceListStyle(Activity activity) {

        int type = getCustomUiType(activity);
        if (type == 2) {
            return 0;
        } else if (type == 3) {
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * 底部 mainTab icon 样式
     *
     * @param activity
     * @return
     */
    public static int[] mainMenuNormalIcon(Activity activity) {
        // The array holds device, message and mine tab icons in that order. The caller's index
        // must line up with mainMenuSelectIcon's array. Type 4 and the last branch return the same
        // unsuffixed drawables.
        int type = getCustomUiType(activity);
        int[] icons;

        if (type == 2) {
            icons = new int[]{R.drawable.ic_menu_device_n_2, R.drawable.ic_menu_msg_n_2, R.drawable.ic_menu_mine_n_2};
        } else if (type == 3) {
            icons = new int[]{R.drawable.ic_menu_device_n_3, R.drawable.ic_menu_msg_n_3, R.drawable.ic_menu_mine_n_3};
        } else if (type == 4) {
            icons = new int[]{R.drawable.ic_menu_device_n, R.drawable.ic_menu_msg_n, R.drawable.ic_menu_mine_n};
        } else {
            icons = new int[]{R.drawable.ic_menu_device_n, R.drawable.ic_menu_msg_n, R.drawable.ic_menu_mine_n};
        }
        return icons;
    }

    /**
     * These are the selected counterparts of mainMenuNormalIcon, in the same device, message, mine
     * order, so index i in both arrays belongs to the same tab.
     */
    public static int[] mainMenuSelectIcon(Activity activity) {
        int type = getCustomUiType(activity);
        int[] icons;

        if (type == 2) {
            icons = new int[]{R.drawable.ic_menu_device_p_2, R.drawable.ic_menu_msg_p_2, R.drawable.ic_menu_mine_p_2};
        } else if (type == 3) {
            icons = new int[]{R.drawable.ic_menu_device_p_3, R.drawable.ic_menu_msg_p_3, R.drawable.ic_menu_mine_p_3};
        } else if (type == 4) {
            icons = new int[]{R.drawable.ic_menu_device_p, R.drawable.ic_menu_msg_p, R.drawable.ic_menu_mine_p};
        } else {
            icons = new int[]{R.drawable.ic_menu_device_p, R.drawable.ic_menu_msg_p, R.drawable.ic_menu_mine_p};
        }
        return icons;
    }

    /**
     *  是否显示底部文字（tab menu）
     * @param context
     * @return
     */
    public static boolean isShowMenuText(Context context) {
        // Every branch sets true, so tab text is shown for any UI type.
        int type = getCustomUiType(context);
        boolean isShowMenuText;

        if (type == 2) {
            isShowMenuText = true;
        } else if (type == 3) {
            isShowMenuText = true;
        } else if (type == 4) {
            isShowMenuText = true;
        } else {
            isShowMenuText = true;
        }
        return isShowMenuText;
    }

    /**
     * 设置 回放列表按钮样式
     */
    public static void setDeviceListIcon(Context context, ImageView imageView, boolean isToggleOpen) {
        // A null ImageView returns before the UI type is read. Type 3 shows btn_playback_list_w
        // for both toggle states. Every other type switches between the open and closed drawables.
        if (imageView == null) return;

        int type = getCustomUiType(context);

        if (type == 3) {
            if (isToggleOpen) {
                imageView.setImageResource(R.drawable.btn_playback_list_w);
            } else {
                imageView.setImageResource(R.drawable.btn_playback_list_w);
            }
        } else {
            if (isToggleOpen) {
                imageView.setImageResource(R.drawable.btn_playback_list_open);
            } else {
                imageView.setImageResource(R.drawable.btn_playback_list);
            }
        }
    }

    /**
     * 设置 删除/取消按钮样式
     */
    public static void setToolbarDeleteIcon(Context context, ImageView imageView, int flag) {
        // flag 0 selects the delete icon; any other value, such as 1 or -1, selects cancel. Unlike
        // the boolean setDeviceListIcon, imageView is not null-checked.
        int type = getCustomUiType(context);

        if (type == 3) {
            if (flag == 0) {
                imageView.setImageResource(R.drawable.btn_delete_w);
            } else {
                imageView.setImageResource(R.drawable.btn_cancel_w);
            }
        } else {
            if (flag == 0) {
                imageView.setImageResource(R.drawable.btn_delete);
            } else {
                imageView.setImageResource(R.drawable.btn_cancel);
            }
        }
    }

    /**
     * 设置 设备列表 item云服务图标
     *
     * flag  1 云服务关  2 云服务开  3 消息  4 新消息  5 分享
     */
    public static void setDeviceListIcon(Context context, ImageView imageView, int flag) {
        // Only flags 1 to 5 change the image. Any other flag leaves the ImageView as it was. For
        // example, type 3 with flag 4 sets btn_message_red_3, and type 1 with flag 2 sets
        // ic_setting_cloud.
        int type = getCustomUiType(context);

        if (type == 2) {
            if (flag == 1) {
                imageView.setImageResource(R.drawable.btn_cloud_inactive_2);
            } else if (flag == 2) {
                imageView.setImageResource(R.drawable.btn_cloud_active_2);
            } else if (flag == 3) {
                imageView.setImageResource(R.drawable.btn_message_2);
            } else if (flag == 4) {
                imageView.setImageResource(R.drawable.btn_message_red_2);
            } else if (flag == 5) {
                imageView.setImageResource(R.drawable.btn_share_2);
            }
        } else if (type == 3) {
            if (flag == 1) {
                imageView.setImageResource(R.drawable.btn_cloud_inactive_3);
            } else if (flag == 2) {
                imageView.setImageResource(R.drawable.btn_cloud_active_3);
            } else if (flag == 3) {
                imageView.setImageResource(R.drawable.btn_message_3);
            } else if (flag == 4) {
                imageView.setImageResource(R.drawable.btn_message_red_3);
            } else if (flag == 5) {
                imageView.setImageResource(R.drawable.btn_share_3);
            }
        } else {
            if (flag == 1) {
                imageView.setImageResource(R.drawable.ic_cloud_dis);
            } else if (flag == 2) {
                imageView.setImageResource(R.drawable.ic_setting_cloud);
            } else if (flag == 3) {
                imageView.setImageResource(R.drawable.btn_message);
            } else if (flag == 4) {
                imageView.setImageResource(R.drawable.btn_list_new_message);
            } else if (flag == 5) {
                imageView.setImageResource(R.drawable.btn_index_share);
            }
        }
    }

    /**
     * 设备设置页 header 设置按钮样式
     * @param context
     * @param imageView
     */
    public static void setRedSettingImg(Context context, ImageView imageView) {
        // Type 2 gets the _2 drawable; all other types get btn_red_setting.
        int type = getCustomUiType(context);
        if (type == 2) {
            imageView.setImageResource(R.drawable.btn_red_setting_2);
        } else {
            imageView.setImageResource(R.drawable.btn_red_setting);
        }
    }

    /**
     * 设置页 header 设置按钮样式
     * @param context
     * @param imageView
     */
    public static void setSettingImg(Context context, ImageView imageView) {
        // Only types 2 and 3 set an image. For any other type, the ImageView keeps what the layout
        // gave it.
        int type = getCustomUiType(context);
        if (type == 2) {
            imageView.setImageResource(R.drawable.btn_setting_2);
        } else if (type == 3) {
            imageView.setImageResource(R.drawable.btn_home_setting);
        }
    }

    /**
     *  云服务 详情页样式  2
     */
    public static void setCloudView(Activity activity) {
        // Only type 2 gets activity_cloud_status_2; every other type uses activity_cloud_status.
        int type = getCustomUiType(activity);

        if (type == 2) {
            activity.setContentView(R.layout.activity_cloud_status_2);
        } else {
            activity.setContentView(R.layout.activity_cloud_status);
        }
    }

    /**
     * 空默认页样式  2
     */
    public static View getEmptyListView(Context context, boolean isEmptyListView) {
        // Both conditions must hold for layout_list_empty2. For example, type 2 with false, or
        // type 3 with true, both inflate layout_list_empty. The view has no parent, so the caller
        // attaches it.
        int type = getCustomUiType(context);

        if (type == 2 && isEmptyListView) {
            return LayoutInflater.from(context).inflate(R.layout.layout_list_empty2, null);
        }
        return LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null);

    }

    /**
     * 获取空默认文字
     *
     */
    public static String getEmptyListText(Context context) {
        // Type 2 shows the add_device string; every other type shows device_null.
        int type = getCustomUiType(context);
        if (type == 2) {
            return context.getString(R.string.add_device);
        }
        return context.getString(R.string.device_null);
    }


    /**
     * Device List 是否显示云服务图标 2
     *
     * @return
     */
    public static boolean isDeviceListShowIcon(Context context) {
        // Only type 3 hides the cloud icon, so with the fixed type this returns false.
        int type = getCustomUiType(context);

        if (type == 2) {
            return true;
        } else if (type == 3) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 播放器控制栏PlayControlCustomLayout
     * @return
     */
    public static boolean isPlayControlBlackBackground(Context context) {
        // Only type 3 gives true; getPreviewFeatureView uses this result to pick the black control
        // layout.
        int type = getCustomUiType(context);
        if (type == 2) {
            return false;
        } else if (type == 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *  播放器下方控制控制栏
     *
     * @param context
     * @param inflater
     * @return
     */
    public static View getPreviewFeatureView(Context context, LayoutInflater inflater) {

        // The black-background check runs before the type switch. Type 3 gets
        // layout_play_control_black, type 2 gets layout_play_control_2, and any other type gets
        // layout_play_control.
        if (isPlayControlBlackBackground(context)) {
            return inflater.inflate(R.layout.layout_play_control_black, null);
        }
        int type = getCustomUiType(context);

        if (type == 2) {
            return inflater.inflate(R.layout.layout_play_control_2, null);
        } else {
            return inflater.inflate(R.layout.layout_play_control, null);
        }
    }

    public static void setPirView(Activity activity) {
        int type = getCustomUiType(activity);
        // Type 2 installs the _2 layout and every other value the unsuffixed one. The setters down
        // to setPowerSavingView use this same ternary.
        int layoutId = type == 2 ? R.layout.activity_pir_2 : R.layout.activity_pir;
        activity.setContentView(layoutId);
    }

    /**
     * 设备设置项 相关mani_item view
     *
     * @param activity
     */
    public static void setMotionView(Activity activity) {
        int type = getCustomUiType(activity);
        int layoutId = type == 2 ? R.layout.activity_motion_2 : R.layout.activity_motion;
        activity.setContentView(layoutId);
    }

    /**
     *  检测报警
     */
    public static void setMotionDetectionView(Activity activity) {
        int type = getCustomUiType(activity);
        int layoutId = type == 2 ? R.layout.activity_detection_alarm_2 : R.layout.activity_detection_alarm;
        activity.setContentView(layoutId);
    }

    public static void setSdCardView(Activity activity) {
        int type = getCustomUiType(activity);
        int layoutId = type == 2 ? R.layout.activity_sd_card_2 : R.layout.activity_sd_card;
        activity.setContentView(layoutId);
    }

    public static void setAdvancedView(Activity activity) {
        int type = getCustomUiType(activity);
        int layoutId = type == 2 ? R.layout.activity_advanced_settings_2 : R.layout.activity_advanced_settings;
        activity.setContentView(layoutId);
    }

    public static void setDeviceVersionView(Activity activity) {
        int type = getCustomUiType(activity);
        int layoutId = type == 2 ? R.layout.activity_device_version_2 : R.layout.activity_device_version;
        activity.setContentView(layoutId);
    }

    public static void setPowerSavingView(Activity activity) {
        int type = getCustomUiType(activity);
        int layoutId = type == 2 ? R.layout.activity_power_saving_2 : R.layout.activity_power_saving;
        activity.setContentView(layoutId);
    }

    /**
     * 控制栏 是否在屏幕下面
     *
     * @param context
     * @return
     */
    public static boolean isPlayControlAtBottom(Context context) {
        // Every branch returns false, so the result does not depend on the UI type.
        int type = getCustomUiType(context);
        if (type == 2) {
            return false;
        } else if (type == 3) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * 预览 Toolbar 按钮样式
     *
     * @param fragment
     * @param inflater
     * @return
     */
    public static View getPreviewToolView(Fragment fragment, LayoutInflater inflater) {
        // getActivity() feeds getCustomUiType, so the fragment must be attached. The view is
        // returned with no parent.
        int type = getCustomUiType(fragment.getActivity());

        if (type == 2) {
            return inflater.inflate(R.layout.fragment_tools_preview_2, null);
        } else {
            return inflater.inflate(R.layout.fragment_tools_preview, null);
        }
    }

    /**
     * 卡 Toolbar 按钮样式
     *
     * @param fragment
     * @param inflater
     * @return
     */
    public static View getPlaybackToolView(Fragment fragment, LayoutInflater inflater) {
        // This has the same attached-fragment precondition as getPreviewToolView. Only type 2 uses
        // the _2 playback tool layout.
        int type = getCustomUiType(fragment.getActivity());

        if (type == 2) {
            return inflater.inflate(R.layout.fragment_tools_playback_2, null);
        } else {
            return inflater.inflate(R.layout.fragment_tools_playback, null);
        }
    }

    /**
     * Clearing is delegated to the ConfigUtils singleton that the config getters below also read.
     */
    public static void clearConfig(Context context) {
        // 清除配置缓存
        ConfigUtils.getInstance().clearConfig(context);
    }


    // 读取配置中的图片
    public static Bitmap getImage(Context context, String fileName) {
        // The bitmap comes from ConfigUtils by file name; this method adds no handling of its own.
        return ConfigUtils.getInstance().getImage(context, fileName);
    }

    public static String getSourceApp(Context context) {
        // The Context is not read; the result is always the decimal string of the literal 36.
        return String.valueOf(36);
    }

    /**
     * 调试模式
     */
    public static int getDebugEnable(Context context) {
        // Each config getter fetches the config from ConfigUtils on every call and returns the
        // stored int unchanged. Callers compare the number themselves; no boolean conversion is
        // done here.
        return ConfigUtils.getInstance().getConfig(context).app.isOpendebug;
    }

    /**
     * 崩溃日志系统 Bugly
     */
    public static int getBuglyenable(Context context) {
        // This reads app.isOpenBugly in the same way as getDebugEnable.
        return ConfigUtils.getInstance().getConfig(context).app.isOpenBugly;
    }

    /**
     * 开启的推送方式
     */
    public static String getCurrentPush() {
        // No Context is needed; the answer comes straight from the FenrofenPushManager singleton.
        return FenrofenPushManager.getInstance().getCurrentPush();
    }

    /**
     * 推送配置, 以逗号分隔
     */
    public static List<String> getPushConfig(Context context) {
        String pushConfig = ConfigUtils.getInstance().getConfig(context).app.pushConfig;
        // A null or empty string gives a new empty ArrayList. Otherwise the parts come from
        // Arrays.asList and form a fixed-size list. Entries are not trimmed, and split drops
        // trailing empties, so "a, b," gives ["a", " b"].
        return TextUtils.isEmpty(pushConfig) ? new ArrayList<>() : Arrays.asList(pushConfig.split(","));
    }

    /**
     * 支持的语言
     */
    public static ArrayList<String> getSupportLanguage(Context context) {
        // This delegates straight to ConfigUtils.
        return ConfigUtils.getInstance().getSupportLanguage(context);
    }

    /**
     * 翻译数据 默认获取系统当前语种 翻译数据
     */
    public static Map<String, String> getTranslateData(Context context) {
        // Configuration.locale is the primary locale, and getLanguage gives its lowercase ISO
        // code, for example "de" on a German device. That code is then passed to the two-argument
        // overload.
        String system = context.getResources().getConfiguration().locale.getLanguage();
        return getTranslateData(context, system);
    }


    public static Map<String, String> getTranslateData(Context context, String language) {
        // The language code is passed as given; choosing the data for that code is left to
        // ConfigUtils.
        return ConfigUtils.getInstance().getTranslateData(context, language);
    }

    /**
     * 服务
     */
    public static BaseJSONObject getIotConnectInfo() {
        // pfKey
        BaseJSONObject pfKey = new BaseJSONObject();
        // Each field comes from a separate FenrofenUser.getInstance().getMqttIotInfo() call, and
        // the values are copied into the pfKey object under lowercase keys.
        pfKey.put("accessid", FenrofenUser.getInstance().getMqttIotInfo().getAccessId());
        pfKey.put("accesskey", FenrofenUser.getInstance().getMqttIotInfo().getAccessKey());

        // mqtt_aws
        BaseJSONObject mqtt_aws = new BaseJSONObject();
        // The mqtt_aws object collects the AWS endpoint, port, client id, subscribe topic and
        // Cognito pool and region.
        mqtt_aws.put("host", FenrofenUser.getInstance().getMqttIotInfo().getEndpoint());
        mqtt_aws.put("port", FenrofenUser.getInstance().getMqttIotInfo().getAwsPort());
        mqtt_aws.put("clientId", FenrofenUser.getInstance().getMqttIotInfo().getAwsClientId());
        mqtt_aws.put("subTopic", FenrofenUser.getInstance().getMqttIotInfo().getAwsSubTopic());
        mqtt_aws.put("cognitoPoolId", FenrofenUser.getInstance().getMqttIotInfo().getCognitoPoolId());
        mqtt_aws.put("cognitoRegion", FenrofenUser.getInstance().getMqttIotInfo().getCognitoRegion());

        // mqtt
        BaseJSONObject mqtt = new BaseJSONObject();
        // The mqtt object collects the broker host, port, token and credentials. The keys "pk" and
        // "dn" are filled from getProductKey and getDeviceName.
        mqtt.put("iotId", FenrofenUser.getInstance().getMqttIotInfo().getIotId());
        mqtt.put("host", FenrofenUser.getInstance().getMqttIotInfo().getHost());
        mqtt.put("port", FenrofenUser.getInstance().getMqttIotInfo().getPort());
        mqtt.put("iotToken", FenrofenUser.getInstance().getMqttIotInfo().getIotToken());
        mqtt.put("pk", FenrofenUser.getInstance().getMqttIotInfo().getProductKey());
        mqtt.put("dn", FenrofenUser.getInstance().getMqttIotInfo().getDeviceName());
        mqtt.put("clientId", FenrofenUser.getInstance().getMqttIotInfo().getClientId());
        mqtt.put("deviceSecret", FenrofenUser.getInstance().getMqttIotInfo().getDeviceSecret());
        mqtt.put("crtUrls", FenrofenUser.getInstance().getMqttIotInfo().getCrtUrls());
        mqtt.put("keepalive", FenrofenUser.getInstance().getMqttIotInfo().getKeepalive());
        mqtt.put("protocol", FenrofenUser.getInstance().getMqttIotInfo().getProtocol());
        mqtt.put("subTopic", FenrofenUser.getInstance().getMqttIotInfo().getSubTopic());
        mqtt.put("region", FenrofenUser.getInstance().getMqttIotInfo().getRegion());

        // The result has three nested objects, pfKey, mqtt_aws and mqtt, plus a top-level
        // iotVersion read from the same info object.
        BaseJSONObject mainObject = new BaseJSONObject();
        mainObject.put("pfKey", pfKey);
        mainObject.put("mqtt_aws", mqtt_aws);
        mainObject.put("mqtt", mqtt);
        mainObject.put("iotVersion", FenrofenUser.getInstance().getMqttIotInfo().getIotVersion());
        return mainObject;
    }


    /**
     * 是否主动弹出 版本更新框
     */
    public static int getShowAppUpdateDialog(Context context) {
        // This reads app.isOpenAppUpdate and returns it unchanged.
        return  ConfigUtils.getInstance().getConfig(context).app.isOpenAppUpdate;
    }

    /**
     * 获取软件几分时弹出 评分框
     */
    public static int getShowAppScore(Context context) {
        // This returns app.appScore unchanged; any threshold logic is left to the caller.
        return ConfigUtils.getInstance().getConfig(context).app.appScore;
    }

    /**
     * 在线时间
     */
    public static String getAppOnlineTime() {
        // The value comes from the logged-in user's info, not from the cloud config.
        return FenrofenUser.getInstance().getUserInfo().getLoginTime();
    }

    /**
     * 程序自定义 官网地址
     */
    public static String getCustomWebsite(Context context) {
        // The four manufacturer getters down to getCustomCompanyName each return a string field
        // from the app section as stored.
        return ConfigUtils.getInstance().getConfig(context).app.manufacturerWebsite;
    }

    /**
     * 程序自定义邮箱
     */
    public static String getCustomEmail(Context context) {
        return ConfigUtils.getInstance().getConfig(context).app.manufacturerEmail;
    }

    /**
     * 程序自定义 电话号码
     */
    public static String getCustomMobile(Context context) {
        return ConfigUtils.getInstance().getConfig(context).app.manufacturerMobile;
    }

    /**
     * 程序自定义公司名称
     */
    public static String getCustomCompanyName(Context context) {
        return ConfigUtils.getInstance().getConfig(context).app.manufacturerName;
    }

    /**
     * 自定义UI配置文件的云端版本号
     */
    public static int getCloudConfigVersion(Context context) {
        // This returns app.version, the cloud config's own version number, not the app's build
        // version.
        return ConfigUtils.getInstance().getConfig(context).app.version;
    }

    /**
     * 直播是否显示4宫格
     */
    public static int getShowFourVideos(Context context) {
        // From here to getShowWriteOff, each getter returns one int flag from the config's layout
        // section.
        return ConfigUtils.getInstance().getConfig(context).layout.isShowFourVideos;
    }

    /**
     * 所支持设备列表
     */
    public static HashMap<String, Integer> getSupportDeviceList(Context context) {
        // The map is returned as ConfigUtils builds it.
        return ConfigUtils.getInstance().getSupportDevices(context);
    }

    /**
     * 是否添加设备提示音
     */
    public static int getAddDeviceVoice(Context context) {
        return ConfigUtils.getInstance().getConfig(context).layout.addDeviceIsNeedVoicePrompt;
    }

    /**
     * 显示购买产品
     */
    public static int getShowCloudStorageBuyBtn(Context context) {
        return ConfigUtils.getInstance().getConfig(context).layout.isShowbuyCloudStorageBtn;
    }

    /**
     * 显示激活码,兑换云存储
     */
    public static int getShowCloudStorageActivationCode(Context context) {
        return ConfigUtils.getInstance().getConfig(context).layout.isShowCloudStorageActivationCodeBtn;
    }

    /**
     * 帮助文档
     */
    public static int getShowHelpDoc(Context context) {
        return ConfigUtils.getInstance().getConfig(context).layout.isShowHelpDoc;
    }

    /**
     * 问题反馈
     */
    public static int getShowFeedback(Context context) {
        return ConfigUtils.getInstance().getConfig(context).layout.isShowProblemFeedback;
    }

    /**
     * 关于我们
     */
    public static int getShowAboutUs(Context context) {
        return ConfigUtils.getInstance().getConfig(context).layout.isShowAboutUs;
    }

    /**
     * 门铃消息到达时,弹窗提示
     */
    public static int getShowDialogWithReceiveMsg(Context context) {
        return ConfigUtils.getInstance().getConfig(context).layout.isShowDialogWithReceiveMsg;
    }

    /**
     * 来电铃声提示
     */
    public static int getShowBellCallRing(Context context) {
        // The ring flag is stored under isOpenTelephoneRing, not under a bell-call name.
        return ConfigUtils.getInstance().getConfig(context).layout.isOpenTelephoneRing;
    }

    /**
     * 是否展示注销按钮
     */
    public static int getShowWriteOff(Context context) {
        return ConfigUtils.getInstance().getConfig(context).layout.isShowWriteOff;
    }

    /**
     * 获取UI type, 固定返回 UI 3
     *
     * @param context
     * @return
     */

    public static int getCustomUiType(Context context) {
        // The context must be non-null because it opens the "sp_common" preferences. Whatever
        // values those keys hold, the method returns 3, so every dispatcher in this class takes
        // its type 3 branch.
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_common", Context.MODE_PRIVATE);
        sharedPreferences.getInt("custom_ui_enable", 1);
        sharedPreferences.getInt("custom_ui_type", 2);
        return 3;
    }

    /**
     * 声音侦测
     */
    public static int getSoundDetectionEnable(Context context) {
        // From here to getTwelveHourEnable, each getter returns one int flag from the config's
        // device section.
        return  ConfigUtils.getInstance().getConfig(context).device.soundDetectionEnable;
    }

    /**
     * 电子围栏功能
     */
    public static int getGeofenceEnable(Context context) {
        return ConfigUtils.getInstance().getConfig(context).device.geofenceEnable;
    }

    /**
     * 无线门铃
     */
    public static int getWirelessBellEnable(Context context) {
        return ConfigUtils.getInstance().getConfig(context).device.wirelessBellEnable;
    }

    /**
     * 机械门铃
     */
    public static int getMechanicalBellEnable(Context context) {
        return ConfigUtils.getInstance().getConfig(context).device.mechanicalBellEnable;
    }

    /**
     * sdcard中的 录像
     */
    public static int getSdCardManagerEnable(Context context) {
        // SD card management is governed by the device.playbackEnable field.
        return ConfigUtils.getInstance().getConfig(context).device.playbackEnable;
    }

    /**
     * 云服务
     */
    public static int getCloudStorageEnable(Context context) {
        return ConfigUtils.getInstance().getConfig(context).device.cloudStorageEnable;
    }

    /**
     * googlecast
     */
    public static int getChromeCastEnable(Context context) {
        return ConfigUtils.getInstance().getConfig(context).device.chromeCastEnable;
    }

    /**
     * echoshow
     */
    public static int getEchoShowEnable(Context context) {
        return ConfigUtils.getInstance().getConfig(context).device.echoShowEnable;
    }

    /**
     * 12小时制
     */
    public static int getTwelveHourEnable(Context context) {
        return ConfigUtils.getInstance().getConfig(context).device.twelveHourEnable;
    }

    /**
     * 第三方数据统计埋点数据 是否上报
     *
     * @param context
     * @return
     */
    public static int getBuriedPointEnable(Context context) {
        // This always returns 0, whatever the context.
        return 0;
    }

    /**
     * 第三方数据统计埋点数据 上报地址
     *
     * @param context
     * @return
     */
    public static String getBuriedPointUrl(Context context) {
        // This always returns the empty string, whatever the context.
        return "";
    }



    /**
     * MQTT 连接状态
     */

    public static BaseJSONObject getAliMqttStatus() {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. It uses the default locale and time zone, in the pattern year-month-day
        // hour:minute:second.
        String currentTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) ;
        BaseJSONObject jsonObject = new BaseJSONObject();

        // A null connection and a non-connected one both give status 0; only a live connection
        // gives 1.
        int status = MqttMangerUtils.getInstance().getConnection() != null && MqttMangerUtils.getInstance().getConnection().isConnected() ? 1 : 0;
        String disconnectTime = status == 0 ? "" : "";
        jsonObject.put("status", status);
        // With status 0, disconnectTime is empty, so "time" is "". With status 1, the check on the
        // literal "" is true, so "time" is the current timestamp. A connected link reports now,
        // and a disconnected one reports an empty time.
        jsonObject.put("time", status == 0 ? (TextUtils.isEmpty(disconnectTime) ? "" : disconnectTime) : (TextUtils.isEmpty("") ? currentTimeStr : ""));
        return jsonObject;
    }

    public static BaseJSONObject getAwsMqttStatus() {
        String currentTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) ;
        BaseJSONObject jsonObject = new BaseJSONObject();

        // This is the same status rule as getAliMqttStatus, applied to the AWS connection, so it
        // gives the same status and time pairing.
        int status = MqttMangerUtils.getInstance().getAWSConnection() != null && MqttMangerUtils.getInstance().getAWSConnection().isConnected() ? 1 : 0;
        String disconnectTime = status == 0 ? "" : "";
        jsonObject.put("status", status);
        jsonObject.put("time", status == 0 ? (TextUtils.isEmpty(disconnectTime) ? "" : disconnectTime) : (TextUtils.isEmpty("") ? currentTimeStr : ""));
        return jsonObject;
    }

    public static BaseJSONObject getFenrofenMqttStatus() {
        String currentTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) ;
        BaseJSONObject jsonObject = new BaseJSONObject();

        // status is fixed at 0, so this always returns status 0 with an empty "time".
        int status = 0;
        String disconnectTime = status == 0 ? "" : "";
        jsonObject.put("status", status);
        jsonObject.put("time", status == 0 ? (TextUtils.isEmpty(disconnectTime) ? "" : disconnectTime) : (TextUtils.isEmpty("") ? currentTimeStr : ""));
        return jsonObject;
    }
}
