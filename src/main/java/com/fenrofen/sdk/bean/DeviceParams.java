/*
 * Holds one device's settings and status as a mutable, serializable bean. Most values are int
 * flags and levels or strings, and each sits behind a plain getter/setter pair that does no
 * checks, conversions or cross-field updates. Three nested parameter objects are public fields
 * with no accessors: flightParams and voiceBellParams are created with each instance, while
 * roiInfo stays null until assigned. Apart from powerType and chargeStatus, which start at -1, and
 * the chime song list, which starts empty, every field starts at the Java default of 0, false or
 * null.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Default Java serialization writes every non-transient field, including the three public nested
 * objects, so any nested object that is non-null must itself be Serializable or writeObject throws
 * NotSerializableException.
 */
public class DeviceParams implements Serializable {

    /**
     * "deviceTimeZone":"Europe/Berlin",//设备的时区
     * "timeFormatEnable":0,//0:12小时制  1:24小时制
     * "faceRecognitionEnable":0,   //0:不支持人脸识别  1:支持人脸识别
     */
    private int timeFormatEnable;
    /**
     * Nothing limits this or the other int flags to 0 or 1, so any int a caller stores is kept and
     * returned unchanged.
     */
    private int faceRecognitionEnable;
    private String userId;
    /**
     * Kept as an unparsed string; the class never turns it into a TimeZone or ZoneId, so an
     * invalid zone ID is stored without error.
     */
    private String deviceTimeZone;
    private String deviceKey;       //对应移动端 deviceModel 字段
    /**
     * Held as one opaque string that no accessor here splits or interprets.
     */
    private String capability;      //设备的能力集
    private String snNum;           //对应移动端 deviceSn 字段
    private String firmwareCode;    //固件编号
    private String firmwareVersion; //固件版本
    /**
     * Addresses such as ip, mac, mask and gateway are stored as text with no format check.
     */
    private String ip;
    private String mac;
    private String wifiName;
    private int wifiStrength;
    /**
     * 表示设备与app 连接的方式。0表示设备单纯连接路由器，1表示设备作为热点，手机连接设备热点与设备通信
     */
    private int netMode;

    private int mirrorEnable;
    private int ledEnable;
    /**
     * 0 表示为白天，1表示晚上，2表示自动切换，默认为2
     */
    private int dayNightMode;
    /**
     * 0 表示为关闭，1表示开启，默认为0
     */
    private int sleepMode;
    /**
     * Schedule lists such as this one, alarmPlanList and chimePlanList are single strings whose
     * inner layout is whatever the code filling them chose; this class does not parse or validate
     * them.
     */
    private String sleepTimeList;
    private String sleepWifi;
    private int onvifEnable;
    /**
     * Stored and returned as a plain String and, since it is not transient, written out along with
     * the rest of the object when it is serialized.
     */
    private String onvifPwd;
    private String onvifUrl;
    private int h265Enable;
    private String alarmPlanList;
    private int sdRecordEnable;
    private int sdRecordType;
    private int sdRecordDuration;
    private int sdStatus;
    /**
     * Capacities are strings, not numbers, so a caller must parse them before doing any arithmetic
     * such as used = capacity - remaining.
     */
    private String sdCapacity;
    private String sdRemainingCapacity;
    /**
     * Although the note lists numeric codes, the field is a String, so a check for the off state
     * must compare text, for example "0".equals(value), not an int.
     */
    private String cloudRecordType;         //1,2,3,4/0:表示关闭云存储
    private String cloudSaveCycle;
    /**
     * Kept as text and never parsed into a date here, so any expiry comparison has to be done by
     * the reader.
     */
    private String cloudExpireDate;
    private int cloudUploadEnable;          //表示设备拍照推送是否上传云端

