/*
 * Same callbacks as TaskMvpView plus setFailToast: loading start, typed task data, title counts,
 * error messages and refresh end.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.TaskDataBean;

/**
 * 首页页面需要用到的接口
 */
public interface EverDoView {
    void beginLoding();

    void setDataSuccess(TaskDataBean taskDataBean,String type);

    void setTitleCount(TaskDataBean taskDataBean);

    void setLodingMoreTitleCount(TaskDataBean taskDataBean,String type);

    void setFailToast(String msg);

    void toastError(String msg);

    void onRefreshComplete();
}
