package com.fenrofen.sdk.bean;

/**
 * The state of a device's storage card, as the device layer reports it.
 */
public class CameraSdCardInfo {
}
