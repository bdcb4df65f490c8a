/*
 * Screening form for one of six report kinds (delivery, maintenance, complaint, performance,
 * supplier and defect category), chosen by the integer type in the launch intent. initData either
 * restores the filter state that onDestroy saved under type-suffixed preference keys, or builds a
 * fixed list of range conditions for the type. setProjects then turns a JSON list cached under the
 * intent's path key into candidate tags on a worker thread. The user picks tags through
 * VKFindSomeThingsActivity, enters ranges in is_chooose and picks a date span. Submitting posts
 * all of this to a type-specific URL, and the parsed response goes out on EventBus before the
 * screen closes.
 */
package com.aldemex.engineer.reportcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.ApplyInfo;
import com.aldemex.engineer.model.BuilderInfo;
import com.aldemex.engineer.model.CategoryInfo;
import com.aldemex.engineer.model.ComplaintInfo;
import com.aldemex.engineer.model.EngineerChooseInfo;
import com.aldemex.engineer.model.HouseNameInfo;
import com.aldemex.engineer.model.MaintenanceInfo;
import com.aldemex.engineer.mvp.net.result.DeliverylistBean;
import com.aldemex.engineer.mvp.net.result.InfoBeanX;
import com.aldemex.engineer.mvp.net.result.ProblemlistBean;
import com.aldemex.engineer.mvp.net.result.RepairlistBeanX;
import com.aldemex.engineer.mvp.net.result.TasklistBean;
import com.aldemex.engineer.mvp.net.result.TasklistBeanX;
import com.aldemex.engineer.mvp.net.result.TasklistBeanXX;
import com.aldemex.engineer.mvp.net.result.VKCitydataFixResult;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.KeyboardChangeListener;
import com.aldemex.engineer.util.SPUtils;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.TimeSelectUtil;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.ChangeTextRadioButton;
import com.aldemex.engineer.view.IndexShowAndHideView;
import com.aldemex.engineer.view.ObservableScrollView;
import com.aldemex.engineer.view.TagCloudView;
import com.aldemex.engineer.view.TagItem;
import com.aldemex.engineer.view.stepview.ItemTaskView;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * Implements OnHttpResponseListener so SEHttpManager reports the screening request back here. The
 * request code it returns is the report type given in requestSCreen, which is why both callbacks
 * switch on the same constants as initData and getURL.
 */
public class VKScreenActivity extends MyActivity implements OnHttpResponseListener {

    /**
     * Report types. Each value has three roles: it is the TYPE intent extra, the HTTP request code
     * given to SEHttpManager, and the suffix of the preference keys read in initData and written
     * in onDestroy, so two types never share saved state.
     */
    public static final int DELIVER = 1;
    public static final int MAINTENANCE = 2;
    public static final int COMPLAINT = 3;
    public static final int PERFORMANCE = 4;
    public static final int SUPPLIER = 5;
    public static final int CATEGORY = 6;
    /**
     * Intent extra keys, read once in initElements. SFID is later sent as company_id, PATH names
     * the shared-preference entry holding the cached list, and ISCheck turns on restoring saved
     * state.
     */
    public static final String SFID = "sfid";
    public static final String TYPE = "type";
    public static final String ISCheck = "check";
    /**
     * Request code for VKFindSomeThingsActivity; onActivityResult reacts only to this code.
     */
    public static final int FINDSOMETHINGS = 11111;
    public static final String PATH = "path";
    private IndexShowAndHideView is_chooose;
    private TagCloudView tc_chooses;
    private ObservableScrollView sv_content;
    private LinearLayout ll_choose_time;
    private TextView tv_time_content_time;
    private TextView tv_reset,tv_sumbmit;
    private List<DeliverylistBean> deliverylist;
    /**
     * Written by the keyboard listener in initEvent whenever the soft keyboard opens or closes.
     */
    private boolean showKeyboard = false;
    private boolean oldKeyboard = false;
    /**
     * Defaults to DELIVER, the same fallback that getIntExtra uses in initElements.
     */
    private int currentType = 1;
    private String startDateTime = "";
    private String endDateTime = "";
    /**
     * Name of the request parameter that carries the selected tag ids. It is project for most
     * types, engineer for PERFORMANCE and builder for SUPPLIER.
     */
    private String currentSfidType = "project";
    /**
     * Sent unchanged as company_id in every screening request.
     */
    private String currentSfid = "";
    /**
     * Key of the MyApplication shared-preference entry whose JSON list setProjects turns into
     * tags.
     */
    private String currentPath = "";
    /**
     * When true, initData first tries to restore what onDestroy saved for this type before
     * building defaults.
     */
    private boolean currenCheck = false;
    private ItemTaskView it_open_find_things;
    /**
     * All candidate tags with their selection flags. setProjects fills it, and the list returned
     * from VKFindSomeThingsActivity replaces it.
     */
    private List<TagItem> projectItems;
    /**
     * Range conditions shown in is_chooose. requestSCreen reads their check flag and min/max
     * values, and onDestroy stores them as JSON.
     */
    private ArrayList<HouseNameInfo> screeningConditions;
    private Class currentClass = BaseModel.class;
    /**
     * Only the selected tags, shown as chips in tc_chooses. Its order must match the chip order
     * because the tag click listener indexes into it by position.
     */
    private List<TagItem> chooseItems;
    private JSONArray projects;

    /**
     * Starts the screen with the four extras that initElements reads. It uses startActivity rather
     * than startActivityForResult, so results reach the caller only through the EventBus post in
     * onHttpRequestSuccess.
     */
    public static void startVKScreenActivity(Activity context, int type, String sfid, String path, boolean check) {
        Intent intent = new Intent(context, VKScreenActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(SFID, sfid);
        intent.putExtra(ISCheck, check);
        intent.putExtra(PATH, path);
        context.startActivity(intent);
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screen);
    }

