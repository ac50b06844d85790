package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

class UserRequestManagerClosure86 implements IStringResultCallback {
    final UserRequestManager userRequestManager;
    final Map map;
    final CameraIotsInfo cameraIotsInfo;
    final boolean[] status;
    final int[] size;
    final RequestResult requestResult;
    final ObservableEmitter emitter;

    UserRequestManagerClosure86(UserRequestManager userRequestManager, Map map, CameraIotsInfo cameraIotsInfo, boolean[] status, int[] size, RequestResult requestResult, ObservableEmitter emitter) {
        this.userRequestManager = userRequestManager;
        this.map = map;
        this.cameraIotsInfo = cameraIotsInfo;
        this.status = status;
        this.size = size;
        this.requestResult = requestResult;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(String result) {
        Logger.i(this.userRequestManager.TAG, "--->getCamerasIots--Fenrofen: " + result);

        try {
            BaseJSONObject jsonObject = new BaseJSONObject(result);
            Iterator<String> iterator = jsonObject.keys();
            Map map = new HashMap();

            while(iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, jsonObject.opt(key));
            }

            this.map.put(this.cameraIotsInfo.getSn(), map);
            this.status[0] = true;
            int[] counter = this.size;
            counter[0] = counter[0] - 1;
        } catch (JSONException e) {
            e.printStackTrace();
            int[] counter = this.size;
            counter[0] = counter[0] - 1;
        }

        // emit the collected result once every pending request has answered
        if (this.size[0] == 0) {
            if (this.status[0]) {
                this.requestResult.setSuccess(true);
                this.requestResult.setResultCode(1001);
                this.requestResult.setResult(GsonUtil.toJson(this.map));
            } else {
                this.requestResult.setSuccess(false);
                this.requestResult.setResultCode(-1);
                this.requestResult.setErrorMsg("");
            }

            this.emitter.onNext(this.requestResult);
        }

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger.i(this.userRequestManager.TAG, "--->getCamerasIots--Fenrofen: errorCode: " + errorCode + "; errorMsg" + errorMsg);
        int[] counter = this.size;
        counter[0] = counter[0] - 1;
        if (this.size[0] == 0) {
            if (this.status[0]) {
                this.requestResult.setSuccess(true);
                this.requestResult.setResultCode(1001);
                this.requestResult.setResult(GsonUtil.toJson(this.map));
            } else {
                this.requestResult.setSuccess(false);
                this.requestResult.setResultCode(-1);
                this.requestResult.setErrorMsg(errorMsg);
            }

            this.emitter.onNext(this.requestResult);
        }

    }
}
