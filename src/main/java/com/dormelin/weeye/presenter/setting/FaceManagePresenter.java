/*
 * Loads the current camera's registered faces through FenrofenUser, shows them in a FaceAdapter,
 * then downloads each face picture from S3 or from Alibaba OSS, depending on the camera's cloud
 * type. When a storage token arrives, one MSG_GET_OSS_SUCCESS message per face is posted to the
 * handler. The handler starts that face's download, and each decoded bitmap is attached to the
 * matching FaceInfo before MSG_GET_IMAGE_SUCCESS refreshes the adapter. The adapter, the download
 * callbacks, and the rename and delete flows all share faceList. initData must run first, because
 * it sets cameraInfo and the adapter that every other method reads.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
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
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FaceInfo;
import com.fenrofen.sdk.callback.IGetFaceListCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.FaceAdapter;
import com.dormelin.yuv.yuv;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class FaceManagePresenter extends SettingPresenter implements FaceManageContract.Presenter {
    private final String TAG = getClass().getSimpleName();
    /**
     * This list object is handed to the adapter by setNewData. Download callbacks find their
     * FaceInfo in it by comparing the object key with getFaceUrl(), and deleteFace reads the
     * isSelect() flags from it.
     */
    private ArrayList<FaceInfo> faceList = new ArrayList<>();
    FaceManageContract.View view;
    /**
     * Stays null until initAdapter runs from initData, so updateItemState or any callback before
     * that point would dereference null.
     */
    public FaceAdapter adapter;

    @Inject
    public FaceManagePresenter(FaceManageContract.View view) {
        this.view = view;
    }

    public ArrayList<FaceInfo> getCurrentFaceList() {
        // Returns the live list, not a copy, so a caller's changes are seen by the adapter and by
        // the download matching.
        return faceList;
    }

    @Override
    public void initData(Context context, Bundle data) {
        super.initData(context, data);
        // Must be set before getFaceList, which reads the device ID and cloud type from it; later
        // steps read the fcr value from it too.
        cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        initAdapter();
        getFaceList();
    }

    private void initAdapter() {
        // Starts with no data; getFaceList fills it through setNewData on every outcome, including
        // errors and being offline.
        adapter = new FaceAdapter(R.layout.item_setting_face_manage, null);
        view.setAdapter(adapter);
    }

    @Override
    public void updateItemState(boolean isShow) {
        // Passes the flag straight to the adapter and keeps no copy here.
        adapter.setItemState(isShow);
    }

    // 获取人脸列表，并获取人脸列表中人脸图片的路径
    public void getFaceList() {
        view.showLoading();
        // Clearing before each request keeps a refresh from appending a second copy of every face
        // to the list the adapter shares.
        faceList.clear();
        if (NetUtil.isConnected(context)) {
            FenrofenUser.getInstance().getFaceList(cameraInfo.getDeviceID(), new IGetFaceListCallback() {
                @Override
                public void onSuccess(ArrayList<FaceInfo> faceIDs) {
                    Logger.i(TAG, "获取人脸列表成功..." + faceIDs);
                    // The callback list is copied into the field, so later matching by URL runs
                    // against the field's elements, which are the same FaceInfo objects.
                    faceList.addAll(faceIDs);
                    adapter.setNewData(faceList);
                    // Downloads start only when at least one face exists. An empty result shows
                    // the empty state and asks for no token.
                    if (faceList.size() > 0) {
                        view.loadSuccess();
                        // A cloud type of 2 selects the S3 token and download path; every other
                        // value goes through OSS.
                        if (cameraInfo.getCloudType() == 2) {
                            getS3Token(faceIDs);
                        } else {
                            getOssToken(faceIDs);
                        }
                    } else {
                        view.showEmpty();
                    }
                }

                @Override
                public void onError(int code, String error) {
                    Logger.i(TAG, "获取人脸列表失败..." + error);
                    // The list was cleared at the start, so this pushes an empty list and the
                    // adapter drops any faces shown before.
                    adapter.setNewData(faceList);
                    view.showError(CommonUtils.getRequestDesc(context, code));
                }
            });
        } else {
            // Offline gives the same outcome as a request error: an empty list plus a network
            // error message, with no request sent.
            adapter.setNewData(faceList);
            view.showError(context.getString(R.string.toast_network_error));
        }
    }

    /**
     * Both storage paths use this code to start a download. The handler picks S3 or OSS by
     * checking the cloud type again.
     */
    public static final int MSG_GET_OSS_SUCCESS = 1;
    /**
     * Posted once per decoded image; the bitmap is already stored on its FaceInfo before the
     * message is sent.
     */
    public static final int MSG_GET_IMAGE_SUCCESS = 2;
    /**
     * Handler(Callback) binds to the looper of the thread that builds the presenter, so download
     * start-up and adapter refreshes run there, not on SDK callback threads. Returning false only
     * lets Handler.handleMessage run as well.
     */
    private Handler handler = new Handler(msg -> {
        // Messages that arrive after the view closes are dropped without work, so no download
        // starts and no refresh happens.
        if (view.isViewClose()) return false;
        switch (msg.what) {
            case MSG_GET_OSS_SUCCESS:
                // Key 1 holds the token JSON and key 2 holds the object path, matching the map
                // built in getOssToken and getS3Token.
                HashMap<Integer, String> map = (HashMap<Integer, String>) msg.obj;
                String token = map.get(1);
                String path = map.get(2);
                if (cameraInfo.getCloudType() == 2) {
                    configS3DataAndDownload(token, path);
                } else {
                    configOssDataAndDownload(token, path);
                }
                break;
            case MSG_GET_IMAGE_SUCCESS:
                // Refreshes the whole list rather than one row, because the message carries no
                // position.
                adapter.notifyDataSetChanged();
                break;
        }
        return false;
    });

    /**
     * The parameter hides the field of the same name. The loop walks the list passed in, which in
     * getFaceList is the callback's list, holding the same FaceInfo objects as the field.
     */
    public void getOssToken(ArrayList<FaceInfo> faceList) {
        FenrofenUser.getInstance().getFaceOssToken(cameraInfo.getDeviceID(), "2", new IStringResultCallback() {
            @Override
            public void onSuccess(String token) {
                // A token that arrives after the view closes posts nothing.
                if (view.isViewClose()) return;
                Logger.i(TAG, "getFaceOssToken成功");
                // 通过下载获取的人脸图片的签名下载对应的人脸图片
                for (int i = 0; i < faceList.size(); i++) {
                    // 根据签名文件名下载
                    String path = faceList.get(i).getFaceUrl();
                    // Faces with a null or empty URL get no download and keep no bitmap.
                    if (path != null && !path.equals("")) {
                        // A cached file named after the face ID, such as cacheDir/42.jpg for ID
                        // 42, makes the loop skip that face entirely.
                        File file = new File(FenrofenApplication.getInstance().getCacheDir() + File.separator
                                + faceList.get(i).getFaceID() + ".jpg");
                        try {
                            // exists() can throw SecurityException; it is swallowed and the face
                            // is then downloaded as if no cache file existed.
                            if (file.exists()) continue;
                        } catch (Exception e) {
                            // 不存在则继续下载
                        }
                        // Every face gets its own message carrying the same token string, so N
                        // faces lead to N separate downloads.
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_OSS_SUCCESS;
                        HashMap<Integer, String> map = new HashMap<>();
                        map.put(1, token);
                        map.put(2, path);
                        msg.obj = map;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                // Failure is only logged. The list stays on screen without pictures, since
                // loadSuccess was already called.
                Logger.i(TAG, "getFaceOssToken失败：" + error);
            }
        });
    }

    // 使用阿里云OSS下载人脸
    private void configOssDataAndDownload(String token, String path) {
        // Each image gets its own thread and its own OSSClient, so the client settings below limit
        // one download, not the whole batch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String accessId = "";
                String accesskey = "";
                String scurityToken = "";
                String bucket = "";
                String endpoint = "";
                try {
                    // Credentials, endpoint and bucket come from the "result" object of the token
                    // JSON. If parsing throws, the empty strings above are passed to the client
                    // unchanged.
                    BaseJSONObject tokenJson = new BaseJSONObject(token).optBaseJSONObject("result");
                    accessId = tokenJson.optString("ak");
                    accesskey = tokenJson.optString("sk");
                    scurityToken = tokenJson.optString("token");
                    endpoint = tokenJson.optString("endpoint");
                    // 存储空间名称
                    bucket = tokenJson.optString("bucket");
                } catch (JSONException e) {
                    System.err.println(e.getMessage());
                }

                // Builds STS temporary credentials from the key ID, secret and session token read
                // above.
                OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(accessId,
                        accesskey, scurityToken);
                // 配置类参数
                ClientConfiguration conf = new ClientConfiguration();
                // 连接超时15秒
                conf.setConnectionTimeout(15 * 1000);
                // socket超时15秒
                conf.setSocketTimeout(15 * 1000);
                // 最大并发请求数5个
                conf.setMaxConcurrentRequest(5);
                // 失败后最大重试次数2次
                conf.setMaxErrorRetry(2);
                // 创建OSSClient实例
                OSSClient ossClient = new OSSClient(context, endpoint, provider, conf);

                // The face's URL is used directly as the object key inside the bucket.
                GetObjectRequest get = new GetObjectRequest(bucket, path);
                get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
                    @Override
                    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                        Logger.i(TAG, "ossDownloadFaceNV21-下载进度:currentSize: " + currentSize + " totalSize: " + totalSize);
                    }
                });
                // The request is asynchronous, so the callbacks run on an SDK thread, and this
                // worker thread ends once the request is queued.
                ossClient.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        Logger.i(TAG, "ossDownloadFaceNV21-下载成功:RequestId:" + result.getRequestId());
                        byte[] byteArry = null;
                        try {
                            // Reads the whole object into memory in 4 KB chunks before decoding,
                            // since both branches below need a complete byte array.
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buff = new byte[1024 * 4];
                            int rc = 0;
                            while ((rc = result.getObjectContent().read(buff, 0, 1024 * 4)) != -1) {
                                out.write(buff, 0, rc);
                            }
                            byteArry = out.toByteArray();
                            Bitmap bmp = null;
                            // When fcr is not 1, the bytes are treated as an encoded picture,
                            // decoded, and centre-square scaled to 360 by FileUtil.
                            if (cameraInfo.getFcr() != 1) {
                                //普通分辨率加载老图
                                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArry, 0, byteArry.length);
                                bmp = FileUtil.centerSquareScaleBitmap(bitmap, 360);
                            } else {
                                // 345600 is 640 × 360 × 3 / 2, the byte count of a 640×360 frame
                                // with 4:2:0 chroma. The raw object is read as NV21 of that size.
                                byte[] nv21 = new byte[345600];
                                yuv.NV21toYUV420(byteArry, nv21, 640, 360);
                                // 194400 is 360 × 360 × 3 / 2, the byte count of the 360×360
                                // cropped frame.
                                byte[] intputdata = new byte[194400];
                                // 140 equals (640 − 360) / 2, the margin that centres a 360-wide
                                // window in the 640-wide frame, leaving 140 columns on each side.
                                yuv.cropYUV(nv21, 640, 360, intputdata, 360, 360, 140, 0);
                                byte[] yuvData = new byte[intputdata.length];
                                // Converted back to NV21, because YuvImage is built with
                                // ImageFormat.NV21 and needs that byte order for JPEG compression.
                                yuv.yuvI420ToNV21(intputdata, yuvData, 360, 360);
                                YuvImage yuvimage = new YuvImage(yuvData, ImageFormat.NV21, 360, 360, null);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                yuvimage.compressToJpeg(new Rect(0, 0, yuvimage.getWidth(), yuvimage.getHeight()), 100, baos);// JPG图片的质量[0-100],100最高
                                byte[] rawImage = baos.toByteArray();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // The frame goes through JPEG so BitmapFactory can decode it into
                                // a Bitmap. get() is called right after, while the bitmap is still
                                // strongly reachable.
                                SoftReference softRef = new SoftReference(BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options));
                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                bmp = (Bitmap) softRef.get();
                            }
                            // Only the first FaceInfo whose URL equals the downloaded path gets
                            // the bitmap. A later face with the same URL stays without one, and a
                            // path with no match posts no refresh.
                            for (int i = 0; i < faceList.size(); i++) {
                                if (path.equals(faceList.get(i).getFaceUrl())) {
                                    faceList.get(i).setBitmap(bmp);
                                    Message msg = Message.obtain();
                                    msg.what = MSG_GET_IMAGE_SUCCESS;
                                    handler.sendMessage(msg);
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientExcepion,
                                          ServiceException serviceException) {
                        // The SDK may pass either exception, or both, so each is checked and
                        // logged on its own.
                        if (clientExcepion != null) {
                            Logger.i(TAG, "ossDownloadFaceNV21-下载失败：本地异常，如网络异常等，" + clientExcepion.getMessage());
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            Logger.i(TAG, "ossDownloadFaceNv21-下载失败：服务异常，" + serviceException.getErrorCode());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Follows the same flow as getOssToken, except that the token request takes no device ID. The
     * handler later sends these messages to the S3 download because the cloud type is 2.
     */
    public void getS3Token(ArrayList<FaceInfo> faceList) {
        FenrofenUser.getInstance().getS3Token(new IStringResultCallback() {
            @Override
            public void onSuccess(String token) {
                // A token that arrives after the view closes starts no download.
                if (view.isViewClose()) return;
                Logger.i(TAG, "getFaceS3Token成功");
                // 通过下载获取的人脸图片的签名下载对应的人脸图片
                for (int i = 0; i < faceList.size(); i++) {
                    // 根据签名文件名下载
                    String path = faceList.get(i).getFaceUrl();
                    // Faces with a null or empty URL are skipped, the same as on the OSS path.
                    if (path != null && !path.equals("")) {
                        File file = new File(FenrofenApplication.getInstance().getCacheDir() + File.separator
                                + faceList.get(i).getFaceID() + ".jpg");
                        try {
                            // A SecurityException from exists() is swallowed, and the face is then
                            // queued for download.
                            if (file.exists()) continue;
                        } catch (Exception e) {
                            // 不存在则继续下载
                        }
                        Message msg = Message.obtain();
                        msg.what = MSG_GET_OSS_SUCCESS;
                        HashMap<Integer, String> map = new HashMap<>();
                        map.put(1, token);
                        map.put(2, path);
                        msg.obj = map;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                // Only logged; no retry follows, and the faces stay without pictures.
                Logger.i(TAG, "getFaceS3Token失败：" + error);
            }
        });
    }

    //下载人脸S3
    private void configS3DataAndDownload(String token, String objectKey) {
        // Runs on the handler's thread itself, with no extra thread. The token JSON uses the same
        // "result" object as OSS, plus a "region" key.
        String access = "";
        String sk = "";
        String regin = "";
        String bucketName = "";
        String tempKey = "";
        String endPoint = "";
        try {
            BaseJSONObject tokenJson = new BaseJSONObject(token).optBaseJSONObject("result");
            endPoint = tokenJson.optString("endpoint");
            regin = tokenJson.optString("region");
            sk = tokenJson.optString("sk");
            bucketName = tokenJson.optString("bucket");
            access = tokenJson.optString("ak");
            tempKey = tokenJson.optString("token");
        } catch (JSONException e) {
            // On a parse error the empty strings above go into the credentials, region and
            // endpoint unchanged.
            System.err.println(e.getMessage());
        }
        AWSCredentials sessionCredentials
                = new BasicSessionCredentials(access, sk, tempKey);
        // This is the AWS ClientConfiguration, written with its full name because the OSS class of
        // the same simple name is imported.
        com.amazonaws.ClientConfiguration conf = new com.amazonaws.ClientConfiguration();
        // 连接超时15秒
        conf.setConnectionTimeout(15 * 1000);
        // socket超时15秒
        conf.setSocketTimeout(15 * 1000);
        // 最大连接数5个
        conf.setMaxConnections(5);
        // 失败后最大重试次数2次
        conf.setMaxErrorRetry(2);
        // The client is created with the region named in the token, and setEndpoint then points it
        // at the endpoint from the same token.
        AmazonS3 amazonS3 = new AmazonS3Client(sessionCredentials, Region.getRegion(regin), conf);
        amazonS3.setEndpoint(endPoint);
        // Built with the application context, so the transfer does not hold a reference to an
        // activity context.
        TransferUtility transferUtility = TransferUtility.builder().context(context.getApplicationContext()).s3Client(amazonS3).build();
        File file = null;
        try {
            // The download goes into a temp file in the default temp directory with prefix "temp"
            // and suffix "yuv". The COMPLETED, FAILED and onError paths below each delete it.
            file = File.createTempFile("temp", "yuv");
            // An effectively final copy, so the anonymous listener can capture the file.
            final File finalTempFile = file;
            TransferObserver transferObserver = transferUtility.download(bucketName, objectKey, file);
            transferObserver.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only COMPLETED and FAILED are handled here; every other transfer state falls
                    // through with no action.
                    switch (state) {
                        case COMPLETED:
                            Logger.i("tag", "S3DownloadFaceImage-下载成功 objectKey:" + objectKey);
                            // A view that closes before completion stops decoding here, before the
                            // stream is opened.
                            if (handler == null || view.isViewClose()) {
                                return;
                            }
                            FileInputStream fis = null;
                            try {
                                // From here on, the decoding and matching follow the OSS success
                                // path exactly, except that the bytes come from the temp file.
                                fis = new FileInputStream(finalTempFile);
                                ByteArrayOutputStream out = new ByteArrayOutputStream();
                                byte[] buff = new byte[1024 * 4];
                                int rc = 0;
                                while ((rc = fis.read(buff, 0, 1024 * 4)) != -1) {
                                    out.write(buff, 0, rc);
                                }
                                byte[] byteArry = out.toByteArray();
                                Bitmap bmp = null;
                                if (cameraInfo.getFcr() != 1) {
                                    //普通分辨率加载老图
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArry, 0, byteArry.length);
                                    bmp = FileUtil.centerSquareScaleBitmap(bitmap, 360);
                                } else {
                                    // The same 640×360 to 360×360 centre crop as the OSS branch:
                                    // 345600 and 194400 are the two 4:2:0 frame sizes.
                                    byte[] nv21 = new byte[345600];
                                    yuv.NV21toYUV420(byteArry, nv21, 640, 360);
                                    byte[] intputdata = new byte[194400];
                                    yuv.cropYUV(nv21, 640, 360, intputdata, 360, 360, 140, 0);
                                    byte[] yuvData = new byte[intputdata.length];
                                    yuv.yuvI420ToNV21(intputdata, yuvData, 360, 360);
                                    YuvImage yuvimage = new YuvImage(yuvData, ImageFormat.NV21, 360, 360, null);
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    yuvimage.compressToJpeg(new Rect(0, 0, yuvimage.getWidth(), yuvimage.getHeight()), 100, baos);// JPG图片的质量[0-100],100最高
                                    byte[] rawImage = baos.toByteArray();
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    SoftReference softRef = new SoftReference(BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options));
                                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                                    bmp = (Bitmap) softRef.get();
                                }
                                for (int i = 0; i < faceList.size(); i++) {
                                    // Matches on the object key, which is the face URL passed
                                    // through the handler message.
                                    if (objectKey.equals(faceList.get(i).getFaceUrl())) {
                                        faceList.get(i).setBitmap(bmp);
                                        Message msg = Message.obtain();
                                        msg.what = MSG_GET_IMAGE_SUCCESS;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (fis != null) {
                                    try {
                                        fis.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (finalTempFile.exists()) {
                                    finalTempFile.delete();
                                }
                            }
                            break;
                        case FAILED:
                            Logger.i("tag", "S3DownloadFaceImage-下载失败 objectKey:" + objectKey);
                            // A failed transfer removes its temp file, and the face keeps no
                            // bitmap.
                            if (finalTempFile.exists()) {
                                finalTempFile.delete();
                            }
                            break;
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    Logger.i("tag", "S3UploadFaceImage-下载进度 objectKey:" + objectKey + " bytesCurrent:" + bytesCurrent + " bytesTotal:" + bytesTotal);
                }

                @Override
                public void onError(int id, Exception ex) {
                    Logger.i("tag", "S3UploadFaceImage-下载错误 objectKey:" + objectKey + " " + ex.getMessage());
                    // An error callback also removes the temp file; the log tag says upload, but
                    // this is the download listener.
                    if (finalTempFile.exists()) {
                        finalTempFile.delete();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // If createTempFile throws, file is still null; the check covers a failure that comes
            // after the file was created.
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    public void changeName(final String faceID, final String oldName, final String newName) {
        // Offline reports the failure to the view twice, as a rename failure and as a network
        // error, and sends no request.
        if (!NetUtil.isConnected(context)) {
            view.changeNameFail();
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        Logger.i(TAG, "修改昵称-faceID:" + faceID);
        Logger.i(TAG, "修改昵称-旧昵称:" + oldName);
        Logger.i(TAG, "修改昵称-新昵称:" + newName);
        // Only the server name is updated here. faceList keeps the old name, and the view is told
        // the result through changeNameSuccess or changeNameFail.
        FenrofenUser.getInstance().updateFaceName(cameraInfo.getDeviceID(), faceID, newName, new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "修改昵称成功...");

                view.changeNameSuccess();

                Map<String, String> map = new HashMap<>();
                map.put("faceID", faceID);
                map.put("userName", newName);
                // Success is recorded with the fixed result code "1001"; the error branch records
                // the SDK's code instead.
                map.put("resultcode", "1001");
                StatInterface.getInstance().addData(map, "050102");
            }

            @Override
            public void onError(int code, String error) {
                Logger.i(TAG, "修改昵称失败..." + code + " " + error);
                view.changeNameFail();

                Map<String, String> map = new HashMap<>();
                map.put("faceID", faceID);
                map.put("userName", newName);
                map.put("resultcode", code + "");
                StatInterface.getInstance().addData(map, "050102");
            }
        });
    }

    public void deleteFace() {
        // Offline reports a delete failure plus a network error, and sends no request.
        if (!NetUtil.isConnected(context)) {
            view.deleteFaceFail();
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        final ArrayList<String> deleteFaceList = new ArrayList<>();
        // Walks from the end, so the IDs come out in reverse list order. For example, selected
        // faces A and C in [A, B, C] give [C, A]. Nothing is removed from faceList here, and an
        // empty selection still sends an empty list.
        for (int i = faceList.size() - 1; i >= 0; i--) {
            if (faceList.get(i).isSelect()) {
                deleteFaceList.add(faceList.get(i).getFaceID());
            }
        }
        Logger.i(TAG, "删除人脸FaceList:" + deleteFaceList.toString());
        FenrofenUser.getInstance().removeFace(cameraInfo.getDeviceID(), deleteFaceList, new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "删除人脸成功...");
                // When fcr is 1, success reaches the view only after notifyDeviceFaceDelete also
                // succeeds. Otherwise success is reported at once.
                if (cameraInfo.getFcr() != 1) {
                    view.deleteFaceSuccess();
                } else {
                    // Sends the same IDs as an array, and targets the camera's serial number
                    // rather than its device ID.
                    notifyDeviceFaceDelete(deleteFaceList.toArray(new String[deleteFaceList.size()]));
                }
                Map<String, String> map = new HashMap<>();
                map.put("faceList", deleteFaceList.toString());
                map.put("resultcode", "1001");
                // The statistic is logged before the device sync finishes, so it records the
                // server result even if the sync later fails.
                StatInterface.getInstance().addData(map, "050102");
            }

            @Override
            public void onError(int code, String error) {
                Logger.i(TAG, "删除人脸失败...");
                view.deleteFaceFail();
                Map<String, String> map = new HashMap<>();
                map.put("faceList", deleteFaceList.toString());
                map.put("resultcode", code + "");
                StatInterface.getInstance().addData(map, "050102");
            }
        });
    }

    /**
     * 同步删除的人脸信息到设备端
     *
     * @param faceIDs 人脸的id集合
     */
    void notifyDeviceFaceDelete(String[] faceIDs) {
        // 然后调用删除摄像机人脸接口
        FenrofenUser.getInstance().refreshFaceList(cameraInfo.getSnNum(), faceIDs, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                // The device sync reports to the view only while the view is open, so a late
                // callback after closing is ignored.
                if (!view.isViewClose()) {
                    Logger.i(TAG, "notifyDeviceFaceDelete成功");
                    view.deleteFaceSuccess();
                }
            }

            @Override
            public void onError(int i, String s) {
                if (!view.isViewClose()) {
                    Logger.i(TAG, "notifyDeviceFaceDelete失败：" + s);
                    // A failed device sync reports a delete failure, even though the server-side
                    // removeFace call had already succeeded.
                    view.deleteFaceFail();
                }
            }
        });
    }
}
