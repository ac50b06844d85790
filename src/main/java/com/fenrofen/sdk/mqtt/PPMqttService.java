/*
 * Wraps a Paho MqttAndroidClient for one broker connection. A Builder gathers the settings, and
 * bulid creates the service, whose constructor copies them and runs init. init creates the client,
 * registers the message callback and fills MqttConnectOptions, supplying either the given socket
 * factory or a TLS factory that trusts a bundled BKS keystore. connect stores an MqttCallBack and
 * starts an asynchronous connect; the connect result, incoming messages, delivery notices and
 * connection loss are all forwarded to that callback. publish, subscribe, disconnect, isConnected
 * and close act on the same client field, and their exceptions are caught and logged, not
 * rethrown.
 */
package com.fenrofen.sdk.mqtt;

import android.content.Context;
import android.util.Log;

import com.fenrofen.sdk.R;
import com.fenrofen.sdk.utils.Logger;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class PPMqttService {

    private final String TAG = "PPMqttService";

    private Context context;

    private MqttAndroidClient client;

    private MqttConnectOptions conOpt;

    /**
     * Checked by connect together with isConnected; no shown code sets it to false.
     */
    private boolean canDoConnect = true;

    private String serverUrl = "";

    private String userName  = "admin";

    private String passWord  = "password";

    private String clientId  = "";
    
    private int timeOut  = 10;

    /**
     * These field defaults (60 here, autoReconnect true) differ from the Builder's (20, false),
     * but the constructor overwrites every field, so the Builder's values are the ones used.
     */
    private int keepAliveInterval  = 60;

    private boolean retained = false;

    private boolean cleanSession = false;

    private boolean autoReconnect = true;

    private SocketFactory socketFactory = null;

    // 事件监听
    private MqttCallBack starMQTTCallBack;

    /**
     * The payload is the string encoded with the platform default charset. After close the client
     * is null, so the call throws inside the try and is only logged.
     */
    public void publish(String msg,String topic,int qos,boolean retained) {
        try {
            client.publish(topic, msg.getBytes(), qos, retained);
        }catch (Exception e){
            Logger.e(getClass().getName(), e.getMessage());
        }

    }

    /**
     * 构造方法私有
     */
    private PPMqttService(Builder builder){
        // init reads these fields, so it must run after every assignment, not before.
        this.context = builder.context;
        this.serverUrl = builder.serverUrl;
        this.userName = builder.userName;
        this.passWord = builder.passWord;
        this.clientId = builder.clientId;
        this.timeOut = builder.timeOut;
        this.keepAliveInterval = builder.keepAliveInterval;
        this.retained = builder.retained;
        this.cleanSession = builder.cleanSession;
        this.autoReconnect = builder.autoReconnect;
        this.socketFactory = builder.socketFactory;
        init();
    }

    /**
     * 建造者
     */
    public static final class Builder {

        private Context context;

        private String serverUrl;

        private String userName = "admin";

        private String passWord = "password";

        private String clientId;

        private int timeOut = 10;

        /**
         * Heartbeat interval in seconds, used when the caller does not set one.
         */
        private int keepAliveInterval  = 20;

        private boolean retained = false;

        private boolean cleanSession = false;

        /**
         * Automatic reconnect is off unless the caller enables it.
         */
        private boolean autoReconnect = false;

        private SocketFactory socketFactory = null;

        public Builder serverUrl(String val){
            serverUrl = val;
            return this;
        }

        public Builder userName(String val){
            userName = val;
            return this;
        }

        public Builder passWord(String val){
            passWord = val;
            return this;
        }

        public Builder clientId(String val){
            clientId = val;
            return this;
        }

        public Builder timeOut(int val){
            timeOut = val;
            return this;
        }

        public Builder keepAliveInterval(int val){
            keepAliveInterval = val;
            return this;
        }

        public Builder retained(boolean val){
            retained = val;
            return this;
        }

        public Builder autoReconnect(boolean val){
            autoReconnect = val;
            return this;
        }

        public Builder cleanSession(boolean val){
            cleanSession = val;
            return this;
        }

        public Builder socketFactory(SocketFactory val){
            socketFactory = val;
            return this;
        }

        /**
         * The Context is supplied here rather than through a setter. serverUrl and clientId have
         * no default and reach the client exactly as set, including null.
         */
        public PPMqttService bulid(Context context){
            this.context = context;
            return new PPMqttService(this);
        }

    }

    /**
     * Runs once from the constructor; the options built here are reused by every later connect
     * call.
     */
    private void init() {
        // 服务器地址（协议+地址+端口号）
        client = new MqttAndroidClient(context, serverUrl, clientId);
        // 设置MQTT监听并且接受消息
        client.setCallback(mqttCallback);
        conOpt = new MqttConnectOptions();
        // 清除缓存
        conOpt.setCleanSession(cleanSession);
        // 设置超时时间，单位：秒
        conOpt.setConnectionTimeout(timeOut);
        // 心跳包发送间隔，单位：秒
        conOpt.setKeepAliveInterval(keepAliveInterval);
        // 用户名
        conOpt.setUserName(userName);
        // 密码
        conOpt.setPassword(passWord.toCharArray());
        //设置自动重连
        conOpt.setAutomaticReconnect(autoReconnect);
        //判断是否设置了socketfactory
        if(socketFactory!=null){
            // A caller-supplied factory is used as given, and no keystore is loaded in this
            // branch.
            conOpt.setSocketFactory(socketFactory);
            Logger.i("tag","--->socketFactory有");
        }else{
            Logger.i("tag","--->socketFactory无");
            try {
                // The bundled keystore serves only as a trust store: it decides which server
                // certificates are accepted, not what the client presents.
                KeyStore ks = KeyStore.getInstance("BKS");

                try {
                    ks.load(context.getResources().openRawResource(R.raw.key), "123456".toCharArray());
                } catch (IOException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                } catch (CertificateException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }

                //使用内置的BKS密钥库作为信任库
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                // An X509 trust manager initialised from this store accepts a server chain only if
                // it leads to a certificate held in the store.
                trustManagerFactory.init(ks);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                try {
                    // The null key managers mean no client certificate is offered. The null random
                    // source makes the TLS context use its default one.
                    sslContext.init(null, trustManagers, null);
                } catch (KeyManagementException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                // This replaces the default socket factory, so the broker connection is made over
                // TLS with the bundled trust store.
                conOpt.setSocketFactory(sslSocketFactory);
            } catch (KeyStoreException e) {
                Logger.e(getClass().getName(), e.getMessage());
            }
            catch (NoSuchAlgorithmException e) {
                Logger.e(getClass().getName(), e.getMessage());
            }

        }
    }

    /**
     * Setting client to null makes a later connect return at once. The other methods then fail
     * inside their own try blocks and log the error.
     */
    public void close(){
        try{
            client.close();
            client = null;
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }
    /**
     * The callback is stored before connecting because both listeners below read it. If the client
     * is already connected, only the callback is replaced.
     */
    public void connect(MqttCallBack callBack) {
        if(client == null){
            return;
        }
        starMQTTCallBack = callBack;
        if (canDoConnect && !client.isConnected()) {
            try {
                // The result arrives asynchronously through iMqttActionListener, not as a return
                // value.
                client.connect(conOpt,null,iMqttActionListener);
            }catch (Exception e){
                Logger.e(getClass().getName(), e.getMessage());
            }
        }
    }

    /**
     * topic[i] is subscribed with qos[i]. starMQTTCallBack is dereferenced here without a null
     * check, so connect with a non-null callback must come first.
     */
    public void subscribe(String[] topic, int qos[]) {
        try {
            client.subscribe(topic, qos,null,new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    starMQTTCallBack.subscribeSuccess(asyncActionToken);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    starMQTTCallBack.subscribeFailed(asyncActionToken,exception);
                }
            });
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }

    /**
     * The outcome is only logged, not forwarded to the callback. The client is kept, so connect
     * can be called again afterwards.
     */
    public void disconnect(){
        try {
            client.disconnect(null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Logger.i("tag","mqttIot服务--退出登录成功");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Logger.i("tag","mqttIot服务--退出登录失败");
                }
            });
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns false instead of throwing when the client is null after close.
     */
    public boolean isConnected(){
        try {
            return client.isConnected();
        }catch (Exception e){
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Used only for connect, turning Paho's result into connectSuccess or connectFailed on the
     * stored callback.
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener(){
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.i(TAG, "mqtt connect success ");
            if (starMQTTCallBack != null) {
                starMQTTCallBack.connectSuccess(asyncActionToken);
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.i(TAG, "mqtt connect failed ");
            if (starMQTTCallBack != null) {
                starMQTTCallBack.connectFailed(asyncActionToken,exception);
            }
        }
    };

    /**
     * Registered once in init, so it stays in place across connect, disconnect and reconnect
     * cycles.
     */
    private MqttCallback mqttCallback = new MqttCallback(){
        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // The payload is decoded with the platform default charset. The text and QoS are
            // forwarded, while the retained flag is only logged.
            String s = new String(message.getPayload());
            String msg = topic+";qos:"+message.getQos()+";retained:"+message.isRetained();
            Log.i(TAG, "messageArrived:"+s);
            Log.i(TAG,msg);
            if (starMQTTCallBack != null) {
                starMQTTCallBack.messageArrived(topic,s,message.getQos());
            }
        }
        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            if (starMQTTCallBack != null) {
                starMQTTCallBack.deliveryComplete(token);
            }
            Log.i(TAG, "deliveryComplete");
        }
        @Override
        public void connectionLost(Throwable cause) {
            if (starMQTTCallBack != null) {
                starMQTTCallBack.connectionLost(cause);
            }
            Log.i(TAG, "connectionLost");
        }
    };

}
