package com.fenrofen.sdk.utils;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON of the cloud, the device and the pushes into the SDK's beans. A JSON key sets the bean
 * field of the same name; the capability of a device (an object, or its JSON text) holds the capability
 * fields of BaseDeviceInfo (ver, pwm, pir, ...); an IoT property may be wrapped as {"value": v}.
 */
public class JsonUtil {

    /**
     * @return the device a device JSON (a device list entry, a doorbell call) describes; "uuid" stands for
     * deviceUUID
     */
    public static CameraInfo getCameraInfo(BaseJSONObject json) {
        CameraInfo info = new CameraInfo();
        fill(info, json);
        if (info.getDeviceUUID() == null && json.has("uuid")) {
            info.setDeviceUUID(json.optString("uuid"));
        }
        getCameraCapability(info, json);
        return info;
    }

    /**
     * Sets the capability of a device from the "capability" of json.
     */
    public static void getCameraCapability(CameraInfo info, BaseJSONObject json) {
        Object value = json.opt("capability");
        JSONObject capability = null;
        if (value instanceof JSONObject) {
            capability = (JSONObject) value;
        } else if (value instanceof String && !((String) value).isEmpty()) {
            try {
                capability = new JSONObject((String) value);
            } catch (JSONException e) {
                Logger.e("JsonUtil", "capability: " + e.getMessage());
            }
        }
        if (capability != null) {
            fill(info, capability);
            info.setCapability(capability.toString());
        }
    }

    /**
     * @param array periods as {"enable", "start_time", "stop_time", "repeat": [days]}
     */
    public static ArrayList<SleepTimeInfo> getSleepTimeInfos(BaseJSONArray array) {
        ArrayList<SleepTimeInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            SleepTimeInfo info = new SleepTimeInfo();
            Object enable = item.opt("enable");
            info.setEnable(Boolean.TRUE.equals(enable) || (enable instanceof Number && ((Number) enable).intValue() != 0));
            info.setStartTime(item.optString("start_time"));
            info.setEndTime(item.optString("stop_time"));
            ArrayList<Integer> days = new ArrayList<>();
            JSONArray repeat = item.optJSONArray("repeat");
            for (int j = 0; repeat != null && j < repeat.length(); j++) {
                days.add(repeat.optInt(j));
            }
            info.setRepeat(days);
            list.add(info);
        }
        return list;
    }

    /**
     * @return all the devices, kind after kind
     */
    public static ArrayList<CameraInfo> FenrofenDeviceToCameraInfo(FenrofenDevice device) {
        ArrayList<CameraInfo> list = new ArrayList<>();
        list.addAll(device.getIpcs());
        list.addAll(device.getDoorBells());
        list.addAll(device.getBatteryCameras());
        list.addAll(device.getVoiceBells());
        list.addAll(device.getFlightCameras());
        list.addAll(device.getFourthGenerations());
        list.addAll(device.getChimes());
        list.addAll(device.getNvrs());
        return list;
    }

    /**
     * @param iot the IoT properties of a device, named as the fields of DeviceParams, FlightParams and
     *            VoiceBellParams
     */
    public static DeviceParams getDeviceParamsIot(BaseJSONObject iot) {
        DeviceParams params = new DeviceParams();
        if (iot != null) {
            fill(params, iot);
            fill(params.flightParams, iot);
            fill(params.voiceBellParams, iot);
        }
        return params;
    }

    private static void fill(Object bean, JSONObject json) {
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                        || !json.has(field.getName())) {
                    continue;
                }
                Object value = json.opt(field.getName());
                if (value instanceof JSONObject && ((JSONObject) value).has("value")) {
                    value = ((JSONObject) value).opt("value");
                }
                try {
                    Object converted = convert(value, field.getType());
                    if (converted != null) {
                        field.setAccessible(true);
                        field.set(bean, converted);
                    }
                } catch (NumberFormatException | IllegalAccessException e) {
                    Logger.e("JsonUtil", field.getName() + ": " + e.getMessage());
                }
            }
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == boolean.class) {
            return value instanceof Number ? ((Number) value).intValue() != 0
                    : "true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString());
        }
        if (type == int.class || type == long.class || type == double.class || type == float.class) {
            Number number = value instanceof Number ? (Number) value : new BigDecimal(value.toString().trim());
            if (type == int.class) {
                return number.intValue();
            }
            if (type == long.class) {
                return number.longValue();
            }
            return type == double.class ? (Object) number.doubleValue() : (Object) number.floatValue();
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            // a structured parameter (the alarm area, the ring tones of a wireless chime)
            return GsonUtil.fromJson(value.toString(), type);
        }
        return null;
    }
}
