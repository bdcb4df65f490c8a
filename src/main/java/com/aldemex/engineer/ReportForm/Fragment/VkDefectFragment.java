/*
 * Shows the top-ten rankings of repaired positions and repaired parts, either nationwide or for
 * one area, for last week, month, quarter or year. A single POST request returns all four ranges
 * at once. handleData flattens each range into its own list of title rows and value rows. The
 * radio group picks which list MyAdapter shows, and progress bars are scaled against the largest
 * value in that list. Responses append to the lists, so initData and onRefresh clear all four
 * before each request.
 */
package com.aldemex.engineer.ReportForm.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.base.MyFragment;
import com.aldemex.engineer.model.VkCountrySheetQueXianBean;
import com.aldemex.engineer.model.WrapperBean;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.GsonTools;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 报修部位、部品top10排名
 * 1.全国和区域使用不同的接口，区域需要传 area_sfid
 * 2.页面头部可以选择时间区间（上周、上月、上季度、上年）
 * 3.接口数据有4个时间维度，需要进行数据的组装和处理
 */
public class VkDefectFragment extends MyFragment implements SwipeRefreshLayout.OnRefreshListener, OnHttpResponseListener {

    private RadioGroup rg;
    private ListView list_top;
    private MyAdapter myAdapter;
    /**
     * Holds one of LASTWEEK..LASTYEAR and selects both the list that forListSetData shows and the
     * radio-button branch that shows it; it starts at LASTWEEK to match the list bound in
     * initData.
     */
    protected int selectRange = 1;      //上周  上月 等等

