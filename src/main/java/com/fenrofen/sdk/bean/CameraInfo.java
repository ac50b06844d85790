/*
 * Device record for one camera-class device, built on BaseDeviceInfo: it adds account, NVR, P2P,
 * location, sleep-mode, cloud and Wi-Fi fields behind plain getters and setters, and derives a few
 * answers from inherited fields. isIot, isLowPowerDevice and isChime read the parent's protocol
 * version, ver, pwm, spp and device type id, while isAllowControl combines asFriend with
 * shareAccessSign. Equality rests on the serial number alone, and convertMessage copies identity
 * fields into a DeviceMessageStatus. A chime device can hold sub-devices, gathered by addChimeSub
 * into a list created on first use.
 */
package com.fenrofen.sdk.bean;

import com.dormelin.ppsplayer.BaseDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraInfo extends BaseDeviceInfo {

    /**
     * Fixed serialization version id, so stored instances stay readable after compatible field
     * changes; changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 100L;
    public boolean isChecked = false;// 用于查询对比
    private long userID;
    @Deprecated
    private String isBindingTY; // 默认No“N”，如果已经绑定"Y"。
    private String deviceType;// 01.狗狗打卡器 03.摄像头 04.门铃udp设备 05.门铃nvr设备 06.外置声音探测器 07.smsd智能烟雾探测器 08.logi面板（4路摄像机设备）09.chime设备 10.ipc设备
    private int nvrPort;// 用于nvr接p2p的端口
    private String deviceP2P;
    private String firmID;
    private String deviceVersionID;// 设备版本号，用于更新判断
    private String timeZone;// 设备时区（以上海时区为例，返回+8）
    private int nvrID;
    private String nvrUUID;
    private String nvrKey;
    private String nvrNum;
    private boolean asFriend;
    private boolean hasAlertMsg = false;// 是否有用户消息
    private boolean updateVersion = false;// 是否有版本更新
    private String updatePerssion = "N";// Y可以升级N不能升级
    private int trialCloud;// 1拥有，0没有
    /**
     * Share permission level for a shared device; isAllowControl treats only the value 1 as
     * granting control.
     */
    private int shareAccessSign;
    private int closePush; // 0开推送，1关推送

    private double longitude;// 经度
    private double latitude;// 纬度
    private float radius; // 单位是"米"
    /**
     * Also written by setSleepModeByCode; it stays null until set, and getIsGeographic depends on
     * it being set.
     */
    private String sleep; // off：关闭(即被动模式 )，on：打开（即主动模式），geographic（关联地理围栏）,time（关联时间日程）
    private String bellVoiceURL;//智能门铃自定义铃声列表中第一首的音频链接

    private String wifiName;
    private String wifiMac;

    private boolean isFrequentAlarm;//频繁报警IPC

    private long msgID;// 消息id
    private int msgType;
    private int cloudStatus;//仅用于在线用户标识套餐过期的情况，1就是过期。
    private String region;
    private int alarmImgOSSState;// 0：未上传，1：上传OSS成功,2：上传OSS失败
    private int cloudSupport;// 0支持0系列云服务,1支持7系列云服务,3支持0和7系列云服务
    private String chimeWifiName;
    private String chimeWifiPwd;
    private String relayLicenseID;
    /**
     * Null until addChimeSub or setSubDevices runs, so getSubDevices can return null.
     */
    private List<CameraInfo> subDevices;

    /**
     * Creates the list on the first call, then appends; adding the same device twice stores it
     * twice, since nothing checks for duplicates.
     */
    public void addChimeSub(CameraInfo deviceInfo) {
        if (subDevices == null) {
            subDevices = new ArrayList<>();
        }
        subDevices.add(deviceInfo);
    }

    /**
     * Own devices (asFriend false) always allow control; a shared one allows it only when
     * shareAccessSign is 1, e.g. asFriend true with sign 0 gives false.
     */
    public boolean isAllowControl() //用来判断，共享关系中，拥有者是否拥有控制权限
    {
        return !this.asFriend || this.getShareAccessSign() == 1;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getUserID() {
        return this.userID;
    }

    public void setBindingTy(String bindingTy) {
        this.isBindingTY = bindingTy;
    }

    public String getBindingTy() {
        return this.isBindingTY;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getNvrPort() {
        return this.nvrPort;
    }

    public void setNvrPort(int nvrPort) {
        this.nvrPort = nvrPort;
    }

    public String getDeviceP2P() {
        return this.deviceP2P;
    }

    public void setDeviceP2P(String deviceP2P) {
        this.deviceP2P = deviceP2P;
    }

    public String getFirmID() {
        return this.firmID;
    }

    public void setFirmID(String firmID) {
        this.firmID = firmID;
    }

    public int getTrialCloud() {
        return trialCloud;
    }

    public void setTrialCloud(int trialCloud) {
        this.trialCloud = trialCloud;
    }

    public String getDeviceVersionID() {
        return this.deviceVersionID;
    }

    public void setDeviceVersionID(String deviceVersionID) {
        this.deviceVersionID = deviceVersionID;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getNvrID() {
        return this.nvrID;
    }

    public void setNvrID(int nvrID) {
        this.nvrID = nvrID;
    }

    public String getNvrUUID() {
        return this.nvrUUID;
    }

    public void setNvrUUID(String nvrUUID) {
        this.nvrUUID = nvrUUID;
    }

    public String getNvrKey() {
        return this.nvrKey;
    }

    public void setNvrKey(String nvrKey) {
        this.nvrKey = nvrKey;
    }

    public boolean isAsFriend() {
        return this.asFriend;
    }

    public void setAsFriend(boolean asFriend) {
        this.asFriend = asFriend;
    }

    public boolean isHasAlertMsg() {
        return this.hasAlertMsg;
    }

    public void setHasAlertMsg(boolean hasAlertMsg) {
        this.hasAlertMsg = hasAlertMsg;
    }

    public boolean isUpdateVersion() {
        return this.updateVersion;
    }

    public void setUpdateVersion(boolean updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getNvrNum() {
        return this.nvrNum;
    }

    public void setNvrNum(String nvrNum) {
        this.nvrNum = nvrNum;
    }

    /**
     * 0-原点击默认位置的返回值（省略-号）
     * >=30,<1500-范围内合理值
     * >1500/、<0-超出范围用户自定义值
     */
    public float getRadius() {
        return this.radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getClosePush() {
        return this.closePush;
    }

    public void setClosePush(int closePush) {
        this.closePush = closePush;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getSleep() {
        return this.sleep;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    /**
     * Reads updatePerssion, which starts as "N" until a setter changes it.
     */
    public String getUpdatePersion() {
        return this.updatePerssion;
    }

    public void setUpdatePersion(String updatePerssion) {
        this.updatePerssion = updatePerssion;
    }

    public String getBellVoiceURL() {
        return bellVoiceURL;
    }

    public void setBellVoiceURL(String bellVoiceURL) {
        this.bellVoiceURL = bellVoiceURL;
    }

    public String getWifiName() {
        return this.wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getCloudStatus() {
        return cloudStatus;
    }

    public void setCloudStatus(int cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getAlarmImgOSSState() {
        return alarmImgOSSState;
    }

    public void setAlarmImgOSSState(int alarmImgOSSState) {
        this.alarmImgOSSState = alarmImgOSSState;
    }

    public int getCloudSupport() {
        return cloudSupport;
    }

    public void setCloudSupport(int cloudSupport) {
        this.cloudSupport = cloudSupport;
    }

    public String getChimeWifiName() {
        return chimeWifiName;
    }

    public void setChimeWifiName(String chimeWifiName) {
        this.chimeWifiName = chimeWifiName;
    }

    public String getChimeWifiPwd() {
        return chimeWifiPwd;
    }

    public void setChimeWifiPwd(String chimeWifiPwd) {
        this.chimeWifiPwd = chimeWifiPwd;
    }

    public String getRelayLicenseID() {
        return relayLicenseID;
    }

    public void setRelayLicenseID(String relayLicenseID) {
        this.relayLicenseID = relayLicenseID;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter this object's
     * sub-devices.
     */
    public List<CameraInfo> getSubDevices() {
        return subDevices;
    }

    public void setSubDevices(List<CameraInfo> subDevices) {
        this.subDevices = subDevices;
    }

    public boolean isFrequentAlarm() {
        return isFrequentAlarm;
    }

    public void setFrequentAlarm(boolean frequentAlarm) {
        isFrequentAlarm = frequentAlarm;
    }

    public int getShareAccessSign() {
        return shareAccessSign;
    }

    public void setShareAccessSign(int shareAccessSign) {
        this.shareAccessSign = shareAccessSign;
    }

    /**
     * Renders only the inherited device name, so anything that prints this object shows that name,
     * or null if none is set.
     */
    @Override
    public String toString() {

        return getDeviceName();
    }

    /**
     * Two objects are equal when both are CameraInfo with equal serial numbers, whatever their
     * other fields. The other object's serial must not be null, since equals is called on it.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CameraInfo) {
            CameraInfo info = (CameraInfo) o;
            return info.getSnNum().equals(this.getSnNum());
        } else {
            return false;
        }
    }

    /**
     * Copies UUID, ID, serial, account and name into a new DeviceMessageStatus. The string device
     * ID goes through Long.parseLong, so "1024" becomes 1024L, while a null or non-numeric ID
     * throws NumberFormatException.
     */
    public DeviceMessageStatus convertMessage() {
        DeviceMessageStatus status = new DeviceMessageStatus();
        status.setDeviceUUID(getDeviceUUID());
        status.setDeviceID(Long.parseLong(getDeviceID()));
        status.setSnNum(getSnNum());
        status.setUserAccount(getUserAccount());
        status.setDeviceName(getDeviceName());
        return status;
    }

    /**
     * return true if this device is iot
     */
    public boolean isIot() {
        // Only devices with protocol version 4 or higher can be IoT; below that the result stays
        // false. From ver 15 the spp bitmask decides. Earlier versions negate a low-power test
        // that repeats isLowPowerDevice's rule inline, so the two must change together.
        boolean isIot = false;
        int spp = getSpp();
        int pwm = getPwm();
        if (getProtocolVersion() >= 4) {
            if (getVer() >= 15) {
                // An spp of -1 counts as IoT; otherwise bit 0 must be clear, e.g. spp 6 (binary
                // 110) is IoT and spp 5 (binary 101) is not.
                isIot = spp == -1 || (1 != (spp & 1));
            } else {
                // 非低功耗设备才是iot
                isIot = !(getVer() >= 6 ? pwm > 0 : getDevTypeID() == 4 || getDevTypeID() == 5);
            }
        }

        return isIot;
    }

    /**
     * return true if this device is low power device
     */
    public boolean isLowPowerDevice() {
        // From ver 6 a positive pwm marks low power; older versions use device type id 4 or 5
        // instead. For example, ver 7 with pwm 0 is not low power even with type id 4.
        boolean isLowPower = false;
        int pwm = getPwm();
        if (getVer() >= 6) {
            isLowPower = pwm > 0;
        } else {
            isLowPower = (getDevTypeID() == 4 || getDevTypeID() == 5);
        }
        return isLowPower;
    }

    /**
     * set sleep mode by its code and return it
     *
     * @param mode 0 off, 1 on, 2 time, 3 geographic
     * @return the sleep mode, empty for an unknown code
     */
    public String setSleepModeByCode(int mode) {
        // Unknown codes map to an empty string, which still overwrites sleep, e.g. code 5 replaces
        // a previous "on". The four strings are the values the sleep field documents and
        // getIsGeographic compares against.
        String sleepMode = "";
        switch (mode) {
            case 0:
                sleepMode = "off";
                break;
            case 1:
                sleepMode = "on";
                break;
            case 2:
                sleepMode = "time";
                break;
            case 3:
                sleepMode = "geographic";
                break;
        }
        this.sleep = sleepMode;
        return sleepMode;
    }

    /**
     * judge sleepMode
     *
     * @return true if the sleep mode is geographic
     */
    public boolean getIsGeographic() {
        // Calls equals on sleep, so it throws NullPointerException if neither setSleep nor
        // setSleepModeByCode has run.
        return this.sleep.equals("geographic");
    }

    /**
     * 是否是chime设备
     */
    public boolean isChime() {
        // Tests the inherited numeric device type id, not the deviceType string field.
        return getDevTypeID() == 9;
    }

}
