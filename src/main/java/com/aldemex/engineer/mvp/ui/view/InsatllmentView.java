/*
 * Delivers ProjectInsatllmentList items for the full installment list, plus two message paths, a
 * loading start and a refresh end.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.InstallmentDataBean;

import java.util.List;

/**
 * 所有期接口
 */
public interface InsatllmentView {
    void setInstallmentSuccess(List<InstallmentDataBean.ProjectInsatllmentList> allInstallmentList);

    void setFailToast(String msg);

    void toastError(String msg);

    void beginLoding();

    void onRefreshComplete();
}
