/*
 * Builds the list of device series a user can pick when adding a device, and fetches a help video
 * URL for each kind of camera in the background. initData reads a chime flag from the bundle,
 * loads a map from series key to flag, then requests the URLs, which live in static fields shared
 * by every instance. getData turns that map into numbered SeriesTypeInfo entries and drops any
 * series whose flag is 0, so initData must run before getData.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.entity.SeriesTypeInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONException;

public class AddSeriesTypePresenter implements AddSeriesTypeContract.Presenter {

    /**
     * Static so a URL fetched once is reused by later presenters; requestVideoUrl skips the
     * network only while all four are non-empty.
     */
    public static String cameraUrl = "";
    public static String doorbellUrl = "";
    public static String batteryUrl = "";
    public static String flightUrl = "";
    /**
     * Chooses which bundled device list readDeviceList reads, so it must be set before that call.
     */
    public boolean isChimeChild;
    /**
     * Keys of the video URL response; these differ from the device list keys that getData looks
     * up.
     */
    private final String CAMERA_URL_KEY = "camera";
    private final String DOORBELL_URL_KEY = "doorbell";
    private final String BATTERY_URL_KEY = "batteryCamera";
    private final String FLIGHT_URL_KEY = "flightCamera";
    private AddSeriesTypeContract.View view;

    /**
     * Maps a series key to a flag; getData hides a series whose flag is 0.
     */
    private HashMap<String, Integer> series;

    @Inject
    public AddSeriesTypePresenter(AddSeriesTypeContract.View view){
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        if (bundle != null) {
            // Set before readDeviceList runs, so the chime-child resource is picked when the flag
            // is true.
            isChimeChild = bundle.getBoolean("FLAG_CHIME",false);
        }
        readDeviceList(context);
        requestVideoUrl(context);

    }

    public void readDeviceList(Context context){
        // A list from CustomUiManager takes precedence; otherwise the raw resource's "devicelist"
        // object is copied into series key by key.
        if(CustomUiManager.getSupportDeviceList(context) != null){
            series = CustomUiManager.getSupportDeviceList(context);
        }else {
            series = new HashMap<>();
            String fileName;
            if (isChimeChild) {
                fileName = CommonUtils.getStringDataByResourceId(context, R.raw.chime_child_devices);
            } else {
                fileName = CommonUtils.getStringDataByResourceId(context, R.raw.device);
            }
            BaseJSONObject json = null;
            try {
                json = new BaseJSONObject(fileName);
            } catch (JSONException e) {
                Logger.e(getClass().getName(),e.getMessage());
            }
            BaseJSONObject jsonObject = json.optBaseJSONObject("devicelist");
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = (String) iterator.next();
                // optInt turns a missing or non-numeric value into 0, which getData treats as
                // hidden.
                series.put(key,jsonObject.optInt(key,0));
            }
        }

    }

    public void requestVideoUrl(Context context){
        // The request is repeated while any one URL is still empty, even if the others are already
        // known.
        if(cameraUrl.isEmpty() || doorbellUrl.isEmpty() || batteryUrl.isEmpty() || flightUrl.isEmpty()){
            // With no connection it returns without retrying; only a later call does the fetch.
            if(!NetUtil.isConnected(context)){
                return;
            }
            FenrofenUser.getInstance().getAddDeviceVideoUrl(new IStringResultCallback(){
                @Override
                public void onSuccess(String s) {
                    BaseJSONObject jsonObject = null;
                    try {
                        jsonObject = new BaseJSONObject(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject != null){
                        BaseJSONObject camera = jsonObject.optBaseJSONObject(CAMERA_URL_KEY);
                        BaseJSONObject doorbell = jsonObject.optBaseJSONObject(DOORBELL_URL_KEY);
                        BaseJSONObject batteryCamera = jsonObject.optBaseJSONObject(BATTERY_URL_KEY);
                        BaseJSONObject flightCamera = jsonObject.optBaseJSONObject(FLIGHT_URL_KEY);
                        // Each URL comes from the "default" field of its section; a missing
                        // section leaves the earlier value unchanged.
                        if (camera != null){
                            cameraUrl = camera.optString("default");
                        }
                        if (doorbell != null){
                            doorbellUrl = doorbell.optString("default");
                        }
                        if (batteryCamera != null){
                            batteryUrl = batteryCamera.optString("default");
                        }
                        if (flightCamera != null){
                            flightUrl = flightCamera.optString("default");
                        }
                    }
                }

                // Failures are ignored, so the URLs stay empty until a later request succeeds.
                @Override
                public void onError(int error, String message) {

                }
            });

        }
    }


    @Override
    public ArrayList<SeriesTypeInfo> getData(Context context) {
        ArrayList<SeriesTypeInfo> list = new ArrayList<>();
        SeriesTypeInfo seriesTypeInfo;
        // Position i decides which series key is checked, so only the first series.size() cases
        // are looked at; for a map with 3 entries, only camera, bell and batterycamera are
        // considered.
        for (int i =0;i <series.size();i++ ){
            seriesTypeInfo = new SeriesTypeInfo();
            // The id is position plus one and stays the same when earlier series are skipped: with
            // "bell" set to 0 in an eight-entry map, the returned ids are 1, 3, 4, 5, 6, 7, 8.
            seriesTypeInfo.setSeriesId(i + 1);
            switch (i){
                case 0:
                    if(series.get("camera") == 0){
                        // continue also skips list.add, so a disabled series adds no entry.
                        continue;
                    }
                    seriesTypeInfo.setSeriesName(context.getString(R.string.com_camera));
                    break;
                case 1:
                    if(series.get("bell") == 0){
                        continue;
                    }
                    seriesTypeInfo.setSeriesName(context.getString(R.string.com_doorbell));
                    break;
                case 2:
                    if(series.get("batterycamera") == 0){
                        continue;
                    }
                    seriesTypeInfo.setSeriesName(context.getString(R.string.com_battery_camera));
                    break;
                case 3:
                    if(series.get("flightcamera") == 0){
                        continue;
                    }
                    seriesTypeInfo.setSeriesName(context.getString(R.string.com_flight_camera));
                    break;
                case 4:
                    if(series.get("4g_camera") == 0){
                        continue;
                    }
                    // This name is a fixed string, not a localized resource like the other names.
                    seriesTypeInfo.setSeriesName("4gCamera");
                    break;
                case 5:
                    if(series.get("voicebell") == 0){
                        continue;
                    }
                    seriesTypeInfo.setSeriesName(context.getString(R.string.device_voice_doorbell));
                    break;
                case 6:
                    if(series.get("NVR") == 0){
                        continue;
                    }
                    seriesTypeInfo.setSeriesName(context.getString(R.string.com_nvr));
                    break;
                case 7:
                    if(series.get("chime") == 0){
                        continue;
                    }
                    seriesTypeInfo.setSeriesName(context.getString(R.string.device_add_gateway_title));
                    break;
            }
            list.add(seriesTypeInfo);
        }
        return list;
    }

}
