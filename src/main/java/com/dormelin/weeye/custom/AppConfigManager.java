/*
 * Fetches the app's remote settings from two sources, stores them in local preferences and config
 * storage, and downloads newer translation files from object storage when needed. It can also push
 * local user and status fields back to the same user-config store. getConfigurations zips a
 * cloud-config request with an IoT user-config request, so its handler runs only after both have
 * answered. Each source answers with an empty string on failure, so one failed source does not
 * block the other. The handler compares translation versions read before and after the config
 * updates to decide whether downloadResources should get a storage token and start downloads on a
 * worker thread.
 */
package com.dormelin.weeye.custom;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.fenrofen.cloudconfig.AppCloudConfig;
import com.fenrofen.cloudconfig.ConfigUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IGetUserConfigCallback;
import com.fenrofen.sdk.callback.ISetUserConfigCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.FenrofenIotManager;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.MainActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AppConfigManager {
    final String TAG = getClass().getSimpleName();

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AppConfigManager instance;
    private Context getContext() {
        return FenrofenApplication.getInstance();
    }
    private Disposable getConfigurationsDisposable;
    /**
     * Replaced on every getConfigurations call; the asynchronous language downloads report to
     * whichever callback is stored when they finish, which may belong to a later call.
     */
    private AppConfigCallback appConfigCallback;

    /**
     * onSuccess or onFailed fires once per getConfigurations run; downloadLanguageComplete fires
     * once for each translation file that downloads, and can arrive after onSuccess.
     */
    public interface AppConfigCallback {
        void onSuccess();
        void onFailed();
        void downloadLanguageComplete();
    }

    /**
     * The whole method is synchronized, so at most one instance is ever created even when several
     * threads call it at once.
     */
    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance  = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Applies both config sources and may start resource downloads; the returned subscription is
     * kept in getConfigurationsDisposable.
     */
    public void getConfigurations(AppConfigCallback appConfigCallback) {
        this.appConfigCallback = appConfigCallback;
        // zip pairs the first value of each source into a two-element array: index 0 is the cloud
        // config and index 1 is the IoT config. subscribeOn runs both requests from the io
        // scheduler, and observeOn delivers the handler on the main thread.
        getConfigurationsDisposable =
                Observable.zip(getCloudConfigurationObservable(), getIotConfigurationObservable(), (s, s1) -> new String[]{s, s1})
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((result -> {
                    // Both local versions are read before updateCloudConfig or updateIotConfig
                    // run, so they hold the pre-update values the later comparisons need.
                    int localCloudLanguageVersion = ConfigUtils.getInstance().getCloudTranslateVersion(getContext());
                    int localIotLanguageVersion = ConfigUtils.getInstance().getIotTranslateVersion(getContext());

                    boolean isLanguageNeedDownload = false;
                    Map<String, String> downloadImageList = new HashMap<>();
                    // With no cloud config, the 12-hour format preference is reset to off rather
                    // than left unchanged.
                    if (TextUtils.isEmpty(result[0])) {
                        PreferenceUtils.getInstance().setOpen12HourFormat(0);
                    } else {
                        try {
                            BaseJSONObject globalConfigObject = new BaseJSONObject(result[0]);
                            BaseJSONObject objects = globalConfigObject.optBaseJSONObject("result");
                            if (objects.has("timeType")) {
                                String timeType = objects.optString("timeType");
                                // Only the exact string "12" turns the 12-hour format on; any
                                // other value, such as "24", stores 0.
                                PreferenceUtils.getInstance().setOpen12HourFormat(timeType.equals("12") ? 1 : 0);
                            }
                            if (objects.has("pushRingSwitch")) {
                                int pushRingSwitch = objects.optInt("pushRingSwitch");
                                PreferenceUtils.getInstance().setOpenCallRing(pushRingSwitch == 1);
                            }
                            // A missing or empty appCloudConfig field leaves the stored cloud
                            // config untouched.
                            String cloudConfig = objects.optString("appCloudConfig");
                            if (!TextUtils.isEmpty(cloudConfig)) {
                                ConfigUtils.getInstance().updateCloudConfig(getContext(), cloudConfig);

                            }
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The new versions are read only after the IoT config has been saved, and also
                    // after any cloud config update made above.
                    if (!TextUtils.isEmpty(result[1])) {
                        ConfigUtils.getInstance().updateIotConfig(getContext(), result[1]);

                        int newCloudLanguageVersion = ConfigUtils.getInstance().getCloudTranslateVersion(getContext());
                        int newIotLanguageVersion = ConfigUtils.getInstance().getIotTranslateVersion(getContext());

                        Logger.i(TAG, "--->localIotLanguageVersion" + localIotLanguageVersion + " -- newIotLanguageVersion: "+newIotLanguageVersion);
                        // A positive IoT version takes priority. For example, with a local IoT
                        // version of 3 and a new one of 5, a download is needed; with a new one of
                        // 3, it is not. The cloud version is then ignored.
                        if (newIotLanguageVersion > 0) {
                            //优先使用iot的语言包版本
                            if (newIotLanguageVersion > localIotLanguageVersion) {
                                isLanguageNeedDownload = true;
                            }
                        } else {
                            // The cloud version counts only while no IoT version has ever been
                            // stored locally. For example, with local IoT 0, local cloud 2 and new
                            // cloud 4, a download is needed. If the local IoT version is 1 or
                            // more, nothing is downloaded from this branch.
                            if (localIotLanguageVersion < 1) {
                                if (newCloudLanguageVersion > localCloudLanguageVersion) {
                                    isLanguageNeedDownload = true;
                                }
                            }
                        }
                    } else {
                        // Without IoT config, the cloud version is compared directly. It can still
                        // have changed here through updateCloudConfig above.
                        if (localIotLanguageVersion < 1) {
                            if (ConfigUtils.getInstance().getCloudTranslateVersion(getContext()) > localCloudLanguageVersion) {
                                isLanguageNeedDownload = true;
                            }
                        }
                    }

                    // A flag left from an earlier failed or unfinished download forces a new
                    // attempt even when no version changed.
                    if (ConfigUtils.getInstance().getHasInCompleteTranslate(getContext())) {
                        isLanguageNeedDownload = true;
                    }
                    // The flag is set before downloading starts; only a successful file download
                    // clears it, so a run that never finishes is retried next time.
                    if (isLanguageNeedDownload) {
                        //下载失败时下次联网再刷新
                        ConfigUtils.getInstance().setHasInCompleteTranslate(getContext(), true);
                    }

                    boolean hasBlobImage = (downloadImageList.size() > 0) ;
                    Logger.i(TAG, "--->AppConfig--Download--Language: "+ isLanguageNeedDownload +",Image: "+hasBlobImage);
                    // downloadImageList is local to this handler and nothing above adds to it, so
                    // hasBlobImage depends only on that map.
                    if (isLanguageNeedDownload || hasBlobImage) {
                        downloadResources(isLanguageNeedDownload, hasBlobImage, downloadImageList);
                    }
                    // onSuccess is reported whether or not downloads started, and before any of
                    // them finish.
                    this.appConfigCallback.onSuccess();
                }), throwable -> {
                    Logger.i(TAG, "--->AppConfig--getConfigurations--Failed: " + throwable.getMessage());
                    this.appConfigCallback.onFailed();
                });

    }

    /**
     * Emits the raw cloud-config response, or an empty string on error. It never completes, so zip
     * uses only its first value.
     */
    private Observable<String> getCloudConfigurationObservable() {
        return Observable.create(emitter -> {
            // The locally stored config version is sent with the request; how the server uses it
            // is not visible here.
            int version = CustomUiManager.getCloudConfigVersion(getContext());
            Logger.i("tag", "--->AppConfig--getCloudConfig-version"+version);
            FenrofenUser.getInstance().getConfigurations(version, new IStringResultCallback() {
                @Override
                public void onError(int i, String s) {
                    Logger.i(TAG, "--->AppConfig--getCloudConfig--Failed: "+i+","+s);
                    emitter.onNext("");
                }

                @Override
                public void onSuccess(String s) {
                    Logger.i(TAG, "--->AppConfig--getCloudConfig: "+s);
                    emitter.onNext(s);
                }
            });
        });
    }

    /**
     * Emits the IoT user config's "1000" section as a JSON string, or an empty string when that
     * key is missing, the JSON is invalid, or the request fails.
     */
    private Observable<String> getIotConfigurationObservable() {
        return Observable.create(emitter -> {
            // If getting the user ID throws, the exception goes through Observable.create to the
            // error path and ends in onFailed.
            FenrofenIotManager.getInstance().getUserConfig(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()), null, new IGetUserConfigCallback() {
                @Override
                public void onSuccess(String user_config_json) {
                    // the user config carries the user token, so its content is not logged
                    Logger.i(TAG, "--->AppConfig--getIotConfig");
                    try {
                        BaseJSONObject object = new BaseJSONObject(user_config_json);
                        // This is the same "1000" key that uploadLocalToIot writes, so a value
                        // uploaded there is read back here.
                        if (object.has("1000")) {
                            emitter.onNext(object.optJSONObject("1000").toString());
                        } else {
                            emitter.onNext("");
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        emitter.onNext("");
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    Logger.i(TAG, "--->AppConfig--getIotConfig--Failed: "+i+","+s);
                    emitter.onNext("");
                }
            });
        });

    }

    /**
     * First requests a temporary storage token. If that request fails, the failure is only logged
     * and no download starts; the incomplete-translate flag stays set for the next run.
     */
    private void downloadResources(boolean isLanguageNeedDownload, boolean isImageNeedDownload, Map<String, String> images) {
        FenrofenUser.getInstance().getCloudResourceOssToken(new IStringResultCallback() {
            @Override
            public void onError(int i, String errMsg) {
                Logger.i(TAG, "--->AppConfig--getCloudResourceOssToken--Failed: "+i+","+errMsg);
            }

            @Override
            public void onSuccess(String s) {
                Logger.i(TAG, "--->AppConfig--getCloudResourceOssToken");
                // The client is built and the downloads are started on a new plain thread, not on
                // the thread that delivers the token callback.
                new Thread(() -> {
                    String AK = "";
                    String SK = "";
                    String ST = "";
                    String endPoint = "";
                    String bucketName = "";
                    // If parsing fails, the credentials, endpoint and bucket stay empty strings
                    // and the client is still built with them; the downloads then fail and report
                    // through their failure callbacks.
                    try {
                        BaseJSONObject jsonObject = new BaseJSONObject(s);
                        BaseJSONObject object = jsonObject.optBaseJSONObject("result");
                        AK = object.optString("ak");
                        SK = object.optString("sk");
                        ST = object.optString("token");
                        endPoint = object.optString("endpoint");
                        bucketName = object.optString("bucket");

                    } catch (JSONException e) {
                        System.err.println(e.getMessage());
                    }

                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider( AK,  SK,  ST);
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(1000 * 15); // 连接超时，15秒
                    conf.setSocketTimeout(1000 * 15); // socket超时，15秒
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
                    OSSClient oss = new OSSClient(getContext(), endPoint, credentialProvider, conf);
                    if (isLanguageNeedDownload) {
                        downloadLanguageFile(oss, bucketName);
                    }
                    if (isImageNeedDownload) {
                        downloadImage(oss, bucketName, images);
                    }
                }).start();
            }
        });
    }

    /**
     * Starts one asynchronous download per supported language. Each result is handled separately,
     * so files can finish in any order and some can succeed while others fail.
     */
    private void downloadLanguageFile(OSSClient oss, String bucketName) {

        // Language tags as they appear as keys in the cloud config's translate map.
        String[] languages = {"en","de","es","fr","it","ja","ko","nl","pl","pt-PT","pt-BR","ru","zh-Hans","zh-Hant-TW"};
        final HashMap<String, AppCloudConfig.App.TranslateMode.TranslateUrl> translate = ConfigUtils.getInstance().getCloudConfig(getContext()).app.translateMode.translate;
        // An empty or missing translate map skips every download, and the incomplete flag stays
        // set from getConfigurations.
        if (translate != null && translate.size() > 0) {

            for (int i = 0; i < languages.length; i++) {
                String language = languages[i];
                // The tag is rewritten to the form used for the default path and for the saved
                // file. For example, "pt-BR" becomes "pt-rBR", giving the default key
                // ".../pt-rBR/pt-rBR.xml".
                if ("pt-PT".equals(language)) language  = "pt";
                if ("pt-BR".equals(language)) language  = "pt-rBR";
                if ("zh-Hans".equals(language)) language  = "zh";
                if ("zh-Hant-TW".equals(language)) language  = "zh-rTW";

                String objectKey = "common/app/config/transDocuments/a/36/"+language+"/"+language+".xml";
                // The lookup uses the original tag (for example "pt-BR"), not the rewritten one.
                // An entry found there replaces the default object key with its andriod path.
                if (translate.get(languages[i]) != null) {
                    objectKey = translate.get(languages[i]).andriod;
                }
                Logger.i(TAG, "--->AppConfig--Download--Language--Start: "+language + ", "+objectKey);
                GetObjectRequest get = new GetObjectRequest(bucketName, objectKey);
                // Final copies are needed because the anonymous callbacks below capture these
                // values, and language and objectKey are reassigned above.
                final String finalObjectKey = objectKey;
                final String finalLanguage = language;
                get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
                    @Override
                    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                        Logger.i(TAG, "--->AppConfig--Download--Language:" +finalObjectKey+"-下载进度:" + "currentSize: " + currentSize + " totalSize: " + totalSize);
                    }
                });
                oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        Logger.i(TAG, "--->AppConfig--Download--Language--Success: "+finalObjectKey + "--RequestId:" + result.getRequestId());
                        // The content is saved under the rewritten tag, so "zh-Hans" is stored as
                        // "zh".
                        ConfigUtils.getInstance().saveTranslateFile(getContext(), result.getObjectContent(), finalLanguage);

                        // Each success clears the flag and each failure sets it, so its final
                        // value depends on which callback finishes last.
                        ConfigUtils.getInstance().setHasInCompleteTranslate(getContext(), false);
                        appConfigCallback.downloadLanguageComplete();
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // Request exception
                        if (clientException != null) {
                            Logger.i(TAG, "--->AppConfig--Download--Language"+finalObjectKey +"-下载失败：本地异常，如网络异常等，"+ clientException.getMessage());
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            Logger.i(TAG, "--->AppConfig--Download--Language"+finalObjectKey +"-下载失败：服务异常，"+ serviceException.getErrorCode());
                        }
                        // Setting the flag makes the next getConfigurations run download the
                        // translations again.
                        ConfigUtils.getInstance().setHasInCompleteTranslate(getContext(), true);
                    }
                });
            }
        }
    }

    /**
     * Downloads each image whose storage key is the map value and saves it under the map key.
     * Failures are only logged and are not retried.
     */
    private void downloadImage(OSSClient oss, String bucketName, Map<String, String> images) {

        for (Map.Entry<String, String> entry : images.entrySet()) {
            String key = entry.getKey();
            String objectKey = entry.getValue();
            GetObjectRequest get = new GetObjectRequest(bucketName, objectKey);
            get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
                @Override
                public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                    Logger.i(TAG, "ossDownloadImage:" +objectKey+"-下载进度:" + "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });
            oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                    Logger.i(TAG, "ossDownloadImage:" +objectKey+"-下载成功:"+ "RequestId:" + result.getRequestId());
                    ConfigUtils.getInstance().saveImage(getContext(), result.getObjectContent(), key);
                }

                @Override
                public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Request exception
                    if (clientException != null) {
                        Logger.i(TAG, "ossDownloadImage"+objectKey +"-下载失败：本地异常，如网络异常等，"+ clientException.getMessage());
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        Logger.i(TAG, "ossDownloadImage"+objectKey +"-下载失败：服务异常，"+ serviceException.getErrorCode());
                    }
                }
            });
        }
    }

    /**
     * Collects user fields and status values into numbered keys and writes them as the user's IoT
     * config. It does nothing until the main activity exists and user info is present.
     */
    public void uploadLocalToIot() {
        if (MainActivity.getInstance() == null )return;
        if (FenrofenUser.getInstance().getUserInfo() == null) return;
        BaseJSONObject object = new BaseJSONObject();
        object.put("1", String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID())); //同步用户id
        object.put("2", FenrofenUser.getInstance().getUserInfo().getUserToken());    //同步用户token
        object.put("3", FenrofenUser.getInstance().getUserInfo().getNickName());
        object.put("4", FenrofenUser.getInstance().getUserInfo().getImageUrl());
        object.put("5", FenrofenUser.getInstance().getUserInfo().getUserAccount());
        object.put("6", FenrofenUser.getInstance().getUserInfo().getCountryCode());
        object.put("7", FenrofenUser.getInstance().getUserInfo().getLoginType());

        // Status values come from CustomUiManager; the numbered keys are used exactly as given.
        object.put("300", CustomUiManager.getSourceApp(getContext()));
        object.put("304", CustomUiManager.getCurrentPush());
        object.put("308", CustomUiManager.getIotConnectInfo());
        object.put("311", CustomUiManager.getAppOnlineTime());
        object.put("629", CustomUiManager.getCustomUiType(getContext()));
        object.put("909", CustomUiManager.getAliMqttStatus());
        object.put("910", CustomUiManager.getAwsMqttStatus());
        object.put("911", CustomUiManager.getFenrofenMqttStatus());

        BaseJSONObject result = new BaseJSONObject();
        // The fields are wrapped under "1000", the key that getIotConfigurationObservable reads
        // back.
        result.put("1000", object);
        Logger.i(TAG, "--->AppConfig--setUserConfig--start");

        // The outcome is only logged; nothing is retried and no caller is notified.
        FenrofenIotManager.getInstance().setUserConfig(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()), result, new ISetUserConfigCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "--->AppConfig--setUserConfig--Success");
            }

            @Override
            public void onFailed(int i, String s) {
                Logger.i(TAG, "--->AppConfig--setUserConfig--Failed: "+i+","+s);
            }
        });
    }
}
