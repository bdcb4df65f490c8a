/*
 * Delivers ProjectList items from OnstallDataListBean, plus two message paths, a loading start and
 * a refresh end.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.OnstallDataListBean;

import java.util.List;

/**
 * 单期接口
 */

public interface OneStallView {
    void setDataSuccess(List<OnstallDataListBean.ProjectList> taskList);

    void setFailToast(String msg);

    void toastError(String msg);

    void beginLoding();

    void onRefreshComplete();

}
