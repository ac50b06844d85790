/*
 * Uploads chat files and fetches chat pictures and first video frames through one small Storage
 * wrapper that hides which object storage service is used. Each public method passes its work to
 * withStorage, which requests a token for the chosen service, builds a Storage client from it and
 * runs the work on a new thread. Web addresses skip the token step and are read directly. Token
 * errors and exceptions thrown while parsing, building the client or doing the work all end in the
 * caller's onFailed.
 */
package com.dormelin.weeye.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.S3Object;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IDownloadCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.service.CommonData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

/**
 * The files of customer-service chats, kept in the cloud's object storage: Aliyun OSS or Amazon S3. Each call asks
 * the cloud for a storage token ({"result": {"ak", "sk", "token", "endpoint", "bucket", "region"}}) and works with
 * the endpoint and bucket it names. Callbacks come on a background thread.
 */
public class OssUtils {

    public enum OssType {ALI, AWS}

    public enum OssInterfaceType {
        CustomerService("common/customerService/");

        final String folder;

        OssInterfaceType(String folder) {
            this.folder = folder;
        }
    }

    /**
     * Lifetime of the presigned addresses made by Storage.url; the S3 branch turns it into a date
     * 3,600,000 ms from now.
     */
    private static final long URL_VALIDITY_SECONDS = 3600;

    /** The storage key of a file sent in a chat: folder/userID/time_name. */
    public static String getCustomerOssObjectName(OssInterfaceType type, String path) {
        // With nobody logged in the key uses user ID 0; the millisecond time before the file's own
        // name keeps repeated uploads of one file apart, e.g. user 42 and /x/a.jpg give
        // common/customerService/42/<millis>_a.jpg.
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        long userID = userInfo == null ? 0 : userInfo.getUserID();
        return type.folder + userID + "/" + System.currentTimeMillis() + "_" + new File(path).getName();
    }

    public static void upLoadCustomerOss(OssType type, File file, String objectName, IBaseModelCallback<String> callback) {
        // onSuccess receives the storage key that was passed in, not an address; put throws when
        // the upload fails, and run turns that into onFailed.
        withStorage(type, callback::onFailed, storage -> {
            storage.put(objectName, file);
            callback.onSuccess(objectName);
        });
    }

