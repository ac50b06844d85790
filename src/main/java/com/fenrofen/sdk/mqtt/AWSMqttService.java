/*
 * Connects an Android app to an AWS IoT MQTT broker, using Cognito credentials and a client
 * certificate kept in a local keystore. A caller configures an instance through Builder and
 * build(context), then calls initAWSMobileClient. That call initializes AWSMobileClient and, on
 * success, initIoTClient creates the MQTT manager and loads or downloads the keystore. Once the
 * keystore is loaded, canDoConnect is set and the ready listener fires, after which connect,
 * subscribe and publish can use the shared mqttManager. Status, delivery and message callbacks are
 * posted to the UI thread, and mqttStatus tracks the last connection state reported by the
 * manager.
 */
package com.fenrofen.sdk.mqtt;

import android.content.Context;
import android.util.Log;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.iot.AWSIotKeystoreHelper;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.iot.AWSIotClient;
import com.amazonaws.services.iotdata.AWSIotDataClient;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.callback.IDownloadFileCallback;
import com.fenrofen.sdk.utils.SdkUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;

import org.json.JSONException;
import org.json.JSONObject;

public class AWSMqttService {

    private final String TAG = "tag";

    // IoT endpoint
    private static final String CUSTOMER_SPECIFIC_ENDPOINT = "CHANGE_ME";
    // Name of the AWS IoT policy
    private static final String AWS_IOT_POLICY_NAME = "CHANGE_ME";

    // Region of AWS IoT
    private static final Regions MY_REGION = Regions.US_EAST_2;
    /**
     * Static, so it is shared by every instance and each constructor call replaces it; the static
     * deleteAWSKeystore relies on it as well.
     */
    private static Context context;
    AWSIotMqttManager mqttManager;
    String clientId;

    // Keystore holding the client certificate and key
    private static final String KEYSTORE_NAME = "awsiot";
    /**
     * Static keystore settings, assigned only inside initIoTClient, so they stay null until an
     * instance has reached that step.
     */
    static String keystorePath;
    static String keystoreName;
    static String keystorePassword;
    static String certificateId;

    AWSIotClient mIotAndroidClient;
    AWSIotDataClient awsIotDataClient;
    /**
     * Loaded from the keystore file and passed to mqttManager.connect; it stays null until a
     * certificate has been read.
     */
    KeyStore clientKeyStore = null;
    /**
     * Becomes true only after clientKeyStore has loaded without an exception; connect does nothing
     * while it is false.
     */
    private boolean canDoConnect = false;

    private static final String KEYSTORE_PASSWORD = "123456";
    private static final String CERTIFICATE_ID = "1";
    /**
     * Starts as ConnectionLost so that the first connect passes its guard; the status callback and
     * disconnect then keep it current.
     */
    AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus mqttStatus =
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost;
    /**
     * Called once the keystore is loaded and the service can connect, in either the
     * downloaded-keystore or the existing-keystore path.
     */
    interface AWSReadyListener {
        void ready();
    }

    /**
     * Set by connect and read by each subscription's message handler, so messages arriving before
     * any connect call are only logged.
     */
    private MqttCallBack starMQTTCallBack;

    public AWSIotDataClient getAwsIotDataClient() {
        return awsIotDataClient;
    }

    /**
     * Requires initIoTClient to have created mqttManager; before that the call throws, and the
     * catch reports a failure.
     */
    public void publish(String topic, String jsonStr, AWSIotMqttQos qos, AWSPublishCallback awsPublishCallback) {
        try {
            mqttManager.publishString(topic, jsonStr, qos, new AWSIotMqttMessageDeliveryCallback() {
                @Override
                public void statusChanged(MessageDeliveryStatus status, Object userData) {
                    switch (status) {
                        case Success:
                            if (awsPublishCallback != null) {
                                ThreadUtils.runOnUiThread(() -> {
                                    awsPublishCallback.success();
                                });
                            }
                            break;
                        case Fail:
                            if (awsPublishCallback != null) {
                                ThreadUtils.runOnUiThread(() -> {
                                    awsPublishCallback.fail();
                                });
                            }
                            break;
                    }
                }
            }, null);
        } catch (Exception e) {
            Log.e(TAG, "Publish error.", e);
            if (null != awsPublishCallback) {
                // Unlike the delivery-status path, this fail is called directly on the caller's
                // thread, not posted to the UI thread.
                awsPublishCallback.fail();
            }
        }
    }