    @Override
    protected void initElements() {
        // Launch extras are read before any view lookup. A missing type falls back to DELIVER and
        // a missing check flag to false, so in that case the default-conditions path runs.
        currentType = getIntent().getIntExtra(TYPE, 1);
        currentSfid = getIntent().getStringExtra(SFID);
        currentPath = getIntent().getStringExtra(PATH);
        currenCheck = getIntent().getBooleanExtra(ISCheck, false);
        is_chooose = (IndexShowAndHideView) findViewById(R.id.is_choose);
        tc_chooses = (TagCloudView) findViewById(R.id.tc_chooses);
        sv_content = (ObservableScrollView) findViewById(R.id.sv_content);
        ll_choose_time = (LinearLayout) findViewById(R.id.ll_choose_time);
        it_open_find_things = (ItemTaskView) findViewById(R.id.it_open_find_things);
        // The shared tv_content view holds the chosen date span; onDestroy checks its text to
        // decide whether dates are saved.
        tv_time_content_time = (TextView) findViewById(R.id.tv_content);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_sumbmit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initObject() {
        // Created here so that both branches of initData find it non-null and empty: the restore
        // path adds the saved entries to it and the switch adds the default ones.
        screeningConditions = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // Restore path. It only completes when both saved JSON strings are non-empty; otherwise
        // control falls through to the switch and the defaults are built, but any saved dates read
        // here stay in startDateTime and endDateTime and remain on screen.
        if (currenCheck) {
            projectItems = new ArrayList<TagItem>();
            // Keys are a fixed prefix plus the type number. For example, type 3 reads screenings3,
            // chooseitems3, oldstarttime3 and oldendtime3, the same keys onDestroy writes.
            String screenings = (String) SPUtils.get(getApplicationContext(), "screenings" + currentType, "");
            String chooseitems = (String) SPUtils.get(getApplication(), "chooseitems" + currentType, "");
            startDateTime = (String) SPUtils.get(getApplication(), "oldstarttime" + currentType, "");
            endDateTime = (String) SPUtils.get(getApplication(), "oldendtime" + currentType, "");
            // The span is shown only when a start exists, in the same start/end form that the time
            // picker callback produces.
            if (!TextUtils.isEmpty(startDateTime)) {
                tv_time_content_time.setText(startDateTime + "/" + endDateTime);
            }
            if (!TextUtils.isEmpty(chooseitems) && !TextUtils.isEmpty(screenings)) {
                // The saved conditions come back with whatever onDestroy serialized, so is_chooose
                // is filled with the previous entries instead of a fresh default list.
                List<HouseNameInfo> screeningold = new Gson().fromJson(screenings, new TypeToken<List<HouseNameInfo>>() {
                }.getType());
                screeningConditions.addAll(screeningold);
                is_chooose.setUpdateData(screeningConditions);
                chooseItems = new ArrayList<TagItem>();
                // onDestroy saves chooseItems, which holds the chips. The isSelect filter keeps
                // only those that were still selected, dropping chips the user had toggled off.
                ArrayList<TagItem> chooseItemtemp = new Gson().fromJson(chooseitems, new TypeToken<List<TagItem>>() {
                }.getType());
                // The chip view is made visible only for a non-empty saved list. setTags still
                // runs afterwards, with an empty list when nothing matched.
                if (chooseItemtemp != null && chooseItemtemp.size() > 0) {
                    tc_chooses.setVisibility(View.VISIBLE);
                    for (TagItem tagItem:chooseItemtemp){
                        if(tagItem.isSelect){
                            chooseItems.add(tagItem);
                        }
                    }
                }
                tc_chooses.setTags(chooseItems);
                // Only PERFORMANCE and SUPPLIER differ from the project default, so the parameter
                // name and the finder row label are set here just as the switch below would set
                // them.
                if (PERFORMANCE == currentType) {
                    currentSfidType = "engineer";
                    it_open_find_things.getItemName().setText("工程师");
                } else if (SUPPLIER == currentType) {
                    currentSfidType = "builder";
                    it_open_find_things.getItemName().setText("供应商");
                }
                // Returning skips the switch, so the default conditions are not appended after the
                // restored ones, which would otherwise list every entry twice.
                setProjects();
                return;
            }
        }
        // Default path: builds the fixed condition list for the type. Each HouseNameInfo pairs a
        // display name, a label with its unit stored in sfid, an input type string and the two
        // parameter names that requestSCreen fills with the lower and upper bound.
        switch (currentType) {
            case DELIVER:
                currentSfidType = "project";
                // currentClass is changed only here and in the MAINTENANCE case.
                currentClass = InfoBeanX.class;
                HouseNameInfo planeDeliverInfo = new HouseNameInfo();
                planeDeliverInfo.setCheck(false);
                planeDeliverInfo.setHousename("计划交付");
                planeDeliverInfo.setSfid("计划交付(户)");
                planeDeliverInfo.setType("normal");
                // These two names become the keys of the range. For example, a checked entry with
                // min 10 and max 50 sends start_plan_room=10 and end_plan_room=50.
                planeDeliverInfo.setRequestParmartsMin("start_plan_room");
                planeDeliverInfo.setRequestParmartsMax("end_plan_room");
                screeningConditions.add(planeDeliverInfo);
                HouseNameInfo finishedDeliverInfo = new HouseNameInfo();
                finishedDeliverInfo.setCheck(false);
                finishedDeliverInfo.setHousename("已交付");
                finishedDeliverInfo.setSfid("已交付(户)");
                finishedDeliverInfo.setType("normal");
                finishedDeliverInfo.setRequestParmartsMin("start_delivery_room");
                finishedDeliverInfo.setRequestParmartsMax("end_delivery_room");
                screeningConditions.add(finishedDeliverInfo);
                HouseNameInfo deliverpercentInfo = new HouseNameInfo();
                deliverpercentInfo.setCheck(false);
                deliverpercentInfo.setHousename("交付率");
                deliverpercentInfo.setSfid("交付率(%)");
                deliverpercentInfo.setRequestParmartsMin("start_delivery_rate");
                deliverpercentInfo.setRequestParmartsMax("end_delivery_rate");
                // Entries use one of three type strings: normal, Percentage or decimalnumber. The
                // CATEGORY entries further down set none.
                deliverpercentInfo.setType("Percentage");
                screeningConditions.add(deliverpercentInfo);
                HouseNameInfo avaDefectInfo = new HouseNameInfo();
                avaDefectInfo.setCheck(false);
                avaDefectInfo.setHousename("户均缺陷");
                avaDefectInfo.setSfid("户均缺陷(条)");
                avaDefectInfo.setRequestParmartsMin("start_user_flaw");
                avaDefectInfo.setRequestParmartsMax("end_user_flaw");
                avaDefectInfo.setType("normal");
                screeningConditions.add(avaDefectInfo);
                HouseNameInfo waitchanageInfo = new HouseNameInfo();
                waitchanageInfo.setCheck(false);
                waitchanageInfo.setHousename("待整改");
                waitchanageInfo.setSfid("待整改（件）");
                waitchanageInfo.setRequestParmartsMin("start_delay_problem");
                waitchanageInfo.setRequestParmartsMax("end_delay_problem");
                waitchanageInfo.setType("normal");
                screeningConditions.add(waitchanageInfo);
                HouseNameInfo finishedChangesInfo = new HouseNameInfo();
                finishedChangesInfo.setCheck(false);
                finishedChangesInfo.setHousename("已整改");
                finishedChangesInfo.setSfid("已整改(件)");
                finishedChangesInfo.setRequestParmartsMin("start_finish_problem");
                finishedChangesInfo.setRequestParmartsMax("end_finish_problem");
                finishedChangesInfo.setType("normal");
                screeningConditions.add(finishedChangesInfo);
                HouseNameInfo alreadyConInfo = new HouseNameInfo();
                alreadyConInfo.setCheck(false);
                alreadyConInfo.setHousename("已确认");
                alreadyConInfo.setSfid("已确认(件)");
                alreadyConInfo.setRequestParmartsMin("start_verify_problem");
                alreadyConInfo.setRequestParmartsMax("end_verify_problem");
                alreadyConInfo.setType("normal");
                screeningConditions.add(alreadyConInfo);
                HouseNameInfo timeOutInfo = new HouseNameInfo();
                timeOutInfo.setCheck(false);
                timeOutInfo.setHousename("已超时");
                timeOutInfo.setSfid("已超时(件)");
                timeOutInfo.setRequestParmartsMin("start_timeout_problem");
                timeOutInfo.setRequestParmartsMax("end_timeout_problem");
                timeOutInfo.setType("normal");
                screeningConditions.add(timeOutInfo);
                // Each case hands its finished list to is_chooose only after every entry has been
                // added.
                is_chooose.setUpdateData(screeningConditions);
                break;
            case MAINTENANCE:
                currentSfidType = "project";
                currentClass = VKCitydataFixResult.class;
                HouseNameInfo unfinishedInfo = new HouseNameInfo();
                unfinishedInfo.setCheck(false);
                unfinishedInfo.setRequestParmartsMin("start_delay_repair");
                unfinishedInfo.setRequestParmartsMax("end_delay_repair");
                unfinishedInfo.setHousename("未完成");
                unfinishedInfo.setSfid("未完成(件)");
                unfinishedInfo.setType("normal");
                screeningConditions.add(unfinishedInfo);
                HouseNameInfo finishedRepairInfo = new HouseNameInfo();
                finishedRepairInfo.setCheck(false);
                finishedRepairInfo.setRequestParmartsMin("start_finish_repair");
                finishedRepairInfo.setRequestParmartsMax("end_finish_repair");
                finishedRepairInfo.setHousename("已完成");
                finishedRepairInfo.setSfid("已完成(件)");
                finishedRepairInfo.setType("normal");
                screeningConditions.add(finishedRepairInfo);
                HouseNameInfo unCloseNomalInfo = new HouseNameInfo();
                unCloseNomalInfo.setCheck(false);
                unCloseNomalInfo.setRequestParmartsMin("start_abnormal_close");
                unCloseNomalInfo.setRequestParmartsMax("end_abnormal_close");
                unCloseNomalInfo.setHousename("非正常关闭");
                unCloseNomalInfo.setSfid("非正常关闭(件)");
                unCloseNomalInfo.setType("Percentage");
                screeningConditions.add(unCloseNomalInfo);
                HouseNameInfo undoInfo = new HouseNameInfo();
                undoInfo.setCheck(false);
                undoInfo.setHousename("暂不处理");
                undoInfo.setRequestParmartsMin("start_not_deal");
                undoInfo.setRequestParmartsMax("end_not_deal");
                undoInfo.setSfid("暂不处理(件)");
                undoInfo.setType("normal");
                screeningConditions.add(undoInfo);
                HouseNameInfo alreadyEvaluedInfo = new HouseNameInfo();
                alreadyEvaluedInfo.setCheck(false);
                alreadyEvaluedInfo.setHousename("已评价");
                alreadyEvaluedInfo.setSfid("已评价(件)");
                alreadyEvaluedInfo.setRequestParmartsMin("start_envaluate_repair");
                alreadyEvaluedInfo.setRequestParmartsMax("end_envaluate_repair");
                alreadyEvaluedInfo.setType("normal");
                screeningConditions.add(alreadyEvaluedInfo);
                HouseNameInfo hadTimeOutInfo = new HouseNameInfo();
                hadTimeOutInfo.setCheck(false);
                hadTimeOutInfo.setHousename("已超时");
                hadTimeOutInfo.setSfid("已超时(件)");
                hadTimeOutInfo.setRequestParmartsMin("start_timeout_repair");
                hadTimeOutInfo.setRequestParmartsMax("end_timeout_repair");
                hadTimeOutInfo.setType("normal");
                screeningConditions.add(hadTimeOutInfo);
                HouseNameInfo avgTimeInfo = new HouseNameInfo();
                avgTimeInfo.setCheck(false);
                avgTimeInfo.setRequestParmartsMin("start_deal_time");
                avgTimeInfo.setRequestParmartsMax("end_deal_time");
                avgTimeInfo.setHousename("平均处理时长");
                avgTimeInfo.setSfid("平均处理时长(时)");
                // decimalnumber is used for the average-duration entries of MAINTENANCE, COMPLAINT
                // and PERFORMANCE and for the timeout entries of the latter two. SUPPLIER's
                // average duration uses normal.
                avgTimeInfo.setType("decimalnumber");
                screeningConditions.add(avgTimeInfo);
                HouseNameInfo reductionInfo = new HouseNameInfo();
                reductionInfo.setCheck(false);
                reductionInfo.setHousename("封闭率");
                reductionInfo.setSfid("封闭率(%)");
                reductionInfo.setRequestParmartsMin("start_repair_rate");
                reductionInfo.setRequestParmartsMax("end_repair_rate");
                reductionInfo.setType("Percentage");
                screeningConditions.add(reductionInfo);
                HouseNameInfo manyiInfo = new HouseNameInfo();
                manyiInfo.setCheck(false);
                manyiInfo.setHousename("满意度");
                manyiInfo.setSfid("满意度");
                manyiInfo.setRequestParmartsMin("start_entirety_impression");
                manyiInfo.setRequestParmartsMax("end_entirety_impression");
                manyiInfo.setType("normal");
                screeningConditions.add(manyiInfo);
                is_chooose.setUpdateData(screeningConditions);

                break;
            case COMPLAINT:
                // COMPLAINT, PERFORMANCE and SUPPLIER mostly share the star_ prefixed parameter
                // names. The same names therefore reach different endpoints, chosen by getURL.
                currentSfidType = "project";
                HouseNameInfo ComplaintUnfinishedInfo = new HouseNameInfo();
                ComplaintUnfinishedInfo.setCheck(false);
                ComplaintUnfinishedInfo.setHousename("未完成");
                ComplaintUnfinishedInfo.setSfid("未完成(件)");
                ComplaintUnfinishedInfo.setRequestParmartsMin("star_unfinished");
                ComplaintUnfinishedInfo.setRequestParmartsMax("end_unfinished");
                ComplaintUnfinishedInfo.setType("normal");
                screeningConditions.add(ComplaintUnfinishedInfo);
                HouseNameInfo ComplaintfinishedInfo = new HouseNameInfo();
                ComplaintfinishedInfo.setCheck(false);
                ComplaintfinishedInfo.setHousename("已完成");
                ComplaintfinishedInfo.setSfid("已完成(件)");
                ComplaintfinishedInfo.setRequestParmartsMin("star_finished");
                ComplaintfinishedInfo.setRequestParmartsMax("end_finished");
                ComplaintfinishedInfo.setType("normal");
                screeningConditions.add(ComplaintfinishedInfo);
                HouseNameInfo ComplaintunCloseNomalInfo = new HouseNameInfo();
                ComplaintunCloseNomalInfo.setCheck(false);
                ComplaintunCloseNomalInfo.setHousename("非正常关闭");
                ComplaintunCloseNomalInfo.setSfid("非正常关闭(件)");
                ComplaintunCloseNomalInfo.setRequestParmartsMin("star_noclose");
                ComplaintunCloseNomalInfo.setRequestParmartsMax("end_noclose");
                ComplaintunCloseNomalInfo.setType("normal");
                screeningConditions.add(ComplaintunCloseNomalInfo);
                HouseNameInfo ComplaintverageTime = new HouseNameInfo();
                ComplaintverageTime.setCheck(false);
                ComplaintverageTime.setHousename("平均处理时长");
                ComplaintverageTime.setSfid("平均处理时长(时)");
                ComplaintverageTime.setRequestParmartsMin("star_averagetime");
                ComplaintverageTime.setRequestParmartsMax("end_averagetime");
                ComplaintverageTime.setType("decimalnumber");
                screeningConditions.add(ComplaintverageTime);
                HouseNameInfo ComplainttimeOut = new HouseNameInfo();
                ComplainttimeOut.setCheck(false);
                ComplainttimeOut.setHousename("已超时");
                ComplainttimeOut.setSfid("已超时(时)");
                ComplainttimeOut.setRequestParmartsMin("star_overtime");
                ComplainttimeOut.setRequestParmartsMax("end_overtime");
                ComplainttimeOut.setType("decimalnumber");
                screeningConditions.add(ComplainttimeOut);
                HouseNameInfo ComplaintclosureRate = new HouseNameInfo();
                ComplaintclosureRate.setCheck(false);
                ComplaintclosureRate.setHousename("封闭率");
                ComplaintclosureRate.setSfid("封闭率(件)");
                ComplaintclosureRate.setRequestParmartsMin("star_closeper");
                ComplaintclosureRate.setRequestParmartsMax("end_closeper");
                ComplaintclosureRate.setType("Percentage");
                screeningConditions.add(ComplaintclosureRate);
                is_chooose.setUpdateData(screeningConditions);
                break;
            case PERFORMANCE:
                // For this type the finder row label changes and the tag ids go out under the
                // engineer key.
                currentSfidType = "engineer";
                it_open_find_things.getItemName().setText("工程师");
                HouseNameInfo perFormenceUnfinishedInfo = new HouseNameInfo();
                perFormenceUnfinishedInfo.setCheck(false);
                perFormenceUnfinishedInfo.setHousename("未完成");
                perFormenceUnfinishedInfo.setSfid("未完成(件)");
                perFormenceUnfinishedInfo.setRequestParmartsMin("star_unfinished");
                perFormenceUnfinishedInfo.setRequestParmartsMax("end_unfinished");
                perFormenceUnfinishedInfo.setType("normal");
                screeningConditions.add(perFormenceUnfinishedInfo);
                HouseNameInfo perFormenceFinishedInfo = new HouseNameInfo();
                perFormenceFinishedInfo.setCheck(false);
                perFormenceFinishedInfo.setHousename("已完成");
                perFormenceFinishedInfo.setSfid("已完成(件)");
                perFormenceFinishedInfo.setRequestParmartsMin("star_finished");
                perFormenceFinishedInfo.setRequestParmartsMax("end_finished");
                perFormenceFinishedInfo.setType("normal");
                screeningConditions.add(perFormenceFinishedInfo);
                HouseNameInfo perFormenceunCloseNomalInfo = new HouseNameInfo();
                perFormenceunCloseNomalInfo.setCheck(false);
                perFormenceunCloseNomalInfo.setHousename("非正常关闭");
                perFormenceunCloseNomalInfo.setSfid("非正常关闭(件)");
                // This entry uses the start_ prefixed names that MAINTENANCE also uses, unlike the
                // star_ names around it.
                perFormenceunCloseNomalInfo.setRequestParmartsMin("start_abnormal_close");
                perFormenceunCloseNomalInfo.setRequestParmartsMax("end_abnormal_close");
                perFormenceunCloseNomalInfo.setType("Percentage");
                screeningConditions.add(perFormenceunCloseNomalInfo);
                HouseNameInfo perFormenceUndoInfo = new HouseNameInfo();
                perFormenceUndoInfo.setCheck(false);
                perFormenceUndoInfo.setHousename("暂不处理");
                perFormenceUndoInfo.setSfid("暂不处理(件)");
                perFormenceUndoInfo.setRequestParmartsMin("star_not_deal");
                perFormenceUndoInfo.setRequestParmartsMax("end_not_deal");
                perFormenceUndoInfo.setType("normal");
                screeningConditions.add(perFormenceUndoInfo);
                HouseNameInfo perFormenceTimeOutInfo = new HouseNameInfo();
                perFormenceTimeOutInfo.setCheck(false);
                perFormenceTimeOutInfo.setHousename("已超时");
                perFormenceTimeOutInfo.setSfid("已超时(时)");
                perFormenceTimeOutInfo.setRequestParmartsMin("star_overtime");
                perFormenceTimeOutInfo.setRequestParmartsMax("end_overtime");
                perFormenceTimeOutInfo.setType("decimalnumber");
                screeningConditions.add(perFormenceTimeOutInfo);
                HouseNameInfo perFormenceavgTimeInfo = new HouseNameInfo();
                perFormenceavgTimeInfo.setCheck(false);
                perFormenceavgTimeInfo.setHousename("平均处理时长");
                perFormenceavgTimeInfo.setSfid("平均处理时长(时)");
                perFormenceavgTimeInfo.setRequestParmartsMin("star_averagetime");
                perFormenceavgTimeInfo.setRequestParmartsMax("end_averagetime");
                perFormenceavgTimeInfo.setType("decimalnumber");
                screeningConditions.add(perFormenceavgTimeInfo);
                HouseNameInfo perFormencereductionInfo = new HouseNameInfo();
                perFormencereductionInfo.setCheck(false);
                perFormencereductionInfo.setHousename("封闭率");
                perFormencereductionInfo.setSfid("封闭率(%)");
                perFormencereductionInfo.setRequestParmartsMin("star_closeper");
                perFormencereductionInfo.setRequestParmartsMax("end_closeper");
                perFormencereductionInfo.setType("Percentage");
                screeningConditions.add(perFormencereductionInfo);
                HouseNameInfo perFormencemanyiInfo = new HouseNameInfo();
                perFormencemanyiInfo.setCheck(false);
                perFormencemanyiInfo.setHousename("满意度");
                perFormencemanyiInfo.setSfid("满意度");
                perFormencemanyiInfo.setRequestParmartsMin("star_impression");
                perFormencemanyiInfo.setRequestParmartsMax("end_impression");
                perFormencemanyiInfo.setType("normal");
                screeningConditions.add(perFormencemanyiInfo);
                is_chooose.setUpdateData(screeningConditions);
                break;
            case SUPPLIER:
                // Supplier tags go out under the builder key, and the finder row is relabelled to
                // match.
                currentSfidType = "builder";
                it_open_find_things.getItemName().setText("供应商");
                HouseNameInfo supplierUnfinishedInfo = new HouseNameInfo();
                supplierUnfinishedInfo.setCheck(false);
                supplierUnfinishedInfo.setHousename("未完成");
                supplierUnfinishedInfo.setSfid("未完成(件)");
                supplierUnfinishedInfo.setRequestParmartsMin("star_unfinished");
                supplierUnfinishedInfo.setRequestParmartsMax("end_unfinished");
                supplierUnfinishedInfo.setType("normal");
                screeningConditions.add(supplierUnfinishedInfo);
                HouseNameInfo supplierFinishedInfo = new HouseNameInfo();
                supplierFinishedInfo.setCheck(false);
                supplierFinishedInfo.setHousename("已完成");
                supplierFinishedInfo.setSfid("已完成(件)");
                supplierFinishedInfo.setRequestParmartsMin("star_finished");
                supplierFinishedInfo.setRequestParmartsMax("end_finished");
                supplierFinishedInfo.setType("normal");
                screeningConditions.add(supplierFinishedInfo);
                HouseNameInfo supplierAvgTimeInfo = new HouseNameInfo();
                supplierAvgTimeInfo.setCheck(false);
                supplierAvgTimeInfo.setHousename("平均处理时长");
                supplierAvgTimeInfo.setSfid("平均处理时长(时)");
                supplierAvgTimeInfo.setRequestParmartsMin("star_averagetime");
                supplierAvgTimeInfo.setRequestParmartsMax("end_averagetime");
                supplierAvgTimeInfo.setType("normal");
                screeningConditions.add(supplierAvgTimeInfo);
                HouseNameInfo supplierTimeOutInfo = new HouseNameInfo();
                supplierTimeOutInfo.setCheck(false);
                supplierTimeOutInfo.setHousename("超时任务");
                supplierTimeOutInfo.setSfid("超时任务(件)");
                supplierTimeOutInfo.setRequestParmartsMin("star_overtime");
                supplierTimeOutInfo.setRequestParmartsMax("end_overtime");
                supplierTimeOutInfo.setType("normal");
                screeningConditions.add(supplierTimeOutInfo);
                HouseNameInfo supplierPercentInfo = new HouseNameInfo();
                supplierPercentInfo.setCheck(false);
                supplierPercentInfo.setHousename("报修百分比");
                supplierPercentInfo.setSfid("报修百分比(%)");
                supplierPercentInfo.setRequestParmartsMin("star_repairper");
                supplierPercentInfo.setRequestParmartsMax("end_repairper");
                supplierPercentInfo.setType("Percentage");
                screeningConditions.add(supplierPercentInfo);
                HouseNameInfo supplierReductionInfo = new HouseNameInfo();
                supplierReductionInfo.setCheck(false);
                supplierReductionInfo.setHousename("封闭率");
                supplierReductionInfo.setSfid("封闭率(%)");
                supplierReductionInfo.setRequestParmartsMin("star_closeper");
                supplierReductionInfo.setRequestParmartsMax("end_closeper");
                supplierReductionInfo.setType("Percentage");
                screeningConditions.add(supplierReductionInfo);
                is_chooose.setUpdateData(screeningConditions);
                break;
            // CATEGORY leaves currentSfidType at its project default and gives its entries no type
            // string.
            case CATEGORY:
                HouseNameInfo leakage = new HouseNameInfo();
                leakage.setHousename("渗漏");
                leakage.setSfid("渗漏(户/件)");
                leakage.setRequestParmartsMin("start_leakage");
                leakage.setRequestParmartsMax("end_leakage");
                leakage.setCheck(false);
                screeningConditions.add(leakage);
                HouseNameInfo rack = new HouseNameInfo();
                rack.setCheck(false);
                rack.setHousename("裂缝");
                rack.setSfid("裂缝(户/件)");
                rack.setRequestParmartsMin("start_tear");
                rack.setRequestParmartsMax("end_tear");
                screeningConditions.add(rack);
                HouseNameInfo hollow = new HouseNameInfo();
                hollow.setCheck(false);
                hollow.setHousename("空鼓");
                hollow.setSfid("空鼓(户/件)");
                hollow.setRequestParmartsMin("start_hollow");
                hollow.setRequestParmartsMax("end_hollow");
                screeningConditions.add(hollow);
                HouseNameInfo stone = new HouseNameInfo();
                stone.setCheck(false);
                stone.setHousename("石材瓷砖");
                stone.setSfid("石材瓷砖(户/件)");
                stone.setRequestParmartsMin("start_stone_tile");
                stone.setRequestParmartsMax("end_stone_tile");
                screeningConditions.add(stone);
                HouseNameInfo clean = new HouseNameInfo();
                clean.setCheck(false);
                clean.setHousename("洁具");
                clean.setSfid("洁具(户/件)");
                clean.setRequestParmartsMin("start_sanitary_lanterns");
                clean.setRequestParmartsMax("end_sanitary_lanterns");
                screeningConditions.add(clean);
                HouseNameInfo door = new HouseNameInfo();
                door.setCheck(false);
                door.setHousename("门");
                door.setSfid("门(户/件)");
                door.setRequestParmartsMin("start_door");
                door.setRequestParmartsMax("end_door");
                screeningConditions.add(door);
                HouseNameInfo light = new HouseNameInfo();
                light.setCheck(false);
                light.setHousename("灯具");
                light.setSfid("灯具(户/件)");
                light.setRequestParmartsMin("start_lamps_lanterns");
                light.setRequestParmartsMax("end_lamps_lanterns");
                screeningConditions.add(light);
                HouseNameInfo kitchen = new HouseNameInfo();
                kitchen.setCheck(false);
                kitchen.setHousename("橱柜");
                kitchen.setSfid("橱柜(户/件)");
                kitchen.setRequestParmartsMin("start_drawer");
                kitchen.setRequestParmartsMax("end_drawer");
                screeningConditions.add(kitchen);
                HouseNameInfo interWall = new HouseNameInfo();
                interWall.setCheck(false);
                interWall.setHousename("内墙壁");
                interWall.setSfid("内墙壁(户/件)");
                interWall.setRequestParmartsMin("start_inner_wall");
                interWall.setRequestParmartsMax("end_inner_wall");
                screeningConditions.add(interWall);
                HouseNameInfo engineer = new HouseNameInfo();
                engineer.setCheck(false);
                engineer.setHousename("五金件");
                engineer.setSfid("五金件(户/件)");
                engineer.setRequestParmartsMin("start_hardware");
                engineer.setRequestParmartsMax("end_hardware");
                screeningConditions.add(engineer);
                is_chooose.setUpdateData(screeningConditions);
                break;
        }
        // Both lists start empty here. setProjects fills only projectItems, so chooseItems stays
        // empty until the finder returns a selection.
        chooseItems = new ArrayList<TagItem>();
        projectItems = new ArrayList<TagItem>();
        tc_chooses.setTags(chooseItems);
        setProjects();
    }

    /**
     * 设置已选择的项目
     */
    private void setProjects() {
        // Shows the loader, parses the cached JSON on a worker thread, and hides the loader from
        // the UI thread when done. projectItems is complete only once the loader has been hidden.
        showLoadingView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each case reads the JSON list cached under currentPath and maps every element to
                // a TagItem holding an id and a display name. An item is marked selected when its
                // id equals the id of a chip in chooseItems. Gson yields null for the empty
                // default, so the null checks cover a missing entry and leave projectItems empty.
                switch (currentType) {
                    case DELIVER:
                        //交付
                        String json = MyApplication.getSharedPreferences().getString(currentPath, "");
                        List<DeliverylistBean> datas = new Gson().fromJson(json, new TypeToken<List<DeliverylistBean>>() {
                        }.getType());
                        if (datas != null && datas.size() != 0) {
                            for (DeliverylistBean deliverylistBean : datas) {
                                TagItem tagItem = new TagItem();
                                tagItem.sfid = deliverylistBean.getProject_sfid();
                                tagItem.item = deliverylistBean.getProject_name();
                                tagItem.isSelect = false;
                                // Unlike the other cases, a match here puts the chip object itself
                                // into projectItems. The chip and the list entry then share one
                                // instance, and so share one isSelect flag.
                                if (chooseItems != null && chooseItems.size() > 0) {
                                    for (TagItem tagItemFlag : chooseItems) {
                                        if (tagItemFlag.sfid.equals(tagItem.sfid)) {
                                            tagItem = tagItemFlag;
                                        }
                                    }
                                }
                                projectItems.add(tagItem);
                            }
                        }
                        break;
                    case MAINTENANCE:
                        //维修
                        String maintenanceJson = MyApplication.getSharedPreferences().getString(currentPath, "");
                        List<RepairlistBeanX> maintenanceDatas = new Gson().fromJson(maintenanceJson, new TypeToken<List<RepairlistBeanX>>() {
                        }.getType());
                        if (maintenanceDatas != null && maintenanceDatas.size() > 0) {
                            for (RepairlistBeanX repairlistBeanX : maintenanceDatas) {
                                TagItem tagItem = new TagItem();
                                tagItem.sfid = repairlistBeanX.getProject_sfid();
                                tagItem.item = repairlistBeanX.getProject_name();
                                tagItem.isSelect = false;
                                if (chooseItems != null && chooseItems.size() > 0) {
                                    for (TagItem tagItemFlag : chooseItems) {
                                        if (tagItemFlag.sfid.equals(tagItem.sfid)) {
                                            // A match only flags the new item. The chip keeps its
                                            // own instance, so toggling the chip later does not
                                            // change this entry.
                                            tagItem.isSelect = true;
                                        }
                                    }
                                }
                                projectItems.add(tagItem);
                            }
                        }
                        break;
                    case COMPLAINT:
                        //投诉
                        String complaibtJson = MyApplication.getSharedPreferences().getString(currentPath, "");
                        List<TasklistBeanX> complaintdatas = new Gson().fromJson(complaibtJson, new TypeToken<List<TasklistBeanX>>() {
                        }.getType());
                        if (complaintdatas != null && complaintdatas.size() > 0) {
                            for (TasklistBeanX tasklistBeanX : complaintdatas) {
                                TagItem tagItem = new TagItem();
                                // Complaint tags take their id and name from the projectsfid and
                                // project fields.
                                tagItem.sfid = tasklistBeanX.getProjectsfid();
                                tagItem.item = tasklistBeanX.getProject();
                                tagItem.isSelect = false;
                                if (chooseItems != null && chooseItems.size() > 0) {
                                    for (TagItem tagItemFlag : chooseItems) {
                                        if (tagItemFlag.sfid.equals(tagItem.sfid)) {
                                            tagItem.isSelect = true;
                                        }
                                    }
                                }
                                projectItems.add(tagItem);
                            }
                        }
                        break;
                    case PERFORMANCE:
                        //绩效
                        String performanceJson = MyApplication.getSharedPreferences().getString(currentPath, "");
                        List<TasklistBeanXX> performanceDatas = new Gson().fromJson(performanceJson, new TypeToken<List<TasklistBeanXX>>() {
                        }.getType());
                        if (performanceDatas != null && performanceDatas.size() > 0) {
                            for (TasklistBeanXX tasklistBeanXX : performanceDatas) {
                                TagItem tagItem = new TagItem();
                                // Performance tags are keyed by engineer id and engineer name
                                // instead of project.
                                tagItem.sfid = tasklistBeanXX.getEngineer_sfid();
                                tagItem.item = tasklistBeanXX.getEngineer();
                                tagItem.isSelect = false;
                                if (chooseItems != null && chooseItems.size() > 0) {
                                    for (TagItem tagItemFlag : chooseItems) {
                                        if (tagItemFlag.sfid.equals(tagItem.sfid)) {
                                            tagItem.isSelect = true;
                                        }
                                    }
                                }
                                projectItems.add(tagItem);
                            }
                        }
                        break;
                    case SUPPLIER:
                        //供应商
                        String supplierJson = MyApplication.getSharedPreferences().getString(currentPath, "");
                        List<TasklistBean> supperlierDatas = new Gson().fromJson(supplierJson, new TypeToken<List<TasklistBean>>() {
                        }.getType());
                        // The inner null check repeats the outer one, so the loop runs exactly
                        // when the list is non-empty.
                        if (supperlierDatas != null && supperlierDatas.size() > 0) {
                            if (supperlierDatas != null) {
                                for (TasklistBean tasklistBean : supperlierDatas) {
                                    TagItem tagItem = new TagItem();
                                    // Supplier tags are keyed by builder id and builder name.
                                    tagItem.sfid = tasklistBean.getBuilder_sfid();
                                    tagItem.item = tasklistBean.getBuilder();
                                    tagItem.isSelect = false;
                                    if (chooseItems != null && chooseItems.size() > 0) {
                                        for (TagItem tagItemFlag : chooseItems) {
                                            if (tagItemFlag.sfid.equals(tagItem.sfid)) {
                                                tagItem.isSelect = true;
                                            }
                                        }
                                    }
                                    projectItems.add(tagItem);
                                }

                            }
                        }
                        break;
                    case CATEGORY:
                        //维修分类
                        String categoryJson = MyApplication.getSharedPreferences().getString(currentPath, "");
                        List<ProblemlistBean> categorydatas = new Gson().fromJson(categoryJson, new TypeToken<List<ProblemlistBean>>() {
                        }.getType());
                        if (categorydatas != null && categorydatas.size() > 0) {
                            for (ProblemlistBean problemlistBean : categorydatas) {
                                TagItem tagItem = new TagItem();
                                // Category tags use project ids and names, as DELIVER and
                                // MAINTENANCE do.
                                tagItem.sfid = problemlistBean.getProject_sfid();
                                tagItem.item = problemlistBean.getProject_name();
                                tagItem.isSelect = false;
                                if (chooseItems != null && chooseItems.size() > 0) {
                                    for (TagItem tagItemFlag : chooseItems) {
                                        if (tagItemFlag.sfid.equals(tagItem.sfid)) {
                                            tagItem.isSelect = true;
                                        }
                                    }
                                }
                                projectItems.add(tagItem);
                            }
                        }
                        break;
                }
                // The loader is a view, and views may only be touched on the UI thread, so the
                // worker posts this back with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                });
            }
        }).start();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is chosen after super.onCreate has returned, using currentType. A type outside
        // the six constants leaves initTitleBar uncalled.
        switch (currentType) {
            case DELIVER:
                initTitleBar(true, getString(R.string.report_center_apply_screening));
                break;
            case MAINTENANCE:
                initTitleBar(true, getString(R.string.report_center_maintenance_screening));
                break;
            case COMPLAINT:
                initTitleBar(true, getString(R.string.report_center_complaint_screening));
                break;
            case PERFORMANCE:
                initTitleBar(true, getString(R.string.report_center_performance_screening));
                break;
            case SUPPLIER:
                initTitleBar(true, getString(R.string.report_center_supplier_screening));
                break;
            case CATEGORY:
                initTitleBar(true, getString(R.string.report_center_defect_screening));
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    protected void initEvent() {
        // Tapping a chip flips its isSelect flag and restyles it: green background with white text
        // when selected, the unchecked background with grey text otherwise. The instanceof and
        // child-count checks ignore positions that are not ChangeTextRadioButton children. The
        // same position indexes chooseItems, so the chips must be laid out in list order.
        tc_chooses.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                if (tc_chooses.getChildCount() > position && tc_chooses.getChildAt(position) instanceof ChangeTextRadioButton) {
                    ChangeTextRadioButton tempText = (ChangeTextRadioButton) tc_chooses.getChildAt(position);
                    chooseItems.get(position).isSelect = !chooseItems.get(position).isSelect;
                    if (chooseItems.get(position).isSelect) {
                        tempText.setBackgroundResource(R.drawable.check_bg_green);
                        tempText.setTextColor(getResources().getColor(R.color.white_color));
                    } else {
                        tempText.setBackgroundResource(R.drawable.uncheck_corner_text);
                        tempText.setTextColor(getResources().getColor(R.color.color_666666));
                    }
                }
            }
        });
        // The keyboard callback only records the current state in showKeyboard.
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                showKeyboard = isShow;
            }
        });
        // Any scroll of the content hides the soft keyboard, using the scroll view's window token.
        sv_content.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(View view, int x, int y, int oldx, int oldy) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(sv_content.getWindowToken(), 0);
            }
        });
        ll_choose_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker returns both ends as strings. They are stored as given, shown joined
                // by a slash, and sent as start_time and end_time on submit.
                TimeSelectUtil.alertSheetTimerPicker(VKScreenActivity.this, new TimeSelectUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String startTime, String endTime) {
                        startDateTime = startTime;
                        endDateTime = endTime;
                        tv_time_content_time.setText(startTime + "/" + endTime);
                    }
                });
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the chips, the condition inputs and the shown dates, and unselects
                // every project. startDateTime and endDateTime are cleared as well.
                if (chooseItems != null) {
                    chooseItems.clear();
                    tc_chooses.setTags(chooseItems);
                }
                is_chooose.resetState();
                tv_time_content_time.setText("");
                startDateTime = "";
                endDateTime = "";
                if (projectItems != null || projectItems.size() != 0) {
                    for (TagItem tagItem : projectItems) {
                        tagItem.isSelect = false;
                    }
                }
            }
        });
        tv_sumbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting only starts the request. The screen closes in onHttpRequestSuccess,
                // and on error it stays open with a toast.
                requestSCreen();
            }
        });
        it_open_find_things.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finder mode is 1 for the project-based types, 2 for PERFORMANCE and 3 for
                // SUPPLIER. The full candidate list goes along with its flags, and the cast holds
                // because every assignment in this class stores an ArrayList. The edited list
                // comes back in onActivityResult under FINDSOMETHINGS.
                int type = 1;
                if (SUPPLIER == currentType) {
                    type = 3;
                }
                if (PERFORMANCE == currentType) {
                    type = 2;
                }
                VKFindSomeThingsActivity.startVKFindSomeThingsActivity(VKScreenActivity.this, FINDSOMETHINGS, type, (ArrayList<TagItem>) projectItems);
            }
        });
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // requestCode is the currentType passed in requestSCreen. Each case parses the body into
        // the model for that report, posts its list as a MessageEvent tagged with the same type,
        // and closes the screen. A code outside the six types hides the loader but leaves the
        // screen open.
        hideLoadingView();
        switch (requestCode) {
            case DELIVER:
                ApplyInfo applyInfo = GsonTools.changeGsonToBean(resultData, ApplyInfo.class);
                EventBus.getDefault().post(new MessageEvent(DELIVER, applyInfo.getInfo().getRepairlist()));
                finish();
                break;
            case MAINTENANCE:
                MaintenanceInfo maintenanceInfo = GsonTools.changeGsonToBean(resultData, MaintenanceInfo.class);
                EventBus.getDefault().post(new MessageEvent(MAINTENANCE, maintenanceInfo.getInfo().getRepairlist()));
                finish();
                break;
            case COMPLAINT:
                ComplaintInfo complaintInfo = GsonTools.changeGsonToBean(resultData, ComplaintInfo.class);
                EventBus.getDefault().post(new MessageEvent(COMPLAINT, complaintInfo.getInfo().getChooseComplaint()));
                finish();
                break;
            case PERFORMANCE:
                EngineerChooseInfo engineerChooseInfo = GsonTools.changeGsonToBean(resultData, EngineerChooseInfo.class);
                EventBus.getDefault().post(new MessageEvent(PERFORMANCE, engineerChooseInfo.getInfo().getChooseEngineer()));
                finish();
                break;
            case SUPPLIER:
                BuilderInfo buildInfoModel = GsonTools.changeGsonToBean(resultData, BuilderInfo.class);
                EventBus.getDefault().post(new MessageEvent(SUPPLIER, buildInfoModel.getInfo().getBuilderlist()));
                finish();
                break;
            case CATEGORY:
                CategoryInfo categoryInfo = GsonTools.changeGsonToBean(resultData, CategoryInfo.class);
                EventBus.getDefault().post(new MessageEvent(CATEGORY, categoryInfo.getInfo().getRepairlist()));
                finish();
                break;
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // The loader is hidden and the server message is shown centred. The filters stay as
        // entered, so the user can submit again.
        hideLoadingView();
        ToastUtils.showCenter(MyApplication.getApp(), errorMsg, 0);

    }

    /**
     * Builds the POST parameters from the current state: one min/max pair for each checked
     * condition that has at least one bound, the selected tag ids under currentSfidType,
     * company_id and the date span. Unchecked conditions, and checked ones with neither bound, add
     * nothing.
     */
    private void requestSCreen() {
        showLoadingView();
        List<Parameter> parameterList = new ArrayList<Parameter>();
        if (screeningConditions != null && screeningConditions.size() > 0) {
            for (HouseNameInfo houseNameInfo : screeningConditions) {
                // A bound of -1 means it was not entered, so a condition is sent when it is
                // checked and at least one bound is 0 or more.
                if (houseNameInfo.isCheck() && (houseNameInfo.getMaxNumber() > -1 || houseNameInfo.getMinNumber() > -1)) {
                    // swap min and max when both are entered, in reverse order
                    if (houseNameInfo.getMaxNumber() > -1 && houseNameInfo.getMinNumber() > houseNameInfo.getMaxNumber()) {
                        // Swaps the two bounds without a temporary. For min 8 and max 3: max
                        // becomes 11, then min becomes 11-8=3, then max becomes 11-3=8. The swap
                        // is written into the HouseNameInfo, so the corrected order is also what
                        // onDestroy saves.
                        houseNameInfo.setMaxNumber(houseNameInfo.getMinNumber() + houseNameInfo.getMaxNumber());
                        houseNameInfo.setMinNumber(houseNameInfo.getMaxNumber() - houseNameInfo.getMinNumber());
                        houseNameInfo.setMaxNumber(houseNameInfo.getMaxNumber() - houseNameInfo.getMinNumber());
                    }
                    // A missing bound is widened: no min sends 0 and no max sends 1000000. For
                    // example, min 5 with no max sends the lower name with 5 and the upper name
                    // with 1000000.
                    if (houseNameInfo.getMinNumber() == -1) {
                        parameterList.add(new Parameter(houseNameInfo.getRequestParmartsMin(), "0"));
                    } else {
                        parameterList.add(new Parameter(houseNameInfo.getRequestParmartsMin(), houseNameInfo.getMinNumber() + ""));
                    }
                    if (houseNameInfo.getMaxNumber() == -1) {
                        parameterList.add(new Parameter(houseNameInfo.getRequestParmartsMax(), "1000000"));
                    } else {
                        parameterList.add(new Parameter(houseNameInfo.getRequestParmartsMax(), houseNameInfo.getMaxNumber() + ""));
                    }

                }
            }
        }
        List<String> projects = new ArrayList<>();
        JsonArray jsonArray = new JsonArray();
        // Only selected chips contribute ids. With none selected, an empty JSON array is still
        // sent under the parameter name.
        if (chooseItems != null && chooseItems.size() > 0) {
            for (TagItem tagItem : chooseItems) {
                if (tagItem.isSelect) {
                    jsonArray.add(tagItem.sfid);
                }
            }
        }

        parameterList.add(new Parameter(currentSfidType, jsonArray));
        // When no start was chosen, both ends are replaced by Util dates in yyyy-MM-dd form. These
        // go into the fields but not into tv_time_content_time, so onDestroy, which checks the
        // text view, still saves empty dates.
        if (TextUtils.isEmpty(startDateTime)) {
            endDateTime = Util.getCurrentDate("yyyy-MM-dd");
            startDateTime = Util.dateToyesterDay("yyyy-MM-dd");
        }
        parameterList.add(new Parameter("company_id", currentSfid));
        parameterList.add(new Parameter("start_time", startDateTime));
        parameterList.add(new Parameter("end_time", endDateTime));
        // The list passes through ServerRequestManager.getParameter before posting. currentType is
        // the request code echoed back to the two callbacks.
        List<Parameter> parameters = ServerRequestManager.getParameter(this, parameterList);
        SEHttpManager.getInstance().executePostMothed(null, parameters, getURL(), currentType, null, this);
    }

    /**
     * Maps the report type to its screening endpoint; an unknown type yields an empty string.
     */
    private String getURL() {
        String url = "";
        switch (currentType) {
            case DELIVER:
                url = URLConfig.getDeliveryScreening();
                break;
            case MAINTENANCE:
                url = URLConfig.getRepairScreening();
                break;
            case COMPLAINT:
                url = URLConfig.getComplaintScreening();
                break;
            case PERFORMANCE:
                url = URLConfig.getEngineerScreening();
                break;
            case SUPPLIER:
                url = URLConfig.getBuilderScreening();
                break;
            case CATEGORY:
                url = URLConfig.getCategoryScreening();
                break;
        }
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent is applied whatever the result code. A null intent, as when the
        // finder closes without setting a result, leaves both lists untouched.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FINDSOMETHINGS:
                if (data != null) {
                    // The returned list replaces projectItems entirely, and chooseItems is rebuilt
                    // from its selected entries, so the chips follow the finder's selection in
                    // list order.
                    chooseItems.clear();
                    projectItems = (ArrayList<TagItem>) data.getSerializableExtra("Result");
                    if (projectItems != null && projectItems.size() > 0) {
                        tc_chooses.setVisibility(View.VISIBLE);
                        for (TagItem tagItem : projectItems) {
                            if (tagItem.isSelect) {
                                chooseItems.add(tagItem);
                            }
                        }
                    }
                    tc_chooses.setTags(chooseItems);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the chips and the conditions are saved, under the same type-suffixed keys that
        // initData reads. projectItems is rebuilt from the cache on the next launch.
        String chooseitems = GsonTools.createGsonString(chooseItems);
        String screenings = GsonTools.createGsonString(screeningConditions);
        SPUtils.put(getApplication(), "chooseitems" + currentType, chooseitems);
        SPUtils.put(getApplication(), "screenings" + currentType, screenings);
        // The shown text decides whether dates are saved. With a visible span, both fields are
        // stored; otherwise both keys are overwritten with empty strings, so a reset also clears
        // the saved span.
        if (!TextUtils.isEmpty(tv_time_content_time.getText().toString())) {
            SPUtils.put(getApplication(), "oldstarttime" + currentType, startDateTime);
            SPUtils.put(getApplication(), "oldendtime" + currentType, endDateTime);
        } else {
            SPUtils.put(getApplication(), "oldstarttime" + currentType, "");
            SPUtils.put(getApplication(), "oldendtime" + currentType, "");
        }
        super.onDestroy();
    }
}
