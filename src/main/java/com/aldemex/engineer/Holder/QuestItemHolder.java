/*
 * Binds one problem entry into the shared pop-up row. It shows the entry's name and marks the
 * choose view selected when the entry's sfid equals the chosen problem id from the constructor or
 * setter.
 */
package com.aldemex.engineer.Holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.QuestionListBean;

public class QuestItemHolder extends BaseHolder<QuestionListBean.InfoBean.ProblemlistBean> {


    private TextView mQuestItemView;
    private ImageView mIv_seltet;
    private TextView mTv_choose;
    private String select_question;

    public String getSelect_question() {
        return select_question;
    }

    public void setSelect_question(String select_question) {
        this.select_question = select_question;
    }

    /**
     * The chosen id is read in refreshView, so changing it with the setter only shows after the
     * next setData.
     */
    public QuestItemHolder(Context context, String select_question) {
        super(context);
        this.select_question = select_question;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mProContext, R.layout.item_pop_layout, null);

        mQuestItemView = view.findViewById(R.id.item_pop_tv);
        mTv_choose = view.findViewById(R.id.tv_choose);
        return view;
    }

    @Override
    protected void refreshView() {
        // An empty choice leaves the marker's selected state untouched, so a reused row keeps its
        // old state.
        if (!TextUtils.isEmpty(select_question)) {
            if (select_question.equals(getData().getSfid())) {
                mTv_choose.setSelected(true);
            } else {
                mTv_choose.setSelected(false);
            }
        }
        mQuestItemView.setText(getData().getName());
    }
}
