/*
 * Binds one contact into a row with name and phone text. The selected mark shows only when the
 * contact's isSelct flag is true, and otherwise uses GONE so it takes no space.
 */
package com.aldemex.engineer.Holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.ContecterBean;

public class ContenterHolder extends BaseHolder<ContecterBean.InfoBean.ContactlistBean> {

    private TextView mName;
    private TextView mPhone;
    private View mRootView;
    private ImageView mIv_selected;

    public ContenterHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        // Keeps its own reference to the inflated root, which is the same view the base class
        // stores.
        mRootView = View.inflate(mProContext, R.layout.item_contenter, null);
         mName = mRootView.findViewById(R.id.contenter_name);
         mPhone = mRootView.findViewById(R.id.contenter_phone);
         mIv_selected= mRootView.findViewById(R.id.iv_selecded);
        return mRootView;
    }

    @Override
    protected void refreshView() {
        mName.setText(getData().getContact_name__c());
        mPhone.setText(getData().getContact_tel__c());
        mIv_selected.setVisibility(getData().isSelct()?View.VISIBLE:View.GONE);
    }
}
