/*
 * Pairs an alarm configuration, created up front, with a description; serializable.
 */
package com.fenrofen.sdk.bean;

import com.dormelin.ppsplayer.PpsdevAlarmCfg;

import java.io.Serializable;

public class ArmingInfo implements Serializable {
    public PpsdevAlarmCfg cfg = new PpsdevAlarmCfg();

    public String desc;
}
