/*
 * A base screen that wires a TakePhoto helper into the activity's lifecycle. The helper is created
 * lazily with this activity as both its host and its result listener. It receives the saved state
 * in onCreate and onSaveInstanceState, and every activity result. The three listener methods only
 * log; takeFail also shows the message as a toast.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;

import com.fenrofen.sdk.utils.Logger;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * A screen that takes or picks photos: its TakePhoto follows the screen's life (state, results) and reports the
 * photos to the screen.
 */
public class TakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper gets the saved state before the base class's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded first, which is how the helper can report back
        // through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The helper is built on the first call, and onCreate makes that call, so later callers get
     * the same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        Logger.i(TAG, "takeSuccess: " + result.getImages().size() + " photo(s)");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Logger.i(TAG, "takeFail: " + msg);
        showToast(msg);
    }

    @Override
    public void takeCancel() {
        Logger.i(TAG, "takeCancel");
    }
}
