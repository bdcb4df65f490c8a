/*
 * Supplies repair-expense figures to the shared sheet charts. It parses the response into per-city
 * or per-area rows, then for each row and the selected range (1 week, 2 month, 3 quarter, 4 year)
 * fills the first bar chart with delivery-room counts and the first line chart with user-flaw
 * values. The fourth line chart gets 0.0 for every row. It turns on the fourth chart and off the
 * third and sends type "0" with the request.
 */
package com.aldemex.engineer.ReportForm.Fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.aldemex.engineer.model.VkCountrySheetBean;
import com.aldemex.engineer.view.sheet.HistogramData;
import com.aldemex.engineer.view.sheet.PageViewData;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.GsonTools;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用报修
 */
public class VkPayFragment extends VkBaseSheetFragment<VkCountrySheetBean.InfoBean.RepairlistBean> implements OnHttpResponseListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 解析从接口拿下来的数据
     *
     * @param resultData
     * @return
     */
    @Override
    protected List<VkCountrySheetBean.InfoBean.RepairlistBean> ParseData(String resultData) {
        // Repairlist rows become chart points; their order gives the position keys used by the
        // package methods.
        VkCountrySheetBean vkCountrySheetBean = GsonTools.changeGsonToBean(resultData, VkCountrySheetBean.class);
        return vkCountrySheetBean.getInfo().getRepairlist();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated so the line chart view already exists when the type is
        // applied.
        line_hujunquexina.setShow_type(1);
    }

    /**
     * 是否显示四条形图
     */
    @Override
    protected boolean isShowFourShape() {
        return true;
    }

    /**
     * 是否显示三条形图
     */
    @Override
    protected boolean isShowThreeShape() {
        return false;
    }

    /**
     * 这个接口有相关的参数 此参数为0 费用报修：0   维修：1
     */
    @Override
    protected String getParmType() {
        return "0";
    }

    /**
     * 装配第一个条形图的数据
     *
     * @param mPostion
     * @param rb
     */
    @Override
    protected void packageFirstColumnData(LinkedHashMap<Integer, HistogramData> mDataHistogramTotal, int mPostion, VkCountrySheetBean.InfoBean.RepairlistBean rb) {
        double values = 0;
        // 1 week, 2 month, 3 quarter, 4 year; any other range leaves the value at 0.
        switch (selectRange) {
            case 1:
                values = rb.getDelivery_room_week();
                break;
            case 2:
                values = rb.getDelivery_room_month();
                break;
            case 4:
                values = rb.getDelivery_room_year();
                break;
            case 3:
                values = rb.getDelivery_room_automn();
                break;
        }
        // On a city sheet the label is the city name, otherwise the area name.
        mDataHistogramTotal.put(mPostion, new HistogramData(mPostion, isCitySheet() ? rb.getCity_name() : rb.getArea_name(), values));
    }


    /**
     * 装配第一个曲线图的数据
     *
     * @param mPostion
     * @param rb
     */
    @Override
    protected void packageTwoLineData(Map<Integer, PageViewData> mDataPageView, int mPostion, VkCountrySheetBean.InfoBean.RepairlistBean rb) {
        // Values go to the line chart unscaled, unlike the maintenance sheet's rate.
        double values = 0;
        switch (selectRange) {
            case 1:
                values = rb.getUser_flaw_week();
                break;
            case 2:
                values = rb.getUser_flaw_month();
                break;
            case 4:
                values = rb.getUser_flaw_year();
                break;
            case 3:
                values = rb.getUser_flaw_automn();
                break;
        }
        mDataPageView.put(mPostion, new PageViewData(mPostion, isCitySheet() ? rb.getCity_name() : rb.getArea_name(), values));
    }

    /**
     * 装配三条形图的数据（此页面不显示）
     *
     * @param mPostion
     * @param rb
     */
    @Override
    protected void packageThreeColumnData(LinkedHashMap<Integer, HistogramData> mDataHistogramTotal, int mPostion, VkCountrySheetBean.InfoBean.RepairlistBean rb) {


    }

    /**
     * 装配第二个曲线图的数据，值固定为0
     *
     * @param mPostion
     * @param rb
     */
    @Override
    protected void packageFourLineData(Map<Integer, PageViewData> mDataPageView, int mPostion, VkCountrySheetBean.InfoBean.RepairlistBean rb) {
        // The switch only reads the range's delivery rate; whatever the range, the value stored
        // below is 0.0.
        switch (selectRange) {
            case 1:
                rb.getDelivery_rate_week();
                break;
            case 2:
                rb.getDelivery_rate_month();
                break;
            case 3:
                rb.getDelivery_rate_automn();
                break;
            case 4:
                rb.getDelivery_rate_year();
                break;
            default:
                break;
        }
        double temp = 0.0;
        // Every row still gets an entry keyed by its position, so the fourth chart has one
        // labelled point for each city or area.
        mDataPageView.put(mPostion, new PageViewData(mPostion, isCitySheet() ? rb.getCity_name() : rb.getArea_name(), temp));
    }


}
