/*
 * Looks up one ImageView and three TextViews of a RecordingAdapter.ViewHolder by id in a row view,
 * assigns them to the holder's fields and nulls them on unbind. The constructor does every lookup
 * at once. unbind may run a single time, because target is cleared first and a repeat call finds
 * it null and throws.
 */
package com.evvivo.blockchain.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.blockchain.R;

public class RecordingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordingAdapter.ViewHolder target;

  public RecordingAdapter$ViewHolder_ViewBinding(RecordingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when its id is missing from source or its view
    // has another type.
    target.adapterRecordingIv = Utils.findRequiredViewAsType(source, R.id.adapter_recording_iv, "field 'adapterRecordingIv'", ImageView.class);
    target.adapterRecordingTvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_recording_tv_title, "field 'adapterRecordingTvTitle'", TextView.class);
    target.adapterRecordingTvTime = Utils.findRequiredViewAsType(source, R.id.adapter_recording_tv_time, "field 'adapterRecordingTvTime'", TextView.class);
    target.adapterRecordingTvDrillNum = Utils.findRequiredViewAsType(source, R.id.adapter_recording_tv_drill_num, "field 'adapterRecordingTvDrillNum'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adapterRecordingIv = null;
    target.adapterRecordingTvTitle = null;
    target.adapterRecordingTvTime = null;
    target.adapterRecordingTvDrillNum = null;
  }
}
