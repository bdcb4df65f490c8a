/*
 * Base for the acceptance list adapters. Subclasses supply each item's text and, optionally,
 * whether it is marked, while this class inflates and recycles the rows.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.R;

import java.util.List;

/**
 * Rows of the acceptance pickers and pop-up lists: one text per item, with a mark on a chosen one.
 */
public abstract class SelectItemAdapter<T> extends BaseAdapter {

    private List<T> list;
    private Context mContext;

    protected SelectItemAdapter(Context context, List<T> list) {
        mContext = context;
        this.list = list;
    }

    protected abstract String text(T item);

    /**
     * By default every row is unmarked; only subclasses that override this method show the mark.
     */
    protected boolean isChecked(T item) {
        return false;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its two views in the tag; recycled rows
        // reuse them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_acceptance_select_layout, null);
            holder.text = (TextView) convertView.findViewById(R.id.item_select_tv);
            holder.check = (ImageView) convertView.findViewById(R.id.item_select_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = list.get(position);
        holder.text.setText(text(item));
        // Visibility is set both ways on every bind, so a recycled row that was marked loses its
        // mark when the new item is not checked.
        holder.check.setVisibility(isChecked(item) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        public TextView text;
        public ImageView check;
    }
}
