/*
 * Shows the acceptance problems recorded for one room of an inspection batch, both as colored
 * points on the room's floor plan and as a list. Room, batch and building come from the launching
 * intent. Rooms, frames, problems, positions, products and reception data are read through DAOs
 * that each open the same per-user, per-building, per-batch database. Three filters (status,
 * position, product) can be set from popup lists or from checkbox chips in a right-side drawer,
 * and each filter pass recomputes the map points from problemLogList and the list rows from
 * problemLogs into source. Tapping a point or a row opens an add, edit or detail screen, and
 * onActivityResult reloads or appends data when that screen reports back.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.aldemex.engineer.acceptance.adapter.QuestionStatusAdapter;
import com.aldemex.engineer.acceptance.adapter.StatusPopAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.db.HouseDesignCoordinateDao;
import com.aldemex.engineer.db.PositionInfoDao;
import com.aldemex.engineer.db.PositionProductionDao;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.ReceptionInfoDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ResidenceDesignInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.HouseDesignCoordinate;
import com.aldemex.engineer.model.PositionInfo;
import com.aldemex.engineer.model.PositionProductionInfo;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.QuestionStatus;
import com.aldemex.engineer.model.ReceptionInfo;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.model.ResidenceDesignInfo;
import com.aldemex.engineer.util.Constants;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.ToastUtils;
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
 * Receives map taps through markPoint as the MarkRepairPointView point listener registered in
 * initEvent.
 */
public class OpenQuestionActivity extends MyActivity implements MarkRepairPointView.OnMarkPointLisener {

    /**
     * Used as the log tag in markPoint.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Read from the intent extra "batch" in initObject; its id, batch number and building id
     * select the database file every DAO opens.
     */
    private Batch batch;
    private String unit;
    private String buildingId;
    private String batchNo;
    private int batchId;
    /**
     * Room being inspected; its sfid keys the problem and reception queries and its residence
     * design keys the frame, image and position queries.
     */
    private RelRoomInfo relRoomInfo;
    private MarkRepairPointView houseDesignImgview;
    private ImageView showImg;
    private RelativeLayout iconRv;
    private RelativeLayout rl;
    private LinearLayout allLv;
    private LinearLayout partLv;
    private LinearLayout partWhereLv;
    private LinearLayout commitLv;
    private TextView receptionText;
    private TextView receptionText_question_list;
    private TextView prodcutionText;
    private LinearLayout showView;
    private LinearLayout noCommLv;
    private TextView statusText;
    private TextView positionText;
    private LinearLayout backIcon;
    private TextView addQuestionText;
    private TextView titleText;
    private TextView dispatchText;
    private TextView checkText;
    private TextView alreadyText;
    private TextView passText;
    private TextView closeText;
    private TextView cancelText;
    private TextView mOpenCustomerName;

    /**
     * Problems of the room from queryRoomProblemLog; drives the map points and the per-status
     * counts, and gets display coordinates and a point color in changeCompressCoordinateToUse.
     */
    private List<ProblemLog> problemLogList;
    private ListView listView;
    /**
     * List adapter whose rows are whatever list was last stored in source.
     */
    private QuestionListAdapter adapter;
    /**
     * Point colors from resources, indexed through getPointColorByStatus.
     */
    private int[] markColors;
    private boolean flag = true;
    /**
     * Positions of the room's design, with a "全部" entry inserted at index 0 in initData; feeds
     * popup two and the position chips.
     */
    private List<PositionInfo> positionInfo = new ArrayList<PositionInfo>();
    /**
     * Product choices for the current position; index 0 is normally a "全部" entry, and the list is
     * rebuilt whenever a position is picked.
     */
    private List<PositionProductionInfo> positionProductionDaoList = new ArrayList<PositionProductionInfo>();

    private PositionProductionDao positionProductionDao;
    private RelRoomInfoDao relRoomInfoDao;
    private ResidenceDesignInfoDao residenceDesignInfoDao;
    private ResidenceDesignInfo residenceDesignInfo;
    private PositionInfoDao positionInfoDao;
    private ReceptionInfoDao receptionInfoDao;
    /**
     * Product picked from the drawer chips, or null when none is picked.
     */
    private PositionProductionInfo positionProductionInfo;
    /**
     * Original pixel size of the floor plan bitmap; needed by both directions of
     * compressed/display coordinate conversion.
     */
    private int[] mImageSize;
    /**
     * Problems of the room from selectQuestionList; the base for every list filter that ends up in
     * source.
     */
    private List<ProblemLog> problemLogs = new ArrayList<ProblemLog>();
    /**
     * Status choices built by Constants.initListData(2); feeds popup one and the status chips.
     */
    private ArrayList<QuestionStatus> statuslist = new ArrayList<QuestionStatus>();
    private ArrayList<QuestionStatus> statuses;
    /**
     * Position picked from the drawer chips, or null when none is picked.
     */
    private PositionInfo positinInfo;
    /**
     * Status picked from the drawer chips; null makes the drawer submit filter with status 0.
     */
    private QuestionStatus quesionStatus;
    /**
     * Sfid of the position picked in popup two; popup three filters by it and falls back to status
     * only while it is null.
     */
    private String positionIndex;
    /**
     * Rows currently shown in the list; the list item click indexes into it, so every place that
     * hands a list to the adapter also stores it here.
     */
    private List<ProblemLog> source = new ArrayList<ProblemLog>();
    private QuestionStatusAdapter statusAdapter;
    private HouseDesignCoordinateDao houseDesignCoordinateDao;
    /**
     * Status code picked in popup one; read by popups two and three and by the 114/115 result
     * branch. Status 0 keeps statuses 1 to 4, 7 keeps every status.
     */
    private int index;
    private List<HouseDesignCoordinate> houseDesignCoordinates;
    private ProblemLogDao problemLogDao;
    private int id;
    private DrawerLayout mDrawerLayout_left;

    private TextView mLine;
    private TextView mProblemList;
    private TextView mProblemSchema;

    /**
     * Screen width in pixels, measured in initLine.
     */
    private int mWinWidth;

    /**
     * When true, a drawer submit toggles the drawer afterwards; reset clears it so its
     * programmatic submit leaves the drawer open.
     */
    private boolean isClose = true;

    private FlowLayout mFilter_status_flowlayout;

