/*
 * Puts PositionInfo items into the shared select-row layout, using each name as the row text and
 * never showing a mark.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;

import com.aldemex.engineer.model.PositionInfo;

import java.util.List;

/**
 * 部位列表
 */
public class PositionAdapter extends SelectItemAdapter<PositionInfo> {

    public PositionAdapter(Context context, List<PositionInfo> list) {
        super(context, list);
    }

    @Override
    protected String text(PositionInfo item) {
        return item.getName();
    }
}
