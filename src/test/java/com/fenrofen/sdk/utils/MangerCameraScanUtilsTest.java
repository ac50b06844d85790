/*
 * Runs the add-device search against a local HttpServer and checks what the search listener hears.
 * The server records every query and answers in two shapes: a bare array when there is no query
 * (the local-network lookup), and an object with code 1001 and a result list when a token is sent.
 * FenrofenSmartSdk.apiServer is a static field shared by the whole SDK, so it is pointed at the
 * server and restored in finally. Under Robolectric the search advances only when the test idles
 * the main looper, so the test does that until the finish callback fires or ten seconds pass.
 */
package com.fenrofen.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.CameraSearchListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The add-device search: the announced devices are reported once each, with the time left, then the end. */
@RunWith(RobolectricTestRunner.class)
public class MangerCameraScanUtilsTest {

    @Test
    public void reportsEachAnnouncedDeviceOnceThenFinishes() throws Exception {
        // The handler runs on the server's own thread, so every add goes through synchronized.
        List<String> queries = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort()
        // when apiServer is built.
        HttpServer search = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        search.createContext("/ppstrongs/searchDevice.action", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            synchronized (queries) {
                queries.add(String.valueOf(query));
            }
            String lan = "{\"snNum\":\"LAN-1\",\"deviceUUID\":\"U1\",\"capability\":{\"ver\":20}}";
            // The token answer repeats LAN-1 next to TOKEN-2, which has no capability. The
            // expected found list shows LAN-1 only once, so the search must drop a device it has
            // already reported.
            String answer = query == null ? "[" + lan + "]"
                    : "{\"code\":1001,\"result\":[" + lan + ",{\"snNum\":\"TOKEN-2\"}]}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The declared length must equal the bytes written, or the client would wait for more
            // body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        search.start();
        String apiServer = FenrofenSmartSdk.apiServer;
        FenrofenSmartSdk.apiServer = "http://127.0.0.1:" + search.getAddress().getPort();
        List<String> found = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        boolean[] finished = {false};
        try {
            MangerCameraScanUtils scan = new MangerCameraScanUtils("home", "pw", 0, new CameraSearchListener() {
                @Override
                public void onCameraSearchDetected(CameraInfo info) {
                    found.add(info.getSnNum() + "/" + info.getVer());
                }

                @Override
                public void onCameraSearchFinished() {
                    finished[0] = true;
                }

                @Override
                public void onRefreshProgress(int left) {
                    progress.add(left);
                }
            }, false);
            // The token contains a space. getQuery returns the decoded query, so the recorded
            // query reads "token=tok en" whatever encoding went over the wire.
            scan.startSearchDevice(false, -1, 2, 1, "tok en");
            long end = System.currentTimeMillis() + 10000;
            // The ten-second wall-clock cap turns a search that never finishes into a failed
            // assertTrue instead of a hung test.
            while (!finished[0] && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the search counts its seconds by this clock
                // The short sleep gives the server thread and the search's request time to
                // complete between looper advances.
                Thread.sleep(20);
            }
            scan.finish();
        } finally {
            search.stop(0);
            FenrofenSmartSdk.apiServer = apiServer;
        }
        assertTrue(finished[0]);
        // TOKEN-2 carries no capability, so its version reads -1.
        assertEquals("[LAN-1/20, TOKEN-2/-1]", found.toString());
        // The listener hears one second left and then none before it finishes.
        assertEquals("[1, 0]", progress.toString());
        // the local network during the first second, the token all the time
        assertEquals("[null, token=tok en, token=tok en]", queries.toString());
    }
}