    /**
     * Each status chip mapped to its status, so listeners and clearAllStatus can find the model
     * item behind a checkbox.
     */
    HashMap<CheckBox, QuestionStatus> statusMap = new HashMap<>();
    /**
     * Each position chip mapped to its position.
     */
    HashMap<CheckBox, PositionInfo> buweiMap = new HashMap<>();
    /**
     * Each product chip mapped to its product; cleared and refilled whenever the product chips are
     * rebuilt.
     */
    HashMap<CheckBox, PositionProductionInfo> bupinMap = new HashMap<>();
    private FlowLayout mFilter_buwei_flowlayout;
    private FlowLayout mFilter_bupin_flowlayout;
    private TextView mFilter_reset;
    private TextView mFilter_submit;
    private ReceptionInfo receptionInfo;
    private boolean isReception;
    private TextView mAddProblemTushi;
    private TextView mSubmit;
    private TextView mReset;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The ids looked up in initElements must all exist in this layout.
        setContentView(R.layout.activity_open_house_detail_layout);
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
        receptionText = (TextView) findViewById(R.id.pay_info_commit_btn);
        receptionText_question_list = (TextView) findViewById(R.id.question_list_recept);
        backIcon = (LinearLayout) findViewById(R.id.back_icon);
        addQuestionText = (TextView) findViewById(R.id.question_list_add_btn);
        commitLv = (LinearLayout) findViewById(R.id.house_detail_info_ll);
        statusText = (TextView) findViewById(R.id.house_detail_status_tv);
        titleText = (TextView) findViewById(R.id.open_title_tv);
        positionText = (TextView) findViewById(R.id.house_detail_position_text);
        prodcutionText = (TextView) findViewById(R.id.house_detail_production_text);
        showView = (LinearLayout) findViewById(R.id.show_lv);
        noCommLv = (LinearLayout) findViewById(R.id.cancel_or_close_lv);
        positionText = (TextView) findViewById(R.id.house_detail_position_text);
        prodcutionText = (TextView) findViewById(R.id.house_detail_production_text);

        dispatchText = (TextView) findViewById(R.id.detail_dispatch);
        checkText = (TextView) findViewById(R.id.detail_reform);
        alreadyText = (TextView) findViewById(R.id.already_check);
        passText = (TextView) findViewById(R.id.detail_pass);
        cancelText = (TextView) findViewById(R.id.house_already_cancel);
        closeText = (TextView) findViewById(R.id.house_close_tv);
        mOpenCustomerName = (TextView) findViewById(R.id.customer_open_name);

        mFilter_status_flowlayout = (FlowLayout) findViewById(R.id.filter_status_flowlayout);
        // Puts 10dp of spacing between chips in each of the three filter rows.
        mFilter_status_flowlayout.setSpace(Util.dp2Px(this, 10), Util.dp2Px(this, 10));
        mFilter_buwei_flowlayout = (FlowLayout) findViewById(R.id.filter_buwei_flowlayout);
        mFilter_buwei_flowlayout.setSpace(Util.dp2Px(this, 10), Util.dp2Px(this, 10));
        mFilter_bupin_flowlayout = (FlowLayout) findViewById(R.id.filter_bupin_flowlayout);
        mFilter_bupin_flowlayout.setSpace(Util.dp2Px(this, 10), Util.dp2Px(this, 10));
        mSubmit = (TextView) findViewById(R.id.submit);
        mReset = (TextView) findViewById(R.id.reset);
        mDrawerLayout_left = (DrawerLayout) findViewById(R.id.dl_left);

