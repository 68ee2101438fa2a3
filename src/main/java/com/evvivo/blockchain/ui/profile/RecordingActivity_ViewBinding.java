/*
 * Binds RecordingActivity's title bar, no-result tip, list and refresh-layout fields from a source
 * view, and forwards clicks on the back area to goBack. Each view is looked up as required, so a
 * layout without one of these ids throws during binding. The back area is the only view given a
 * listener, and unbind nulls every field and removes that listener.
 */
package com.evvivo.blockchain.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;
import com.evvivo.blockchain.widget.xrefreshlayout.XRefreshLayout;

public class RecordingActivity_ViewBinding implements Unbinder {
  private RecordingActivity target;

  /**
   * Holds the back view apart from the target's field because unbind nulls the field before it
   * removes the listener.
   */
  private View backView;

  public RecordingActivity_ViewBinding(final RecordingActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitleIvBack = Utils.findRequiredViewAsType(source, R.id.common_title_iv_back, "field 'commonTitleIvBack'", ImageView.class);
    // A single lookup serves both the commonTitleLlBack field and goBack, so the view is cast to
    // RelativeLayout and given the listener.
    view = Utils.findRequiredView(source, R.id.common_title_ll_back, "field 'commonTitleLlBack' and method 'goBack'");
    target.commonTitleLlBack = Utils.castView(view, R.id.common_title_ll_back, "field 'commonTitleLlBack'", RelativeLayout.class);
    backView = view;
    // The debouncing listener passes a click to goBack only after the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack(v);
      }
    });
    target.commonTitleTvCenter = Utils.findRequiredViewAsType(source, R.id.common_title_tv_center, "field 'commonTitleTvCenter'", TextView.class);
    target.layoutCommonsIvTip = Utils.findRequiredViewAsType(source, R.id.layout_commons_iv_tip, "field 'layoutCommonsIvTip'", ImageView.class);
    target.layoutCommonsTvTip = Utils.findRequiredViewAsType(source, R.id.layout_commons_tv_tip, "field 'layoutCommonsTvTip'", TextView.class);
    target.layoutCommonNoResultTip = Utils.findRequiredViewAsType(source, R.id.layout_common_no_result_tip, "field 'layoutCommonNoResultTip'", RelativeLayout.class);
    target.recordingLv = Utils.findRequiredViewAsType(source, R.id.recording_lv, "field 'recordingLv'", ListView.class);
    target.recordingSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.recording_swipe_refresh, "field 'recordingSwipeRefresh'", XRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecordingActivity target = this.target;
    // Nulling this.target just below makes a second unbind throw here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleIvBack = null;
    target.commonTitleLlBack = null;
    target.commonTitleTvCenter = null;
    target.layoutCommonsIvTip = null;
    target.layoutCommonsTvTip = null;
    target.layoutCommonNoResultTip = null;
    target.recordingLv = null;
    target.recordingSwipeRefresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
