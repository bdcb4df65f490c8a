/*
 * Fetches a report sheet from the server, lets the subclass turn the response text into rows, and
 * draws those rows into chart views. The lifecycle order matters: initContentView reads the
 * arguments, initElements finds the views, initObject sets up the charts and the period listener,
 * and initData creates the waiting dialog and fires the first request. Each response reaches
 * onHttpRequestSuccess, which replaces datas and calls refreshCharts. refreshCharts hands every
 * row and its index to the package methods, then pushes the filled maps into the charts.
 * Pull-to-refresh goes back through requestSheet, and the period radio group goes back through
 * refreshCharts.
 */
package com.aldemex.engineer.ReportForm.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyFragment;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.engineer.view.sheet.ColumnChart;
import com.aldemex.engineer.view.sheet.HistogramData;
import com.aldemex.engineer.view.sheet.LineChartView;
import com.aldemex.engineer.view.sheet.PageViewData;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the whole-country report sheets (VkPayFragment, VkMaintainFragment). Loads the sheet of
 * the country (/country/list, one row per area) or of one area (/area/list with area_sfid, one row
 * per city), the subclass parses it, and the rows fill up to four charts for the chosen period:
 * a bar chart, a line chart, and optionally a second bar chart and a second line chart. Every row
 * carries all four periods, so switching the period redraws without a new request.
 */
