/*
 * Wires the views of a real-name authentication screen into its activity and routes its clicks
 * there. The constructor finds the ID card and real-name inputs, the submit button and the title
 * text inside the source view. It attaches debouncing click listeners that call target.submit and
 * target.goBack, and unbind clears the fields and removes both listeners.
 */
package com.evvivo.blockchain.ui.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  /**
   * Holds the submit view apart from the target's field because unbind nulls that field before it
   * removes the listener.
   */
  private View submitView;

  /**
   * The back area has no field on the target, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View backView;

  public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.realnameAuthEtIdcard = Utils.findRequiredViewAsType(source, R.id.realname_auth_et_idcard, "field 'realnameAuthEtIdcard'", EditText.class);
    target.realnameAuthEtRealname = Utils.findRequiredViewAsType(source, R.id.realname_auth_et_realname, "field 'realnameAuthEtRealname'", EditText.class);
    // A single lookup serves both the field and the click method, so the same view is cast to
    // Button and given the listener.
    view = Utils.findRequiredView(source, R.id.realname_auth_bt_submit, "field 'realnameAuthBtSubmit' and method 'submit'");
    target.realnameAuthBtSubmit = Utils.castView(view, R.id.realname_auth_bt_submit, "field 'realnameAuthBtSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    target.commonTitleTvCenter = Utils.findRequiredViewAsType(source, R.id.common_title_tv_center, "field 'commonTitleTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_ll_back, "method 'goBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    // Nulling this.target just below makes any second call fail here instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realnameAuthEtIdcard = null;
    target.realnameAuthEtRealname = null;
    target.realnameAuthBtSubmit = null;
    target.commonTitleTvCenter = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
