/*
 * Connects to the chosen device and plays its live picture in glVideo. A tap snapshots a frame to
 * a cache file, which is read back, deleted, scaled to 640x360 and turned into NV21 bytes. The
 * bytes go to the presenter for an S3 or OSS token, depending on the camera's cloud type, and the
 * presenter answers through uploadFaceSuccess or uploadFaceFailed. On success the user names the
 * face, the presenter saves it and notifies the device, and notifyDeviceRefreshFaceSuccess closes
 * the screen with RESULT_OK. initData has to run before initView, because it sets up the
 * controller that initView connects.
 */
package com.dormelin.weeye.view.activity.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerFaceAddComponent;
import com.dormelin.weeye.di.modules.setting.FaceAddModule;
import com.dormelin.weeye.presenter.setting.FaceAddContract;
import com.dormelin.weeye.presenter.setting.FaceAddPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomInputDialog;

import java.io.File;

import javax.inject.Inject;

/**
 * Takes a face from the device's live picture: the captured frame (640x360 NV21) goes to the cloud's object storage,
 * the cloud checks it holds a face, then the face is named, saved and the device told.
 */
public class FaceAddActivity extends BaseActivity implements FaceAddContract.View {
    private static final int FACE_WIDTH = 640;
    private static final int FACE_HEIGHT = 360;

    @Inject
    FaceAddPresenter presenter;
    @BindView(R.id.gl_video)
    PPSGLSurfaceView glVideo;
    @BindView(R.id.tv_face_tips)
    TextView tvFaceTips;
    @BindView(R.id.btn_take_face)
    TextView btnTakeFace;

    /**
     * True only from a successful preview start until the player reports any code other than 10;
     * taps are ignored while it is false.
     */
    private boolean previewing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_add);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to come before initData, which calls the presenter.
        DaggerFaceAddComponent.builder().faceAddModule(new FaceAddModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // the presenter works with the controller of the chosen device
        CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        FenrofenDeviceController controller = FenrofenUser.getInstance().getController();
        // A new controller is made when there is none, when it has no camera info, or when its
        // serial number differs; a controller for the same device is reused, and with no chosen
        // camera nothing changes.
        if (cameraInfo != null && (controller == null || controller.getCameraInfo() == null
                || !cameraInfo.getSnNum().equals(controller.getCameraInfo().getSnNum()))) {
            FenrofenUser.getInstance().setController(new FenrofenDeviceController(cameraInfo));
        }
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.face_add));
        // The capture button stays off until the preview is playing.
        btnTakeFace.setEnabled(false);
        FenrofenDeviceController controller = presenter.getDeviceController();
        // Without a controller the screen shows the connect failure and stops here; no retry is
        // made.
        if (controller == null) {
            tvFaceTips.setText(R.string.device_connect_err_fail);
            return;
        }
        tvFaceTips.setText(R.string.device_connecting);
        controller.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                // The view is checked before widgets are touched or playback starts.
                if (!isViewClose()) {
                    startPreview(controller);
                }
            }

            @Override
            public void onFailed(String error) {
                if (!isViewClose()) {
                    tvFaceTips.setText(R.string.device_connect_err_fail);
                }
            }
        });
    }

    private void startPreview(FenrofenDeviceController controller) {
        controller.startPreview(glVideo, 0, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                // Capture is enabled only after the player reports success.
                previewing = true;
                tvFaceTips.setText(R.string.face_add_tips);
                btnTakeFace.setEnabled(true);
            }

            @Override
            public void onFailed(String error) {
                tvFaceTips.setText(R.string.toast_play_video_fail);
            }
        }, code -> {
            if (code == 10) {
                return;     // the first frame shows: the preview plays
            }
            // Any other code counts as a playback failure and turns capture off again.
            previewing = false;
            btnTakeFace.setEnabled(false);
            tvFaceTips.setText(R.string.toast_play_video_fail);
        });
    }

    @OnClick(R.id.btn_take_face)
    public void onTakeFaceClick() {
        // Taps before the preview plays do nothing.
        if (!previewing) {
            return;
        }
        showLoading();
        // The timestamp in the name gives each snapshot its own path.
        String path = FileUtil.getInstance().getCacheImagePath() + "face_" + System.currentTimeMillis() + ".bmp";
        presenter.getDeviceController().snapshot(path, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                // The file is read into memory and deleted at once, whether or not decoding
                // worked.
                Bitmap frame = BitmapFactory.decodeFile(path);
                new File(path).delete();
                if (frame == null) {
                    uploadFaceFailed();
                    return;
                }
                // Scaled to 640x360 whatever the frame size, so the array always has 640*360*3/2 =
                // 345600 bytes.
                byte[] nv21 = toNV21(Bitmap.createScaledBitmap(frame, FACE_WIDTH, FACE_HEIGHT, true));
                // Cloud type 2 takes the S3 token path; every other value takes the OSS path.
                if (presenter.getCameraInfo().getCloudType() == 2) {
                    presenter.getS3Token(nv21);
                } else {
                    presenter.getOssToken(nv21);
                }
            }

            @Override
            public void onFailed(String error) {
                uploadFaceFailed();
            }
        });
    }

    /** The picture as NV21: the Y plane, then V and U interleaved at half resolution (BT.601). */
    private static byte[] toNV21(Bitmap bitmap) {
        // Fills width*height luma bytes, then one V and one U byte for each 2x2 block; with even
        // sizes the chroma part is half of width*height, so 640x360 gives 230400 Y bytes and
        // 115200 VU bytes.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        int uv = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                // Integer luma, for example white (255,255,255): (220*255+128)>>8 = 219, plus 16
                // gives 235.
                nv21[j * width + i] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma is taken from the top-left pixel of each 2x2 block, not an average, and V
                // is written before U, as the NV21 order has it.
                if (j % 2 == 0 && i % 2 == 0) {
                    nv21[uv++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    private static int clamp(int value) {
        // Keeps each value in 0..255 before it is narrowed to a byte.
        return Math.max(0, Math.min(255, value));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void finishActivity() {
        // Tells the opener a face was added by setting RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void uploadFaceSuccess(String faceId) {
        dismissLoading();
        // Asks for a name for the uploaded face; the chosen name and faceId go to the presenter to
        // be saved.
        CommonUtils.showInputDlg(this, getString(R.string.face_name_title), null, getString(R.string.com_ok), (dialog, which) -> {
            String name = ((CustomInputDialog) dialog).getMessage();
            // An empty name keeps the dialog open, so the user has to type a name or cancel; a
            // name made of spaces is not empty and is accepted.
            if (name.isEmpty()) {
                showToast(R.string.face_name_empty);
                return;
            }
            dialog.dismiss();
            showLoading();
            presenter.postFaceInfoToServer(name, faceId);
        }, getString(R.string.com_cancel), null, false);
    }

    @Override
    public void uploadFaceFailed() {
        dismissLoading();
        showToast(R.string.face_upload_fail);
    }

    @Override
    public void notifyDeviceRefreshFaceFailed() {
        dismissLoading();
        showToast(R.string.face_save_fail);
    }

    @Override
    public void notifyDeviceRefreshFaceSuccess() {
        dismissLoading();
        // Success closes the screen through finishActivity, which returns RESULT_OK.
        showToast(R.string.face_add_success);
        finishActivity();
    }
}