public abstract class VkBaseSheetFragment<T> extends MyFragment implements OnHttpResponseListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Period codes held in selectRange; the radio listener in initObject maps each button to one
     * of these codes.
     */
    public static final int LASTWEEK = 1;
    public static final int LASTMONTH = 2;
    public static final int LASTAUTOMN = 3;
    public static final int LASTYEAR = 4;

    /**
     * 1 week, 2 month, 3 quarter, 4 year.
     */
    protected int selectRange = LASTWEEK;
    /**
     * 1 area (the sheet lists its cities), 2 whole country (the sheet lists the areas).
     */
    protected int cityOrcountry;
    /**
     * Read from the "areSfid" argument and sent as area_sfid, but only when isCitySheet is true.
     */
    protected String areSfid;
    protected String name;
    /**
     * Created in initData, shown at the start of every requestSheet, and dismissed in both
     * response callbacks.
     */
    protected WaitingDailog fullScreenDialog;

    protected SwipeRefreshLayout swip;
    protected RadioGroup rg;
    protected TextView mTvFirstTitle, mTvSecondTitle, mTvThreeTitle, mTvFourTitle;
    /**
     * column_first is filled from packageFirstColumnData and column_three from
     * packageThreeColumnData.
     */
    protected ColumnChart column_first, column_three;
    /**
     * line_hujunquexina takes the output of packageTwoLineData, and line_four takes the output of
     * packageFourLineData.
     */
    protected LineChartView line_hujunquexina, line_four;
    /**
     * Containers of the third and fourth charts, hidden in initObject when the subclass turns
     * those charts off.
     */
    private View ll_three, ll_four;

    /**
     * Rows of the last successful load, in the order ParseData returned them. This list is never
     * null, and it keeps its old contents when a request fails.
     */
    protected List<T> datas = new ArrayList<>();

    /**
     * Turns the raw response text into rows; a null result is treated as an empty list.
     */
    protected abstract List<T> ParseData(String resultData);

    /**
     * Queried in initObject for visibility and again on every refreshCharts, so an answer that
     * changed between calls would fill a hidden chart or leave a shown one stale.
     */
    protected abstract boolean isShowFourShape();

    protected abstract boolean isShowThreeShape();

    /**
     * Value sent as the "type" request parameter.
     */
    protected abstract String getParmType();

    /**
     * Called once per row with the row index as mPostion. The maps are LinkedHashMaps, so entries
     * keep row order: rows A, B, C land under keys 0, 1, 2.
     */
    protected abstract void packageFirstColumnData(LinkedHashMap<Integer, HistogramData> mDataHistogramTotal, int mPostion, T rb);

    protected abstract void packageTwoLineData(Map<Integer, PageViewData> mDataPageView, int mPostion, T rb);

    protected abstract void packageThreeColumnData(LinkedHashMap<Integer, HistogramData> mDataHistogramTotal, int mPostion, T rb);

    protected abstract void packageFourLineData(Map<Integer, PageViewData> mDataPageView, int mPostion, T rb);

    /**
     * An area sheet lists cities (labels are city names); the country sheet lists areas.
     */
    protected boolean isCitySheet() {
        // Only the value 1 counts as a city sheet; 2 or any other value does not.
        return 1 == cityOrcountry;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null. A missing int reads as 0 and missing strings read as
        // null.
        cityOrcountry = getArguments().getInt("cityOrcountry");
        areSfid = getArguments().getString("areSfid");
        name = getArguments().getString("name");
        return inflater.inflate(R.layout.fragment_vk_sheet, container, false);
    }

    @Override
    protected void initElements() {
        // fragmentView must already hold the inflated layout, so this runs after initContentView.
        View root = fragmentView;
        swip = (SwipeRefreshLayout) root.findViewById(R.id.swipe_layout);
        rg = (RadioGroup) root.findViewById(R.id.main_radio);
        mTvFirstTitle = (TextView) root.findViewById(R.id.tv_first_title);
        mTvSecondTitle = (TextView) root.findViewById(R.id.tv_second_title);
        mTvThreeTitle = (TextView) root.findViewById(R.id.tv_three_title);
        mTvFourTitle = (TextView) root.findViewById(R.id.tv_four_title);
        column_first = (ColumnChart) root.findViewById(R.id.column_first);
        column_three = (ColumnChart) root.findViewById(R.id.column_three);
        line_hujunquexina = (LineChartView) root.findViewById(R.id.line_hujunquexina);
        line_four = (LineChartView) root.findViewById(R.id.line_four);
        ll_three = root.findViewById(R.id.ll_three);
        ll_four = root.findViewById(R.id.ll_four);
    }

    @Override
    protected void initObject() {
        // For example, cityOrcountry 1 gives ColumnChart.CITY and 2 gives ColumnChart.COUNTRY;
        // both bar charts share the same mode.
        int mode = isCitySheet() ? ColumnChart.CITY : ColumnChart.COUNTRY;
        int green = Color.parseColor("#00ba8e");
        column_first.setAnInt(mode);
        // The same green goes into the last two paint slots of both bar charts.
        column_first.setPaints(Color.WHITE, Color.parseColor("#f5f5f5"), green, green);
        column_three.setAnInt(mode);
        column_three.setPaints(Color.WHITE, Color.parseColor("#f5f5f5"), green, green);
        ll_three.setVisibility(isShowThreeShape() ? View.VISIBLE : View.GONE);
        ll_four.setVisibility(isShowFourShape() ? View.VISIBLE : View.GONE);
        swip.setOnRefreshListener(this);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each of the four buttons sets selectRange before refreshCharts runs.
                switch (checkedId) {
                    case R.id.rb_last_tweek:
                        selectRange = LASTWEEK;
                        break;
                    case R.id.rb_last_mouth:
                        selectRange = LASTMONTH;
                        break;
                    case R.id.rb_last_quarter:
                        selectRange = LASTAUTOMN;
                        break;
                    case R.id.rb_last_year:
                        selectRange = LASTYEAR;
                        break;
                    // An id outside the four buttons returns early, leaving the period and the
                    // charts unchanged.
                    default:
                        return;
                }
                refreshCharts();
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog must exist before requestSheet calls show on it.
        fullScreenDialog = DialogManager.getFullScreenDialog(getActivity());
        requestSheet();
    }

    protected void requestSheet() {
        fullScreenDialog.show();
        // A country sheet sends only "type"; a city sheet also sends area_sfid.
        List<Parameter> parameterList = new ArrayList<>();
        parameterList.add(new Parameter("type", getParmType()));
        if (isCitySheet()) {
            parameterList.add(new Parameter("area_sfid", areSfid));
        }
        // cityOrcountry 2 selects the country URL and any other value selects the city URL.
        // Request code 0 is not checked by either callback.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getParameter(getActivity(), parameterList),
                2 == cityOrcountry ? URLConfig.getCountrySheet() : URLConfig.getCitySheet(), 0, null, this);
    }

    /**
     * Refills every shown chart from the loaded rows for the current period.
     */
    protected void refreshCharts() {
        // New maps are built on every call, so no entry from an earlier period or load survives;
        // with empty datas, every chart receives an empty map.
        LinkedHashMap<Integer, HistogramData> first = new LinkedHashMap<>();
        Map<Integer, PageViewData> two = new LinkedHashMap<>();
        LinkedHashMap<Integer, HistogramData> three = new LinkedHashMap<>();
        Map<Integer, PageViewData> four = new LinkedHashMap<>();
        for (int i = 0; i < datas.size(); i++) {
            T rb = datas.get(i);
            packageFirstColumnData(first, i, rb);
            packageTwoLineData(two, i, rb);
            if (isShowThreeShape()) {
                packageThreeColumnData(three, i, rb);
            }
            if (isShowFourShape()) {
                packageFourLineData(four, i, rb);
            }
        }
        // Bar charts also get requestLayout after new data, while line charts only get
        // setDataTotal.
        column_first.setDataTotal(first);
        column_first.requestLayout();
        line_hujunquexina.setDataTotal(two);
        if (isShowThreeShape()) {
            column_three.setDataTotal(three);
            column_three.requestLayout();
        }
        if (isShowFourShape()) {
            line_four.setDataTotal(four);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh also shows the full-screen dialog while reloading.
        requestSheet();
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // The dialog and spinner are stopped before parsing, so they are cleared even if ParseData
        // throws.
        fullScreenDialog.dismiss();
        // The spinner runs only after a pull gesture; the first load from initData shows only the
        // dialog.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        }
        List<T> parsed = ParseData(resultData);
        datas = parsed == null ? new ArrayList<T>() : parsed;
        refreshCharts();
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // On failure, datas and the charts keep the previous load, and no message is shown.
        fullScreenDialog.dismiss();
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        }
    }
}