    // Customer specific IoT endpoint
    private String endpoint = "";

    // Cognito pool ID.
    private String cognitoPoolId = "";

    // Cognito region.
    private String cognitoRegion = "";

    // IoT policy name.
    private String iotPolicyName = "";

    /**
     * These four defaults are always overwritten by the constructor, so the Builder defaults are
     * the ones that take effect (for example, keep-alive 20 and auto-reconnect off).
     */
    private int timeOut = 10;

    private int keepAliveInterval = 60;

    private boolean cleanSession = false;

    private boolean autoReconnect = true;

    private AWSReadyListener awsReadyListener;

    /**
     * Copies every builder setting; iotPolicyName is stored here but no method in this class reads
     * it.
     */
    private AWSMqttService(Builder builder) {
        context = builder.context;
        endpoint = builder.endpoint;
        cognitoPoolId = builder.cognitoPoolId;
        cognitoRegion = builder.cognitoRegion;
        iotPolicyName = builder.iotPolicyName;
        clientId = builder.clientId;
        this.timeOut = builder.timeOut;
        this.keepAliveInterval = builder.keepAliveInterval;
        this.cleanSession = builder.cleanSession;
        this.autoReconnect = builder.autoReconnect;
        this.awsReadyListener = builder.awsReadyListener;
    }

    public interface AWSPublishCallback {
        void success();
        void fail();
    }

    /**
     * Builds an AWSConfiguration in memory with an empty default IdentityManager and a default
     * CognitoIdentity entry holding the pool ID and region. Setup continues asynchronously: only a
     * successful initialize leads to initIoTClient, and an error is just logged.
     */
    public void initAWSMobileClient() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Version", "1.0");
            JSONObject iduJsonObject = new JSONObject();
            JSONObject d = new JSONObject();
            iduJsonObject.put("Default", d);
            jsonObject.put("IdentityManager", iduJsonObject);

