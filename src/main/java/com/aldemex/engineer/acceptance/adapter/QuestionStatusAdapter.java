/*
 * Shows a list of status entries, each as its description text. For statuses 1 to 4 a coloured dot
 * is drawn to the left of the text. setList must supply the data before the list asks for a count.
 * getView reuses rows through a ViewHolder in the row tag and hands the text view to showUi, which
 * picks the dot. setLeftDawable loads the drawable and sizes it.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.QuestionStatus;

import java.util.List;

public class QuestionStatusAdapter extends BaseAdapter {

    private Context mContext;
    private List<QuestionStatus> list;
    /**
     * Status codes matched in showUi; only the first four map to a dot.
     */
    private final int TOBE_DISPATCH=1;
    private final int TOBE_REFORM=2;
    private final int ALREADY_REFORM=3;
    private final int ALREADY_PASS=4;
    private final int TOBE_DELETE=6;
    private final int CLOSE = 7;

    public QuestionStatusAdapter(Context context){
        mContext = context;
    }

    public void setList(List<QuestionStatus> info){
        list = info;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        // Throws a NullPointerException if setList has not been called, since list is only
        // assigned there.
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_question_status_layout,null);
            viewHolder.descText = (TextView)convertView.findViewById(R.id.question_desc_text);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        QuestionStatus status = list.get(position);
        showUi(status,viewHolder.descText);
        return convertView;
    }

    private void showUi(QuestionStatus status,TextView descview) {
        // For TOBE_DELETE, CLOSE and unlisted codes only the description is shown, without a
        // coloured dot.
        descview.setText(status.getDesc());
        // Clearing the compound drawables first stops a recycled row from keeping the dot of the
        // status it showed before.
        descview.setCompoundDrawables(null, null, null, null);
        switch(status.getStatus()){
            case TOBE_DISPATCH:
                descview.setText(status.getDesc());
                setLeftDawable(descview,R.drawable.tobe_dispatch_oval);
                break;
            case TOBE_REFORM:
                descview.setText(status.getDesc());
                setLeftDawable(descview,R.drawable.tobe_reform_oval);
                break;
            case ALREADY_REFORM:
                descview.setText(status.getDesc());
                setLeftDawable(descview, R.drawable.already_check_oval);
                break;
            case ALREADY_PASS:
                descview.setText(status.getDesc());
                setLeftDawable(descview, R.drawable.already_pay_oval);
                break;
            case  TOBE_DELETE:
                break;
            case  CLOSE:
                break;
        }
    }

    private void setLeftDawable (TextView view, int res){
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its own minimum size before it is attached on the left.
        Drawable drawable = mContext.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    class ViewHolder{
        public TextView descText;
    }
}
