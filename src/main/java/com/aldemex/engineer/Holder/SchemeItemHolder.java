/*
 * Shows one problem entry by its name in the shared pop-up row layout.
 */
package com.aldemex.engineer.Holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.QuestionListBean;

public class SchemeItemHolder extends BaseHolder<QuestionListBean.InfoBean.ProblemlistBean> {


    private TextView mQuestItemView;
    private LinearLayout mContainer_sublist;

    public SchemeItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(mProContext, R.layout.item_pop_layout, null);
        mQuestItemView = view.findViewById(R.id.item_pop_tv);
        mContainer_sublist =view.findViewById(R.id.contianer_sublist);
        return view;
    }

    @Override
    protected void refreshView() {
        // Each bind rewrites the name, so a reused row never keeps an earlier problem's name.
        mQuestItemView.setText(getData().getName());
    }
}
