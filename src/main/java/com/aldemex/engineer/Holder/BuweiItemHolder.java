/*
 * Binds one position entry into the shared pop-up row. The name goes into the main text, and the
 * choose marker is selected only when its sfid matches the chosen position id.
 */
package com.aldemex.engineer.Holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.TaskPostionBean;

public class BuweiItemHolder extends BaseHolder<TaskPostionBean.InfoBean.PositionlistBean> {


    private TextView mBuweiItemView;
    private TextView mTv_choose;
    private String buweiId;

    public String getBuweiId() {
        return buweiId;
    }

    /**
     * Takes effect only on the next setData, because refreshView is where it is compared.
     */
    public void setBuweiId(String buweiId) {
        this.buweiId = buweiId;
    }

    public BuweiItemHolder(Context context,String buweiId) {
        super(context);
        this.buweiId = buweiId;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mProContext, R.layout.item_pop_layout, null);
        mBuweiItemView = view.findViewById(R.id.item_pop_tv);
        mTv_choose= view.findViewById(R.id.tv_choose);
        return view;
    }

    @Override
    protected void refreshView() {
         // An empty id skips the selected update entirely, so a reused row keeps its previous
         // marker state.
         if(!TextUtils.isEmpty(buweiId)){
             if(buweiId.equals(getData().getSfid())){
                 mTv_choose.setSelected(true);
             }else {
                 mTv_choose.setSelected(false);
             }
         }
        mBuweiItemView.setText(getData().getName());
    }
}
