// Stand-in for the unserved OPPO push SDK (com.heytap.mcssdk): the callbacks of its push calls.
package com.heytap.mcssdk.callback;

import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.List;

/**
 * Every callback is abstract here; the SDK's PushAdapter gives each an empty body instead.
 */
public abstract class PushAdapter {
    public abstract void onRegister(int code, String registerId);

    public abstract void onUnRegister(int code);

    public abstract void onGetAliases(int code, List<SubscribeResult> list);

    public abstract void onSetAliases(int code, List<SubscribeResult> list);

    public abstract void onUnsetAliases(int code, List<SubscribeResult> list);

    public abstract void onSetTags(int code, List<SubscribeResult> list);

    public abstract void onUnsetTags(int code, List<SubscribeResult> list);

    public abstract void onGetTags(int code, List<SubscribeResult> list);

    public abstract void onGetPushStatus(int code, int status);

    public abstract void onGetNotificationStatus(int code, int status);

    public abstract void onSetPushTime(int code, String result);
}
