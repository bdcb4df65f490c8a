/*
 * Unit list callbacks: UnitData results, two message paths, and loading-start and refresh-finished
 * signals.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.UnitBean;

import java.util.List;

/**
 * 单元数据接口
 */
public interface UnitView {
    void setUnitSuccess(List<UnitBean.UnitData> unitDataList);

    void setFailToast(String msg);

    void toastError(String msg);

    void beginLoding();

    void onRefreshComplete();
}
