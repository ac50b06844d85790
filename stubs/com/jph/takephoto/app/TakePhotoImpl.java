// Stand-in for the unserved TakePhoto library: the TakePhoto of an activity. Picks with the system's gallery or
// document picker, captures with the camera app (file Uris go through the app's FileProvider,
// authority <package>.fileprovider), copies picked images into the cache and compresses them as configured.
package com.jph.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK = 1201;
    private static final int RC_CAPTURE = 1202;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private TakePhotoOptions options;
    private String capturePath;
    private int pickLimit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        capturePath = savedInstanceState.getString("takephoto_capture");
        pickLimit = savedInstanceState.getInt("takephoto_limit", 1);
        compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto_compress");
        showCompressDialog = savedInstanceState.getBoolean("takephoto_dialog");
        options = (TakePhotoOptions) savedInstanceState.getSerializable("takephoto_options");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("takephoto_capture", capturePath);
        outState.putInt("takephoto_limit", pickLimit);
        outState.putSerializable("takephoto_compress", compressConfig);
        outState.putBoolean("takephoto_dialog", showCompressDialog);
        outState.putSerializable("takephoto_options", options);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    /**
     * This stub opens the system's gallery or document picker, unlike the library's
     * onPickMultiple, which opens its own multi-image album activity.
     */
    @Override
    public void onPickMultiple(int limit) {
        pickLimit = Math.max(1, limit);
        Intent intent;
        if (options != null && options.isWithOwnGallery()) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, pickLimit > 1);
        activity.startActivityForResult(intent, RC_PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        capturePath = outPutUri.getPath();
        Uri target = outPutUri;
        if ("file".equals(outPutUri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(capturePath));
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, target)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, RC_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK && requestCode != RC_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == RC_CAPTURE) {
                if (capturePath == null || !new File(capturePath).isFile()) throw new IOException("the camera wrote no photo");
                images.add(TImage.of(capturePath));
            } else {
                List<Uri> uris = pickedUris(data);
                for (int i = 0; i < uris.size() && i < pickLimit; i++) images.add(TImage.of(localCopy(uris.get(i), i)));
                if (images.isEmpty()) throw new IOException("no image picked");
            }
        } catch (IOException | SecurityException e) {
            listener.takeFail(TResult.of(images), e.getMessage());
            return;
        }
        deliver(images);
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private String localCopy(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File out = new File(cacheDir(), System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("cannot read " + uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        }
        return out.getPath();
    }

    private File cacheDir() {
        File base = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File dir = new File(base, "takephoto");
        dir.mkdirs();
        return dir;
    }

    private void deliver(final ArrayList<TImage> images) {
        if (compressConfig == null) {
            listener.takeSuccess(TResult.of(images));
            return;
        }
        final ProgressDialog dialog = showCompressDialog ? ProgressDialog.show(activity, null, null, true) : null;
        final CompressConfig config = compressConfig;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<TImage> done = new ArrayList<>();
            String error = null;
            try {
                for (TImage image : images) done.add(TImage.of(compress(image.getPath(), config)));
            } catch (IOException e) {
                error = e.getMessage();
            }
            final String msg = error;
            main.post(() -> {
                if (dialog != null) dialog.dismiss();
                if (msg == null) listener.takeSuccess(TResult.of(done));
                else listener.takeFail(TResult.of(images), msg);
            });
        }).start();
    }

    /** Scales the image down to maxPixel on its longer side and lowers the JPEG quality until it fits maxSize. */
    private String compress(String path, CompressConfig config) throws IOException {
        File src = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) throw new IOException("not an image: " + path);
        int maxPixel = config.getMaxPixel();
        if ((maxPixel <= 0 || longest <= maxPixel) && src.length() <= config.getMaxSize()) return path;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (maxPixel > 0 && longest / (opts.inSampleSize * 2) >= maxPixel) opts.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) throw new IOException("cannot decode " + path);
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && side > maxPixel) {
            float scale = (float) maxPixel / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = new File(cacheDir(), "compressed_" + src.getName());
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
        return out.getPath();
    }
}
