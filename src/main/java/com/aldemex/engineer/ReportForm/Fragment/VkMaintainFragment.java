/*
 * Supplies repair figures to the shared sheet charts. It parses the response into per-city or
 * per-area rows, then for each row and the selected range (1 week, 2 month, 3 quarter, 4 year)
 * picks the values for the first bar chart (repair counts), the line chart (rate as a percent) and
 * the third bar chart (process time). It turns on the third bar chart and off the fourth, sends
 * type "1" with the request, and leaves the fourth line chart empty.
 */
package com.aldemex.engineer.ReportForm.Fragment;

import android.os.Bundle;
import android.view.View;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.VkCountrySheetWeiXiuBean;
import com.aldemex.engineer.view.sheet.HistogramData;
import com.aldemex.engineer.view.sheet.PageViewData;
import com.aldemex.lib.util.GsonTools;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 维修
 */
public class VkMaintainFragment extends VkBaseSheetFragment<VkCountrySheetWeiXiuBean.InfoBean.RepairlistBean> {

    /**
     * 解析从接口拿下来的数据
     *
     * @param resultData
     * @return
     */
    @Override
    protected List<VkCountrySheetWeiXiuBean.InfoBean.RepairlistBean> ParseData(String resultData) {
        // The parsed bean's info must hold repairlist; each element becomes one chart point.
        VkCountrySheetWeiXiuBean vkCountrySheetBean = GsonTools.changeGsonToBean(resultData, VkCountrySheetWeiXiuBean.class);
        return vkCountrySheetBean.getInfo().getRepairlist();
    }

    /**
     * 是否显示四条形图
     */
    @Override
    protected boolean isShowFourShape() {
        return false;
    }

    /**
     * 是否显示三条形图
     */
    @Override
    protected boolean isShowThreeShape() {
        return true;
    }

    /**
     * 这个接口有相关的参数 此参数为1 费用报修：0   维修：1
     */
    @Override
    protected String getParmType() {
        return "1";
    }


    /**
     * 装配第一个条形图的数据
     *
     * @param mPostion
     * @param rb
     */
    @Override
    protected void packageFirstColumnData(LinkedHashMap<Integer, HistogramData> mDataHistogramTotal, int mPostion, VkCountrySheetWeiXiuBean.InfoBean.RepairlistBean rb) {
        double values = 0;
        // Range codes follow the base selectRange: 1 week, 2 month, 3 quarter, 4 year; any other
        // value leaves 0.
        switch (selectRange) {
            case 1:
                values = rb.getTotal_repair_week();
                break;
            case 2:
                values = rb.getTotal_repair_month();
                break;
            case 4:
                values = rb.getTotal_repair_year();
                break;
            case 3:
                values = rb.getTotal_repair_automn();
                break;
        }
        // The label is the city name on a city sheet and otherwise the area name; the key keeps
        // the row's position.
        mDataHistogramTotal.put(mPostion, new HistogramData(mPostion, isCitySheet() ? rb.getCity_name() : rb.getArea_name(), values));
    }


    /**
     * 装配第一个曲线图的数据
     *
     * @param mPostion
     * @param rb
     */
    @Override
    protected void packageTwoLineData(Map<Integer, PageViewData> mDataPageView, int mPostion, VkCountrySheetWeiXiuBean.InfoBean.RepairlistBean rb) {

        double values = 0;
        switch (selectRange) {
            case 1:
                // The rate keeps full precision for the scaling below.
                values = rb.getRepair_rate_week();
                break;
            case 2:
                values = rb.getRepair_rate_month();
                break;
            case 4:
                values = rb.getRepair_rate_year();
                break;
            case 3:
                values = rb.getRepair_rate_automn();
                break;
        }
        // Going through the decimal string, three places right and then truncating toward zero: a
        // rate 0.12345 becomes 123.45 and then 123.
        int temp = new BigDecimal(Double.toString(values)).movePointRight(3).intValue();
        // Dividing by 10 gives a percent with one decimal, so 123 becomes 12.3.
        values = (double) temp / 10;
        mDataPageView.put(mPostion, new PageViewData(mPostion, isCitySheet() ? rb.getCity_name() : rb.getArea_name(), values));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The titles are set after super.onViewCreated, which these fields need to be set first.
        mTvFirstTitle.setText(R.string.weixiujianshu);
        mTvSecondTitle.setText(R.string.fengbilv);
        mTvThreeTitle.setText(R.string.chulishichang);
    }

    /**
     * 装配三条形图的数据
     *
     * @param mPostion
     * @param rb
     */
    @Override
    protected void packageThreeColumnData(LinkedHashMap<Integer, HistogramData> mDataHistogramTotal, int mPostion, VkCountrySheetWeiXiuBean.InfoBean.RepairlistBean rb) {
        // Same range-to-getter mapping as the first chart, here with process times and no scaling.
        double values = 0;
        switch (selectRange) {
            case 1:
                values = rb.getProcess_time_week();
                break;
            case 2:
                values = rb.getProcess_time_month();
                break;
            case 4:
                values = rb.getProcess_time_year();
                break;
            case 3:
                values = rb.getProcess_time_automn();
                break;
        }
        mDataHistogramTotal.put(mPostion, new HistogramData(mPostion, isCitySheet() ? rb.getCity_name() : rb.getArea_name(), values));
    }

    /**
     * 没有四条曲线
     *
     * @param mPostion
     * @param rb
     */
    @Override
    protected void packageFourLineData(Map<Integer, PageViewData> mDataPageView, int mPostion, VkCountrySheetWeiXiuBean.InfoBean.RepairlistBean rb) {

    }

}
