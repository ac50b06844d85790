/*
 * Every toast is posted to the main looper, so any thread may call. The one showing is cancelled
 * before the next one is made, so only the newest stays on screen. Calls are dropped without
 * effect while CommonData has no context or when the message is empty.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dormelin.weeye.service.CommonData;

/**
 * Shows one toast at a time, from any thread.
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Toast toast;

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId) {
        Context context = CommonData.applicationContext;
        if (context != null) {
            showToast(context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public void showToast(String message, int duration) {
        Context context = CommonData.applicationContext;
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The toast field is read and written only inside runnables on the main thread, so it
        // needs no lock.
        handler.post(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, message, duration);
            toast.show();
        });
    }
}