    /** Saves a chat picture (a storage key, or a web address) in the cache and hands on its path. */
    public static void downloadOssImage(OssType type, String url, IDownloadCallback callback) {
        // A web address needs no token, so type becomes null and the work gets no Storage;
        // anything else is taken as a key in the chosen service.
        withStorage(url.startsWith("http") ? null : type, callback::onFailed, storage -> {
            File dir = new File(context().getCacheDir(), "customer");
            dir.mkdirs();
            // The cache file takes the part after the last "/", e.g. a/b/c.jpg becomes
            // customer/c.jpg, and a later picture with that name replaces it.
            File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
            // A one-element array lets Storage.get report the content length alongside the stream;
            // it stays 0 for web addresses, which therefore get no progress calls.
            long[] length = new long[1];
            try (InputStream in = storage == null ? new URL(url).openStream() : storage.get(url, length);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length[0] > 0) {
                        // Progress is the percentage of bytes written: 4096 of 16384 gives 25;
                        // done is a long, so the product by 100 cannot overflow on large files.
                        callback.onProgress((int) (done * 100 / length[0]));
                    }
                }
            }
            callback.onFinish(file.getAbsolutePath());
        });
    }

    /** Saves the first frame of a chat video (a storage key, or a web address) and hands on its path. */
    public static void downloadVideoFirstFrame(OssType type, String url, IBaseModelCallback<String> callback) {
        withStorage(url.startsWith("http") ? null : type, callback::onFailed, storage -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap frame;
            try {
                // A stored object is read through a presigned address so the retriever can fetch
                // it over the network; the header map picks the setDataSource overload that takes
                // an address.
                retriever.setDataSource(storage == null ? url : storage.url(url), new HashMap<>());
                frame = retriever.getFrameAtTime();
            } finally {
                // The retriever is released even when the source cannot be opened; that exception
                // still reaches run and so onFailed.
                retriever.release();
            }
            // A missing frame is reported as code -1 instead of writing an empty picture.
            if (frame == null) {
                callback.onFailed(-1, "no frame in " + url);
                return;
            }
            File file = new File(FileUtil.getCustomerFirstFrameCache(context()), System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            callback.onSuccess(file.getAbsolutePath());
        });
    }

    private static Context context() {
        return CommonData.applicationContext;
    }

    private interface Failure {
        void onFailed(int errorCode, String errorMsg);
    }

    private interface Work {
        void run(Storage storage) throws Exception;
    }

    /** Runs the work on a background thread with a storage client (none when type is null), reporting failures. */
    private static void withStorage(OssType type, Failure callback, Work work) {
        // Web addresses start their work on a new thread at once, with no token request.
        if (type == null) {
            run(null, callback, work);
            return;
        }
        IStringResultCallback answer = new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The token fields sit under "result"; a malformed answer makes parsing or the
                    // Storage constructor throw, reported as -1 before any thread starts.
                    BaseJSONObject token = new BaseJSONObject(result).optBaseJSONObject("result");
                    run(new Storage(type, token), callback, work);
                } catch (Exception e) {
                    callback.onFailed(-1, e.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        };
        // Any type other than ALI, that is AWS, asks for an S3 token instead.
        if (type == OssType.ALI) {
            FenrofenUser.getInstance().getCloudResourceOssToken(answer);
        } else {
            FenrofenUser.getInstance().getS3Token(answer);
        }
    }

    private static void run(Storage storage, Failure callback, Work work) {
        new Thread(() -> {
            try {
                work.run(storage);
            } catch (Exception e) {
                // String.valueOf keeps the message non-null: an exception without one is reported
                // as "null".
                callback.onFailed(-1, String.valueOf(e.getMessage()));
            }
        }).start();
    }

    /**
     * Holds one client, OSS or S3 as the type chose; put, get and url test oss for null to decide
     * which one to call.
     */
    private static class Storage {
        private final String bucket;
        private OSSClient oss;
        private AmazonS3Client s3;

        Storage(OssType type, BaseJSONObject token) {
            bucket = token.optString("bucket");
            String endpoint = token.optString("endpoint");
            if (type == OssType.ALI) {
                ClientConfiguration conf = new ClientConfiguration();
                // Both clients get 15-second connect and read timeouts and two retries.
                conf.setConnectionTimeout(15 * 1000);
                conf.setSocketTimeout(15 * 1000);
                conf.setMaxErrorRetry(2);
                oss = new OSSClient(context(), endpoint, new OSSStsTokenCredentialProvider(token.optString("ak"),
                        token.optString("sk"), token.optString("token")), conf);
            } else {
                com.amazonaws.ClientConfiguration conf = new com.amazonaws.ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000);
                conf.setSocketTimeout(15 * 1000);
                conf.setMaxErrorRetry(2);
                s3 = new AmazonS3Client(new BasicSessionCredentials(token.optString("ak"), token.optString("sk"),
                        token.optString("token")), conf);
                String regionName = token.optString("region");
                // An empty region name leaves the client's default region in place.
                Region region = regionName.isEmpty() ? null : Region.getRegion(regionName);
                if (region != null) {
                    s3.setRegion(region);
                }
                s3.setEndpoint(endpoint);
            }
        }

        void put(String key, File file) throws Exception {
            if (oss != null) {
                oss.putObject(new PutObjectRequest(bucket, key, file.getAbsolutePath()));
            } else {
                s3.putObject(bucket, key, file);
            }
        }

        /** The object's content; its length goes into length[0]. */
        InputStream get(String key, long[] length) throws Exception {
            if (oss != null) {
                GetObjectResult result = oss.getObject(new GetObjectRequest(bucket, key));
                // The length comes from the response; a value of 0 or less turns off progress
                // reports in downloadOssImage.
                length[0] = result.getContentLength();
                return result.getObjectContent();
            }
            S3Object object = s3.getObject(bucket, key);
            length[0] = object.getObjectMetadata().getContentLength();
            return object.getObjectContent();
        }

        /** An address that reads the object for the next hour. */
        String url(String key) throws Exception {
            if (oss != null) {
                // OSS takes the lifetime in seconds and S3 an expiry date, so both addresses stay
                // valid for one hour from now.
                return oss.presignConstrainedObjectURL(bucket, key, URL_VALIDITY_SECONDS);
            }
            return s3.generatePresignedUrl(bucket, key, new Date(System.currentTimeMillis() + URL_VALIDITY_SECONDS * 1000))
                    .toString();
        }
    }
}