            JSONObject cpJsonObject = new JSONObject();
            JSONObject defaultJsonObject = new JSONObject();
            defaultJsonObject.put("PoolId", cognitoPoolId);
            defaultJsonObject.put("Region", cognitoRegion);
            JSONObject cognitoJsonObject = new JSONObject();
            cognitoJsonObject.put("Default", defaultJsonObject);
            cpJsonObject.put("CognitoIdentity", cognitoJsonObject);
            jsonObject.put("CredentialsProvider", cpJsonObject);
        } catch (JSONException e) {
            // A put failure only prints the stack trace, so initialization still runs with
            // whatever parts of the JSON were filled in.
            e.printStackTrace();
        }
        AWSConfiguration awsConfiguration = new AWSConfiguration(jsonObject);
        AWSMobileClient.getInstance().initialize(context, awsConfiguration, new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails userStateDetails) {
                initIoTClient();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "onError: ", e);
            }
        });
    }

    /**
     * Creates the MQTT manager from the builder settings and region-bound IoT clients that use
     * AWSMobileClient as their credentials provider. It then makes sure a certificate keystore
     * exists under the app's external "aws" directory.
     */
    private void initIoTClient() {
        mqttManager = new AWSIotMqttManager(clientId, endpoint);
        mqttManager.setCleanSession(cleanSession);
        mqttManager.setKeepAlive(keepAliveInterval);
        mqttManager.setConnectionStabilityTime(timeOut);
        mqttManager.setAutoReconnect(autoReconnect);
        mIotAndroidClient = new AWSIotClient(AWSMobileClient.getInstance());
        // cognitoRegion must be a region name that Regions.fromName accepts, such as "us-east-2",
        // because the same string configures both the credentials and these clients.
        mIotAndroidClient.setRegion(Region.getRegion(Regions.fromName(cognitoRegion)));
        awsIotDataClient = new AWSIotDataClient(AWSMobileClient.getInstance());
        awsIotDataClient.setRegion(Region.getRegion(Regions.fromName(cognitoRegion)));
        keystorePath = context.getExternalFilesDir("aws").getAbsolutePath();
        keystoreName = KEYSTORE_NAME;
        keystorePassword = KEYSTORE_PASSWORD;
        certificateId = CERTIFICATE_ID;
        try {
            // When no keystore file exists, it is fetched from the SDK API server and loaded
            // inside the download callback, so readiness arrives asynchronously in that case.
            if (!AWSIotKeystoreHelper.isKeystorePresent(keystorePath, keystoreName)) {
                Log.i(TAG, "Keystore " + keystorePath + "/" + keystoreName + " not found.");
                SdkUtils.downloadAWSKeyStore(context, FenrofenSmartSdk.apiServer + "/pps/user/aws/cert", new IDownloadFileCallback() {
                    @Override
                    public void downloadProgress(long progress, long max, float speed, long currentSize) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            // Reads from keystorePath and keystoreName instead of the File handed
                            // to onSuccess, so the download must have written to that location.
                            clientKeyStore = AWSIotKeystoreHelper.getIotKeystore(certificateId, keystorePath, keystoreName,
                                    keystorePassword);

                            // canDoConnect is set before ready() so that a listener can call
                            // connect straight from the ready callback.
                            canDoConnect = true;

                            if (awsReadyListener != null) {
                                awsReadyListener.ready();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "An error occurred retrieving cert/key from keystore.", e);
                        }
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        // A failed download leaves canDoConnect false, and the ready listener
                        // never fires.
                        Log.e(TAG, "Keystore download failed, status " + statusCode + ": " + errorMessage);
                    }
                });
            } else {
                // An existing keystore is used only if it holds the certificate alias; otherwise
                // the service never becomes ready, and the file is not downloaded again.
                if (AWSIotKeystoreHelper.keystoreContainsAlias(certificateId, keystorePath, keystoreName,
                        keystorePassword)) {
                    Log.i(TAG, "Certificate " + certificateId
                            + " found in keystore - using for MQTT.");
                    // load keystore from file into memory to pass on connection
                    clientKeyStore = AWSIotKeystoreHelper.getIotKeystore(certificateId,
                            keystorePath, keystoreName, keystorePassword);
                    canDoConnect = true;
                    if (awsReadyListener != null) {
                        awsReadyListener.ready();
                    }
                } else {
                    Log.i(TAG, "Key/cert " + certificateId + " not found in keystore.");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "An error occurred retrieving cert/key from keystore.", e);
        }
    }

    /**
     * Collects the settings for AWSMqttService; each setter returns the same Builder for chaining,
     * and clientId has no default.
     */
    public static final class Builder {
        private String endpoint = "";

        // Cognito pool ID.
        private String cognitoPoolId = "";

        // Cognito region.
        private String cognitoRegion = "";

        // IoT policy name.
        private String iotPolicyName = "";

        private String clientId;

        private Context context;

        private int timeOut = 10;

        private int keepAliveInterval = 20;

        private boolean cleanSession = false;

        private boolean autoReconnect = false;

        private AWSReadyListener awsReadyListener;

        public Builder() {
        }

        public Builder endpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder cognitoPoolId(String cognitoPoolId) {
            this.cognitoPoolId = cognitoPoolId;
            return this;
        }
        public Builder cognitoRegion(String cognitoRegion) {
            this.cognitoRegion = cognitoRegion;
            return this;
        }
        public Builder iotPolicyName(String iotPolicyName) {
            this.iotPolicyName = iotPolicyName;
            return this;
        }

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder timeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }
        public Builder keepAliveInterval(int keepAliveInterval) {
            this.keepAliveInterval = keepAliveInterval;
            return this;
        }

        public Builder autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public Builder cleanSession(boolean cleanSession) {
            this.cleanSession = cleanSession;
            return this;
        }

        public Builder readyListener(AWSReadyListener awsReadyListener) {
            this.awsReadyListener = awsReadyListener;
            return this;
        }

        /**
         * The context is supplied here rather than through a setter, and it becomes the service's
         * static context.
         */
        public AWSMqttService build(Context context) {
            this.context = context;
            return new AWSMqttService(this);
        }
    }

    /**
     * Stores mqttCallback for message delivery before checking anything, so the listener is
     * replaced even when no connection is attempted. A connect is attempted only when the keystore
     * is ready and the last known status is ConnectionLost. Other states, such as Connecting, make
     * the call a no-op.
     */
    public void connect(MqttCallBack mqttCallback) {
        Log.d(TAG, "clientId = " + clientId);
        this.starMQTTCallBack = mqttCallback;
        if (canDoConnect && mqttStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost) {
            try {
                mqttManager.connect(clientKeyStore, new AWSIotMqttClientStatusCallback() {
                    @Override
                    public void onStatusChanged(final AWSIotMqttClientStatus status,
                                                final Throwable throwable) {
                        Log.d(TAG, "Status = " + status);
                        // Records every status, including Connecting and Reconnecting, but only
                        // Connected and ConnectionLost are forwarded to the caller.
                        mqttStatus = status;
                        switch (status) {
                            case Connected:
                                Log.i(TAG, "mqtt connect success ");
                                if (mqttCallback != null) {
                                    ThreadUtils.runOnUiThread(() -> {
                                        mqttCallback.connectSuccess(null);
                                    });
                                }
                                break;
                            case ConnectionLost:
                                Log.i(TAG, "connectionLost");
                                if (mqttCallback != null) {
                                    ThreadUtils.runOnUiThread(() -> {
                                        mqttCallback.connectionLost(throwable);
                                    });
                                }
                                break;
                        }
                    }
                });
            } catch (final Exception e) {
                Log.e(TAG, "Connection error.", e);
            }
        }
    }

    /**
     * Each call registers its own handler with mqttManager, so mqttManager must exist, or the
     * exception is logged and the subscription is skipped.
     */
    public void subscribe(String topic, AWSIotMqttQos qos) {
        Log.d(TAG, "topic = " + topic);
        try {
            AWSIotMqttNewMessageCallback messageCallback = new AWSIotMqttNewMessageCallback() {
                @Override
                public void onMessageArrived(final String topic, final byte[] data) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The payload is decoded as UTF-8 on the UI thread before it is
                                // forwarded.
                                String message = new String(data, "UTF-8");
                                Log.d(TAG, "Message arrived:");
                                Log.d(TAG, "   Topic: " + topic);
                                Log.d(TAG, " Message: " + message);
                                if(starMQTTCallBack != null) {
                                    // The QoS passed on is the one used when subscribing, captured
                                    // from this method's argument, not a value read from the
                                    // arriving message.
                                    starMQTTCallBack.messageArrived(topic, message, qos.asInt());
                                }
                            } catch (UnsupportedEncodingException e) {
                                Log.e(TAG, "Message encoding error.", e);
                            }
                        }
                    });
                }
            };
            mqttManager.subscribeToTopic(topic, qos, messageCallback);
        } catch (Exception e) {
            Log.e(TAG, "Subscription error.", e);
        }
    }

    /**
     * Depends on the static context and keystoreName left by an earlier instance; any exception,
     * including one caused by those values being unset, is silently ignored. Deleting the file
     * makes the next initIoTClient download the keystore again.
     */
    public static void deleteAWSKeystore() {
        try {
            File dir = context.getExternalFilesDir("aws");

            File keyfile = new File(dir, keystoreName);
            if (keyfile.exists()) {
                keyfile.delete();
            }
        } catch (Exception e) {}
    }

    /**
     * Resetting mqttStatus by hand lets a later connect pass its ConnectionLost guard even if no
     * status callback follows the disconnect.
     */
    public void disconnect() {
        try {
            mqttManager.disconnect();
            mqttStatus = AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost;
            Log.e(TAG, "Disconnect.");
        } catch (Exception e) {
            Log.e(TAG, "Disconnect error.", e);
        }

    }

    /**
     * Reflects the last status callback or disconnect, so states such as Connecting or
     * Reconnecting report false.
     */
    public boolean isConnected() {
        return mqttStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected;
    }

}
