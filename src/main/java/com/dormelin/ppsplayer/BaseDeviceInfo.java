/*
 * Holds one device's descriptive strings, flags and a long run of integer fields, each reached
 * only through a plain getter and setter with no validation or cross-field logic. Because it
 * implements Serializable, an instance can be written out whole, and every field travels with it.
 * Most integer fields start at -1, which lets callers tell a value that was never set from a real
 * 0. Several others have no initializer and start at 0. The string fields start as null, except
 * deviceIcon.
 */
package com.dormelin.ppsplayer;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so the JVM computes one from the class shape; adding,
 * removing or renaming a field changes it and stops earlier serialized instances from
 * deserializing.
 */
public class BaseDeviceInfo implements Serializable {

    /**
     * The identity and connection strings below have no initializer, so each getter returns null
     * until its setter runs; no setter rejects null or empty input.
     */
    private String deviceID;
    private String model;
    private String userAccount;
    private String ip;
    private String deviceName;
    private String deviceUUID;
    private String hostKey;
    private String snNum;
    private String tp;
    /**
     * state and isCheck default to false and are read through isState and isCheck, the is-prefixed
     * form used for primitive boolean getters.
     */
    private boolean state;
    private boolean isCheck;
    private String licenseId;
    private String mac;
    private String version;
    private String capability;
    /**
     * isRotate is set explicitly to false, the same as the language default, and is read through
     * getIsRotate rather than an is-prefixed getter.
     */
    private boolean isRotate = false;
    /**
     * deviceIcon starts as an empty string rather than null, so a fresh instance returns a
     * non-null icon value, while deviceIconGray starts as null.
     */
    private String deviceIcon = "";
    private String deviceIconGray;
    /**
     * protocolVersion, devTypeID and autoBinding have no initializer and read as 0 until set,
     * unlike the -1 defaults further down.
     */
    private int protocolVersion;
    private int devTypeID;
    /**
     * addStatus starts at 0, matching the int default, whereas factory just below starts at -1.
     */
    private int addStatus = 0;
    private int factory = -1;
    private int autoBinding;
    private String initstring;
    private String hostKey1;
    private String produceAuth;
    /**
     * status and the integer fields from ver through spp all start at -1, so a getter that returns
     * -1 means no other value has been set; a caller that treats 0 as meaningful must still
     * compare against -1.
     */
    private int status = -1;
    private int ver = -1;
    private int vtk = -1;
    private int fcr = -1;
    private int dcb = -1;
    private int md = -1;
    private int ptz = -1;
    private int tmpr = -1;
    private int hmd = -1;
    private int pir = -1;
    private int cst = -1;
    private int geo = -1;
    private int nst = -1;
    private int evs = -1;
    private int vst = -1;
    private int btl = -1;
    private int cse = -1;
    private int dnm = -1;
    private int led = -1;
    private int svc = -1;
    private int ovf = -1;
    private int cs2 = -1;
    private int bps = -1;
    /**
     * bps2 is a String that shares its stem with the int bps; the two are stored and set
     * independently, so updating one never changes the other.
     */
    private String bps2 = null;
    private int wfs = -1;
    private int flt = -1;
    private int rng = -1;
    private int pwm = -1;
    private int sd = -1;
    private int ota = -1;
    private int hms = -1;
    private int shd = -1;
    private int flp = -1;
    private int lcd = -1;
    private int dlk = -1;
    private int dor = -1;
    private int lgt = -1;
    private int che = -1;
    private int slp = -1;
    private int vec = -1;
    private int bcd = -1;
    private int ptr = -1;
    private int pdt = -1;
    private int cct = -1;
    private int ecs = -1;
    private int rel = -1;
    private int esd = -1;
    private int alp = -1;
    private int spp = -1;

    /**
     * A second run of integer fields, ltl through vid, also defaults to -1 and follows the same
     * unset convention.
     */
    private int ltl = -1;
    private int p2p = -1;
    private int ovc = -1;
    private int ren = -1;
    private int wkp = -1;
    private int roi = -1;
    private int afq = -1;
    private int crm = -1;
    private int fcd = -1;
    private int sla = -1;
    private int ttp = -1;
    private int mpc = -1;
    private int plp = -1;
    private int plv = -1;
    private int vid = -1;

