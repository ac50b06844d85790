/*
 * Failure callback taking an error string, which the success listeners in this package extend.
 */
package com.dormelin.listener;

public interface CameraPlayerFailureListener {
    void PPFailureError(String error);
}
