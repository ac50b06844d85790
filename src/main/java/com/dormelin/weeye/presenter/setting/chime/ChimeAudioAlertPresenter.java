/*
 * Loads and saves which alerts each sub-device of a chime raises. getAlerts sends one IoT query
 * per sub-device of the inherited cameraInfo, asking only for data point "135". It writes the
 * returned value into the matching sub-devices' ring type, then passes the list to the view.
 * saveAlerts packs the ring and motion choices into a bitmask and sends it for one serial number.
 * Failures on the read path and on the write path both go to the view's saveAlertsFailed.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;
import com.dormelin.weeye.entity.ChimeSubDeviceResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;

public class ChimeAudioAlertPresenter extends BaseChimePresenter implements ChimeAudioContract.Alert.Presenter {

    private ChimeAudioContract.Alert.View view;

    @Inject
    public ChimeAudioAlertPresenter(ChimeAudioContract.Alert.View view) {
        this.view = view;
    }

    @Override
    public void getAlerts() {
        List<CameraInfo> source = cameraInfo.getSubDevices();
        // A null or empty sub-device list returns without touching the view, so neither showAlerts
        // nor saveAlertsFailed is called.
        if(source == null || source.size() == 0) {
            return;
        }
        List<ChimeSubDeviceResult.SubDevice> subDevices =  convertSubDevices(source);
        final List<ChimeSubDeviceResult.SubDevice> alertSubDevices = subDevices;
        final List<CameraIotsInfo> iotCameras = convertIotCameras(source);
        FenrofenUser.getInstance().getCamerasIots(ChimeAudioAlertPresenter.this, iotCameras, new IStringResultCallback() {
            @Override
            public void onSuccess(String response) {
                BaseJSONObject jsonObj = null;
                try {
                    jsonObj = new BaseJSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that does not parse is reported through the same failure callback
                    // as a failed save.
                    view.saveAlertsFailed();
                    return;
                }
                String result = jsonObj.getString("result");
                // The result is a JSON object keyed by serial number, each value a map from data
                // point id to value. Gson reads untyped numbers as Double, hence the type checks
                // below.
                Map<String, Map<String, Object>> statuses = GsonUtil.fromJson(result, Map.class);
                Set<String> keys = statuses.keySet();
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Map<String, Object> msg = statuses.get(key);
                    // Reset for each key, so a missing "135" or a value of another type sets the
                    // matched sub-device's ring type to 0.
                    int alertType = 0;
                    // Every sub-device whose serial equals the key is updated. Sub-devices absent
                    // from the response keep whatever ring type they already had.
                    for(ChimeSubDeviceResult.SubDevice subDevice : alertSubDevices) {
                        if(key.equals(subDevice.getSnNum())) {
                            Object alertTypeObj = msg.get("135");
                            if(alertTypeObj instanceof Double){
                                alertType = ((Double) alertTypeObj).intValue();
                            }else if(alertTypeObj instanceof String){
                                alertType = Integer.valueOf((String) alertTypeObj);
                            }else if(alertTypeObj instanceof Integer){
                                alertType = (Integer) alertTypeObj;
                            }
                            subDevice.setRingType(alertType);
                        }
                    }
                }
                view.showAlerts(alertSubDevices);
            }

            @Override
            public void onError(int errorCode, String error) {
                view.saveAlertsFailed();
            }
        });
    }

    private List<CameraIotsInfo> convertIotCameras(List<CameraInfo> source) {
        List<CameraIotsInfo> target = new ArrayList<>();
        // One list instance is shared by every query entry built below.
        List<String> dpGetParas = new ArrayList<>();
        dpGetParas.add("135");
        for (CameraInfo info : source) {
            CameraIotsInfo iotsInfo = new CameraIotsInfo();
            iotsInfo.setSn(info.getSnNum());
            iotsInfo.setIotType(info.getIotType());
            iotsInfo.setDpGetParas(dpGetParas);
            target.add(iotsInfo);
        }
        return target;
    }

    @Override
    public void saveAlerts(ChimeSubDeviceResult.SubDevice subDevice) {
        // Bit 0 is ring and bit 1 is motion. Both checked gives 1 + 2 = 3, motion only gives 2,
        // and neither gives 0.
        int value = 0;
        if (subDevice.isRingChecked()) {
            value = 1 << 0;
        }
        if (subDevice.isMotionChecked()) {
            value = value + (1 << 1);
        }
        FenrofenUser.getInstance().setChimeSubRingType(subDevice.getSnNum(), value, new IStringResultCallback() {
            @Override
            public void onSuccess(String response) {
                view.saveAlertsSuccess();
            }

            @Override
            public void onError(int errorCode, String error) {
                view.saveAlertsFailed();
            }
        });
    }
}
