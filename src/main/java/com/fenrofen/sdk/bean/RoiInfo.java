package com.fenrofen.sdk.bean;

import java.io.Serializable;

/**
 * The alarm region of a camera's picture (a device parameter).
 */
public class RoiInfo implements Serializable {
}
