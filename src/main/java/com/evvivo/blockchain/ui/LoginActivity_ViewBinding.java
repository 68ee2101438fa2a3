/*
 * Binds a LoginActivity to its layout with Butter Knife. Required views for the phone, code,
 * invite code, nickname and protocol controls are looked up in the source view and stored in the
 * activity's fields. Debounced click listeners forward taps to sendCode, login and goProtocol.
 * unbind reverses all of this once, nulling the fields and detaching the three listeners.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View sendCodeView;
  private View loginView;
  private View protocolView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.login_et_phone_num, "field 'loginEtPhoneNum'", EditText.class);
    target.loginEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.login_et_verification_code, "field 'loginEtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_bt_send_verification_code, "field 'loginBtSendVerificationCode' and method 'sendCode'");
    target.loginBtSendVerificationCode = Utils.castView(view, R.id.login_bt_send_verification_code, "field 'loginBtSendVerificationCode'", Button.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCode(v);
      }
    });
    // These four are bound as plain fields, with no click handling.
    target.regthreeEtInviteCode = Utils.findRequiredViewAsType(source, R.id.regthree_et_invite_code, "field 'regthreeEtInviteCode'", EditText.class);
    target.regthreeEtNickname = Utils.findRequiredViewAsType(source, R.id.regthree_et_nickname, "field 'regthreeEtNickname'", EditText.class);
    target.regthreeCbRegProtocol = Utils.findRequiredViewAsType(source, R.id.regthree_cb_reg_protocol, "field 'regthreeCbRegProtocol'", CheckBox.class);
    target.regthreeTvRegProtocol = Utils.findRequiredViewAsType(source, R.id.regthree_tv_reg_protocol, "field 'regthreeTvRegProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_bt_login, "field 'loginBtLogin' and method 'login'");
    target.loginBtLogin = Utils.castView(view, R.id.login_bt_login, "field 'loginBtLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    // This view is looked up only for its click. It has no activity field, so unbind clears
    // nothing on the target for it, and goProtocol is called without the view argument.
    view = Utils.findRequiredView(source, R.id.regthree_ll_reg_protocol, "method 'goProtocol'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEtPhoneNum = null;
    target.loginEtVerificationCode = null;
    target.loginBtSendVerificationCode = null;
    target.regthreeEtInviteCode = null;
    target.regthreeEtNickname = null;
    target.regthreeCbRegProtocol = null;
    target.regthreeTvRegProtocol = null;
    target.loginBtLogin = null;

    // Removing each listener drops its reference to the activity, so a view that outlives the
    // activity does not keep the activity reachable.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
