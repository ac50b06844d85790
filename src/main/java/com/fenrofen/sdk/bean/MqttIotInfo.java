/*
 * Holds the settings for an IoT-platform MQTT connection: platform version and id, token, product
 * key, device name and secret, region, host, port, certificate URLs, client id, keepalive,
 * protocol and a subscribe topic. It also holds a Cognito-based group and a trailing awsPort,
 * accessKey and accessId. As a Parcelable it writes all 24 fields in a fixed order, and CREATOR
 * reads them back in that same order into a new instance. clone returns a field-by-field copy, and
 * every other accessor just reads or writes one field.
 */
package com.fenrofen.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 阿里云Mqtt数据
 */
public class MqttIotInfo implements Parcelable,Cloneable {
    /**
     * All fields are Strings stored as given. No port, keepalive or URL value is parsed or
     * validated, and any of them may be null, which the parcel methods carry through.
     */
    private String iotVersion;
    private String subTopic;
    private String iotId;
    private String protocol;
    private String clientId;
    private String port;
    private String crtUrls;
    private String keepalive;
    /**
     * host and port are the connection address here. This class names its fields differently from
     * MqttInfo (host against hostname, clientId against clientid) and has its own layout, so the
     * two classes cannot stand in for each other.
     */
    private String host;
    private String iotToken;
    private String productKey;
    private String deviceName;
    private String deviceSecret;
    private String region;
    //AWSmqtt数据
    private String awsClientId;
    private String endpoint;
    private String cognitoPoolId;
    private String cognitoRegion;
    private String iotPolicyName;
    private String thingName;
    private String awsSubTopic;

    /**
     * These three fields are written last in the parcel, at positions 22 to 24, after the Cognito
     * group's awsSubTopic.
     */
    private String awsPort;
    private String accessKey;
    private String accessId;

    public String getAwsClientId() {
        return awsClientId;
    }

    public void setAwsClientId(String awsClientId) {
        this.awsClientId = awsClientId;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getCognitoPoolId() {
        return cognitoPoolId;
    }

    public void setCognitoPoolId(String cognitoPoolId) {
        this.cognitoPoolId = cognitoPoolId;
    }

    public String getCognitoRegion() {
        return cognitoRegion;
    }

    public void setCognitoRegion(String cognitoRegion) {
        this.cognitoRegion = cognitoRegion;
    }

    public String getIotPolicyName() {
        return iotPolicyName;
    }

    public void setIotPolicyName(String iotPolicyName) {
        this.iotPolicyName = iotPolicyName;
    }

    public String getThingName() {
        return thingName;
    }

    public void setThingName(String thingName) {
        this.thingName = thingName;
    }

    public String getAwsSubTopic() {
        return awsSubTopic;
    }

    public void setAwsSubTopic(String awsSubTopic) {
        this.awsSubTopic = awsSubTopic;
    }

    public String getIotVersion() {
        return iotVersion;
    }

    public void setIotVersion(String iotVersion) {
        this.iotVersion = iotVersion;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getCrtUrls() {
        return crtUrls;
    }

    public void setCrtUrls(String crtUrls) {
        this.crtUrls = crtUrls;
    }

    public String getKeepalive() {
        return keepalive;
    }

    public void setKeepalive(String keepalive) {
        this.keepalive = keepalive;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIotToken() {
        return iotToken;
    }

    public void setIotToken(String iotToken) {
        this.iotToken = iotToken;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAwsPort() {
        return awsPort;
    }

    public void setAwsPort(String awsPort) {
        this.awsPort = awsPort;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    /**
     * Shallow copy through Object.clone. All fields are immutable Strings, so a setter called on
     * the copy changes only the copy. The catch branch would return null, but Object.clone does
     * not throw for a Cloneable class.
     */
    @Override
    public Object clone() {
        MqttIotInfo mqttIotInfo = null;
        try {
            mqttIotInfo = (MqttIotInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return mqttIotInfo;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 24 strings with no names, so CREATOR must read in exactly this order. A field added
     * here but not at the same spot in createFromParcel shifts every later value. For example,
     * inserting one before region would make region receive the next field's text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iotVersion);
        dest.writeString(subTopic);
        dest.writeString(iotId);
        dest.writeString(protocol);
        dest.writeString(clientId);
        dest.writeString(port);
        dest.writeString(crtUrls);
        dest.writeString(keepalive);
        dest.writeString(host);
        dest.writeString(iotToken);
        dest.writeString(productKey);
        dest.writeString(deviceName);
        dest.writeString(deviceSecret);
        dest.writeString(region);
        dest.writeString(awsClientId);
        dest.writeString(endpoint);
        dest.writeString(cognitoPoolId);
        dest.writeString(cognitoRegion);
        dest.writeString(iotPolicyName);
        dest.writeString(thingName);
        dest.writeString(awsSubTopic);
        dest.writeString(awsPort);
        dest.writeString(accessKey);
        dest.writeString(accessId);
    }

    /**
     * Android finds this public static CREATOR field by name. Its read order starts with
     * iotVersion, not MqttInfo's hostname, so it can only read parcels written by
     * MqttIotInfo.writeToParcel.
     */
    public static final Creator<MqttIotInfo> CREATOR = new Creator<MqttIotInfo>() {
        @Override
        public MqttIotInfo createFromParcel(Parcel source) {
            // Fills the private fields directly, in the exact order writeToParcel wrote them, from
            // iotVersion to accessId.
            MqttIotInfo mqttIotInfo = new MqttIotInfo();
            mqttIotInfo.iotVersion = source.readString();
            mqttIotInfo.subTopic = source.readString();
            mqttIotInfo.iotId = source.readString();
            mqttIotInfo.protocol = source.readString();
            mqttIotInfo.clientId = source.readString();
            mqttIotInfo.port = source.readString();
            mqttIotInfo.crtUrls = source.readString();
            mqttIotInfo.keepalive = source.readString();
            mqttIotInfo.host = source.readString();
            mqttIotInfo.iotToken = source.readString();
            mqttIotInfo.productKey = source.readString();
            mqttIotInfo.deviceName = source.readString();
            mqttIotInfo.deviceSecret = source.readString();
            mqttIotInfo.region = source.readString();
            mqttIotInfo.awsClientId = source.readString();
            mqttIotInfo.endpoint = source.readString();
            mqttIotInfo.cognitoPoolId = source.readString();
            mqttIotInfo.cognitoRegion = source.readString();
            mqttIotInfo.iotPolicyName = source.readString();
            mqttIotInfo.thingName = source.readString();
            mqttIotInfo.awsSubTopic = source.readString();
            mqttIotInfo.awsPort = source.readString();
            mqttIotInfo.accessKey = source.readString();
            mqttIotInfo.accessId = source.readString();
            return mqttIotInfo;
        }

        // Returns a null-filled array of the requested size for Parcel to fill.
        @Override
        public MqttIotInfo[] newArray(int size) {
            return new MqttIotInfo[size];
        }
    };
}