    //移动侦测报警
    private int motionDetEnable;                //范围：0/1
    /**
     * The setter accepts any int and does not enforce the 1 to 3 range in the note; a new object
     * reports 0, which lies outside that range.
     */
    private int motionDetSensitivity;           //范围：1/2/3
    //PIR移动人体侦测
    private int PirDetEnable;                               //范围：0/1
    /**
     * A new object holds 0 here, the same value the note gives for a local upgrade in progress, so
     * a status that was never set cannot be told apart from that state.
     */
    private int OTAUpgradeStatus;                           //0表示当前设备正在本地升级，否则请忽略这个字段，升级状态
    /**
     * The download, update and total progress values are three separate ints; nothing here derives
     * the total from the other two or bounds any of them.
     */
    private int OTAUpgradeDownload;                         //下载的进度
    private int OTAUpgradeUpdate;                           //升级的进度
    private int OTAUpgradeTotal;                            //总进度
    private int PirDetSensitivity;              //范围：0/1/2
    private int soundDetEnable;         //声音侦测开关（是否启用声音侦测功能）
    private int soundDetSensitivity;    //声音侦测灵敏度
    private int cryDetEnable;           //哭声检测（是否启用哭声侦测功能）
    private int humanDetEnable;         //智能人形侦测开关（是否启用智能人形侦测功能），取决于是否支持AI人形侦测
    private int humanDetDayEnable;      //智能人形侦测开关（是否启用日视智能人形侦测功能），取决于是否支持AI人形侦测
    private int humanDetNightEnable;    //智能人形侦测开关（是否启用夜视智能人形侦测功能），取决于是否支持AI人形侦测
    private int humanFrameEnable;       //人形框选功能能开关
    private int humanTrackEnable;       //人体跟踪开关
    /**
     * Not clamped to the noted 0 to 10: setSpeakVolume(15) stores 15 and getSpeakVolume returns
     * 15.
     */
    private int speakVolume;            //扬声器音量，0~10
    /**
     * Starts at -1 rather than 0, so an object whose power type was never reported can be told
     * apart from one reporting 0.
     */
    private int powerType = -1;                 //电量类型（0为有线供电：1为电池供电），取决于是否支持电量显示设备
    /**
     * Defaults to 0, so a value that was never set reads the same as an empty battery.
     */
    private int batteryPercent;                 //红外绕射版本表示电池电量
    /**
     * Defaults to 0, not the -1 the note uses for a value still being calculated, so a fresh
     * object does not report that state.
     */
    private int batteryRemaining;               //新版本红外绕射版本表示电池剩余时间，-1表示正在计算当前电量
    /**
     * Starts at -1, outside the noted 0 to 2 states, which marks it as not yet reported.
     */
    private int chargeStatus = -1;          //红外绕射版本表示电池充电状态，0:未充电，1:充电中，2:接近充满
    private int wirelessChimeEnable;            //无线铃铛显示
    /**
     * Not clamped to the noted 0 to 5; any int is stored as given.
     */
    private int wirelessChimeVolume;            //无线铃铛音量，0~5
    /**
     * Nothing in this class splits this string into wirelessChimeSongList or joins the list back
     * into it, so the two can disagree unless the caller updates both.
     */
    private String wirelessChimeSongs;          //无线铃铛歌曲列表，多首歌曲用;分隔，未排序
    /**
     * Initialised to an empty list, so getWirelessChimeSongList returns a non-null list on a new
     * object until setWirelessChimeSongList is given null.
     */
    private ArrayList<String> wirelessChimeSongList = new ArrayList<>();
    private String wirelessChimeSelectSong;             //无线铃铛选择歌曲
    private int mechanicalChimeEnable;          //机械门铃显示，0:表示关闭 1:表示一阶段，2:表示二阶段
    /**
     * Exposed through isHaveSensor rather than a get method because it is a boolean; it is false
     * until set.
     */
    private boolean haveSensor;
    /**
     * Temperature and humidity are ints, so a fractional reading must be rounded or scaled before
     * it is stored.
     */
    private int temperature;
    private int lastCheckTime;
    private int humidity;
    private int musicVolume;
    private int wirelessChimeRepeat;
    private int cloudEnable;
    private String mask;
    private String gateway;
    private int snoozeInterval;
    private String chimeRingUri;
    private int chimeRingVolume;
    private String chimeMotionUri;
    private int chimeMotionVolume;
    /**
     * The noted 0 to 2 modes are not checked; any int is kept.
     */
    private int chimeRingType;              //智能音量 0 静音 1 自定义 2 智能
    private int AlarmFrequency;     //报警频率 0 正常 1 频率较高
    private String chimePlanList;   //智能响铃与闪灯布防时间
    private int soundLightEnable;   //声光报警使能
    private int soundLightType;     //声光类型
    private int comDeviceVolume;    //通信设备音量
    private int doublePirStatus;    //双向PIR开关
    private int PirDetLevel;        //人体检测等级
    private int relayEnable;        //继电器使能
    /**
     * Last of the private fields; like the other enable flags it starts at 0 and has no range
     * check.
     */
    private int removeProtectEnable;//防拆开关使能

