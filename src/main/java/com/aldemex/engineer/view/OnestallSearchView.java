/*
 * Receives search results, refresh completion and failure or error messages from whatever drives
 * the search screen.
 */
package com.aldemex.engineer.view;

import com.aldemex.engineer.mvp.net.result.SearchBean;

import java.util.List;

public interface OnestallSearchView {
    void setDataList(List<SearchBean.SearchData> itemList);

    void onRefreshComplete();

    void setFailToast(String faile);

    void toastError(String message);
}
