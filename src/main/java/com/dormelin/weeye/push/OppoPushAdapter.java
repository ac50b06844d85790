/*
 * Receives the callbacks of the heytap push SDK and creates the notification channels its pushes
 * use on Android 8.0 and later. A successful registration is the only callback that does more than
 * log: it hands the register id to FenrofenPushManager as an OPPO token for upload. Every other
 * callback just logs success or failure from its result code, and none of them retries. All output
 * goes through the shared Logger under the manager's tag.
 */
package com.dormelin.weeye.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.heytap.mcssdk.callback.PushAdapter;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.app.FenrofenApplication;

import java.util.Arrays;
import java.util.List;

public class OppoPushAdapter extends PushAdapter {

    /**
     * Taken from FenrofenPushManager rather than this class, so these log lines carry the
     * manager's tag.
     */
    private static final String TAG = FenrofenPushManager.class.getSimpleName();

    /**
     * Uses the application instance for the system service because no Context is passed in; below
     * Android 8.0 nothing is created, since channels do not exist there.
     */
    public OppoPushAdapter() {
        //创建channelId为Oppo的通道，拓展需要为其他channel
        NotificationManager mNotifyManager = (NotificationManager) FenrofenApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        //Android8.0以上的版本需要创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset it, so constructing this
            // adapter more than once is harmless.
            NotificationChannel defaultchannel = new NotificationChannel("oppo_default_channel", "oppo Notification", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationChannel channelGeneral = new NotificationChannel("oppo_channel_com", "oppo普通消息", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(defaultchannel);
            mNotifyManager.createNotificationChannel(channelGeneral);
        }
    }

    @Override
    public void onRegister(int code, String s) {
        // Code 0 marks success; only then is s treated as the registration id and uploaded under
        // PushType.OPPO.
        if(code == 0) {
            FenrofenPushManager.getInstance().uploadToken(FenrofenApplication.getInstance(), s, FenrofenPushManager.PushType.OPPO);
            Logger.i(TAG, "push-oppo-注册成功: code: "+ code + "--RegisterID: " + s);
        }else {
            // On failure s is only logged; no token is uploaded or retried.
            Logger.i(TAG, "push-oppo-注册失败: code: "+ code + "--s: " + s);
        }
    }

    @Override
    public void onUnRegister(int code) {

        // Unregistering has no side effect here; the result code is only logged.
        if(code == 0) {
            Logger.i(TAG, "push-oppo-注销成功: code=" + code);
        }else {
            Logger.i(TAG, "push-oppo-注销失败: code=" + code);
        }
    }

    @Override
    public void onGetAliases(int code, List<SubscribeResult> list) {

        if (code == 0) {
            // On success the returned alias results are printed element by element through
            // Arrays.toString.
            Logger.i(TAG, "push-oppo-获取别名成功: code=" + code + ",msg=" + Arrays.toString(list.toArray()));
        } else {
            Logger.i(TAG, "push-oppo-获取别名失败: code=" + code);
        }
    }

    @Override
    public void onSetAliases(int code, List<SubscribeResult> list) {

        if (code == 0) {
            // Alias and tag callbacks follow one pattern: code 0 logs the result list, any other
            // code logs only the code.
            Logger.i(TAG, "push-oppo-设置别名成功: code=" + code + ",msg=" + Arrays.toString(list.toArray()));
        } else {
            Logger.i(TAG, "push-oppo-设置别名失败: code=" + code);
        }

    }

    @Override
    public void onUnsetAliases(int code, List<SubscribeResult> list) {

        if (code == 0) {
            Logger.i(TAG, "push-oppo-取消别名成功: code=" + code + ",msg=" + Arrays.toString(list.toArray()));
        } else {
            Logger.i(TAG, "push-oppo-取消别名失败: code=" + code);
        }
    }

    @Override
    public void onSetTags(int code, List<SubscribeResult> list) {

        if (code == 0) {
            Logger.i(TAG, "push-oppo-设置标签成功: code=" + code + ",msg=" + Arrays.toString(list.toArray()));
        } else {
            Logger.i(TAG, "push-oppo-设置标签失败: code=" + code);
        }
    }

    @Override
    public void onUnsetTags(int code, List<SubscribeResult> list) {
        if (code == 0) {
            Logger.i(TAG, "push-oppo-取消标签成功: code=" + code + ",msg=" + Arrays.toString(list.toArray()));
        } else {
            Logger.i(TAG, "push-oppo-取消标签失败: code=" + code);
        }
    }

    @Override
    public void onGetTags(int code, List<SubscribeResult> list) {

        if (code == 0) {
            Logger.i(TAG, "push-oppo-获取标签成功: code=" + code + ",msg=" + Arrays.toString(list.toArray()));
        } else {
            Logger.i(TAG, "push-oppo-获取标签失败: code=" + code);
        }
    }

    @Override
    public void onGetPushStatus(final int code, int status) {

        // Both values must be 0 to count as normal; any nonzero code or status is logged as an
        // error with both numbers.
        if (code == 0 && status == 0) {
            Logger.i(TAG, "push-oppo-Push状态正常: code=" + code + ",status=" + status);
        } else {
            Logger.i(TAG, "push-oppo-Push状态错误: code=" + code + ",status=" + status);
        }
    }

    @Override
    public void onGetNotificationStatus(final int code, final int status) {

        // Same rule as the push status: code and status must both be 0.
        if (code == 0 && status == 0) {
            Logger.i(TAG, "push-oppo-通知状态正常: code=" + code + ",status=" + status);
        } else {
            Logger.i(TAG, "push-oppo-通知状态错误: code=" + code + ",status=" + status);
        }
    }

    @Override
    public void onSetPushTime(int code, String s) {
        // Logs code and result as given, without checking for success.
        Logger.i(TAG, "push-oppo-SetPushTime: code=" + code + ",result:" + s);
    }
}
