/*
 * Holds one device's MQTT connection settings (broker host, plain and TLS ports, CA certificate,
 * credentials, client id, keepalive, protocol and topics) plus a second group of fields for a
 * Cognito-based connection. It moves between Android components as a Parcelable: writeToParcel
 * flattens all 21 fields in a fixed order, and CREATOR builds a new instance by reading them back
 * in that same order. clone returns a field-by-field copy. Apart from the paired TLS-port
 * accessors, every getter and setter just reads or writes one field.
 */
package com.fenrofen.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备Mqtt数据
 */
public class MqttInfo implements Parcelable,Cloneable{
    /**
     * Every setting is a String, ports and keepalive included, so nothing is parsed or
     * range-checked here. Any field may be null, and null survives parceling because writeString
     * and readString carry it.
     */
    private String hostname;
    private String tlsPort;
    private String port;
    private String cacert;
    private String username;
    private String password;
    private String clientid;
    private String keepalive;
    private String protocol;
    private String subTopic;
    private String pubTopic;
    /**
     * iotSecret, deviceName and productKey are written at positions 12 to 14 of the parcel, right
     * after pubTopic, even though their accessors come later in the class.
     */
    private String iotSecret;
    private String deviceName;
    private String productKey;
    //AWSmqtt数据
    private String awsClientId;
    /**
     * The Cognito group has its own client id and subscribe topic (awsClientId, awsSubTopic),
     * separate from clientid and subTopic above, so setting one never changes the other.
     */
    private String endpoint;
    private String cognitoPoolId;
    private String cognitoRegion;
    private String iotPolicyName;
    private String thingName;
    private String awsSubTopic;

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

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }
    /**
     * getTlsport and getTlSport both return tlsPort, so callers using either spelling see the same
     * value.
     */
    @Deprecated
    public String getTlsport() {
        return tlsPort;
    }

    public String getTlSport() {
        return tlsPort;
    }

    @Deprecated
    public void setTlsport(String tlsport) {
        this.tlsPort = tlsport;
    }
    /**
     * Writes the same tlsPort field as the deprecated setTlsport, so a value set through either
     * setter reads back through either getter.
     */
    public void setTlsPort(String tlsport) {
        this.tlsPort = tlsport;
    }
    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getCacert() {
        return cacert;
    }

    public void setCacert(String cacert) {
        this.cacert = cacert;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getKeepalive() {
        return keepalive;
    }

    public void setKeepalive(String keepalive) {
        this.keepalive = keepalive;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public String getPubTopic() {
        return pubTopic;
    }

    public void setPubTopic(String pubTopic) {
        this.pubTopic = pubTopic;
    }

    /**
     * Shallow copy through Object.clone, which copies each field reference. Every field is an
     * immutable String, so a setter called on the copy replaces only the copy's reference and
     * leaves the original unchanged. The catch branch would return null, but Object.clone does not
     * throw while the class implements Cloneable.
     */
    @Override
    public Object clone() {
        MqttInfo mqttInfo = null;
        try {
            mqttInfo = (MqttInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return mqttInfo;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores values without names, so this order must match createFromParcel exactly.
     * Adding, removing or reordering a field here without the same change in CREATOR shifts every
     * later value into the wrong field. For example, dropping port would put cacert's text into
     * port and username's into cacert.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hostname);
        dest.writeString(tlsPort);
        dest.writeString(port);
        dest.writeString(cacert);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(clientid);
        dest.writeString(keepalive);
        dest.writeString(protocol);
        dest.writeString(subTopic);
        dest.writeString(pubTopic);
        dest.writeString(iotSecret);
        dest.writeString(deviceName);
        dest.writeString(productKey);
        dest.writeString(awsClientId);
        dest.writeString(endpoint);
        dest.writeString(cognitoPoolId);
        dest.writeString(cognitoRegion);
        dest.writeString(iotPolicyName);
        dest.writeString(thingName);
        dest.writeString(awsSubTopic);
    }

    public String getIotSecret() {
        return iotSecret;
    }

    public void setIotSecret(String iotSecret) {
        this.iotSecret = iotSecret;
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

    /**
     * Android finds this public static CREATOR field by name when it unparcels a MqttInfo.
     */
    public static final Creator<MqttInfo> CREATOR = new Creator<MqttInfo>() {
        @Override
        public MqttInfo createFromParcel(Parcel source) {
            // Fills the private fields directly, reading in the order writeToParcel wrote them,
            // with hostname first and awsSubTopic last.
            MqttInfo mqttInfo = new MqttInfo();
            mqttInfo.hostname = source.readString();
            mqttInfo.tlsPort = source.readString();
            mqttInfo.port = source.readString();
            mqttInfo.cacert = source.readString();
            mqttInfo.username = source.readString();
            mqttInfo.password = source.readString();
            mqttInfo.clientid = source.readString();
            mqttInfo.keepalive = source.readString();
            mqttInfo.protocol = source.readString();
            mqttInfo.subTopic = source.readString();
            mqttInfo.pubTopic = source.readString();
            mqttInfo.iotSecret = source.readString();
            mqttInfo.deviceName = source.readString();
            mqttInfo.productKey = source.readString();
            mqttInfo.awsClientId = source.readString();
            mqttInfo.endpoint = source.readString();
            mqttInfo.cognitoPoolId = source.readString();
            mqttInfo.cognitoRegion = source.readString();
            mqttInfo.iotPolicyName = source.readString();
            mqttInfo.thingName = source.readString();
            mqttInfo.awsSubTopic = source.readString();
            return mqttInfo;
        }

        // Returns an array of nulls of the requested size, which Parcel then fills when it
        // unparcels an array of MqttInfo.
        @Override
        public MqttInfo[] newArray(int size) {
            return new MqttInfo[size];
        }
    };
}
