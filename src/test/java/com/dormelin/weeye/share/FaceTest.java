/*
 * Follows one account from sign-up to a device whose capabilities include fcr, opening its
 * settings from the live view and the face pages from there. The recognition switch must show and
 * set the device's faceRecognitionEnable. A face is then captured from the live picture, an empty
 * name is refused, and the face is named, renamed and deleted in edit mode. Each screen is awaited
 * until the expected text or toast appears.
 */
package com.dormelin.weeye.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.CompoundButton;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Face recognition of a camera that offers it: live view -> settings -> face recognition. */
@RunWith(RobolectricTestRunner.class)
public class FaceTest {

    @Test
    public void recognitionSwitchesOnAndOffAndAFaceIsTakenFromTheLivePicture() throws Exception {
        // Audio recording is granted before the live view opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppDriver.signUpAndLogIn("faces@example.com").finish();
        AppDriver.addDevice("SNFCFC1", "{\"snNum\":\"SNFCFC1\",\"devTypeID\":2,\"fcr\":2}");
        Standins.cloud().reportDeviceState("SNFCFC1", "{\"faceRecognitionEnable\":0,\"firmwareVersion\":\"1.0.0\"}");
        Activity play = AppDriver.liveViewFromList();
        // The settings button gets its listener only after the live view has set it up, so it is
        // awaited before opening.
        AppDriver.await(() -> play.findViewById(R.id.iv_submit).hasOnClickListeners());
        Activity settings = AppDriver.open(play, R.id.iv_submit);
        AppDriver.cover(play);
        Activity choose = AppDriver.open(settings, R.id.layout_face_detection);

        // the switch shows the device's state, and sets it
        CompoundButton recognition = choose.findViewById(R.id.switch_face_recognition);
        // The switch is enabled once the page has the device state, so its checked value is read
        // only after that.
        AppDriver.await(recognition::isEnabled);
        assertFalse(recognition.isChecked());
        recognition.performClick();
        // Waits for the set-success toast, since the switch is checked only after the device
        // answers.
        AppDriver.await(() -> choose.getString(R.string.toast_set_success).equals(AppDriver.toast()));
        assertTrue(recognition.isChecked());
        recognition.performClick();
        AppDriver.await(() -> !recognition.isChecked());
        // No faces are stored yet, so the count reads 0.
        assertEquals("0", ((android.widget.TextView) choose.findViewById(R.id.tv_face_num)).getText().toString());

        Activity manage = AppDriver.open(choose, R.id.layout_face_manage);
        Ui.awaitText(manage, manage.getString(R.string.face_no_face));
        Activity addChoose = AppDriver.open(manage, R.id.btn_add_face);
        Activity add = AppDriver.open(addChoose, R.id.btn_capture_live);
        // the device's live picture plays: the face can be captured
        Ui.awaitText(add, add.getString(R.string.face_add_tips));
        // The capture button becomes enabled once the live picture plays.
        AppDriver.await(() -> add.findViewById(R.id.btn_take_face).isEnabled());
        add.findViewById(R.id.btn_take_face).performClick();
        // the picture reached the cloud's storage and holds a face: it is named (not with an empty name)
        Ui.awaitText(add, add.getString(R.string.face_name_title));
        // Confirming with no name typed gives a toast and keeps the naming dialog open for the
        // typed name.
        AppDriver.answer(add.getString(R.string.com_ok));
        assertEquals(add.getString(R.string.face_name_empty), AppDriver.toast());
        AppDriver.typeInDialog("Alice");
        AppDriver.answer(add.getString(R.string.com_ok));
        AppDriver.await(add::isFinishing);
        assertEquals(add.getString(R.string.face_add_success), AppDriver.toast());
        AppDriver.back(add, addChoose);
        AppDriver.await(addChoose::isFinishing);
        AppDriver.back(addChoose, manage);
        Ui.awaitText(manage, "Alice");

        // a tap renames the face; in edit mode ticked faces are deleted
        AppDriver.tap(manage, "Alice");
        AppDriver.typeInDialog("Bob");
        AppDriver.answer(manage.getString(R.string.com_ok));
        Ui.awaitText(manage, "Bob");
        // tv_right_text enters edit mode; deleting with nothing ticked is refused with a toast.
        manage.findViewById(R.id.tv_right_text).performClick();
        manage.findViewById(R.id.btn_delete_face).performClick();
        assertEquals(manage.getString(R.string.face_unselect), AppDriver.toast());
        // In edit mode a tap ticks the face instead of opening the rename dialog.
        AppDriver.tap(manage, "Bob");
        manage.findViewById(R.id.btn_delete_face).performClick();
        AppDriver.answer(manage.getString(R.string.com_ok));
        // With its only face deleted, the page shows its empty text again.
        Ui.awaitText(manage, manage.getString(R.string.face_no_face));
    }
}
