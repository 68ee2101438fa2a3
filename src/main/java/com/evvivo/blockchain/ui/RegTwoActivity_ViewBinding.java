/*
 * Links a RegTwoActivity to the views of its layout. The constructor finds each view under source
 * by id and stores it in an activity field, casting it first where it also takes a click. Four
 * views get debouncing click listeners that call sendReg, readRegProtocol, gologinTv and
 * gologinIv. unbind undoes this once: it nulls the six activity fields and detaches the four
 * listeners, using the views kept in this object's own fields.
 */
package com.evvivo.blockchain.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;

public class RegTwoActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until the first unbind, and the null check in unbind
   * relies on this.
   */
  private RegTwoActivity target;

  private View sendRegView;

  private View readRegProtocolView;

  private View gologinTvView;

  private View gologinIvView;

  public RegTwoActivity_ViewBinding(final RegTwoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws rather than returning null if the id is missing from source or the view
    // has another type.
    target.regtwoEtIdcard = Utils.findRequiredViewAsType(source, R.id.regtwo_et_idcard, "field 'regtwoEtIdcard'", EditText.class);
    target.regtwoEtName = Utils.findRequiredViewAsType(source, R.id.regtwo_et_name, "field 'regtwoEtName'", EditText.class);
    // The button is found once, so regtwoBtReg and the sendReg listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.regtwo_bt_reg, "field 'regtwoBtReg' and method 'sendReg'");
    target.regtwoBtReg = Utils.castView(view, R.id.regtwo_bt_reg, "field 'regtwoBtReg'", Button.class);
    sendRegView = view;
    // Quick repeated taps are debounced so sendReg runs once. The listener captures target, so the
    // view keeps the activity reachable until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendReg(p0);
      }
    });
    target.regtwoCbRegProtocol = Utils.findRequiredViewAsType(source, R.id.regtwo_cb_reg_protocol, "field 'regtwoCbRegProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.regtwo_tv_reg_protocol, "field 'regtwoTvRegProtocol' and method 'readRegProtocol'");
    target.regtwoTvRegProtocol = Utils.castView(view, R.id.regtwo_tv_reg_protocol, "field 'regtwoTvRegProtocol'", TextView.class);
    readRegProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readRegProtocol(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regtwo_tv_gologin, "field 'regtwoTvGologin' and method 'gologinTv'");
    target.regtwoTvGologin = Utils.castView(view, R.id.regtwo_tv_gologin, "field 'regtwoTvGologin'", TextView.class);
    gologinTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gologinTv(p0);
      }
    });
    // Only a click handler is bound for the login image, so no activity field is set and unbind
    // has no field of its own to clear for it.
    view = Utils.findRequiredView(source, R.id.regtwo_iv_gologin, "method 'gologinIv'");
    gologinIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gologinIv(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegTwoActivity target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regtwoEtIdcard = null;
    target.regtwoEtName = null;
    target.regtwoBtReg = null;
    target.regtwoCbRegProtocol = null;
    target.regtwoTvRegProtocol = null;
    target.regtwoTvGologin = null;

    // The saved views drop their listeners after the activity fields are cleared, which removes
    // each view's reference to the activity.
    sendRegView.setOnClickListener(null);
    sendRegView = null;
    readRegProtocolView.setOnClickListener(null);
    readRegProtocolView = null;
    gologinTvView.setOnClickListener(null);
    gologinTvView = null;
    gologinIvView.setOnClickListener(null);
    gologinIvView = null;
  }
}
