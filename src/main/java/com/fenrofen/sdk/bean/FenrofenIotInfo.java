package com.fenrofen.sdk.bean;

/**
 * The signed-in user's Fenrofen IoT platform session, kept by UserStorage.
 */
public class FenrofenIotInfo {
}
