package com.fenrofen.sdk.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.CameraSearchListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Searches for new devices: once a second, for the search time, it asks the cloud's search service
 * (the search URL the app falls back to: FenrofenSmartSdk.apiServer + "/ppstrongs/") which devices announce
 * themselves: GET .../ppstrongs/searchDevice.action (the devices on the local network) and, when a Wi-Fi
 * set-up token was given, GET .../ppstrongs/searchDevice.action?token=... (the devices that joined with it).
 * The answer lists device JSON objects (CameraInfo field names, see JsonUtil) as an array, alone or as the
 * "result" of an object; each device is reported once, by its snNum. The seconds are counted by the main looper's
 * clock; the questions go out on a background thread, one after the other; the listener is called on the main thread.
 */
public class MangerCameraScanUtils {

    private static final String TAG = "MangerCameraScanUtils";
    private static final String SEARCH_PATH = "/ppstrongs/searchDevice.action";
    /**
     * A single thread runs the questions one after another. Reports are queued on the same thread,
     * so each one follows the answers asked before it. The thread is a daemon, so it does not keep
     * the process alive.
     */
    private static final ExecutorService QUERIES = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The query thread adds to this set while the main thread clears it, so it is synchronized.
     */
    private final Set<String> found = Collections.synchronizedSet(new HashSet<String>());
    private CameraSearchListener listener;
    /** The search running now; a stopped search's ticks and answers are dropped. */
    private Object search;
    /** The last second of the search begun. */
    private volatile int ticks;

    /**
     * The Wi-Fi (ssid, password, wifiMode) the new devices were given is not sent again by this search.
     */
    public MangerCameraScanUtils(String ssid, String password, int wifiMode, CameraSearchListener listener,
                                 boolean isAp) {
        this.listener = listener;
    }

    /**
     * Searches the local network for seconds.
     *
     * @param sendWifi   the callers never send the Wi-Fi settings during a search (false)
     * @param deviceType the callers search every kind of device (-1)
     */
    public void startSearchDevice(boolean sendWifi, int deviceType, int seconds) {
        startSearchDevice(sendWifi, deviceType, seconds, seconds, null);
    }

    /**
     * Searches for seconds: the local network during the first lanSeconds, the devices that joined with
     * token all the time.
     */
    public synchronized void startSearchDevice(boolean sendWifi, int deviceType, final int seconds,
                                               final int lanSeconds, final String token) {
        // Stopping first drops the old search's pending ticks. The new object marks this search,
        // so anything still running from the old one finds itself stale.
        stopDevieceSearch();
        found.clear();
        Object self = new Object();
        search = self;
        tick(self, 0, seconds, lanSeconds, token);
    }

    /**
     * Stops the search; nothing more is reported.
     */
    public synchronized void stopDevieceSearch() {
        search = null;
        // This removes every pending tick and every report already posted to the main thread.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops the search and lets go of the listener.
     */
    public synchronized void finish() {
        stopDevieceSearch();
        // The listener is also read under this lock in post, so a report racing with finish sees
        // null and is dropped.
        listener = null;
    }

    /** Second elapsed of the search: asks now, reports the time left after the answers, and plans the next second. */
    private void tick(Object self, int elapsed, int seconds, int lanSeconds, String token) {
        // With seconds of 0 the search finishes at once, with no progress reported.
        if (elapsed >= seconds) {
            post(self, CameraSearchListener::onCameraSearchFinished);
            return;
        }
        ticks = elapsed;
        QUERIES.execute(() -> {
            // a second whose questions could not go out before the next second began is not asked any more
            if (isCurrent(self) && ticks == elapsed) {
                if (elapsed < lanSeconds) {
                    query(self, null);
                }
                if (!TextUtils.isEmpty(token)) {
                    query(self, token);
                }
            }
            // The number of seconds still to run. For example, with seconds 5, elapsed 0 reports 4
            // and the last second reports 0.
            post(self, l -> l.onRefreshProgress(seconds - elapsed - 1));
        });
        // Ticks run on the main looper's clock, so a paused looper also pauses the search.
        mainHandler.postDelayed(() -> tick(self, elapsed + 1, seconds, lanSeconds, token), 1000);
    }

    private void query(Object self, String token) {
        String server = FenrofenSmartSdk.apiServer;
        if (TextUtils.isEmpty(server) || !isCurrent(self)) {
            return;
        }
        // The token is URI-encoded so that characters such as & or = cannot split the query.
        String url = server + SEARCH_PATH + (token == null ? "" : "?token=" + Uri.encode(token));
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Logger.i(TAG, "search answered " + response.code());
                return;
            }
            JSONArray devices = devices(body.string());
            for (int i = 0; i < devices.length(); i++) {
                JSONObject device = devices.optJSONObject(i);
                if (device == null) {
                    continue;
                }
                final CameraInfo info = JsonUtil.getCameraInfo(new BaseJSONObject(device.toString()));
                // Devices with an empty snNum are skipped. The set reports each snNum only once
                // per search.
                if (!TextUtils.isEmpty(info.getSnNum()) && isCurrent(self) && found.add(info.getSnNum())) {
                    post(self, l -> l.onCameraSearchDetected(info));
                }
            }
        } catch (Exception e) {
            // A failed question is only logged. The search goes on with the next second.
            Logger.i(TAG, "search failed: " + e);
        }
    }

    private static JSONArray devices(String answer) throws JSONException {
        Object value = new JSONTokener(answer).nextValue();
        if (value instanceof JSONObject) {
            // An object answer is read through its "result" field. Anything that is not an array
            // yields no devices.
            value = ((JSONObject) value).opt("result");
        }
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    private interface Report {
        void to(CameraSearchListener listener);
    }

    private synchronized boolean isCurrent(Object self) {
        return search == self;
    }

    /** Reports on the main thread, after the answers asked before it, unless the search stopped meanwhile. */
    private void post(final Object self, final Report report) {
        QUERIES.execute(() -> mainHandler.post(() -> {
            CameraSearchListener l;
            synchronized (MangerCameraScanUtils.this) {
                l = search == self ? listener : null;
            }
            if (l != null) {
                report.to(l);
            }
        }));
    }
}
