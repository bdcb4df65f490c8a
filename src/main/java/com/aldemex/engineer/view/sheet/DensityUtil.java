/*
 * Converts dp to pixels for the sheet package by delegating to CommonUtil.
 */
package com.aldemex.engineer.view.sheet;

import android.content.Context;

import com.aldemex.lib.util.CommonUtil;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return CommonUtil.dip2px(context, dpValue);
    }
}
