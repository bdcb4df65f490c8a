package com.aldemex.engineer.mvp.net.result;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

/**
 * Reply of /problem/list (city delivery data): per-project DeliverylistBean rows under the
 * "deliverylist" key.
 */
public class InfoBeanX extends BaseModel {

    private List<DeliverylistBean> deliverylist;

    @Override
    public boolean isCorrect() {
        return false;
    }

    public List<DeliverylistBean> getDeliverylist() {
        return deliverylist;
    }

    public void setDeliverylist(List<DeliverylistBean> deliverylist) {
        this.deliverylist = deliverylist;
    }
}
