/*
 * A base list adapter whose subclasses supply a row layout and bind one item into it. It builds
 * each row, binds it and, if a listener is set, attaches click handlers that report the view and
 * the row position. Handlers go on the whole row when no ids are given, and otherwise only on the
 * listed child views.
 */
package com.evvivo.blockchain.widget.marqueelayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MarqueeAdapter<T> extends BaseAdapter {

    private List<T> items;
    private ItemClickListener itemClickListener;
    private int[] clickableIds;

    protected abstract int getLayoutId();

    protected abstract void bindView(View view, int position, T item);

    public void setItems(List<T> items) {
        // Keeps the caller's list itself and redraws; a null list means zero rows.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The clickable ids are applied as rows are built, so a change only reaches rows built
     * afterwards.
     */
    public void setItemClickListener(ItemClickListener itemClickListener, int... clickableIds) {
        this.itemClickListener = itemClickListener;
        this.clickableIds = clickableIds;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Assumes setItems supplied a list; getCount returns 0 while it is null, so the list does
        // not ask for items then.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A fresh row is inflated every time and convertView is not reused, so no binding or
        // handler from an earlier row carries over.
        convertView = inflater.inflate(getLayoutId(), parent, false);
        bindView(convertView, position, getItem(position));
        if (itemClickListener != null) {
            if (clickableIds == null || clickableIds.length == 0) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the row index captured when this row was built.
                        itemClickListener.onItemClick(v, position);
                    }
                });
            } else {
                for (int clickableId : clickableIds) {
                    View clickableView = convertView.findViewById(clickableId);
                    // Ids that are not found in the row are skipped.
                    if (clickableView != null) {
                        clickableView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickListener.onItemClick(v, position);
                            }
                        });
                    }
                }
            }
        }
        return convertView;
    }

}
