package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

class UserRequestManagerClosure implements IStringResultCallback {
    final UserRequestManager userRequestManager;
    final IDevListCallback callback;
    final FenrofenDevice fenrofenDevice;
    final List list;

    UserRequestManagerClosure(UserRequestManager userRequestManager, IDevListCallback callback, FenrofenDevice fenrofenDevice, List list) {
        this.userRequestManager = userRequestManager;
        this.callback = callback;
        this.fenrofenDevice = fenrofenDevice;
        this.list = list;
    }

    @Override
    public void onSuccess(String result) {
        BaseJSONObject jsonObject = null;

        try {
            jsonObject = new BaseJSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = jsonObject == null ? null : jsonObject.getString("result");
        if (data != null && !data.isEmpty()) {
            Map<String, Map> map = (Map)GsonUtil.fromJson(data, Map.class);
            Iterator snIterator = map.keySet().iterator();

            while(snIterator.hasNext()) {
                String sn = (String)snIterator.next();
                Iterator cameraIterator = this.list.iterator();

                while(cameraIterator.hasNext()) {
                    CameraInfo cameraInfo = (CameraInfo)cameraIterator.next();
                    if (sn.equals(cameraInfo.getSnNum())) {
                        Map<String, Object> sleepMap = (Map)map.get(sn);
                        // key "118" carries the sleep mode code
                        Object sleep = sleepMap.get("118");
                        int s = 0;
                        if (sleep instanceof Double) {
                            s = ((Double)sleep).intValue();
                        } else if (sleep instanceof String) {
                            s = Integer.valueOf((String)sleep);
                        } else if (sleep instanceof Integer) {
                            s = (Integer)sleep;
                        }

                        cameraInfo.setSleepModeByCode(s);
                    }
                }
            }

            this.callback.onSuccess(this.fenrofenDevice);
        } else {
            this.callback.onSuccess(this.fenrofenDevice);
        }

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        this.callback.onSuccess(this.fenrofenDevice);
    }
}