    /**
     * awsThingName starts as null, and iotType, cloudType, awsCloudCompat and fcb have no
     * initializer, so they read as 0, not -1, before being set; a check for an unset value must
     * compare these with 0.
     */
    private String awsThingName;
    private int iotType;
    private int cloudType;
    private int awsCloudCompat;
    private int fcb;

    /**
     * fld is declared apart from the other integer fields but also defaults to -1.
     */
    private int fld = -1;


    /**
     * Returns the status code as last set, or -1 for a new instance.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Boolean getter for state; its setter, setState, sits a few lines below, after getDeviceUUID.
     */
    public boolean isState() {
        return state;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setState(boolean state) {
        this.state = state;
    }


    public String getDeviceID() {
        return deviceID;
    }

    /**
     * The parameter is named uuid but it assigns deviceUUID, and getDeviceUUID returns that same
     * reference.
     */
    public void setDeviceUUID(String uuid) {
        this.deviceUUID = uuid;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * hostKey and hostKey1 are separate fields; setting one leaves the other unchanged.
     */
    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public String getHostKey() {
        return hostKey;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * capability is stored as a raw string; this class never parses it into the integer fields, so
     * the two stay in step only if the code setting them keeps them so.
     */
    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getAutoBinding() {
        return autoBinding;
    }

    public void setAutoBinding(int autoBinding) {
        this.autoBinding = autoBinding;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceIconGray() {
        return deviceIconGray;
    }

    public void setDeviceIconGray(String deviceIconGray) {
        this.deviceIconGray = deviceIconGray;
    }

    /**
     * Named getIsRotate, so bean introspection sees a property called isRotate rather than rotate.
     */
    public boolean getIsRotate() {
        return isRotate;
    }

    public void setIsRotate(boolean isRotate) {
        this.isRotate = isRotate;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getDevTypeID() {
        return devTypeID;
    }

    /**
     * The parameter devTypeId differs in case from the field devTypeID; the explicit this keeps
     * the assignment aimed at the field.
     */
    public void setDevTypeID(int devTypeId) {
        this.devTypeID = devTypeId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Assigns isCheck without this, because the parameter is named check and does not shadow the
     * field.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }


    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }


    /**
     * setVst sits apart from getVst further down; both work on the same vst field, which defaults
     * to -1.
     */
    public void setVst(int vst) {
        this.vst = vst;
    }

    /**
     * Returns -1 until setFactory is called.
     */
    public int getFactory() {
        return factory;
    }

    public void setFactory(int factory) {
        this.factory = factory;
    }

    /**
     * initstring, hostKey1 and produceAuth are plain strings with no default, so each reads as
     * null until set.
     */
    public String getInitstring() {
        return initstring;
    }

    public void setInitstring(String initstring) {
        this.initstring = initstring;
    }

    public String getHostKey1() {
        return hostKey1;
    }

    public void setHostKey1(String hostKey1) {
        this.hostKey1 = hostKey1;
    }


    public String getProduceAuth() {
        return produceAuth;
    }

    public void setProduceAuth(String produceAuth) {
        this.produceAuth = produceAuth;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * From here the integer accessors follow the field order. Each getter returns -1 until its
     * setter is called, and the setters accept any int, including negatives.
     */
    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getVtk() {
        return vtk;
    }

    public void setVtk(int vtk) {
        this.vtk = vtk;
    }

    public int getFcr() {
        return fcr;
    }

    public void setFcr(int fcr) {
        this.fcr = fcr;
    }

    public int getDcb() {
        return dcb;
    }

    public void setDcb(int dcb) {
        this.dcb = dcb;
    }

    public int getMd() {
        return md;
    }

    public void setMd(int md) {
        this.md = md;
    }

    public int getPtz() {
        return ptz;
    }

    public void setPtz(int ptz) {
        this.ptz = ptz;
    }

    public int getTmpr() {
        return tmpr;
    }

    public void setTmpr(int tmpr) {
        this.tmpr = tmpr;
    }

    public int getHmd() {
        return hmd;
    }

    public void setHmd(int hmd) {
        this.hmd = hmd;
    }

    public int getPir() {
        return pir;
    }

    public void setPir(int pir) {
        this.pir = pir;
    }

    public int getCst() {
        return cst;
    }

    public void setCst(int cst) {
        this.cst = cst;
    }

    public int getGeo() {
        return geo;
    }

    public void setGeo(int geo) {
        this.geo = geo;
    }

    public int getNst() {
        return nst;
    }

    public void setNst(int nst) {
        this.nst = nst;
    }

    public int getEvs() {
        return evs;
    }

    public void setEvs(int evs) {
        this.evs = evs;
    }

    /**
     * The reader for the vst setter declared earlier, next to the other integer accessors.
     */
    public int getVst() {
        return vst;
    }

    public int getBtl() {
        return btl;
    }

    public void setBtl(int btl) {
        this.btl = btl;
    }

    public int getCse() {
        return cse;
    }

    public void setCse(int cse) {
        this.cse = cse;
    }

    public int getDnm() {
        return dnm;
    }

    public void setDnm(int dnm) {
        this.dnm = dnm;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public int getSvc() {
        return svc;
    }

    public void setSvc(int svc) {
        this.svc = svc;
    }

    public int getCs2() {
        return cs2;
    }

    public void setCs2(int cs2) {
        this.cs2 = cs2;
    }

    /**
     * getBps returns the int form; getBps2 near the end returns the String form, and each reads
     * only its own field.
     */
    public int getBps() {
        return bps;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public int getWfs() {
        return wfs;
    }

    public void setWfs(int wfs) {
        this.wfs = wfs;
    }

    public int getFlt() {
        return flt;
    }

    public void setFlt(int flt) {
        this.flt = flt;
    }

    public int getRng() {
        return rng;
    }

    public void setRng(int rng) {
        this.rng = rng;
    }

    public int getPwm() {
        return pwm;
    }

    public void setPwm(int pwm) {
        this.pwm = pwm;
    }

    public int getSd() {
        return sd;
    }

    public void setSd(int sd) {
        this.sd = sd;
    }

    public int getOta() {
        return ota;
    }

    public void setOta(int ota) {
        this.ota = ota;
    }

    public int getHms() {
        return hms;
    }

    public void setHms(int hms) {
        this.hms = hms;
    }

    public int getShd() {
        return shd;
    }

    public void setShd(int shd) {
        this.shd = shd;
    }

    public int getFlp() {
        return flp;
    }

    public void setFlp(int flp) {
        this.flp = flp;
    }

    public int getLcd() {
        return lcd;
    }

    public void setLcd(int lcd) {
        this.lcd = lcd;
    }

    public int getDlk() {
        return dlk;
    }

    public void setDlk(int dlk) {
        this.dlk = dlk;
    }

    public int getDor() {
        return dor;
    }

    public void setDor(int dor) {
        this.dor = dor;
    }

    public int getLgt() {
        return lgt;
    }

    public void setLgt(int lgt) {
        this.lgt = lgt;
    }

    public int getChe() {
        return che;
    }

    public void setChe(int che) {
        this.che = che;
    }

    public int getSlp() {
        return slp;
    }

    public void setSlp(int slp) {
        this.slp = slp;
    }

    public int getVec() {
        return vec;
    }

    public void setVec(int vec) {
        this.vec = vec;
    }

    public int getBcd() {
        return bcd;
    }

    public void setBcd(int bcd) {
        this.bcd = bcd;
    }

    public int getPtr() {
        return ptr;
    }

    public void setPtr(int ptr) {
        this.ptr = ptr;
    }

    public int getPdt() {
        return pdt;
    }

    public void setPdt(int pdt) {
        this.pdt = pdt;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getEcs() {
        return ecs;
    }

    public void setEcs(int ecs) {
        this.ecs = ecs;
    }

    public int getRel() {
        return rel;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }

    public int getEsd() {
        return esd;
    }

    public void setEsd(int esd) {
        this.esd = esd;
    }

    public int getAlp() {
        return alp;
    }

    public void setAlp(int alp) {
        this.alp = alp;
    }

    public int getSpp() {
        return spp;
    }

    public void setSpp(int spp) {
        this.spp = spp;
    }

    public int getLtl() {
        return ltl;
    }

    public void setLtl(int ltl) {
        this.ltl = ltl;
    }

    /**
     * The same -1 convention holds for the second run of fields, starting at ltl.
     */
    public int getP2p() {
        return p2p;
    }

    public void setP2p(int p2p) {
        this.p2p = p2p;
    }

    public int getOvc() {
        return ovc;
    }

    public void setOvc(int ovc) {
        this.ovc = ovc;
    }

    public int getRen() {
        return ren;
    }

    public void setRen(int ren) {
        this.ren = ren;
    }

    public int getWkp() {
        return wkp;
    }

    public void setWkp(int wkp) {
        this.wkp = wkp;
    }

    public int getRoi() {
        return roi;
    }

    public void setRoi(int roi) {
        this.roi = roi;
    }

    public int getAfq() {
        return afq;
    }

    public void setAfq(int afq) {
        this.afq = afq;
    }

    public int getCrm() {
        return crm;
    }

    public void setCrm(int crm) {
        this.crm = crm;
    }

    public int getFcd() {
        return fcd;
    }

    public void setFcd(int fcd) {
        this.fcd = fcd;
    }

    public int getSla() {
        return sla;
    }

    public void setSla(int sla) {
        this.sla = sla;
    }

    /**
     * The mpc and ttp accessors appear in the reverse of their field order; method order has no
     * effect on behavior.
     */
    public int getMpc() {
        return mpc;
    }

    public void setMpc(int mpc) {
        this.mpc = mpc;
    }

    public int getTtp() {
        return ttp;
    }

    public void setTtp(int ttp) {
        this.ttp = ttp;
    }

    public int getPlp() {
        return plp;
    }

    public void setPlp(int plp) {
        this.plp = plp;
    }

    public int getPlv() {
        return plv;
    }

    public void setPlv(int plv) {
        this.plv = plv;
    }


    /**
     * awsThingName reads as null until this setter runs.
     */
    public void setAwsThingName(String awsThingName) {
        this.awsThingName = awsThingName;
    }

    public String getAwsThingName() {
        return awsThingName;
    }

    /**
     * iotType reads as 0 until set, because the field has no initializer.
     */
    public void setIotType(int iotType) {
        this.iotType = iotType;
    }

    public int getIotType() {
        return iotType;
    }


    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    /**
     * awsCloudCompat also reads as 0 until set.
     */
    public void setAwsCloudCompat(int awsCloudCompat) {
        this.awsCloudCompat = awsCloudCompat;
    }

    public int getAwsCloudCompat() {
        return awsCloudCompat;
    }

    /**
     * vid belongs to the -1 group even though its accessors sit among those of the 0-default
     * fields.
     */
    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    /**
     * fcb has no initializer, so getFcb returns 0 before setFcb is called, unlike its -1
     * neighbours.
     */
    public int getFcb() {
        return fcb;
    }

    public void setFcb(int fcb) {
        this.fcb = fcb;
    }

    /**
     * Returns null until setBps2 is called, because bps2 is initialized to null.
     */
    public String getBps2() {
        return bps2;
    }

    public void setBps2(String bps2) {
        this.bps2 = bps2;
    }

    /**
     * ovf defaults to -1; its accessors sit near the end but read the field declared with the
     * first run.
     */
    public int getOvf() {
        return ovf;
    }

    public void setOvf(int ovf) {
        this.ovf = ovf;
    }

    /**
     * Returns -1 until setFld is called.
     */
    public int getFld() {
        return fld;
    }

    public void setFld(int fld) {
        this.fld = fld;
    }
}
