/*
 * Shows one room's floor plan with its recorded problem points beside a matching problem list, and
 * lets the user filter both by status, part and product, add a point by tapping the plan, or open
 * an existing problem. Setup runs through initContentView, initElements, initObject, initData and
 * initEvent; initData relies on the room and batch that initObject reads from the intent. Two
 * problem lists are kept side by side: problemLogList feeds the plan's points and problemLogs
 * feeds the list, and each filter path runs the same filter over both and passes the list result
 * to the adapter through source. Child screens are started for a result, and onActivityResult
 * appends or reloads problems, re-runs the coordinate conversion and redraws both views.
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

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.PositionAdapter;
import com.aldemex.engineer.acceptance.adapter.ProdcutionAdapter;
import com.aldemex.engineer.acceptance.adapter.QuestionListAdapter;
import com.aldemex.engineer.acceptance.adapter.QuestionStatusAdapter;
import com.aldemex.engineer.acceptance.adapter.StatusPopAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.HouseDesignCoordinateDao;
import com.aldemex.engineer.db.MySqliteOpenHelper;
import com.aldemex.engineer.db.PositionInfoDao;
import com.aldemex.engineer.db.PositionProductionDao;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ResidenceDesignInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.db.ServiceEngineerDao;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.HouseDesignCoordinate;
import com.aldemex.engineer.model.PositionInfo;
import com.aldemex.engineer.model.PositionProductionInfo;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.QuestionStatus;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.model.ResidenceDesignInfo;
import com.aldemex.engineer.util.Constants;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.FlowLayout;
import com.aldemex.engineer.view.MarkRepairPointView;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.LogWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* 展示房间户型图及问题点的界面
*/
public class SimulationQuestionActivity extends MyActivity implements MarkRepairPointView.OnMarkPointLisener {

    /**
     * Tag passed to LogWrapper, taken from the runtime simple class name.
     */
    public final String TAG = this.getClass().getSimpleName();

    private MarkRepairPointView houseDesignImgview;
    private ImageView showImg;
    private RelativeLayout iconRv;

    /**
     * Original size of the plan image as returned by Util.getBitmapOriginalSize;
     * changeCompressCoordinateToUse and clickNewProblem convert with it, so loadImage must run
     * before either of them.
     */
    private int[] mImageSize;

    /**
     * Plan regions of the room's residence design; they are stored in compressed-image
     * coordinates, changeCompressCoordinateToUse fills in their use-space edges, and
     * clickNewProblem searches them to pick a part for a new point.
     */
    private List<HouseDesignCoordinate> houseDesignCoordinates;
    private HouseDesignCoordinateDao houseDesignCoordinateDao;

    private RelRoomInfoDao relRoomInfoDao;

    private ResidenceDesignInfoDao residenceDesignInfoDao;
    private ResidenceDesignInfo residenceDesignInfo;

    private ProblemLogDao problemLogDao;
    /**
     * Problems drawn as points on the plan, loaded by queryRoomProblemLog; getProblemCount also
     * counts from this list, not from problemLogs.
     */
    private List<ProblemLog> problemLogList;

    private ListView listView;
    private QuestionListAdapter adapter;

    private RelativeLayout rl;
    private LinearLayout allLv;
    private LinearLayout partLv;
    private LinearLayout partWhereLv;
    private TextView commitText;

    private LinearLayout backIcon;
    private boolean flag = true;

    private TextView addQuestionText;
    private TextView statusText;
    private LinearLayout commitLv;

    /**
     * Part options for the drawer and popup two; loadPositionQuestionFromDB replaces this list
     * with the DAO result, after which initData inserts a "全部" item with no sfid and no status at
     * index 0, which popup two and clearAllStatus both rely on.
     */
    private List<PositionInfo> positionInfo = new ArrayList<PositionInfo>();
    private PositionInfoDao positionInfoDao;

    private PositionProductionDao positionProductionDao;
    /**
     * Products of the currently chosen part; it starts with the "全部" item that initBaseData adds
     * in initObject and is rebuilt whenever a part is chosen in the drawer or in popup two.
     */
    private List<PositionProductionInfo> positionProductionDaoList = new ArrayList<PositionProductionInfo>();
    private TextView titleText;
    private LinearLayout showView;
    private LinearLayout noCommLv;
    private TextView positionText;
    private TextView prodcutionText;
    /**
     * Sfid of the part chosen in popup two; it stays null until a part is chosen and is null again
     * when the "全部" item is chosen, in which case popup three filters by status only.
     */
    private String positionIndex;
    private TextView dispatchText;
    private TextView checkText;
    private TextView alreadyText;
    private TextView passText;
    private TextView cancelText;
    /**
     * Problems shown in the list view, loaded by selectQuestionList; every filter is applied to
     * this list separately from problemLogList.
     */
    private List<ProblemLog> problemLogs = new ArrayList<ProblemLog>();
    /**
     * Rows currently handed to the list adapter; item clicks index into this list, so each path
     * that reassigns it also passes it to adapter.setList.
     */
    private List<ProblemLog> source = new ArrayList<ProblemLog>();
    private QuestionStatusAdapter statusAdapter;
    /**
     * Status last chosen in popup one; its default of 0 selects statuses 1 to 4, popups two and
     * three filter with it, and onActivityResult checks it for 7 to show every problem.
     */
    private int index;


    private RelRoomInfo getRelRoomInfo;
    /**
     * Status options from Constants.initListData(1), shared by popup one and the status group of
     * the filter drawer.
     */
    private ArrayList<QuestionStatus> statuslist = new ArrayList<QuestionStatus>();

    private FlowLayout mFilter_status_flowlayout;
    private FlowLayout mFilter_buwei_flowlayout;
    private FlowLayout mFilter_bupin_flowlayout;
    private TextView mSubmit;
    private TextView mReset;
    private DrawerLayout mDrawerLayout_left;
    private TextView mProblemSchema;
    private TextView mProblemList;
    private TextView mLine;
    private int mWinWidth;
    /**
     * Point colors from a resource array; getPointColorByStatus reads indexes 0 to 5, so the array
     * needs at least six entries.
     */
    private int[] markColors;
    private TextView mAddQuestNoValidate;
    /**
     * When false, the next submit applies the filters without toggling the drawer; mReset sets it
     * false and mSubmit always sets it back to true.
     */
    private boolean isClose = true;
    private TextView mFilter_reset;
    private TextView mFilter_submit;
    /**
     * Current drawer selections; null means nothing is checked in that group, and mSubmit treats a
     * null status as 0 and a null part or product as no narrowing.
     */
    private QuestionStatus quesionStatus;
    private PositionInfo positinInfo;
    private PositionProductionInfo positionProductionInfo;

