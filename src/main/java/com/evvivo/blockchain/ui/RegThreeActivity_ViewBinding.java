/*
 * Connects a RegThreeActivity to the views of its inflated layout. The constructor looks up each
 * required view under source by id and casts it into the matching activity field. Six of those
 * views also get a debouncing click listener that forwards the tap to the activity's handler.
 * Those six views are also kept in this object's own fields, because unbind still needs them after
 * the activity's references are cleared. unbind reverses all of this exactly once: it drops the
 * target, nulls every activity field it set and detaches all six listeners.
 */
package com.evvivo.blockchain.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;

/**
 * target is non-null from construction until the first unbind, and a null target is what marks the
 * binding as cleared.
 */
public class RegThreeActivity_ViewBinding implements Unbinder {
  private RegThreeActivity target;

  /**
   * Each of the six View fields below holds a view whose listener was set in the constructor, so
   * that unbind can remove it later.
   */
  private View sendCodeView;

  private View sendRegView;

  private View readRegProtocolView;

  private View verificationPicView;

  private View gologinTvView;

  private View gologinIvView;

  public RegThreeActivity_ViewBinding(final RegThreeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw instead of returning null if source has no view with the id or
    // the view has another type. The quoted string names the field or method in that error.
    target.regthreeEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.regthree_et_phone_num, "field 'regthreeEtPhoneNum'", EditText.class);
    target.regthreeEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.regthree_et_verification_code, "field 'regthreeEtVerificationCode'", EditText.class);
    // A view that both fills a field and takes a click is found once and then cast, so the field
    // and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.regthree_bt_send_verification_code, "field 'regthreeBtSendVerificationCode' and method 'sendCode'");
    target.regthreeBtSendVerificationCode = Utils.castView(view, R.id.regthree_bt_send_verification_code, "field 'regthreeBtSendVerificationCode'", Button.class);
    sendCodeView = view;
    // The debouncing listener keeps a quick double tap from calling sendCode twice. The anonymous
    // class captures target, so the view keeps the activity reachable until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode(p0);
      }
    });
    target.regthreeEtInviteCode = Utils.findRequiredViewAsType(source, R.id.regthree_et_invite_code, "field 'regthreeEtInviteCode'", EditText.class);
    target.regthreeEtNickname = Utils.findRequiredViewAsType(source, R.id.regthree_et_nickname, "field 'regthreeEtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regthree_bt_next, "field 'regthreeBtNext' and method 'sendReg'");
    target.regthreeBtNext = Utils.castView(view, R.id.regthree_bt_next, "field 'regthreeBtNext'", Button.class);
    sendRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendReg(p0);
      }
    });
    target.regthreeCbRegProtocol = Utils.findRequiredViewAsType(source, R.id.regthree_cb_reg_protocol, "field 'regthreeCbRegProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.regthree_tv_reg_protocol, "field 'regthreeTvRegProtocol' and method 'readRegProtocol'");
    target.regthreeTvRegProtocol = Utils.castView(view, R.id.regthree_tv_reg_protocol, "field 'regthreeTvRegProtocol'", TextView.class);
    readRegProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readRegProtocol(p0);
      }
    });
    target.regthreeEtVerificationPic = Utils.findRequiredViewAsType(source, R.id.regthree_et_verification_pic, "field 'regthreeEtVerificationPic'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regthree_iv_verification_pic, "field 'regthreeIvVerificationPic' and method 'verificationPic'");
    target.regthreeIvVerificationPic = Utils.castView(view, R.id.regthree_iv_verification_pic, "field 'regthreeIvVerificationPic'", ImageView.class);
    verificationPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationPic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regthree_tv_gologin, "field 'regthreeTvGologin' and method 'gologinTv'");
    target.regthreeTvGologin = Utils.castView(view, R.id.regthree_tv_gologin, "field 'regthreeTvGologin'", TextView.class);
    gologinTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gologinTv(p0);
      }
    });
    // The login image view has only a click handler and no activity field, so gologinIvView is its
    // only holder here.
    view = Utils.findRequiredView(source, R.id.regthree_iv_gologin, "method 'gologinIv'");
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
    RegThreeActivity target = this.target;
    // A second call finds target already null and throws, so the clearing below runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regthreeEtPhoneNum = null;
    target.regthreeEtVerificationCode = null;
    target.regthreeBtSendVerificationCode = null;
    target.regthreeEtInviteCode = null;
    target.regthreeEtNickname = null;
    target.regthreeBtNext = null;
    target.regthreeCbRegProtocol = null;
    target.regthreeTvRegProtocol = null;
    target.regthreeEtVerificationPic = null;
    target.regthreeIvVerificationPic = null;
    target.regthreeTvGologin = null;

    // Listeners are removed after the fields are nulled; each one holds the activity through its
    // captured target, and setting them to null breaks that link from the views.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    sendRegView.setOnClickListener(null);
    sendRegView = null;
    readRegProtocolView.setOnClickListener(null);
    readRegProtocolView = null;
    verificationPicView.setOnClickListener(null);
    verificationPicView = null;
    gologinTvView.setOnClickListener(null);
    gologinTvView = null;
    gologinIvView.setOnClickListener(null);
    gologinIvView = null;
  }
}
