package com.fenrofen.sdk.bean;

import java.io.Serializable;

/**
 * Parameters of a voice bell.
 */
public class VoiceBellParams implements Serializable {

    // seconds awake before it sleeps again
    private int sleetDelay;

    public int getSleetDelay() {
        return sleetDelay;
    }

    public void setSleetDelay(int sleetDelay) {
        this.sleetDelay = sleetDelay;
    }
}