    public static final int LASTWEEK = 1;
    public static final int LASTMONTH = 2;
    public static final int LASTAUTOMN = 3;
    public static final int LASTYEAR = 4;
    /**
     * Read from the arguments: 1 sends area_sfid and uses the area URL, 2 sends no area parameter
     * and uses the nationwide URL, and any other value uses the area URL without area_sfid.
     */
    private int cityOrcountry;
    private String areSfid;
    protected WaitingDailog fullScreenDialog;
    private SwipeRefreshLayout swip;
    private View no_data;
    //上周的数据
    private List<WrapperBean> week_datas = new ArrayList<>();
    /**
     * Each range list has the same layout, built by handleData: a position title row, the position
     * rows, a part title row, then the part rows.
     */
    private List<WrapperBean> mouth_datas = new ArrayList<>();
    private List<WrapperBean> atuomn_datas = new ArrayList<>();
    private List<WrapperBean> year_datas = new ArrayList<>();
    /**
     * A scratch list that getListMaxVlue refills on every call, so nothing from an earlier range
     * is left in it.
     */
    private List<Integer> vlues = new ArrayList<>();
    /**
     * The largest value in the list being shown, used by MyAdapter as every progress bar's
     * maximum; it stays 0 until a non-empty list has been measured.
     */
    private int maxDouble;
    private View rootView;
    private String name;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry these keys; name becomes the prefix of the area titles whenever
        // cityOrcountry is not 2.
        cityOrcountry = getArguments().getInt("cityOrcountry");
        areSfid = getArguments().getString("areSfid");
        name = getArguments().getString("name");
        rootView = View.inflate(getApplicationContext(), R.layout.layout_quexian, null);
        return rootView;
    }

    @Override
    protected void initElements() {
        rg = (RadioGroup) rootView.findViewById(R.id.main_radio);
        list_top = (ListView) rootView.findViewById(R.id.list_top);
        swip = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);

    }

    @Override
    protected void initObject() {
        initSwipeRefreshLayout();
    }

    @Override
    protected void initData() {
        // The lists are appended to by onHttpRequestSuccess and never cleared there, so they must
        // be emptied before the first request or rows would repeat.
        week_datas.clear();
        mouth_datas.clear();
        atuomn_datas.clear();
        year_datas.clear();
        myAdapter = new MyAdapter();
        // The adapter keeps a reference to the week_datas list object itself; because that list is
        // empty here, setWrapperBeens hides the swipe layout until a response arrives.
        myAdapter.setWrapperBeens(week_datas, maxDouble);
        list_top.setAdapter(myAdapter);

        fullScreenDialog = DialogManager.getFullScreenDialog(getActivity());

        // The dialog is created on the line above because requestDefectLitst shows it immediately.
        requestDefectLitst();
    }

    /**
     * Rebinds the adapter to the list for selectRange and recomputes its maximum; if that list is
     * empty the adapter keeps its previous list and visibility, since getListMaxVlue cannot
     * measure an empty list.
     */
    private void forListSetData() {
        switch (selectRange) {
            case LASTWEEK:
                if (week_datas != null && week_datas.size() != 0) {

                    getListMaxVlue(week_datas);
                    myAdapter.setWrapperBeens(week_datas, maxDouble);
                }
                break;
            case LASTMONTH:
                if (mouth_datas != null && mouth_datas.size() != 0) {

                    getListMaxVlue(mouth_datas);
                    myAdapter.setWrapperBeens(mouth_datas, maxDouble);
                }
                break;
            case LASTAUTOMN:
                if (atuomn_datas != null && atuomn_datas.size() != 0) {

                    getListMaxVlue(atuomn_datas);
                    myAdapter.setWrapperBeens(atuomn_datas, maxDouble);
                }
                break;
            case LASTYEAR:
                if (year_datas != null && year_datas.size() != 0) {

                    getListMaxVlue(year_datas);
                    myAdapter.setWrapperBeens(year_datas, maxDouble);
                }

                break;
            default:
                break;
        }
    }

    /**
     * The response arrives in onHttpRequestSuccess or onHttpRequestError, and both dismiss the
     * dialog and stop the refresh spinner.
     */
    protected void requestDefectLitst() {
        fullScreenDialog.show();

        // When offline, no request is sent, so the dialog and spinner are closed here instead of
        // in a callback.
        if (Util.isNetworkAvailable(MyApplication.getApp())) {
            List<Parameter> parameterList = new ArrayList<>();
            if (1 == cityOrcountry) {
                parameterList.add(new Parameter("area_sfid", areSfid));  //区域
            }
            // The request code 0 is what the callbacks receive; the URL choice mirrors the
            // area_sfid rule above, so only cityOrcountry 2 reaches the nationwide sheet.
            SEHttpManager.getInstance().executePostMothed(
                    null,
                    ServerRequestManager.getParameter(getActivity(), parameterList),
                    2 == cityOrcountry ? URLConfig.getDefectSheet() : URLConfig.getDefectAreSheet(), 0, null, this);
        } else {
            fullScreenDialog.dismiss();
            swip.setRefreshing(false);
            ToastUtils.showCenter(getActivity(), R.string.msg_network_is_not_available);
        }
    }

    /**
     * 初始化下拉刷新控件
     */
    protected void initSwipeRefreshLayout() {
        // Both colour slots take the theme green, so the spinner animation shows a single colour.
        swip.setColorSchemeColors(getActivity().getResources().getColor(R.color.main_theme_green), getActivity().getResources().getColor(R.color.main_theme_green));
        //设置一个背景色
        swip.setBackgroundColor(Color.YELLOW);
        swip.setSize(SwipeRefreshLayout.DEFAULT);
        //设置一个手势刷新的监听函数
        swip.setOnRefreshListener(this);
        //设置手势滑动的界限
        swip.setDistanceToTriggerSync(100);
        //下拉刷新动画的位置
        swip.setProgressViewEndTarget(false, 200);
    }

    @Override
    protected void initEvent() {

        // Each branch repeats forListSetData for the checked button: it stores the range first, so
        // a response arriving later still shows the range that is now selected.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_last_tweek:
                        selectRange = LASTWEEK;
                        if (week_datas != null && week_datas.size() != 0) {

                            getListMaxVlue(week_datas);
                            myAdapter.setWrapperBeens(week_datas, maxDouble);
                        }
                        break;
                    case R.id.rb_last_mouth:
                        selectRange = LASTMONTH;
                        if (mouth_datas != null && mouth_datas.size() != 0) {

                            getListMaxVlue(mouth_datas);
                            myAdapter.setWrapperBeens(mouth_datas, maxDouble);
                        }
                        break;
                    case R.id.rb_last_quarter:
                        selectRange = LASTAUTOMN;
                        if (atuomn_datas != null && atuomn_datas.size() != 0) {

                            getListMaxVlue(atuomn_datas);
                            myAdapter.setWrapperBeens(atuomn_datas, maxDouble);
                        }
                        break;
                    case R.id.rb_last_year:
                        selectRange = LASTYEAR;

                        if (year_datas != null && year_datas.size() != 0) {
                            getListMaxVlue(year_datas);
                            myAdapter.setWrapperBeens(year_datas, maxDouble);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private void refreshUI() {
        forListSetData();
    }


    @Override
    public void onRefresh() {
        // Clearing before the new request keeps the fresh response from being appended to the old
        // rows.
        week_datas.clear();
        mouth_datas.clear();
        atuomn_datas.clear();
        year_datas.clear();
        // The adapter still holds one of these now-empty lists, so the rows disappear at once
        // while the new request runs.
        myAdapter.notifyDataSetChanged();
        requestDefectLitst();
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // The dialog and spinner are closed before parsing, so they are also closed when parsing
        // fails.
        fullScreenDialog.dismiss();
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        }
        VkCountrySheetQueXianBean vkCountrySheetQueXianBean = null;
        // On a JSON syntax error the method returns before any list is filled, so the current rows
        // stay on screen.
        try {
            vkCountrySheetQueXianBean = GsonTools.changeGsonToBean(resultData, VkCountrySheetQueXianBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }

        // Each range is read from the countrylist section whichever URL was used, and each fills
        // its own list; for example, 10 positions and 10 parts make 22 rows.
        List<VkCountrySheetQueXianBean.InfoBean.PostionBean> week_position = vkCountrySheetQueXianBean.getInfo().getCountrylist().getWeek_position();
        List<VkCountrySheetQueXianBean.InfoBean.ProductionBean> week_production = vkCountrySheetQueXianBean.getInfo().getCountrylist().getWeek_production();
        handleData(week_position, week_production, week_datas);


        List<VkCountrySheetQueXianBean.InfoBean.PostionBean> month_position = vkCountrySheetQueXianBean.getInfo().getCountrylist().getMonth_position();
        List<VkCountrySheetQueXianBean.InfoBean.ProductionBean> month_production = vkCountrySheetQueXianBean.getInfo().getCountrylist().getMonth_production();
        handleData(month_position, month_production, mouth_datas);

        List<VkCountrySheetQueXianBean.InfoBean.PostionBean> automn_position = vkCountrySheetQueXianBean.getInfo().getCountrylist().getAutomn_position();
        List<VkCountrySheetQueXianBean.InfoBean.ProductionBean> automn_production = vkCountrySheetQueXianBean.getInfo().getCountrylist().getAutomn_production();
        handleData(automn_position, automn_production, atuomn_datas);

        List<VkCountrySheetQueXianBean.InfoBean.PostionBean> year_position = vkCountrySheetQueXianBean.getInfo().getCountrylist().getYear_position();
        List<VkCountrySheetQueXianBean.InfoBean.ProductionBean> year_production = vkCountrySheetQueXianBean.getInfo().getCountrylist().getYear_production();
        handleData(year_position, year_production, year_datas);

        // Only the list for the selected range is bound; the other three wait for a radio-button
        // change.
        refreshUI();


    }


    /**
     * 对从接口拿过来的数据做一下处理
     *
     * @param position
     * @param production
     */
    private void handleData(List<VkCountrySheetQueXianBean.InfoBean.PostionBean> position, List<VkCountrySheetQueXianBean.InfoBean.ProductionBean> production, List container) {

        // A range is added only when both its position and part lists are non-null, so the two
        // halves always appear together.
        if (position != null && position.size() >= 0) {
            if (production != null && production.size() >= 0) {

                // Title rows are type 0 with value 0; because that is never above a count, the
                // titles do not raise the progress-bar maximum.
                WrapperBean title = new WrapperBean();
                title.setType(0);
                title.setName(2 == cityOrcountry ? "全国报修部位top10排名（件)" : name + "报修部位top10排名(件)");
                title.setValues(0);

                WrapperBean title1 = new WrapperBean();
                title1.setType(0);
                title1.setName(2 == cityOrcountry ? "全国报修部品top10排名（件)" : name + "报修部品top10排名(件)");
                title1.setValues(0);

                // Order matters here: MyAdapter shows rows exactly in list order, so the position
                // title must come before the position rows and the part title before the part
                // rows.
                container.add(title);
                for (VkCountrySheetQueXianBean.InfoBean.PostionBean bean : position) {
                    WrapperBean wb = new WrapperBean();
                    wb.setName(bean.getPosition_name());
                    wb.setValues(bean.getPosition_number());
                    wb.setType(1);
                    container.add(wb);//添加报修部位
                }

                container.add(title1);

                for (VkCountrySheetQueXianBean.InfoBean.ProductionBean bean : production) {
                    WrapperBean wb = new WrapperBean();
                    wb.setName(bean.getProduction_name());
                    wb.setValues(bean.getProduction_number());
                    wb.setType(1);
                    container.add(wb);//添加报修部品

                }
            }
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // The lists are left untouched and no message is shown, so the previous rows remain.
        fullScreenDialog.dismiss();
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        }
    }

    /**
     * Renders two row types from a flat list: type 0 rows show only a title, and every other type
     * shows a count, a name and a progress bar scaled to maxvalues.
     */
    public class MyAdapter extends BaseAdapter {

        public static final int TYPE_1 = 0;
        public static final int TYPE_2 = 1;

        private List<WrapperBean> wrapperBeens;
        private int maxvalues;

        public List<WrapperBean> getWrapperBeens() {
            return wrapperBeens;
        }

        /**
         * Besides rebinding, this shows the fragment's swipe layout for a non-empty list and hides
         * it for an empty or null one.
         */
        public void setWrapperBeens(List<WrapperBean> wrapperBeens, int maxvalues) {
            this.wrapperBeens = wrapperBeens;
            if (wrapperBeens != null && wrapperBeens.size() != 0) {
                swip.setVisibility(View.VISIBLE);
            } else {
                swip.setVisibility(View.GONE);
            }
            this.maxvalues = maxvalues;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return wrapperBeens.size();
        }

        @Override
        public Object getItem(int position) {
            return wrapperBeens.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types let the list recycle title rows and value rows separately, so a recycled
         * view always has the holder fields its type needs.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Any type other than 0 is drawn as a value row.
            int type = ((WrapperBean) getItem(position)).getType();
            return type == 0 ? TYPE_1 : TYPE_2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            viewHolder holder;
            // New views get a holder with only the fields of their layout; textView1 is the title
            // for type 0 rows but the count for value rows.
            if (convertView == null) {

                holder = new viewHolder();
                switch (type) {
                    case TYPE_1:
                        convertView = View.inflate(getApplicationContext(), R.layout.item_1, null);
                        holder.textView1 = (TextView) convertView.findViewById(R.id.id_type);//标题
                        break;
                    case TYPE_2:
                        convertView = View.inflate(getApplicationContext(), R.layout.item_2, null);
                        holder.textView1 = (TextView) convertView.findViewById(R.id.tv_biaoxiushu);// 报修数目
                        holder.textView2 = (TextView) convertView.findViewById(R.id.tv_buwename);//部位名称
                        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pg_quexian);//进度条
                        holder.textView3 = convertView.findViewById(R.id.gray_indicator);
                        break;
                }
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            switch (type) {
                case TYPE_1:
                    holder.textView1.setText(wrapperBeens.get(position).getName());
                    break;
                case TYPE_2:
                    if (wrapperBeens != null) {
                        // The grey separator is hidden only on the last row of the whole list, so
                        // the last part row has no divider below it.
                        if (position == wrapperBeens.size() - 1) {
                            holder.textView3.setVisibility(View.GONE);
                        } else {
                            holder.textView3.setVisibility(View.VISIBLE);
                        }
                    }
                    // The max is set before the progress: with maxvalues 30, a row valued 12 fills
                    // 12/30 of its bar.
                    holder.progressBar.setMax(maxvalues);
                    holder.textView1.setText("" + wrapperBeens.get(position).getValues());
                    holder.textView2.setText(wrapperBeens.get(position).getName());
                    holder.progressBar.setProgress(wrapperBeens.get(position).getValues());

                    break;
            }
            return convertView;
        }


    }

    /**
     * 从list中找到最大的值
     *
     * @param list
     */
    private void getListMaxVlue(List<WrapperBean> list) {

        // Copies the row values, titles included; for values 0, 12, 30 and 7 the result is 30.
        vlues.clear();
        for (WrapperBean wb : list) {
            vlues.add(wb.getValues());
        }
        maxDouble = getMaxDouble(vlues);

    }

    /**
     * Collections.max throws on an empty list, so callers must pass a non-empty list of Integer
     * values; the cast assumes Integer.
     */
    public int getMaxDouble(List list) {

        int max = (Integer) Collections.max(list);
        return max;
    }

    /**
     * Caches the views of one row for reuse by getView; textView3 holds the separator view that
     * getView hides on the last row.
     */
    static class viewHolder {
        ProgressBar progressBar;
        TextView textView1;
        TextView textView2;
        View textView3;
    }
}