    /**
     * Returns 0 on a new object, which the note at the top of the class maps to the 12-hour
     * format.
     */
    public int getTimeFormatEnable() {
        return timeFormatEnable;
    }

    public void setTimeFormatEnable(int timeFormatEnable) {
        this.timeFormatEnable = timeFormatEnable;
    }

    public int getFaceRecognitionEnable() {
        return faceRecognitionEnable;
    }

    public void setFaceRecognitionEnable(int faceRecognitionEnable) {
        this.faceRecognitionEnable = faceRecognitionEnable;
    }
    /**
     * Public and created eagerly, so calls like flightParams.getBrightness() work on a new object
     * without a null check; callers can still replace the field or set it to null directly,
     * because no accessor guards it.
     */
    public FlightParams flightParams = new FlightParams();

    /**
     * Created with the object in the same way as flightParams, so it is non-null unless a caller
     * overwrites it.
     */
    public VoiceBellParams voiceBellParams = new VoiceBellParams();
    /**
     * Unlike the two fields above, this one starts null and must be checked before use.
     */
    public RoiInfo roiInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceTimeZone() {
        return deviceTimeZone;
    }

    public void setDeviceTimeZone(String deviceTimeZone) {
        this.deviceTimeZone = deviceTimeZone;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getFirmwareCode() {
        return firmwareCode;
    }

    public void setFirmwareCode(String firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getWifiStrength() {
        return wifiStrength;
    }

    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    public int getNetMode() {
        return netMode;
    }

    public void setNetMode(int netMode) {
        this.netMode = netMode;
    }

    public int getMirrorEnable() {
        return mirrorEnable;
    }

    public void setMirrorEnable(int mirrorEnable) {
        this.mirrorEnable = mirrorEnable;
    }

    public int getLedEnable() {
        return ledEnable;
    }

    public void setLedEnable(int ledEnable) {
        this.ledEnable = ledEnable;
    }

    public int getDayNightMode() {
        return dayNightMode;
    }

    public void setDayNightMode(int dayNightMode) {
        this.dayNightMode = dayNightMode;
    }

    public int getSleepMode() {
        return sleepMode;
    }

    public void setSleepMode(int sleepMode) {
        this.sleepMode = sleepMode;
    }

    public String getSleepTimeList() {
        return sleepTimeList;
    }

    public void setSleepTimeList(String sleepTimeList) {
        this.sleepTimeList = sleepTimeList;
    }

    public String getSleepWifi() {
        return sleepWifi;
    }

    public void setSleepWifi(String sleepWifi) {
        this.sleepWifi = sleepWifi;
    }

    public int getOnvifEnable() {
        return onvifEnable;
    }

    public void setOnvifEnable(int onvifEnable) {
        this.onvifEnable = onvifEnable;
    }

    public String getOnvifPwd() {
        return onvifPwd;
    }

    public void setOnvifPwd(String onvifPwd) {
        this.onvifPwd = onvifPwd;
    }

    public String getOnvifUrl() {
        return onvifUrl;
    }

    public void setOnvifUrl(String onvifUrl) {
        this.onvifUrl = onvifUrl;
    }

    public int getH265Enable() {
        return h265Enable;
    }

    public void setH265Enable(int h265Enable) {
        this.h265Enable = h265Enable;
    }

    public String getAlarmPlanList() {
        return alarmPlanList;
    }

    public void setAlarmPlanList(String alarmPlanList) {
        this.alarmPlanList = alarmPlanList;
    }

    public int getSdRecordEnable() {
        return sdRecordEnable;
    }

    public void setSdRecordEnable(int sdRecordEnable) {
        this.sdRecordEnable = sdRecordEnable;
    }

    public int getSdRecordType() {
        return sdRecordType;
    }

    public void setSdRecordType(int sdRecordType) {
        this.sdRecordType = sdRecordType;
    }

    public int getSdRecordDuration() {
        return sdRecordDuration;
    }

    public void setSdRecordDuration(int sdRecordDuration) {
        this.sdRecordDuration = sdRecordDuration;
    }

    public int getSdStatus() {
        return sdStatus;
    }

    public void setSdStatus(int sdStatus) {
        this.sdStatus = sdStatus;
    }

    public String getSdCapacity() {
        return sdCapacity;
    }

    public void setSdCapacity(String sdCapacity) {
        this.sdCapacity = sdCapacity;
    }

    public String getSdRemainingCapacity() {
        return sdRemainingCapacity;
    }

    public void setSdRemainingCapacity(String sdRemainingCapacity) {
        this.sdRemainingCapacity = sdRemainingCapacity;
    }

    public String getCloudRecordType() {
        return cloudRecordType;
    }

    public void setCloudRecordType(String cloudRecordType) {
        this.cloudRecordType = cloudRecordType;
    }

    public String getCloudSaveCycle() {
        return cloudSaveCycle;
    }

    public void setCloudSaveCycle(String cloudSaveCycle) {
        this.cloudSaveCycle = cloudSaveCycle;
    }

    public String getCloudExpireDate() {
        return cloudExpireDate;
    }

    public void setCloudExpireDate(String cloudExpireDate) {
        this.cloudExpireDate = cloudExpireDate;
    }

    public int getCloudUploadEnable() {
        return cloudUploadEnable;
    }

    public void setCloudUploadEnable(int cloudUploadEnable) {
        this.cloudUploadEnable = cloudUploadEnable;
    }

    public int getMotionDetEnable() {
        return motionDetEnable;
    }

    public void setMotionDetEnable(int motionDetEnable) {
        this.motionDetEnable = motionDetEnable;
    }

    public int getMotionDetSensitivity() {
        return motionDetSensitivity;
    }

    public void setMotionDetSensitivity(int motionDetSensitivity) {
        this.motionDetSensitivity = motionDetSensitivity;
    }

    /**
     * Field names that start with an upper-case letter (PirDetEnable, PirDetSensitivity,
     * PirDetLevel, AlarmFrequency) are read here without this., which is safe because no local
     * name shadows them.
     */
    public int getPirDetEnable() {
        return PirDetEnable;
    }

    /**
     * Assigns without this. because the parameter's lower-case p makes it a different name from
     * the field; renaming the parameter to match the field exactly would turn this into a
     * self-assignment and leave the field unchanged.
     */
    public void setPirDetEnable(int pirDetEnable) {
        PirDetEnable = pirDetEnable;
    }

    public int getPirDetSensitivity() {
        return PirDetSensitivity;
    }

    /**
     * Follows the same case-difference pattern as setPirDetEnable, so the same caution applies
     * when renaming the parameter.
     */
    public void setPirDetSensitivity(int pirDetSensitivity) {
        PirDetSensitivity = pirDetSensitivity;
    }

    public int getSoundDetEnable() {
        return soundDetEnable;
    }

    public void setSoundDetEnable(int soundDetEnable) {
        this.soundDetEnable = soundDetEnable;
    }

    public int getSoundDetSensitivity() {
        return soundDetSensitivity;
    }

    public void setSoundDetSensitivity(int soundDetSensitivity) {
        this.soundDetSensitivity = soundDetSensitivity;
    }

    public int getCryDetEnable() {
        return cryDetEnable;
    }

    public void setCryDetEnable(int cryDetEnable) {
        this.cryDetEnable = cryDetEnable;
    }

    public int getHumanDetEnable() {
        return humanDetEnable;
    }

    public void setHumanDetEnable(int humanDetEnable) {
        this.humanDetEnable = humanDetEnable;
    }

    public int getHumanDetDayEnable() {
        return humanDetDayEnable;
    }

    public void setHumanDetDayEnable(int humanDetDayEnable) {
        this.humanDetDayEnable = humanDetDayEnable;
    }

    public int getHumanDetNightEnable() {
        return humanDetNightEnable;
    }

    public void setHumanDetNightEnable(int humanDetNightEnable) {
        this.humanDetNightEnable = humanDetNightEnable;
    }

    public int getHumanFrameEnable() {
        return humanFrameEnable;
    }

    public void setHumanFrameEnable(int humanFrameEnable) {
        this.humanFrameEnable = humanFrameEnable;
    }

    public int getHumanTrackEnable() {
        return humanTrackEnable;
    }

    public void setHumanTrackEnable(int humanTrackEnable) {
        this.humanTrackEnable = humanTrackEnable;
    }

    public int getSpeakVolume() {
        return speakVolume;
    }

    public void setSpeakVolume(int speakVolume) {
        this.speakVolume = speakVolume;
    }

    /**
     * Returns -1 until setPowerType is called, so check for -1 before treating the result as a
     * power type.
     */
    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public int getBatteryRemaining() {
        return batteryRemaining;
    }

    public void setBatteryRemaining(int batteryRemaining) {
        this.batteryRemaining = batteryRemaining;
    }

    /**
     * Returns -1 until setChargeStatus is called, the same unset marker as powerType.
     */
    public int getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public int getWirelessChimeEnable() {
        return wirelessChimeEnable;
    }

    public void setWirelessChimeEnable(int wirelessChimeEnable) {
        this.wirelessChimeEnable = wirelessChimeEnable;
    }

    public int getWirelessChimeVolume() {
        return wirelessChimeVolume;
    }

    public void setWirelessChimeVolume(int wirelessChimeVolume) {
        this.wirelessChimeVolume = wirelessChimeVolume;
    }

    public String getWirelessChimeSongs() {
        return wirelessChimeSongs;
    }

    public void setWirelessChimeSongs(String wirelessChimeSongs) {
        this.wirelessChimeSongs = wirelessChimeSongs;
    }

    /**
     * Returns the live list, not a copy, so adding or removing songs through the result changes
     * this object's state.
     */
    public ArrayList<String> getWirelessChimeSongList() {
        return wirelessChimeSongList;
    }

    /**
     * Stores the caller's list reference as it is, so later changes the caller makes to that list
     * appear here too; passing null makes the getter return null.
     */
    public void setWirelessChimeSongList(ArrayList<String> wirelessChimeSongList) {
        this.wirelessChimeSongList = wirelessChimeSongList;
    }

    public String getWirelessChimeSelectSong() {
        return wirelessChimeSelectSong;
    }

    public void setWirelessChimeSelectSong(String wirelessChimeSelectSong) {
        this.wirelessChimeSelectSong = wirelessChimeSelectSong;
    }

    public int getMechanicalChimeEnable() {
        return mechanicalChimeEnable;
    }

    public void setMechanicalChimeEnable(int mechanicalChimeEnable) {
        this.mechanicalChimeEnable = mechanicalChimeEnable;
    }

    public boolean isHaveSensor() {
        return haveSensor;
    }

    public void setHaveSensor(boolean haveSensor) {
        this.haveSensor = haveSensor;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    /**
     * Unlike the PIR accessors, this setter uses this. because its parameter has exactly the
     * field's name.
     */
    public int getOTAUpgradeStatus() {
        return OTAUpgradeStatus;
    }

    public void setOTAUpgradeStatus(int OTAUpgradeStatus) {
        this.OTAUpgradeStatus = OTAUpgradeStatus;
    }

    public int getOTAUpgradeDownload() {
        return OTAUpgradeDownload;
    }

    public void setOTAUpgradeDownload(int OTAUpgradeDownload) {
        this.OTAUpgradeDownload = OTAUpgradeDownload;
    }

    public int getOTAUpgradeUpdate() {
        return OTAUpgradeUpdate;
    }

    public void setOTAUpgradeUpdate(int OTAUpgradeUpdate) {
        this.OTAUpgradeUpdate = OTAUpgradeUpdate;
    }

    public int getOTAUpgradeTotal() {
        return OTAUpgradeTotal;
    }

    public void setOTAUpgradeTotal(int OTAUpgradeTotal) {
        this.OTAUpgradeTotal = OTAUpgradeTotal;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    public int getWirelessChimeRepeat() {
        return wirelessChimeRepeat;
    }

    public void setWirelessChimeRepeat(int wirelessChimeRepeat) {
        this.wirelessChimeRepeat = wirelessChimeRepeat;
    }

    public int getCloudEnable() {
        return cloudEnable;
    }

    public void setCloudEnable(int cloudEnable) {
        this.cloudEnable = cloudEnable;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public int getSnoozeInterval() {
        return snoozeInterval;
    }

    public void setSnoozeInterval(int snoozeInterval) {
        this.snoozeInterval = snoozeInterval;
    }

    public String getChimeRingUri() {
        return chimeRingUri;
    }

    public void setChimeRingUri(String chimeRingUri) {
        this.chimeRingUri = chimeRingUri;
    }

    public int getChimeRingVolume() {
        return chimeRingVolume;
    }

    public void setChimeRingVolume(int chimeRingVolume) {
        this.chimeRingVolume = chimeRingVolume;
    }

    public String getChimeMotionUri() {
        return chimeMotionUri;
    }

    public void setChimeMotionUri(String chimeMotionUri) {
        this.chimeMotionUri = chimeMotionUri;
    }

    public int getChimeMotionVolume() {
        return chimeMotionVolume;
    }

    public void setChimeMotionVolume(int chimeMotionVolume) {
        this.chimeMotionVolume = chimeMotionVolume;
    }

    public int getChimeRingType() {
        return chimeRingType;
    }

    public void setChimeRingType(int chimeRingType) {
        this.chimeRingType = chimeRingType;
    }

    /**
     * One-line accessors for AlarmFrequency; the setter relies on the same parameter/field case
     * difference as setPirDetEnable.
     */
    public int getAlarmFrequency() { return AlarmFrequency;  }

    public void setAlarmFrequency(int alarmFrequency) { AlarmFrequency = alarmFrequency; }

    public int getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(int lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public String getChimePlanList() {
        return chimePlanList;
    }

    public void setChimePlanList(String chimePlanList) {
        this.chimePlanList = chimePlanList;
    }

    public int getSoundLightEnable() {
        return soundLightEnable;
    }

    public void setSoundLightEnable(int soundLightEnable) {
        this.soundLightEnable = soundLightEnable;
    }

    public int getSoundLightType() {
        return soundLightType;
    }

    public void setSoundLightType(int soundLightType) {
        this.soundLightType = soundLightType;
    }

    public int getComDeviceVolume() {
        return comDeviceVolume;
    }

    public void setComDeviceVolume(int comDeviceVolume) {
        this.comDeviceVolume = comDeviceVolume;
    }

    public int getDoublePirStatus() {
        return doublePirStatus;
    }

    public void setDoublePirStatus(int doublePirStatus) {
        this.doublePirStatus = doublePirStatus;
    }

    public int getPirDetLevel() {
        return PirDetLevel;
    }

    /**
     * Same case-difference assignment as setPirDetEnable; keep the parameter name distinct from
     * PirDetLevel.
     */
    public void setPirDetLevel(int pirDetLevel) {
        PirDetLevel = pirDetLevel;
    }

    public int getRelayEnable() {
        return relayEnable;
    }

    public void setRelayEnable(int relayEnable) {
        this.relayEnable = relayEnable;
    }

    public int getRemoveProtectEnable() {
        return removeProtectEnable;
    }

    /**
     * Stores any int; like every setter in this class it neither validates the value nor notifies
     * anything of the change.
     */
    public void setRemoveProtectEnable(int removeProtectEnable) {
        this.removeProtectEnable = removeProtectEnable;
    }
}
