/*
 * Fills a plain list from Test items: each row shows item.head as its title and the same item.text
 * in five cells, four of them with fixed backgrounds. A tap on any cell of any row opens
 * SimulationQuestionActivity carrying only the flag given to the constructor.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.SimulationQuestionActivity;
import com.aldemex.engineer.model.Test;

import java.util.ArrayList;

public class BuildingDetailAdapter extends BaseAdapter {
    private ArrayList<Test> list;
    private Context mContext;
    /**
     * Sent unchanged as the "flag" extra with every launch.
     */
    private int flag;

    public BuildingDetailAdapter(Context context, ArrayList<Test> lists, int flag) {
        this.list = lists;
        this.mContext = context;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_building_detail_layout, null);// 设置自定义布局
            // The same holder is tagged here and again after its fields are filled; since it is
            // one object, either tag sees the filled fields.
            convertView.setTag(mViewHolder);
            mViewHolder.head = (TextView) convertView.findViewById(R.id.head);
            mViewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            mViewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            mViewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            mViewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            mViewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final Test item = list.get(position);
        // All five cells show the same text. Only tv2 to tv5 get a background here; tv1 keeps
        // whatever background its view already has.
        mViewHolder.tv1.setText(item.text);// 设置显示文字
        mViewHolder.tv2.setText(item.text);
        mViewHolder.tv2.setBackgroundResource(R.drawable.upload_button_progress);
        mViewHolder.tv3.setText(item.text);
        mViewHolder.tv3.setBackgroundResource(R.drawable.process_button_rect_error);
        mViewHolder.tv4.setText(item.text);
        mViewHolder.tv4.setBackgroundResource(R.drawable.process_button_rect_progress_bg);
        mViewHolder.tv5.setText(item.text);
        mViewHolder.tv5.setBackgroundResource(R.drawable.upload_button_progress);
        // 设置栏目标题
        mViewHolder.head.setText(item.head);
        // Every listener is identical and holds no position, so which cell or row was tapped makes
        // no difference to the launch.
        mViewHolder.tv1.setOnClickListener(new MyclickListener());
        mViewHolder.tv2.setOnClickListener(new MyclickListener());
        mViewHolder.tv3.setOnClickListener(new MyclickListener());
        mViewHolder.tv4.setOnClickListener(new MyclickListener());
        mViewHolder.tv5.setOnClickListener(new MyclickListener());

        return convertView;
    }

    class MyclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(mContext, SimulationQuestionActivity.class);
            i.putExtra("flag", flag);
            mContext.startActivity(i);
        }

    }

    public static class ViewHolder {
        public TextView head;
        public TextView tv5;
        public TextView tv4;
        public TextView tv3;
        public TextView tv2;
        public TextView tv1;
    }
}
