package com.dormelin.weeye.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.CompoundButton;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Face recognition of a camera that offers it: live view -> settings -> face recognition. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInetAddresses.class)
public class FaceTest {

    @Test
    public void recognitionSwitchesOnAndOffAndAFaceIsTakenFromTheLivePicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppDriver.signUp("faces@example.com", "secret1");
        AppDriver.logIn("faces@example.com", "secret1").finish();
        AppDriver.addDevice("SNFCFC1", "{\"snNum\":\"SNFCFC1\",\"devTypeID\":2,\"fcr\":2}");
        Standins.cloud().reportDeviceState("SNFCFC1", "{\"faceRecognitionEnable\":0,\"firmwareVersion\":\"1.0.0\"}");
        MainActivity main = AppDriver.follow(Launcher.startLauncher());
        AppDriver.await(() -> main.findViewById(R.id.layout_camera_preview) != null);
        main.findViewById(R.id.layout_camera_preview).performClick();
        Activity play = AppDriver.follow(main);
        Ui.cover(main);
        AppDriver.await(() -> play.findViewById(R.id.iv_submit).hasOnClickListeners());
        play.findViewById(R.id.iv_submit).performClick();
        Activity settings = AppDriver.follow(play);
        Ui.cover(play);
        settings.findViewById(R.id.layout_face_detection).performClick();
        Activity choose = AppDriver.follow(settings);

        // the switch shows the device's state, and sets it
        CompoundButton recognition = choose.findViewById(R.id.switch_face_recognition);
        AppDriver.await(recognition::isEnabled);
        assertFalse(recognition.isChecked());
        recognition.performClick();
        AppDriver.await(() -> choose.getString(R.string.toast_set_success).equals(AppDriver.toast()));
        assertTrue(recognition.isChecked());
        recognition.performClick();
        AppDriver.await(() -> !recognition.isChecked());
        assertEquals("0", ((android.widget.TextView) choose.findViewById(R.id.tv_face_num)).getText().toString());

        choose.findViewById(R.id.layout_face_manage).performClick();
        Activity manage = AppDriver.follow(choose);
        Ui.awaitText(manage, manage.getString(R.string.face_no_face));
        manage.findViewById(R.id.btn_add_face).performClick();
        Activity addChoose = AppDriver.follow(manage);
        addChoose.findViewById(R.id.btn_capture_live).performClick();
        Activity add = AppDriver.follow(addChoose);
        // the device's live picture plays: the face can be captured
        Ui.awaitText(add, add.getString(R.string.face_add_tips));
        AppDriver.await(() -> add.findViewById(R.id.btn_take_face).isEnabled());
        add.findViewById(R.id.btn_take_face).performClick();
        // the picture reached the cloud's storage and holds a face: it is named (not with an empty name)
        Ui.awaitText(add, add.getString(R.string.face_name_title));
        AppDriver.answer(add.getString(R.string.com_ok));
        assertEquals(add.getString(R.string.face_name_empty), AppDriver.toast());
        Ui.typeInDialog("Alice");
        AppDriver.answer(add.getString(R.string.com_ok));
        AppDriver.await(add::isFinishing);
        assertEquals(add.getString(R.string.face_add_success), AppDriver.toast());
        Ui.back(add, addChoose, add.getIntent());
        Ui.back(addChoose, manage, addChoose.getIntent());
        Ui.awaitText(manage, "Alice");

        // a tap renames the face; in edit mode ticked faces are deleted
        AppDriver.tap(manage, "Alice");
        Ui.typeInDialog("Bob");
        AppDriver.answer(manage.getString(R.string.com_ok));
        Ui.awaitText(manage, "Bob");
        manage.findViewById(R.id.tv_right_text).performClick();
        manage.findViewById(R.id.btn_delete_face).performClick();
        assertEquals(manage.getString(R.string.face_unselect), AppDriver.toast());
        AppDriver.tap(manage, "Bob");
        manage.findViewById(R.id.btn_delete_face).performClick();
        AppDriver.answer(manage.getString(R.string.com_ok));
        Ui.awaitText(manage, manage.getString(R.string.face_no_face));
    }
}
