/*
 * Binds ProfileFragment's eight view fields to its inflated layout and sends five kinds of click
 * to its handlers. The accelerate, recording and introduction buttons are both fields and click
 * sources. The settings row and start-exchange button are looked up only to attach listeners for
 * goSetting and goExchange. unbind reverses one constructor call: it nulls target, the eight
 * fields and the five listeners, and throws if called again.
 */
package com.evvivo.blockchain.ui.tab;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a repeat unbind is
   * detected.
   */
  private ProfileFragment target;

  /**
   * Each kept view exists only so unbind can detach the listener set on it.
   */
  private View accelerateView;

  private View recordingView;

  private View introductionView;

  private View settingView;

  private View exchangeView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class stops binding with the
    // quoted description. The profile layout must hold the eight field ids and both listener-only
    // ids.
    View view;
    target.fragmentProfileSetting = Utils.findRequiredViewAsType(source, R.id.fragment_profile_setting, "field 'fragmentProfileSetting'", ImageView.class);
    target.fragmentProfileTvNickname = Utils.findRequiredViewAsType(source, R.id.fragment_profile_tv_nickname, "field 'fragmentProfileTvNickname'", TextView.class);
    target.fragmentProfileTvRanking = Utils.findRequiredViewAsType(source, R.id.fragment_profile_tv_ranking, "field 'fragmentProfileTvRanking'", TextView.class);
    target.fragmentProfileTvStarDrill = Utils.findRequiredViewAsType(source, R.id.fragment_profile_tv_star_drill, "field 'fragmentProfileTvStarDrill'", TextView.class);
    target.fragmentProfileTvLuckDrill = Utils.findRequiredViewAsType(source, R.id.fragment_profile_tv_luck_drill, "field 'fragmentProfileTvLuckDrill'", TextView.class);
    // The view is found once as a plain View, then cast for the field, so one object is both the
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.fragment_profile_bt_accelerate, "field 'fragmentProfileBtAccelerate' and method 'goAccelerate'");
    target.fragmentProfileBtAccelerate = Utils.castView(view, R.id.fragment_profile_bt_accelerate, "field 'fragmentProfileBtAccelerate'", Button.class);
    accelerateView = view;
    // The debouncing listener ignores a click that follows another too closely, so one burst of
    // taps starts AccelerateActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAccelerate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_bt_recording, "field 'fragmentProfileBtRecording' and method 'goRecording'");
    target.fragmentProfileBtRecording = Utils.castView(view, R.id.fragment_profile_bt_recording, "field 'fragmentProfileBtRecording'", Button.class);
    recordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRecording(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_bt_introduction, "field 'fragmentProfileBtIntroduction' and method 'goIntroduction'");
    target.fragmentProfileBtIntroduction = Utils.castView(view, R.id.fragment_profile_bt_introduction, "field 'fragmentProfileBtIntroduction'", Button.class);
    introductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goIntroduction(p0);
      }
    });
    // The settings row has no matching field, only a click method, so its message names just the
    // method and no cast is made.
    view = Utils.findRequiredView(source, R.id.fragment_profile_setting_rl, "method 'goSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting(p0);
      }
    });
    // Same listener-only binding for the exchange button; goExchange shows ExchangeTipDialog.
    view = Utils.findRequiredView(source, R.id.fragment_profile_bt_start_exchange, "method 'goExchange'");
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goExchange(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call finds target null and throws, because the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight fields are nulled. settingView and exchangeView have no fragment field to
    // clear.
    target.fragmentProfileSetting = null;
    target.fragmentProfileTvNickname = null;
    target.fragmentProfileTvRanking = null;
    target.fragmentProfileTvStarDrill = null;
    target.fragmentProfileTvLuckDrill = null;
    target.fragmentProfileBtAccelerate = null;
    target.fragmentProfileBtRecording = null;
    target.fragmentProfileBtIntroduction = null;

    // Detaching the listeners drops the anonymous objects that capture target, so the discarded
    // views stop referencing the fragment.
    accelerateView.setOnClickListener(null);
    accelerateView = null;
    recordingView.setOnClickListener(null);
    recordingView = null;
    introductionView.setOnClickListener(null);
    introductionView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
  }
}
