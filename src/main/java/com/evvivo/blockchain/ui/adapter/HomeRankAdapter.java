/*
 * Supplies one list row per ranking entry. getCount gives the number of entries, and getView
 * inflates adapter_home_ranking only for a new row, keeps a ViewHolder in the view's tag and fills
 * its four text views from the entry at that position. The list passed in is stored as the same
 * object, not copied.
 */
package com.evvivo.blockchain.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvivo.blockchain.R;
import com.evvivo.blockchain.bean.HomeInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeRankAdapter extends BaseAdapter {

    private String tag = HomeRankAdapter.class.getSimpleName();
    private List<HomeInfo.DataEntity.RankinglistEntity> rankList;
    private Context context;

    public HomeRankAdapter(Context context, ArrayList<HomeInfo.DataEntity.RankinglistEntity> rankList) {
        // A null list becomes an empty one, so getCount returns 0 rather than throwing.
        this.rankList = rankList == null ? new ArrayList<>() : rankList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the ranking entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, which is set below when the row
        // is first inflated.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_home_ranking, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rank shown is position plus one: position 0 with name A gives "1.A", because the int
        // addition runs before the string is joined.
        holder.adapterHomeRankingTv1.setText(position + 1 + "." + rankList.get(position).getName());
        holder.adapterHomeRankingTv2.setText(rankList.get(position).getSerena());
        holder.adapterHomeRankingTv3.setText(rankList.get(position).getLucky_serena());
        holder.adapterHomeRankingTv4.setText(rankList.get(position).getEnergy());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.adapter_home_ranking_tv1)
        TextView adapterHomeRankingTv1;
        @BindView(R.id.adapter_home_ranking_tv2)
        TextView adapterHomeRankingTv2;
        @BindView(R.id.adapter_home_ranking_tv3)
        TextView adapterHomeRankingTv3;
        @BindView(R.id.adapter_home_ranking_tv4)
        TextView adapterHomeRankingTv4;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
