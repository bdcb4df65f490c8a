/*
 * Delivers SearchData items for the same-owner list, plus failure and error messages and a
 * refresh-finished signal.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.SearchBean;

import java.util.List;

public interface SameCustomerView {
    void setSameCustomerSuccess(List<SearchBean.SearchData> sameCustomerList);//获取同户主列表

    void setFailToast(String msg);//失败信息

    void toastError(String msg);//错误信息

    void onRefreshComplete();
}
