/*
 * Fills the shared pop-up row with an engineer's name and phone.
 */
package com.aldemex.engineer.Holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.EngineerListBean1;

public class EngineerItemHolder extends BaseHolder<EngineerListBean1.InfoBean.EngineerlistBean> {

    private TextView mEngineerItemView;
    private TextView mEngineer_phone;

    public EngineerItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(mProContext, R.layout.item_pop_layout, null);
        mEngineerItemView = view.findViewById(R.id.item_pop_tv);
        mEngineer_phone = view.findViewById(R.id.item_phone);
        return view;
    }

    @Override
    protected void refreshView() {
        mEngineerItemView.setText(getData().getName());
        // A null or empty phone is shown as an empty string, so every bind overwrites what a
        // reused row displayed before.
        mEngineer_phone.setText(TextUtils.isEmpty(getData().getPhone__c())?"":getData().getPhone__c());
    }
}
