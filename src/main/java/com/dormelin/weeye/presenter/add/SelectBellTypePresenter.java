/*
 * Lets the user pick how the doorbell is wired and opens its install guide. getDataBundle must run
 * first, because it sets the activity and bundle that every other method here uses. The tapped
 * position becomes chimeTypeID (position + 1), and the battery type switches both bellTypeID and
 * the next screen. For example, position 3 gives chimeTypeID 4, bellTypeID 3 and
 * GuideInstallBellActivity, while positions 0 to 2 give bellTypeID 1 and PrepInstallBellActivity.
 */
package com.dormelin.weeye.presenter.add;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.DeviceTypeInfo;
import com.dormelin.weeye.view.activity.add.GuideInstallBellActivity;
import com.dormelin.weeye.view.activity.add.PrepInstallBellActivity;
import com.dormelin.weeye.view.activity.add.SelectBellTypeActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * How the doorbell is wired at home (its "chimeTypeID" for the install guide): 1 wired without a chime, 2 replacing a
 * doorbell button, 3 wired to a mechanical chime, 4 battery powered. The battery one skips the main-switch step.
 */
public class SelectBellTypePresenter implements SelectBellTypeContract.Presenter {

    /**
     * Request code for the install screen started for a result.
     */
    private static final int REQUEST_INSTALL = 63;
    /**
     * The chimeTypeID of the battery-powered choice.
     */
    private static final int BATTERY = 4;

    private final SelectBellTypeContract.View view;
    private SelectBellTypeActivity activity;
    private Bundle bundle;

    public SelectBellTypePresenter(SelectBellTypeContract.View view) {
        this.view = view;
    }

    @Override
    public Bundle getDataBundle(SelectBellTypeActivity activity) {
        this.activity = activity;
        Bundle extras = activity.getIntent().getExtras();
        // With no extras an empty bundle is used, so getDeviceTypeID falls back to its default.
        bundle = extras == null ? new Bundle() : extras;
        return bundle;
    }

    @Override
    public int getDeviceTypeID() {
        // Defaults to 4 when the intent carried no deviceTypeID.
        return bundle.getInt("deviceTypeID", 4);
    }

    @Override
    public ArrayList<DeviceTypeInfo> getBellList() {
        String[] names = activity.getResources().getStringArray(R.array.add_bell_type_names);
        // Images match the names by index, so the names array must have at most four entries.
        int[] images = {R.mipmap.img_bell_type_wired, R.mipmap.img_bell_type_button, R.mipmap.img_bell_type_mechanical,
                R.mipmap.img_bell_type_battery};
        ArrayList<DeviceTypeInfo> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new DeviceTypeInfo(names[i], images[i]));
        }
        return list;
    }

    @Override
    public void clickBellType(int position) {
        // List positions start at 0, while type ids start at 1.
        int chimeTypeID = position + 1;
        // A copy, so repeated taps never leave an old chimeTypeID in the shared bundle.
        Bundle next = new Bundle(bundle);
        next.putInt("chimeTypeID", chimeTypeID);
        next.putInt("bellTypeID", chimeTypeID == BATTERY ? 3 : 1);
        activity.start2ActivityForResult(chimeTypeID == BATTERY ? GuideInstallBellActivity.class : PrepInstallBellActivity.class,
                next, REQUEST_INSTALL);
    }

    /** The doorbell's install video, when the cloud named one. */
    @Override
    public void initPlayView(SimpleDraweeView playView) {
        playView.setImageURI(Uri.parse("res://" + activity.getPackageName() + "/" + R.mipmap.img_bell_type_wired));
        // Hidden when the cloud gave no video URL.
        playView.setVisibility(TextUtils.isEmpty(AddSeriesTypePresenter.doorbellUrl) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void clickPlayVideoIcon() {
        String url = AddSeriesTypePresenter.doorbellUrl;
        if (TextUtils.isEmpty(url)) {
            view.showToast(R.string.add_no_guide_video);
            return;
        }
        try {
            // Hands the URL to any app that plays video, and shows a toast when no such app
            // exists.
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
        } catch (ActivityNotFoundException e) {
            view.showToast(R.string.add_no_guide_video);
        }
    }
}
