/*
 * Delivers CameraSdCardInfo on success; failures come through the inherited PPFailureError.
 */
package com.dormelin.listener;

import com.fenrofen.sdk.bean.CameraSdCardInfo;

public interface StorageStatusListener extends CameraPlayerFailureListener {
    void PPSuccessHandler(CameraSdCardInfo sdCardInfo);
}
