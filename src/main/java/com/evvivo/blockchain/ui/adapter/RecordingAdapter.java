/*
 * Fills a list view with one row per user record, showing the record's source as title, its
 * collect time as a formatted date and one labelled amount. getView reuses rows through a
 * ViewHolder kept in the view's tag. On every call it reads the placeholder string that marks a
 * missing amount through the Context given to the constructor.
 */
package com.evvivo.blockchain.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.bean.UserRecordingInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordingAdapter extends BaseAdapter {

    private String tag = RecordingAdapter.class.getSimpleName();
    private List<UserRecordingInfo.DataEntity> recordList;
    private Context context;

    public RecordingAdapter(Context context, ArrayList<UserRecordingInfo.DataEntity> recordList) {
        // A null list becomes an empty one, so the view shows no rows instead of failing in
        // getCount.
        this.recordList = recordList == null ? new ArrayList<>() : recordList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return recordList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both hand back the position, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and bound; a recycled one already holds its ViewHolder in its
        // tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_recording, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.adapterRecordingTvTitle.setText(recordList.get(position).getSource());
        // The collect time is scaled by 1000 before it is formatted, so 1500000000 becomes 1500000000000.
        holder.adapterRecordingTvTime.setText(TimeUtils.millis2String(Long.valueOf(recordList.get(position).getCollect_time()) * 1000L));

        // An amount equal to value_serena_null_num counts as absent, and the other amount is shown
        // with its label. The lucky amount is checked first. With both present the amount is left empty,
        // not the one of a row shown before.
        String value_null_num = context.getResources().getString(R.string.value_serena_null_num);
        // When both amounts equal the placeholder, this first branch wins and shows the add_serena
        // value, which is the placeholder itself.
        if (recordList.get(position).getAdd_lucky_serena().equals(value_null_num)) {
            holder.adapterRecordingTvDrillNum.setText("星钻    " + recordList.get(position).getAdd_serena());
        } else if (recordList.get(position).getAdd_serena().equals(value_null_num)) {
            holder.adapterRecordingTvDrillNum.setText("幸运钻    " + recordList.get(position).getAdd_lucky_serena());
        } else {
            holder.adapterRecordingTvDrillNum.setText("");
        }

        return convertView;
    }

    /**
     * ButterKnife.bind fills the one image field and the three text fields from the row view
     * passed in.
     */
    static class ViewHolder {
        @BindView(R.id.adapter_recording_iv)
        ImageView adapterRecordingIv;
        @BindView(R.id.adapter_recording_tv_title)
        TextView adapterRecordingTvTitle;
        @BindView(R.id.adapter_recording_tv_time)
        TextView adapterRecordingTvTime;
        @BindView(R.id.adapter_recording_tv_drill_num)
        TextView adapterRecordingTvDrillNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
