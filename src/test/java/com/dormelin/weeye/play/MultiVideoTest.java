/*
 * Signs up, adds two cameras, then opens the multi-view from the main screen's button. Once the
 * grid shows four cells with both cameras playing, it taps the second camera's cell and then an
 * empty cell, and takes a snapshot. Only the second camera's screenshot directory may gain an
 * image, which shows that the empty cell did not take the selection.
 */
package com.dormelin.weeye.play;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.activity.device.MultiVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The cameras of the account side by side, opened from the device list. */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoTest {

    @Test
    public void multiViewPlaysEveryCameraAndSnapsTheOneSelected() throws Exception {
        AppDriver.signUpAndLogIn("play-multi@example.com");
        String first = PlayUi.addDevice("SNP8MULTI1", "{\"devTypeID\":2,\"ver\":28}");
        String second = PlayUi.addDevice("SNP8MULTI2", "{\"devTypeID\":2,\"ver\":28}");
        // Follows the launcher to the main screen, which lists both devices before the multi-view
        // button is clicked.
        Activity main = AppDriver.follow(Launcher.startLauncher());
        AppDriver.settle(1000);
        PlayUi.click(main.findViewById(R.id.iv_multi_view));
        MultiVideoActivity multi = AppDriver.follow(main);
        RecyclerView cells = multi.findViewById(R.id.rv_multi_video);
        // Four cells for two cameras: the first two must play, and the other two stay empty.
        AppDriver.until(() -> cells.getChildCount() == 4 && playing(cells.getChildAt(0)) && playing(cells.getChildAt(1)));

        // an empty cell cannot be picked: the snapshot is of the camera picked last
        select(cells.getChildAt(1));
        // The empty cell tapped last must not change the selection made on the second camera's
        // cell.
        select(cells.getChildAt(2));
        AppDriver.until(() -> multi.findViewById(R.id.iv_snapshot).isEnabled());
        PlayUi.click(multi.findViewById(R.id.iv_snapshot));
        File dir = new File(FileUtil.getInstance().getScreenshotPath(second));
        AppDriver.until(() -> PlayUi.files(dir, ".bmp", ".jpg", ".png") == 1);
        // The first camera's directory stays empty, so the snapshot came only from the selected
        // camera.
        assertEquals(0, PlayUi.files(new File(FileUtil.getInstance().getScreenshotPath(first)), ".bmp", ".jpg", ".png"));
    }

    /**
     * A cell plays once its loading view is gone and no refresh button shows.
     */
    private static boolean playing(View cell) {
        return cell.findViewById(R.id.preview_loading_view).getVisibility() == View.GONE
                && cell.findViewById(R.id.btn_refresh).getVisibility() != View.VISIBLE;
    }

    /** A tap on the cell's picture. */
    private static void select(View cell) {
        // A down and an up at the centre of the picture make a tap. The pause lets the selection
        // settle.
        View picture = cell.findViewById(R.id.preview_container);
        AppDriver.press(picture, picture.getWidth() / 2f, picture.getHeight() / 2f, MotionEvent.ACTION_DOWN);
        AppDriver.press(picture, picture.getWidth() / 2f, picture.getHeight() / 2f, MotionEvent.ACTION_UP);
        AppDriver.settle(500);
    }
}
