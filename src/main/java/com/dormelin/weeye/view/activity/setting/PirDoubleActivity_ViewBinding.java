/*
 * Connects the views of the double-PIR settings screen to fields of PirDoubleActivity and later
 * releases them. The second constructor looks up each required view by id under the given root and
 * assigns it to the activity's field. For the left and right PIR images and the light-duration row
 * it also installs a debounced click listener that forwards to the activity's single
 * onViewClicked, so that method has to tell the three sources apart by the view it receives. The
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners after clearing the activity's fields, and unbind may run only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class PirDoubleActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared in unbind; null here means the binding has already been
     * released.
     */
    private PirDoubleActivity target;

    /**
     * Kept apart from the activity's fields because unbind clears those first and still needs
     * these views to remove their click listeners.
     */
    private View imgPirLeftView;
    private View imgPirRightView;
    private View layoutLightDurationView;

    @UiThread
    public PirDoubleActivity_ViewBinding(PirDoubleActivity target) {
        // Uses the window's decor view as the root, so every id below is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PirDoubleActivity_ViewBinding(PirDoubleActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if the id is missing or the
        // view has another type, so the layout must contain every id bound here.
        target.imgFlightIcon = Utils.findRequiredViewAsType(source, R.id.img_flight_icon, "field 'imgFlightIcon'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_pir_left, "field 'imgPirLeft' and method 'onViewClicked'");
        target.imgPirLeft = Utils.castView(view, R.id.img_pir_left, "field 'imgPirLeft'", ImageView.class);
        imgPirLeftView = view;
        // The debouncing listener lets one tap through and ignores repeats until the main thread
        // has handled it, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_pir_right, "field 'imgPirRight' and method 'onViewClicked'");
        target.imgPirRight = Utils.castView(view, R.id.img_pir_right, "field 'imgPirRight'", ImageView.class);
        imgPirRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_light_duration, "field 'layoutLightDuration' and method 'onViewClicked'");
        target.layoutLightDuration = view;
        layoutLightDurationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_light_duration = Utils.findRequiredViewAsType(source, R.id.tv_light_duration, "field 'tv_light_duration'", TextView.class);
        target.layoutDoublePir = Utils.findRequiredView(source, R.id.layout_double_pir, "field 'layoutDoublePir'");
        target.layoutFlight4t = Utils.findRequiredView(source, R.id.layout_flight_4t, "field 'layoutFlight4t'");
        target.layoutFlight3t = Utils.findRequiredView(source, R.id.layout_flight_3t, "field 'layoutFlight3t'");
        target.switchLinkLight = Utils.findRequiredViewAsType(source, R.id.switch_link_light, "field 'switchLinkLight'", SwitchButton.class);
        target.switchLinkSiren = Utils.findRequiredViewAsType(source, R.id.switch_link_siren, "field 'switchLinkSiren'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        PirDoubleActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgFlightIcon = null;
        target.imgPirLeft = null;
        target.imgPirRight = null;
        target.recyclerView = null;
        target.layoutLightDuration = null;
        target.tv_light_duration = null;
        target.layoutDoublePir = null;
        target.layoutFlight4t = null;
        target.layoutFlight3t = null;
        target.switchLinkLight = null;
        target.switchLinkSiren = null;

        // Removing the listeners drops the anonymous classes' references to the activity, which
        // would otherwise stay reachable through these views.
        imgPirLeftView.setOnClickListener(null);
        imgPirLeftView = null;
        imgPirRightView.setOnClickListener(null);
        imgPirRightView = null;
        layoutLightDurationView.setOnClickListener(null);
        layoutLightDurationView = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
