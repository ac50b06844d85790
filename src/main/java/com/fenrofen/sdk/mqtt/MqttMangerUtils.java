/*
 * Keeps one process-wide manager for two MQTT transports, chosen by iotType: 2 means the
 * AWSMqttService and any other value the standard PPMqttService. It drives their connect,
 * subscribe, reconnect and teardown. addConnectIot builds a service, and its connect runnable is
 * posted on a per-transport Handler. The callbacks set the connected and connecting flags, then
 * either subscribe or schedule another attempt whose delay grows by one second per try. Lost
 * connections consult isExpired and may refresh the token, which tears down and rebuilds the
 * service. Payloads from both transports go through messageArrived, and disConnectService raises
 * the shared logout flag that halts every reconnect path.
 */
package com.fenrofen.sdk.mqtt;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.MqttInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IMqttLogCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.HmacshaUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.OkLogger;
import com.fenrofen.sdk.utils.SdkUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONException;

/****
 * 长连接处理重连
 * 1，断开后重连次数和间隔时间会自动叠加，连接成功后重置；
 * 2，所有重连都会判断是否已经登出/是否已经连接；
 * 3，logout时，会把是否登录，是否连接等标志位重置；
 * 4，断开连接先判断是否登录已过期-刷新token，过期时间6天
 */

public class MqttMangerUtils {

    private Application mContext;
    /**
     * Filled with product key and device name by the deprecated connect paths; e.g. "pk1" and
     * "dev9" give "/point/set/pk1/dev9/+", where the trailing + is the MQTT single-level wildcard.
     */
    private String MQTT_TOPIC_FORMAT = "/point/set/%s/%s/+";//订阅主题格式
    private PPMqttService mMqttService;//MQtt服务
    private AWSMqttService mAWSMqttService;//AWSMqtt服务
    /**
     * The connected/connecting pairs act as guards: reConnectIot, reConnectAWSIot and
     * addConnectIot return early while either flag for their transport is true, so a flag left
     * true blocks new attempts for that transport.
     */
    private boolean isAliConnected = false;//是否有MqttIot连接
    private boolean isAliConnecting = false;//是否有MqttIot正在连接
    private boolean isAWSConnected = false;//AWS是否有MqttIot连接
    private boolean isAWSConnecting = false;//是否有AWSMqttIot正在连接
    private boolean isAliFatalError = false;//是否认证错误
    private boolean isAWSFatalError = false;//是否认证错误
    /**
     * Each run of a connect runnable adds one to this delay until it reaches 60, and resetNum puts
     * it back to 3, so successive retries wait 4, 5, 6 and so on up to 60 seconds.
     */
    private int AliReconnectDelay = 3;//秒
    private int AWSReconnectDelay = 3;//秒
    private int AliReconnectSum = 0;//重连次数
    private int AWSReconnectSum = 0;//重连次数
    /**
     * Only ever assigned Integer.MAX_VALUE, at declaration and in resetNum, so the Sum < Max
     * checks do not end retries in practice; Sum counts attempts since the last reset.
     */
    private int AliReconnectMax = Integer.MAX_VALUE;//最大重连次数
    private int AWSReconnectMax = Integer.MAX_VALUE;//最大重连次数
    /**
     * Shared by both transports: while true, the failure callbacks and reconnect methods return
     * without scheduling, and messageArrived stops forwarding. Set by disConnectService and by a
     * 104 message, cleared when a service is built or connects.
     */
    private boolean isLoginOut = false;//是否logout/在其他地方登录

    /**
     * userInfo, mqttInfo and mqttIotInfo keep the arguments of the last build call; the connect
     * runnables and their callbacks read mqttIotInfo for client id, token and subscribe topic, so
     * it must be set before a runnable runs.
     */
    private UserInfo userInfo;
    private MqttInfo mqttInfo;
    private MqttIotInfo mqttIotInfo;
    private static MqttMangerUtils instance;
    private IMqttLogCallback logCallback;

