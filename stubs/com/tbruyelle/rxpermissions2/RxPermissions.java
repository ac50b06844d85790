// Stand-in for the unserved RxPermissions library: checks and requests Android permissions, answering through
// RxJava 2; the request goes through a headless fragment of the given activity or fragment.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Offers only isGranted and request; the library's requestEach, ensure and rationale checks are
 * absent.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true when all the permissions are granted (asking the user for the missing ones), else false. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            // Unlike the library, a permission revoked by device policy is not answered false at
            // once; it is asked for like any other missing one.
            for (String p : permissions) if (!isGranted(p)) missing.add(p);
            if (missing.isEmpty()) return Observable.just(true);
            return requester().request(missing.toArray(new String[0]));
        });
    }

    private android.content.Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    private RequestFragment requester() {
        FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        RequestFragment f = (RequestFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new RequestFragment();
            fm.beginTransaction().add(f, TAG).commitNow();
        }
        return f;
    }

    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final Map<String, PublishSubject<Boolean>> pending = new HashMap<>();

        Observable<Boolean> request(String[] permissions) {
            List<PublishSubject<Boolean>> answers = new ArrayList<>();
            List<String> ask = new ArrayList<>();
            for (String p : permissions) {
                PublishSubject<Boolean> s = pending.get(p);
                if (s == null) {
                    s = PublishSubject.create();
                    pending.put(p, s);
                    ask.add(p);
                }
                answers.add(s);
            }
            if (!ask.isEmpty()) requestPermissions(ask.toArray(new String[0]), REQUEST_CODE);
            return Observable.merge(answers).all(granted -> granted).toObservable();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Boolean> s = pending.remove(permissions[i]);
                if (s == null) continue;
                s.onNext(i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED);
                s.onComplete();
            }
        }
    }
}
