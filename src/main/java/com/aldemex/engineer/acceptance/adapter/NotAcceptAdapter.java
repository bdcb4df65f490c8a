/*
 * Shows each DeliveryList's content as its row text and marks every row whose isSelect is true, so
 * the list owner decides which rows show the mark.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;

import com.aldemex.engineer.model.DeliveryList;

import java.util.ArrayList;

/**
 * 不接收原因列表（可多选，选中项显示勾）
 */
public class NotAcceptAdapter extends SelectItemAdapter<DeliveryList> {

    public NotAcceptAdapter(Context context, ArrayList<DeliveryList> list) {
        super(context, list);
    }

    @Override
    protected String text(DeliveryList item) {
        return item.getContent();
    }

    @Override
    protected boolean isChecked(DeliveryList item) {
        return item.isSelect();
    }
}
