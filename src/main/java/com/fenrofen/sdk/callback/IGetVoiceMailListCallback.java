/*
 * Returns the available voice mails as a list of VoiceMailInfo entries, or an error code and
 * message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.VoiceMailInfo;

import java.util.ArrayList;

public interface IGetVoiceMailListCallback {

    void onSuccess(ArrayList<VoiceMailInfo> voiceMailList);

    void onError(int errorCode, String errorMsg);
}
