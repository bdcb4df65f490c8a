/*
 * Row text comes from each QuestionStatus's getDesc; the default isChecked is kept, so no row is
 * marked.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;

import com.aldemex.engineer.model.QuestionStatus;

import java.util.ArrayList;

/**
 * 问题状态筛选弹窗列表
 */
public class StatusPopAdapter extends SelectItemAdapter<QuestionStatus> {

    public StatusPopAdapter(Context context, ArrayList<QuestionStatus> list) {
        super(context, list);
    }

    @Override
    protected String text(QuestionStatus item) {
        return item.getDesc();
    }
}
