/*
 * Uses each Reason's content as its row text and marks every item whose isSelect is true.
 * Selection lives in the Reason objects, so a change shows once the rows are redrawn.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;

import com.aldemex.engineer.model.Reason;

import java.util.ArrayList;

/**
 * 作废/关闭原因列表（单选，选中项显示勾）
 */
public class SelectReasonAdapter extends SelectItemAdapter<Reason> {

    public SelectReasonAdapter(Context context, ArrayList<Reason> list) {
        super(context, list);
    }

    @Override
    protected String text(Reason item) {
        return item.getContent();
    }

    @Override
    protected boolean isChecked(Reason item) {
        return item.isSelect();
    }
}
