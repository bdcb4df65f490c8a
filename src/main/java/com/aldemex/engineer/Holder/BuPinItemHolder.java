/*
 * Binds one part entry into the shared pop-up row. Its name goes into the main text, and the
 * choose marker is selected when the entry's sfid equals the id given as the current choice.
 */
package com.aldemex.engineer.Holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.TaskPosionComponentnBean;

public class BuPinItemHolder extends BaseHolder<TaskPosionComponentnBean.InfoBean.PosproductionlistBean> {


    private TextView mBupinItemView;
    private TextView mTv_choose;
    private String select_bupin;

    public String getSelect_bupin() {
        return select_bupin;
    }

    /**
     * The new choice is only read in refreshView, so it shows after the next setData.
     */
    public void setSelect_bupin(String select_bupin) {
        this.select_bupin = select_bupin;
    }

    public BuPinItemHolder(Context context, String select_bupin ) {
        super(context);
        this.select_bupin = select_bupin;

    }

    @Override
    protected View initView() {
        View view = View.inflate(mProContext, R.layout.item_pop_layout, null);
        mBupinItemView = view.findViewById(R.id.item_pop_tv);
        mTv_choose= view.findViewById(R.id.tv_choose);
        return view;
    }

    @Override
    protected void refreshView() {
        // With no current choice the marker's selected state is left as it was, so a reused row
        // keeps whatever it last showed.
        if(!TextUtils.isEmpty(select_bupin)){
            if(getData().getSfid().equals(select_bupin)){
                mTv_choose.setSelected(true);
            }else {
                mTv_choose.setSelected(false);
            }
        }

        mBupinItemView.setText(getData().getName());
    }
}
