/*
 * Builds the app's effective configuration from up to three JSON layers: a bundled asset default,
 * plus a cloud copy and an IoT copy that are both kept in one private SharedPreferences file. Each
 * layer is parsed with Gson, and non-null public fields are overlaid through reflection, so IoT
 * values beat cloud values and cloud values beat defaults. The version, language and device
 * lookups rebuild this merged object from storage on each call. Downloaded translation XML,
 * auto-reply JSON and icon images are written to app-specific external directories and read back
 * by lookups keyed on language or icon name. A single lazily created instance is shared through
 * getInstance.
 */
package com.fenrofen.cloudconfig;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Xml;

import com.fenrofen.sdk.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * 配置util
 */

public class ConfigUtils {

    private final String TAG = getClass().getSimpleName();
    /**
     * Name of the preferences file that holds every stored setting here. clearConfig wipes all of
     * it, including the two flags below.
     */
    private static final String KEY_SP_NAME = "KEY_SP_NAME";
    private static final String KEY_CLOUD_CONFIG = "KEY_CLOUD_CONFIG";
    private static final String KEY_IOT_CONFIG = "KEY_IOT_CONFIG";
    /**
     * The stored key text differs from the constant's name. Saved data is found under the string,
     * not the name, so changing the string loses values already written.
     */
    private static final String KEY_HAS_INCOMPLETE_TRANSLATE = "KEY_LANGUAGE_SOURCE";
    private static final String KEY_HAS_INCOMPLETE_ISSUE = "KEY_ISSUE_SOURCE";

    private static ConfigUtils utils;

    /**
     * Holder's static field is created when Holder is first loaded, which happens on the first
     * call here. JVM class initialisation makes that creation happen once, even with concurrent
     * callers.
     */
    public static ConfigUtils getInstance() {
        return Holder.holder;
    }

    private static class Holder {
        private static ConfigUtils holder = new ConfigUtils();
    }

    /**
     * Lays the IoT copy over the cloud-plus-default result, so each non-null IoT field overwrites
     * the same field of the merged config that is returned. Example: default app.version 1, stored
     * cloud 3 and IoT 5 give 5; with no IoT JSON stored, the result is 3.
     */
    public AppCloudConfig getConfig(Context context) {
        AppCloudConfig iot = getIotConfig(context);
        if(iot == null) {
            return getCloudConfig(context);
        } else {
            return (AppCloudConfig) copyPropertiesExclude(iot, getCloudConfig(context));
        }
    }

