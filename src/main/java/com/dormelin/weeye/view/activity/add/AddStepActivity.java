package com.dormelin.weeye.view.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * A step of adding a device: its data is kept across a restart, and what the later steps end with ends it too.
 */
public abstract class AddStepActivity extends BaseActivity {

    /** The step's data: saved, or handed on by the step before. */
    protected Bundle bundle;

    /** true: "try again" on the failure screen (back_home 3) comes back to this step. */
    protected boolean isRetryStep() {
        return false;
    }

    protected Bundle readBundle(Bundle savedInstanceState) {
        bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isRetryStep() && data != null && data.getExtras() != null && data.getExtras().getInt("back_home") == 3) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
