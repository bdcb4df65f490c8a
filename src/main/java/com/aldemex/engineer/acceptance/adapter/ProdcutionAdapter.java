/*
 * Lists PositionProductionInfo items by name in the shared select-row layout; isChecked is not
 * overridden, so no row is ever marked.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;

import com.aldemex.engineer.model.PositionProductionInfo;

import java.util.List;

/**
 * 部品列表
 */
public class ProdcutionAdapter extends SelectItemAdapter<PositionProductionInfo> {

    public ProdcutionAdapter(Context context, List<PositionProductionInfo> list) {
        super(context, list);
    }

    @Override
    protected String text(PositionProductionInfo item) {
        return item.getName();
    }
}