    /**
     * An empty string also covers the never-written case, because it is the getString default;
     * then only the bundled default is parsed. Otherwise the stored JSON's non-null fields are
     * laid over a freshly parsed default, so fields missing from the stored JSON keep their
     * default values.
     */
    public AppCloudConfig getCloudConfig(Context context) {
        String cloudCloudCofigJson = context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE)
                .getString(KEY_CLOUD_CONFIG, "");
        if (cloudCloudCofigJson.equals("")) {
            Log.i(TAG, "AppConfig--CloudConfigJson: " + cloudCloudCofigJson);
            return GsonUtil.fromJson(getDefaultJson(context), AppCloudConfig.class);
        }
        return (AppCloudConfig) copyPropertiesExclude(GsonUtil.fromJson(cloudCloudCofigJson, AppCloudConfig.class), GsonUtil.fromJson(getDefaultJson(context), AppCloudConfig.class));
    }

    /**
     * Same merge as getCloudConfig, but on JSON passed in by the caller instead of the stored
     * copy. Nothing is read from or written to preferences.
     */
    public AppCloudConfig getCloudCloudConfig(Context context, String cloudCloudCofigJson) {
        if (cloudCloudCofigJson.equals("")) {
            return GsonUtil.fromJson(getDefaultJson(context), AppCloudConfig.class);
        }
        return (AppCloudConfig) copyPropertiesExclude(GsonUtil.fromJson(cloudCloudCofigJson, AppCloudConfig.class), GsonUtil.fromJson(getDefaultJson(context), AppCloudConfig.class));
    }

    /**
     * Returns null rather than the default when no IoT JSON is stored. That is how getConfig and
     * getIotTranslateVersion tell that the layer is absent.
     */
    public AppCloudConfig getIotConfig(Context context) {
        String iotCloudCofigJson = context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE)
                .getString(KEY_IOT_CONFIG, "");
        if (iotCloudCofigJson.equals("")) return null;

        return GsonUtil.fromJson(iotCloudCofigJson, AppCloudConfig.class);
    }

    public AppCloudConfig getDefaultConfig(Context context) {
        return GsonUtil.fromJson(getDefaultJson(context), AppCloudConfig.class);
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory preferences update at once, so a
     * getCloudConfig right afterwards already sees the new JSON.
     */
    public void updateCloudConfig(Context context, String json) {
        context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_CLOUD_CONFIG, json)
                .apply();
    }

    public void updateIotConfig(Context context, String json) {
        context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_IOT_CONFIG, json)
                .apply();
    }

    /**
     * Removes every key in the shared file: both config copies and both incomplete flags.
     * getConfig then falls back to the bundled default.
     */
    public void clearConfig(Context context) {
        context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

    /**
     * Parses the default asset as a map from group name to an object of fields, and collects the
     * field names of every group into one list. HashMap order decides the sequence, so it is not
     * fixed, and a name used in two groups appears twice. The stored cloud and IoT copies are not
     * consulted.
     */
    public List<String> getAllDpData(Context context) {
        List<String> allList = new ArrayList<>();
        HashMap<String, Map<String,Object>> hashMap = GsonUtil.fromJson(getDefaultJson(context), new TypeToken<HashMap<String, Map<String,Object>>>(){});
        Set<String> set = hashMap.keySet();
        for (String name : set) {
            Map<String,Object> map = hashMap.get(name);
            allList.addAll(map.keySet());
        }
        return allList;
    }

    /**
     * Subdirectory names under the app's external files directory, one for translation XML and one
     * for auto-reply JSON.
     */
    private static final String PATH_TRANSLATE_FILE = "translate";
    private static final String PATH_AUTO_REPLY = "reply";
    /**
     * Reads app.version from the cloud-over-default config and ignores the IoT layer. A missing
     * version gives 0.
     */
    public int getCloudConfigVersion(Context context) {
        Integer version = getCloudConfig(context).app.version;
        return version == null ? 0 : version;
    }


    /**
     * Reads Android string-resource style XML: each string element's name attribute maps to its
     * text, and later duplicates replace earlier ones. Other elements are skipped. Any parse error
     * is caught and the entries read so far are returned, so the map may be partial but is never
     * null. The stream is left open for the caller.
     */
    public Map<String, String> parseTranslateXml (InputStream in) {

        Map<String, String> map = new HashMap<>();
        try {
            XmlPullParser pullParser = Xml.newPullParser();//获得pull解析器对象
            pullParser.setInput(in,"utf-8");//指定解析的文件和编码格式

            int eventType = pullParser.getEventType();//获得事件类型

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = pullParser.getName();
                        if ("string".equals(name)) {
                            String key = pullParser.getAttributeValue(null, "name");
                            // nextText moves the parser to the matching end tag, so the next() at
                            // the bottom of the loop continues after this element.
                            String value = pullParser.nextText();
                            // A value starting with a quote loses its first and last characters,
                            // whatever the last one is. For example, "Hi " wrapped in quotes
                            // becomes Hi with its trailing space kept.
                            if (value.startsWith("\"")) {
                                value = value.substring(1, value.length() - 1);
                            }
                            map.put(key, value);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = pullParser.next();//获取下一个事件类型
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Copies the stream into translate/<language>.xml under the external files directory,
     * replacing any earlier file. Being synchronized on the single instance keeps two saves from
     * interleaving. On an exception the trace is printed and the file may be left partly written.
     */
    public synchronized void saveTranslateFile(Context context, InputStream open, String language) {
        File dir = context.getExternalFilesDir(PATH_TRANSLATE_FILE);

        if(!dir.exists()){
            dir.mkdirs();
        }

        File file = new File(dir,language+".xml");
        try {
            FileOutputStream outputStream= new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            // read returns -1 only at end of stream, and len can be below 1024, so only the filled
            // part of the buffer is written.
            while((len=open.read(bytes))!=-1){
                outputStream.write(bytes,0,len);
            }

            // Both streams are closed only on this success path, and that includes the caller's
            // input stream.
            open.close();
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same copy as saveTranslateFile, but into the reply directory with a .json name. Both methods
     * share this instance's lock, so a translation save and an issue save also run one at a time.
     */
    public synchronized void saveIssueFile(Context context, InputStream open, String language) {
        File dir = context.getExternalFilesDir(PATH_AUTO_REPLY);

        if(!dir.exists()){
            dir.mkdirs();
        }

        File file = new File(dir,language+".json");
        try {
            FileOutputStream outputStream= new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            while((len=open.read(bytes))!=-1){
                outputStream.write(bytes,0,len);
            }

            open.close();
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into a buffer sized from its length and decodes it with the platform
     * default charset. Returns null when the file is missing, on any exception, or when a single
     * read does not fill the buffer, so a short read counts as failure.
     */
    public String fileToString(File file) {
        try {
            if(file.exists()){
                // The long length is cast to int, so the buffer sizing assumes a file under 2 GB.
                byte[] buffer = new byte[(int)file.length()];
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    if(inputStream.read(buffer) == buffer.length){
                        return new String(buffer);
                    }
                } finally {
                    if (inputStream != null)
                        inputStream.close();
                }
            }else{
                Log.d("auto---","noFile");

            }
        } catch (Exception e) {
            Log.d("auto---",e.toString());
        }
        return null;
    }

    /**
     * The flag is stored as given. The getter returns false when nothing was stored or after
     * clearConfig.
     */
    public void setHasInCompleteTranslate(Context context, boolean hasComplete) {
        context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_HAS_INCOMPLETE_TRANSLATE, hasComplete)
                .apply();
    }

    public boolean getHasInCompleteTranslate(Context context) {
        return context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_HAS_INCOMPLETE_TRANSLATE, false);
    }

    /**
     * Same pattern as the translation flag, kept under its own key.
     */
    public void setHasInCompleteIssue(Context context, boolean hasComplete) {
        context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_HAS_INCOMPLETE_ISSUE, hasComplete)
                .apply();
    }

    public boolean getHasInCompleteIssue(Context context) {
        return context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_HAS_INCOMPLETE_ISSUE, false);
    }

    /**
     * Picks a stored translation file and parses it. The device locale's country overrides the
     * file name: TW, HK or MO read zh-rTW.xml, BR reads pt-rBR.xml, and any other country uses
     * language. If that file is missing, null comes back at once, even though the later branches
     * would read other files.
     */
    public Map<String, String> getTranslateData(Context context, String language) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        String fileLanguage = language;
        if ("TW".equals(country) ||"HK".equals(country) ||"MO".equals(country)) {
            fileLanguage = "zh-rTW";
        }
        if ("BR".equals(country)) {
            fileLanguage = "pt-rBR";
        }
        File file = new File(context.getExternalFilesDir(PATH_TRANSLATE_FILE) , fileLanguage+".xml");
        if (!file.exists()) return null;

        InputStream inputStream = null;
        try {
            ArrayList<String> supportLanguage = getSupportLanguage(context);
            if (supportLanguage == null) return null;

            // The membership test uses the requested language, not the overridden file name.
            // Example: language zh on a device in TW needs zh-rTW.xml to exist, and if zh is in
            // the supported list, that file is parsed.
            if (supportLanguage.indexOf(language) >= 0) {
                inputStream =  new FileInputStream(file);
                return parseTranslateXml(inputStream);
            } else if (supportLanguage.size() == 1) {
                File onlyLanguageFile = new File(context.getExternalFilesDir(PATH_TRANSLATE_FILE) , supportLanguage.get(0) + ".xml");
                if (onlyLanguageFile.exists()) {
                    inputStream =  new FileInputStream(onlyLanguageFile);
                    return parseTranslateXml(inputStream);
                }
            }

            // Last fallback. With no en.xml either, the method returns null.
            if(new File(context.getExternalFilesDir(PATH_TRANSLATE_FILE) , "en" + ".xml").exists()){//存在en.xml文件
                inputStream =  new FileInputStream(new File(context.getExternalFilesDir(PATH_TRANSLATE_FILE) , "en" + ".xml"));
                return parseTranslateXml(inputStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Applies the same country override as getTranslateData, then returns the reply JSON text. It
     * returns null when the file is missing or unreadable, as in fileToString, and has no fallback
     * to another language.
     */
    public String getIssueData(Context context,String language) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
            language = "zh-rTW";
        }
        if ("BR".equals(country)) {
            language = "pt-rBR";
        }
        File file = new File(context.getExternalFilesDir(PATH_AUTO_REPLY) , language+".json");
        return fileToString(file);
    }

    /**
     * Static version of getIssueData's path logic that only checks existence. It can be static
     * because it touches only the directory constant and the context.
     */
    public static boolean isIssueData(Context context,String language) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
            language = "zh-rTW";
        }
        if ("BR".equals(country)) {
            language = "pt-rBR";
        }
        File file = new File(context.getExternalFilesDir(PATH_AUTO_REPLY) , language+".json");
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Decodes config.app.supportLanguage, a bit mask, into language codes. A null mask gives null
     * and zero gives an empty list. Left-padding to 15 characters makes index 14 bit 0 and index 0
     * bit 14, and scanning from the right adds languages from the lowest bit up. Example: mask 3
     * is 11, padded with 13 zeros, so index 14 gives en and index 13 gives zh, producing [en, zh].
     */
    public ArrayList<String> getSupportLanguage(Context context) {
        AppCloudConfig config = getConfig(context);
        Integer appSupportLanguage = config.app.supportLanguage;
        if (appSupportLanguage == null) return null;

        ArrayList<String> list = new ArrayList<>();
        String s = Integer.toBinaryString(appSupportLanguage);

        // 左侧补0至15位
        if (s.length() < 15) {
            String padded = s;
            // The bound reads s.length() while padded grows separately, so the loop runs exactly
            // 15 minus the original length times.
            for (int i = 0; i < 15 - s.length(); i++) {
                padded = "0" + padded;
            }
            s = padded;
        }
        // The switch works on string index, so the mapping holds only for a 15-character string,
        // which means a non-negative mask below 32768.
        for (int i = s.length() - 1; i >= 0; i--) {
            if ("1".equals("" + s.charAt(i))) {
                switch (i) {
                    case 0:
                        list.add("hu");
                        break;
                    case 1:
                        list.add("ru");
                        break;
                    case 2:
                        list.add("pt-rBR");
                        break;
                    case 3:
                        list.add("it");
                        break;
                    // Index 4 is bit 10, value 1024. That one bit adds all three Chinese region
                    // codes.
                    case 4:
                        list.add("zh-rHK");
                        list.add("zh-rMO");
                        list.add("zh-rTW");
                        break;
                    case 5:
                        list.add("pt");
                        break;
                    case 6:
                        list.add("nl");
                        break;
                    case 7:
                        list.add("ko");
                        break;
                    case 8:
                        list.add("ja");
                        break;
                    case 9:
                        list.add("es");
                        break;
                    case 10:
                        list.add("de");
                        break;
                    case 11:
                        list.add("fr");
                        break;
                    case 12:
                        list.add("pl");
                        break;
                    case 13:
                        list.add("zh");
                        break;
                    case 14:
                        list.add("en");
                        break;
                }
            }
        }

        return list;
    }

    /**
     * Reads the translation version from the merged config, IoT layer included. Each getConfig
     * call reads preferences and parses the JSON again, so this does up to three full merges. A
     * missing translateMode or version gives 0.
     */
    public int getTranslateVersion(Context context) {
        AppCloudConfig config = getConfig(context);
        if (config == null || getConfig(context).app.translateMode == null) return 0;

        Integer version = getConfig(context).app.translateMode.version;
        return version == null ? 0 : version;
    }

    //获取到本地配置信息里的翻译文件版本号
    public int getCloudTranslateVersion(Context context) {
        // Uses only cloud-over-default and ignores the IoT layer, so it can differ from
        // getTranslateVersion when the IoT JSON sets translateMode.
        AppCloudConfig config = getCloudConfig(context);
        if (config == null || getCloudConfig(context).app.translateMode == null) return 0;

        Integer version = getCloudConfig(context).app.translateMode.version;
        return version == null ? 0 : version;
    }

    //获取到本地配置信息里的自动回复问题列表文件版本号
    public int getIssueVersion(Context context) {
        // Issue version from the stored cloud copy laid over the default. The IoT layer is not
        // consulted.
        AppCloudConfig config = getCloudConfig(context);
        if (config == null || getCloudConfig(context).app.issueMode == null) return 0;

        Integer version = getCloudConfig(context).app.issueMode.version;
        return version == null ? 0 : version;
    }

    //获取到传入配置信息里的自动回复问题列表文件版本号
    public int getCloudIssueVersion(Context context,String config) {
        // Parses the given JSON over the default on every call, up to three times here. An empty
        // string yields the default's version.
        AppCloudConfig appCloudConfig = getCloudCloudConfig(context,config);
        if (appCloudConfig == null || getCloudCloudConfig(context,config).app.issueMode == null) return 0;

        Integer version = getCloudCloudConfig(context,config).app.issueMode.version;
        return version == null ? 0 : version;
    }

    //获取到Iot配置信息里的翻译文件版本号
    public int getIotTranslateVersion(Context context) {
        // Returns zero when no IoT JSON is stored, when it has no app object, or when app has no
        // translateMode. Unlike the other version getters, it never falls back to cloud or default
        // values.
        AppCloudConfig config = getIotConfig(context);
        if (config == null || getIotConfig(context).app == null || getIotConfig(context).app.translateMode == null) return 0;

        Integer version = getIotConfig(context).app.translateMode.version;
        return version == null ? 0 : version;
    }

    /**
     * Writes the stream to <iconName>.png in the external cache directory, replacing any earlier
     * file; getImage reads the same path. Bytes are copied as they arrive, with no check that they
     * form a PNG. Unlike the two file saves above, this method is not synchronized.
     */
    public void saveImage(Context context, InputStream openStream, String iconName) {
        File dir = context.getExternalCacheDir();

        if(!dir.exists()){
            dir.mkdirs();
        }

        File file = new File(dir, iconName + ".png");
        try {
            FileOutputStream outputStream= new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            while((len=openStream.read(bytes))!=-1){
                outputStream.write(bytes,0,len);
            }

            openStream.close();
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so a
     * null result covers both cases.
     */
    public Bitmap getImage(Context context, String iconName) {
        try {
            return BitmapFactory.decodeFile(context.getExternalCacheDir().getAbsolutePath() + "/" + iconName + ".png");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes config.layout.addDeviceSupportList into a map from device type to 1 or 0. A null
     * mask gives null. Eight types always get an entry. wiredcamera gets one only when the binary
     * string has at least nine digits (mask 256 or more), and bits above 256 are ignored.
     */
    public HashMap<String, Integer> getSupportDevices(Context context) {
        AppCloudConfig config = getConfig(context);
        Integer appSupport = config.layout.addDeviceSupportList;
        if (appSupport == null) return null;

        HashMap<String, Integer> list = new HashMap<>();
        String s = Integer.toBinaryString(appSupport);

        // 左侧补0至8位
        if (s.length() < 8) {
            String padded = s;
            for (int i = 0; i < 8 - s.length(); i++) {
                padded = "0" + padded;
            }
            s = padded;
        }
        // Example: mask 5 pads to 00000101, giving camera 1, bell 1 and the other six 0, with no
        // wiredcamera key. Mask 257 is 100000001, nine digits, so index 0 maps to case -1 and both
        // wiredcamera and camera are 1.
        for (int i = s.length() - 1; i >= 0; i--) {
            boolean b = "1".equals("" + s.charAt(i));
            switch (i + 8 - s.length()) {   // each type keeps its bit whatever the length: camera 1 ... batterycamera 128, wiredcamera 256
                case 0:
                    list.put("batterycamera", b ? 1 : 0);
                    break;
                case 1:
                    list.put("chime", b ? 1 : 0);
                    break;
                case 2:
                    list.put("voicebell", b ? 1 : 0);
                    break;
                case 3:
                    list.put("flightcamera", b ? 1 : 0);
                    break;
                case 4:
                    list.put("NVR", b ? 1 : 0);
                    break;
                case 5:
                    list.put("bell", b ? 1 : 0);
                    break;
                case 6:
                    list.put("4g_camera", b ? 1 : 0);
                    break;
                case 7:
                    list.put("camera", b ? 1 : 0);
                    break;
                case -1:
                    list.put("wiredcamera", b ? 1 : 0);
                    break;
            }
        }

        return list;
    }

    public boolean isSupportCustomerService(Context context) {
        AppCloudConfig config = getConfig(context);
        // Any non-zero value means supported. A missing value counts as not supported.
        Integer appSupport = config.layout.isSupportCustomerService;
        return appSupport != null && appSupport != 0;
    }

    /**
     * Reads the bundled asset line by line and joins the lines with no separator, which JSON
     * tolerates. An IOException, such as a missing asset, is printed and whatever was read so far
     * is returned, possibly an empty string.
     */
    public String getDefaultJson(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(DEFAULT_JSON)));
            String line;

            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Asset file name of the default config that every merge starts from.
     */
    private static final String DEFAULT_JSON = "cloud_config_default.json";
    /**
     * Overlays obj onto ob and returns ob. For each public field of obj's class whose value in obj
     * is non-null, a simple value replaces ob's, while an object value is merged field by field
     * into ob's existing object. Lists and maps are replaced whole, not merged. Any reflection or
     * null error stops the copy where it happened and returns ob as far as it got.
     */
    private Object copyPropertiesExclude(Object obj, Object ob) {
        Class<?> c1 = obj.getClass();
        Class<?>[] in = c1.getDeclaredClasses();
        Field[] props = c1.getFields();
        try {
            for (Field p : props) {
                Object value1 = p.get(obj);
                if (value1 != null) {
                    Object value2 = p.get(ob);
                    String[] name = p.toString().split("\\.");

                    // Primitive fields report types such as int, which isBaseType rejects, so they
                    // go to the nested-class search instead of being copied directly.
                    if (isBaseType(p.getGenericType().toString())) {
                        p.set(ob, value1);
                    } else {

                        // Matches a field to a class declared inside obj's class by name, ignoring
                        // case. For example, a field whose text ends in .app matches a class whose
                        // text ends in $App. A field with no such nested class is skipped.
                        for(Class<?> c : in){
                            String[] s = c.toString().split("\\$");
                            String cc = s[s.length-1];
                            String fname = name[name.length - 1];
                            if(fname.toLowerCase().equals(cc.toLowerCase())){
                                for(Field p1 : c.getFields()){
                                    if(isBaseType(p1.getGenericType().toString())){
                                        Object o1 = p1.get(value1);
                                        if(o1 != null){
                                            // If ob's object for this field is null, set throws,
                                            // and the catch below ends the whole copy, leaving the
                                            // remaining fields uncopied.
                                            p1.set(value2, o1);
                                        }

                                    }else{
                                        if(p1.get(value1) != null){
                                            Object oo = p1.get(value2);
                                            // Recurses on the sub-objects so the next level
                                            // searches the classes declared inside the
                                            // sub-object's class. The return value is not needed
                                            // because oo is changed in place.
                                            copyPropertiesExclude(p1.get(value1), oo);

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ob;
    }

    /**
     * Tests the text of a field's generic type. A plain class prints as class plus its name, while
     * a parameterized field such as List<String> prints as java.util.List<java.lang.String>, hence
     * the prefix tests. A raw List prints as interface java.util.List and does not match.
     */
    private boolean isBaseType(String value1) {
        return value1.equals("class java.lang.Integer")
                || value1.equals("class java.lang.Byte")
                || value1.equals("class java.lang.Long")
                || value1.equals("class java.lang.Double")
                || value1.equals("class java.lang.Float")
                || value1.equals("class java.lang.Character")
                || value1.equals("class java.lang.String")
                || value1.equals("class java.lang.Short")
                || value1.equals("class java.lang.Boolean")
                || value1.startsWith("java.util.List")
                || value1.startsWith("java.util.HashMap");
    }

}
