/*
 * Delivers search results as a SearchData list, or a failure message to show.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.SearchBean;

import java.util.List;

/**
 * ======================
 * 搜索接口类
 * ======================
 */

public interface CustomerView {
    void setDataList(List<SearchBean.SearchData> searchDataList);

    void setFailToast(String msg);
}
