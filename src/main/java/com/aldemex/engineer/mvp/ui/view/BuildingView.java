/*
 * Callbacks for building lists: BuildingList results on success, two message paths, a loading
 * start and a refresh end.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.BuildingDataBean;

import java.util.List;

/**
 * 获取楼栋数据接口
 */
public interface BuildingView {
    void setInstallmentSuccess(List<BuildingDataBean.BuildingList> buildingList);

    void setFailToast(String msg);

    void toastError(String msg);

    void beginLoding();

    void onRefreshComplete();
}
