package com.fenrofen.sdk.bean;

/**
 * A song the device plays, as the device layer reports it.
 */
public class SongBean {
}
