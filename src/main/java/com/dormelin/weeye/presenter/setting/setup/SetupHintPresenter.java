/*
 * Fetches a link to an install-guide video for the camera passed in the Bundle and hands it to the
 * view. The steps run as a chain: getFileName asks the SDK for a file name using the camera's tp.
 * A successful result goes through the handler to getOssToken, and a successful token goes to
 * configOssDataAndGetUrl, which presigns the object URL on a worker thread and posts it back.
 * initData must run first because it supplies cameraInfo and the context the OSS client needs.
 * Each network failure ends in view.getVideoPathFail, and the handler ignores all messages once
 * the view reports it is closed.
 */
package com.dormelin.weeye.presenter.setting.setup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;

import java.util.Date;

import org.json.JSONException;

/**
 * 安装指南
 */
public class SetupHintPresenter implements SetupHintContract.Presenter {
    private final String TAG = getClass().getSimpleName();

    /**
     * Package-private, set once in the constructor; every result reaches the screen through it.
     */
    SetupHintContract.View view;

    /**
     * Null when the Bundle had no "cameraInfo"; getFileName then does nothing.
     */
    private CameraInfo cameraInfo;

    private Bundle bundle;

    /**
     * Written by the handler when the name arrives and read later by the worker thread to build
     * the object key.
     */
    private String fileName;

    /**
     * Message codes come in pairs per step (1xxx name, 2xxx token, 3xxx URL) and are dispatched by
     * the handler.
     */
    public static final int MSG_GET_FILE_NAME_SUCCESS = 1001;
    public static final int MSG_GET_FILE_NAME_ERROR = 1002;

    public static final int MSG_GET_OSS_TOKEN_SUCCESS = 2001;
    public static final int MSG_GET_OSS_TOKEN_ERROR = 2002;

    public static final int MSG_GET_VIDEO_PATH_SUCCESS = 3001;

    public SetupHintPresenter(SetupHintContract.View view) {
        this.view = view;
    }

    /**
     * Kept from initData because the OSSClient constructor needs it.
     */
    private Context context;

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        // Without camera info no later step can build a request, so the screen is closed straight
        // away.
        if (null == cameraInfo) {
            view.finishActivity();
        }
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }


    public void getFileName() {

        if (null == cameraInfo) {
            return;
        }


        // The request runs asynchronously; the callbacks only post messages, so the chain
        // continues on the handler's thread.
        FenrofenUser.getInstance().getFileNameFromTp(cameraInfo.getTp(), new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.i(TAG, "getFileName成功");
                System.out.println("getFileName:" + data);
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(data).optBaseJSONObject("result");

                    // A result object without "name" is reported the same way as a failed request.
                    if (jsonObject.has("name")) {
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_FILE_NAME_SUCCESS;
                        msg.obj = jsonObject.getString("name");
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(MSG_GET_FILE_NAME_ERROR);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(MSG_GET_FILE_NAME_ERROR);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                Logger.i(TAG, "getFileName失败：" + errorCode);

                handler.sendEmptyMessage(MSG_GET_FILE_NAME_ERROR);
            }
        });
    }

    public void getOssToken() {
        // The request is keyed by device ID, not tp, and its result is passed on raw as a JSON
        // string for configOssDataAndGetUrl to parse.
        FenrofenUser.getInstance().getFaceOssToken(cameraInfo.getDeviceID(), "2", new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                // A closed view stops the chain here; the handler repeats the check because the
                // view can close before the message is handled.
                if (view.isViewClose()) {
                    return;
                }
                Logger.i(TAG, "getOssToken成功");
                Message msg = Message.obtain();
                msg.what = MSG_GET_OSS_TOKEN_SUCCESS;
                msg.obj = data;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String error) {
                Logger.i(TAG, "getOssToken失败：" + error);
                handler.sendEmptyMessage(MSG_GET_OSS_TOKEN_ERROR);
            }
        });
    }


    /**
     * Built with no explicit Looper, so it runs on the looper of the thread that creates the
     * presenter, moving SDK and worker-thread results onto that thread.
     */
    private Handler handler = new Handler(msg -> {
        if (view.isViewClose()) {
            return false;
        }

        switch (msg.what) {
            case MSG_GET_FILE_NAME_SUCCESS:
                // The name must be stored before the token request starts, since the URL step
                // reads it from this field.
                fileName = (String) msg.obj;
                getOssToken();
                break;
            case MSG_GET_FILE_NAME_ERROR:
                view.getVideoPathFail();
                break;
            case MSG_GET_OSS_TOKEN_SUCCESS:

                String ossToken = (String) msg.obj;
                configOssDataAndGetUrl(ossToken);
                break;
            case MSG_GET_OSS_TOKEN_ERROR:
                view.getVideoPathFail();
                break;

            case MSG_GET_VIDEO_PATH_SUCCESS:
                String videoUrl = (String) msg.obj;
                view.getVideoPathSuccess(videoUrl);
                break;
        }

        return false;
    });

    public void configOssDataAndGetUrl(String ossToken) {
        // Presigning is done off the handler's thread; only the final message comes back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String accessKeyId = "";
                String accessKeySecret = "";
                String securityToken = "";
                String endPoint = "";
                String bucketName = "";

                // A parse failure is only printed; the client is still built with whatever values
                // were read before it.
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(ossToken).optBaseJSONObject("result");
                    accessKeyId = jsonObject.optString("ak");
                    accessKeySecret = jsonObject.optString("sk");
                    securityToken = jsonObject.optString("token");
                    endPoint = jsonObject.optString("endpoint");

                    bucketName = jsonObject.optString("bucket");

                } catch (JSONException e) {
                    System.err.println(e.getMessage());
                }

                //配置STS
                OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

                //配置网络信息
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                conf.setSocketTimeout(15 * 1000); // Socket超时15秒
                conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

                //建立OSSClient对象
                OSSClient ossClient = new OSSClient(context, endPoint, ossStsTokenCredentialProvider, conf);

                //获取文件地址
                String path = null;

                String objHeadPath = cameraInfo.getTp() + "video/";
                objHeadPath = "common/app/install_guide_video/";
                // The object key is prefix + fileName + ".mp4", so a name "abc" gives
                // common/app/install_guide_video/abc.mp4.
                String fileExt = ".mp4";

                long currentTime = new Date().getTime();
                // 30 * 60 * 1000 = 1,800,000 ms after now; its millisecond value is what is passed
                // as the presign expiry argument.
                long expirationTime = currentTime + 30 * 60 * 1000;
                Date expires = new Date(expirationTime);

                try {
                    path = ossClient.presignConstrainedObjectURL(bucketName, objHeadPath + fileName + fileExt, expires.getTime());
                } catch (ClientException e) {
                    e.printStackTrace();
                }


                // Posted as success in every case; if presigning threw, path is still null and
                // that null is what the view receives.
                Message msg = Message.obtain();
                msg.what = MSG_GET_VIDEO_PATH_SUCCESS;
                msg.obj = path;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
