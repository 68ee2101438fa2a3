/*
 * Binds a LoginActivity1 to its layout with Butter Knife. The constructor looks up each required
 * view in the source view and stores it in the activity's fields. It attaches debounced click
 * listeners that forward to sendCode, login, goReg and verificationPic. The four clicked views are
 * also kept here, so unbind can later detach their listeners and null every field, after which
 * this binding cannot be used again.
 */
package com.evvivo.blockchain.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;

public class LoginActivity1_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects that it was
   * already called.
   */
  private LoginActivity1 target;

  private View sendCodeView;
  private View loginView;
  private View goRegView;
  private View verificationPicView;

  public LoginActivity1_ViewBinding(final LoginActivity1 target, View source) {
    this.target = target;

    View view;
    target.loginEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.login_et_phone_num, "field 'loginEtPhoneNum'", EditText.class);
    target.loginEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.login_et_verification_code, "field 'loginEtVerificationCode'", EditText.class);
    // findRequiredView fails when the id is absent, and its description names both the field and
    // the method, so the error says which binding was missing. The same View is then cast to
    // Button and given the listener, so the field and the click handler share one view.
    view = Utils.findRequiredView(source, R.id.login_bt_send_verification_code, "field 'loginBtSendVerificationCode' and method 'sendCode'");
    target.loginBtSendVerificationCode = Utils.castView(view, R.id.login_bt_send_verification_code, "field 'loginBtSendVerificationCode'", Button.class);
    sendCodeView = view;
    // Clicks pass through DebouncingOnClickListener, which drops quick repeat clicks, before the
    // activity's handler receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt_login, "field 'loginBtLogin' and method 'login'");
    target.loginBtLogin = Utils.castView(view, R.id.login_bt_login, "field 'loginBtLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_go_reg, "field 'loginTvGoReg' and method 'goReg'");
    target.loginTvGoReg = Utils.castView(view, R.id.login_tv_go_reg, "field 'loginTvGoReg'", TextView.class);
    goRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goReg(v);
      }
    });
    target.loginEtVerificationPic = Utils.findRequiredViewAsType(source, R.id.login_et_verification_pic, "field 'loginEtVerificationPic'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_iv_verification_pic, "field 'loginIvVerificationPic' and method 'verificationPic'");
    target.loginIvVerificationPic = Utils.castView(view, R.id.login_iv_verification_pic, "field 'loginIvVerificationPic'", ImageView.class);
    verificationPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verificationPic(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity1 target = this.target;
    // Reading the field into a local, checking it and then nulling it makes a second unbind throw
    // instead of quietly touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEtPhoneNum = null;
    target.loginEtVerificationCode = null;
    target.loginBtSendVerificationCode = null;
    target.loginBtLogin = null;
    target.loginTvGoReg = null;
    target.loginEtVerificationPic = null;
    target.loginIvVerificationPic = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    goRegView.setOnClickListener(null);
    goRegView = null;
    verificationPicView.setOnClickListener(null);
    verificationPicView = null;
  }
}
