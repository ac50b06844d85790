/*
 * Deprecated serializable holder of six BigDecimal amounts, threeM through thirtyY, grouped by the
 * device kind named in their comments, plus trial and status ints. It has accessors only, with no
 * checks or derived values.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Marked deprecated, so compilers warn on use; CloudServiceInfo carries the trial and status
 * fields as well.
 */
@Deprecated
public class CloudInfo implements Serializable {

    private int trialCloud;// 0没有，1拥有
    private int cloudStatus;
    /**
     * BigDecimal keeps amounts as exact decimals; each stays null until set.
     */
    private BigDecimal threeM;// 智能门铃
    private BigDecimal threeY;// 智能门铃
    private BigDecimal sevenM;// 摄像头
    private BigDecimal sevenY;// 摄像头
    private BigDecimal thirtyM;// 智能门铃
    private BigDecimal thirtyY;// 智能门铃

    public BigDecimal getThreeM() {
        return this.threeM;
    }

    public void setThreeM(BigDecimal threeM) {
        this.threeM = threeM;
    }

    public BigDecimal getThreeY() {
        return this.threeY;
    }

    public void setThreeY(BigDecimal threeY) {
        this.threeY = threeY;
    }

    public BigDecimal getSevenY() {
        return this.sevenY;
    }

    public void setSevenY(BigDecimal sevenY) {
        this.sevenY = sevenY;
    }

    public BigDecimal getSevenM() {
        return this.sevenM;
    }

    public void setSevenM(BigDecimal sevenM) {
        this.sevenM = sevenM;
    }

    public BigDecimal getThirtyM() {
        return this.thirtyM;
    }

    public void setThirtyM(BigDecimal thirtyM) {
        this.thirtyM = thirtyM;
    }

    public BigDecimal getThirtyY() {
        return this.thirtyY;
    }

    public void setThirtyY(BigDecimal thirtyY) {
        this.thirtyY = thirtyY;
    }

    public int getTrialCloud() {
        return this.trialCloud;
    }

    public void setTrialCloud(int trialCloud) {
        this.trialCloud = trialCloud;
    }

    public int getCloudStatus() {
        return cloudStatus;
    }

    public void setCloudStatus(int cloudStatus) {
        this.cloudStatus = cloudStatus;
    }
}
