/*
 * Serializable holder for one device alarm setting, with public fields and no behavior.
 */
package com.dormelin.ppsplayer;

import java.io.Serializable;

public class PpsdevAlarmCfg implements Serializable {

    public int enable;
    public int alarmtype;
    public int sensitivity;
}
