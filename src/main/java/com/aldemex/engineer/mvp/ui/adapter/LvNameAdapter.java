/*
 * Feeds a ListView from the DeliverylistBean list it was given, kept by reference, so changes to
 * that list show after notifyDataSetChanged. Each row inflates item_lv_good_name once and is
 * reused through convertView, with only the project name text reset.
 */
package com.aldemex.engineer.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.net.result.DeliverylistBean;

import java.util.List;

/**
 * Left (name) column of the city data table: one project name per DeliverylistBean row. A null
 * list shows no rows.
 */
public class LvNameAdapter extends BaseAdapter {

    private Context context;
    private List<DeliverylistBean> mData;

    public LvNameAdapter(Context context, List<DeliverylistBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are never asked for a position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_good_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mData.get(position).getProject_name());
        return convertView;
    }
}
