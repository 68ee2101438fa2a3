/*
 * Connects the views in RegOneActivity's layout to its fields and click handlers, and undoes that
 * connection in unbind. The constructor works through the views one at a time. It finds each
 * required view in source by id, casts it into the activity's field where one exists, keeps it in
 * a private field here, and attaches a debouncing listener that forwards clicks to an activity
 * method. unbind may run only once: it nulls the activity's fields, detaches every listener that
 * was attached, and drops the views kept here.
 */
package com.evvivo.blockchain.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;

public class RegOneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind tells that the
   * bindings were already released.
   */
  private RegOneActivity target;

  /**
   * These view fields exist only so unbind can detach the listener from each view later.
   */
  private View phoneNumView;

  private View verificationCodeView;

  private View sendCodeView;

  private View nicknameView;

  private View nextView;

  private View verificationPicView;

  private View goLoginIvView;

  private View goLoginTvView;

  public RegOneActivity_ViewBinding(final RegOneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null when the id is missing; the description
    // string names the field and method that needed the view, for that failure message.
    view = Utils.findRequiredView(source, R.id.regone_et_phone_num, "field 'regoneEtPhoneNum' and method 'et_onClick'");
    target.regoneEtPhoneNum = Utils.castView(view, R.id.regone_et_phone_num, "field 'regoneEtPhoneNum'", EditText.class);
    phoneNumView = view;
    // A debouncing listener ignores a click that arrives too soon after another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The phone, SMS code and nickname fields all route to the same no-argument et_onClick, so
        // that handler cannot tell which field was tapped.
        target.et_onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.regone_et_verification_code, "field 'regoneEtVerificationCode' and method 'et_onClick'");
    target.regoneEtVerificationCode = Utils.castView(view, R.id.regone_et_verification_code, "field 'regoneEtVerificationCode'", EditText.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.et_onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.regone_bt_send_verification_code, "field 'regoneBtSendVerificationCode' and method 'sendCode'");
    target.regoneBtSendVerificationCode = Utils.castView(view, R.id.regone_bt_send_verification_code, "field 'regoneBtSendVerificationCode'", Button.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike et_onClick, sendCode receives the tapped view p0.
        target.sendCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regone_et_nickname, "field 'regoneEtNickname' and method 'et_onClick'");
    target.regoneEtNickname = Utils.castView(view, R.id.regone_et_nickname, "field 'regoneEtNickname'", EditText.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.et_onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.regone_bt_next, "field 'regoneBtNext' and method 'regNext'");
    target.regoneBtNext = Utils.castView(view, R.id.regone_bt_next, "field 'regoneBtNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regNext(p0);
      }
    });
    // The picture code field is bound without a click handler, so no view is kept for it and
    // unbind only nulls the activity field.
    target.regoneEtVerificationPic = Utils.findRequiredViewAsType(source, R.id.regone_et_verification_pic, "field 'regoneEtVerificationPic'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regone_iv_verification_pic, "field 'regoneIvVerificationPic' and method 'verificationPic'");
    target.regoneIvVerificationPic = Utils.castView(view, R.id.regone_iv_verification_pic, "field 'regoneIvVerificationPic'", ImageView.class);
    verificationPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationPic(p0);
      }
    });
    // The two go-to-login views have no activity field; they are looked up only to attach their
    // click handlers.
    view = Utils.findRequiredView(source, R.id.regone_iv_gologin, "method 'gologinIv'");
    goLoginIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gologinIv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regone_tv_gologin, "method 'gologinTv'");
    goLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gologinTv(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second call throw here,
    // before any listener is touched.
    RegOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regoneEtPhoneNum = null;
    target.regoneEtVerificationCode = null;
    target.regoneBtSendVerificationCode = null;
    target.regoneEtNickname = null;
    target.regoneBtNext = null;
    target.regoneEtVerificationPic = null;
    target.regoneIvVerificationPic = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    verificationPicView.setOnClickListener(null);
    verificationPicView = null;
    goLoginIvView.setOnClickListener(null);
    goLoginIvView = null;
    goLoginTvView.setOnClickListener(null);
    goLoginTvView = null;
  }
}
