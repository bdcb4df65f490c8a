/*
 * Keyword search result callbacks that each take one TaskList, plus a backend failure message, a
 * direct error and refresh end.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.TaskDataBean;

/**
 * 任务列表关键字搜索结果接口类
 *
 *
 */

public interface TaskSearchView {

    void setDataList(TaskDataBean.TaskList taskData);
    void setAnotherData(TaskDataBean.TaskList taskData);
    void setFailToast(String msg);//数据获取失败提示后台返回的msg
    void toastError(String msg);//直接提示错误
    void onRefreshComplete();
}
