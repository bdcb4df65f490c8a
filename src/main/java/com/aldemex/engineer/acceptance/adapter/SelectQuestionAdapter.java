/*
 * Lists ProblemInfo items by name in the shared select-row layout; the default isChecked is kept,
 * so rows are never marked.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;

import com.aldemex.engineer.model.ProblemInfo;

import java.util.ArrayList;

/**
 * 问题列表
 */
public class SelectQuestionAdapter extends SelectItemAdapter<ProblemInfo> {

    public SelectQuestionAdapter(Context context, ArrayList<ProblemInfo> list) {
        super(context, list);
    }

    @Override
    protected String text(ProblemInfo item) {
        return item.getName();
    }
}
