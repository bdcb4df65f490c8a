/*
 * Lists BuilderTableModel items by name in the shared select-row layout; the default isChecked
 * applies, so no row shows a mark.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;

import com.aldemex.engineer.model.BuilderTableModel;

import java.util.List;

/**
 * 施工单位/责任单位列表
 */
public class SelectBuilderAdapter extends SelectItemAdapter<BuilderTableModel> {

    public SelectBuilderAdapter(Context context, List<BuilderTableModel> list) {
        super(context, list);
    }

    @Override
    protected String text(BuilderTableModel item) {
        return item.getName();
    }
}
