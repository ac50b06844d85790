/*
 * Adds a face for the current camera as a chain of asynchronous steps, where each callback posts a
 * numbered message to one Handler whose callback starts the next step or reports to the view. A
 * token request (getOssToken or getS3Token) carries the captured NV21 bytes forward, and the
 * handler then uploads them to Alibaba OSS or Amazon S3 depending on the camera's cloud type,
 * converting to JPEG when getFcr() is not 1. After upload, frames with getFcr() not 1 go through
 * faceRecognitionCloud before the view is told of success. postFaceInfoToServer then registers the
 * face, and only when getFcr() is 1 does notifyDeviceRefreshFace push the new face ID to the
 * device. All network steps share the single leftTimes retry counter, and methods that read
 * cameraInfo need initData to have loaded a camera first.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.callback.IUploadFaceInfoCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Extends SettingPresenter, which supplies the cameraInfo and context fields used throughout, and
 * implements the face-add contract the view drives.
 */
public class FaceAddPresenter extends SettingPresenter implements FaceAddContract.Presenter {
    static final String TAG = FaceAddPresenter.class.getSimpleName();
    /**
     * Each step posts one of these message codes on success or failure. The handler maps failures
     * onto two view callbacks: uploadFaceFailed for token, image upload and recognition, and
     * notifyDeviceRefreshFaceFailed for face info and device refresh.
     */
    private final int MSG_GET_OSS_SUCCESS = 1;
    private final int MSG_GET_OSS_FAILED =2;
    private final int MSG_UPLOAD_FACE_IMAGE_TO_OSS_SUCCESS = 3;
    private final int MSG_UPLOAD_FACE_IMAGE_TO_OSS_FAILED = 4;
    private final int MSG_UPLOAD_FACE_INFO_TO_SERVER_SUCCESS = 5;
    private final int MSG_UPLOAD_FACE_INFO_TO_SERVER_FAILED = 6;
    private final int MSG_NOTIFY_DEVICE_REFRESH_FACE_INFO_SUCCESS = 7;
    private final int MSG_NOTIFY_DEVICE_REFRESH_FACE_INFO_FAILED = 8;
    private final int MSG_FACE_RECOGNITION_CLOUD_SUCCESS = 9;
    private final int MSG_FACE_RECOGNITION_CLOUD_FAILED = 10;
    private final int RETRY_TIMES = 2; // 重试次数
    /**
     * Counts the attempts left before a failure is reported, and every request method shares it.
     * An error with 2 left retries and leaves 1, the next leaves 0, and the error after that
     * resets the counter to 2 and posts the failure, so each step gets three tries. A success also
     * resets it to 2.
     */
    private int leftTimes = RETRY_TIMES;

    /**
     * Set once by injection; callbacks check isViewClose on it before posting or delivering
     * results.
     */
    FaceAddContract.View view;
    FenrofenDeviceController deviceController;

    /**
     * Null when initData found no camera info.
     */
    public FenrofenDeviceController getDeviceController(){
        return deviceController;
    }

    @Inject
    public FaceAddPresenter(FaceAddContract.View view){
        this.view = view;
    }

