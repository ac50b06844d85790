/*
 * Loads and saves the SD record setting of each sub-device under a chime. getRecordSetting takes
 * the sub-devices from the inherited cameraInfo and builds two lists from them: SubDevice entries
 * for the view, and CameraIotsInfo queries. It sends the queries through FenrofenUser, fills each
 * matching SubDevice's record from the reply, and gives the list to the view. saveRecordEvent and
 * saveRecordEnable each push one sub-device's setting back through FenrofenUser. The view learns
 * every outcome only inside SDK callbacks.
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;

public class ChimeSDRecordPresenter extends BaseChimePresenter implements ChimeSDManageContract.Record.Presenter {


    /**
     * Receives record lists and save outcomes; set once by the injected constructor.
     */
    private ChimeSDManageContract.Record.View view;

    private List<ChimeSubDeviceResult.SubDevice> subDevices;

    @Inject
    public ChimeSDRecordPresenter(ChimeSDManageContract.Record.View view) {
        this.view = view;
        subDevices = new ArrayList<>();
    }




    @Override
    public void getRecordSetting() {
        List<CameraInfo> subDevices3 = cameraInfo.getSubDevices();
        // With no sub-devices the method returns before any request, so the view gets neither
        // records nor an error.
        if (null == subDevices3 || subDevices3.size() == 0) return;

        // The view is later given this list; the reply below only updates its entries in place.
        List<ChimeSubDeviceResult.SubDevice> subDevices2 = convertSubDevices(subDevices3);

        List<CameraIotsInfo> subDeviceCamerasIotsInfo = convertIotCameras(subDevices3);

        FenrofenUser.getInstance().getCamerasIots(this, subDeviceCamerasIotsInfo, new IStringResultCallback() {
            @Override
            public void onError(final int errorCode, String error) {
                // On failure the view gets only the error and no list.
                view.showRecordError();
            }

            @Override
            public void onSuccess(final  String data) {
                BaseJSONObject resultObj = null;
                try {
                    resultObj = new BaseJSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply's "result" string is parsed into a map keyed by serial number, each
                // value a map from data-point key to value.
                Map result = GsonUtil.fromJson(resultObj.getString("result"), Map.class);
                Set<String> sns = result.keySet();
                // Reply serials are matched against sub-devices. A serial with no matching
                // sub-device is ignored, and a sub-device missing from the reply keeps the record
                // set by convertSubDevices.
                for (String sn : sns) {
                    for (ChimeSubDeviceResult.SubDevice subDevice : subDevices2) {
                        if (sn.equals(subDevice.getSnNum())) {
                            // Gson reads JSON numbers into a raw Map as Double, so the value may
                            // be Double, String or Integer. For example 1.0 gives 1 and "2" gives
                            // 2. Any other type, including null for a missing key, counts as 0.
                            Object sdRecordObj = ((Map) result.get(sn)).get("140");
                            int sdRecord;
                            if(sdRecordObj instanceof Double){
                                sdRecord = ((Double) sdRecordObj).intValue();
                            }else if(sdRecordObj instanceof String){
                                sdRecord = Integer.valueOf((String)sdRecordObj);
                            }else if(sdRecordObj instanceof Integer){
                                sdRecord = (Integer) sdRecordObj;
                            }else {
                                sdRecord = 0;
                            }
                            // Zero means NO_RECORD; any other value is turned into an SdRecord
                            // through getRecord.
                            if(sdRecord == 0){
                                subDevice.setSdRecord(ChimeSubDeviceResult.SdRecord.NO_RECORD);
                            }else {
                                Object sdRecordTypeObj = ((Map) result.get(sn)).get("140");
                                int sdRecordType;
                                if(sdRecordTypeObj instanceof Double){
                                    sdRecordType = ((Double) sdRecordTypeObj).intValue();
                                }else if(sdRecordTypeObj instanceof String){
                                    sdRecordType = Integer.valueOf((String)sdRecordTypeObj);
                                }else if(sdRecordTypeObj instanceof Integer){
                                    sdRecordType = (Integer) sdRecordTypeObj;
                                }else {
                                    sdRecordType = 0;
                                }
                                subDevice.setSdRecord(ChimeSubDeviceResult.SdRecord.getRecord(sdRecordType));
                            }

                        }
                    }
                }
                // Called once after all matching, with the whole list, even when no serial
                // matched.
                view.showRecords(subDevices2);
            }
        });
    }


    /**
     * Builds one query per camera, copying serial and IoT type. All queries share one list object
     * of the keys "140" and "104". Empty input gives an empty list.
     */
    public List<CameraIotsInfo> convertIotCameras(List<CameraInfo> cameraInfos) {
        List<CameraIotsInfo> tempCameras = new ArrayList<>();
        List<String> dpParams = new ArrayList<>();
        dpParams.add("140");
        dpParams.add("104");
        for (CameraInfo cameraInfo : cameraInfos) {
            CameraIotsInfo tempCamera = new CameraIotsInfo();
            tempCamera.setSn(cameraInfo.getSnNum());
            tempCamera.setIotType(cameraInfo.getIotType());
            tempCamera.setDpGetParas(dpParams);
            tempCameras.add(tempCamera);
        }
        return tempCameras;
    }


    @Override
    public void saveRecordEvent(ChimeSubDeviceResult.SubDevice subDevice) {
        // Sends the SdRecord's value. On success nothing happens; only failure reaches the view.
        FenrofenUser.getInstance().setSdRecordType(subDevice.getSnNum(), subDevice.getSdRecord().value ,this, new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int errorCode, String msg) {
                view.saveRecordFailed();
            }
        });
    }

    @Override
    public void saveRecordEnable(ChimeSubDeviceResult.SubDevice subDevice) {
        // NO_RECORD turns the switch off and any other record turns it on; unlike saveRecordEvent,
        // success is also reported.
        boolean enable = subDevice.getSdRecord() == ChimeSubDeviceResult.SdRecord.NO_RECORD ? false : true;
        FenrofenUser.getInstance().setRecordSwitch(subDevice.getSnNum(), enable, new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                view.saveRecordSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.saveRecordFailed();
            }
        });
    }

}
