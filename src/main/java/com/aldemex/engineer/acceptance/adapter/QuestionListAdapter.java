/*
 * Fills each row of a list of problem logs with the production name, position name and problem
 * name, plus a coloured status dot chosen from the integer status. The caller passes the data
 * through setList before the list asks for rows. getView reuses rows through a ViewHolder kept in
 * the row tag. For statuses 1 and 2 it calls timeOut, which shows how many days past the
 * rectification finish date the problem is; every other status hides that overdue text.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.ProblemLog;

import java.util.List;

public class QuestionListAdapter  extends BaseAdapter {

    private Context mContext;
    private List<ProblemLog> list;
    /**
     * Status codes compared with ProblemLog.getStatus(). Only 1 and 2 get an overdue count, and 3
     * to 6 each pick their own dot.
     */
    private final int TOBE_DISPATCH=1;
    private final int TOBE_REFORM=2;
    private final int ALREADY_REFORM=3;
    private final int ALREADY_PASS=4;
    private final int TOBE_DELETE = 5;
    private final int CLOSE = 6;

    public QuestionListAdapter(Context context){
        mContext= context;
    }

    public void setList(List<ProblemLog> infos){
        list = infos;
    }

    @Override
    public int getCount() {
        // Throws a NullPointerException if setList has not been called, since list is only
        // assigned there.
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
        // Child views are looked up only when a row is first inflated. A recycled row gets the
        // same holder back from the tag set below.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_house_question_detail_layout,null);
            holder.statusImg = (ImageView) convertView.findViewById(R.id.item_house_detail_status_iv);
            holder.remarksText = (TextView)convertView.findViewById(R.id.item_house_detail_where_tv);
            holder.positionText = (TextView)convertView.findViewById(R.id.item_question_position_text);
            holder.descText = (TextView)convertView.findViewById(R.id.item_question_desc_text);
            holder.out_time = (TextView)convertView.findViewById(R.id.item_out_time);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProblemLog item = list.get(position);
        holder.remarksText.setText(item.getProduction_name());
        holder.positionText.setText(item.getPosition_name());
        holder.descText.setText(item.getProblem_name());

        // Every branch sets out_time's visibility and text because a recycled row still carries
        // the overdue text of the item it showed before.
        if(item.getStatus()== TOBE_DISPATCH){

            holder.statusImg.setBackgroundResource(R.drawable.tobe_dispatch_oval);
            timeOut(holder, item);

        }else if(item.getStatus()== TOBE_REFORM){

            holder.statusImg.setBackgroundResource(R.drawable.tobe_reform_oval);
            timeOut(holder, item);

        }else if(item.getStatus()== ALREADY_REFORM){

            holder.out_time.setVisibility(View.GONE);
            holder.out_time.setText("");
            holder.statusImg.setBackgroundResource(R.drawable.already_check_oval);

        }else if(item.getStatus()== ALREADY_PASS){

            holder.out_time.setVisibility(View.GONE);
            holder.out_time.setText("");
            holder.statusImg.setBackgroundResource(R.drawable.already_pay_oval);

        }else if (item.getStatus() == TOBE_DELETE){

            holder.out_time.setVisibility(View.GONE);
            holder.out_time.setText("");
            holder.statusImg.setBackgroundResource(R.drawable.already_cancel_oval);

        }else if(item.getStatus() == CLOSE){

            holder.out_time.setVisibility(View.GONE);
            holder.out_time.setText("");
            holder.statusImg.setBackgroundResource(R.drawable.already_close_oval);

        }else {

            holder.out_time.setVisibility(View.GONE);
            holder.out_time.setText("");
        }

        return convertView;
    }

    /**
     * 计算超时时间
     * @param holder
     * @param item
     */
    private void timeOut(ViewHolder holder, ProblemLog item) {
        long abarbeitungFinishedDate = item.getAbarbeitungFinishedDate();//整改后完成日期
        long currentTimeMillis = System.currentTimeMillis();//系统当前时间

        // A finish date of 0 counts as having no date, so no overdue text is shown.
        if (0!=abarbeitungFinishedDate){//整改后完成日期不为0
            if(abarbeitungFinishedDate<System.currentTimeMillis()){//系统时间在日期之后，那么超时
                // Days overdue are rounded up: a date 36 hours in the past gives 1.5 days, shown
                // as 2, and a date one hour in the past still gives 1.
                String number = String.valueOf((int)Math.ceil((float) (currentTimeMillis-abarbeitungFinishedDate) / (1000*60*60*24)));
                holder.out_time.setVisibility(View.VISIBLE);
                holder.out_time.setText("超时"+number+"天");
            }else {
                holder.out_time.setVisibility(View.GONE);
                holder.out_time.setText("");
            }
        }else {
            holder.out_time.setVisibility(View.GONE);
            holder.out_time.setText("");
        }

    }

    /**
     * Cached child views of one row, stored in the row's tag.
     */
    class ViewHolder{
        ImageView statusImg;
        TextView remarksText; //苑期楼栋房号
        TextView positionText; //问题部位
        TextView descText; //问题描述
        TextView out_time;
    }

}