    /**
     * Each map ties a drawer CheckBox to the item it stands for; the listeners look items up by
     * box, and singleSelect, isAllNoChecked and unifiedStatus walk the keys of one group at a
     * time.
     */
    HashMap<CheckBox, QuestionStatus> statusMap = new HashMap<CheckBox, QuestionStatus>();
    HashMap<CheckBox, PositionInfo> buweiMap = new HashMap<CheckBox, PositionInfo>();
    HashMap<CheckBox, PositionProductionInfo> bupinMap = new HashMap<CheckBox, PositionProductionInfo>();
    /**
     * 当前批次号
     */
    private String batchNo;
    private int id;

    private int batchId;
    private Batch batch;
    private RelRoomInfo relRoomInfo;
    private String unit;
    private String buildingId;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_detail_layout);
    }

    @Override
    protected void initElements() {

        houseDesignImgview = (MarkRepairPointView) findViewById(R.id.house_detail_house_iv);
        showImg = (ImageView) findViewById(R.id.house_detail_show_iv);
        iconRv = (RelativeLayout) findViewById(R.id.house_detail_house_rl);
        listView = (ListView) findViewById(R.id.house_detail_listview);
        rl = (RelativeLayout) findViewById(R.id.house_add_question_rl);
        allLv = (LinearLayout) findViewById(R.id.house_add_status_lv);
        partLv = (LinearLayout) findViewById(R.id.house_detail_part_lv);
        partWhereLv = (LinearLayout) findViewById(R.id.house_detail_part_two_lv);
        commitText = (TextView) findViewById(R.id.pay_info_commit_btn);
        //返回
        backIcon = (LinearLayout) findViewById(R.id.back_icon);
        addQuestionText = (TextView) findViewById(R.id.question_list_add_btn);
        statusText = (TextView) findViewById(R.id.house_detail_status_tv);
        commitLv = (LinearLayout) findViewById(R.id.house_detail_info_ll);
        titleText = (TextView) findViewById(R.id.house_detail_title_tv);
        showView = (LinearLayout) findViewById(R.id.show_lv);
        noCommLv = (LinearLayout) findViewById(R.id.cancel_or_close_lv);
        positionText = (TextView) findViewById(R.id.house_detail_position_text);
        prodcutionText = (TextView) findViewById(R.id.house_detail_production_text);
        //待派单
        dispatchText = (TextView) findViewById(R.id.detail_dispatch);
        //待整改
        checkText = (TextView) findViewById(R.id.detail_reform);
        //已整改
        alreadyText = (TextView) findViewById(R.id.already_check);
        //已通过
        passText = (TextView) findViewById(R.id.detail_pass);
        //已作废
        cancelText = (TextView) findViewById(R.id.house_already_cancel);

        //筛选 状态
        mFilter_status_flowlayout = (FlowLayout) findViewById(R.id.filter_status_flowlayout);
        // Each filter flow layout gets the same 10 dp spacing between its items.
        mFilter_status_flowlayout.setSpace(Util.dp2Px(this, 10), Util.dp2Px(this, 10));
        //筛选 部位
        mFilter_buwei_flowlayout = (FlowLayout) findViewById(R.id.filter_buwei_flowlayout);
        mFilter_buwei_flowlayout.setSpace(Util.dp2Px(this, 10), Util.dp2Px(this, 10));
        //筛选 部品
        mFilter_bupin_flowlayout = (FlowLayout) findViewById(R.id.filter_bupin_flowlayout);
        mFilter_bupin_flowlayout.setSpace(Util.dp2Px(this, 10), Util.dp2Px(this, 10));


        //筛选Textview提交
        mSubmit = (TextView) findViewById(R.id.submit);
        //筛选Textview重置
        mReset = (TextView) findViewById(R.id.reset);

        //DrawerLayout:筛选侧滑菜单整体布局
        mDrawerLayout_left = (DrawerLayout) findViewById(R.id.dl_left);

        //问题状况 图纸模块
        mProblemSchema = (TextView) findViewById(R.id.tv_problem_schema);
        //问题清单 列表模块
        mProblemList = (TextView) findViewById(R.id.tv_problem_list);
        //指针 下划线
        mLine = (TextView) findViewById(R.id.indecator_line);
        // Runs after mLine is found, since it resizes that view.
        initLine();
    }

    /**
     * Makes the tab underline half the screen wide, so that lineTranslation moving it by one of
     * its own widths places it exactly under the second tab.
     */
    private void initLine() {
        //获取屏幕宽度，下划线宽度设为屏幕宽度的一半
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mWinWidth = outMetrics.widthPixels;

        // Cast assumes mLine sits inside a RelativeLayout in the layout file.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLine.getLayoutParams();
        params.width = mWinWidth / 2;
        mLine.setLayoutParams(params);

    }

    @Override
    protected void initObject() {
        // Reads the room, batch and unit from the intent; the batch must be present, since its
        // building id, batch number and id are read here and build the database path used in
        // initData.
        statuslist = Constants.initListData(1);
        relRoomInfo = (RelRoomInfo) this.getIntent().getSerializableExtra("rel_room");
        batch = (Batch) this.getIntent().getParcelableExtra("batch");
        unit = this.getIntent().getStringExtra("unit");
        buildingId = batch.getBuilding_id();
        this.batchNo = batch.getBacth_id();
        this.batchId = batch.getId();
        // Puts the "全部" product item at the head of the product list before initData turns that
        // list into drawer boxes.
        initBaseData();
        adapter = new QuestionListAdapter(mContext);
        showImg.setBackgroundResource(R.mipmap.menu_icon);

        // Loaded here because changeCompressCoordinateToUse, called from initData, colors points
        // from this array.
        markColors = getResources().getIntArray(R.array.house_problem_status_colors);
        String text = null;
       // Building title: a trailing "#" or "栋" is replaced by "栋", so "3#" becomes "3栋" and "3栋"
       // stays "3栋"; any other ending is kept as it is.
       if(batch.getBuilding_desc().length()>0){
		
	// Calling endsWith on a one-character string with the last character as argument is true only
	// when the two characters are equal.
	if("#".endsWith(batch.getBuilding_desc().substring(batch.getBuilding_desc().length()-1))||
	"栋".endsWith(batch.getBuilding_desc().substring(batch.getBuilding_desc().length()-1))){
		text = batch.getBuilding_desc().substring(0,batch.getBuilding_desc().length()-1) +"栋";
		}else{
		text = batch.getBuilding_desc();
		}
	}
    // Example: building "3栋", unit "2" and room 1201 give "3栋2单元1201"; with an empty unit the
    // title is "3栋1201".
    titleText.setText(text + (TextUtils.isEmpty(unit)?relRoomInfo.getRoomNum()+"" : (unit + "单元" + relRoomInfo.getRoomNum())));
    }

    @Override
    protected void initData() {

        // Every DAO in this class gets its own ServerDatabaseHelper on the same database path,
        // built from the user sfid, building id and batch number.
        relRoomInfoDao = new RelRoomInfoDao(getApplicationContext(), new
                ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));

        // The commit row is shown only when the room's status is 1; INVISIBLE keeps its space in
        // the layout.
        if (relRoomInfo.getStatus() == 1) {
            commitLv.setVisibility(View.VISIBLE);
            commitText.setText(R.string.all_aloow);
        } else {
            commitLv.setVisibility(View.INVISIBLE);
        }

        residenceDesignInfoDao = new ResidenceDesignInfoDao(getApplicationContext(), new
                ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));

        residenceDesignInfo = residenceDesignInfoDao.queryResidenceDesignInfoBySfid(relRoomInfo.getResidenceDesign());


        // Order matters: regions and problems must be loaded and loadImage must set mImageSize
        // before changeCompressCoordinateToUse converts their coordinates.
        loadHouseDesignFromDB();

        loadProblemFromDB();
        // A second query for the same room fills the list side; only problemLogList goes through
        // the coordinate conversion.
        problemLogs = problemLogDao.selectQuestionList(relRoomInfo.getSfid());
        loadImage(FileCacheManager.getHouseDesignPath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), batch.getProject_id(), relRoomInfo.getResidenceDesign()));
        changeCompressCoordinateToUse();


        // The DAO result replaces positionInfo, so the "全部" item can only be inserted after this
        // call.
        loadPositionQuestionFromDB(relRoomInfo.getResidenceDesign());
        PositionInfo positionInfo_item = new PositionInfo();
        positionInfo_item.setName("全部");
        positionInfo.add(0, positionInfo_item);
        // Must exist before any part box is checked, since the part listener calls selectPos2Pro
        // on it.
        positionProductionDao = new PositionProductionDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        // Initial view uses status 0, so both the plan and the list show problems with status 1 to
        // 4.
        houseDesignImgview.showProblemPoints(getProblemLogListByStuatus(problemLogList, 0));
        houseDesignImgview.showHouseFrame(houseDesignCoordinates);
        source.addAll(problemLogs);
        // getProblemLogListByStuatus with 0 returns a new list, so source no longer shares storage
        // with problemLogs after this.
        source = getProblemLogListByStuatus(source, 0);
        adapter.setList(source);
        listView.setAdapter(adapter);
        showProblemCount();

        // Boxes are built with their defaults already checked and listeners are attached only
        // afterwards, so the default checks run none of the listener code.
        addCheckBoxForFlowLayout(statuslist, mFilter_status_flowlayout);
        addCheckBoxForFlowLayout(positionInfo, mFilter_buwei_flowlayout);
        addCheckBoxForFlowLayout(positionProductionDaoList, mFilter_bupin_flowlayout);

        addLisenerForEveryCheckboxOfFlowLayout();
    }

    //给CheckBox添加监听器
    private void addLisenerForEveryCheckboxOfFlowLayout() {
        // Status group: checking a box records its QuestionStatus, unchecks the others and greys
        // every label; a box is only unchecked through singleSelect or clearAllStatus, because a
        // checked box is made unclickable.
        if (statusMap != null && statusMap.size() != 0) {
            Iterator<Map.Entry<CheckBox, QuestionStatus>> iterator = statusMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, QuestionStatus> next = iterator.next();
                final CheckBox checkBox = next.getKey();
                final QuestionStatus value = next.getValue();

                /**
                 * 给CheckBox添加监听器
                 */
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //剔除重复点击的CheckBox
                        buttonView.setClickable(!buttonView.isChecked());

                        if (isChecked) {
                            quesionStatus = statusMap.get((CheckBox) buttonView);
                            singleSelect((CheckBox) buttonView, statusMap);
                            unifiedStatus(statusMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));

                        } else {
                            // When singleSelect unchecks the previous box, the new one is already
                            // checked, so this reset runs only when the whole group has been
                            // cleared.
                            if (isAllNoChecked(statusMap)) {
                                //1、设置未勾选时 UI样式为默认样式
                                quesionStatus = null;
                                unifiedStatus(statusMap, getResources().getColorStateList(R.color.selector_filter_item_font));
                            }
                        }
                    }

                });
            }
        }


        //判断部位集合是否为null
        if (buweiMap != null && buweiMap.size() != 0) {
            // Part group: choosing a part reloads its products with a "全部" item first, clears the
            // product selection and rebuilds the product boxes.
            Iterator<Map.Entry<CheckBox, PositionInfo>> iterator = buweiMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, PositionInfo> next = iterator.next();
                final CheckBox checkBox = next.getKey();

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //剔除重复点击的CheckBox
                        buttonView.setClickable(!buttonView.isChecked());
                        if (isChecked) {
                            positinInfo = buweiMap.get((CheckBox) buttonView);
                            positionProductionInfo = null;

                            singleSelect((CheckBox) buttonView, buweiMap);
                            positionProductionDaoList.clear();
                            //更新部品集合
                            List<PositionProductionInfo> temp = positionProductionDao.selectPos2Pro(buweiMap.get(buttonView).getSfid());

                            PositionProductionInfo item = new PositionProductionInfo();
                            item.setName("全部");
                            positionProductionDaoList.add(0,item);


                            positionProductionDaoList.addAll(temp);
                            //如果点击的是全部选项，则部品只保留全部
                            if ("全部".equals(buweiMap.get(buttonView).getName())){
                              positionProductionDaoList.clear();
                              initBaseData();
                            }

                            // Rebuilds the product boxes from positionProductionDaoList, with "全部"
                            // checked by default, and attaches listeners again.
                            dynamicShowBupinItem();

                            unifiedStatus(buweiMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
                        } else {
                            // With no part checked, the product group is reset to one "全部" item so
                            // it never shows products of a part that is no longer selected.
                            if (isAllNoChecked(buweiMap)) {
                                //1、设置未勾选时 UI样式为默认样式
                                positinInfo = null;
                                unifiedStatus(buweiMap, getResources().getColorStateList(R.color.selector_filter_item_font));
                                PositionProductionInfo item = new PositionProductionInfo();
                                positionProductionDaoList.clear();
                                item.setName("全部");
                                item.setStatus("7");
                                positionProductionDaoList.add(0,item);
                                dynamicShowBupinItem();
                            }
                        }
                    }
                });
            }

        }
        //判断部品集合是否为null
        if (bupinMap != null && bupinMap.size() != 0) {
            // Product group: the same single-choice pattern, storing the chosen product for
            // mSubmit; it does not reload anything else.
            Iterator<Map.Entry<CheckBox, PositionProductionInfo>> iterator = bupinMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, PositionProductionInfo> next = iterator.next();
                final CheckBox checkBox = next.getKey();

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //剔除重复点击的CheckBox
                        buttonView.setClickable(!buttonView.isChecked());
                        if (isChecked) {
                            positionProductionInfo = bupinMap.get(buttonView);
                            singleSelect((CheckBox) buttonView, bupinMap);
                            unifiedStatus(bupinMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
                        } else {
                            if (isAllNoChecked(bupinMap)) {
                                //1、设置未勾选时 UI样式为默认样式
                                positionProductionInfo = null;
                                unifiedStatus(bupinMap, getResources().getColorStateList(R.color.selector_filter_item_font));
                            }
                        }
                    }
                });
            }
        }
    }

    //为列表中每一项创建CheckBox并加入FlowLayout
    private <T> void addCheckBoxForFlowLayout(List<T> list, FlowLayout flowLayout) {
        // The element type decides the group: QuestionStatus goes to the status map, PositionInfo
        // to the part map, and anything else is cast to PositionProductionInfo; the "常用状态" status
        // and each "全部" item start checked.
        for (int i = 0; i < list.size(); i++) {
            CheckBox cb;
            T data = list.get(i);
            //初始化数据
            if (data instanceof QuestionStatus) {
                cb = additem(((QuestionStatus) data).getDesc());
                if ("常用状态".equals(((QuestionStatus) data).getDesc())) //默认选择常用状态
                    cb.setChecked(true);
                statusMap.put(cb, (QuestionStatus) data);
                // Called once per item, so it recolours every box added to the group so far with
                // the grey selector.
                unifiedStatus(statusMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));



            } else if (data instanceof PositionInfo) {
                cb = additem(((PositionInfo) data).getName());
                //给全部部位 设置选中默认状态
                if ("全部".equals(((PositionInfo) data).getName()))

                    cb.setChecked(true);
                buweiMap.put(cb, (PositionInfo) data);
                unifiedStatus(buweiMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
            } else {

                cb = additem(((PositionProductionInfo) data).getName());
                bupinMap.put(cb, (PositionProductionInfo) data);
                //给全部部品 设置选中默认状态
                if ("全部".equals(((PositionProductionInfo) data).getName()))
                    cb.setChecked(true);

                unifiedStatus(bupinMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));

            }
            //防止重复点击
            cb.setClickable(!cb.isChecked());

            flowLayout.addView(cb);
        }
        return;
    }

    //添加部位对应的部品
    private void dynamicShowBupinItem() {
        bupinMap.clear();
        mFilter_bupin_flowlayout.removeAllViews();
        addCheckBoxForFlowLayout(positionProductionDaoList,mFilter_bupin_flowlayout);
        addLisenerForEveryCheckboxOfFlowLayout();
    }


    //checkbox 单选
    private void singleSelect(CheckBox finalCb, HashMap map) {
        if (map != null && map.size() != 0) {
            Set<CheckBox> set = map.keySet();
            Iterator<CheckBox> iterator = set.iterator();
            while (iterator.hasNext()) {
                CheckBox next = iterator.next();;

                if (!next.equals(finalCb)) {
                    next.setChecked(false);
                }
            }
        }
    }

    /**
     * Returns true for a null or empty map as well as when no box is checked; it stops at the
     * first checked box found.
     */
    private boolean isAllNoChecked(Map map) {
        boolean isAllUn = true;
        if (map != null && map.size() != 0) {
            Set<CheckBox> set = map.keySet();
            Iterator<CheckBox> iterator = set.iterator();
            while (iterator.hasNext()) {
                CheckBox next = iterator.next();
                if (next.isChecked()) {
                    isAllUn = false;
                    break;
                }
            }
        }

        return isAllUn;
    }

    /**
     * Applies one ColorStateList to every box of a group: the grey selector once a choice is made,
     * the default selector when the group is cleared.
     */
    private void unifiedStatus(Map map, ColorStateList color) {
        if (map != null && map.size() != 0) {

            Set<CheckBox> set = map.keySet();
            Iterator<CheckBox> iterator = set.iterator();
            while (iterator.hasNext()) {
                CheckBox next = iterator.next();
                next.setTextColor(color);
            }
        }
    }

    /*清除所有选择状态*/
    private void clearAllStatus() {
        if (statusMap != null && statusMap.size() != 0) {
            Iterator<Map.Entry<CheckBox, QuestionStatus>> iterator = statusMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, QuestionStatus> next = iterator.next();
                final CheckBox cb = next.getKey();
                if ("常用状态".equals(next.getValue().getDesc())) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
        }

        if (buweiMap != null && buweiMap.size() != 0) {
            Iterator<Map.Entry<CheckBox, PositionInfo>> iterator = buweiMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, PositionInfo> next = iterator.next();
                final CheckBox cb = next.getKey();
                PositionInfo value = next.getValue();
                // The null status check matches only the "全部" part item created in initData, which
                // never gets a status; checking it runs the part listener, which rebuilds the
                // product boxes before the loop below runs.
                if ("全部".equals(value.getName()) && value.getStatus() == null) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
        }

        if (bupinMap != null && bupinMap.size() != 0) {
            Iterator<Map.Entry<CheckBox, PositionProductionInfo>> iterator = bupinMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, PositionProductionInfo> next = iterator.next();
                final CheckBox cb = next.getKey();
                // Each check here runs the product listener, whose singleSelect unchecks the
                // others, so one box stays checked: the last one reached in the map's iteration
                // order.
                cb.setChecked(true);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();


        // setOnClickListener replaces the previous listener, so registering again on each resume
        // adds no duplicates; the three rows open the status, part and product popups.
        allLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopOne();
            }
        });

        partLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopTwo();
            }
        });

        partWhereLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopThree();
            }
        });


    }

    @Override
    protected void initEvent() {

        // Switches to the list panel and moves the underline one width to the right, under the
        // second tab.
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


        // Switches back to the plan panel and returns the underline to its start.
        mProblemSchema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl.setVisibility(View.GONE);
                iconRv.setVisibility(View.VISIBLE);
                lineTranslation(0);
                mProblemSchema.setTextColor(getResources().getColor(R.color.white_color));
                mProblemList.setTextColor(getResources().getColor(R.color.halt_white_color));
            }
        });


        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置时，不关闭筛选菜单
                isClose = false;
                //清除所有选择状态
                clearAllStatus();

                // performClick runs the submit handler at once while isClose is still false, so
                // the drawer stays open; the handler then sets isClose back to true.
                mSubmit.performClick();
            }
        });


        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local index hides the field of the same name; the drawer and popup one keep
                // separate status choices.
                int index;
                if (quesionStatus == null)
                    index = 0;
                else
                    index = quesionStatus.getStatus();

                List<ProblemLog> list = new ArrayList<ProblemLog>();


                // Each narrower filter replaces the previous result rather than refining it.
                // Example: status 2, part P, product "全部" gives problems with status 2 and
                // position P; no status chosen gives 0, meaning statuses 1 to 4.
                list = getProblemLogListByStuatus(problemLogList, index);
                //判断部位状态是否选择了全部
                if (positinInfo != null && !"全部".equals(positinInfo.getName())) {
                    list = getProblemLogListByPosition(problemLogList, index, positinInfo.getSfid());
                }

                // A product filter applies only together with a chosen part, since the product
                // match also requires the part's sfid.
                if (positionProductionInfo != null && positinInfo != null && !"全部".equals(positionProductionInfo.getName())) {
                    list = getProblemLogListByaProduction(problemLogList, index, positinInfo.getSfid(), positionProductionInfo.getSfid());
                }

                houseDesignImgview.showProblemPoints(list);

                // The same three steps are repeated on problemLogs for the list, so the plan and
                // the list always show the same filter.
                source = getProblemLogListByStuatus(problemLogs, index);
                if (positinInfo != null && !"全部".equals(positinInfo.getName())) {
                    source = getProblemLogListByPosition(problemLogs, index, positinInfo.getSfid());
                }

                if (positionProductionInfo != null && positinInfo != null && !"全部".equals(positionProductionInfo.getName())) {
                    source = getProblemLogListByaProduction(problemLogs, index, positinInfo.getSfid(), positionProductionInfo.getSfid());
                }
                adapter.setList(source);
                adapter.notifyDataSetChanged();

                // The extra row is shown only for status choices 5, 6 and 7.
                if (index == 7 || index == 5 || index == 6) {
                    noCommLv.setVisibility(View.VISIBLE);
                } else
                    noCommLv.setVisibility(View.GONE);

                //关闭筛选菜单
                if (isClose) {
                    toggle(mDrawerLayout_left);
                }
                isClose = true;

            }
        });


        //打开筛选菜单
        findViewById(R.id.img_click_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle(mDrawerLayout_left);
            }
        });


        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes "6" as this room's status and 2 as the engineer status for this batch and
                // user, then closes the screen.
                relRoomInfoDao.updateStatusBySfid(relRoomInfo.getSfid(), "6", 1);
                ServiceEngineerDao serviceEngineerDao = new ServiceEngineerDao(mContext, "service_engineer", MySqliteOpenHelper.getIntance(mContext));
                serviceEngineerDao.updateStatusById(2, batchId, BaseAppData.getInstance().getUserSFid());
                finish();
            }
        });

        // The item listener is attached only if the list is visible when initEvent runs; later
        // visibility changes do not attach it.
        if (listView.getVisibility() == View.VISIBLE) {

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes source, the same list last given to the adapter.
                    ProblemLog item = source.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("buildingId", buildingId);
                    intent.putExtra("batchNo", batchNo);
                    intent.putExtra("batch_id", batchId);
                    intent.putExtra("des_id", relRoomInfo.getResidenceDesign());
                    intent.putExtra("problem_log", item);
                    intent.putExtra("type", 0);
                    intent.putExtra("relroom_info", relRoomInfo);
                    // Status 1 opens the edit screen with request 0x72; statuses 2 to 5 open the
                    // detail screen with request 0x74; any other status opens nothing.
                    if (item.getStatus() == 1) {
                        intent.setClass(SimulationQuestionActivity.this, EditQuestionActivity.class);
                        startActivityForResult(intent, 0x72);
                    } else if (item.getStatus() == 2
                            || item.getStatus() == 4
                            || item.getStatus() == 5
                            || item.getStatus() == 3) {
                        intent.setClass(SimulationQuestionActivity.this, QuestionDetailActivity.class);
                        startActivityForResult(intent, 0x74);
                    }
                }
            });

        }


        // Returns to the plan panel, where new points are added by tapping the plan and handled in
        // markPoint.
        addQuestionText.setOnClickListener(new View.OnClickListener() {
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

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The plan view reports taps on it through markPoint.
        houseDesignImgview.setOnMarkPointLisener(this);

    }

    /**
     * RELATIVE_TO_SELF makes pos a multiple of the underline's own width: 0 keeps it at its start,
     * 1 shifts it half a screen under the second tab; setFillAfter keeps it there once the 200 ms
     * animation ends.
     */
    private void lineTranslation(int pos) {

        //设置动画 左右切换
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,pos, TranslateAnimation.RELATIVE_TO_SELF, pos, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f);
        ta.setDuration(200);
        ta.setFillAfter(true);
        mLine.startAnimation(ta);
    }

    /**
     * Dims the whole window to 0.5 while a popup is open; each popup's dismiss listener sets it
     * back to 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void markPoint(ProblemLog problemLog, int existIndex) {
        if (existIndex < 0) {//新问题
            // clickNewProblem returns true on every path, so a tap on an empty spot always opens
            // the add screen.
            if (clickNewProblem(problemLog)) {
                LogWrapper.v(TAG, "markPoint():" + id);
                toAddQuestionActivity(problemLog);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("buildingId", buildingId);
            intent.putExtra("batchNo", batchNo);
            intent.putExtra("des_id", relRoomInfo.getResidenceDesign());
            intent.putExtra("problem_log", problemLog);
            intent.putExtra("relroom_info", relRoomInfo);
            intent.putExtra("batch_id", batchId);
            intent.putExtra("type", 0);
            if (problemLog.getStatus() == 1) {
                intent.setClass(SimulationQuestionActivity.this, EditQuestionActivity.class);
                startActivityForResult(intent, 0x72);
            } else if (problemLog.getStatus() == 2
                    || problemLog.getStatus() == 4
                    || problemLog.getStatus() == 5
                    || problemLog.getStatus() == 3) {
                intent.setClass(SimulationQuestionActivity.this, QuestionDetailActivity.class);
                startActivityForResult(intent, 0x74);
            }
        }
    }

    /**
     * Started with request 0x6E; onActivityResult expects result 0x6F with the saved problem under
     * "problem". The new problem travels under the "position__c" key.
     */
    private void toAddQuestionActivity(ProblemLog problemLog) {

        //跳转到添加问题界面

        Intent intent = new Intent(this, AddQuestionActivity.class);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("batchNo", batchNo);
        intent.putExtra("batch_id", batchId);
        intent.putExtra("des_id", relRoomInfo.getResidenceDesign());
        intent.putExtra("position__c", problemLog);
        intent.putExtra("relroom_info", relRoomInfo);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 0x6E);
    }

    /**
     * Hands the image path to the plan view and records the original bitmap size for the
     * coordinate conversions.
     */
    private void loadImage(String imgPath) {
        houseDesignImgview.setImageSource(imgPath);
        mImageSize = Util.getBitmapOriginalSize(imgPath);
    }

    /**
     * Converts stored compressed-image coordinates into the view's use space for every region and
     * problem; usePoint is reused as the output buffer, so each result is copied into the object
     * before the next call overwrites it.
     */
    private void changeCompressCoordinateToUse() {
        float[] usePoint = new float[2];
        //部品图设置坐标时，设置位置所需 后台数据已经由原图转到可用的坐标
        for (HouseDesignCoordinate houseDesignCoordinate : houseDesignCoordinates) {
            //起始位置坐标转换
            usePoint = Util.getUsePointFromCompressPoint(mImageSize, new float[]{houseDesignCoordinate.getCompressLeft(), houseDesignCoordinate.getCompressTop()}, usePoint);
            houseDesignCoordinate.setUseLeft(usePoint[0]);
            houseDesignCoordinate.setUseTop(usePoint[1]);

            //结束位置坐标转换
            usePoint = Util.getUsePointFromCompressPoint(mImageSize, new float[]{houseDesignCoordinate.getCompressRight(), houseDesignCoordinate.getCompressBottom()}, usePoint);
            houseDesignCoordinate.setUseRight(usePoint[0]);
            houseDesignCoordinate.setUseBottom(usePoint[1]);
        }

        //部品图设置问题点位置所需，后台数据目前只是经过原图转换到压缩的数据，还需可转到可用坐标
        for (ProblemLog problemLog : problemLogList) {
            //后台数据转换
            usePoint = Util.getUsePointFromCompressPoint(mImageSize, new float[]{TextUtils.isEmpty(problemLog.getCoordinateX()) ? 0 : Float.parseFloat(problemLog.getCoordinateX()),
                    TextUtils.isEmpty(problemLog.getCoordinateY()) ? 0 : Float.parseFloat(problemLog.getCoordinateY())}, usePoint);
            problemLog.setX(usePoint[0]);
            problemLog.setY(usePoint[1]);
            // Colors are set here from the current status, so after statuses change this must run
            // again, which onActivityResult does.
            problemLog.setPointColor(getPointColorByStatus(problemLog.getStatus()));
        }
    }

    //获取房间对应的户型的户型图 表示的位置是压缩图位置的坐标
    private void loadHouseDesignFromDB() {
        houseDesignCoordinateDao = new HouseDesignCoordinateDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        houseDesignCoordinates = houseDesignCoordinateDao.queryCoordinateByHouseDesignSfid(relRoomInfo.getResidenceDesign());
    }

    //数据库加载问题数据，历史问题数据，当前房间类型的
    private void loadProblemFromDB() {
        problemLogDao = new ProblemLogDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
    }

    /**
     * Replaces positionInfo with the parts of the given residence design.
     */
    private void loadPositionQuestionFromDB(String residenceId) {
        positionInfoDao = new PositionInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));

        positionInfo = positionInfoDao.selectDesignPositon(residenceId);
    }


    //根据不同状态表示不同颜色
    private int getPointColorByStatus(int problemStatus) {
        int colorIndex;
        switch (problemStatus) {
            case 1:
                colorIndex = 0;
                break;
            case 2:
                colorIndex = 1;
                break;
            case 3:
                colorIndex = 2;
                break;
            case 4:
                colorIndex = 3;
                break;
            case 5:
                colorIndex = 4;
                break;
            case 6:
                colorIndex = 5;
                break;
            default:
                colorIndex = 0;
        }
        return markColors[colorIndex];
    }


    //新的问题，根据当前图片大小换成压缩图的坐标
    private boolean clickNewProblem(ProblemLog problemLog) {
        HouseDesignCoordinate houseDesignCoordinate = null;
        float[] compressPoint = Util.getCompressPointFromUsePoint(mImageSize, new float[]{problemLog.getX(), problemLog.getY()}, null);
        for (HouseDesignCoordinate h : houseDesignCoordinates) {
            if (h.containsCompress(compressPoint[0], compressPoint[1])) {
                houseDesignCoordinate = h;
                break;
            }
        }
        problemLog.setCoordinateX(String.valueOf(compressPoint[0]));
        problemLog.setCoordinateY(String.valueOf(compressPoint[1]));
        // A new problem starts at status "1", the status counted under "待派单" in showProblemCount.
        problemLog.setStatus("1");
        problemLog.setRelRoom(relRoomInfo.getSfid());
        problemLog.setRoomNum(relRoomInfo.getRoomNum());
        //根据点击位置所在的区域设置部位
        if (houseDesignCoordinate != null) {
            problemLog.setPosition(houseDesignCoordinate.getPosition());
        }
        problemLog.setReportedTime(System.currentTimeMillis());
        problemLog.setHouseInspection(batchNo);
        return true;
    }

    /**
     * Builds a new status popup on each open; the back key dismisses it, and a choice filters the
     * plan and list by status alone, leaving the part and product choices out.
     */
    private void showPopOne() {
        LayoutInflater inflaterOne = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentview = inflaterOne.inflate(
                R.layout.pop_all_status_layout, null);
        ListView popView = (ListView) contentview.findViewById(R.id.pop_status_listview);

        final StatusPopAdapter statusPopAdapter = new StatusPopAdapter(this, statuslist);
        popView.setAdapter(statusPopAdapter);
        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(contentview,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });


        popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuestionStatus questionStatus = statuslist.get(position);
                // Stored in the field so popups two and three filter with this status.
                index = questionStatus.getStatus();
                statusText.setText(questionStatus.getDesc());
                List<ProblemLog> list = new ArrayList<ProblemLog>();
                list = getProblemLogListByStuatus(problemLogList, questionStatus.getStatus());
                houseDesignImgview.showProblemPoints(list);
                source = getProblemLogListByStuatus(problemLogs, questionStatus.getStatus());
                statusPopAdapter.notifyDataSetChanged();
                adapter.setList(source);
                adapter.notifyDataSetChanged();
                if (questionStatus.getStatus() == 7 || questionStatus.getStatus() == 5 || questionStatus.getStatus() == 6) {
                    noCommLv.setVisibility(View.VISIBLE);
                } else
                    noCommLv.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
        // Shown as a dropdown under showView, then the window is dimmed until dismissal.
        popupWindow.showAsDropDown(showView);

        //设置背景半透明
        backgroundAlpha(0.5f);
        //设置Popupwindow关闭监听，当Popupwindow关闭，背景恢复1f
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Part popup: a choice replaces the product list with that part's products straight from the
     * DAO, with no "全部" item added, and filters the plan and list by the stored status and that
     * part.
     */
    private void showPopTwo() {

        LayoutInflater inflaterOne = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentview = inflaterOne.inflate(
                R.layout.pop_all_status_layout, null);
        ListView popView = (ListView) contentview.findViewById(R.id.pop_status_listview);

        PositionAdapter statusPopAdapter = new PositionAdapter(this, positionInfo);
        popView.setAdapter(statusPopAdapter);
        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(contentview,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });


        popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For the "全部" part the sfid is null; the product list is still replaced with
                // whatever selectPos2Pro returns for it.
                positionProductionDaoList = positionProductionDao.selectPos2Pro(positionInfo.get(position).getSfid());
                PositionInfo item = positionInfo.get(position);
                positionText.setText(item.getName());
                // Saved for popup three, which narrows by this part and a product.
                positionIndex = item.getSfid();
                List<ProblemLog> list = new ArrayList<ProblemLog>();


                // Here the map filters problemLogList and the list filters problemLogs, using the
                // index chosen in the status popup.
                list = item.getSfid() == null ? getProblemLogListByStuatus(problemLogList, index) : getProblemLogListByPosition(problemLogList, index, item.getSfid());
                houseDesignImgview.showProblemPoints(list);
                source = item.getSfid() == null ? getProblemLogListByStuatus(problemLogs, index) : getProblemLogListByPosition(problemLogs, index, item.getSfid());
                adapter.setList(source);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(showView);
        //设置背景半透明
        backgroundAlpha(0.5f);
        //设置Popupwindow关闭监听，当Popupwindow关闭，背景恢复1f
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * Product popup: with no part chosen it filters by status only; with a part but a product
     * lacking an sfid it filters by status and part; otherwise by status, part and product.
     */
    private void showPopThree() {

        LayoutInflater inflaterOne = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentview = inflaterOne.inflate(
                R.layout.pop_all_status_layout, null);
        ListView popView = (ListView) contentview.findViewById(R.id.pop_status_listview);

        ProdcutionAdapter statusPopAdapter = new ProdcutionAdapter(this, positionProductionDaoList);
        popView.setAdapter(statusPopAdapter);
        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(contentview,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });


        popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PositionProductionInfo item = positionProductionDaoList.get(position);
                prodcutionText.setText(item.getName());
                List<ProblemLog> list = new ArrayList<ProblemLog>();
                if (positionIndex == null) {
                    list = getProblemLogListByStuatus(problemLogList, index);
                    source = getProblemLogListByStuatus(problemLogs, index);
                } else if (item.getSfid() == null) {
                    list = getProblemLogListByPosition(problemLogList, index, positionIndex);
                    source = getProblemLogListByPosition(problemLogs, index, positionIndex);
                } else {
                    list = getProblemLogListByaProduction(problemLogList, index, positionIndex, item.getSfid());
                    source = getProblemLogListByaProduction(problemLogs, index, positionIndex, item.getSfid());
                }
                houseDesignImgview.showProblemPoints(list);
                adapter.setList(source);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(showView);
        //设置背景半透明
        backgroundAlpha(0.5f);
        //设置Popupwindow关闭监听，当Popupwindow关闭，背景恢复1f
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Counts problemLogList entries with exactly this status; for example statuses [1, 2, 2, 5]
     * give 2 for status 2 and 0 for status 3.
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
     * Refreshes the five status tabs with counts for statuses 1 to 5; status 6 has no tab here.
     */
    private void showProblemCount() {
        dispatchText.setText("待派单(" + getProblemCount(1) + ")");
        checkText.setText("待整改(" + getProblemCount(2) + ")");
        alreadyText.setText("已整改(" + getProblemCount(3) + ")");
        passText.setText("已通过(" + getProblemCount(4) + ")");
        cancelText.setText("已作废(" + getProblemCount(5) + ")");
    }


    /**
     * Applies the same rules as getProblemLogListByStuatus to QuestionStatus items: 7 keeps all, 0
     * keeps statuses 1 to 4, any other value keeps exact matches.
     */
    private List<QuestionStatus> showTab(List<QuestionStatus> base, int stuatus) {
        List<QuestionStatus> list = new ArrayList<QuestionStatus>();
        for (int i = 0; i < base.size(); i++) {
            QuestionStatus item = base.get(i);
            if (stuatus == 7) {
                return base;
            }
            if (stuatus == 0) {
                if (item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
                    list.add(item);
                }

            } else if (item.getStatus() == stuatus) {
                list.add(item);
            }

        }
        return list;
    }


    /**
     * Example with statuses [1, 5, 3, 6]: 0 gives [1, 3], 5 gives [5], 7 gives the base list
     * itself. The 7 check sits inside the loop, so an empty base yields a new empty list rather
     * than base.
     */
    private List<ProblemLog> getProblemLogListByStuatus(List<ProblemLog> base, int stuatus) {
        List<ProblemLog> list = new ArrayList<ProblemLog>();
        for (int i = 0; i < base.size(); i++) {
            ProblemLog item = base.get(i);
            if (stuatus == 7) {
                // Returns the caller's own list object, not a copy, so a caller that stores the
                // result shares it with base.
                return base;
            }
            if (stuatus == 0) {
                if (item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
                    list.add(item);
                }

            } else if (item.getStatus() == stuatus) {
                list.add(item);
            }

        }
        return list;
    }

    /**
     * Same status rules as getProblemLogListByStuatus, plus an exact position match; each item's
     * position is compared with equals, so items must have a non-null position.
     */
    public  List<ProblemLog> getProblemLogListByPosition(List<ProblemLog> base,int status,String position){
        List<ProblemLog> list = new ArrayList<ProblemLog>();
        for (int i = 0; i < base.size(); i++) {
            ProblemLog item = base.get(i);
            if (status == 7) {
                //全部状态
                if(item.getPosition().equals(position)){
                    list.add(item);
                }
            }
            else if (status == 0) {
                if (item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
                    if(item.getPosition().equals(position)){
                        list.add(item);
                    }
                }

            } else if (item.getStatus() == status&&item.getPosition().equals(position)) {
                list.add(item);
            }

        }
        return list;
    }


    /**
     * Like getProblemLogListByPosition, but an item must also match the product sfid; both the
     * item's position and its product are called with equals.
     */
    public  List<ProblemLog> getProblemLogListByaProduction(List<ProblemLog> base, int status, String position, String prodcution) {
        List<ProblemLog> list = new ArrayList<ProblemLog>();
        for (int i = 0; i < base.size(); i++) {
            ProblemLog item = base.get(i);
            if (status == 7) {
                //全部状态
                if(item.getPosition().equals(position)&&item.getPosProduction().equals(prodcution)){
                    list.add(item);
                }
            }
            else if (status == 0) {
                if (item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
                    if(item.getPosition().equals(position)&&item.getPosProduction().equals(prodcution)){
                        list.add(item);
                    }
                }

            } else if (item.getStatus() == status&&item.getPosition().equals(position)&&item.getPosProduction().equals(prodcution)) {
                list.add(item);
            }

        }
        return list;
    }

    /**
     * Prepends a "全部" product with status "7"; it does not clear the list, so callers that want a
     * single "全部" item clear the list first, as the part listener does.
     */
    private void initBaseData() {
        PositionProductionInfo positionProductionInfo_item = new PositionProductionInfo();
        positionProductionInfo_item.setName("全部");
        positionProductionInfo_item.setStatus("7");
        positionProductionDaoList.add(0, positionProductionInfo_item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0x6E with result 0x6F carries the newly saved problem, which is added to both
        // lists and shown under the status 0 filter.
        if (requestCode == 0x6E) {
            if (resultCode == 0x6F) {
                if (data != null) {
                    ProblemLog problemLog = new ProblemLog();
                    problemLog = (ProblemLog) data.getSerializableExtra("problem");
                    problemLogList.add(problemLog);
                    //提交成功，刷新问题点
                    changeCompressCoordinateToUse();
                    houseDesignImgview.showProblemPoints(getProblemLogListByStuatus(problemLogList, 0));
                    problemLogs.add(problemLog);
                    source = getProblemLogListByStuatus(problemLogs, 0);
                    adapter.setList(source);
                    adapter.notifyDataSetChanged();
                    showProblemCount();
                    // The room is reloaded from the database and the commit button is hidden once
                    // a problem has been added.
                    relRoomInfo = relRoomInfoDao.queryRoomBySfid(relRoomInfo.getSfid());
                    commitText.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 0x72) {
            // Request 0x72 with result 0x73 reloads both lists from the database; popup one's
            // status 7 shows every problem, any other choice falls back to status 0.
            if (resultCode == 0x73) {
                problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
                changeCompressCoordinateToUse();
                problemLogs = problemLogDao.selectQuestionList(relRoomInfo.getSfid());
                if(index == 7){
                    houseDesignImgview.showProblemPoints(problemLogList);
                    // problemLogs was reassigned to a fresh query above, so clearing source cannot
                    // empty it.
                    source.clear();
                    source.addAll(problemLogs);
                }
                else {
                    houseDesignImgview.showProblemPoints(getProblemLogListByStuatus(problemLogList,0));
                    source = getProblemLogListByStuatus(problemLogs,0);
                }
                adapter.setList(source);
                adapter.notifyDataSetChanged();
                showProblemCount();
            }
        } else if (requestCode == 0x74) {
            // Request 0x74 with result 0x75 reloads both lists and always returns to the status 0
            // view, whatever status was chosen before.
            if (resultCode == 0x75) {
                problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
                changeCompressCoordinateToUse();
                problemLogs = problemLogDao.selectQuestionList(relRoomInfo.getSfid());
                houseDesignImgview.showProblemPoints(getProblemLogListByStuatus(problemLogList,0));
                source = getProblemLogListByStuatus(problemLogs,0);
                adapter.setList(source);
                adapter.notifyDataSetChanged();
                showProblemCount();;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one pill-shaped filter item; a label shorter than five characters, such as "全部" with
     * two or "常用状态" with four, gets a fixed 80 x 31 dp size, while longer labels wrap their
     * content.
     */
    private CheckBox additem(String data) {

        CheckBox cb = new CheckBox(this);
        // A transparent button drawable hides the check mark, so only the background shows the
        // checked state.
        cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        //根据文字长度决定条目大小
        cb.setLayoutParams(data.length() < 5 ? new ViewGroup.LayoutParams(Util.dp2Px(this, 80), Util.dp2Px(this, 31)) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int padding = Util.dp2Px(this, 5);
        cb.setPadding(padding, padding, padding, padding);
        cb.setText(data);
        cb.setClickable(true);

        // Starts with the default text selector; unifiedStatus swaps it for the grey one once a
        // box in the group is checked.
        ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_filter_item_font);
        cb.setTextColor(colorStateList);
        cb.setTextSize(12);
        cb.setGravity(Gravity.CENTER);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.WHITE);
        normalDrawable.setCornerRadius(50);

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(Color.WHITE);
        pressedDrawable.setStroke(1, getResources().getColor(R.color.main_theme_green));
        pressedDrawable.setCornerRadius(50);

        GradientDrawable checkDrawable = new GradientDrawable();
        checkDrawable.setColor(Color.WHITE);
        checkDrawable.setStroke(1, getResources().getColor(R.color.main_theme_green));
        checkDrawable.setCornerRadius(50);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, so the empty state set must
        // come last as the fallback.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        cb.setBackgroundDrawable(stateListDrawable);

        return cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //--------------------------------------------打开、关闭筛选侧滑菜单------------------------------------------------
    public void toggle(DrawerLayout dl) {
        if (dl.isDrawerOpen(Gravity.RIGHT)) {
            dl.closeDrawer(Gravity.RIGHT);
        } else {

            dl.openDrawer(Gravity.RIGHT);

        }
    }



}
