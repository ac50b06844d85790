package com.dormelin.weeye.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.dormelin.weeye.service.CommonData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * Where the app keeps its files (in its external files folder, else its internal one), and file helpers.
 */
public class FileUtil {

    private static final FileUtil INSTANCE = new FileUtil();

    public static FileUtil getInstance() {
        return INSTANCE;
    }

    private static File base(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Device covers (snNum.jpg) and photos taken for feedback; ends with "/". */
    public String getCacheImagePath() {
        return dir(base(CommonData.applicationContext), "image") + File.separator;
    }

    /** Alarm message pictures saved on the phone; ends with "/". */
    public String getAlertImagePath() {
        return dir(base(CommonData.applicationContext), "AlarmImage") + File.separator;
    }

    /** Snapshots and recordings made of a device in live view and playback (all devices for ""); ends with "/". */
    public String getScreenshotPath(String deviceID) {
        return dir(base(CommonData.applicationContext), "Screenshot" + File.separator + deviceID) + File.separator;
    }

    public String getVoiceMailPath() {
        return dir(base(CommonData.applicationContext), "VoiceMail");
    }

    /** Talk recordings of voice doorbells; ends with "/". */
    public String getRecordVoicePath() {
        return dir(base(CommonData.applicationContext), "RecordVoice") + File.separator;
    }

    /** Temporary files such as cloud playlists; ends with "/". */
    public String getCacheFilePath() {
        return dir(CommonData.applicationContext.getCacheDir(), "file") + File.separator;
    }

    /** The guide videos copied from the app's resources. */
    public static String getVideoFileDir(Context context) {
        return dir(base(context), "video");
    }

    /** First frames of customer-service videos; ends with "/". */
    public static String getCustomerFirstFrameCache(Context context) {
        return dir(base(context), "customer" + File.separator + "frame") + File.separator;
    }

    /** Copies a raw resource into the folder once. */
    public static void copyFilesFromRaw(Context context, int resId, String fileName, String dirPath) {
        File target = new File(dirPath, fileName);
        if (target.exists() && target.length() > 0) {
            return;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = context.getResources().openRawResource(resId)) {
            copy(in, target);
        } catch (IOException e) {
            target.delete();
        }
    }

    /**
     * Takes the short video recorded for customer service (customer/short_record.mp4) under a name of its own, so
     * the next recording does not overwrite it while it uploads; null when nothing was recorded.
     */
    public static String copyShortRecord(Context context) {
        File source = new File(dir(base(context), "customer"), "short_record.mp4");
        if (!source.exists()) {
            return null;
        }
        File target = new File(source.getParentFile(), System.currentTimeMillis() + ".mp4");
        try (InputStream in = new FileInputStream(source)) {
            copy(in, target);
        } catch (IOException e) {
            target.delete();
            return null;
        }
        return target.getAbsolutePath();
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static byte[] convertNV21ToJPG(byte[] nv21, int width, int height) {
        // decoded here (BT.601) and encoded by Bitmap: YuvImage's JPEG encoder is missing on the Robolectric host
        int[] argb = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = 298 * Math.max((nv21[j * width + i] & 0xff) - 16, 0) + 128;
                int uv = width * height + (j >> 1) * width + (i & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int r = Math.min(255, Math.max(0, (y + 409 * v) >> 8));
                int g = Math.min(255, Math.max(0, (y - 100 * u - 208 * v) >> 8));
                int b = Math.min(255, Math.max(0, (y + 516 * u) >> 8));
                argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The middle square of the picture, scaled to edgeLength. */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int shortSide = Math.min(width, height);
        Bitmap square = Bitmap.createBitmap(bitmap, (width - shortSide) / 2, (height - shortSide) / 2, shortSide, shortSide);
        return Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true);
    }

    /**
     * Saves the first two pictures of each alarm message (msgID_0.jpg, msgID_1.jpg in the alarm picture folder)
     * and points the message at the saved files.
     */
    public static void downloadAlertImage(Context context, List<DeviceAlarmMessage> messages) {
        String dir = dir(base(context), "AlarmImage");
        for (DeviceAlarmMessage message : messages) {
            List<String> urls = message.getUrList();
            for (int i = 0; i < Math.min(2, urls.size()); i++) {
                String url = urls.get(i);
                if (url == null || !url.startsWith("http")) {
                    continue;
                }
                File file = new File(dir, message.getMsgID() + "_" + i + ".jpg");
                if (!file.exists()) {
                    File part = new File(dir, file.getName() + ".part");
                    try (InputStream in = new URL(url).openStream()) {
                        copy(in, part);
                    } catch (IOException e) {
                        part.delete();
                        continue;
                    }
                    if (!part.renameTo(file)) {
                        continue;
                    }
                }
                if (i == 0) {
                    message.setImageUrl1(file.getAbsolutePath());
                } else {
                    message.setImageUrl2(file.getAbsolutePath());
                }
            }
        }
    }

    /** A picture's address for the image loader: web addresses as they are, files as file URIs. */
    public static Uri getFileUri(Context context, String path) {
        if (path.startsWith("http") || path.startsWith("content:") || path.startsWith("file:")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    public static void deleterFiles(List<String> paths) {
        for (String path : paths) {
            new File(path).delete();
        }
    }
}
