package com.fenrofen.sdk;

import com.alibaba.fastjson.JSON;
import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;

import io.reactivex.ObservableEmitter;

import java.util.Map;

import org.json.JSONException;

class UserRequestManagerClosure85 implements UserRequestManager.ShadowTaskResultCallback {
    final UserRequestManager userRequestManager;
    final Map map;
    final CameraIotsInfo awsDevice;
    final boolean[] status;
    final int[] size;
    final RequestResult requestResult;
    final ObservableEmitter emitter;

    UserRequestManagerClosure85(UserRequestManager userRequestManager, Map map, CameraIotsInfo awsDevice, boolean[] status, int[] size, RequestResult requestResult, ObservableEmitter emitter) {
        this.userRequestManager = userRequestManager;
        this.map = map;
        this.awsDevice = awsDevice;
        this.status = status;
        this.size = size;
        this.requestResult = requestResult;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(String result) {
        try {
            BaseJSONObject jsonObject = new BaseJSONObject(result);
            BaseJSONObject stateObject = jsonObject.optBaseJSONObject("state");
            BaseJSONObject reportedObject = stateObject.optBaseJSONObject("reported");
            String reported = reportedObject.toString();
            Map reportedMap = (Map) JSON.parseObject(reported, Map.class);
            this.map.put(this.awsDevice.getSn(), reportedMap);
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
    public void onError(String errMsg) {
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
                this.requestResult.setErrorMsg(errMsg);
            }

            this.emitter.onNext(this.requestResult);
        }

    }
}
