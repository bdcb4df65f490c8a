/*
 * Callbacks for a screen that loads several lists, each delivered through its own success method:
 * delivery, provider tasks, performance, complaint, flaw and fix data. Performance, complaint,
 * flaw and fix each have a dedicated failure toast, while toastError and onRefreshComplete are
 * shared and say nothing about which list they concern.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.DeliverylistBean;
import com.aldemex.engineer.mvp.net.result.ProblemlistBean;
import com.aldemex.engineer.mvp.net.result.RepairlistBeanX;
import com.aldemex.engineer.mvp.net.result.TasklistBean;
import com.aldemex.engineer.mvp.net.result.TasklistBeanX;
import com.aldemex.engineer.mvp.net.result.TasklistBeanXX;

import java.util.List;

public interface CityDataView {
    void setSuccess(List<DeliverylistBean> deliverylistBeanList);

    void toastError(String msg);

    void onRefreshComplete();

    void setProviderSuccess(List<TasklistBean> taskList);

    void setPerformanceSuccess(List<TasklistBeanXX> mTaskListB);
    void toastPerformance(String msg);

    void setComplainSuccess(List<TasklistBeanX> mTaskListB);
    void toastComplainFail(String msg);


    void setFlawSuccess(List<ProblemlistBean> mTaskListA);
    void toastFlawFail(String msg);

    void setFixSuccess(List<RepairlistBeanX> xMRepairlist);
    void toastFixFail(String msg);
}
