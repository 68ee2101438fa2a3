/*
 * Connects HomeFragment1's view fields to the views of its inflated layout and sends three kinds
 * of click to its methods. The constructor looks up each id in source and casts the view to the
 * field's type. For the rules, accelerate and invite-friends views it also keeps the view and sets
 * a debouncing click listener that calls goRules, goAccelerate or goIntroduction on the target.
 * unbind reverses one constructor call: it nulls the target's fields and removes those three
 * listeners.
 */
package com.evvivo.blockchain.ui.tab;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;
import com.evvivo.blockchain.widget.MyListview;
import com.evvivo.blockchain.widget.drill.DrillView;
import com.evvivo.blockchain.widget.marqueetextview.MarqueeTextView;

public class HomeFragment1_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private HomeFragment1 target;

  /**
   * Views kept only so unbind can remove the click listeners set on them. Bound views without a
   * listener need no such reference.
   */
  private View rulesView;

  private View accelerateView;

  private View inviteFriendsView;

  public HomeFragment1_ViewBinding(final HomeFragment1 target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class stops binding here with
    // the quoted field description. The layout must therefore contain all seventeen ids.
    View view;
    target.fgHomeMarqueeTv = Utils.findRequiredViewAsType(source, R.id.fg_home_marquee_tv, "field 'fgHomeMarqueeTv'", MarqueeTextView.class);
    target.fgHomeStarDrillValue = Utils.findRequiredViewAsType(source, R.id.fg_home_star_drill_value, "field 'fgHomeStarDrillValue'", TextView.class);
    target.fgHomeEnergyValue = Utils.findRequiredViewAsType(source, R.id.fg_home_energy_value, "field 'fgHomeEnergyValue'", TextView.class);
    // The rules view is found once as a plain View and then cast for the field, so the same object
    // serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.fg_home_rules, "field 'fgHomeRules' and method 'goRules'");
    target.fgHomeRules = Utils.castView(view, R.id.fg_home_rules, "field 'fgHomeRules'", TextView.class);
    rulesView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a burst of
    // taps reaches goRules once rather than many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRules(p0);
      }
    });
    target.fgHomeLlDrill = Utils.findRequiredViewAsType(source, R.id.fg_home_ll_drill, "field 'fgHomeLlDrill'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fg_home_bt_accelerate, "field 'fgHomeBtAccelerate' and method 'goAccelerate'");
    target.fgHomeBtAccelerate = Utils.castView(view, R.id.fg_home_bt_accelerate, "field 'fgHomeBtAccelerate'", Button.class);
    accelerateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAccelerate(p0);
      }
    });
    // The invite-friends button calls goIntroduction. The quoted description records that pairing
    // so a lookup failure names both the field and the method.
    view = Utils.findRequiredView(source, R.id.fg_home_bt_invite_friends, "field 'fgHomeBtInviteFriends' and method 'goIntroduction'");
    target.fgHomeBtInviteFriends = Utils.castView(view, R.id.fg_home_bt_invite_friends, "field 'fgHomeBtInviteFriends'", Button.class);
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goIntroduction(p0);
      }
    });
    // From here on the views are fields only; no listener is attached, so unbind has nothing extra
    // to detach for them.
    target.fgHomeAutomaticTvTip = Utils.findRequiredViewAsType(source, R.id.fg_home_automatic_tv_tip, "field 'fgHomeAutomaticTvTip'", TextView.class);
    target.fgHomeAutomaticTv = Utils.findRequiredViewAsType(source, R.id.fg_home_automatic_tv, "field 'fgHomeAutomaticTv'", TextView.class);
    target.fgHomeAutomaticSwitch = Utils.findRequiredViewAsType(source, R.id.fg_home_automatic_switch, "field 'fgHomeAutomaticSwitch'", Switch.class);
    target.fgHomeLv = Utils.findRequiredViewAsType(source, R.id.fg_home_lv, "field 'fgHomeLv'", MyListview.class);
    target.fgHomeLlRlAll = Utils.findRequiredViewAsType(source, R.id.fg_home_ll_rl_all, "field 'fgHomeLlRlAll'", RelativeLayout.class);
    target.fgHomeNestScrollView = Utils.findRequiredViewAsType(source, R.id.fg_home_nest_scrollView, "field 'fgHomeNestScrollView'", NestedScrollView.class);
    target.fgHomeTvDirllState = Utils.findRequiredViewAsType(source, R.id.fg_home_tv_dirll_state, "field 'fgHomeTvDirllState'", TextView.class);
    target.fgHomeMarqueeIvSpeaker = Utils.findRequiredViewAsType(source, R.id.fg_home_marquee_iv_speaker, "field 'fgHomeMarqueeIvSpeaker'", ImageView.class);
    target.fgHomeMarqueeTvSpeaker = Utils.findRequiredViewAsType(source, R.id.fg_home_marquee_tv_speaker, "field 'fgHomeMarqueeTvSpeaker'", TextView.class);
    target.drillView = Utils.findRequiredViewAsType(source, R.id.drillView, "field 'drillView'", DrillView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the method can detect a repeat
    // call and still null the fragment's fields.
    HomeFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, any later unbind throws IllegalStateException instead of touching
    // the views again.
    this.target = null;

    target.fgHomeMarqueeTv = null;
    target.fgHomeStarDrillValue = null;
    target.fgHomeEnergyValue = null;
    target.fgHomeRules = null;
    target.fgHomeLlDrill = null;
    target.fgHomeBtAccelerate = null;
    target.fgHomeBtInviteFriends = null;
    target.fgHomeAutomaticTvTip = null;
    target.fgHomeAutomaticTv = null;
    target.fgHomeAutomaticSwitch = null;
    target.fgHomeLv = null;
    target.fgHomeLlRlAll = null;
    target.fgHomeNestScrollView = null;
    target.fgHomeTvDirllState = null;
    target.fgHomeMarqueeIvSpeaker = null;
    target.fgHomeMarqueeTvSpeaker = null;
    target.drillView = null;

    // Removing the listeners drops the anonymous objects that capture target, so the detached
    // views no longer reference the fragment.
    rulesView.setOnClickListener(null);
    rulesView = null;
    accelerateView.setOnClickListener(null);
    accelerateView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
  }
}
