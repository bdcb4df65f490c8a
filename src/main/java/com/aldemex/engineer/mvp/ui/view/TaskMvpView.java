/*
 * Task list callbacks: loading start, task data tagged with a type string, title counts on load
 * and load-more, errors, refresh end.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.TaskDataBean;

/**
 * 任务列表页面需要用到的接口
 */
public interface TaskMvpView {
    void beginLoding();

    void setDataSuccess(TaskDataBean taskDataBeanList,String type);

    void setTitleCount(TaskDataBean taskDataBean);//设置Title数量

    void setLodingMoreTitleCount(TaskDataBean taskDataBean,String type);

    void toastError(String msg);//错误信息

    void onRefreshComplete();
}
