/*
 * Delivers a list of ShareUserInfo entries on success, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.ShareUserInfo;

import java.util.ArrayList;

public interface IShareUserListCallback {

    void onSuccess(ArrayList<ShareUserInfo> list);

    void onError(int errorCode, String errorMsg);
}
