/*
 * Receives the outcome of a permission request: granted or denied.
 */
package com.dormelin.weeye.common;

public interface PermissionCallBack {

    void permissionGranted();

    void permissionDenied();
}
