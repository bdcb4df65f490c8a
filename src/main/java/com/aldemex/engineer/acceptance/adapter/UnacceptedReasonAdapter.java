/*
 * Lists the reasons an item was not accepted, one row per entry in the list passed to the
 * constructor. Each row shows the reason, with the remarks appended when there are any. It also
 * shows the report time formatted through Util.getStrToDate, and the engineer name, whose label is
 * hidden when the name is empty. Rows are reused through a ViewHolder kept in the row tag.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.UnacceptedReasonInfo;
import com.aldemex.engineer.util.Util;

import java.util.ArrayList;

public class UnacceptedReasonAdapter  extends BaseAdapter{

    private ArrayList<UnacceptedReasonInfo> list;
    private Context mContext;

    public UnacceptedReasonAdapter(Context context,ArrayList<UnacceptedReasonInfo> info){
        mContext = context;
        list = info;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView=View.inflate(mContext, R.layout.item_not_accept_list_layout,null);
            holder.question = (TextView) convertView.findViewById(R.id.item_accept_question_tv);
            holder.date = (TextView) convertView.findViewById(R.id.item_accept_date_tv);
            holder.name = (TextView) convertView.findViewById(R.id.item_accept_name_tv);
            holder.user = (TextView) convertView.findViewById(R.id.engeeiner_text);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        UnacceptedReasonInfo info = list.get(position);
        if(!TextUtils.isEmpty(info.getRemarks())){
            // Reason and remarks are joined with no separator, so "A" and "B" show as "AB".
            holder.question.setText(info.getReason()+info.getRemarks());
        }else {
            holder.question.setText(info.getReason());
        }

        //判断不通过时间时候为空
        if(!TextUtils.isEmpty(info.getReported_time__c())){
            // The report time is held as a numeric string and parsed to a long; a non-numeric
            // value makes Long.parseLong throw NumberFormatException.
            holder.date.setText(Util.getStrToDate(Long.parseLong(info.getReported_time__c())));
        }else {
            holder.date.setText("");
        }
        //判断工程师名是否为空
        if(TextUtils.isEmpty(info.getEngineer_name__c())){
            holder.user.setVisibility(View.GONE);
        }else {
            holder.user.setVisibility(View.VISIBLE);
        }
        // The name is set whether or not it is empty, so a recycled row never keeps the previous
        // row's name.
        holder.name.setText(info.getEngineer_name__c());
        return convertView;
    }

    class ViewHolder{
        public TextView question;
        public TextView date;
        public TextView name;
        public TextView user;
    }
}
