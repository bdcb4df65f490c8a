/*
 * Success callback with one DetaillistBean and a failure callback with a message.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.DetaillistBean;

public interface VKCityCardView {
    void setSuccess(DetaillistBean detaillistBean);

 // 失败信息
    void setFail(String msg);

}
