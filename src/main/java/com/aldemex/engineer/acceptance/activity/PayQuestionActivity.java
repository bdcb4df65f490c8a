/*
 * Shows the inspection problems of one room in a batch two ways: as colored points on the room's
 * floor-plan image, and as a list. The user can filter both views by problem status, position and
 * product. initObject reads the room, batch and unit from the launching intent. initData then
 * opens the building database, loads room frames and problems, converts their stored compressed
 * coordinates to image coordinates, and builds the drawer's filter checkboxes; it needs the
 * batchNo, buildingId and relRoomInfo that initObject sets, so initObject must run first. Taps on
 * points or list rows open a screen chosen by the problem's status, and onActivityResult reloads
 * data when those screens or the delivery screen report a change.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.PositionAdapter;
import com.aldemex.engineer.acceptance.adapter.ProdcutionAdapter;
import com.aldemex.engineer.acceptance.adapter.QuestionListAdapter;
import com.aldemex.engineer.acceptance.adapter.StatusPopAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.db.DeliveryInfoDao;
import com.aldemex.engineer.db.HouseDesignCoordinateDao;
import com.aldemex.engineer.db.PositionInfoDao;
import com.aldemex.engineer.db.PositionProductionDao;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ResidenceDesignInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.DeliveryInfo;
import com.aldemex.engineer.model.HouseDesignCoordinate;
import com.aldemex.engineer.model.PositionInfo;
import com.aldemex.engineer.model.PositionProductionInfo;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.QuestionStatus;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.model.ResidenceDesignInfo;
import com.aldemex.engineer.util.Constants;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.FlowLayout;
import com.aldemex.engineer.view.MarkRepairPointView;
import com.aldemex.lib.base.BaseAppData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the mark-point callback so the floor-plan view can report taps on empty spots and on
 * existing problem points to markPoint.
 */
public class PayQuestionActivity extends MyActivity implements MarkRepairPointView.OnMarkPointLisener {
    private LinearLayout backIcon, noCommLv, commitLv;
    public final String TAG = getClass().getSimpleName();
    private MarkRepairPointView houseDesignImgview;
    private TextView titleText, commitText, acceptText, commitText_question_list, acceptText_question_list,
            addQuestionText,
            mCustomerName,
            statusText, positionText, prodcutionText;
    private ListView listView;
    private LinearLayout allLv, partLv, showView, partWhereLv;
    private ImageView showImg;
    private RelativeLayout rl;
    /**
     * Status picked in the status popup. It stays 0 until a choice is made and is passed as the
     * status argument by the position and product popups, and checked against 7 in
     * onActivityResult.
     */
    private int index;
    private boolean flag = true;
    /**
     * Status checked in the drawer's status group. It is null when no status box is checked, and
     * the submit handler then filters with status 0.
     */
    private QuestionStatus quesionStatus;

    /**
     * Each map ties a drawer checkbox to the item it stands for, so listeners and clearAllStatus
     * can find the item behind a box. The key set of a map also defines the group that
     * singleSelect, unifiedStatus and isAllNoChecked work on.
     */
    HashMap<CheckBox, QuestionStatus> statusMap = new HashMap<>();
    HashMap<CheckBox, PositionInfo> buweiMap = new HashMap<>();
    HashMap<CheckBox, PositionProductionInfo> bupinMap = new HashMap<>();

    private TextView mProblemSchema;
    private TextView mProblemList;
    private TextView mLine;
    private int mWinWidth;

