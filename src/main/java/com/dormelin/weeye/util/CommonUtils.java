/*
 * Collects static helpers that an Android camera app calls from many screens: reading text
 * resources, showing and building several styles of dialogs and toasts, mapping server error codes
 * to messages, building the JSON connection strings passed to the player library, sizing and
 * clearing cache folders, and small string, time, color and file conversions. Nearly every method
 * is independent and stateless, taking a Context or data object and returning a value or showing
 * UI; the one piece of shared state is the static click timestamp used by isFrequently. Dialog
 * helpers share one pattern: build, apply cancel flags, show, and return null rather than throw.
 * Preference-backed helpers store the device order and login data through the Preference
 * singleton, so clearing or saving here affects every screen reading those stores.
 */
package com.dormelin.weeye.util;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.widget.AnnouncementDialog;
import com.dormelin.weeye.view.widget.CustomBabyDialog;
import com.dormelin.weeye.view.widget.CustomDialog;
import com.dormelin.weeye.view.widget.CustomInputDialog;
import com.dormelin.weeye.view.widget.CustomSingleButtonDialog;
import com.dormelin.weeye.view.widget.ToastDialog;
import com.dormelin.weeye.view.widget.wheelview.DensityUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    private static final String TAG = "CommonUtils";
    /**
     * Time in milliseconds of the previous isFrequently call; it is shared by every caller in the
     * process and starts at 0, so the very first call always reports "not frequent".
     */
    private static long lastTime;

    /**
     * Opens the raw resource with the given id and decodes it as UTF-8 through read, so an
     * unreadable resource yields an empty string rather than an exception.
     */
    public static String getStringDataByResourceId(Context c, int id) {
        InputStream inputStream = c.getResources().openRawResource(id);
        return read(inputStream);
    }

    /**
     * Convenience overload fixing the charset to UTF-8; a null stream gives an empty string.
     */
    public static String read(InputStream in) {
        return read(in, "utf-8");
    }

    /**
     * Reads the stream line by line into one string; null input, an unknown charset name or any
     * IOException all return an empty string and log the message instead of throwing.
     */
    public static String read(InputStream in, String encoding) {
        if (in != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, encoding));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips the line terminator, so "\r\n" and "\n" both come back as
                    // "\n" and a trailing newline is always added, even after the last line;
                    // "a\r\nb" becomes "a\nb\n".
                    builder.append(line + "\n");
                }
                // The stream is closed only on this success path, after the reader has drained it.
                in.close();
                return builder.toString();
            } catch (UnsupportedEncodingException e) {
                Logger.e(TAG, e.getMessage());
                return "";
            } catch (IOException e) {
                Logger.e(TAG, e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * 显示键盘
     */
    public static void showKeyBoard(Context context, EditText editText) {
        // SHOW_FORCED asks the input method to stay open until it is hidden explicitly, for
        // example through one of the hideKeyBoard overloads below.
        InputMethodManager systemService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of whichever view currently holds focus; if no view has focus,
        // nothing is hidden even though the keyboard may be open.
        if (imm.isActive()) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the supplied view, so unlike the Activity
        // overload this works even when that view is not focused, as long as it is attached to a
        // window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 获取APP_CHANNEL对应的渠道名
     */
    public static String getAppChannel(Context context) {
        // appInfo stays null only when the package lookup throws, which is the sole case that
        // reaches the fixed fallback name on return.
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        }
        // When the manifest has no APP_CHANNEL entry, Bundle.getString returns null, so callers
        // can receive null here even though the fallback is non-null.
        return appInfo != null ? appInfo.metaData.getString("APP_CHANNEL") : "Fenrofen";
    }

    /**
     * 获取图片解码url
     */
    @SuppressLint("DefaultLocale")
    public static String getDecodeImageUrl(String orientalUrl, UserInfo userInfo) {
        // Without a user the original address is returned unchanged, with no credentials attached.
        if (userInfo == null) {
            return orientalUrl;
        }
        // Appends the user id and token as query parameters; for example "img/a.jpg" with id 12
        // and token "abc" becomes "img/a.jpg?userID=12&userToken=abc".
        return String
                .format(Locale.CHINA, "%s?userID=%d&userToken=%s", orientalUrl, userInfo.getUserID(), userInfo.getUserToken());
    }

    /**
     * 显示确认框
     *
     * @param cxt                    上下文
     * @param title                  标题
     * @param msg                    内容
     * @param positiveTxt            确认文字
     * @param positiveClickListerner 确认事件
     * @param negativeTxt            取消文字
     * @param negativeClickListener  取消事件
     * @param isCancelable           是否可以取消显示
     */
    public static CustomDialog showDlg(Context cxt, String title, CharSequence msg, String positiveTxt,
                                       DialogInterface.OnClickListener positiveClickListerner, String negativeTxt,
                                       DialogInterface.OnClickListener negativeClickListener, boolean isCancelable) {
        // Builds, configures and shows the dialog in one go; callers receive the live dialog so
        // they can dismiss it later, or null if anything failed.
        CustomDialog dialog = null;
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(cxt);
            builder.setTitle(title).setMessage(msg);
            // A null button text leaves that button off the dialog entirely, so passing null for
            // both texts shows a dialog with no buttons.
            if (positiveTxt != null) {
                builder.setPositiveButton(positiveTxt, positiveClickListerner);
            }
            if (negativeTxt != null) {
                builder.setNegativeButton(negativeTxt, negativeClickListener);
            }
            dialog = builder.create();
            // The same flag controls both back-key cancelling and cancelling on an outside touch.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.show();
        } catch (Exception e) {
            // Any exception while building or showing, such as a window-token error when the host
            // screen is gone, is swallowed and reported as null, so callers must null-check before
            // using the result.
            return null;
        }
        return dialog;
    }

    /**
     * 显示确认框baby
     *
     * @param cxt                    上下文
     * @param title                  标题
     * @param msg                    内容
     * @param positiveTxt            确认文字
     * @param positiveClickListerner 确认事件
     * @param negativeTxt            取消文字
     * @param negativeClickListener  取消事件
     * @param isCancelable           是否可以取消显示
     */
    public static CustomBabyDialog showBabyDlg(Context cxt, String title, String msg, String positiveTxt,
                                               DialogInterface.OnClickListener positiveClickListerner, String negativeTxt,
                                               DialogInterface.OnClickListener negativeClickListener, boolean isCancelable) {
        CustomBabyDialog dialog = null;
        try {
            CustomBabyDialog.Builder builder = new CustomBabyDialog.Builder(cxt);
            builder.setTitle(title).setMessage(msg);
            if (positiveTxt != null) {
                builder.setPositiveButton(positiveTxt, positiveClickListerner);
            }
            if (negativeTxt != null) {
                builder.setNegativeButton(negativeTxt, negativeClickListener);
            }
            dialog = builder.create();
            dialog.setCancelable(isCancelable);
            // Unlike showDlg, an outside touch never cancels this dialog, whatever isCancelable
            // says; only the back key follows the flag.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            return null;
        }
        return dialog;
    }

    /**
     * 显示确认框，可设置内容对齐方式
     *
     * @param cxt                    上下文
     * @param title                  标题
     * @param msg                    内容
     * @param positiveTxt            确认文字
     * @param positiveClickListerner 确认事件
     * @param negativeTxt            取消文字
     * @param negativeClickListener  取消事件
     * @param isCancelable           是否可以取消显示
     * @param contentViewGravity     内容对齐方式
     */
    public static CustomDialog showDlg(Context cxt, String title, String msg, String positiveTxt,
                                       DialogInterface.OnClickListener positiveClickListerner, String negativeTxt,
                                       DialogInterface.OnClickListener negativeClickListener, boolean isCancelable, int contentViewGravity) {
        CustomDialog dialog = null;
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(cxt);
            builder.setTitle(title).setMessage(msg);
            if (positiveTxt != null) {
                builder.setPositiveButton(positiveTxt, positiveClickListerner);
            }
            if (negativeTxt != null) {
                builder.setNegativeButton(negativeTxt, negativeClickListener);
            }
            // Gravity is applied to the builder before create so the content view is laid out with
            // it; the rest of the flow matches the first showDlg.
            builder.setContentViewGravity(contentViewGravity);
            dialog = builder.create();
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.show();
        } catch (Exception e) {
            return null;
        }
        return dialog;
    }

    /**
     * 显示输入框
     *
     * @param cxt                    上下文
     * @param title                  标题
     * @param msg                    内容
     * @param positiveTxt            确认文字
     * @param positiveClickListerner 确认事件
     * @param negativeTxt            取消文字
     * @param negativeClickListener  取消事件
     * @param isCancelable           是否可以取消显示
     */
    public static CustomInputDialog showInputDlg(Context cxt, String title, String msg, String positiveTxt,
                                                 DialogInterface.OnClickListener positiveClickListerner, String negativeTxt,
                                                 DialogInterface.OnClickListener negativeClickListener, boolean isCancelable) {
        CustomInputDialog dialog = null;
        try {
            CustomInputDialog.Builder builder = new CustomInputDialog.Builder(cxt);
            // The message goes in as the input field's hint text through setMessageTips rather
            // than as body text; the typed value must be read from the returned dialog in the
            // listeners.
            builder.setTitle(title).setMessageTips(msg);
            if (positiveTxt != null) {
                builder.setPositiveButton(positiveTxt, positiveClickListerner);
            }
            if (negativeTxt != null) {
                builder.setNegativeButton(negativeTxt, negativeClickListener);
            }
            dialog = builder.create();
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.show();
        } catch (Exception e) {
            return null;
        }
        return dialog;
    }

    /**
     * 显示验证框
     */
    public static void showCharmDialog(Context context, String title, String content, String submitText,
                                       DialogInterface.OnClickListener deleteListener, DialogInterface.OnClickListener pairListener) {
        // Builds a plain Dialog from a custom layout instead of a builder class; it is always
        // modal, and the buttons are wired only after show.
        final Dialog dialog = new Dialog(context, R.style.PPSDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_charm_alert, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        ((TextView) view.findViewById(R.id.btn_pair)).setText(submitText);
        dialog.setContentView(view);
        // Neither the back key nor an outside touch can close this dialog, so one of the two
        // listeners must dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ((ImageView) view.findViewById(R.id.btn_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon reports which = 1 and the pair button (below) which = 2; these
                // are not the platform DialogInterface.BUTTON_* constants, and neither handler
                // dismisses the dialog itself.
                deleteListener.onClick(dialog, 1);
            }
        });
        ((TextView) view.findViewById(R.id.btn_pair)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pairListener.onClick(dialog, 2);
            }
        });
    }

    /**
     * 显示单项按钮的确认框
     *
     * @param cxt                  上下文
     * @param title                标题
     * @param msg                  内容
     * @param positiveTxt          按钮文字
     * @param closeClickListener   关闭事件
     * @param buttonClickListerner 按钮点击事件
     * @param isCancelable         是否可以取消显示
     */
    public static CustomSingleButtonDialog showSingleButtonDialog(Context cxt, String title, String msg, String positiveTxt,
                                                                  DialogInterface.OnClickListener closeClickListener, DialogInterface.OnClickListener buttonClickListerner, boolean isCancelable) {
        // Close and button listeners are set unconditionally, so null listeners are handed
        // straight to the builder; failures during creation or show return null like the other
        // dialog helpers.
        CustomSingleButtonDialog dialog = null;
        try {
            CustomSingleButtonDialog.Builder builder = new CustomSingleButtonDialog.Builder(cxt);
            builder.setTitle(title).setContent(msg).setButtonContent(positiveTxt);
            builder.setOnCloseListener(closeClickListener);
            builder.setOnButtonClickListener(buttonClickListerner);
            dialog = builder.create();
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.show();
        } catch (Exception e) {
            return null;
        }
        return dialog;
    }

    /**
     * 显示公告弹窗
     *
     * @param isGroup 是否显示时间
     */
    public static AnnouncementDialog showAnnouncementDialog(Context context, boolean isGroup, String jsonString) {
        // Shows an announcement built from the JSON string; isGroup is forwarded as the builder's
        // show-time flag and the dialog can never be cancelled by back or outside touch.
        AnnouncementDialog dialog = null;
        try {
            AnnouncementDialog.Builder builder = new AnnouncementDialog.Builder(context);
            builder.setContent(jsonString);
            builder.setNeedShowTime(isGroup);
            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
            // Window attributes are read and written after show so the dialog's window already
            // exists; getWindow would return null before the dialog is created.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // This assignment replaces the WRAP_CONTENT width set on the line above, fixing the
            // width at 280 dp converted to pixels for the current screen density.
            params.width = DensityUtil.dp2px(context, 280);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            return null;
        }
        return dialog;
    }


    /**
     * 显示确认框
     *
     * @param cxt                    上下文
     * @param title                  标题
     * @param msg                    内容
     * @param positiveTxt            确认文字
     * @param positiveClickListerner 确认事件
     * @param negativeTxt            取消文字
     * @param negativeClickListener  取消事件
     * @param isCancelable           是否可以取消显示
     */
    public static Dialog showAlarmDialog(Context cxt, String title, String msg, String positiveTxt,
                                         DialogInterface.OnClickListener positiveClickListerner, String negativeTxt,
                                         DialogInterface.OnClickListener negativeClickListener, boolean isCancelable) {
        // Same button scheme as showCharmDialog on a different layout; the texts are set directly,
        // so every text and both listeners are expected to be non-null.
        final Dialog dialog = new Dialog(cxt, R.style.PPSDialog);
        View view = LayoutInflater.from(cxt).inflate(R.layout.dialog_alarm, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(msg);
        ((TextView) view.findViewById(R.id.negativeButton)).setText(negativeTxt);
        ((TextView) view.findViewById(R.id.positiveButton)).setText(positiveTxt);
        dialog.setContentView(view);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.show();
        ((TextView) view.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Negative reports which = 1 and positive (below) which = 2, matching
                // showCharmDialog rather than the platform button constants; neither handler
                // dismisses the dialog.
                negativeClickListener.onClick(dialog, 1);
            }
        });
        ((TextView) view.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveClickListerner.onClick(dialog, 2);
            }
        });
        return dialog;
    }


    /**
     * 显示进度条，动画结束后回调
     */
    public static Dialog showProgressDialog(Context cxt, String title,
                                            DialogInterface.OnClickListener confirmClickListerner, boolean isCancelable) {
        // Shows a simulated progress bar that runs from 10% to 100% over two seconds and then
        // reports completion; it does not track any real work.
        final Dialog dialog = new Dialog(cxt, R.style.PPSDialog);
        View view = LayoutInflater.from(cxt).inflate(R.layout.dialog_update_progress, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        TextView tvProgress = view.findViewById(R.id.tv_progress);
        dialog.setContentView(view);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.show();
        // Animates integers 1 through 10 with a linear interpolator; each frame is multiplied by
        // 10, so the bar moves in 10% steps, e.g. halfway through, the value 5 shows as "50%".
        ValueAnimator va = ValueAnimator.ofInt(1, 10);
        int mDuration = 2000; //动画持续时间
        va.setDuration(mDuration);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(animation -> {
            int value = ((Integer) animation.getAnimatedValue()) * 10;
            tvProgress.setText(value + "%");
            progressBar.setProgress(value);
            // The listener fires once the animator reaches its end value of 10, i.e. after about
            // 2000 ms, with which = 1; the dialog is left open for the caller to dismiss.
            if (value == 100) {
                confirmClickListerner.onClick(dialog, 1);
            }
        });
        va.start();//开启动画
        // Returned immediately while the animation is still running, so the caller holds the
        // dialog before the completion callback arrives.
        return dialog;
    }


    /**
     * 显示图片弹窗
     */
    public static void showImageDialog(Context cxt) {
        // Shows a full-width image dialog that closes when the image itself is tapped.
        final Dialog dialog = new Dialog(cxt, R.style.PPSDialog);
        View view = LayoutInflater.from(cxt).inflate(R.layout.dialog_image, null);
        dialog.setContentView(view);
        dialog.show();
        ((ImageView) view.findViewById(R.id.img_sn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        //居中显示，宽度充满全屏，高度包裹内容
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With CENTER gravity, y shifts the window 40 pixels from the vertical centre.
        params.y = 40;
        window.setAttributes(params);
    }

    /****
     * 显示睡眠模式dialog
     */
    public static void showSleepModeDialog(Context cxt) {
        // Shows a top-aligned dialog from the sleep-mode layout; the method returns nothing, so
        // the caller holds no reference to it.
        final Dialog dialog = new Dialog(cxt, R.style.SleepDialog);
        View view = LayoutInflater.from(cxt).inflate(R.layout.dialog_sleep_mode, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible, not
        // the style's window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

    }

    /**
     * 自定义Toast
     */
    public static void showCustomToast(Context context, String message, int time) {
        // Shows a ToastDialog and dismisses it after time milliseconds.
        final ToastDialog toastDialog = new ToastDialog(context);
        toastDialog.setMessage(message);
        toastDialog.show();
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toastDialog.dismiss();
            }
        }, time);
    }

    /**
     * Returns a fresh CameraPlayer on every call; no instance is cached or shared here.
     */
    public static CameraPlayer getSdkUtil() {
        return new CameraPlayer();
    }

    /**
     * 显示信息框
     */
    public static void showToast(String message, boolean isLong) {
        // Maps the boolean to Toast's LENGTH_LONG or LENGTH_SHORT and delegates to the shared
        // ToastUtils instance.
        ToastUtils.getInstance().showToast(message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * 显示信息框
     */
    public static void showToast(int id, boolean isLong) {
        // Resolves the string through the application context, so a Context is not needed at the
        // call site.
        showToast(getString(id), isLong);
    }

    /**
     * Resource-id overload defaults to the short duration.
     */
    public static void showToast(int id) {
        showToast(getString(id), false);
    }

    /**
     * Note the asymmetry: the plain-text overload defaults to the long duration, while the id
     * overload above defaults to short.
     */
    public static void showToast(String message) {
        showToast(message, true);
    }

    /**
     * Resolves against the application singleton, so it works without an Activity but uses the
     * application's resources and configuration.
     */
    public static String getString(int id) {
        return FenrofenApplication.getInstance().getString(id);
    }

    /**
     * 获取dialog
     */
    public static Dialog showDialog(Context context, String content, DialogInterface.OnClickListener listener,
                                    boolean isCancelable) {
        // Single-button shortcut over showDlg: tips title, OK button with the given listener, no
        // negative button.
        return showDlg(context, context.getString(R.string.tip_tips), content, context.getString(R.string.com_ok), listener, null,
                null, isCancelable);
    }

    /**
     * 根据错误码获取错误描述信息
     *
     * @param errorCode 错误code
     * @return 错误描述信息
     */
    @SuppressWarnings("ConstantConditions")
    public static String getRequestDesc(Context context, int errorCode) {
        // Unknown codes fall through to the default branch and return this empty string.
        String errorDesc = "";

        // A missing context yields null, not an empty string, so callers must handle both results.
        if (context == null) {
            return null;
        }

        // Each known server code maps to one localized message; gaps in the numbering (for example
        // 1034, 1038, 1041–1047) have no mapping and return "".
        switch (errorCode) {
            case 0: {
                errorDesc = context.getString(R.string.toast_network_error);
                break;
            }
            case 1002: {
                errorDesc = context.getString(R.string.toast_server_error);
                break;
            }
            case 1003: {
                errorDesc = context.getString(R.string.toast_param_null);
                break;
            }
            case 1004: {
                errorDesc = context.getString(R.string.toast_code_send);
                break;
            }
            case 1005: {
                errorDesc = context.getString(R.string.toast_server_system_error);
                break;
            }
            case 1006: {
                errorDesc = context.getString(R.string.toast_server_data_error);
                break;
            }
            case 1007: {
                errorDesc = context.getString(R.string.toast_data_not_exist);
                break;
            }
            case 1008: {
                errorDesc = context.getString(R.string.toast_code_error);
                break;
            }
            case 1009: {
                errorDesc = context.getString(R.string.user_code_over_time);
                break;
            }
            case 1010: {
                errorDesc = context.getString(R.string.toast_already_friend);
                break;
            }
            case 1011: {
                errorDesc = context.getString(R.string.toast_friend_wait_deal);
                break;
            }
            case 1012: {
                errorDesc = context.getString(R.string.toast_deal_success);
                break;
            }
            case 1013: {
                errorDesc = context.getString(R.string.toast_device_had_add);
                break;
            }
            case 1014: {
                errorDesc = context.getString(R.string.toast_has_msg);
                break;
            }
            case 1015: {
                errorDesc = context.getString(R.string.toast_null_msg);
                break;
            }
            case 1016: {
                errorDesc = context.getString(R.string.add_shared);
                break;
            }
            case 1017: {
                errorDesc = context.getString(R.string.toast_account_password_error);
                break;
            }
            case 1018: {
                errorDesc = context.getString(R.string.toast_account_no_exist);
                break;
            }
            case 1019: {
                errorDesc = context.getString(R.string.toast_already_register);
                break;
            }
            case 1020: {
                errorDesc = context.getString(R.string.toast_password_right);
                break;
            }
            case 1021: {
                errorDesc = context.getString(R.string.toast_device_had_share);
                break;
            }
            case 1022: {
                errorDesc = context.getString(R.string.toast_cannot_add_yourself);
                break;
            }
            case 1023: {
                errorDesc = context.getString(R.string.toast_login_expire);
                break;
            }
            case 1024: {
                errorDesc = context.getString(R.string.toast_send_request_to_you);
                break;
            }
            case 1025: {
                errorDesc = context.getString(R.string.toast_order_amount_abnormal);
                break;
            }
            case 1026: {
                errorDesc = context.getString(R.string.toast_order_over_time);
                break;
            }
            case 1027: {
                errorDesc = context.getString(R.string.toast_order_data_error);
                break;
            }
            case 1028: {
                errorDesc = context.getString(R.string.toast_not_pay);
                break;
            }
            case 1029: {
                errorDesc = context.getString(R.string.toast_cant_try_again);
                break;
            }
            case 1030: {
                errorDesc = context.getString(R.string.toast_cant_recognized);
                break;
            }
            case 1031: {
                errorDesc = context.getString(R.string.toast_null_email);
                break;
            }
            case 1032: {
                errorDesc = context.getString(R.string.toast_nvr_max);
                break;
            }
            case 1033: {
                errorDesc = context.getString(R.string.toast_no_permission);
                break;
            }
            case 1035: {
                errorDesc = context.getString(R.string.toast_device_offline);
                break;
            }
            case 1036: {
                errorDesc = context.getString(R.string.toast_device_online);
                break;
            }
            case 1037: {
                errorDesc = context.getString(R.string.toast_qrcode_over_time);
                break;
            }
            case 1039: {
                errorDesc = context.getString(R.string.toast_operation_fast);
                break;
            }
            case 1040: {
                errorDesc = context.getString(R.string.toast_not_your_friend);
                break;
            }
            case 1048: {
                errorDesc = context.getString(R.string.toast_null_account_0);
                break;
            }
            case 1050: {
                errorDesc = context.getString(R.string.toast_cancel_share);
                break;
            }
            case 1051: {
                errorDesc = context.getString(R.string.toast_order_had_pay);
                break;
            }
            case 1052: {
                errorDesc = context.getString(R.string.toast_pay_fail);
                break;
            }
            case 1057: {
                errorDesc = context.getString(R.string.toast_device_not_certified);
                break;
            }
            // Codes 1050 and 1065 both map to the same cancel-share message.
            case 1065: {
                errorDesc = context.getString(R.string.toast_cancel_share);
                break;
            }
            case 1066: {
                errorDesc = context.getString(R.string.toast_setting_failed_online);
                break;
            }
            case 1067: {
                errorDesc = context.getString(R.string.device_cloud_activation_use);
                break;
            }
            case 1068: {
                errorDesc = context.getString(R.string.device_cloud_activation_error);
                break;
            }
            case 1069: {
                errorDesc = context.getString(R.string.toast_share_to_yourself);
                break;
            }
            default:
                break;
        }
        return errorDesc;
    }

    /**
     * Builds the JSON connection string for a device; vendor factory 9 gets a longer set of keys,
     * every other factory gets only a uuid key, and the login fields below are added in both
     * cases.
     */
    public static String getCameraString(BaseDeviceInfo deviceInfo) {
        JSONObject jsonObject = new JSONObject();
        // For factory 9 the device id goes under "did" with the extra connection keys; for other
        // factories it goes under "uuid" instead.
        if (deviceInfo.getFactory() == 9) {
            try {
                // Each put has its own try so a failure on one key is logged and the remaining
                // keys are still written.
                jsonObject.put("trytimes", 3);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonObject.put("udpport", 12305);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonObject.put("did", deviceInfo.getDeviceUUID());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                // An empty or null init string from the device is replaced by the fixed
                // placeholder text before it is stored.
                jsonObject.put("initstring", TextUtils.isEmpty(deviceInfo.getInitstring()) ?
                        "YOUR_P2P_INIT_STRING" :
                        deviceInfo.getInitstring());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonObject.put("factory", deviceInfo.getFactory());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonObject.put("delaysec", 5);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonObject.put("licenceid", deviceInfo.getSnNum());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonObject.put("protocolv", deviceInfo.getP2p());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        } else {
            try {
                jsonObject.put("uuid", deviceInfo.getDeviceUUID());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
        // Keys from here on are written for every factory; for factory 9 the "factory" key written
        // again below overwrites the earlier identical value.
        try {
            jsonObject.put("username", "admin");
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        try {
            jsonObject.put("password", deviceInfo.getHostKey());
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        try {
            jsonObject.put("factory", deviceInfo.getFactory());
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        try {
            jsonObject.put("mode", 5);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        // For a non-9 device the output has the shape
        // {"uuid":…,"username":"admin","password":<host key>,"factory":<n>,"mode":5}.
        return jsonObject.toString();
    }


    /**
     * Formats a byte count with two decimals in KB, MB or GB; bytes are never shown, so 512 gives
     * "0.50KB".
     */
    public static String getFlowString(int flow) {
        DecimalFormat twoDecimals;
        twoDecimals = new DecimalFormat("######0.00");
        // Each step divides by 1024: 1,572,864 bytes gives 1536 KB, which is not below 1024, so it
        // divides again to "1.50MB".
        double poorFlow = (double) flow / 1024;
        if (poorFlow < 1024) {
            String str = twoDecimals.format(poorFlow) + "KB";
            return str;
        }
        poorFlow = (double) poorFlow / 1024;
        if (poorFlow < 1024) {
            String str = twoDecimals.format(poorFlow) + "MB";
            return str;
        }
        poorFlow = (double) poorFlow / 1024;
        // Values of 1024 MB or more end here; because flow is an int, the largest input,
        // 2,147,483,647, gives "2.00GB".
        String str = twoDecimals.format(poorFlow) + "GB";
        return str;
    }

    /**
     * Vibrates once for the given number of milliseconds.
     */
    public static void vibrateStart(Context context, long time) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    /**
     * Stops any vibration started through either vibrateStart overload.
     */
    public static void virateCancel(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    public static void vibrateStart(Context context, long[] pattern, int index) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, index);//pattern表示震动时间间隔，index  表示从pattern第几个下标开始。如果index＝－1，则不重复
    }

    public static String getNVRString(CameraInfo cameraInfo) {
        JSONObject jsonObject = new JSONObject();
        if (cameraInfo.getFactory() == 9) {
            try {
                jsonObject.put("trytimes", 3);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonObject.put("udpport", 12305);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonObject.put("did", cameraInfo.getDeviceUUID());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonObject.put("initstring", TextUtils.isEmpty(cameraInfo.getInitstring()) ?
                        "YOUR_P2P_INIT_STRING" :
                        cameraInfo.getInitstring());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonObject.put("factory", cameraInfo.getFactory());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonObject.put("delaysec", 5);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        } else {
            try {
                jsonObject.put("uuid", cameraInfo.getNvrUUID());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
        try {
            jsonObject.put("username", "admin");
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        try {
            jsonObject.put("password", cameraInfo.getNvrKey());
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        try {
            jsonObject.put("factory", 3);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        try {
            jsonObject.put("mode", 5);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return jsonObject.toString();
    }

    /***
     * 获取dialog
     */
    public static CustomDialog getDlg(Context cxt, String title, String msg, DialogInterface.OnClickListener clickListener,
                                      boolean isCancelable) {
        // Creates but does not show the dialog; the caller decides when to call show.
        CustomDialog dialog = null;
        // The OK label comes from resources, so the positive button is always present in this
        // overload and there is never a negative button.
        String positiveTxt = cxt.getString(R.string.com_ok);
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(cxt);
            builder.setTitle(title).setMessage(msg);
            if (positiveTxt != null) {
                builder.setPositiveButton(positiveTxt, clickListener);
            }
            dialog = builder.create();
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
        } catch (Exception e) {
            return null;
        }
        return dialog;
    }

    /**
     * 获取dialog
     *
     * @param cxt                    上下文
     * @param title                  标题
     * @param msg                    内容
     * @param positiveTxt            确认文字
     * @param positiveClickListerner 确认事件
     * @param negativeTxt            取消文字
     * @param negativeClickListener  取消事件
     * @param isCancelable           是否可以取消显示
     */
    public static CustomDialog getDlg(Context cxt, String title, String msg, String positiveTxt,
                                      DialogInterface.OnClickListener positiveClickListerner, String negativeTxt,
                                      DialogInterface.OnClickListener negativeClickListener, boolean isCancelable) {
        // Same setup as the eight-argument showDlg, except the dialog is returned unshown and null
        // button texts omit those buttons.
        CustomDialog dialog = null;
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(cxt);
            builder.setTitle(title).setMessage(msg);
            if (positiveTxt != null) {
                builder.setPositiveButton(positiveTxt, positiveClickListerner);
            }
            if (negativeTxt != null) {
                builder.setNegativeButton(negativeTxt, negativeClickListener);
            }
            dialog = builder.create();
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
        } catch (Exception e) {
            return null;
        }
        return dialog;
    }

    /**
     * @return 获取本地语言 en :英文 ，zh:中文
     */
    public static String getLangType(Context context) {
        // Reads the configuration's primary locale language, e.g. "zh" for both simplified and
        // traditional Chinese locales.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Logger.i("tag", "getLangType: " + language);
        if (language.startsWith("zh")) {//zh_CN 和 zh_TW
            return "zh";
        } else if (language.startsWith("de")) {
            return "de";
        } else if (language.startsWith("es")) {
            return "es";
        } else if (language.startsWith("fr")) {
            return "fr";
        } else if (language.startsWith("ja")) {
            return "ja";
        } else if (language.startsWith("ko")) {
            return "ko";
        } else if (language.startsWith("nl")) {
            return "nl";
        } else if (language.startsWith("it")) {
            return "it";
        } else if (language.startsWith("pt")) {
            return "pt";
        } else {
            // Any language not listed, including Polish, falls back to English here, even though
            // isSupportLanguage treats Polish as supported.
            return "en";
        }
    }

    /**
     * 根据拼接后的订单JSONArray获取订单集合
     */
    public static ArrayList<OrderInfo> getOrderInfos(BaseJSONArray jsonArray) {
        // Converts each element of the array to an OrderInfo, preserving order and skipping null
        // elements.
        ArrayList<OrderInfo> orderInfos = new ArrayList<>();
        OrderInfo orderInfo;
        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.getJSONObject(i) != null) {
                orderInfo = getOrderInfo(jsonArray.getJSONObject(i));
                if (orderInfo != null) {
                    orderInfos.add(orderInfo);
                }
            }
        }
        return orderInfos;

    }

    /**
     * 根据订单JSONObject获取订单
     */
    public static OrderInfo getOrderInfo(BaseJSONObject orderData) {
        // Every field has a default, so a sparse object yields an order with empty strings and
        // zeros rather than nulls.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setPayUrl(orderData.optString("payUrl", ""));
        orderInfo.setLeastTime(orderData.optString("LeastTime", ""));
        orderInfo.setCreateDate(orderData.optString("createDate", ""));
        orderInfo.setOrderNum(orderData.optString("orderNum", ""));
        // The amount is parsed from its string form into a BigDecimal, so a missing value becomes
        // 0 while a non-numeric string throws NumberFormatException.
        orderInfo.setPayMoney(new BigDecimal(orderData.optString("payMoney", "0")));
        orderInfo.setServerTime(orderData.optInt("serverTime", 0));
        orderInfo.setServerStartTime(orderData.optLong("serverStartTime", 0));
        // A missing meal type defaults to "M".
        orderInfo.setMealType(orderData.optString("mealType", "M"));
        orderInfo.setServerEndTime(orderData.optLong("serverEndTime", 0));
        orderInfo.setUserID(orderData.optString("userID", ""));
        orderInfo.setStorageTime(orderData.optInt("storageTime", 0));
        orderInfo.setDeviceID(orderData.optString("deviceID", ""));
        return orderInfo;
    }

    /**
     * 获取应用当前版本号名称
     */
    public static String getVersion(Context context) {
        // Returns the versionName from the manifest, or null if the package cannot be found.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 获取应用当前版本号
     */
    public static int getVersionCode(Context context) {
        // Returns the integer versionCode, or 0 if the package cannot be found.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        }
        return 0;
    }

    /**
     * 安装app
     */
    public static void installApk(Context context, File file) {
        // Launches the system package installer for the given APK file.
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的类别
        intent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK is required because the context passed in may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > 23) {
            //如果是7.0以上，需要进行FileProvider配置
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // The installer receives temporary read access to the content URI through this flag.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 获取所有缓存文件大小
     */
    public static String getALlCacheSize(Context context) {
        // Total size of the internal cache, plus the external cache and the alert-image folder
        // when external storage is mounted, formatted by convertFileSize.
        long fileSize = 0;
        File cacheDir = context.getCacheDir();
        fileSize += getFolderSize(cacheDir);
        // External locations are counted only while storage is mounted; otherwise only the
        // internal cache contributes.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            fileSize += getFolderSize(externalCacheDir);
            String alertImagePath = FileUtil.getInstance().getAlertImagePath();
            fileSize += getFolderSize(new File(alertImagePath));
        }
        return convertFileSize(fileSize);
    }

    /**
     * 获取除AlarmImage外的缓存文件大小
     */
    public static String getCacheSize(Context context) {
        // Like getALlCacheSize but without the alert-image folder.
        long fileSize = 0;
        File cacheDir = context.getCacheDir();
        fileSize += getFolderSize(cacheDir);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            fileSize += getFolderSize(externalCacheDir);
        }
        return convertFileSize(fileSize);
    }

    /**
     * 获取AlarmImage大小
     */
    public static String getAlarmImageSize(Context context) {
        // With storage unmounted nothing is measured and the result is "0 B".
        long fileSize = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String alertImagePath = FileUtil.getInstance().getAlertImagePath();
            fileSize += getFolderSize(new File(alertImagePath));
        }
        return convertFileSize(fileSize);
    }

    /**
     * 文件夹的大小
     *
     * @param file 文件夹
     * @return 文件夹的大小
     */
    public static long getFolderSize(File file) {
        // Recursively sums file lengths below a directory; directory entries themselves add
        // nothing.
        long size = 0;
        try {
            // listFiles returns null for a plain file, a missing path or an unreadable directory;
            // the resulting exception is caught, so such input contributes 0, and a null File also
            // returns 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // Subdirectories recurse while files add their byte length; an exception partway
                // keeps whatever has already been summed.
                size += fileList[i].isDirectory() ?
                        getFolderSize(fileList[i]) :
                        fileList[i].length();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return size;
    }

    /**
     * 清除缓存文件
     */
    public static void clearAllData(Context context) {
        // Deletes the files inside the internal cache, the external cache and the alert-image
        // folder; the external parts only while storage is mounted.
        File cacheDir = context.getCacheDir();
        deleteDir(cacheDir);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            deleteDir(externalCacheDir);
            deleteDir(new File(FileUtil.getInstance().getAlertImagePath()));
        }
    }

    /**
     * 清除除AlarmImage外的缓存文件
     */
    public static void clearCacheFile(Context context) {
        // Same as clearAllData but keeps the alert images.
        File cacheDir = context.getCacheDir();
        deleteDir(cacheDir);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            deleteDir(externalCacheDir);
        }
    }

    /**
     * 清除AlarmImage
     */
    public static void clearAlarmImage(Context context) {
        // Deletes only the alert-image files, and only while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(new File(FileUtil.getInstance().getAlertImagePath()));
        }
    }

    /**
     * Recursively deletes every file beneath dir; directories are walked but never deleted
     * themselves, so the folder tree remains empty.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // Recurses into each child and returns true for a directory once all children succeeded.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // Stops at the first failed child and returns false, leaving any later siblings
                // untouched.
                if (!success) {
                    return false;
                }
            }
            return true;
        } else {
            // A plain file is deleted directly; a path that does not exist is not a directory, so
            // this returns false for it.
            return dir.delete();
        }
    }

    /**
     * Picks the largest unit the size reaches; 1024 * 1024 * 1024 = 1,073,741,824 still fits an
     * int, so the thresholds do not overflow.
     */
    private static String convertFileSize(long size) {
        if (size >= 1024 * 1024 * 1024) {
            float value = (float) size / (1024 * 1024 * 1024);
            return String.format(Locale.CHINA, "%.1f GB", value);
        } else if (size >= 1024 * 1024) {
            float value = (float) size / (1024 * 1024);
            // Above 100 units the decimal is dropped: 157,286,400 bytes is 150 MB and prints "150
            // MB", while 1,572,864 bytes prints "1.5 MB"; Locale.CHINA fixes the decimal point as
            // '.'.
            return String.format(Locale.CHINA, (value > 100) ? "%.0f MB" : "%.1f MB", value);
        } else if (size >= 1024) {
            float value = (float) size / 1024;
            return String.format(Locale.CHINA, (value > 100) ? "%.0f KB" : "%.1f KB", value);
        } else {
            // Sizes under 1 KB, including 0, print as whole bytes, e.g. "0 B".
            return String.format(Locale.CHINA, "%d B", size);
        }
    }

    /**
     * 判断某一进程是否存活
     */
    public static boolean isAppAlive(Context context, String packageName) {
        // Looks for a running process whose name equals packageName exactly; a null process list
        // counts as not running.
        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Process names can carry a ":suffix" for secondary processes, so only an exact match on
        // the main process name returns true.
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        if (procList != null) {
            for (int i = 0; i < procList.size(); i++) {
                if (procList.get(i).processName.equals(packageName)) {
                    isAppRunning = true;
                    break;
                }
            }
        } else {
            return false;
        }
        return isAppRunning;
    }

    /**
     * 判断某一Service是否存活
     */
    public static boolean isServiceWork(Context mContext, String serviceName) {
        // Checks whether a service with the given fully-qualified class name appears among running
        // services.
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 40 running services are examined; isRunService below asks for all of them
        // instead.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * 十进制转二进制
     */
    public static String decimalToBinary(int number) {
        // BigInteger.toString(2) gives plain binary with a minus sign for negatives: 10 becomes
        // "1010", -5 becomes "-101", 0 becomes "0".
        BigInteger bt = new BigInteger(String.valueOf(number));
        String binaryString = bt.toString(2);
        return binaryString;
    }

    /**
     * 登出时删除自动登陆数据/mqtt数据
     */
    public static void clearAutoLoginData() {
        // MQTT data is cleared first, so it is removed even when the login store below is
        // unavailable.
        CommonUtils.clearMqttData();
        SharedPreferences sharedPreferences = getLoginSharedPreferences();
        // If the login preferences are missing, the method returns before finishing the call
        // screen as well.
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() wipes every key in the login store, including the sound value written by
        // saveAutoLoginDataSound; apply writes asynchronously.
        editor.clear();
        editor.apply();
        // Closes an open BellCallActivity so no call screen stays up after logout.
        if (BellCallActivity.getInstance() != null) {
            BellCallActivity.getInstance().finish();
        }
    }

    /**
     * 登出时删除mqtt数据
     */
    public static void clearMqttData() {
        // Removes every key in the MQTT store; a null store means there is nothing to clear.
        SharedPreferences sharedPreferences = getMqttPreferences();
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    private static SharedPreferences getLoginSharedPreferences() {
        return Preference.getPreference().getLoginSharedPreferences();
    }

    public static SharedPreferences getMqttPreferences() {
        return Preference.getPreference().getMqttPreferences();
    }

    /**
     * Stores the sound setting under "sound" in the login store, so it is erased along with
     * everything else by clearAutoLoginData.
     */
    public static void saveAutoLoginDataSound(String soundValue) {
        SharedPreferences.Editor editor = getLoginSharedPreferences().edit();
        editor.putString("sound", soundValue);
        editor.apply();
    }

    /**
     * 从base64格式中解析二进制
     */
    public static String getFromBASE64(String s) {
        // Null input returns null, as does any exception thrown while decoding or converting.
        if (s == null) {
            return null;
        }
        try {
            // The decoded bytes are rendered as a string of '0' and '1' characters, eight per
            // byte, most significant bit first.
            byte[] b = BaseUtils.decode(s);
            return ByteArrayToBinaryString(b);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 字节数组转二进制字符串
     */
    private static String ByteArrayToBinaryString(byte[] b) {
        // Concatenates the eight-character form of each byte in array order; an empty array yields
        // "".
        StringBuilder sb = new StringBuilder();
        for (byte aB : b) {
            sb.append(byte2bits(aB));//转换成二进制
        }
        return sb.toString();
    }


    /**
     * 字节转8位二进制字符串
     */
    private static String byte2bits(byte b) {
        // Widening to int sign-extends, so negative bytes become negative ints whose low 8 bits
        // are still the original pattern.
        int z = b;
        // Setting bit 8 guarantees at least nine binary digits, so the last eight keep leading
        // zeros: 5 becomes 261, "100000101", and yields "00000101".
        z |= 256;
        String str = Integer.toBinaryString(z);
        int len = str.length();
        // For a negative byte such as -1 the binary string is 32 ones, and the last eight,
        // "11111111", are still exactly the byte.
        return str.substring(len - 8, len);
    }

    /**
     * 获取AndroidMnifest文件中配置数据
     */
    public static String getStringMateData(String type, Context context) {
        // Reads a string entry from the application's manifest meta-data; returns "" when the
        // package lookup fails and null when the key is absent.
        String channel = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData.getString(type);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 获取AndroidMnifest文件中配置数据
     */
    public static String getIntMateData(String type, Context context) {
        // Reads an integer entry and returns it as text; an absent key yields "0" because
        // Bundle.getInt defaults to 0, and a failed lookup yields "".
        String broker = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            broker = String.valueOf(info.metaData.getInt(type));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return broker;
    }

    /**
     * 保存设备列表排序
     */
    public static void saveDeviceListOrder(List<BaseDeviceInfo> deviceInfos) {
        // Joins device ids in list order with "|", e.g. ids A, B, C become "A|B|C"; an empty list
        // stores "".
        String ids = "";
        for (int i = 0; i < deviceInfos.size(); i++) {
            String id = deviceInfos.get(i).getDeviceID();
            if (i == 0) {
                ids += id;
            } else {
                ids += "|" + id;
            }
        }
        Preference.getPreference().saveDeviceListOrder(ids);
    }

    /**
     * 获取设备列表排序
     */
    public static void getDeviceListOrder(List<BaseDeviceInfo> list) {
        // A list of zero or one devices is already trivially ordered, so nothing is read or saved.
        if (list != null && list.size() < 2) {
            return;
        }
        // Reads the "|"-joined id string that saveDeviceListOrder wrote; nothing is changed when
        // none has been saved.
        String str = Preference.getPreference().getDeviceListOrder();
        if (TextUtils.isEmpty(str) || str.equals("")) {
            return;
        }
        // The pipe must be escaped because split takes a regular expression.
        String[] ids = str.split("\\|");
        // Saved ids that no longer match any device in the list are removed next, so only ids
        // present in both remain.
        List<String> idList = new ArrayList<>(Arrays.asList(ids));

        //移除不存在的ID
        for (Iterator<String> iterator = idList.iterator(); iterator.hasNext(); ) {
            String id = iterator.next();
            boolean isExist = false;
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getDeviceID())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                iterator.remove();
            }
        }
        if (idList.size() == 0) {
            return;
        }


        // Moves the i-th saved id to index i by swapping; since positions before i already hold
        // earlier saved ids, each match is found at j ≥ i. Example: saved "B|X|A", list [A, C, B]:
        // X is dropped, then B swaps to 0 giving [B, C, A], then A swaps to 1 giving [B, A, C].
        for (int i = 0; i < idList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (idList.get(i).equals(list.get(j).getDeviceID())) {
                    if (i != j) {
                        Collections.swap(list, j, i);
                    }
                    break;
                }
            }
        }
        // 把没在idList里的设备移到列表最前面

        if (list.size() > idList.size()) {
            // Unsaved devices now sit at the tail; rotating the last one to the front that many
            // times moves them all ahead of the saved ones, so [B, A, C] becomes [C, B, A].
            int startIndex = 0;
            int endIndex = list.size() - idList.size();
            for (int i = startIndex; i < endIndex; i++) {
                list.add(0, list.remove(list.size() - 1));
            }
        }
        // The new order is saved right away, so devices added since the last save keep their front
        // position next time.
        saveDeviceListOrder(list);

    }

    /**
     * 32位MD5
     */
    public static String md5Encode32(String content) {
        // Null or empty input returns "" instead of a digest.
        if (content == null || "".equals(content)) {
            return "";
        }
        byte[] secretBytes;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(content.getBytes("UTF-8"));
            secretBytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        // Produces 32 lowercase hex characters; for example "abc" gives
        // 900150983cd24fb0d6963f7d28e17f72.
        StringBuilder builder = new StringBuilder(secretBytes.length * 2);
        for (byte secretByte : secretBytes) {
            int x = secretByte & 0xff;
            // Bytes below 0x10 would print as a single digit, so a zero is prepended, e.g. 0x0a
            // gives "0a".
            if (x < 0x10) {   //位数不足补0
                builder.append("0");
            }
            builder.append(Integer.toHexString(x));
        }
        return builder.toString();
    }

    /**
     * 16位MD5（取32位结果的中间16位）
     */
    public String md5Decode16(String content) {
        // This is an instance method, so it needs a CommonUtils object, unlike the static helpers
        // around it.
        String accontent = md5Encode32(content);
        // Keeps characters 8 to 23 of the 32-character digest; for "abc" this is 3cd24fb0d6963f7d.
        return accontent.substring(8, 24);
    }


    /**
     * 判断使用的是否是支持的语言
     */
    public static boolean isSupportLanguage() {
        // Compares only the default locale's language code, exactly; any region such as zh-TW
        // still reads as "zh".
        String language = Locale.getDefault().getLanguage();
        return language.equals("en") || language.equals("de") || language.equals("es") || language.equals("fr") ||
                language.equals("it") || language.equals("ja") || language.equals("ko") || language.equals("nl") ||
                language.equals("pl") || language.equals("pt") || language.equals("zh");
    }

    /**
     * 悬浮窗权限判断
     */
    public static boolean isCanDrawOverlays(Context context) {
        // From API 23 the overlay permission is granted at runtime, so the system setting is
        // queried; earlier versions report it as always granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else { //Android 6.0 以下，不用动态声明权限
            return true;
        }
    }

    /**
     * Show a natural dialog with three buttons
     *
     * @param message                    The content to dialog
     * @param positiveResId              Text to positive button
     * @param positiveButtonClickedlistener   The listener to positive button
     * @param negativeResId              Text to negative button
     * @param negativeButtonClickedlistener   The listener to negative button
     * @param neutgralResId              Text to neutral button
     * @param neutgralButtonClickedlistener   The listener to neutral button
     * @param cancelabe                  If the dialog cancel able to dismiss
     */
    public static AlertDialog showNeutralDialog(Context context, @StringRes int message,
                                                @StringRes int positiveResId,
                                                DialogInterface.OnClickListener positiveButtonClickedlistener,
                                                @StringRes int negativeResId,
                                                DialogInterface.OnClickListener negativeButtonClickedlistener,
                                                @StringRes int neutgralResId,
                                                DialogInterface.OnClickListener neutgralButtonClickedlistener,
                                                boolean cancelabe) {
        // Resolves all four string resources and delegates to the String overload, so every id
        // must be a valid resource.
        return showNeutralDialog(context, context.getString(message), context.getString(positiveResId),
                positiveButtonClickedlistener, context.getString(negativeResId),
                negativeButtonClickedlistener, context.getString(neutgralResId),
                neutgralButtonClickedlistener, cancelabe);
    }

    /**
     * Show a natural dialog with three buttons
     *
     * @param message                    The content to dialog
     * @param positiveText               Text to positive button
     * @param positiveButtonClickedlistener   The listener to positive button
     * @param negativeText               Text to negative button
     * @param negativeButtonClickedlistener   The listener to negative button
     * @param neutgralText               Text to neutral button
     * @param neutgralButtonClickedlistener   The listener to neutral button
     * @param cancelabe                  If the dialog cancel able to dismiss
     */
    public static AlertDialog showNeutralDialog(Context context, String message, String positiveText,
                                                DialogInterface.OnClickListener positiveButtonClickedlistener, String negativeText,
                                                DialogInterface.OnClickListener negativeButtonClickedlistener, String neutgralText,
                                                DialogInterface.OnClickListener neutgralButtonClickedlistener, boolean cancelabe) {
        // Uses the platform AlertDialog, so listeners receive the standard
        // DialogInterface.BUTTON_* values rather than the 1/2 scheme of the custom dialogs above.
        AlertDialog dlg = null;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            // All three buttons are set unconditionally; a null label on the platform builder
            // leaves that button hidden.
            builder.setPositiveButton(positiveText, positiveButtonClickedlistener);
            builder.setNegativeButton(negativeText, negativeButtonClickedlistener);
            builder.setNeutralButton(neutgralText, neutgralButtonClickedlistener);
            dlg = builder.create();
            dlg.setCancelable(cancelabe);
            dlg.setCanceledOnTouchOutside(cancelabe);
            dlg.show();
        } catch (Exception e) {
            return null;
        }
        return dlg;
    }

    /**
     * 时间转换位毫秒数
     *
     * @param time   时间
     * @param format 时间格式
     * @return 毫秒数
     */
    public static long timeToLong(String time, String format) {
        // Parses in the default time zone with Chinese locale rules; for pattern "HH:mm", "01:30"
        // parses onto the epoch day, giving 5,400,000 ms in a UTC zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        long timeInMillis = 0;
        try {
            timeInMillis = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that does not match the pattern is logged and returns 0, which cannot be told
        // apart from a real epoch value of 0.
        return timeInMillis;
    }

    /**
     * 时间类型转化
     */
    public static String longToTime(long timeInMillis, String format) {
        // Formats in the default time zone using Chinese locale symbols for names such as months.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(timeInMillis));
    }

    /**
     * 通过wav文件长度计算播放时间
     */
    public static long getWavLength(String filepath) {
        // Loads the whole file into memory and reads two header fields at fixed offsets, which
        // assumes the canonical 44-byte header with the data chunk directly after a 16-byte fmt
        // chunk.
        byte[] buffer = getBytes(filepath);
        // A missing file or one with nothing beyond a 44-byte header gives 0.
        if (buffer == null || buffer.length <= 44) {
            return 0;
        }
        // 0,1,2,3 RIFF 标识符 0x52494646
        // 4,5,6,7 文件大小
        // 8,9,10,11 WAVE 标识符
        // 12,13,14,15 fmt 标识符
        // 16,17,18,19 过渡字节 0x00000010
        // 20,21 格式类别 一般为PCM 两个字节表示，PCM脉冲编码调制 0x0001
        // 22,23 声道数 单声道：0x0001, 双声道：0x0002
        // 24,25,26,27 采样率8kHz 为0x1f40
        // 28,29,30,31 传输速率 Byte/s
        // 32,33 数据块大小
        // 34,35 每次采样点数据大小
        // 36,37,38,39 “data”标识 0x64617461
        // 40,41,42,43 音频数据部分长度
        long count = byteArrayToInt(buffer, 28, 31);
        // Offset 28 holds the byte rate per second and offset 40 the data length, both
        // little-endian 32-bit values.
        long time = byteArrayToInt(buffer, 40, 43);
        // Result is in milliseconds: 32,000 data bytes at 16,000 bytes per second gives 32,000 ×
        // 1000 / 16,000 = 2000.
        long second = time * 1000 / count;
        return second;
    }

    /**
     * Reads the file in 1000-byte chunks; a missing file or read error returns null after logging.
     */
    private static byte[] getBytes(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Only the four bytes starting at offset are read; len just sets the end of the wrapped
     * window, which must still lie inside the array.
     */
    private static int byteArrayToInt(byte[] b, int offset, int len) {
        return ByteBuffer.wrap(b, offset, len)
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt();
    }

    /**
     * 格式化时间显示
     */
    public static String getShowTime(int time) {
        // Converts seconds to "mm:ss", adding an "hh:" prefix only from one hour up.
        String showTime;
        int minute = time / 60;
        int hour = minute / 60;
        minute = minute % 60;
        int second = time % 60;
        // Example 3725 seconds: 62 minutes, so hour = 1, minute = 2, second = 5, giving
        // "01:02:05"; 59 seconds gives "00:59", and hours above 99 print in full.
        showTime = hour > 0 ? (hour < 10 ? "0" + hour + ":" : "" + hour + ":") : "";
        showTime += minute < 10 ? "0" + minute : String.valueOf(minute);
        showTime += ":";
        showTime += second < 10 ? "0" + second : String.valueOf(second);
        return showTime;
    }


    /**
     * Creates the path as a directory, along with any missing parents, whenever nothing exists
     * there.
     */
    public static void checkFileExist(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static String formatDateToString(long timestamp, String format) {
        // Negative timestamps give ""; 0 is accepted and formats as the epoch.
        if (timestamp < 0) {
            return "";
        }
        return formatDateToString(new Date(timestamp), format);
    }

    /**
     * Builds a new formatter per call, so different threads never share a SimpleDateFormat
     * instance.
     */
    public static String formatDateToString(Date time, String format) {
        SimpleDateFormat fmt = new SimpleDateFormat(format, Locale.CHINA);
        return fmt.format(time);
    }

    /**
     * 连击判断
     */
    public static boolean isFrequently() {
        // Treats two calls within 500 ms of each other as a rapid repeat.
        long currentTime = System.currentTimeMillis();
        // Compared against the previous call from anywhere in the app, not from a single button,
        // so taps on two different buttons can block each other.
        boolean isFrequently = (currentTime - lastTime) <= 500;
        // Updated on every call, even a rejected one, so tapping every 400 ms keeps returning true
        // indefinitely.
        lastTime = currentTime;
        return isFrequently;
    }

    /**
     * 检查Service 是否在运行当中
     */
    public static boolean isRunService(Context context, String serviceName) {
        // Unlike isServiceWork, this scans every running service, since the limit is
        // Integer.MAX_VALUE.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获得系统中正在运行的所有service
        List<ActivityManager.RunningServiceInfo> infos = manager.getRunningServices(Integer.MAX_VALUE);
        // serviceName must be the fully-qualified class name to match.
        for (ActivityManager.RunningServiceInfo service : infos) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取日志级别数据
     */
    public static HashMap<String, Integer> getLogConfig(String data) {
        // Turns a flat JSON object into a map from key to integer level; empty input yields an
        // empty map.
        HashMap<String, Integer> map = new HashMap<>();
        if (TextUtils.isEmpty(data)) {
            return map;
        }
        try {
            // Malformed JSON is logged and gives an empty map, since parsing fails before any key
            // is copied.
            BaseJSONObject jsonObject = new BaseJSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optInt returns 0 for values that are not numbers, so such keys are kept with
                // level 0.
                map.put(key, jsonObject.optInt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 字符串混淆：奇数位字符在前，偶数位字符在后
     */
    public static String upsetData(String channelsID) {
        // Null or empty input returns "".
        if (TextUtils.isEmpty(channelsID)) {
            return "";
        }
        char[] charsChannelsID = channelsID.toCharArray();
        StringBuilder sbOne = new StringBuilder();//奇数
        StringBuilder sbTwo = new StringBuilder();//偶数
        for (int i = 0; i < charsChannelsID.length; i++) {
            // Characters at 1-based odd positions go first and even positions second: "abcdef"
            // becomes "acebdf", and a single character comes back unchanged.
            if ((i + 1) % 2 == 1) {
                sbOne.append(charsChannelsID[i]);
            } else {
                sbTwo.append(charsChannelsID[i]);
            }
        }
        sbOne.append(sbTwo.toString());
        return sbOne.toString();
    }

    /**
     * 获取List类型按钮一般用到
     *
     * @param listType 主题色及文字颜色
     *                 listType 0-->主色，深色文字
     *                 listType 1-->主色，白色文字
     *                 listType 2-->baby色，深色文字
     *                 listType 3-->baby色，白色文字
     * @return ColorStateList
     */
    public static ColorStateList getColorStateList(Context context, int listType) {
        // Resource colors are rebuilt with alpha forced to 255, so any transparency in them is
        // dropped.
        int main_color = context.getResources().getColor(R.color.color_main);
        int alpha = 255;
        int red = Color.red(main_color);
        int green = Color.green(main_color);
        int blue = Color.blue(main_color);
        int mainColor = Color.argb(alpha, red, green, blue);
        // The focused colour is identical to the pressed colour, since both are built from the
        // same components.
        int mainClearColor = Color.argb(alpha, red, green, blue);

        int baby_color = context.getResources().getColor(R.color.color_baby_monitor_main);
        red = Color.red(baby_color);
        green = Color.green(baby_color);
        blue = Color.blue(baby_color);
        int babyColor = Color.argb(alpha, red, green, blue);
        int babyClearColor = Color.argb(alpha, red, green, blue);
        if (listType == 0) {
            return createColorStateList(0xff333333, mainColor, mainClearColor, 0xff9a9a9a);
        } else if (listType == 1) {
            return createColorStateList(0xffffffff, mainColor, mainClearColor, 0xff9a9a9a);
        } else if (listType == 2) {
            return createColorStateList(0xff333333, babyColor, babyClearColor, 0xff9a9a9a);
        } else {
            return createColorStateList(0xffffffff, babyColor, babyClearColor, 0xff9a9a9a);
        }
    }

    /**
     * Builds a selector whose state entries are checked in array order, with the first match
     * deciding the colour.
     */
    private static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        // Pressed applies only while enabled; enabled and focused gives the focused colour; plain
        // enabled gives normal.
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        // A disabled view gets the focused colour if focused, the grey "unable" colour while its
        // window has focus, and falls through to normal otherwise.
        states[4] = new int[]{android.R.attr.state_window_focused};
        // The empty state set matches everything, acting as the default colour.
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * Looks up the display name whose value equals value among the options allowed for this
     * camera; no match gives "".
     */
    public static String getSdRecordDurationTime(Context context, CameraInfo info, int value) {
        List<SettingItemInfo> list = getSdRecordDurationList(context, info);
        if (list.size() > 0) {
            for (SettingItemInfo item : list) {
                if (value == item.getValue()) {
                    return item.getName();
                }
            }
        }
        return "";
    }

    /**
     * sd卡录制时长列表
     */
    public static List<SettingItemInfo> getSdRecordDurationList(Context context, CameraInfo info) {
        // Selects SD record-duration options from two parallel resource arrays by testing bits of
        // the camera's esd mask; both arrays need at least seven entries.
        List<SettingItemInfo> list = new ArrayList<>();
        String[] names = context.getResources().getStringArray(R.array.event_item_low_power_name);
        int[] values = context.getResources().getIntArray(R.array.event_item_low_power_value);
        List<String> sNames = new ArrayList<>();
        List<Integer> sValues = new ArrayList<>();
        // The bit-to-index mapping is not in bit order: 64→0, 16→1, 1→2, 32→3, 2→4, 4→5, 8→6. For
        // example esd = 6 (2 | 4) selects indices 4 and 5.
        int esd = info.getEsd();
        if (esd > 0) {
            if (64 == (esd & 64)) {
                sNames.add(names[0]);
                sValues.add(values[0]);
            }
            if (16 == (esd & 16)) {
                sNames.add(names[1]);
                sValues.add(values[1]);
            }
            if (1 == (esd & 1)) {
                sNames.add(names[2]);
                sValues.add(values[2]);
            }

            if (32 == (esd & 32)) {
                sNames.add(names[3]);
                sValues.add(values[3]);
            }
            if (2 == (esd & 2)) {
                sNames.add(names[4]);
                sValues.add(values[4]);
            }
            if (4 == (esd & 4)) {
                sNames.add(names[5]);
                sValues.add(values[5]);
            }
            if (8 == (esd & 8)) {
                sNames.add(names[6]);
                sValues.add(values[6]);
            }
        } else {
            // With no mask (esd zero or negative), a fixed default set of indices 3, 4 and 5 is
            // offered.
            sNames.add(names[3]);
            sValues.add(values[3]);

            sNames.add(names[4]);
            sValues.add(values[4]);

            sNames.add(names[5]);
            sValues.add(values[5]);
        }
        for (int i = 0; i < sNames.size(); i++) {
            SettingItemInfo it = new SettingItemInfo();
            it.setName(sNames.get(i));
            it.setValue(sValues.get(i));
            list.add(it);
        }
        return list;
    }

    /**
     * Returns the name of the alarm-frequency option with the given value, or "" when the camera
     * offers none.
     */
    public static String getAlarmFrequencyTime(Context context, CameraInfo info, int value) {
        List<SettingItemInfo> list = getAlarmFrequencyList(context, info);
        if (list.size() > 0) {
            for (SettingItemInfo item : list) {
                if (value == item.getValue()) {
                    return item.getName();
                }
            }
        }
        return "";
    }

    /**
     * 报警频率列表
     */
    public static List<SettingItemInfo> getAlarmFrequencyList(Context context, CameraInfo info) {
        // Builds alarm-frequency options from bits of the camera's afq mask, in bit order: bits 1,
        // 2, 4, 8, 16, 32 select indices 0 through 5.
        List<SettingItemInfo> list = new ArrayList<>();
        String[] names = context.getResources().getStringArray(R.array.alarm_frequency_name);
        int[] values = context.getResources().getIntArray(R.array.alarm_frequency_value);
        List<String> sNames = new ArrayList<>();
        List<Integer> sValues = new ArrayList<>();
        // Cameras with ver below 22 get an empty list.
        if (info.getVer() >= 22) {
            int afq = info.getAfq();
            // A zero or negative mask also gives an empty list; for example afq = 5 (1 | 4)
            // selects indices 0 and 2.
            if (afq > 0) {
                if (1 == (afq & 1)) {
                    sNames.add(names[0]);
                    sValues.add(values[0]);
                }
                if (2 == (afq & 2)) {
                    sNames.add(names[1]);
                    sValues.add(values[1]);
                }
                if (4 == (afq & 4)) {
                    sNames.add(names[2]);
                    sValues.add(values[2]);
                }
                if (8 == (afq & 8)) {
                    sNames.add(names[3]);
                    sValues.add(values[3]);
                }
                if (16 == (afq & 16)) {
                    sNames.add(names[4]);
                    sValues.add(values[4]);
                }
                if (32 == (afq & 32)) {
                    sNames.add(names[5]);
                    sValues.add(values[5]);
                }
                for (int i = 0; i < sNames.size(); i++) {
                    SettingItemInfo it = new SettingItemInfo();
                    it.setName(sNames.get(i));
                    it.setValue(sValues.get(i));
                    list.add(it);
                }
            }

        }

        return list;
    }

    /**
     * Reorders the three dash-separated date parts before the first space, e.g. "Y-M-D T" becomes
     * "D-M-Y T".
     */
    public static String formatStringDate(String time) {
        String sTime = time;
        // Input needs at least one space and two dashes in the first part; anything after a second
        // space is dropped.
        String[] date = sTime.split(" ");
        String d = date[0];
        String[] times = d.split("-");
        sTime = times[2] + "-" + times[1] + "-" + times[0] + " " + date[1];
        return sTime;
    }


    /**
     * Picks one of ten level images by scaling the gap between PLV and maxPLV to a 0–10 range with
     * integer arithmetic.
     */
    public static void setPlvImage(ImageView img, int maxPLV, int PLV) {
        // 10 / maxPLV is integer division: maxPLV 5 and PLV 3 give 2 × 2 = 4, so 10 − 4 = 6
        // selects img_plv_6; a maxPLV above 10 makes the factor 0, which always selects
        // img_plv_10.
        PLV = (10 / maxPLV) * (maxPLV - PLV);
        int imgid = R.drawable.img_plv_1;
        // Values outside 2..10 keep the img_plv_1 default; maxPLV 3 and PLV 0 give 3 × 3 = 9, so
        // 10 − 9 = 1 shows img_plv_1.
        switch (10 - PLV) {
            case 10:
                imgid = R.drawable.img_plv_10;
                break;
            case 9:
                imgid = R.drawable.img_plv_9;
                break;
            case 8:
                imgid = R.drawable.img_plv_8;
                break;
            case 7:
                imgid = R.drawable.img_plv_7;
                break;
            case 6:
                imgid = R.drawable.img_plv_6;
                break;
            case 5:
                imgid = R.drawable.img_plv_5;
                break;
            case 4:
                imgid = R.drawable.img_plv_4;
                break;
            case 3:
                imgid = R.drawable.img_plv_3;
                break;
            case 2:
                imgid = R.drawable.img_plv_2;
                break;
        }
        img.setImageResource(imgid);
    }


    /**
     * Pairs each stream name with the id at the same index; ids must be at least as long as
     * streamNames.
     */
    private ArrayList<VideoTypeInfo> getVideoTypeList(String[] streamNames, String[] ids) {
        ArrayList<VideoTypeInfo> list = new ArrayList<>();
        for (int i = 0; i < streamNames.length; i++) {
            VideoTypeInfo typeInfo = new VideoTypeInfo();
            typeInfo.setStreamId(String.valueOf(ids[i]));
            typeInfo.setVideoTypeName(streamNames[i]);
            list.add(typeInfo);

        }
        return list;
    }

    /**
     * Keeps only the streams whose index appears as a key in the streamNumber JSON object, pairing
     * names and ids by that index.
     */
    public static ArrayList<VideoTypeInfo> getVideoTypeListNew(String[] streamNames, String[] streamIds, String streamNumber) {
        ArrayList<VideoTypeInfo> list = new ArrayList<>();
        try {
            if (streamNames.length > 0 && streamIds.length > 0) {
                // Malformed JSON throws before the loop, so the caught exception leaves an empty
                // list.
                BaseJSONObject json = new BaseJSONObject(streamNumber);
                for (int i = 0; i < streamNames.length; i++) {
                    // Keys are matched as decimal strings: with streamNumber holding "0" and "2"
                    // and three names, entries 0 and 2 are returned and index 1 is skipped.
                    if (json.has(String.valueOf(i))) {
                        VideoTypeInfo typeInfo = new VideoTypeInfo();
                        typeInfo.setVideoTypeName(streamNames[i]);
                        typeInfo.setStreamId(streamIds[i]);
                        list.add(typeInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
