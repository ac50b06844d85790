/*
 * Checks two services the app starts. Each test catches the start intent on the shadow
 * application, then runs the service itself through Robolectric's ServiceController. Leaving a
 * playing live view must start PreviewService, which adds a window that plays the same camera's
 * video and removes it when closed. Logging in must start FrontService, which posts a foreground
 * notification. The last helper drains the queue of started intents and returns the final one
 * aimed at a given class.
 */
package com.dormelin.weeye.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.service.FrontService;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.function.Supplier;

/** The services the app starts: the floating preview, the geofence, the keep-alive foreground service. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Calls next until it returns null, so the queue is empty afterwards, and keeps the latest
     * intent whose component names cls; intents without a component are passed over. For starts A,
     * B(cls), C, B(cls) it returns the second B, and with no match it returns null.
     */
    private static Intent last(Supplier<Intent> next, Class<?> cls) {
        Intent found = null;
        for (Intent i; (i = next.get()) != null; ) {
            found = i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()) ? i : found;
        }
        return found;
    }

    @Test
    public void leavingAPlayingLiveViewFloatsItsPreview() throws Exception {
        AppDriver.signUpAndLogIn("b9float@example.com");
        AppDriver.addDevice("SNB9FLT01", 2);
        Standins.cloud().reportDeviceState("SNB9FLT01", "{}");
        ShadowSettings.setCanDrawOverlays(true);
        SingleVideoPlayActivity play = AppDriver.liveViewFromList();
        AppDriver.await(() -> play.getPresenter().isPlaySuccess);
        Application app = RuntimeEnvironment.getApplication();
        // Cleared just before the back click, so last searches only the services started by
        // leaving the screen.
        shadowOf(app).clearStartedServices();
        play.findViewById(R.id.iv_back).performClick();

        Intent intent = last(shadowOf(app)::getNextStartedService, PreviewService.class);
        assertNotNull(intent);
        // The captured intent is replayed into a real service instance; create comes before
        // startCommand, in the order the system would call them.
        ServiceController<PreviewService> svc = Robolectric.buildService(PreviewService.class, intent).create().startCommand(0, 1);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The newest view in the window manager is taken as the preview's window, so this relies
        // on the service adding its window last.
        View window = views.get(views.size() - 1);
        ViewGroup preview = window.findViewById(R.id.layout_window);
        AppDriver.await(() -> ((PPSGLSurfaceView) preview.getChildAt(0)).getRender().videoWidth > 0);   // the video plays in it
        assertEquals("SNB9FLT01", PreviewService.getInstance().getCameraInfo().getSnNum());
        window.findViewById(R.id.close).performClick();
        assertTrue(shadowOf(svc.get()).isStoppedBySelf());
        svc.destroy();
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(window));
    }

    @Test
    public void signedInMainScreenKeepsTheAppInTheForeground() throws Exception {
        AppDriver.signUp("b9front@example.com", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // Cleared after sign-up but before log-in, so a FrontService start found below comes from
        // logging in.
        shadowOf(app).clearStartedServices();
        AppDriver.logIn("b9front@example.com", "secret1");
        Intent intent = last(shadowOf(app)::getNextStartedService, FrontService.class);
        assertNotNull(intent);
        FrontService svc = Robolectric.buildService(FrontService.class, intent).create().startCommand(0, 1).get();
        Notification n = shadowOf(svc).getLastForegroundNotification();
        assertEquals("Running in the background to receive alerts", shadowOf(n).getContentText().toString());
        FrontService.stopFrontService(svc);
    }
}
