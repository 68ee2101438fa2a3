/*
 * Binds four views of AccelerateActivity1 (a title TextView, a Toolbar and two GridViews) by
 * looking each up by id in the source view and assigning it to the target's field; unbind clears
 * those fields and the target reference.
 */
package com.evvivo.blockchain.ui.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;

public class AccelerateActivity1_ViewBinding implements Unbinder {
    private AccelerateActivity1 target;

    public AccelerateActivity1_ViewBinding(AccelerateActivity1 target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.accelerateToolbarTitle = Utils.findRequiredViewAsType(source, R.id.accelerate_toolbar_title, "field 'accelerateToolbarTitle'", TextView.class);
        target.accelerateToolbar = Utils.findRequiredViewAsType(source, R.id.accelerate_toolbar, "field 'accelerateToolbar'", Toolbar.class);
        target.profileAccelereteGridviewOne = Utils.findRequiredViewAsType(source, R.id.profile_accelerete_gridview_one, "field 'profileAccelereteGridviewOne'", GridView.class);
        target.profileAccelereteGridviewTwo = Utils.findRequiredViewAsType(source, R.id.profile_accelerete_gridview_two, "field 'profileAccelereteGridviewTwo'", GridView.class);
    }

    @Override
    public void unbind() {
        AccelerateActivity1 target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accelerateToolbarTitle = null;
        target.accelerateToolbar = null;
        target.profileAccelereteGridviewOne = null;
        target.profileAccelereteGridviewTwo = null;
    }
}
