/*
 * Holds the signed-in user's session: identity, login details, notification settings and the
 * server addresses and IoT settings that serve the user. Being Parcelable, it crosses Android
 * component boundaries by writing every field into a Parcel in writeToParcel and reading them back
 * in the same order in the Parcel constructor, with CREATOR as the entry point Android uses to
 * rebuild it. The two methods form one wire format, so any field added, removed or reordered must
 * change both at the same position. Otherwise it is a plain bean whose setters accept any value.
 */
package com.fenrofen.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user and the servers that serve the user.
 */
public class UserInfo implements Parcelable {

    private long userID;
    private String userToken;
    private String userAccount;
    private String countryCode;
    private String phoneCode;
    private String nickName;
    private String imageUrl;
    private String loginTime;
    private int loginType;
    /**
     * The "0" default, which getSoundFlag says means push notifications sound, applies only to the
     * no-argument constructor; the Parcel constructor overwrites it with whatever was written,
     * null included.
     */
    private String soundFlag = "0";
    private String ringDuration;
    private String clientID;
    /**
     * Defaults to 0, which getIotType treats like any value other than 2: the standard MQTT
     * broker.
     */
    private int iotType;
    private String audioServer;
    private String apiServer;
    private String logServer;
    private String partnerId;
    private String fenrofenPlatOpenApiServer;
    private String fenrofenPlatDomain;
    private String fenrofenPlatSignature;

    public UserInfo() {
    }

    /**
     * Reads fields in exactly the order and with exactly the types that writeToParcel writes them;
     * Parcel keeps no field names, so one mismatch shifts every later read onto the wrong bytes.
     */
    protected UserInfo(Parcel in) {
        userID = in.readLong();
        userToken = in.readString();
        userAccount = in.readString();
        countryCode = in.readString();
        phoneCode = in.readString();
        nickName = in.readString();
        imageUrl = in.readString();
        loginTime = in.readString();
        // loginType is an int between strings; reading it with readString, or moving it, would
        // misread it and every field after it.
        loginType = in.readInt();
        soundFlag = in.readString();
        ringDuration = in.readString();
        clientID = in.readString();
        iotType = in.readInt();
        audioServer = in.readString();
        apiServer = in.readString();
        logServer = in.readString();
        partnerId = in.readString();
        fenrofenPlatOpenApiServer = in.readString();
        fenrofenPlatDomain = in.readString();
        fenrofenPlatSignature = in.readString();
    }

    /**
     * The write order here is the read order of the Parcel constructor; keep the two lists aligned
     * line for line.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userID goes first as a long, to match the first readLong in the constructor.
        dest.writeLong(userID);
        dest.writeString(userToken);
        dest.writeString(userAccount);
        dest.writeString(countryCode);
        dest.writeString(phoneCode);
        dest.writeString(nickName);
        dest.writeString(imageUrl);
        dest.writeString(loginTime);
        dest.writeInt(loginType);
        dest.writeString(soundFlag);
        dest.writeString(ringDuration);
        dest.writeString(clientID);
        // iotType is the second int in the stream, written between clientID and audioServer to
        // match the read side.
        dest.writeInt(iotType);
        dest.writeString(audioServer);
        dest.writeString(apiServer);
        dest.writeString(logServer);
        dest.writeString(partnerId);
        dest.writeString(fenrofenPlatOpenApiServer);
        dest.writeString(fenrofenPlatDomain);
        dest.writeString(fenrofenPlatSignature);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by name through reflection, so it must stay public, static, final and
     * named CREATOR.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; Android fills them as
            // it reads.
            return new UserInfo[size];
        }
    };

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return the log-in time in milliseconds, as text
     */
    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * @return "0" when push notifications sound, else "1"
     */
    public String getSoundFlag() {
        return soundFlag;
    }

    public void setSoundFlag(String soundFlag) {
        this.soundFlag = soundFlag;
    }

    /**
     * @return how long a doorbell call rings, in seconds, as text
     */
    public String getRingDuration() {
        return ringDuration;
    }

    public void setRingDuration(String ringDuration) {
        this.ringDuration = ringDuration;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    /**
     * @return 2 for AWS IoT, else the standard MQTT broker
     */
    public int getIotType() {
        return iotType;
    }

    public void setIotType(int iotType) {
        this.iotType = iotType;
    }

    public String getAudioServer() {
        return audioServer;
    }

    public void setAudioServer(String audioServer) {
        this.audioServer = audioServer;
    }

    public String getApiServer() {
        return apiServer;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    public String getLogServer() {
        return logServer;
    }

    public void setLogServer(String logServer) {
        this.logServer = logServer;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getFenrofenPlatOpenApiServer() {
        return fenrofenPlatOpenApiServer;
    }

    public void setFenrofenPlatOpenApiServer(String fenrofenPlatOpenApiServer) {
        this.fenrofenPlatOpenApiServer = fenrofenPlatOpenApiServer;
    }

    public String getFenrofenPlatDomain() {
        return fenrofenPlatDomain;
    }

    public void setFenrofenPlatDomain(String fenrofenPlatDomain) {
        this.fenrofenPlatDomain = fenrofenPlatDomain;
    }

    public String getFenrofenPlatSignature() {
        return fenrofenPlatSignature;
    }

    public void setFenrofenPlatSignature(String fenrofenPlatSignature) {
        this.fenrofenPlatSignature = fenrofenPlatSignature;
    }
}
