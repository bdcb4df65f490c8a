package com.aldemex.engineer.Holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.QuestionListBean;

/**
 * Problem row for a scheme list; it shows only the name and sets no selection mark.
 */
public class SchemeItemHolder extends BaseHolder<QuestionListBean.InfoBean.ProblemlistBean> {


    private TextView mQuestItemView;
    private LinearLayout mContainer_sublist;

    public SchemeItemHolder(Context paramContext) {
        super(paramContext);
    }

    @Override
    protected View initView() {
        View localView = View.inflate(mProContext, R.layout.item_pop_layout, null);
        mQuestItemView = localView.findViewById(R.id.item_pop_tv);
        mContainer_sublist =localView.findViewById(R.id.contianer_sublist);
        return localView;
    }

    @Override
    protected void refreshView() {
        // Only the name is refreshed; nothing else in the row changes per item.
        mQuestItemView.setText(getData().getName());
    }
}