        mProblemSchema = (TextView) findViewById(R.id.tv_problem_schema);
        mProblemList = (TextView) findViewById(R.id.tv_problem_list);
        mLine = (TextView) findViewById(R.id.indecator_line);
        // Needs mLine to be bound first, because it resizes that view.
        initLine();
    }

    @Override
    protected void initObject() {
        // Expects the intent to carry a batch and a room; the lines below dereference both without
        // checks.
        batch = getIntent().getParcelableExtra("batch");
        unit = getIntent().getStringExtra("unit");
        batchNo = batch.getBacth_id();
        batchId = batch.getId();
        buildingId = batch.getBuilding_id();
        relRoomInfo = (RelRoomInfo) getIntent().getSerializableExtra("rel_room");

        // Fills the status chips and popup one.
        statuslist = Constants.initListData(2);

        // Puts the first "全部" product entry into positionProductionDaoList before any chip is
        // built.
        initBaseData();
        adapter = new QuestionListAdapter(mContext);
        // Needs showImg, which initElements binds.
        showImg.setBackgroundResource(R.mipmap.menu_icon);
        markColors = getResources().getIntArray(R.array.house_problem_status_colors);

        String buildingDesc = null;
        // Builds the title prefix: when the building text ends in "#" or "栋", that last character
        // becomes "栋"; any other building text is kept as is. For "12#" this gives "12栋". An empty
        // building text leaves buildingDesc null, which the title treats as "".
        if (batch.getBuilding_desc().length() > 0) {
            // Each side is a one-character string, so endsWith here is true only when the last
            // character equals "#" or "栋".
            if ("#".endsWith(batch.getBuilding_desc().substring(batch.getBuilding_desc().length() - 1))
                    || "栋".endsWith(batch.getBuilding_desc().substring(batch.getBuilding_desc().length() - 1))) {
                buildingDesc = batch.getBuilding_desc().substring(0, batch.getBuilding_desc().length() - 1) + "栋";
            } else {
                buildingDesc = batch.getBuilding_desc();
            }
        }
        // With building "12#", unit "2" and room number 1801 the title is "12栋2单元1801"; with an
        // empty unit it is "12栋1801".
        titleText.setText((TextUtils.isEmpty(buildingDesc) ? "" : buildingDesc)
                + (TextUtils.isEmpty(unit) ? relRoomInfo.getRoomNum() + "" : unit + "单元" + relRoomInfo.getRoomNum()));
    }

    @Override
    protected void initData() {
        try {
            // Each DAO gets its own ServerDatabaseHelper, but all point at the same file path
            // built from the user sfid, building id and batch number.
            relRoomInfoDao = new RelRoomInfoDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                    FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance()
                            .getUserSFid(), buildingId, batchNo)));
            residenceDesignInfoDao = new ResidenceDesignInfoDao(getApplicationContext(),
                    new ServerDatabaseHelper(getApplicationContext(), FileCacheManager.getBuidingDatabasePath(
                            getApplicationContext(), BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
            residenceDesignInfo = residenceDesignInfoDao.queryResidenceDesignInfoBySfid(relRoomInfo.getResidenceDesign());
            // Frames and problems must be loaded, and the image size read by loadImage, before
            // changeCompressCoordinateToUse runs, since it reads all three.
            loadHouseDesignFromDB();
            loadProblemFromDB();
            loadImage(FileCacheManager.getHouseDesignPath(getApplicationContext(), BaseAppData.getInstance()
                    .getUserSFid(), batch.getProject_id(), relRoomInfo.getResidenceDesign()));
            changeCompressCoordinateToUse();
            // This replaces the positionInfo list, so the "全部" entry has to be inserted
            // afterwards, as the next lines do.
            loadPositionQuestionFromDB(relRoomInfo.getResidenceDesign());

            PositionInfo positionInfo_item = new PositionInfo();
            positionInfo_item.setName("全部");
            positionInfo.add(0, positionInfo_item);

            positionProductionDao = new PositionProductionDao(getApplicationContext(), new ServerDatabaseHelper(
                    getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                    BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));

            // The list side uses this query; the map side uses problemLogList from
            // loadProblemFromDB.
            problemLogs = problemLogDao.selectQuestionList(relRoomInfo.getSfid());

            // Starts with status 0, so the map shows only problems with status 1 to 4.
            houseDesignImgview.showProblemPoints(getProblemLogListByStuatus(problemLogList, 0));
            houseDesignImgview.showHouseFrame(houseDesignCoordinates);

            receptionInfoDao = new ReceptionInfoDao(getApplicationContext(), new ServerDatabaseHelper(
                    getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                    BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
            receptionInfo = receptionInfoDao.queryReceptionByRel(relRoomInfo.getSfid());

            if (receptionInfo.getCustomerName() != null) {
                mOpenCustomerName.setText(String.format(ls(R.string.customer_name), receptionInfo.getCustomerName()));
            } else {
                mOpenCustomerName.setVisibility(View.INVISIBLE);
            }

            // source starts as a copy of problemLogs and is then narrowed to status 0 below, which
            // yields a new list.
            source.addAll(problemLogs);
            // An empty reception time means the room has not been received yet; isReception then
            // sends the reception buttons to the edit screen.
            if (TextUtils.isEmpty(receptionInfo.getReceptionTime())){
                isReception = false;
                receptionText.setText("接待");
                receptionText_question_list.setText("接待");
            }else {
                isReception = true;
                receptionText.setText("接待信息");
                receptionText_question_list.setText("接待信息");
            }

            source = getProblemLogListByStuatus(source, 0);
            adapter.setList(source);
            listView.setAdapter(adapter);

            showProblemCount();

            // Chips are created and pre-checked first and listeners attached afterwards, so the
            // default checks do not run the selection handlers.
            addCheckBoxForFlowLayout(statuslist, mFilter_status_flowlayout);
            addCheckBoxForFlowLayout(positionInfo, mFilter_buwei_flowlayout);
            addCheckBoxForFlowLayout(positionProductionDaoList, mFilter_bupin_flowlayout);
            addLisenerForEveryCheckboxOfFlowLayout();
        } catch (IllegalArgumentException e) {
            KLog.a("数据库 查询 异常");
            ToastUtils.showCenter(getApplicationContext(), R.string.data_error, Toast.LENGTH_LONG);
            finish();
        }
    }

    /**
     * Attaches a checked-change listener to every chip in the three maps. It runs again each time
     * the product chips are rebuilt; setOnCheckedChangeListener replaces the earlier listener, so
     * each chip keeps exactly one.
     */
    private void addLisenerForEveryCheckboxOfFlowLayout() {
        if (statusMap == null || statusMap.size() == 0) {
            ;
        } else {
            Set<Map.Entry<CheckBox, QuestionStatus>> entries = statusMap.entrySet();
            Iterator<Map.Entry<CheckBox, QuestionStatus>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, QuestionStatus> next = iterator.next();
                CheckBox key = next.getKey();
                QuestionStatus value = next.getValue();
                key.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A checked chip becomes unclickable, so a choice can only be changed by
                        // picking another chip, which gives radio-button behavior within one
                        // group.
                        buttonView.setClickable(!buttonView.isChecked());
                        if (isChecked) {
                            // Records the choice, then unchecks every other status chip; those
                            // unchecks call this listener with false, but since this chip is still
                            // checked isAllNoChecked returns false and nothing is cleared.
                            quesionStatus = statusMap.get((CheckBox) buttonView);
                            singleSelect((CheckBox) buttonView, statusMap);
                            unifiedStatus(statusMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
                        } else {
                            // Only when no status chip is left checked is the selection dropped
                            // and the normal text colors restored.
                            if (isAllNoChecked(statusMap)) {
                                quesionStatus =null;
                                unifiedStatus(statusMap, getResources().getColorStateList(R.color.selector_filter_item_font));
                            }
                        }
                    }
                });
            }
        }

        if (buweiMap == null || buweiMap.size() == 0) {
            ;
        } else {
            Set<Map.Entry<CheckBox, PositionInfo>> entries = buweiMap.entrySet();
            Iterator<Map.Entry<CheckBox, PositionInfo>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, PositionInfo> next = iterator.next();
                CheckBox key = next.getKey();
                key.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        buttonView.setClickable(!buttonView.isChecked());
                        if (isChecked) {
                            // A new position invalidates any product choice, so the product
                            // selection is cleared here.
                            positinInfo = buweiMap.get((CheckBox) buttonView);
                            positionProductionInfo = null;
                            singleSelect((CheckBox) buttonView, buweiMap);

                            // Rebuilds the product choices as "全部" followed by the products linked
                            // to this position.
                            positionProductionDaoList.clear();
                            List<PositionProductionInfo> temp = positionProductionDao.selectPos2Pro(buweiMap.get(buttonView).getSfid());
                            PositionProductionInfo item = new PositionProductionInfo();
                            item.setName("全部");
                            positionProductionDaoList.add(0, item);
                            positionProductionDaoList.addAll(temp);

                            // Picking the "全部" position discards that list, and initBaseData
                            // leaves just one "全部" product entry.
                            if ("全部".equals(buweiMap.get(buttonView).getName())) {
                                positionProductionDaoList.clear();
                                initBaseData();
                            }
                            // Recreates the product chips from the rebuilt list and reattaches all
                            // listeners.
                            dynamicShowBupinItem();
                            unifiedStatus(buweiMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
                        } else {
                            if (isAllNoChecked(buweiMap)) {
                                positinInfo =null;
                                unifiedStatus(buweiMap, getResources().getColorStateList(R.color.selector_filter_item_font));

                                // With no position chosen, the product row shrinks to a single
                                // "全部" entry whose status is set to "7".
                                positionProductionDaoList.clear();
                                PositionProductionInfo item = new PositionProductionInfo();
                                item.setName("全部");
                                item.setStatus("7");
                                positionProductionDaoList.add(0, item);
                                dynamicShowBupinItem();
                            }
                        }
                    }
                });
            }
        }

        if (bupinMap == null || bupinMap.size() == 0) {
            ;
        } else {
            Set<Map.Entry<CheckBox, PositionProductionInfo>> entries = bupinMap.entrySet();
            Iterator<Map.Entry<CheckBox, PositionProductionInfo>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, PositionProductionInfo> next = iterator.next();
                CheckBox key = next.getKey();
                key.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        buttonView.setClickable(!buttonView.isChecked());
                        if (isChecked) {
                            // The drawer submit uses this product only together with a chosen
                            // position.
                            positionProductionInfo = bupinMap.get(buttonView);
                            singleSelect((CheckBox) buttonView, bupinMap);
                            unifiedStatus(bupinMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
                        } else {
                            if (isAllNoChecked(bupinMap)) {
                                positionProductionInfo =null;
                                unifiedStatus(bupinMap, getResources().getColorStateList(R.color.selector_filter_item_font));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds one filter chip: a checkbox with its box glyph hidden and a rounded white background.
     * Labels under 5 characters get a fixed 80x31dp size so short chips line up; longer labels
     * wrap their content.
     */
    private CheckBox additem(String data) {
        CheckBox cb = new CheckBox(this);
        cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        ViewGroup.LayoutParams layoutParams = null;

        if (data.length() < 5) {
            layoutParams = new ViewGroup.LayoutParams(Util.dp2Px(this, 80), Util.dp2Px(this, 31));
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cb.setLayoutParams(layoutParams);
        int px5 = Util.dp2Px(this, 5);
        cb.setPadding(px5, px5, px5, px5);
        cb.setText(data);
        cb.setClickable(true);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_filter_item_font);
        cb.setTextColor(colorStateList);
        cb.setTextSize(12f);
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

        // StateListDrawable picks the first state set that matches, so pressed and checked (green
        // 1px outline) come before the empty set, which matches every state and must stay last.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        cb.setBackgroundDrawable(stateListDrawable);
        return cb;
    }

    /**
     * Drops the old product chips and their map entries before adding new ones, so bupinMap never
     * holds a checkbox that is no longer on screen.
     */
    private void dynamicShowBupinItem() {
        mFilter_bupin_flowlayout.removeAllViews();
        bupinMap.clear();
        addCheckBoxForFlowLayout(positionProductionDaoList, mFilter_bupin_flowlayout);
        addLisenerForEveryCheckboxOfFlowLayout();
    }

    /**
     * Adds one chip per list item and records it in the map for its type; any item that is not a
     * QuestionStatus or PositionInfo is cast to PositionProductionInfo. Listeners are not attached
     * here; addLisenerForEveryCheckboxOfFlowLayout does that.
     */
    private <T> void addCheckBoxForFlowLayout(List<T> list, FlowLayout flowLayout) {
        for (int i = 0; i < list.size(); i++) {
            T data = list.get(i);
            CheckBox cb = null;
            if (data instanceof QuestionStatus) {
                cb = additem(((QuestionStatus) data).getDesc());
                // The "常用状态" status chip starts checked.
                if ("常用状态".equals(((QuestionStatus) data).getDesc())) {
                    cb.setChecked(true);
                }
                statusMap.put(cb, (QuestionStatus) data);
                // Called on every pass, so each time the color list is applied to every chip added
                // to this map so far.
                unifiedStatus(statusMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
            } else if (data instanceof PositionInfo) {
                cb = additem(((PositionInfo) data).getName());
                // The "全部" position chip starts checked.
                if ("全部".equals(((PositionInfo) data).getName())) {
                    cb.setChecked(true);
                }
                buweiMap.put(cb, (PositionInfo) data);
                unifiedStatus(buweiMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
            } else {
                cb = additem(((PositionProductionInfo) data).getName());
                bupinMap.put(cb, (PositionProductionInfo) data);
                // The "全部" product chip starts checked.
                if ("全部".equals(((PositionProductionInfo) data).getName())) {
                    cb.setChecked(true);
                }
                unifiedStatus(bupinMap, getResources().getColorStateList(R.color.selector_filter_item_font_gay));
            }
            // A chip that starts checked is unclickable from the start, matching what the
            // listeners do later.
            cb.setClickable(!cb.isChecked());
            flowLayout.addView(cb);
        }
    }

    @Override
    protected void onResume() {
        // The popup triggers are attached on every resume; each call replaces the previous
        // listener on the same view.
        super.onResume();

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

    /**
     * 初始化tab指示器
     */
    private void initLine() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mWinWidth = outMetrics.widthPixels;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLine.getLayoutParams();
        // The indicator spans half the screen, one half per tab.
        params.width = mWinWidth / 2;// 设置指示器的宽度为屏幕的1/2
        mLine.setLayoutParams(params);
    }

    /**
     * 设置滚动条的滚动
     */
    private void lineTranslation(int position) {
        // With RELATIVE_TO_SELF, position 0 or 1 places the line at 0 or 1 times its own width,
        // which is the left or the right half of the screen. Start and end offsets are the same,
        // so the line is set at the tab rather than sliding, and setFillAfter keeps it there after
        // the animation ends.
        TranslateAnimation ta        = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                                                              position, Animation.RELATIVE_TO_SELF, position, Animation.ABSOLUTE,
                                                              0f, Animation.ABSOLUTE, 0f);
        ta.setDuration(200);
        ta.setFillAfter(true);
        mLine.startAnimation(ta);
    }

    @Override
    protected void initEvent() {

        mProblemList.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list tab shows the list container and hides the floor plan container; the
                // schema tab below does the reverse.
                lineTranslation(1);
                iconRv.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                mProblemSchema.setTextColor(getResources().getColor(R.color.halt_white_color));
                mProblemList.setTextColor(getResources().getColor(R.color.white_color));
            }
        });
        mProblemSchema.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lineTranslation(0);
                rl.setVisibility(View.GONE);
                iconRv.setVisibility(View.VISIBLE);
                mProblemSchema.setTextColor(getResources().getColor(R.color.white_color));
                mProblemList.setTextColor(getResources().getColor(R.color.halt_white_color));
            }
        });

        mReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the programmatic submit below from toggling the drawer shut.
                isClose = false;
                // Setting the chips fires their listeners, which update quesionStatus and
                // positinInfo and can rebuild the product chips; the product selection is cleared
                // afterwards regardless.
                clearAllStatus();

                positionProductionInfo = null;
                mSubmit.performClick();
            }
        });

        mSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local index shadows the field set by popup one, so the drawer works only
                // from the chip selections.
                int index = 0;
                if(quesionStatus==null){
                    index =0;
                }else{
                    index = quesionStatus.getStatus();
                }
                List<ProblemLog> list = new ArrayList<ProblemLog>();
                // Map points come from problemLogList. The position filter replaces the
                // status-only result unless the position is "全部", and the product filter replaces
                // it in turn when a position is set and the product is not "全部". Example: status
                // 2, position sfid P, product "全部" gives the problems with status 2 at position P.
                list = getProblemLogListByStuatus(problemLogList, index);

                if (positinInfo != null && !"全部".equals(positinInfo.getName())) {
                    list = getProblemLogListByPosition(problemLogList, index, positinInfo.getSfid());
                }

                if (positionProductionInfo != null) {
                    if (positinInfo != null && !"全部".equals(positionProductionInfo.getName())) {
                        list = getProblemLogListByaProduction(problemLogList, index, positinInfo.getSfid(), positionProductionInfo.getSfid());
                    }
                }

                houseDesignImgview.showProblemPoints(list);

                // The list rows go through the same three steps, but from problemLogs.
                source = getProblemLogListByStuatus(problemLogs, index);

                if (positinInfo != null && !"全部".equals(positinInfo.getName())) {
                    source = getProblemLogListByPosition(problemLogs, index, positinInfo.getSfid());
                }

                if (positionProductionInfo != null && positinInfo != null && !"全部".equals(positionProductionInfo.getName())) {
                    source = getProblemLogListByaProduction(problemLogs, index, positinInfo.getSfid(), positionProductionInfo.getSfid());
                }
                adapter.setList(source);
                adapter.notifyDataSetChanged();

                // The close/cancel counters row is shown only for statuses 5, 6 and 7.
                if (index == 7 || index == 5 || index == 6) {
                    noCommLv.setVisibility(View.VISIBLE);
                } else {
                    noCommLv.setVisibility(View.GONE);
                }
                adapter.setList(source);
                adapter.notifyDataSetChanged();

                // A user tap on submit closes the drawer; the reset path has set isClose false, so
                // the drawer stays as it is, and the flag is then restored for the next tap.
                if (isClose) {
                    toggle(mDrawerLayout_left);
                }
                isClose = true;
            }
        });

        houseDesignImgview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

        findViewById(R.id.img_click_ll).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens or closes the filter drawer from the menu area.
                toggle(mDrawerLayout_left);
            }
        });

        receptionText_question_list.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toRelevantActivity();
            }
        });

        receptionText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                toRelevantActivity();
            }
        });

        // The row listener is attached only if the list is visible when this runs.
        if (listView.getVisibility() == View.VISIBLE) {

            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // source holds the rows the adapter shows, so the tapped position maps to the
                    // same problem.
                    ProblemLog item = source.get(i);
                    Intent intent = new Intent();
                    intent.putExtra("buildingId", buildingId);
                    intent.putExtra("batchNo", batchNo);
                    intent.putExtra("batch_id", batchId);
                    intent.putExtra("des_id", relRoomInfo.getResidenceDesign());
                    intent.putExtra("problem_log", item);
                    intent.putExtra("type", 1);
                    // The detail screens get the reception status from the loaded reception
                    // record.
                    intent.putExtra("status_type", receptionInfo.getStatus());
                    intent.putExtra("relroom_info", relRoomInfo);
                    // Status 1 opens the edit screen (request 114); statuses 2, 4, 5 and 6 open
                    // the detail screen and status 3 the corrective detail screen (both request
                    // 116). Any other status opens nothing.
                    if (item.getStatus() == 1) {
                        intent.setClass(OpenQuestionActivity.this, EditQuestionActivity.class);
                        startActivityForResult(intent, 114);
                    } else if (item.getStatus() == 2 || item.getStatus() == 4 || item.getStatus() == 5
                            || item.getStatus() == 6) {
                        intent.setClass(OpenQuestionActivity.this, QuestionDetailActivity.class);
                        startActivityForResult(intent, 116);
                    } else if (item.getStatus() == 3) {
                        intent.setClass(OpenQuestionActivity.this, CorrectiveDetailActivity.class);
                        startActivityForResult(intent, 116);
                    }

                }
            });
        }

        addQuestionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a problem happens by tapping the floor plan, so this switches to the
                // schema tab and moves the indicator to it.
                showImg.setBackgroundResource(R.mipmap.menu_icon);
                rl.setVisibility(View.GONE);
                iconRv.setVisibility(View.VISIBLE);
                lineTranslation(0);
                mProblemSchema.setTextColor(getResources().getColor(R.color.white_color));
                mProblemList.setTextColor(getResources().getColor(R.color.halt_white_color));

            }
        });

        backIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        houseDesignImgview.setOnMarkPointLisener(this);

    }

    /**
     * Before the room is received, the reception editor opens for request 118, whose 119 result
     * flips isReception; afterwards a read-only reception screen opens without a result. The
     * extras use the key "bacth" for the batch, so receiving screens must read that exact key.
     */
    private void toRelevantActivity() {
        if(!isReception){
            Intent intent = new Intent(OpenQuestionActivity.this, EditReceptionActivity.class);
            intent.putExtra("receptionInfo",receptionInfo);
            intent.putExtra("relroom_info", relRoomInfo);
            intent.putExtra("bacth", batch);
            intent.putExtra("unit", unit);
            startActivityForResult(intent, 118);
        }else {
            Intent intent = new Intent(OpenQuestionActivity.this, ReceptionInfoActivity.class);
            intent.putExtra("receptionInfo",receptionInfo);
            intent.putExtra("relroom_info", relRoomInfo);
            intent.putExtra("bacth", batch);
            intent.putExtra("unit", unit);
            startActivity(intent);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole window while a popup is up; each popup's dismiss listener sets it back to
        // 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void markPoint(ProblemLog problemLog, int existIndex) {
        // A negative existIndex means the tap hit no existing point. clickNewProblem fills in the
        // new problem, and since it only ever returns true, the add screen always opens, with
        // request 110.
        if (existIndex < 0) { // 标记新问题
            if (clickNewProblem(problemLog)) {
                LogWrapper.v(TAG, "markPoint():" + id);
                Intent intent = new Intent(OpenQuestionActivity.this, AddQuestionActivity.class);
                intent.putExtra("buildingId", buildingId);
                intent.putExtra("batchNo", batchNo);
                intent.putExtra("batch_id", batchId);
                intent.putExtra("des_id", relRoomInfo.getResidenceDesign());
                intent.putExtra("position__c", problemLog);
                intent.putExtra("relroom_info", relRoomInfo);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 110);
            }
        } else { // 打开已有问题
            // For an existing point the routing by status matches the list row click, except that
            // status_type is always "1" here.
            Intent intent = new Intent();
            intent.putExtra("buildingId", buildingId);
            intent.putExtra("batchNo", batchNo);
            intent.putExtra("des_id", relRoomInfo.getResidenceDesign());
            intent.putExtra("problem_log", problemLog);
            intent.putExtra("batch_id", batchId);
            intent.putExtra("type", 1);
            intent.putExtra("status_type", "1");
            intent.putExtra("relroom_info", relRoomInfo);
            if (problemLog.getStatus() == 1) {
                intent.setClass(OpenQuestionActivity.this, EditQuestionActivity.class);
                startActivityForResult(intent, 114);
            } else if (problemLog.getStatus() == 2 || problemLog.getStatus() == 4 || problemLog.getStatus() == 5
                    || problemLog.getStatus() == 6) {
                intent.setClass(OpenQuestionActivity.this, QuestionDetailActivity.class);
                startActivityForResult(intent, 116);
            } else if (problemLog.getStatus() == 3) {
                intent.setClass(OpenQuestionActivity.this, CorrectiveDetailActivity.class);
                startActivityForResult(intent, 116);
            }
        }
    }

    private void loadImage(String path) {
        houseDesignImgview.setImageSource(path);
        // The original size is stored for the coordinate conversions, which cannot run before
        // this.
        mImageSize = Util.getBitmapOriginalSize(path);
    }

    /**
     * 将压缩坐标转换为显示用坐标
     */
    private void changeCompressCoordinateToUse() {
        // usePoint is passed as the output buffer and reused; each result is copied into the model
        // before the next call overwrites it.
        float[] usePoint = new float[2];
        // Converts both corners of every room frame from stored compressed coordinates to display
        // coordinates.
        for (HouseDesignCoordinate houseDesignCoordinate : houseDesignCoordinates) {
            usePoint = Util.getUsePointFromCompressPoint(mImageSize, new float[]{houseDesignCoordinate.getCompressLeft(),
                                                                                 houseDesignCoordinate.getCompressTop()}, usePoint);
            houseDesignCoordinate.setUseLeft(usePoint[0]);
            houseDesignCoordinate.setUseTop(usePoint[1]);

            usePoint = Util.getUsePointFromCompressPoint(mImageSize, new float[]{houseDesignCoordinate.getCompressRight(),
                                                                                 houseDesignCoordinate.getCompressBottom()}, usePoint);
            houseDesignCoordinate.setUseRight(usePoint[0]);
            houseDesignCoordinate.setUseBottom(usePoint[1]);
        }
        // Gives every problem display coordinates and a point color. Problems added or reloaded
        // later lack them, so every reload path calls this method again.
        for (ProblemLog problemLog : problemLogList) {
            // An empty stored coordinate is written back as "0", so such a problem is drawn at the
            // converted position of (0, 0).
            if (TextUtils.isEmpty(problemLog.getCoordinateX()))
                problemLog.setCoordinateX("0");
            if (TextUtils.isEmpty(problemLog.getCoordinateY()))
                problemLog.setCoordinateY("0");

            usePoint = Util.getUsePointFromCompressPoint(mImageSize, new float[]{
                                                                                        TextUtils.isEmpty(problemLog.getCoordinateX()) ? 0
                                                                                                : Float.parseFloat(problemLog.getCoordinateX()),
                                                                                        TextUtils.isEmpty(problemLog.getCoordinateY()) ? 0
                                                                                                : Float.parseFloat(problemLog.getCoordinateY())}, usePoint);
            problemLog.setX(usePoint[0]);
            problemLog.setY(usePoint[1]);
            // Colors follow the status, e.g. status 4 gets markColors[3].
            problemLog.setPointColor(getPointColorByStatus(problemLog.getStatus()));
        }
    }

    private void loadHouseDesignFromDB() {
        houseDesignCoordinateDao = new HouseDesignCoordinateDao(getApplicationContext(), new ServerDatabaseHelper(
                getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        // Frame rectangles of this room's design; clickNewProblem uses them to find the position
        // that contains a tap.
        houseDesignCoordinates = houseDesignCoordinateDao.queryCoordinateByHouseDesignSfid(relRoomInfo
                .getResidenceDesign());
    }

    private void loadProblemFromDB() {
        problemLogDao = new ProblemLogDao(getApplicationContext(), new ServerDatabaseHelper(getApplicationContext(),
                FileCacheManager.getBuidingDatabasePath(getApplicationContext(), BaseAppData.getInstance()
                        .getUserSFid(), buildingId, batchNo)));
        // Fills problemLogList, which changeCompressCoordinateToUse and the map filters read
        // afterwards.
        problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
    }

    private void loadPositionQuestionFromDB(String des) {
        positionInfoDao = new PositionInfoDao(getApplicationContext(), new ServerDatabaseHelper(
                getApplicationContext(), FileCacheManager.getBuidingDatabasePath(getApplicationContext(),
                BaseAppData.getInstance().getUserSFid(), buildingId, batchNo)));
        // Replaces the whole positionInfo list with the design's positions.
        positionInfo = positionInfoDao.selectDesignPositon(des);
    }

    /**
     * Maps statuses 1 to 6 onto color indexes 0 to 5, and any other status onto index 0, so
     * markColors needs at least six entries.
     */
    private int getPointColorByStatus(int problemStatus) {
        int colorIndex = 0;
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
                break;
        }
        return markColors[colorIndex];
    }

    /**
     * Turns a tap into a new problem: the display point is converted back to compressed
     * coordinates, and the first frame that contains it supplies the position. A tap outside every
     * frame leaves the position unset.
     */
    private boolean clickNewProblem(ProblemLog problemLog) {

        HouseDesignCoordinate houseDesignCoordinate = null;
        float[] compressPoint = Util.getCompressPointFromUsePoint(mImageSize, new float[]{problemLog.getX(),
                                                                                                 problemLog.getY()}, null);
        for (HouseDesignCoordinate h : houseDesignCoordinates) {
            if (h.containsCompress(compressPoint[0], compressPoint[1])) {
                houseDesignCoordinate = h;
                break;
            }
        }

        // Coordinates are stored as compressed-space strings, the same form
        // changeCompressCoordinateToUse parses.
        problemLog.setCoordinateX(String.valueOf(compressPoint[0]));
        problemLog.setCoordinateY(String.valueOf(compressPoint[1]));
        // A new problem starts with status 1, which routes it to the edit screen once saved.
        problemLog.setStatus("1");
        problemLog.setRelRoom(relRoomInfo.getSfid());
        problemLog.setRoomNum(relRoomInfo.getRoomNum());
        if (houseDesignCoordinate != null) {
            problemLog.setPosition(houseDesignCoordinate.getPosition());
        }
        problemLog.setReportedTime(System.currentTimeMillis());
        problemLog.setHouseInspection(batchNo);
        return true;
    }

    private void showPopOne() {

        // Status popup: picking a row stores its code in the index field, updates the label and
        // filters both the map and the list by status alone, ignoring any position or product
        // chosen earlier.
        View contentview = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_all_status_layout, null);
        final ListView popView = (ListView) contentview.findViewById(R.id.pop_status_listview);
        final StatusPopAdapter statusPopAdapter = new StatusPopAdapter(this, statuslist);
        popView.setAdapter(statusPopAdapter);
        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);

        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.FILL_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //注意  要是点击外部空白处弹框消息  那么  必须给弹框设置一个背景色  不然是不起作用的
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

        popView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                QuestionStatus questionStatus = statuslist.get(i);
                index = questionStatus.getStatus();
                statusText.setText(questionStatus.getDesc());

                List<ProblemLog> list = new ArrayList<ProblemLog>();
                list = getProblemLogListByStuatus(problemLogList, questionStatus.getStatus());
                houseDesignImgview.showProblemPoints(list);
                source = getProblemLogListByStuatus(problemLogs, questionStatus.getStatus());
                adapter.setList(source);
                adapter.notifyDataSetChanged();

                // The close/cancel counters row is shown only for statuses 5, 6 and 7, as in the
                // drawer submit.
                if (questionStatus.getStatus() == 7 || questionStatus.getStatus() == 5
                        || questionStatus.getStatus() == 6) {
                    noCommLv.setVisibility(View.VISIBLE);
                } else {
                    noCommLv.setVisibility(View.GONE);
                }
                popupWindow.dismiss();
            }
        });

        // The popup drops below showView, and the window is dimmed until it is dismissed.
        popupWindow.showAsDropDown(showView);
        backgroundAlpha(0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void showPopTwo() {

        // Position popup: picking a row reloads the product list for that position and filters by
        // the current status index plus the position.
        View contentview = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_all_status_layout, null);
        final ListView popView = (ListView) contentview.findViewById(R.id.pop_status_listview);
        final PositionAdapter statusPopAdapter = new PositionAdapter(this,
                                                                     positionInfo);
        popView.setAdapter(statusPopAdapter);
        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);

        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.FILL_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //注意  要是点击外部空白处弹框消息  那么  必须给弹框设置一个背景色  不然是不起作用的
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

        popView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The product list is replaced by the query result without a "全部" entry at its
                // head.
                positionProductionDaoList = positionProductionDao.selectPos2Pro(positionInfo.get(i).getSfid());

                PositionInfo item = positionInfo.get(i);
                positionText.setText(item.getName());
                // Stored for popup three, which combines it with the product it offers.
                positionIndex = item.getSfid();

                List<ProblemLog> list = new ArrayList<ProblemLog>();
                // A position with a null sfid falls back to the status filter alone.
                list = item.getSfid() == null ? getProblemLogListByStuatus(problemLogList, index)
                        : getProblemLogListByPosition(problemLogList, index, item.getSfid());
                houseDesignImgview.showProblemPoints(list);
                source = item.getSfid() == null ? getProblemLogListByStuatus(problemLogs, index)
                        : getProblemLogListByPosition(problemLogs, index, item.getSfid());
                adapter.setList(source);
                adapter.notifyDataSetChanged();

                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(showView);
        backgroundAlpha(0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    private void showPopThree() {

        // Product popup: offers positionProductionDaoList and narrows by status, by the position
        // stored in positionIndex and by the picked product.
        View contentview = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_all_status_layout, null);
        final ListView popView = (ListView) contentview.findViewById(R.id.pop_status_listview);
        final ProdcutionAdapter statusPopAdapter = new ProdcutionAdapter(this,
                                                                         positionProductionDaoList);
        popView.setAdapter(statusPopAdapter);
        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);

        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //注意  要是点击外部空白处弹框消息  那么  必须给弹框设置一个背景色  不然是不起作用的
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

        popView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PositionProductionInfo item = positionProductionDaoList.get(i);
                prodcutionText.setText(item.getName());

                List<ProblemLog> list = new ArrayList<ProblemLog>();
                // With no position picked, the product is ignored and only the status applies; a
                // product with a null sfid keeps status plus position; otherwise all three filters
                // apply.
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
        backgroundAlpha(0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Counts problems in problemLogList whose status equals the given value exactly.
     */
    private int getProblemCount(int status) {
        int coount = 0;
        for (int i = 0; i < problemLogList.size(); i++) {
            ProblemLog item = problemLogList.get(i);
            if (item.getStatus() == status)
                coount++;
        }
        return coount;
    }

    /**
     * Refreshes the six counter labels for statuses 1 to 6; must be called again after every
     * change to problemLogList.
     */
    private void showProblemCount() {
        dispatchText.setText("待派单(" + getProblemCount(1) + ")");
        checkText.setText("待整改(" + getProblemCount(2) + ")");
        alreadyText.setText("已整改(" + getProblemCount(3) + ")");
        passText.setText("已通过(" + getProblemCount(4) + ")");
        cancelText.setText("已作废(" + getProblemCount(5) + ")");
        closeText.setText("非正常关闭(" + getProblemCount(6) + ")");

    }

    /**
     * Status 0 keeps statuses 1 to 4 and any other code keeps that exact status. Status 7 returns
     * the base list itself rather than a copy, but only when base has items; an empty base gives a
     * new empty list. Example: statuses [1, 5, 3] with 0 give [1, 3], with 5 give [5].
     */
    private List<ProblemLog> getProblemLogListByStuatus(List<ProblemLog> base, int stuatus) {
        List<ProblemLog> list = new ArrayList<ProblemLog>();
        for (int i = 0; i < base.size(); i++) {
            ProblemLog item = base.get(i);
            if (stuatus == 7) {
                return base;
            } else if (stuatus == 0) {
                if (item.getStatus() == 1
                        || item.getStatus() == 2
                        || item.getStatus() == 3
                        || item.getStatus() == 4)
                    list.add(item);
            } else {
                if (item.getStatus() == stuatus)
                    list.add(item);
            }
        }
        return list;
    }

    /**
     * Same status rule as getProblemLogListByStuatus, except that status 7 keeps everything at the
     * position. equals is called on each item's position, so every item needs a non-null position.
     */
    public List<ProblemLog> getProblemLogListByPosition(List<ProblemLog> base, int status, String sfid) {
        List<ProblemLog> list = new ArrayList<ProblemLog>();
        for (int i = 0; i < base.size(); i++) {
            ProblemLog item = base.get(i);
            if (status == 7) {
                if (item.getPosition().equals(sfid)) {
                    list.add(item);
                }
            } else if (status == 0) {
                if ((item.getStatus() == 1
                        || item.getStatus() == 2
                        || item.getStatus() == 3
                        || item.getStatus() == 4)
                        && item.getPosition().equals(sfid)) {
                    list.add(item);
                }
            } else {
                if (item.getStatus() == status && item.getPosition().equals(sfid))
                    list.add(item);
            }
        }
        return list;
    }

    /**
     * Adds a match on the item's position product to the position filter; each item needs non-null
     * position and position product.
     */
    public List<ProblemLog> getProblemLogListByaProduction(List<ProblemLog> base, int status, String pos, String prodc) {
        List<ProblemLog> list = new ArrayList<ProblemLog>();
        for (int i = 0; i < base.size(); i++) {
            ProblemLog item = base.get(i);
            if (status == 7) {
                if (item.getPosition().equals(pos) && item.getPosProduction().equals(prodc)) {
                    list.add(item);
                }
            } else if (status == 0) {
                if ((item.getStatus() == 1
                        || item.getStatus() == 2
                        || item.getStatus() == 3
                        || item.getStatus() == 4)
                        && item.getPosition().equals(pos) && item.getPosProduction().equals(prodc)) {
                    list.add(item);
                }
            } else {
                if (item.getStatus() == status && item.getPosition().equals(pos) && item.getPosProduction().equals(prodc))
                    list.add(item);
            }
        }
        return list;
    }

    /**
     * Prepends a "全部" product entry; the position chip listener calls this after clearing the
     * list, so the entry is then the only one.
     */
    private void initBaseData() {
        PositionProductionInfo item = new PositionProductionInfo();
        item.setName("全部");
        positionProductionDaoList.add(0, item);
        statusAdapter = new QuestionStatusAdapter(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 110 with result 111 means a problem was added. It is appended to both lists and
        // all display coordinates are recomputed. Map and list go back to status 0 whatever filter
        // was active, and the counts refresh.
        if (requestCode == 110 && resultCode == 111) {
            if (data != null) {
                ProblemLog problemLog = new ProblemLog();
                problemLog = (ProblemLog) data.getSerializableExtra("problem");
                problemLogList.add(problemLog);
                changeCompressCoordinateToUse();
                houseDesignImgview.showProblemPoints(getProblemLogListByStuatus(problemLogList, 0));
                problemLogs.add(problemLog);
                source = getProblemLogListByStuatus(problemLogs, 0);
                adapter.setList(source);
                adapter.notifyDataSetChanged();
                showProblemCount();
            }
        } else if (requestCode == 114 && resultCode == 115) {
            problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
            changeCompressCoordinateToUse();
            problemLogs = problemLogDao.selectQuestionList(relRoomInfo.getSfid());
            if (index == 7) {
                houseDesignImgview.showProblemPoints(problemLogList);
                // source is cleared and refilled in place; problemLogs was just replaced by a new
                // list, so it is not the list being cleared.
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
            problemLogList = problemLogDao.queryRoomProblemLog(relRoomInfo.getSfid());
            changeCompressCoordinateToUse();
            problemLogs = problemLogDao.selectQuestionList(relRoomInfo.getSfid());
            houseDesignImgview.showProblemPoints(getProblemLogListByStuatus(problemLogList, 0));
            source = getProblemLogListByStuatus(problemLogs, 0);
            adapter.setList(source);
            adapter.notifyDataSetChanged();
            showProblemCount();
        }else if(requestCode == 118 && resultCode == 119){
            //修改接待信息状态完成
            receptionText.setText("接待信息");
            receptionText_question_list.setText("接待信息");
            // The reception record is re-read so the next reception tap passes the saved data, and
            // isReception now sends that tap to the read-only screen.
            receptionInfo = receptionInfoDao.queryReceptionByRel(relRoomInfo.getSfid());
            isReception = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public String ls(int id){
        // Reads the string through the application object's resources rather than the activity's.
        return MyApplication.getApp().getResources().getString(id);
    }

    /**
     * Unchecks every chip in the map except finalCb; each uncheck fires that chip's own listener.
     */
    private void singleSelect(final CheckBox finalCb, HashMap map) {
        if (map == null || map.size() == 0) {
            ;
        } else {
            Set<CheckBox> set = map.keySet();
            Iterator<CheckBox> iterator = set.iterator();
            while (iterator.hasNext()) {
                final CheckBox checkBox = iterator.next();
                if (!checkBox.equals(finalCb)){
                    checkBox.setChecked(false);
                }
            }
        }
    }

    /**
     * Works only on the drawer attached to the right edge.
     */
    public void toggle(DrawerLayout dl) {
        if (dl.isDrawerOpen(Gravity.RIGHT)) {
            dl.closeDrawer(Gravity.RIGHT);
        } else {
            dl.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Puts the drawer chips back to their defaults: only "常用状态" checked among statuses, only the
     * "全部" position with a null status checked, and every product chip checked. Each setChecked
     * call runs the listeners, which update the selection fields.
     */
    private void clearAllStatus() {
        //状态 初始化 常用状态
        if (statusMap == null || statusMap.size() == 0) {
            ;
        } else {
            Set<Map.Entry<CheckBox, QuestionStatus>> entries = statusMap.entrySet();
            Iterator<Map.Entry<CheckBox, QuestionStatus>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, QuestionStatus> next = iterator.next();
                CheckBox key = next.getKey();
                if ("常用状态".equals(next.getValue().getDesc())) {
                    key.setChecked(true);
                } else {
                    key.setChecked(false);
                }
            }
        }

        //部位 初始化 全部
        if (buweiMap == null || buweiMap.size() == 0) {
            ;
        } else {
            Set<Map.Entry<CheckBox, PositionInfo>> entries = buweiMap.entrySet();
            Iterator<Map.Entry<CheckBox, PositionInfo>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, PositionInfo> next = iterator.next();
                CheckBox key = next.getKey();
                if ("全部".equals(next.getValue().getName()) && next.getValue().getStatus() ==null) {
                    key.setChecked(true);
                } else {
                    key.setChecked(false);
                }
            }
        }

        //部品 全部选中
        if (bupinMap == null || bupinMap.size() == 0) {
            ;
        } else {
            Set<Map.Entry<CheckBox, PositionProductionInfo>> entries = bupinMap.entrySet();
            Iterator<Map.Entry<CheckBox, PositionProductionInfo>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<CheckBox, PositionProductionInfo> next = iterator.next();
                CheckBox key = next.getKey();
                key.setChecked(true);
            }
        }
    }

    /**
     * Returns true for a null or empty map or when no chip in it is checked; stops at the first
     * checked chip.
     */
    private boolean isAllNoChecked(Map map) {
        boolean flag = true;
        if (map == null || map.size() == 0) {
            ;
        } else {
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
     * Gives every chip in the map the same text color list: the gray one after a choice is made,
     * the normal one when the group has no choice.
     */
    private void unifiedStatus(Map map, ColorStateList stateList) {
        if (map == null || map.size() == 0) {
            ;
        } else {
            Set<CheckBox> set = map.keySet();
            Iterator<CheckBox> iterator = set.iterator();
            while (iterator.hasNext()) {
                final CheckBox checkBox = iterator.next();
                checkBox.setTextColor(stateList);
            }
        }
    }
}
