/*
 * Shows each unit string directly as its row text; the default isChecked leaves every row
 * unmarked.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;

import java.util.List;

/**
 * 单元选择弹窗列表
 */
public class UnitPopAdapter extends SelectItemAdapter<String> {

    public UnitPopAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected String text(String item) {
        return item;
    }
}
