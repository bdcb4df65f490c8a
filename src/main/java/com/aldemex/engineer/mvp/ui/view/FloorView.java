/*
 * Floor list callbacks: FloorData results, two message paths, and loading-start and
 * refresh-finished signals.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.FloorBean;

import java.util.List;

/**
 * 楼层数据展示
 */

public interface FloorView {
    void setFloorSuccess(List<FloorBean.FloorData> floorList);

    void setFailToast(String msg);

    void toastError(String msg);

    void beginLoding();

    void onRefreshComplete();
}
