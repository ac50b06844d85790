package com.fenrofen.sdk.bean;

import java.io.Serializable;

/**
 * The play screen's settings handed to its setting pages.
 */
public class SettingInfo implements Serializable {
}
