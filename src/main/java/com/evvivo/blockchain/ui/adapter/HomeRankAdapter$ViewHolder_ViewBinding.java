/*
 * Looks up the four ranking TextViews of a HomeRankAdapter.ViewHolder by id in a row view, stores
 * them in the holder's fields and clears them again on unbind. All lookups happen in the
 * constructor. unbind works only once: it empties target before the fields, so a second call finds
 * it null and throws.
 */
package com.evvivo.blockchain.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;

public class HomeRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeRankAdapter.ViewHolder target;

  public HomeRankAdapter$ViewHolder_ViewBinding(HomeRankAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name labels the error raised when an id is absent from source or its view
    // is not a TextView.
    target.adapterHomeRankingTv1 = Utils.findRequiredViewAsType(source, R.id.adapter_home_ranking_tv1, "field 'adapterHomeRankingTv1'", TextView.class);
    target.adapterHomeRankingTv2 = Utils.findRequiredViewAsType(source, R.id.adapter_home_ranking_tv2, "field 'adapterHomeRankingTv2'", TextView.class);
    target.adapterHomeRankingTv3 = Utils.findRequiredViewAsType(source, R.id.adapter_home_ranking_tv3, "field 'adapterHomeRankingTv3'", TextView.class);
    target.adapterHomeRankingTv4 = Utils.findRequiredViewAsType(source, R.id.adapter_home_ranking_tv4, "field 'adapterHomeRankingTv4'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeRankAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adapterHomeRankingTv1 = null;
    target.adapterHomeRankingTv2 = null;
    target.adapterHomeRankingTv3 = null;
    target.adapterHomeRankingTv4 = null;
  }
}
