/*
 * Success and failure callbacks for a single RepairlistBean result, the failure carrying a
 * message.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.RepairlistBean;

/**
 * VKCity查询最近整改计划
 * @see   VKCityCardView
 *
 */

public interface CityAllDataView {

    void setSuccess(RepairlistBean repairList);

    void setFail(String msg);

}
