/*
 * Shows each drawable id of a fixed array as a square, center-cropped ImageView with 8-pixel
 * padding, one per element. A recycled view is reused and only its image changes.
 */
package com.evvivo.blockchain.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ResourceImageAdapter extends BaseAdapter {

    private Context context;
    private Integer[] imageIds;

    public ResourceImageAdapter(Context context, Integer[] imageIds) {
        this.context = context;
        // The array is kept as given, and getCount reads its length, so it must not be null.
        this.imageIds = imageIds;
    }

    public int getCount() {
        return imageIds.length;
    }

    public Object getItem(int position) {
        // getItem and getItemId carry no data, giving null and 0 for every position.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    //重写getview
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            // The 85 is given in pixels, so the cell's size on screen depends on the display
            // density.
            imageView.setLayoutParams(new AbsListView.LayoutParams(85, 85));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource(imageIds[position]);
        return imageView;
    }
}