    /**
     * Loads the current camera from the user singleton. The device controller is fetched only when
     * a camera exists, so otherwise deviceController stays null and onDestroy skips stopConnect.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        if (cameraInfo != null){
            deviceController = FenrofenUser.getInstance().getController();
        }
    }

    /**
     * Starts the chain by asking for an upload token for this camera's device ID, then hands the
     * raw frame on together with the result. It reads cameraInfo, so initData must have loaded a
     * camera.
     */
    public void getOssToken(byte[] nv21) {
        FenrofenUser.getInstance().getFaceOssToken(cameraInfo.getDeviceID(), "1", new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Replies that arrive after the view has closed are dropped, so no step continues
                // once the screen is gone.
                if (handler == null || view.isViewClose()) return;
                Logger.i(TAG, "getFaceOssToken成功");
                // A success clears any retries already used, so the next step starts with the full
                // count.
                leftTimes = RETRY_TIMES;
                Message message = Message.obtain();
                message.what = MSG_GET_OSS_SUCCESS;
                // Keys 1 and 2 carry the token JSON and the frame. The handler reads them back by
                // the same Integer keys and casts them, so the types stored here must match those
                // casts.
                HashMap hashMap = new HashMap();
                hashMap.put(1,result);
                hashMap.put(2,nv21);
                message.obj = hashMap;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String error) {
                if (handler == null || view.isViewClose()) return;
                Logger.i(TAG, "getFaceOssToken失败："+error);
                if (leftTimes == 0){
                    leftTimes = RETRY_TIMES;
                    Message message = Message.obtain();
                    message.what = MSG_GET_OSS_FAILED;
                    message.obj = code;
                    handler.sendMessage(message);
                }else {
                    leftTimes--;
                    // Retries with the same frame; the view check above also stops retries once
                    // the view closes.
                    getOssToken(nv21);
                }
            }
        });
    }

    /**
     * Parses the token reply, builds an OSS client from its credentials, endpoint and bucket, and
     * starts an asynchronous put of the frame. The handler runs it when the cloud type is not 2.
     */
    private void configOssDataAndUpload(String jsonResult, byte[] nv21){
        String accessKeyId= "";
        String accessKeySecret= "";
        String securityToken= "";
        String endPoint= "";
        String bucket= "";
        try {
            // Values are read from the "result" object. A JSONException is only printed, so the
            // client is still built with whatever fields were read before the failure.
            BaseJSONObject parseObject = new BaseJSONObject(jsonResult);
            BaseJSONObject jsonObject = parseObject.optBaseJSONObject("result");
            accessKeyId = jsonObject.optString("ak");
            accessKeySecret = jsonObject.optString("sk");
            securityToken = jsonObject.optString("token");
            endPoint = jsonObject.optString("endpoint");
            bucket = jsonObject.optString("bucket");
        } catch (JSONException e) {
            System.err.println(e.getMessage());
        }
        OSSStsTokenCredentialProvider credentialProvider= new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // A new client is built for each upload, with the timeouts and the two SDK-level retries
        // set above; these retries are separate from leftTimes.
        OSSClient oss = new OSSClient(context, endPoint, credentialProvider, conf);

        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // Local copy captured by the completion callback, which reads getFcr() again to rebuild
        // the file name.
        CameraInfo cameraInfo = this.cameraInfo;
        long time = System.currentTimeMillis();
        // The key is laid out as common/faceImage/userID/deviceID/millis plus extension, so a
        // capture at 1234 ms with getFcr() not 1 ends in /1234.jpg. The extension must agree with
        // the conversion below.
        String objectKey = "common/faceImage/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/"  + time + (this.cameraInfo.getFcr()!=1?".jpg":".yuv");
        // Only frames whose getFcr() is not 1 are converted. The converter is told the frame is
        // 640 by 360, so input should be an NV21 buffer of 640*360*3/2 = 345600 bytes. With
        // getFcr() 1 the raw bytes are uploaded under .yuv.
        if (this.cameraInfo.getFcr()!=1){
            // 将NV21格式数据转换为JPG
            nv21 = FileUtil.convertNV21ToJPG(nv21, 640, 360);
        }
        // 构造上传请求
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, nv21);
        // 异步上传时可以设置进度回调
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is ignored; the callback is set but empty.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // Both outcomes report back through the handler rather than calling the view directly, so
        // the next step runs on the handler's thread.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.i(TAG, "ossUploadFaceNV21-上传成功:"+"RequestId:"+result.getRequestId());
                if (handler == null || view.isViewClose()) return;
                Message message = Message.obtain();
                message.what = MSG_UPLOAD_FACE_IMAGE_TO_OSS_SUCCESS;
                // Only the file name, such as 1234.jpg, is passed on, not the full object key;
                // recognition and the view receive this name.
                message.obj = time + (cameraInfo.getFcr()!=1?".jpg":".yuv");
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    Logger.i(TAG, "ossUploadFaceNV21-上传失败：本地异常，如网络异常等，"+clientExcepion.getMessage());
                    // Either exception may be null, so each is logged only when present, and then
                    // a single failure message is sent.
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger.i(TAG, "ossUploadFaceNv21-上传失败：服务异常，"+serviceException.getErrorCode());
                }
                if (handler == null || view.isViewClose()) return;
                Message message = Message.obtain();
                message.what = MSG_UPLOAD_FACE_IMAGE_TO_OSS_FAILED;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * S3 counterpart of getOssToken, and unlike it the token request takes no device ID. It posts
     * the same MSG_GET_OSS_SUCCESS message, so the handler chooses between S3 and OSS from
     * getCloudType(), not from which token method was called.
     */
    public void getS3Token(byte[] nv21) {
        FenrofenUser.getInstance().getS3Token(new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (view.isViewClose()) return;
                Logger.i(TAG, "getFaceS3Token成功");
                leftTimes = RETRY_TIMES;
                Message message = Message.obtain();
                message.what = MSG_GET_OSS_SUCCESS;
                HashMap hashMap = new HashMap();
                hashMap.put(1,result);
                hashMap.put(2,nv21);
                message.obj = hashMap;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String error) {
                if (handler == null || view.isViewClose()) return;
                Logger.i(TAG, "getFaceS3Token失败："+error);
                if (leftTimes == 0){
                    leftTimes = RETRY_TIMES;
                    Message message = Message.obtain();
                    message.what = MSG_GET_OSS_FAILED;
                    message.obj = code;
                    handler.sendMessage(message);
                }else {
                    leftTimes--;
                    getS3Token(nv21);
                }
            }
        });
    }

    /**
     * Parses the S3 token reply, builds an S3 client and a TransferUtility, writes the frame to a
     * temporary file and starts a tracked upload. The handler runs it when the cloud type is 2.
     */
    private void configS3DataAndUpload(String jsonResult, byte[] nv21){
        String ak= "";
        String sk= "";
        String token= "";
        String region= "";
        String endpoint= "";
        String bucket= "";
        try {
            BaseJSONObject parseObject = new BaseJSONObject(jsonResult);
            BaseJSONObject jsonObject = parseObject.optBaseJSONObject("result");
            endpoint = jsonObject.optString("endpoint");
            region = jsonObject.optString("region");
            sk = jsonObject.optString("sk");
            bucket = jsonObject.optString("bucket");
            ak = jsonObject.optString("ak");
            token = jsonObject.optString("token");
        } catch (JSONException e) {
            System.err.println(e.getMessage());
        }
        // Session credentials combine the key pair with the temporary token from the reply.
        BasicSessionCredentials awsCreds = new BasicSessionCredentials(ak, sk, token);

        com.amazonaws.ClientConfiguration clientConfiguration = new com.amazonaws.ClientConfiguration();
        clientConfiguration.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        clientConfiguration.setSocketTimeout(15 * 1000); // socket超时，15秒
        clientConfiguration.setMaxConnections(5); // 最大并发连接数，5个
        clientConfiguration.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        AmazonS3 s3Client = new AmazonS3Client(awsCreds, Region.getRegion(region),clientConfiguration);
        // The endpoint from the reply replaces the one implied by the region.
        s3Client.setEndpoint(endpoint);
        // TransferUtility uploads from a File, which is why the frame is written to disk below; it
        // is built on the application context.
        TransferUtility transferUtility =
                TransferUtility.builder()
                        .context(context.getApplicationContext())
                        .s3Client(s3Client)
                        .build();

        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        CameraInfo cameraInfo = this.cameraInfo;
        long time = System.currentTimeMillis();
        // Same key layout as the OSS path, so both stores name images the same way.
        String objectKey = "common/faceImage/" + userInfo.getUserID() + "/" + cameraInfo.getDeviceID() + "/"  + time + (this.cameraInfo.getFcr()!=1?".jpg":".yuv");

        // 异步上传，需要本地文件
        FileOutputStream out = null;
        BufferedOutputStream bufferOut = null;
        File tempFile = null;
        try {
             // The temp file suffix follows the same getFcr() rule as the object key: .yuv for 1,
             // .jpg otherwise.
             tempFile = File.createTempFile(""+time, this.cameraInfo.getFcr()==1?".yuv":".jpg");
             out = new FileOutputStream(tempFile);
             bufferOut = new BufferedOutputStream(out);
            // nv21格式数据转jpg
            byte[] byteArray = this.cameraInfo.getFcr()!=1?FileUtil.convertNV21ToJPG(nv21, 640, 360):nv21;
            bufferOut.write(byteArray);
            // Flushing before upload() puts the bytes in the file before the transfer reads it.
            // The streams are closed only in finally, after the upload has started.
            bufferOut.flush();
            TransferObserver uploadObserver =
                    transferUtility.upload(
                            bucket, objectKey,
                            tempFile);

            // Final copy so the listener can delete the file once the transfer ends.
            final File finalTempFile = tempFile;
            uploadObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only COMPLETED and FAILED post messages; any other state passes through the
                    // switch without action.
                    Message message = Message.obtain();
                    switch (state){
                        case COMPLETED:// 上传成功
                            Logger.i("tag", "S3UploadFaceImage-上传成功:"+"Id:"+id);
                            // The temp file is removed before the view check, so it is deleted
                            // even when the screen has closed.
                            if (finalTempFile.exists()){
                                finalTempFile.delete();
                            }
                            if (handler == null || view.isViewClose()) return;
                            message.what = MSG_UPLOAD_FACE_IMAGE_TO_OSS_SUCCESS;
                            // Same name-only payload as the OSS path, for example 1234.yuv when
                            // getFcr() is 1.
                            message.obj = time + (cameraInfo.getFcr()!=1?".jpg":".yuv");
                            handler.sendMessage(message);
                            break;
                        case FAILED:// 上传失败
                            Logger.i("tag", "S3UploadFaceImage-上传失败");
                            if (finalTempFile.exists()){
                                finalTempFile.delete();
                            }
                            if (handler == null || view.isViewClose()) return;
                            message.what = MSG_UPLOAD_FACE_IMAGE_TO_OSS_FAILED;
                            handler.sendMessage(message);
                            break;
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    Logger.i("tag", "S3UploadFaceImage-上传进度:" + "bytesCurrent: " + bytesCurrent + " bytesTotal: " + bytesTotal);
                }

                @Override
                public void onError(int id, Exception ex) {
                    Logger.i("tag", "S3UploadFaceImage-上传错误，"+ex.getMessage());
                    // Errors post the same failure code as a FAILED state, so the view sees both
                    // as uploadFaceFailed.
                    if (handler == null || view.isViewClose()) return;
                    Message message = Message.obtain();
                    message.what = MSG_UPLOAD_FACE_IMAGE_TO_OSS_FAILED;
                    handler.sendMessage(message);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // Writing failed before any transfer started, so the file is removed here and the
            // failure is reported at once.
            if (tempFile!=null && tempFile.exists()){
                tempFile.delete();
            }
            Message message = Message.obtain();
            message.what = MSG_UPLOAD_FACE_IMAGE_TO_OSS_FAILED;
            handler.sendMessage(message);
        }finally {
            // Each stream is closed in its own try so that a failure closing one does not skip the
            // other.
            if(out!=null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bufferOut!=null) {
                try {
                    bufferOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the cloud to run recognition on the uploaded image name for this device; the handler
     * calls it only for frames whose getFcr() is not 1. On success the same name goes to the view,
     * and failures retry through the shared leftTimes.
     */
    public void faceRecognitionCloud(String objectKey) {
        FenrofenUser.getInstance().faceRecognition(cameraInfo.getDeviceID(), objectKey, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (handler == null || view.isViewClose()) return;
                Logger.i(TAG, "faceRecognitionCloud成功");
                leftTimes = RETRY_TIMES;
                Message message = Message.obtain();
                message.what = MSG_FACE_RECOGNITION_CLOUD_SUCCESS;
                message.obj = objectKey;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String error) {
                Logger.i(TAG, "faceRecognitionCloud失败："+code+","+error);
                if (leftTimes == 0){
                    leftTimes = RETRY_TIMES;
                    Message message = Message.obtain();
                    message.what = MSG_FACE_RECOGNITION_CLOUD_FAILED;
                    message.obj = code;
                    handler.sendMessage(message);
                }else {
                    leftTimes--;
                    faceRecognitionCloud(objectKey);
                }
            }
        });
    }

    /**
     * Registers the named face against the uploaded image. A success yields the new face ID, which
     * the handler forwards to the device refresh when getFcr() is 1.
     */
    public void postFaceInfoToServer(String faceName, String objectKey){
        FenrofenUser.getInstance().postFaceInfo(cameraInfo.getDeviceID(), faceName, objectKey, new IUploadFaceInfoCallback() {
            @Override
            public void onSuccess(String faceID) {
                if (handler == null || view.isViewClose()) return;
                Logger.i(TAG, "postFaceInfoToServer成功："+faceID);
                leftTimes = RETRY_TIMES;
                Message message = Message.obtain();
                message.what = MSG_UPLOAD_FACE_INFO_TO_SERVER_SUCCESS;
                message.obj = faceID;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String error) {
                if (handler == null || view.isViewClose()) return;
                Logger.i(TAG, "postFaceInfoToServer失败："+error);
                if (leftTimes == 0){
                    leftTimes = RETRY_TIMES;
                    Message message = Message.obtain();
                    message.what = MSG_UPLOAD_FACE_INFO_TO_SERVER_FAILED;
                    message.obj = code;
                    handler.sendMessage(message);
                }else {
                    leftTimes--;
                    postFaceInfoToServer(faceName, objectKey);
                }
            }
        });
    }

    /**
     * Asks the device, found by its serial number rather than its device ID, to refresh the listed
     * faces. The handler passes a one-element array holding the new face ID.
     */
    void notifyDeviceRefreshFace(String[] faces){
        String snNum = cameraInfo.getSnNum();
        FenrofenUser.getInstance().refreshFaceList(snNum, faces, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (handler == null || view.isViewClose()) return;
                Logger.i(TAG, "pushRefreshFaceToDevice成功");
                leftTimes = RETRY_TIMES;
                Message message = Message.obtain();
                message.what = MSG_NOTIFY_DEVICE_REFRESH_FACE_INFO_SUCCESS;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String error) {
                if (handler == null || view.isViewClose()) return;
                Logger.i(TAG, "pushRefreshFaceToDevice失败："+error+","+code);
                if (leftTimes == 0){
                    leftTimes = RETRY_TIMES;
                    Message message = Message.obtain();
                    message.what = MSG_NOTIFY_DEVICE_REFRESH_FACE_INFO_FAILED;
                    message.obj = code;
                    handler.sendMessage(message);
                }else {
                    leftTimes--;
                    notifyDeviceRefreshFace(faces);
                }
            }
        });
    }

    /**
     * Tears down when the screen exits: it stops the device connection with an empty listener, so
     * that call's outcome is ignored, then drops every pending message.
     */
    public void onDestroy() {
        if (deviceController != null){
            deviceController.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onFailed(String errorCode) {

                }

                @Override
                public void onSuccess(String channel) {

                }
            });
        }
        if (handler != null){
            // A null token removes all queued messages and callbacks, so replies already posted
            // are not handled after teardown.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Built with a callback on the Looper of the thread that constructs the presenter. All step
     * results arrive here, so each next step and each view call runs on that thread.
     */
    private Handler handler = new Handler(msg -> {
        // A closed view makes the handler drop the message, which ends the chain at whatever step
        // it had reached.
        if (view.isViewClose()) return false;
        switch (msg.what){
            case MSG_GET_OSS_SUCCESS:
                HashMap hashMap = (HashMap) msg.obj;
                String jsonResult = (String) hashMap.get(1);
                byte[] fileData = (byte[]) hashMap.get(2);
                // Cloud type 2 selects S3; any other value uses OSS.
                if (cameraInfo.getCloudType() == 2){
                    configS3DataAndUpload(jsonResult, fileData);
                }else {
                    configOssDataAndUpload(jsonResult, fileData);
                }
                break;
            case MSG_GET_OSS_FAILED:
            case MSG_UPLOAD_FACE_IMAGE_TO_OSS_FAILED:
            case MSG_FACE_RECOGNITION_CLOUD_FAILED:
                view.uploadFaceFailed();
                break;
            case MSG_UPLOAD_FACE_IMAGE_TO_OSS_SUCCESS:
                String objectKey = (String) msg.obj;
                // With getFcr() not 1 the image first goes through cloud recognition; with 1 the
                // view gets the name straight away.
                if (cameraInfo.getFcr() != 1){
                    faceRecognitionCloud(objectKey);// 人脸识别
                }else {
                    view.uploadFaceSuccess(objectKey);// 回调新增人脸界面
                }
                break;
            case MSG_UPLOAD_FACE_INFO_TO_SERVER_SUCCESS:
                // The getFcr() rule reverses here: with not 1 the flow finishes at once, while
                // with 1 the device must be told the new face ID before success.
                if (cameraInfo.getFcr() != 1){
                    view.notifyDeviceRefreshFaceSuccess();
                }else {
                    String[] faces = new String[]{(String) msg.obj};
                    notifyDeviceRefreshFace(faces);
                }

                break;
            case MSG_UPLOAD_FACE_INFO_TO_SERVER_FAILED:
            case MSG_NOTIFY_DEVICE_REFRESH_FACE_INFO_FAILED:
                view.notifyDeviceRefreshFaceFailed();
                break;
            case MSG_NOTIFY_DEVICE_REFRESH_FACE_INFO_SUCCESS:
                view.notifyDeviceRefreshFaceSuccess();
                break;
            case MSG_FACE_RECOGNITION_CLOUD_SUCCESS:
                view.uploadFaceSuccess((String) msg.obj);// 回调新增人脸界面
                break;
        }
        // Returning false lets the Handler also call its own handleMessage, which does nothing
        // here because it is not overridden.
        return false;
    });
}
