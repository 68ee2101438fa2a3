/*
 * Connects AccelerateActivity's layout to its fields and click handlers. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the target. The back
 * area and rows 1 and 3 also get debounced click listeners that call goBack, item1 and item3, and
 * those three views are kept here so unbind can detach the listeners. unbind may run only once: it
 * nulls the target reference, every bound field and the kept views.
 */
package com.evvivo.blockchain.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;

public class AccelerateActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private AccelerateActivity target;

    /**
     * Kept only so unbind can remove the listener set in the constructor; the target's field for
     * the same view is cleared separately.
     */
    private View commonTitleLlBackView;

    private View profileAccelerateItemRl1View;

    private View profileAccelerateItemRl3View;

    public AccelerateActivity_ViewBinding(final AccelerateActivity target, View source) {
        this.target = target;

        // Reused for the three clickable views: each is found once with findRequiredView, then
        // cast for the field and given a listener, so the field and the listener share one lookup.
        View view;
        target.commonTitleIvBack = Utils.findRequiredViewAsType(source, R.id.common_title_iv_back, "field 'commonTitleIvBack'", ImageView.class);
        // The description names both the field and the method, so the error for a missing view
        // tells which of them depends on it.
        view = Utils.findRequiredView(source, R.id.common_title_ll_back, "field 'commonTitleLlBack' and method 'goBack'");
        target.commonTitleLlBack = Utils.castView(view, R.id.common_title_ll_back, "field 'commonTitleLlBack'", RelativeLayout.class);
        commonTitleLlBackView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
        // it after a click, so a rapid double tap usually reaches goBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack(v);
            }
        });
        target.commonTitleTvCenter = Utils.findRequiredViewAsType(source, R.id.common_title_tv_center, "field 'commonTitleTvCenter'", TextView.class);
        target.profileAccelerateItemIv1 = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_iv_1, "field 'profileAccelerateItemIv1'", ImageView.class);
        target.profileAccelerateItemTv1Right = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_tv_1_right, "field 'profileAccelerateItemTv1Right'", TextView.class);
        view = Utils.findRequiredView(source, R.id.profile_accelerate_item_rl_1, "field 'profileAccelerateItemRl1' and method 'item1'");
        target.profileAccelerateItemRl1 = Utils.castView(view, R.id.profile_accelerate_item_rl_1, "field 'profileAccelerateItemRl1'", LinearLayout.class);
        profileAccelerateItemRl1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // item1 takes no View, so the clicked view is not passed on; item3 below is called
                // the same way.
                target.item1();
            }
        });
        target.profileAccelerateItemTv2Right = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_tv_2_right, "field 'profileAccelerateItemTv2Right'", TextView.class);
        // Row 2 and rows 4 to 8 are bound only as fields; this binder sets no listener on them.
        target.profileAccelerateItemRl2 = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_rl_2, "field 'profileAccelerateItemRl2'", LinearLayout.class);
        target.profileAccelerateItemTv3Right = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_tv_3_right, "field 'profileAccelerateItemTv3Right'", TextView.class);
        view = Utils.findRequiredView(source, R.id.profile_accelerate_item_rl_3, "field 'profileAccelerateItemRl3' and method 'item3'");
        target.profileAccelerateItemRl3 = Utils.castView(view, R.id.profile_accelerate_item_rl_3, "field 'profileAccelerateItemRl3'", LinearLayout.class);
        profileAccelerateItemRl3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.item3();
            }
        });
        target.profileAccelerateItemTv4Right = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_tv_4_right, "field 'profileAccelerateItemTv4Right'", TextView.class);
        target.profileAccelerateItemRl4 = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_rl_4, "field 'profileAccelerateItemRl4'", LinearLayout.class);
        target.profileAccelerateItemTv5Right = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_tv_5_right, "field 'profileAccelerateItemTv5Right'", TextView.class);
        target.profileAccelerateItemRl5 = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_rl_5, "field 'profileAccelerateItemRl5'", LinearLayout.class);
        target.profileAccelerateItemTv6Right = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_tv_6_right, "field 'profileAccelerateItemTv6Right'", TextView.class);
        target.profileAccelerateItemRl6 = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_rl_6, "field 'profileAccelerateItemRl6'", LinearLayout.class);
        target.profileAccelerateItemTv7Right = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_tv_7_right, "field 'profileAccelerateItemTv7Right'", TextView.class);
        target.profileAccelerateItemRl7 = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_rl_7, "field 'profileAccelerateItemRl7'", LinearLayout.class);
        target.profileAccelerateItemTv8Right = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_tv_8_right, "field 'profileAccelerateItemTv8Right'", TextView.class);
        target.profileAccelerateItemRl8 = Utils.findRequiredViewAsType(source, R.id.profile_accelerate_item_rl_8, "field 'profileAccelerateItemRl8'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AccelerateActivity target = this.target;
        // Throwing on a second call also stops the listener removal below from running on kept
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no view references; any later read of these
        // fields gets null.
        target.commonTitleIvBack = null;
        target.commonTitleLlBack = null;
        target.commonTitleTvCenter = null;
        target.profileAccelerateItemIv1 = null;
        target.profileAccelerateItemTv1Right = null;
        target.profileAccelerateItemRl1 = null;
        target.profileAccelerateItemTv2Right = null;
        target.profileAccelerateItemRl2 = null;
        target.profileAccelerateItemTv3Right = null;
        target.profileAccelerateItemRl3 = null;
        target.profileAccelerateItemTv4Right = null;
        target.profileAccelerateItemRl4 = null;
        target.profileAccelerateItemTv5Right = null;
        target.profileAccelerateItemRl5 = null;
        target.profileAccelerateItemTv6Right = null;
        target.profileAccelerateItemRl6 = null;
        target.profileAccelerateItemTv7Right = null;
        target.profileAccelerateItemRl7 = null;
        target.profileAccelerateItemTv8Right = null;
        target.profileAccelerateItemRl8 = null;

        // Each listener is removed before its view is dropped, because the listener holds the
        // final target and would otherwise keep calling into the activity.
        commonTitleLlBackView.setOnClickListener(null);
        commonTitleLlBackView = null;
        profileAccelerateItemRl1View.setOnClickListener(null);
        profileAccelerateItemRl1View = null;
        profileAccelerateItemRl3View.setOnClickListener(null);
        profileAccelerateItemRl3View = null;
    }
}
