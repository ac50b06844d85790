/*
 * Checks the siren control's countdown. Starting it with 3 hides the siren button and shows the
 * seconds left. Once the main looper is advanced past the countdown, the button is back and
 * enabled, and the time area is hidden again.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SirenViewTest {

    @Test
    public void sirenCountsDownThenOffersTheButtonAgain() {
        // Built on the application context with the normal style, no third argument and the siren
        // item layout; before any countdown the button shows the siren label.
        SirenView siren = new SirenView(RuntimeEnvironment.getApplication(), BasePlayControlView.ViewStyle.NORMAL, null, R.layout.layout_siren_item);
        assertEquals(siren.getContext().getString(R.string.device_flight_siren), siren.tvPlayControl.getText().toString());

        siren.startShowSirenTimeView(3);
        TextView time = siren.findViewById(R.id.tv_siren_time);
        assertEquals("3", time.getText().toString());
        assertEquals(View.GONE, siren.tvPlayControl.getVisibility());
        assertEquals(View.VISIBLE, siren.findViewById(R.id.rl_siren_time).getVisibility());

        // Four seconds is one more than the count of 3, enough for the last tick and the end of
        // the countdown to run.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, siren.tvPlayControl.getVisibility());
        assertTrue(siren.tvPlayControl.isEnabled());
        assertEquals(View.GONE, siren.findViewById(R.id.rl_siren_time).getVisibility());
        // The time view found earlier is checked again to show the countdown left it disabled, not
        // just hidden.
        assertFalse(time.isEnabled());
    }
}