    /**
     * Lazily creates the single shared instance on first call; every later call returns that same
     * object, so all flags, counters and services in this class are process-wide.
     */
    public static synchronized MqttMangerUtils getInstance() {
        if (instance == null) {
            synchronized (MqttMangerUtils.class) {
                if (instance == null) {
                    instance = new MqttMangerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false whenever no user is stored, even if a service object still exists; otherwise
     * iotType 2 asks the AWS service and any other value asks the standard one, with a null
     * service counting as not connected.
     */
    public boolean isConnected(int iotType) {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            if (iotType == 2) {
                return mAWSMqttService != null && mAWSMqttService.isConnected();
            }
            return mMqttService != null && mMqttService.isConnected();
        }
        return false;
    }

    public boolean isLoginOut() {
        return isLoginOut;
    }

    /**
     * 标准mqtt
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // The Handler is used only to post and cancel connect runnables; returning false leaves
        // any plain Message unhandled. Built without an explicit Looper, it binds to the Looper of
        // the thread that first creates the singleton, so connect runnables run there.
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * aws
     */
    private Handler handlerAWS = new Handler(new Handler.Callback() {
        // Separate handler for the AWS transport, so cancelling pending AWS retries with
        // removeCallbacksAndMessages leaves the standard transport's queued attempt alone, and the
        // reverse.
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * 1标准mqtts
     */
    private Runnable connectIotRunnable = new Runnable() {
        // One connect attempt for the standard transport. It counts the attempt and grows the
        // delay before calling connect, so the delay the next reConnectIot uses is already one
        // higher than the one that scheduled this run.
        @Override
        public void run() {
            // The service may have been dropped meanwhile by disConnectService, refreshIotToken or
            // the fatal-error branch, in which case the attempt is abandoned.
            if (mMqttService == null) {
                return;
            }
            // Client id and token are read only for the log callback, falling back to empty
            // strings when no info is stored.
            String cientID = "";
            String iotToken = "";
            if (logCallback != null) {
                if (mqttIotInfo != null) {
                    cientID = mqttIotInfo.getClientId();
                    iotToken = mqttIotInfo.getIotToken();
                }
                logCallback.startConnect(cientID, iotToken, 1);
            }
            Logger.i("tag", "mqttIot服务--开始连接：第" + AliReconnectSum + "次");
            AliReconnectSum++;
            if (AliReconnectDelay < 60) {
                AliReconnectDelay++;
            }
            mMqttService.connect(new MqttCallBack() {

                @Override
                public void messageArrived(String topic, String message, int qos) {
                    Logger.i("tag", "mqttIot服务--消息：" + message);
                    MqttMangerUtils.this.messageArrived(1, topic, message);
                }

                @Override
                public void connectionLost(Throwable e) {
                    if (logCallback != null) {
                        String message = "";
                        if (e != null) {
                            message = "1.toString: " + e.toString() + "; 2.Message: " + e.getMessage() + "; 3.LocalizedMessage: " + e.getLocalizedMessage();
                        }
                        logCallback.connectionLost(message, 1);
                    }
                    if (e == null) {
                        Logger.i("tag", "mqttIot服务--断开连接：arg0为空：");
                    } else {
                        Logger.i("tag", "mqttIot服务--断开连接：" + e.toString());
                    }
                    // Only the connected flag is cleared here; the logout check that follows is
                    // what keeps a disconnect started by disConnectService, which sets isLoginOut
                    // first, from triggering a reconnect.
                    isAliConnected = false;
                    if (isLoginOut) {
                        return;
                    }
                    // A login six or more days old leads to a token refresh and full rebuild
                    // instead of a reconnect; otherwise check1023 runs first and its result
                    // callbacks decide whether reConnectIot is called.
                    if (isExpired()) {
                        Logger.i("tag", "mqttIot服务--断开连接：超过5天，重新获取token重连");
                        refreshIotToken(1);
                    } else {
                        if (!isAliConnected && !isAliConnecting && AliReconnectSum < AliReconnectMax) {
                            check1023();
                        }
                    }
                }

                @Override
                public void connectSuccess(IMqttToken token) {
                    if (logCallback != null) {
                        String object = "";
                        if (token != null) {
                            object = token.toString();
                        }
                        logCallback.connectSuccess(object, 1);
                    }
                    if (token != null) {
                        Logger.i("tag", "mqttIot服务--连接成功：" + token.toString());
                    } else {
                        Logger.i("tag", "mqttIot服务--连接成功：");
                    }
                    // Success clears the fatal and logout flags, restores the counters and the
                    // 3-second delay through resetNum, and removes queued runnables so no pending
                    // retry reconnects an already live session.
                    isAliConnected = true;
                    isAliConnecting = false;
                    isAliFatalError = false;
                    isLoginOut = false;
                    resetNum(1);
                    handler.removeCallbacksAndMessages(null);
                    if (mMqttService != null) {
                        // Subscribes at QoS 2 to the server-supplied topic; messages then come
                        // back through messageArrived with iotType 1.
                        String subTopic = mqttIotInfo.getSubTopic();
                        int[] qos = {2};
                        String[] topic = {subTopic};
                        mMqttService.subscribe(topic, qos);
                    }
                }

                @Override
                public void subscribeSuccess(IMqttToken token) {
                    Logger.i("tag", "mqttIot服务--订阅成功：" + mqttIotInfo.getSubTopic());
                }

                @Override
                public void subscribeFailed(IMqttToken token, Throwable e) {
                    Logger.i("tag", "mqttIot服务--订阅失败：" + mqttIotInfo.getSubTopic());
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }

                @Override
                public void connectFailed(IMqttToken token, Throwable e) {
                    // After a fatal error is flagged, further failure callbacks are ignored until
                    // the delayed rebuild below clears the flag.
                    if (isAliFatalError) {
                        return;
                    }
                    if (logCallback != null) {
                        String object = "";
                        String message = "";
                        if (token != null) {
                            object = token.toString();
                        }
                        if (e != null) {
                            message = "1.toString: " + e.toString() + "; 2.Message: " + e.getMessage() + "; 3.LocalizedMessage: " + e.getLocalizedMessage();
                        }
                        logCallback.connectFailed(object, message, 1);
                    }
                    Logger.i("tag", "mqttIot服务--连接失败：object: " + (token != null ? token.toString() : "") + "; msg: " + (e != null ? e.toString() : ""));
                    isAliConnected = false;
                    isAliConnecting = false;
                    if (isLoginOut) {
                        return;
                    }
                    // The failure text is matched by substring: "(4)" becomes a synthetic msgid
                    // 104 logout message, "(32111)" is handled as fatal, and any other failure
                    // schedules a normal retry with the current delay.
                    if (e != null && e.toString().contains("(4)")) {
                        /***1-用户账户系统异地登录（退出）提示*/
                        BaseJSONObject object1 = new BaseJSONObject();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
                        long currentTimeMillis = System.currentTimeMillis();
                        String time = sdf.format(currentTimeMillis);
                        object1.put("msgid", 104);
                        object1.put("invalidtype", "错误的用户名或密码 (4)");
                        object1.put("invalidtime", time);
                        object1.put("t", currentTimeMillis + "");
                        MqttMangerUtils.getInstance().messageArrived(1, object1.toString());
                    } else if (e != null && e.toString().contains("(32111)")) {
                        /***致命错误*/
                        isAliFatalError = true;
                        // Instead of retrying, the service is dropped and rebuilt after 60 000 ms
                        // from the stored user and IoT info; if either is gone by then, nothing is
                        // rebuilt and the flag is simply cleared.
                        handler.removeCallbacksAndMessages(null);
                        if (mMqttService != null) {
                            mMqttService = null;
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {//延迟重新创建
                                isAliFatalError = false;
                                UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                                MqttIotInfo mqttInfo = FenrofenUser.getInstance().getMqttIotInfo();
                                if (userInfo != null && mqttInfo != null) {
                                    buildMqttIotService(userInfo, mqttInfo, mContext);
                                }
                            }
                        }, 60 * 1000);
                    } else {
                        // reConnectIot repeats these guards and additionally checks isLoginOut,
                        // the service state and the attempt counter.
                        if (!isAliConnected && !isAliConnecting && AliReconnectSum < AliReconnectMax) {
                            reConnectIot(AliReconnectDelay);
                        }
                    }
                }
            });
        }
    };
    /**
     * 2AWS-mqtts*
     */
    private Runnable connectAWSIotRunnable = new Runnable() {
        @Override
        public void run() {
            // Same flow as the standard runnable: count the attempt, grow the delay up to 60, then
            // connect with callbacks that report through iotType 2.
            if (mAWSMqttService == null) {
                return;
            }
            String cientID = "";
            String iotToken = "";
            if (logCallback != null) {
                if (mqttIotInfo != null) {
                    cientID = mqttIotInfo.getClientId();
                    iotToken = mqttIotInfo.getIotToken();
                }
                logCallback.startConnect(cientID, iotToken, 2);
            }
            Logger.i("tag", "AWSmqttIot服务--开始连接：第" + AWSReconnectSum + "次");
            AWSReconnectSum++;
            if (AWSReconnectDelay < 60) {
                AWSReconnectDelay++;
            }
            mAWSMqttService.connect(new MqttCallBack() {
                @Override
                public void messageArrived(String topic, String message, int qos) {
                    Logger.i("tag", "AWSmqttIot服务--消息：" + message);
                    MqttMangerUtils.this.messageArrived(2, topic, message);
                }

                @Override
                public void connectionLost(Throwable e) {
                    if (logCallback != null) {
                        String message = "";
                        if (e != null) {
                            message = "1.toString: " + e.toString() + "; 2.Message: " + e.getMessage() + "; 3.LocalizedMessage: " + e.getLocalizedMessage();
                        }
                        logCallback.connectionLost(message, 2);
                    }
                    if (e == null) {
                        Logger.i("tag", "AWSmqttIot服务--断开连接：arg0为空：");
                    } else {
                        Logger.i("tag", "AWSmqttIot服务--断开连接：" + e.toString());
                    }
                    // Unlike the standard transport, the AWS loss handler also clears the
                    // connecting flag and retries directly, without a check1023 step.
                    isAWSConnected = false;
                    isAWSConnecting = false;
                    if (isLoginOut) {
                        return;
                    }
                    if (isExpired()) {
                        Logger.i("tag", "AWSmqttIot服务--断开连接：超过5天，重新获取token重连");
                        refreshIotToken(2);
                    } else {
                        if (!isAWSConnected && !isAWSConnecting && AWSReconnectSum < AWSReconnectMax) {
                            reConnectAWSIot(AWSReconnectDelay);
                        }
                    }
                }

                @Override
                public void connectSuccess(IMqttToken token) {
                    if (logCallback != null) {
                        String object = "";
                        logCallback.connectSuccess(object, 2);
                    }
                    Logger.i("tag", "AWSmqttIot服务--连接成功：");
                    isAWSConnected = true;
                    isAWSConnecting = false;
                    isAWSFatalError = false;
                    isLoginOut = false;
                    resetNum(2);
                    // Cancels queued AWS retries only; the standard transport's handler is
                    // untouched.
                    handlerAWS.removeCallbacksAndMessages(null);
                    if (mAWSMqttService != null) {
                        String subTopic = mqttIotInfo.getAwsSubTopic();
                        // Subscribes at QoS 1 to the AWS-specific topic from mqttIotInfo.
                        mAWSMqttService.subscribe(subTopic, AWSIotMqttQos.QOS1);
                    }
                }

                @Override
                public void subscribeSuccess(IMqttToken token) {
                    Logger.i("tag", "AWSmqttIot服务--订阅成功：" + mqttIotInfo.getSubTopic());
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }

                @Override
                public void connectFailed(IMqttToken token, Throwable e) {
                }

                @Override
                public void subscribeFailed(IMqttToken token, Throwable e) {
                    Logger.i("tag", "AWSmqttIot服务--订阅失败：" + mqttIotInfo.getSubTopic());
                }
            });
        }
    };

    /**
     * 标准mqtt
     */
    @Deprecated
    private void buildMqttService(UserInfo userInfo, MqttInfo mqttInfo, Application mContext) {
        // Deprecated builder for the standard transport with auto-reconnect; any previous service
        // is closed first. A "/dddd" random suffix keeps client ids apart across builds.
        if (mMqttService != null) {
            mMqttService.close();
        }
        this.mContext = mContext;
        this.mqttInfo = mqttInfo;
        String token = "";
        String random = getRandomString();
        int tlsPort = 8883;
        if (mqttInfo == null) {
            //没有私有Mqtt,用用户的
            String str = userInfo.getClientID() + "-" + System.currentTimeMillis() + "-" + random;
            try {
                token = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(str, userInfo.getUserToken()));
            } catch (Exception e) {
                OkLogger.e(e);
            }
            mMqttService = new PPMqttService.Builder()
                    .autoReconnect(true)
                    .clientId(userInfo.getClientID() + "-" + random)
                    .serverUrl("ssl://mqtts.vendor.example:" + tlsPort)
                    .keepAliveInterval(60)
                    .userName(userInfo.getClientID() + "-" + System.currentTimeMillis() + "-" + random)
                    .passWord(token)
                    .cleanSession(false)
                    .timeOut(20)
                    .bulid(mContext);
        } else {
            //私有Mqtt
            String mClientID = String.format("iot-dev/%s/%s", mqttInfo.getProductKey(), mqttInfo.getDeviceName());
            try {
                token = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(mqttInfo.getProductKey() + "|" + mqttInfo.getDeviceName(), mqttInfo.getIotSecret()));
            } catch (Exception e) {
                OkLogger.e(e);
            }
            try {
                // A tlsport that does not parse as an integer keeps the 8883 default.
                tlsPort = Integer.valueOf(mqttInfo.getTlsport());
            } catch (Exception e) {
            }
            mMqttService = new PPMqttService.Builder()
                    .autoReconnect(true)
                    .clientId(mClientID + random)
                    .serverUrl("ssl://" + mqttInfo.getHostname() + ":" + tlsPort)
                    .keepAliveInterval(Integer.valueOf(mqttInfo.getKeepalive()))
                    .userName(mClientID)
                    .passWord(token)
                    .cleanSession(false)//清除会话
                    .timeOut(20)
                    .bulid(mContext);
        }
        // The callbacks passed by connect schedule no retry themselves; this builder is given
        // autoReconnect(true) instead.
        connect();
    }

    /**
     * 创建标准mqtts服务链接
     */
    private void buildMqttIotService(UserInfo userInfo, MqttIotInfo mqttIotInfo, Application mContext) {
        // The arguments are stored first because the connect runnable and its callbacks read
        // mqttIotInfo and mContext later.
        this.userInfo = userInfo;
        this.mContext = mContext;
        this.mqttIotInfo = mqttIotInfo;
        int tlsPort = 1883;
        try {
            tlsPort = Integer.valueOf(mqttIotInfo.getPort());
        } catch (Exception e) {
        }

        // autoReconnect is off because this class schedules its own retries through handler;
        // keepalive is 300 seconds and timeout 20.
        mMqttService = new PPMqttService.Builder()
                .autoReconnect(false)
                .clientId(mqttIotInfo.getClientId())
                .serverUrl("ssl://" + mqttIotInfo.getHost() + ":" + tlsPort)
                .keepAliveInterval(300)
                .userName(mqttIotInfo.getIotId())
                .passWord(mqttIotInfo.getIotToken())
                .cleanSession(false)
                .timeOut(20)
                .socketFactory(SdkUtils.getIotFactory(mContext))
                .bulid(mContext);
        Logger.i("tag", "mqttIot服务--重新创建mqttService--User: " + userInfo.getUserAccount() + "--" + userInfo.getUserID()
                + "; Host: " + mqttIotInfo.getHost() + "; Port: " + tlsPort + "; ClientId: " + mqttIotInfo.getClientId());
        // Clearing the logout flag and counters must come before connectIot; otherwise a previous
        // logout would make every failure callback return without retrying.
        isLoginOut = false;
        resetNum(1);
        connectIot();
    }

    /***
     *创建AWS-mqtts
     */
    @Deprecated
    private void buildAWSMqttService(UserInfo userInfo, MqttInfo mqttInfo, Application mContext) {
        this.mContext = mContext;
        this.mqttInfo = mqttInfo;
        String random = getRandomString();
        // Deprecated AWS builder: with no mqttInfo nothing is built or connected; otherwise it
        // connects at once through connectAWS.
        if (mqttInfo != null) {
            mAWSMqttService = new AWSMqttService.Builder()
                    .autoReconnect(true)
                    .clientId(mqttInfo.getClientid() + "-" + random)
                    .endpoint(mqttInfo.getEndpoint())
                    .cognitoPoolId(mqttInfo.getCognitoPoolId())//Cognito身份池ID
                    .cognitoRegion(mqttInfo.getCognitoRegion())//设置与Cognito池关联的区域
                    .iotPolicyName(mqttInfo.getIotPolicyName())//与证书关联的IoT策略名称
                    .keepAliveInterval(15)
                    .cleanSession(false)//清除会话
                    .timeOut(30)
                    .build(mContext);
            connectAWS();
        }
    }

    /***
     * 创建AWS-mqtt服务链接
     */
    private void buildAWSMqttIotService(UserInfo userInfo, MqttIotInfo mqttIotInfo, Application mContext) {
        this.userInfo = userInfo;
        this.mContext = mContext;
        this.mqttIotInfo = mqttIotInfo;
        // The AWS service is replaced without disconnecting any previous one; addConnectIot and
        // refreshIotToken disconnect it before calling here.
        mAWSMqttService = new AWSMqttService.Builder()
                .autoReconnect(false)
                .clientId(mqttIotInfo.getAwsClientId() +"@@@"+ System.currentTimeMillis())
                .endpoint(mqttIotInfo.getEndpoint())
                .cognitoPoolId(mqttIotInfo.getCognitoPoolId())//Cognito身份池ID
                .cognitoRegion(mqttIotInfo.getCognitoRegion())//设置与Cognito池关联的区域
                .iotPolicyName(mqttIotInfo.getIotPolicyName())//与证书关联的IoT策略名称
                .keepAliveInterval(15)
                .cleanSession(false)//清除会话
                .timeOut(30)
                .readyListener(new AWSMqttService.AWSReadyListener() {
                    @Override
                    public void ready() {
                        // Connecting is deferred to this ready callback, which calls
                        // connectAWSIot; the build method itself posts nothing.
                        connectAWSIot();
                    }
                })
                .build(mContext);
        mAWSMqttService.initAWSMobileClient();
        Logger.i("tag", "mqttIot服务--重新创建--AWS mqttService");
        isLoginOut = false;
        resetNum(2);
    }

    /***
     * 重置默认次数
     */
    private void resetNum(int iotType) {
        // iotType 2 resets the AWS counters and any other value resets the standard ones: attempts
        // to 0, delay to 3 seconds, limit back to Integer.MAX_VALUE.
        if (iotType == 2) {
            AWSReconnectSum = 0;
            AWSReconnectDelay = 3;
            AWSReconnectMax = Integer.MAX_VALUE;
        } else {
            AliReconnectSum = 0;
            AliReconnectDelay = 3;
            AliReconnectMax = Integer.MAX_VALUE;
        }
    }

    /**
     * 标准mqtt用连接成功
     */
    @Deprecated
    private void connect() {
        mMqttService.connect(new MqttCallBack() {

            @Override
            public void messageArrived(String topic, String message, int qos) {
                Logger.i("tag", "mqtt服务--消息：" + message);
                MqttMangerUtils.this.messageArrived(1, topic, message);
            }

            @Override
            public void connectionLost(Throwable arg0) {
            }

            @Override
            public void connectSuccess(IMqttToken token) {
                String Topic = "";
                // Topic choice: with no mqttInfo, an app topic from the stored user's client id;
                // otherwise MQTT_TOPIC_FORMAT filled with product key and device name.
                if (mqttInfo == null) {
                    //没有私有Mqtt,用用户的
                    Topic = "fenrofen/app/" + FenrofenUser.getInstance().getUserInfo().getClientID();
                } else {
                    //私有Mqtt
                    Topic = String.format(MQTT_TOPIC_FORMAT, mqttInfo.getProductKey(), mqttInfo.getDeviceName());
                }
                int[] qos = {2};
                String[] topic = {Topic};
                mMqttService.subscribe(topic, qos);
                Logger.i("tag", "mqtt服务连接成功：" + Topic);
            }

            @Override
            public void subscribeSuccess(IMqttToken token) {
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }

            @Override
            public void connectFailed(IMqttToken token, Throwable msg) {
                Logger.i("tag", "mqtt服务连接失败：");
            }

            @Override
            public void subscribeFailed(IMqttToken token, Throwable msg) {
            }
        });
    }

    /**
     * aws-mqtt连接成功
     */
    @Deprecated
    private void connectAWS() {
        mAWSMqttService.connect(new MqttCallBack() {
            @Override
            public void messageArrived(String topic, String message, int qos) {
                Logger.i("tag", "AWS mqtt服务--消息：" + message);
                MqttMangerUtils.this.messageArrived(2, topic, message);
            }

            @Override
            public void connectionLost(Throwable arg0) {
            }

            @Override
            public void connectSuccess(IMqttToken token) {
                String Topic = "";
                if (mqttInfo == null) {
                    //没有私有Mqtt,用用户的
                    Topic = "fenrofen/app/" + FenrofenUser.getInstance().getUserInfo().getClientID();
                } else {
                    //私有Mqtt
                    Topic = String.format(MQTT_TOPIC_FORMAT, mqttInfo.getProductKey(), mqttInfo.getDeviceName());
                }
                mAWSMqttService.subscribe(Topic, AWSIotMqttQos.QOS1);
                Logger.i("tag", "AWS mqtt服务连接成功：" + Topic);
            }

            @Override
            public void subscribeSuccess(IMqttToken token) {
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }

            @Override
            public void connectFailed(IMqttToken token, Throwable msg) {
                Logger.i("tag", "AWS mqtt服务连接失败：");
            }

            @Override
            public void subscribeFailed(IMqttToken token, Throwable msg) {
            }
        });
    }

    /**
     * 标准mqtt
     */
    private void connectIot() {
        // Cancels any queued attempt so only one is pending, marks connecting and posts with zero
        // delay; if the service is absent or already connected it does nothing, leaving
        // isAliConnecting as the caller set it.
        if (mMqttService != null && !mMqttService.isConnected()) {
            handler.removeCallbacksAndMessages(null);
            isAliConnecting = true;
            Logger.i("tag", "mqttIot服务--connectIot");
            handler.postDelayed(connectIotRunnable, 0);
        }
    }

    /***
     * AWS-mqtt
     */
    private void connectAWSIot() {
        if (mAWSMqttService != null && !mAWSMqttService.isConnected()) {
            handlerAWS.removeCallbacksAndMessages(null);
            isAWSConnecting = true;
            Logger.i("tag", "mqttIot服务--AWS connectIot");
            handlerAWS.postDelayed(connectAWSIotRunnable, 0);
        }
    }

    /**
     * 隔delayedSeconds秒将会进行一次标准mqtt重连.
     * 已连接、正在连接或已登出时不重连。
     *
     * @param delayedSeconds 延迟秒数
     **/
    private void reConnectIot(int delayedSeconds) {
        // The order matters: flags are checked first, then the service state and counter; raising
        // isAliConnecting makes later reconnect calls return until this attempt's callbacks clear
        // it.
        if (isAliConnecting || isAliConnected || isLoginOut) {
            return;
        }
        if (mMqttService != null && !mMqttService.isConnected()) {
            if (AliReconnectSum >= AliReconnectMax) {
                return;
            }
            handler.removeCallbacksAndMessages(null);
            isAliConnecting = true;
            Logger.i("tag", "mqttIot服务--reConnectIot");
            // Seconds are turned into milliseconds, e.g. a delay of 4 posts the runnable after
            // 4000 ms.
            handler.postDelayed(connectIotRunnable, delayedSeconds * 1000);
        }
    }

    /**
     * 隔delayedSeconds秒将会进行一次AWS-mqtt重连.
     * 已连接、正在连接或已登出时不重连。
     *
     * @param delayedSeconds 延迟秒数
     **/
    private void reConnectAWSIot(int delayedSeconds) {
        if (isAWSConnecting || isAWSConnected || isLoginOut) {
            return;
        }
        if (mAWSMqttService != null && !mAWSMqttService.isConnected()) {
            if (AWSReconnectSum >= AWSReconnectMax) {
                return;
            }
            handlerAWS.removeCallbacksAndMessages(null);
            isAWSConnecting = true;
            Logger.i("tag", "AWSmqttIot服务--reConnectIot");
            handlerAWS.postDelayed(connectAWSIotRunnable, delayedSeconds * 1000);
        }
    }

    /***
     *刷新token
     */
    private void refreshIotToken(int iotType) {
        // Asks the user layer for a new IoT token; on success both transports are rebuilt from
        // scratch, on error a normal retry may follow.
        FenrofenUser.getInstance().getIotToken(new IStringResultCallback() {
            @Override
            public void onSuccess(String reString) {
                Logger.i("tag", "mqttIot服务--刷新token成功");
                // Both transports are torn down whatever iotType was passed, and pending runnables
                // on both handlers are cancelled so no old attempt touches the new service.
                handler.removeCallbacksAndMessages(null);
                handlerAWS.removeCallbacksAndMessages(null);
                if (mMqttService != null) {
                    mMqttService.disconnect();
                    mMqttService.close();
                    mMqttService = null;

                }
                if (mAWSMqttService != null) {
                    mAWSMqttService.disconnect();
                    mAWSMqttService = null;
                }
                try {
                    BaseJSONObject baseJSONObject = new BaseJSONObject(reString);
                    String iotToken = baseJSONObject.optString("iotToken");
                    UserInfo mInfo = FenrofenUser.getInstance().getUserInfo();
                    MqttIotInfo mqttIotInfo1 = FenrofenUser.getInstance().getMqttIotInfo();
                    if (mInfo != null && mqttIotInfo1 != null) {
                        mqttIotInfo1.setIotToken(iotToken);
                        long mCurrent = System.currentTimeMillis();
                        if (mCurrent > 0) {
                            // Writing the current millis as login time restarts the six-day window
                            // checked by isExpired and the login-time filter in messageArrived.
                            mInfo.setLoginTime(mCurrent + "");
                        }
                        FenrofenUser.getInstance().saveMqttIotInfo(mqttIotInfo1);
                        FenrofenUser.getInstance().saveUser(mInfo);
                        // The rebuild picks the transport from the stored user's iotType, not from
                        // this method's iotType argument.
                        if (mInfo.getIotType() == 2) {
                            buildAWSMqttIotService(mInfo, mqttIotInfo1, mContext);//AWS--refreshIotToken
                        } else {
                            buildMqttIotService(mInfo, mqttIotInfo1, mContext);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.i("tag", "mqttIot服务--刷新token失败-code: " + errorCode + "; error: " + errorMsg);
                // Error code 1023 ends the chain with no retry; any other error retries the
                // transport named by iotType with its current delay.
                if (errorCode == 1023) {
                    return;
                }
                if (iotType == 2) {
                    if (AWSReconnectSum < AWSReconnectMax) {
                        reConnectAWSIot(AWSReconnectDelay);
                    }
                } else {
                    if (AliReconnectSum < AliReconnectMax) {
                        reConnectIot(AliReconnectDelay);
                    }
                }
            }
        });
    }

    /****
     * check1023后重连
     ***/
    private void check1023() {
        // Runs a server check before reconnecting the standard transport after a lost connection;
        // reConnectIot's own guards still apply, so this may schedule nothing.
        FenrofenUser.getInstance().check1023(new IStringResultCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.i("tag", "mqttIot服务--check1023成功: " + response);
                reConnectIot(AliReconnectDelay);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.i("tag", "mqttIot服务--check1023-errorCode: " + errorCode + "; errorMsg: " + errorMsg);
                if (errorCode == 1023) {
                    // Error code 1023 clears the logout flag and schedules no reconnect; other
                    // errors retry when the flags and counter allow.
                    isLoginOut = false;
                } else {
                    if (!isAliConnected && !isAliConnecting && AliReconnectSum < AliReconnectMax) {
                        reConnectIot(AliReconnectDelay);
                    }
                }
            }
        });
    }

    /**
     * 接口传进来的
     */
    public void messageArrived(int iotType, String message) {
        // Public entry for messages built outside the MQTT callbacks, such as the synthetic 104
        // from connectFailed; the topic is passed as an empty string.
        Logger.i("tag", "mqttIot服务--接口返回；错误的 (4)--异地登录104");
        messageArrived(iotType, "", message);
    }

    /**
     * 统一处理
     */
    private void messageArrived(int iotType, String topic, String message) {
        try {
            BaseJSONObject msgJsonobj = new BaseJSONObject(message);
            // Payloads may be wrapped: when a "msg" key exists, the inner object is used for every
            // later step and is what gets forwarded.
            if (msgJsonobj.has("msg")) {
                msgJsonobj = msgJsonobj.optBaseJSONObject("msg");
            }
            UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
            // Messages older than the stored login time are dropped, and a missing t defaults to
            // 0; e.g. login time 1000 and no t gives 0 < 1000, so the message is discarded.
            long logOutTime = msgJsonobj.optLong("t", 0        );//消息返回时间
            if (userInfo != null && userInfo.getLoginTime() != null
                    && logOutTime < Long.valueOf(FenrofenUser.getInstance().getUserInfo().getLoginTime())) {
                return;//返回时间小于当前user登记时间-跳过
            }
            // The logout check runs before the 104 branch raises the flag, so the 104 itself is
            // still forwarded, while later messages are dropped until a build or connect success
            // clears the flag.
            if (!isLoginOut) {
                if (msgJsonobj.optString("msgid").equals("104")) {
                    /***1-用户账户系统异地登录（退出）提示*/
                    Logger.i("tag", "mqttIot服务--异地登录104");
                    isLoginOut = true;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
                    // The message's own t, not the current time, becomes invalidtime, formatted
                    // with millisecond precision.
                    String time = sdf.format(logOutTime);
                    msgJsonobj.put("invalidtype", "MQTT返回");
                    msgJsonobj.put("invalidtime", time);
                    msgJsonobj.put("url", "");
                }
                FenrofenSdk.getInstance().getCallback().messageArrived(msgJsonobj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开连接
     */
    public void disConnectService() {
        // isLoginOut is raised before disconnecting so connectionLost callbacks fired by the
        // teardown return without reconnecting; queued runnables on both handlers are removed for
        // the same reason.
        isLoginOut = true;
        handler.removeCallbacksAndMessages(null);
        handlerAWS.removeCallbacksAndMessages(null);
        if (mMqttService != null) {
            isAliConnected = false;
            isAliConnecting = false;
            Logger.i("tag", "mqttIot服务--退出登录：");
            mMqttService.disconnect();
            mMqttService.close();
            mMqttService = null;
        }
        if (mAWSMqttService != null) {
            isAWSConnected = false;
            isAWSConnecting = false;
            Logger.i("tag", "AWSmqttIot服务--退出登录：");
            mAWSMqttService.disconnect();
            mAWSMqttService = null;
        }
    }

    /***
     * 需要判断是否在链接中，再执行是否连接成功中
     */
    @Deprecated
    public void addConnect(int iotType, UserInfo userInfo, MqttInfo mqttInfo, Application context) {
        // Deprecated entry: iotType 2 builds the AWS service and any other value the standard one,
        // with none of the flag guards used by addConnectIot.
        if (iotType == 2) {
            buildAWSMqttService(userInfo, mqttInfo, context);
        } else {
            buildMqttService(userInfo, mqttInfo, context);
        }
    }

    /***
     * 需要判断是否在链接中，再执行是否连接成功中
     */
    public synchronized void addConnectIot(int iotType, UserInfo userInfo, MqttIotInfo mqttIotInfo, Application context) {
        // Requires a stored user and returns when that transport is already connecting or
        // connected. Otherwise the old service is disconnected and dropped, the connecting flag
        // raised, then the service rebuilt; synchronized keeps concurrent entry calls from
        // interleaving.
        if (FenrofenUser.getInstance().getUserInfo() != null) {
            if (iotType == 2) {
                if (isAWSConnecting || isAWSConnected) return;
                if (mAWSMqttService != null) {
                    Logger.i("tag", "mqttIot服务--连接入口--先置空--iotType: " + iotType);
                    mAWSMqttService.disconnect();
                    mAWSMqttService = null;
                }
                Logger.i("tag", "mqttIot服务--连接入口--iotType: " + iotType);
                isAWSConnecting = true;
                MqttMangerUtils.this.buildAWSMqttIotService(userInfo, mqttIotInfo, context);//AWS-addConnectIot
            } else {
                if (isAliConnecting || isAliConnected) return;
                if (mMqttService != null) {
                    Logger.i("tag", "mqttIot服务--连接入口--先置空--iotType: " + iotType);
                    mMqttService.disconnect();
                    mMqttService.close();
                    mMqttService = null;
                }
                Logger.i("tag", "mqttIot服务--连接入口--iotType: " + iotType);
                isAliConnecting = true;
                MqttMangerUtils.this.buildMqttIotService(userInfo, mqttIotInfo, context);
            }
        }
    }

    public void setLogCallBack(IMqttLogCallback callback) {
        this.logCallback = callback;
    }

    /**
     * Returns the live service reference, which is null after disConnectService, a token refresh
     * or a fatal error.
     */
    public PPMqttService getConnection() {
        return mMqttService;
    }

    public AWSMqttService getAWSConnection() {
        return mAWSMqttService;
    }

    /**
     * Builds "/" followed by four digits, each 0 to 9 from (int)(Math.random() * 10), e.g.
     * "/0372"; used as a client id and username suffix by the deprecated builders.
     */
    private String getRandomString() {
        String randomStr = "/";
        for (int i = 0; i < 4; i++) {
            randomStr += String.valueOf((int) (Math.random() * 10));
        }
        return randomStr;
    }

    /***
     * 登录是否过期 6天------60 * 60 * 1000 * 24 * 6L
     */
    private boolean isExpired() {
        // No stored user, or a login time that is null, empty or "0", counts as not expired.
        UserInfo mInfo = FenrofenUser.getInstance().getUserInfo();
        if (mInfo != null) {
            String mLoginTime = mInfo.getLoginTime();
            if (mLoginTime != null && !mLoginTime.equals("") && !mLoginTime.equals("0")) {
                long mCurrent = System.currentTimeMillis();
                long mLogin = Long.valueOf(mLoginTime);
                // 60 * 60 * 1000 * 24 is 86 400 000 and fits in an int; multiplying by 6L gives
                // 518 400 000 ms, six days, as a long.
                if (mCurrent - mLogin >= 60 * 60 * 1000 * 24 * 6L) {
                    return true;
                }
            }
        }
        return false;
    }
}
