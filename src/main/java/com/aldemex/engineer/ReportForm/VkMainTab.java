/*
 * Each constant pairs a tab-title string resource with the fragment class to show; values()
 * returns them in declaration order, PAY first.
 */
package com.aldemex.engineer.ReportForm;

import com.aldemex.engineer.R;
import com.aldemex.engineer.ReportForm.Fragment.VkDefectFragment;
import com.aldemex.engineer.ReportForm.Fragment.VkMaintainFragment;
import com.aldemex.engineer.ReportForm.Fragment.VkPayFragment;

/**
 * Tabs of VkWholeCountryActivity, in display order: tab name and the fragment it shows.
 */
public enum VkMainTab {

    PAY(R.string.sheet_tab_pay, VkPayFragment.class),
    MAINTAIN(R.string.sheet_tab_maintain, VkMaintainFragment.class),
    DEFECT(R.string.sheet_tab_defect, VkDefectFragment.class);

    private final int resName;
    /**
     * Typed as Class<?> so one field can hold all three fragment classes.
     */
    private final Class<?> clz;

    VkMainTab(int resName, Class<?> clz) {
        this.resName = resName;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public Class<?> getClz() {
        return clz;
    }
}