    /**
     * Restores the drawer's defaults: the "常用状态" status box and the "全部" position entry are
     * checked, the other status and position boxes are unchecked, and then each product box is
     * checked. setChecked fires the listeners installed by addLisenerForEveryCheckboxOfFlowLayout,
     * so a position change here also rebuilds bupinMap and the product boxes. The product loop
     * therefore runs over the rebuilt map. Each box checked there unchecks the rest of its group
     * through singleSelect, so the group ends with one checked box.
     */
    private void clearAllStatus() {
        if (statusMap != null && statusMap.size() != 0) {
            Iterator<Map.Entry<CheckBox, QuestionStatus>> iterator = statusMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, QuestionStatus> next = iterator.next();
                CheckBox checkBox = next.getKey();
                String statusDesc = next.getValue().getDesc();
                if ("常用状态".equals(statusDesc)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }

        }
        if (buweiMap != null && buweiMap.size() != 0) {
            Iterator<Map.Entry<CheckBox, PositionInfo>> iterator = buweiMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<CheckBox, PositionInfo> next = iterator.next();
                CheckBox checkBox = next.getKey();
                PositionInfo positionInfo = next.getValue();
                String name = positionInfo.getName();
                // Requires a null status as well as the name, so only a "全部" entry built without a
                // status, such as the one initData prepends, is re-checked.
                if ("全部".equals(name) && positionInfo.getStatus() == null) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

            }

        }
        if (bupinMap != null && bupinMap.size() != 0) {
            Iterator<Map.Entry<CheckBox, PositionProductionInfo>> iterator = bupinMap.entrySet().iterator();
            while (iterator.hasNext()) {

                Map.Entry<CheckBox, PositionProductionInfo> next = iterator.next();
                CheckBox checkBox = next.getKey();

                checkBox.setChecked(true);
            }

        }
    }

    private TextView dispatchText, checkText, alreadyText, passText, cancelText, closeText;
    private QuestionListAdapter adapter;
    private List<HouseDesignCoordinate> houseDesignCoordinates;
    /**
     * Loaded with queryRoomProblemLog. It feeds the floor-plan points and the per-status counts,
     * while problemLogs, loaded with selectQuestionList, feeds the list. Every filter is therefore
     * run once against each list.
     */
    private List<ProblemLog> problemLogList;
    private RelRoomInfoDao relRoomInfoDao;
    private RelRoomInfo getRelRoomInfo;
    private PositionProductionDao positionProductionDao;
    private HouseDesignCoordinateDao houseDesignCoordinateDao;
    private ProblemLogDao problemLogDao;
    private PositionInfoDao positionInfoDao;

    /**
     * Position checked in the drawer, or null when none is checked. The submit handler ignores it
     * when it is the "全部" entry.
     */
    private PositionInfo positinInfo;
    private ResidenceDesignInfoDao residenceDesignInfoDao;

    /**
     * Original width and height of the floor-plan bitmap, set by loadImage. Both coordinate
     * conversions depend on it.
     */
    private int[] mImageSize;
    private ResidenceDesignInfo residenceDesignInfo;
    private PositionProductionInfo positionProductionInfo;
    private RelRoomInfo relRoomInfo;
    /**
     * Positions for the drawer and the position popup. loadPositionQuestionFromDB replaces this
     * list with the query result, and initData then prepends a "全部" entry.
     */
    private List<PositionInfo> positionInfo = new ArrayList<>();
    /**
     * Products of the current position, headed by a "全部" entry with no sfid. The drawer rebuilds
     * it when a position is checked; the position popup replaces it with the query result, which
     * has no such header.
     */
    private List<PositionProductionInfo> positionProductionDaoList = new ArrayList<>();
    private String unit;

    private Batch batch;

    private List<ProblemLog> problemLogs = new ArrayList<>();
    private String batchNo;
    private String buildingId;
    /**
     * Problems currently shown in the list. The row click handler indexes into it, so it must be
     * the same list that was last handed to the adapter.
     */
    private List<ProblemLog> source = new ArrayList<>();
    private DeliveryInfoDao deliveryInfoDao;
    private DeliveryInfo deliveryInfo;
    /**
     * True once the room has a delivery date. It decides whether the delivery buttons open the
     * edit screen for a result or the read-only info screen.
     */
    private boolean isPay;
    private int batchId;
    private RelativeLayout iconRv;


    /**
     * Status choices shared by the drawer's status group and the status popup, filled from
     * Constants.initListData(3) in initObject.
     */
    private ArrayList<QuestionStatus> statuslist = new ArrayList<>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_house_detail_layout);
    }

    @Override
    protected void initElements() {

        houseDesignImgview = findViewById(R.id.house_detail_house_iv);
        showImg = findViewById(R.id.house_detail_show_iv);
        iconRv = findViewById(R.id.house_detail_house_rl);
        listView = findViewById(R.id.house_detail_listview);
        rl = findViewById(R.id.house_add_question_rl);
        allLv = findViewById(R.id.house_add_status_lv);
        partLv = findViewById(R.id.house_detail_part_lv);
        showView = findViewById(R.id.show_lv);
        partWhereLv = findViewById(R.id.house_detail_part_two_lv);

        commitText = findViewById(R.id.pay_info_no_accept_btn);
        acceptText = findViewById(R.id.pay_info_collect_btn);

        commitText_question_list = findViewById(R.id.pay_info_no_accept_btn_questtion_list);
        acceptText_question_list = findViewById(R.id.pay_info_collect_btn_question_list);

        backIcon = findViewById(R.id.back_icon);
        noCommLv = findViewById(R.id.cancel_or_close_lv);
        addQuestionText = findViewById(R.id.question_list_add_btn);
        statusText = findViewById(R.id.house_detail_status_tv);
        commitLv = findViewById(R.id.house_detail_info_ll);
        titleText = findViewById(R.id.house_detail_title_tv);
        positionText = findViewById(R.id.house_detail_position_text);
        prodcutionText = findViewById(R.id.house_detail_production_text);
        dispatchText = findViewById(R.id.detail_dispatch);
        checkText = findViewById(R.id.detail_reform);
        alreadyText = findViewById(R.id.already_check);
        passText = findViewById(R.id.detail_pass);
        cancelText = findViewById(R.id.house_already_cancel);
        closeText = findViewById(R.id.house_close_tv);

        mCustomerName = findViewById(R.id.customer_name);
        mLine1 = findViewById(R.id.line);

        mFilter_status_flowlayout = findViewById(R.id.filter_status_flowlayout);
        mFilter_status_flowlayout.setSpace(Util.dp2Px(this, 10), Util.dp2Px(this, 10));

        mFilter_buwei_flowlayout = findViewById(R.id.filter_buwei_flowlayout);
        mFilter_buwei_flowlayout.setSpace(Util.dp2Px(this, 10), Util.dp2Px(this, 10));

        mFilter_bupin_flowlayout = findViewById(R.id.filter_bupin_flowlayout);
        mFilter_bupin_flowlayout.setSpace(Util.dp2Px(this, 10), Util.dp2Px(this, 10));

        mSubmit = findViewById(R.id.submit);
        mReset = findViewById(R.id.reset);
        mDrawerLayout_left = findViewById(R.id.dl_left);
        mProblemSchema = findViewById(R.id.tv_problem_schema);
        mProblemList = findViewById(R.id.tv_problem_list);
        mLine = findViewById(R.id.indecator_line);
        initLine();

    }

    /**
     * Sizes the tab indicator to half the screen width, one half per tab. On a 1080-pixel-wide
     * screen the line is 540 pixels wide, so lineTranslation(1) offsets it by its own width into
     * the right half.
     */
    private void initLine() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mWinWidth = outMetrics.widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mLine.getLayoutParams();
        params.width = (mWinWidth) / (2);
        mLine.setLayoutParams(params);
    }

    @Override
    protected void initObject() {
        statuslist = Constants.initListData(3);
        Intent intent = getIntent();
        // The batch extra must be present, because its id, number and building id are read right
        // away. The building id taken from the batch replaces the one passed as a separate extra.
        relRoomInfo = (RelRoomInfo)intent.getSerializableExtra("rel_room");
        buildingId = intent.getStringExtra("buildingId");
        batch = intent.getParcelableExtra("batch");
        unit = intent.getStringExtra("unit");
        batchNo = batch.getBacth_id();
        batchId = batch.getId();
        buildingId = batch.getBuilding_id();
        // Seeds positionProductionDaoList with its "全部" entry. initData later builds the product
        // checkboxes from this list, so the product group starts with that single, checked entry.
        initBaseData();
        adapter = new QuestionListAdapter(mContext);
        showImg.setBackgroundResource(R.mipmap.menu_icon);
        // Point colors indexed by getPointColorByStatus. They must be loaded before initData
        // converts coordinates, because that step also assigns each problem's color.
        markColors = getResources().getIntArray(R.array.house_problem_status_colors);
        //拼装 title Text
        String text = null;
        // Builds the title from the building description. A description ending in "#" or "栋" has
        // that last character replaced by "栋", so "3#" and "3栋" both become "3栋"; any other
        // description is kept. The room number follows, preceded by the unit and "单元" when a unit
        // was passed. For example, unit "2" and room 1201 give "3栋2单元1201".
        if (batch.getBuilding_desc().length() > 0) {
            boolean endsWith = "#".endsWith(batch.getBuilding_desc().substring(batch.getBuilding_desc().length() - 1));
            boolean endsWith1 = "栋".endsWith(batch.getBuilding_desc().substring(batch.getBuilding_desc().length() - 1));
            if (endsWith || endsWith1) {
                text = batch.getBuilding_desc().substring(0,batch.getBuilding_desc().length() - 1) + "栋";
            } else {
                text = batch.getBuilding_desc();
            }
        }
        titleText.setText(text + (TextUtils.isEmpty(unit) ? relRoomInfo.getRoomNum()+""
                : unit + "单元" + relRoomInfo.getRoomNum()));

    }

    @Override
    protected void initData() {
        // The cancelled and closed row starts hidden. Only the status filters for 5, 6 and 7 show
        // it.
        noCommLv.setVisibility(View.GONE);
        try {
            // Every DAO in this file opens the same database file, which FileCacheManager builds
            // from the user's sfid, the building id and the batch number.
            relRoomInfoDao = new RelRoomInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                    FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
            residenceDesignInfoDao = new ResidenceDesignInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                    FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
            residenceDesignInfo = residenceDesignInfoDao.queryResidenceDesignInfoBySfid(relRoomInfo.getResidenceDesign());
            // Order matters here. Frames and problems must be loaded, and loadImage must record
            // the bitmap size, before changeCompressCoordinateToUse converts their coordinates.
            loadHouseDesignFromDB();
            loadProblemFromDB();
            loadImage(FileCacheManager.getHouseDesignPath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), batch.getProject_id(), relRoomInfo.getResidenceDesign()));
            changeCompressCoordinateToUse();
            // This call replaces positionInfo, which is why the "全部" entry can only be inserted
            // after it.
            loadPositionQuestionFromDB(relRoomInfo.getResidenceDesign());

            PositionInfo e = new PositionInfo();
            e.setName("全部");
            positionInfo.add(0, e);

            positionProductionDao = new PositionProductionDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                    FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
            // The list reads problems with selectQuestionList, while the floor plan uses
            // problemLogList from queryRoomProblemLog.
            problemLogs = problemLogDao.selectQuestionList(relRoomInfo.getSfid());

            // The floor plan starts with the default status-0 filter, which keeps problems with
            // status 1 to 4.
            houseDesignImgview.showProblemPoints(getProblemLogListByStuatus(problemLogList, 0));
            houseDesignImgview.showHouseFrame(houseDesignCoordinates);

            //获取交付信息
            deliveryInfoDao = new DeliveryInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                    FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
            // The delivery record is used below without a null check, so the query has to return
            // one. A delivery date above zero marks the room as delivered. In that case both
            // accept buttons and the divider are hidden, and both delivery buttons switch to
            // showing delivery info. This is the same state onActivityResult sets after request
            // 124 succeeds.
            deliveryInfo = deliveryInfoDao.queryReceptionByRoom(relRoomInfo.getSfid());

            // source starts as every problem from selectQuestionList. It is narrowed to the
            // status-0 filter just before the adapter receives it.
            source.addAll(problemLogs);

            //交付信息
            if (deliveryInfo.getDelivery_date__c() > 0) {//表示有交付信息，否则 添加
                //将交付按钮隐藏
                acceptText.setVisibility(View.GONE);
                //列表交付状态设置为交付信息
                commitText.setText("交付信息");

                //问题列表页面的按钮
                acceptText_question_list.setVisibility(View.GONE);
                //列表交付状态设置为交付信息
                commitText_question_list.setText("交付信息");

                mLine1.setVisibility(View.GONE);

                isPay = true;
            } else {
                isPay = false;
            }

            //客户姓名
            if (deliveryInfo.getCustomerName() != null) {
                // Fills the customer name into the localized format string. When there is no name
                // the view is made invisible rather than gone, so it keeps its space in the
                // layout.
                mCustomerName.setText(String.format(ls(R.string.customer_name), deliveryInfo.getCustomerName()));
            }else {
                mCustomerName.setVisibility(View.INVISIBLE);
            }
            source = getProblemLogListByStuatus(source, 0);
            adapter.setList(source);
            listView.setAdapter(adapter);

            // The counts come from problemLogList, the floor plan's list, not from the list shown
            // below.
            showProblemCount();

            //流式布局数据
            addCheckBoxForFlowLayout(statuslist, mFilter_status_flowlayout);
            addCheckBoxForFlowLayout(positionInfo, mFilter_buwei_flowlayout);
            addCheckBoxForFlowLayout(positionProductionDaoList, mFilter_bupin_flowlayout);

            // Listeners are attached only after all three groups exist. The default boxes were
            // checked during construction without firing any callback.
            addLisenerForEveryCheckboxOfFlowLayout();
        } catch (IllegalArgumentException e) {
            // A query that fails with IllegalArgumentException closes the screen after a long
            // data-error toast. Other exceptions are not caught here.
            KLog.a("数据库 查询 异常");
            ToastUtils.showCenter(getApplicationContext(), R.string.data_error, Toast.LENGTH_LONG);
            finish();
        }
    }

    /**
     * Rebuilds the product group from positionProductionDaoList. The old boxes and their bupinMap
     * entries are dropped first, so the map holds only the new boxes. Listeners are then set again
     * on every group; setOnCheckedChangeListener replaces a box's previous listener, so existing
     * boxes do not gain a second one.
     */
    private void dynamicShowBupinItem() {
        mFilter_bupin_flowlayout.removeAllViews();
        //清空 map
        bupinMap.clear();
        //由于更换了 positionProductionDaoList中的值，所以必然由变化
        addCheckBoxForFlowLayout(positionProductionDaoList, mFilter_bupin_flowlayout);
        addLisenerForEveryCheckboxOfFlowLayout();

    }

    /**
     * Creates one pill checkbox per item and registers it in the map for the item's type. Any item
     * that is neither a QuestionStatus nor a PositionInfo is cast to PositionProductionInfo. The
     * entry named "常用状态" or "全部" is checked as it is built, and the whole group's text selector is
     * reapplied after each box.
     */
    private <T> void addCheckBoxForFlowLayout(List<T> list, FlowLayout flowLayout) {
        for (int i = 0; i < list.size(); i++) {
            CheckBox cb = null;
            T data = list.get(i);
            if (data instanceof QuestionStatus) {
                String desc = ((QuestionStatus) data).getDesc();
                cb = additem(desc);
                if ("常用状态".equals(((QuestionStatus) data).getDesc())) {
                    cb.setChecked(true);
                }
                statusMap.put(cb, (QuestionStatus) data);
                unifiedStatus(statusMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));

            } else if (data instanceof PositionInfo) {
                String desc = ((PositionInfo) data).getName();
                cb = additem(desc);
                if ("全部".equals(((PositionInfo) data).getName())) {
                    cb.setChecked(true);
                }
                buweiMap.put(cb, (PositionInfo) data);
                unifiedStatus(buweiMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));

            } else {
                String desc = ((PositionProductionInfo) data).getName();
                cb = additem(desc);
                bupinMap.put(cb, (PositionProductionInfo) data);
                if ("全部".equals(((PositionProductionInfo) data).getName())) {
                    cb.setChecked(true);
                }
                unifiedStatus(bupinMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
            }

            // A checked box is made non-clickable, so tapping the selected box cannot leave its
            // group empty. The listeners keep this flag current as the check moves between boxes.
            cb.setClickable(!cb.isChecked());
            flowLayout.addView(cb);
        }
    }

    /**
     * 为 流式布局中的 checkbox每个都设置监听
     */
    private void addLisenerForEveryCheckboxOfFlowLayout() {
        // Each group follows the same rule. Checking a box records its item as the current choice,
        // unchecks the others through singleSelect, and applies the gray text selector. An uncheck
        // only matters when it leaves the group empty; then the choice is cleared and the normal
        // selector is restored.
        if (statusMap != null && statusMap.size() != 0) {
            Iterator<Map.Entry<CheckBox, QuestionStatus>> iterator = statusMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, QuestionStatus> next = iterator.next();
                CheckBox checkBox = next.getKey();
                QuestionStatus value = next.getValue();
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //如果被选中 则 设置纯色 ，其它都正常
                        buttonView.setClickable(!buttonView.isChecked());
                        // isChecked is true only for the box that just became checked; the other
                        // boxes reach this listener with false when singleSelect clears them.
                        if (isChecked) {
                            //设置 buttonView
                            quesionStatus = statusMap.get((CheckBox)buttonView);
                            singleSelect((CheckBox)buttonView, statusMap);
                            unifiedStatus(statusMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
                        } else if (isAllNoChecked(statusMap)) {    //都没有选中
                            // Reached only when no status box remains checked, for example while
                            // clearAllStatus unchecks boxes. The submit handler then filters with
                            // status 0.
                            quesionStatus = null;
                            unifiedStatus(statusMap, getResources().getColorStateList(R.color.selector_filter_item_font));
                        }

                    }
                });
            }
        }

        if (buweiMap != null && buweiMap.size() != 0) {
            Iterator<Map.Entry<CheckBox, PositionInfo>> iterator = buweiMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, PositionInfo> next = iterator.next();
                CheckBox checkBox = next.getKey();
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        buttonView.setClickable(!buttonView.isChecked());
                        if (isChecked) {
                            //设置 buttonView
                            positinInfo = buweiMap.get((CheckBox)buttonView);
                            // Checking a position clears the product choice. The product list is
                            // then rebuilt from the products stored for that position's sfid,
                            // headed by a fresh "全部" entry.
                            positionProductionInfo = null;
                            singleSelect((CheckBox)buttonView, buweiMap);
                            positionProductionDaoList.clear();
                            List<PositionProductionInfo> positionProductionDaos = positionProductionDao.selectPos2Pro(buweiMap.get(buttonView).getSfid());
                            PositionProductionInfo item = new PositionProductionInfo();
                            item.setName("全部");
                            positionProductionDaoList.add(0, item);
                            positionProductionDaoList.addAll(positionProductionDaos);
                            // For the "全部" position, the queried products are discarded and
                            // initBaseData leaves only the "全部" entry.
                            if ("全部".equals(buweiMap.get(buttonView).getName())) {
                                positionProductionDaoList.clear();
                                initBaseData();
                            }

                            // The product boxes are rebuilt while this listener is still running.
                            // The new "全部" product box is checked during construction, before
                            // listeners exist, so no product callback fires.
                            dynamicShowBupinItem();

                            unifiedStatus(buweiMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
                        } else if (isAllNoChecked(buweiMap)) {//都没有选中
                            // Reached when an uncheck leaves no position checked, for example
                            // while clearAllStatus unchecks the current box before reaching the
                            // "全部" one. The product group is then reduced to a lone "全部" entry
                            // that carries status "7".
                            positinInfo = null;
                            unifiedStatus(buweiMap, getResources().getColorStateList(R.color.selector_filter_item_font));

                            positionProductionDaoList.clear();
                            PositionProductionInfo item = new PositionProductionInfo();
                            item.setName("全部");
                            item.setStatus("7");
                            positionProductionDaoList.add(0, item);
                            dynamicShowBupinItem();
                        }

                    }
                });
            }

        }

        if (bupinMap != null && bupinMap.size() != 0) {
            Iterator<Map.Entry<CheckBox, PositionProductionInfo>> iterator = bupinMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<CheckBox, PositionProductionInfo> next = iterator.next();
                CheckBox checkBox = next.getKey();

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Product choices follow the same single-selection rule as the other
                        // groups. The choice is applied only on submit, and only together with a
                        // position.
                        buttonView.setClickable(!buttonView.isChecked());
                        if (isChecked) {
                            positionProductionInfo = bupinMap.get(buttonView);
                            singleSelect((CheckBox)buttonView, bupinMap);
                            unifiedStatus(bupinMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
                        } else if (isAllNoChecked(bupinMap)) {    //都没有选中
                            positionProductionInfo = null;
                            unifiedStatus(bupinMap, getResources().getColorStateList(R.color.selector_filter_item_font));
                        }

                    }

                });
            }

        }

    }

    /**
     * Applies one text color selector to every checkbox key of the map. A null or empty map is
     * left alone.
     */
    private void unifiedStatus(Map map, ColorStateList colorStateList) {
        if (map != null && map.size() != 0) {
            Set<CheckBox> set = map.keySet();
            Iterator<CheckBox> iterator = set.iterator();
            while (iterator.hasNext()) {
                CheckBox checkBox = iterator.next();
                checkBox.setTextColor(colorStateList);

            }
        }
    }

    /**
     * Returns true when no checkbox key of the map is checked, and also for a null or empty map.
     */
    private boolean isAllNoChecked(Map map) {
        boolean flag = true;
        if (map != null && map.size() != 0) {
            Set<CheckBox> set = map.keySet();
            Iterator<CheckBox> iterator = set.iterator();
            while (iterator.hasNext()) {
                CheckBox checkBox = iterator.next();
                if (checkBox.isChecked()) {
                    flag = false;
                    break;
                }

            }
        }
        return flag;
    }


    /**
     * Builds a pill-shaped filter checkbox. The transparent button drawable hides the tick, so the
     * check state shows only through the background outline and the text color selector.
     */
    private CheckBox additem(String data) {
        final CheckBox cb = new CheckBox(this);
        cb.setButtonDrawable(new ColorDrawable(0x00000000));
        // Labels shorter than five characters get a fixed 80 by 31 dp box, which keeps short
        // labels the same width. Longer labels wrap their content.
        cb.setLayoutParams((data.length() < 5) ? new ViewGroup.LayoutParams(Util.dp2Px(this, 80), Util.dp2Px(this, 31)) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = Util.dp2Px(this, 5);
        cb.setPadding(padding, padding, padding, padding);
        cb.setText(data);
        cb.setClickable(true);

        ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_filter_item_font);
        cb.setTextColor(colorStateList);

        cb.setTextSize(12f);

        cb.setGravity(Gravity.CENTER);

        GradientDrawable bg_default = new GradientDrawable();
        bg_default.setColor(Color.WHITE);
        bg_default.setCornerRadius(50f);

        GradientDrawable bg_pressed = new GradientDrawable();
        bg_pressed.setColor(Color.WHITE);
        bg_pressed.setStroke(1, getResources().getColor(R.color.main_theme_green));
        bg_pressed.setCornerRadius(50f);


        GradientDrawable bg_checked = new GradientDrawable();
        bg_checked.setColor(Color.WHITE);
        bg_checked.setStroke(1, getResources().getColor(R.color.main_theme_green));
        bg_checked.setCornerRadius(50f);

        // StateListDrawable uses the first state set that matches. The empty set matches any
        // state, so the default background must be added last, or the pressed and checked outlines
        // would never show.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, bg_pressed);
        drawable.addState(new int[]{android.R.attr.state_checked}, bg_checked);
        drawable.addState(new int[]{}, bg_default);

        cb.setBackgroundDrawable(drawable);

        return cb;

    }

    /**
     * Unchecks every box in the map except finalCb. The cleared boxes' listeners receive false,
     * but finalCb stays checked, so isAllNoChecked returns false and the group keeps its current
     * choice.
     */
    private void singleSelect(final CheckBox finalCb, HashMap map) {
        if (map != null && map.size() != 0) {
            Set<CheckBox> set = map.keySet();
            Iterator<CheckBox> iterator = set.iterator();
            while (iterator.hasNext()) {
                CheckBox checkBox = iterator.next();
                if (!checkBox.equals(finalCb))
                    checkBox.setChecked(false);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The three popup triggers get their click listeners on every resume. Each call replaces
        // the previous listener on the same view.
        allLv.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                showPopOne();

            }
        });

        partLv.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                showPopTwo();
            }
        });
        partWhereLv.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                showPopThree();
            }
        });

    }

    /**
     * Offsets the indicator by position times its own width. The start and end offsets are equal,
     * so the line is placed at the offset for the 200 ms animation. fillAfter keeps it there
     * afterwards, because its layout position never changes.
     */
    private void lineTranslation(int position) {
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, position, TranslateAnimation.RELATIVE_TO_SELF, position,
                TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f);
        ta.setDuration(200);
        ta.setFillAfter(true);
        mLine.startAnimation(ta);
    }

    private boolean isClose = true;

    private DrawerLayout mDrawerLayout_left;

    /**
     * Opens the right-hand drawer when it is closed and closes it when it is open.
     */
    public void toggle(DrawerLayout dl) {
        if (dl.isDrawerOpen(Gravity.RIGHT)) {
            dl.closeDrawer(Gravity.RIGHT);
        } else {
            dl.openDrawer(Gravity.RIGHT);
        }
    }

    private FlowLayout mFilter_status_flowlayout;

    private FlowLayout mFilter_buwei_flowlayout;

    private FlowLayout mFilter_bupin_flowlayout;

    private TextView mFilter_reset;
    private TextView mFilter_submit;

    private TextView mSubmit;
    private TextView mReset;
    private View mLine1;

    @Override
    protected void initEvent() {
        // Switches to the list tab: the floor-plan container is hidden, the list container is
        // shown, and the tab colors are swapped.
        mProblemList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineTranslation(1);
                iconRv.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                mProblemSchema.setTextColor(getResources().getColor(R.color.halt_white_color));
                mProblemList.setTextColor(getResources().getColor(R.color.white_color));
            }
        });

        mProblemSchema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineTranslation(0);
                rl.setVisibility(View.GONE);
                iconRv.setVisibility(View.VISIBLE);
                mProblemSchema.setTextColor(getResources().getColor(R.color.white_color));
                mProblemList.setTextColor(getResources().getColor(R.color.halt_white_color));
            }
        });

        // Reset reuses the submit logic. isClose is set to false so that performClick applies the
        // default filters without closing the drawer; submit then sets it back to true.
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClose = false;
                clearAllStatus();
                // clearAllStatus checks product boxes, and their listener stores a product choice.
                // Clearing it afterwards keeps the default filter free of any product.
                positionProductionInfo = null;
                mSubmit.performClick();
            }
        });

        // Applies the drawer's choices. The status defaults to 0, which keeps statuses 1 to 4. The
        // narrowest filter that applies replaces the earlier ones: status only, then status and
        // position unless the position is "全部", then status, position and product when a product
        // other than "全部" is chosen.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProblemLog> problemLogs = new ArrayList<>();
                int status = 0;
                if (quesionStatus == null) {
                    status = 0;

                } else {
                    status = quesionStatus.getStatus();
                }
                // The floor-plan points are filtered from problemLogList.
                problemLogs = getProblemLogListByStuatus(PayQuestionActivity.this.problemLogList, status);

                if (positinInfo != null && !"全部".equals(positinInfo.getName())) {
                    problemLogs = getProblemLogListByPosition(PayQuestionActivity.this.problemLogList, status, positinInfo.getSfid());
                }

                if (positionProductionInfo != null && positinInfo != null && !"全部".equals(positionProductionInfo.getName())) {

                    problemLogs = getProblemLogListByaProduction(PayQuestionActivity.this.problemLogList, status, positinInfo.getSfid(), positionProductionInfo.getSfid());
                }
                houseDesignImgview.showProblemPoints(problemLogs);

                //将数据应用与列表
                source = getProblemLogListByStuatus(PayQuestionActivity.this.problemLogs, status);
                // The list is filtered the same way, but from problemLogs, the list's own source.
                if (positinInfo != null && !"全部".equals(positinInfo.getName())) {

                    source = getProblemLogListByPosition(PayQuestionActivity.this.problemLogs, status, positinInfo.getSfid());
                }
                if (positionProductionInfo != null && positinInfo != null && !"全部".equals(positionProductionInfo.getName()))
                    source = getProblemLogListByaProduction(PayQuestionActivity.this.problemLogs, status, positinInfo.getSfid(), positionProductionInfo.getSfid());

                adapter.setList(source);
                adapter.notifyDataSetChanged();
                // Statuses 5 and 6, and 7, which keeps every status, show the noCommLv row; every
                // other status hides it.
                if (status == 7 || status == 5 || status == 6) {
                    noCommLv.setVisibility(View.VISIBLE);
                } else {
                    noCommLv.setVisibility(View.GONE);
                }

                adapter.setList(source);
                adapter.notifyDataSetChanged();
                // Closes the drawer after a submit tapped inside it. A reset skips this through
                // isClose.
                if (isClose)
                    toggle(mDrawerLayout_left);
                isClose = true;
            }
        });

        findViewById(R.id.img_click_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle(mDrawerLayout_left);
            }
        });

        // Without delivery info this opens EditPayInfoActivity for request 124, whose result 125
        // switches this screen to the delivered state. Once delivered, it opens the read-only
        // PayInfoActivity.
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.putExtra("pay_info", deliveryInfo);
                intent.putExtra("rel_room", relRoomInfo);
                intent.putExtra("bacth", batch);
                intent.putExtra("unit", unit);
                if (!isPay) {
                    intent.setClass(PayQuestionActivity.this, EditPayInfoActivity.class);
                    startActivityForResult(intent, 124);
                } else {
                    intent.setClass(PayQuestionActivity.this, PayInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same behavior as the delivery button above, for the copy of the button shown on the list
        // tab.
        commitText_question_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("pay_info", deliveryInfo);
                intent.putExtra("rel_room", relRoomInfo);
                intent.putExtra("bacth", batch);
                intent.putExtra("unit", unit);
                if (!isPay) {
                    intent.setClass(PayQuestionActivity.this, EditPayInfoActivity.class);
                    startActivityForResult(intent, 124);
                } else {
                    intent.setClass(PayQuestionActivity.this, PayInfoActivity.class);
                    startActivity(intent);
                }
            }
        });


        // Opens NotAcceptActivity with the room and the batch identifiers. No result is expected
        // back.
        acceptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayQuestionActivity.this, NotAcceptActivity.class);

                intent.putExtra("rel_room", relRoomInfo);
                intent.putExtra("buildingId", buildingId);
                intent.putExtra("batchNo", batchNo);
                intent.putExtra("batch_id", batchId);
                startActivity(intent);
            }
        });

        acceptText_question_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayQuestionActivity.this, NotAcceptActivity.class);

                intent.putExtra("rel_room", relRoomInfo);
                intent.putExtra("buildingId", buildingId);
                intent.putExtra("batchNo", batchNo);
                intent.putExtra("batch_id", batchId);
                startActivity(intent);
            }
        });

        // The row click listener is set only if the list view is visible when initEvent runs.
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()

            {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The row index refers to source. Routing matches markPoint: status 1 opens
                    // the edit screen (request 114); statuses 2, 4, 5 and 6 open the detail screen
                    // (116); status 3 opens the corrective detail screen (116). Any other status
                    // opens nothing.
                    ProblemLog ProblemLog = source.get(i);
                    Intent intent = new Intent();
                    intent.putExtra("buildingId", buildingId);
                    intent.putExtra("batchNo", batchNo);
                    intent.putExtra("batch_id", batchId);
                    intent.putExtra("type", 2);
                    intent.putExtra("des_id", relRoomInfo.getResidenceDesign());
                    intent.putExtra("problem_log", ProblemLog);
                    intent.putExtra("relroom_info", relRoomInfo);
                    if (ProblemLog.getStatus() == 1) {
                        intent.setClass(PayQuestionActivity.this, EditQuestionActivity.class);
                        startActivityForResult(intent, 114);
                    } else if (ProblemLog.getStatus() == 2
                            || ProblemLog.getStatus() == 4
                            || ProblemLog.getStatus() == 5
                            || ProblemLog.getStatus() == 6) {
                        intent.setClass(PayQuestionActivity.this, QuestionDetailActivity.class);
                        startActivityForResult(intent, 116);
                    } else if (ProblemLog.getStatus() == 3) {
                        intent.setClass(PayQuestionActivity.this, CorrectiveDetailActivity.class);
                        startActivityForResult(intent, 116);
                    }
                }
            });
        }


        // Returns to the floor-plan tab, where tapping an empty spot starts a new problem through
        // markPoint.
        addQuestionText.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                showImg.setBackgroundResource(R.mipmap.menu_icon);
                rl.setVisibility(View.GONE);
                iconRv.setVisibility(View.VISIBLE);
                lineTranslation(0);
                mProblemSchema.setTextColor(getResources().getColor(R.color.white_color));
                mProblemList.setTextColor(getResources().getColor(R.color.halt_white_color));

            }
        });

        backIcon.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Registers this activity to receive point taps from the floor-plan view.
        houseDesignImgview.setOnMarkPointLisener(this);
    }

    /**
     * Sets the alpha of the whole window. The popups pass 0.5 when shown and 1 when dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    @Override
    public void markPoint(ProblemLog problemLog, int existIndex) {
        // A negative existIndex means the tap did not hit an existing point. clickNewProblem fills
        // the tapped ProblemLog, which AddQuestionActivity receives for request 110; result 111
        // returns the saved problem.
        if (existIndex < 0) {
            if (clickNewProblem(problemLog)) {
                Intent intent = new Intent(this, AddQuestionActivity.class);
                intent.putExtra("buildingId", buildingId);
                intent.putExtra("batchNo", batchNo);
                intent.putExtra("batch_id", batchId);
                intent.putExtra("des_id", relRoomInfo.getResidenceDesign());
                intent.putExtra("position__c", problemLog);
                intent.putExtra("relroom_info", relRoomInfo);
                intent.putExtra("batch_id", batchId);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 110);
            }
        } else {
            // An existing point is routed by status, the same way as a list row click.
            Intent intent = new Intent();
            intent.putExtra("buildingId", buildingId);
            intent.putExtra("batchNo", batchNo);
            intent.putExtra("des_id", relRoomInfo.getResidenceDesign());
            intent.putExtra("problem_log", problemLog);
            intent.putExtra("relroom_info", relRoomInfo);
            intent.putExtra("batch_id", batchId);
            intent.putExtra("type", 2);
            if (problemLog.getStatus() == 1) {
                intent.setClass(this, EditQuestionActivity.class);
                startActivityForResult(intent, 114);
            } else if (problemLog.getStatus() == 2
                    || problemLog.getStatus() == 4||problemLog.getStatus() == 5
                    || problemLog.getStatus() == 6) {
                intent.setClass(this, QuestionDetailActivity.class);
                startActivityForResult(intent, 116);
            } else if (problemLog.getStatus() == 3) {
                intent.setClass(this, CorrectiveDetailActivity.class);
                startActivityForResult(intent, 116);
            }
        }
    }

    /**
     * Records the bitmap's original size alongside showing the image. Coordinate conversions in
     * both directions need this size, so loadImage must run before them.
     */
    private void loadImage(String imgPath) {
        houseDesignImgview.setImageSource(imgPath);
        mImageSize = Util.getBitmapOriginalSize(imgPath);
    }

    /**
     * 压缩的数据；
     * 存起来的数据是 压缩的数据，使用时 还原
     */
    private void changeCompressCoordinateToUse() {
        // Stored coordinates are compressed and are converted here to image coordinates. temp is
        // reused as the output buffer for every call. Each frame's two corners are converted
        // separately.
        float[] temp = new float[2];
        for (HouseDesignCoordinate houseDesignCoordinate : houseDesignCoordinates) {
            temp = Util.getUsePointFromCompressPoint(mImageSize, new float[]{
                    houseDesignCoordinate.getCompressLeft(), houseDesignCoordinate.getCompressTop()}, temp);
            houseDesignCoordinate.setUseLeft(temp[0]);
            houseDesignCoordinate.setUseTop(temp[1]);
            temp = Util.getUsePointFromCompressPoint(mImageSize, new float[]{
                    houseDesignCoordinate.getCompressRight(), houseDesignCoordinate.getCompressBottom()}, temp);
            houseDesignCoordinate.setUseRight(temp[0]);
            houseDesignCoordinate.setUseBottom(temp[1]);
        }

        // Problem coordinates are stored as strings, and an empty one is treated as 0. The point
        // color is also set here, so this must run again after every reload of problemLogList.
        for (ProblemLog problemLog : problemLogList) {
            temp = Util.getUsePointFromCompressPoint(mImageSize, new float[]{
                    TextUtils.isEmpty(problemLog.getCoordinateX()) ? 0 : Float.parseFloat(problemLog.getCoordinateX()),
                    TextUtils.isEmpty(problemLog.getCoordinateY()) ? 0 : Float.parseFloat(problemLog.getCoordinateY())}, temp);
            problemLog.setX(temp[0]);
            problemLog.setY(temp[1]);
            problemLog.setPointColor(getPointColorByStatus(problemLog.getStatus()));
        }
    }


    /**
     * Loads the room frames for the room's residence design. clickNewProblem searches these frames
     * to find the position of a tapped point.
     */
    private void loadHouseDesignFromDB() {
        houseDesignCoordinateDao = new HouseDesignCoordinateDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        houseDesignCoordinates = houseDesignCoordinateDao.queryCoordinateByHouseDesignSfid(relRoomInfo.getResidenceDesign());
    }

    /**
     * Keeps the DAO in a field, because onActivityResult reloads problems through it.
     */
    private void loadProblemFromDB() {
        problemLogDao = new ProblemLogDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
    }

    /**
     * Replaces positionInfo with the positions of the given residence design.
     */
    private void loadPositionQuestionFromDB(String residenceId) {
        positionInfoDao = new PositionInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        positionInfo = positionInfoDao.selectDesignPositon(residenceId);
    }

    private int[] markColors;

    /**
     * Maps status 1 to 6 onto color indexes 0 to 5. Any other status, including 0 and 7, uses
     * index 0 like status 1. markColors must hold at least six colors.
     */
    private int getPointColorByStatus(int problemStatus) {
        int id = 0;
        switch (problemStatus) {
            case 1:
                id = 0;
                break;
            case 2:
                id = 1;
                break;
            case 3:
                id = 2;
                break;
            case 4:
                id = 3;
                break;
            case 5:
                id = 4;
                break;
            case 6:
                id = 5;
                break;
            default:
                id = 0;
                break;
        }
        return markColors[id];

    }

    /**
     * Fills a new problem from a tap and returns true. The display point is converted back to
     * compressed coordinates, the inverse of changeCompressCoordinateToUse, and stored as strings.
     * The first frame containing the point supplies the position; a tap outside every frame leaves
     * the position unset.
     */
    private boolean clickNewProblem(final ProblemLog problemLog) {
        HouseDesignCoordinate coordinate = null;
        float[] info = Util.getCompressPointFromUsePoint(mImageSize, new float[]{problemLog.getX(), problemLog.getY()}, null);
        //验证点击的位置 是否在 coordinate 中
        for (HouseDesignCoordinate h : houseDesignCoordinates) {
            if (h.containsCompress(info[0], info[1])) {
                coordinate = h;
                break;
            }
        }
        problemLog.setCoordinateX(String.valueOf(info[0]));
        problemLog.setCoordinateY(String.valueOf(info[1]));
        // Status "1" is the awaiting-dispatch state listed in showProblemCount. The room and the
        // inspection batch are taken from this screen, and the report time from the current clock.
        problemLog.setStatus("1");
        problemLog.setRelRoom(relRoomInfo.getSfid());
        problemLog.setRoomNum(relRoomInfo.getRoomNum());
        if (coordinate != null) {
            problemLog.setPosition(coordinate.getPosition());
        }
        problemLog.setReportedTime(System.currentTimeMillis());
        problemLog.setHouseInspection(batchNo);
        return true;
    }

    /**
     * Status popup. Choosing a status applies it alone, replacing any position or product
     * filtering on both the floor plan and the list, and stores it in index for the other two
     * popups.
     */
    private void showPopOne() {
        View contentview = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_all_status_layout, null);
        ListView popView = contentview.findViewById(R.id.pop_status_listview);
        StatusPopAdapter statusPopAdapter = new StatusPopAdapter(this, statuslist);

        popView.setAdapter(statusPopAdapter);

        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);
        // The popup is focusable so that its content receives key events, which the back-key
        // listener below relies on.
        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Back dismisses the popup. The dismiss listener then restores the window alpha.
        contentview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    flag = true;
                }
                return flag;
            }
        });
        popView.setOnItemClickListener(new AdapterView.OnItemClickListener()

        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                QuestionStatus item = statuslist.get(i);
                index = item.getStatus();
                statusText.setText(item.getDesc());
                //状态
                List<ProblemLog> problemLogs = new ArrayList<>();
                // The floor-plan points are filtered from problemLogList and the list from
                // problemLogs, as in the drawer's submit.
                problemLogs = getProblemLogListByStuatus(PayQuestionActivity.this.problemLogList, item.getStatus());
                houseDesignImgview.showProblemPoints(problemLogs);

                //将数据应用与列表
                source = getProblemLogListByStuatus(PayQuestionActivity.this.problemLogs, item.getStatus());
                adapter.setList(source);
                adapter.notifyDataSetChanged();
                if (item.getStatus() == 7 || item.getStatus() == 5 || item.getStatus() == 6) {
                    noCommLv.setVisibility(View.VISIBLE);
                } else {
                    noCommLv.setVisibility(View.GONE);
                }
                popupWindow.dismiss();

            }
        });

        // The popup opens below showView, and the window is dimmed until it is dismissed.
        popupWindow.showAsDropDown(showView);
        backgroundAlpha((float)0.5);//0.0-1.0
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()

        {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Position popup. It filters by index, the status chosen in the status popup, and by the
     * chosen position.
     */
    private void showPopTwo() {
        View contentview = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_all_status_layout, null);
        ListView popView = contentview.findViewById(R.id.pop_status_listview);
        PositionAdapter statusPopAdapter = new PositionAdapter(this, positionInfo);
        popView.setAdapter(statusPopAdapter);

        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        contentview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    flag = true;
                }
                return flag;
            }
        });
        popView.setOnItemClickListener(new AdapterView.OnItemClickListener()

        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Replaces the product list with the chosen position's products from the database,
                // without a "全部" header, before the item is read.
                positionProductionDaoList = positionProductionDao.selectPos2Pro(positionInfo.get(i).getSfid());
                PositionInfo item = positionInfo.get(i);
                positionText.setText(item.getName());
                // Remembers the chosen position's sfid for the product popup. The "全部" entry has
                // no sfid, so it leaves positionIndex null and only the status filter applies.
                positionIndex = item.getSfid();
                //状态
                List<ProblemLog> problemLogs = new ArrayList<>();
                problemLogs = item.getSfid() == null ? getProblemLogListByStuatus(PayQuestionActivity.this.problemLogList, index)
                        : getProblemLogListByPosition(PayQuestionActivity.this.problemLogList, index, item.getSfid());
                houseDesignImgview.showProblemPoints(problemLogs);
                //将数据应用与列表
                source = item.getSfid() == null ? getProblemLogListByStuatus(PayQuestionActivity.this.problemLogs, index)
                        : getProblemLogListByPosition(PayQuestionActivity.this.problemLogs, index, item.getSfid());

                adapter.setList(source);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(showView);
        backgroundAlpha((float)0.5);//0.0-1.0
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()

        {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Product popup. It narrows the status and position chosen in the other popups by product.
     */
    private void showPopThree() {
        View contentview = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_all_status_layout, null);
        ListView popView = contentview.findViewById(R.id.pop_status_listview);
        ProdcutionAdapter statusPopAdapter = new ProdcutionAdapter(this, positionProductionDaoList);
        popView.setAdapter(statusPopAdapter);

        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        contentview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    flag = true;
                }
                return flag;
            }
        });
        popView.setOnItemClickListener(new AdapterView.OnItemClickListener()

        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                PositionProductionInfo item = positionProductionDaoList.get(i);
                prodcutionText.setText(item.getName());
                //状态
                List<ProblemLog> problemLogs = new ArrayList<>();
                // Three cases: no position chosen applies the status filter only; a product
                // without an sfid applies status and position; otherwise status, position and
                // product all apply.
                if (positionIndex == null) {
                    problemLogs = getProblemLogListByStuatus(PayQuestionActivity.this.problemLogList, index);
                } else if (item.getSfid() == null) {
                    problemLogs = getProblemLogListByPosition(PayQuestionActivity.this.problemLogList, index, positionIndex);
                } else {
                    problemLogs = getProblemLogListByaProduction(PayQuestionActivity.this.problemLogList, index, positionIndex, item.getSfid());
                }
                houseDesignImgview.showProblemPoints(problemLogs);
                //将数据应用与列表
                if (positionIndex == null) {
                    source = getProblemLogListByStuatus(PayQuestionActivity.this.problemLogs, index);
                } else if (item.getSfid() == null) {
                    source = getProblemLogListByPosition(PayQuestionActivity.this.problemLogs, index, positionIndex);
                } else {
                    source = getProblemLogListByaProduction(PayQuestionActivity.this.problemLogs, index, positionIndex, item.getSfid());
                }

                adapter.setList(source);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(showView);
        backgroundAlpha((float)0.5);//0.0-1.0
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()

        {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Counts the problems in problemLogList whose status equals the argument exactly.
     */
    private int getProblemCount(int status) {
        int coount = 0;
        for (int i = 0; i < problemLogList.size(); i++) {
            ProblemLog item = problemLogList.get(i);
            if (item.getStatus() == status) {
                coount++;
            }
        }

        return coount;

    }

    /**
     * Status numbers follow the comments below. The six counts are recomputed from problemLogList
     * after every reload.
     */
    private void showProblemCount() {
        //待派单”主表Status=1，“待整改”主表Status=2，“已整改”主表Status=3，“已通过”主表Status=4
        dispatchText.setText("待派单(" + getProblemCount(1) + ")");
        checkText.setText("待整改(" + getProblemCount(2) + ")");
        alreadyText.setText("已整改(" + getProblemCount(3) + ")");
        passText.setText("已通过(" + getProblemCount(4) + ")");
        //“已作废”主表Status=5，“非正常关闭”主表Status=6
        cancelText.setText("已作废(" + getProblemCount(5) + ")");
        closeText.setText("非正常关闭(" + getProblemCount(6) + ")");
    }


    /**
     * Filters the problemLogs field by exact status. Unlike the overload below, it gives 0 and 7
     * no special meaning.
     */
    private List<ProblemLog> getProblemLogListByStuatus(int stuatus) {
        List<ProblemLog> list = new ArrayList<>();
        for (int i = 0; i < problemLogs.size(); i++) {
            ProblemLog item = problemLogs.get(i);
            if (item.getStatus() == stuatus) {
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Status 7 returns base itself, the same list object, as soon as the loop reaches its first
     * item. An empty base yields a new empty list. Status 0 keeps statuses 1 to 4, and any other
     * value keeps exact matches. For example, statuses [1, 5, 3] give [1, 3] for 0 and [5] for 5.
     */
    private List<ProblemLog> getProblemLogListByStuatus(List<ProblemLog> base, int stuatus) {
        List<ProblemLog> list = new ArrayList<>();
        for (int i = 0; i < base.size(); i++) {
            ProblemLog item = base.get(i);
            if (stuatus == 7) {
                return base;
            } else if (stuatus == 0) {
                if (item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4)
                    list.add(item);

            } else {
                if (item.getStatus() == stuatus) {
                    list.add(item);
                }
            }
        }

        base = list;

        return base;
    }

    /**
     * Applies the same status rules as getProblemLogListByStuatus, then keeps only items whose
     * position equals the given sfid. equals is called on each examined item's position, so those
     * positions must be non-null.
     */
    public List<ProblemLog> getProblemLogListByPosition(List<ProblemLog> base, int status, String position) {
        List<ProblemLog> list = new ArrayList<>();
        for (int i = 0; i < base.size(); i++) {
            ProblemLog item = base.get(i);
            if (status == 7) {
                if (item.getPosition().equals(position)) {
                    list.add(item);
                }
            } else if (status == 0) {
                if ((item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4)) {
                    if (item.getPosition().equals(position)) {
                        list.add(item);
                    }
                }

            } else {
                if (item.getStatus() == status) {
                    if (item.getPosition().equals(position)) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Applies the same status rules, then requires both the position and the product to match. For
     * example, status 0, position P and product Q keep the items with status 1 to 4, position P
     * and product Q.
     */
    public List<ProblemLog> getProblemLogListByaProduction(List<ProblemLog> base, int status, String position, String postProductin) {
        List<ProblemLog> list = new ArrayList<>();
        for (int i = 0; i < base.size(); i++) {
            ProblemLog item = base.get(i);
            if (status == 7) {
                if (item.getPosition().equals(position) && item.getPosProduction().equals(postProductin)) {
                    list.add(item);
                }
            } else if (status == 0) {
                if ((item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4)) {
                    if (item.getPosition().equals(position) && item.getPosProduction().equals(postProductin)) {
                        list.add(item);
                    }
                }

            } else {
                if (item.getStatus() == status) {
                    if (item.getPosition().equals(position) && item.getPosProduction().equals(postProductin)) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * sfid of the position chosen in the position popup, or null when none or "全部" is chosen. The
     * product popup reads it.
     */
    private String positionIndex;

    /**
     * Prepends a "全部" product entry without an sfid. It does not clear the list; callers that want
     * the entry alone clear the list first.
     */
    private void initBaseData() {
        PositionProductionInfo item = new PositionProductionInfo();
        item.setName("全部");
        positionProductionDaoList.add(0, item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new problem comes back under the "problem" extra and is appended to both lists. All
        // coordinates are then recalculated, and both views return to the status-0 filter whatever
        // filter was showing before. The room record is reloaded afterwards.
        if (requestCode == 110 && resultCode == 111) {
            //add problem
            if (data != null) {
                ProblemLog problemLog = new ProblemLog();
                problemLog = (ProblemLog) data.getSerializableExtra("problem");
                // The returned problem has stored coordinates only. changeCompressCoordinateToUse
                // gives it display coordinates and a color before it is drawn.
                problemLogList.add(problemLog);
                changeCompressCoordinateToUse();
                houseDesignImgview.showProblemPoints(getProblemLogListByStuatus(problemLogList, 0));
                problemLogs.add(problemLog);
                source = getProblemLogListByStuatus(problemLogs, 0);
                adapter.setList(source);
                adapter.notifyDataSetChanged();
                //设置最新的数据
                relRoomInfo = relRoomInfoDao.queryRoomBySfid(relRoomInfo.getSfid());
                // The counts include the new problem, because it was added to problemLogList.
                showProblemCount();
            }
        } else if (requestCode == 114 && resultCode == 115) {
            //问题编辑完成
            problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
            // The reloaded problems carry only stored coordinates, so they are converted again
            // before they are drawn.
            changeCompressCoordinateToUse();
            problemLogs = problemLogDao.selectQuestionList(relRoomInfo.getSfid());

            // If the status popup last chose 7, both views show every problem. Otherwise they
            // return to the status-0 filter.
            if (index == 7) {
                houseDesignImgview.showProblemPoints(problemLogList);
                source.clear();
                source.addAll(problemLogs);
            } else {
                houseDesignImgview.showProblemPoints(getProblemLogListByStuatus(problemLogList, 0));
                source = getProblemLogListByStuatus(problemLogs, 0);
            }

            adapter.setList(source);
            adapter.notifyDataSetChanged();
            showProblemCount();
        } else if (requestCode == 116 && resultCode == 117) {
            //问题整改完成
            problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
            // The same reload as after an edit. Both views return to the status-0 filter whatever
            // the popup last chose.
            changeCompressCoordinateToUse();

            problemLogs = problemLogDao.selectQuestionList(relRoomInfo.getSfid());

            houseDesignImgview.showProblemPoints(getProblemLogListByStuatus(problemLogList, 0));

            source = getProblemLogListByStuatus(problemLogs, 0);
            adapter.setList(source);
            adapter.notifyDataSetChanged();
            showProblemCount();
        } else if (requestCode == 124 && resultCode == 125) {
            // The delivery info was saved: the screen switches to the same delivered state that
            // initData sets when a delivery date exists.
            commitText.setText("交付信息");

            isPay = true;

            //将交付按钮隐藏
            acceptText.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);

            acceptText_question_list.setVisibility(View.GONE);

            commitText_question_list.setText("交付信息");
            // Reloads the delivery record so that the delivery buttons pass the saved record to
            // PayInfoActivity.
            deliveryInfo = deliveryInfoDao.queryReceptionByRoom(relRoomInfo.getSfid());
        }
        // The superclass receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Resolves a string through the application's resources rather than this activity's.
     */
    public String ls(int id) {
        return MyApplication.getApp().getResources().getString(id);
    }
}
