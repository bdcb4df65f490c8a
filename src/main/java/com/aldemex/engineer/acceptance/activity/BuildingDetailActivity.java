/*
 * Shows the rooms of one building batch as floor groups for one unit at a time, with tabs that
 * filter those rooms by status code and counters per status. Rooms are read from a database whose
 * path is built from the user, building and batch, narrowed to the current unit into unitInfo,
 * optionally filtered by status, grouped by floor string and sorted from highest floor down, then
 * handed to BuildingAdapter with every group expanded. The tab handlers and the unit popup set the
 * shared unit and statusFlag, and onResume reloads the rooms and rebuilds whichever view
 * statusFlag names. The intent's type decides which status codes the second and fifth tabs use and
 * which labels the counters get.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.BuildingAdapter;
import com.aldemex.engineer.acceptance.adapter.UnitPopAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.db.DeliveryInfoDao;
import com.aldemex.engineer.db.ReceptionInfoDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.FloorInfo;
import com.aldemex.engineer.model.RelRoomGroup;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.GsonTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BuildingDetailActivity extends MyActivity {
	public final String TAG = this.getClass().getSimpleName();
	/**
	 * Currently selected unit name; an empty string makes the two-argument getStatusList return
	 * every room unfiltered.
	 */
	private String unit;
	private int id;
	private int type;
	private int flag;
	private LinearLayout allLv;
	private LinearLayout checkLv;
	private LinearLayout reformLv;
	private LinearLayout alreadyCheckLv;
	private LinearLayout alreadyPayLv;
	private View lineOne;
	private View lineTwo;
	private View lineThree;
	private View lineFour;
	private View lineFive;
	private BuildingAdapter buildingAdapter;
	private RelRoomInfoDao relRoomInfoDao;
	private ArrayList<RelRoomInfo> relRoomInfo;
	private ArrayList<RelRoomGroup> relRoomGroup;
	private TextView unitText;
	private ExpandableListView gridview;
	private TextView allStatus;
	private TextView checkCount;
	private TextView reformCount;
	private TextView alRready_reform_c;
	private PopupWindow popupWindow;
	private ImageView unitImg;
	/**
	 * Pixel offsets passed to showAsDropDown, so the unit popup opens 100 px left of and 20 px
	 * below the unit label.
	 */
	private int xoff = -100;
	private int yoff = 20;

	private List<String> unitNames = new ArrayList<String>();
	private ArrayList<RelRoomGroup> base = new ArrayList<RelRoomGroup>();
	private ArrayList<RelRoomInfo> data = new ArrayList<RelRoomInfo>();
	/**
	 * Rooms of the current unit; every status filter and every counter in showStatusCount works
	 * from this list, so it must be rebuilt whenever unit or relRoomInfo changes.
	 */
	private ArrayList<RelRoomInfo> unitInfo = new ArrayList<RelRoomInfo>();
	int section = 1;
	private String buildingId;
	private String batchNo;
	private DeliveryInfoDao deliveryInfoDao;
	private ReceptionInfoDao receptionInfoDao;
	private TextView passCount;
	private TextView titleText;
	private TextView typeStatusOne;
	private TextView typeStatusTwo;
	/**
	 * Status code of the selected tab, with 0 meaning all rooms; onResume uses it to rebuild the
	 * same view after the data is reloaded.
	 */
	private int statusFlag = 0;
	private int addOriginals = 0;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_building_detail_layout);
	}

	@Override
	protected void initElements() {
		gridview = (ExpandableListView) findViewById(R.id.building_detail_listview);
		allLv = (LinearLayout) findViewById(R.id.building_all_lv);
		checkLv = (LinearLayout) findViewById(R.id.building_tobe_check_lv);
		reformLv = (LinearLayout) findViewById(R.id.building_tobe_reform_lv);
		alreadyCheckLv = (LinearLayout) findViewById(R.id.building_already_check_lv);
		alreadyPayLv = (LinearLayout) findViewById(R.id.building_already_pay_lv);
		unitText = (TextView) findViewById(R.id.building_unit_tv);
		lineOne = (View) findViewById(R.id.building_detail_line);
		lineTwo = (View) findViewById(R.id.building_detail_line_two);
		lineThree = (View) findViewById(R.id.building_detail_line_three);
		lineFour = (View) findViewById(R.id.building_detail_line_four);
		lineFive = (View) findViewById(R.id.building_detail_line_five);
		allStatus = (TextView) findViewById(R.id.building_unit_num_tv);
		checkCount = (TextView) findViewById(R.id.building_detail_check_text);
		reformCount = (TextView) findViewById(R.id.building_tobe_reform_count_text);
		alRready_reform_c = (TextView) findViewById(R.id.building_tobe_allraady_reform_count_text);
		passCount = (TextView) findViewById(R.id.building_already_pass_count_tv);
		typeStatusOne = (TextView) findViewById(R.id.building_status_tpye_text);
		typeStatusTwo = (TextView) findViewById(R.id.building_status_text);
		titleText = (TextView) findViewById(R.id.building_number_tv);
		unitImg = (ImageView) findViewById(R.id.building_unit_iv);
	}

	@Override
	protected void initObject() {
		// type chooses the status codes used by the check and pay tabs; it defaults to -1 when the
		// extra is absent.
		type = getIntent().getIntExtra("type", -1);
		id = getIntent().getIntExtra("batchId", -1);
		Batch batch = getIntent().getParcelableExtra("building_info");
		titleText.setText(batch.getBuilding_desc());
		buildingId = batch.getBuilding_id();
		batchNo = batch.getBacth_id();
		relRoomInfo = new ArrayList<RelRoomInfo>();
		relRoomGroup = new ArrayList<RelRoomGroup>();
		// The three DAOs each get their own ServerDatabaseHelper, all pointing at the same
		// database file for this user, building and batch.
		relRoomInfoDao = new RelRoomInfoDao(
				MyApplication.getApp(),
				new ServerDatabaseHelper(
						MyApplication.getApp(),
						FileCacheManager.getBuidingDatabasePath(
								MyApplication.getApp(),
								BaseAppData.getInstance().getUserSFid(),
								buildingId, batchNo)));
		deliveryInfoDao = new DeliveryInfoDao(
				MyApplication.getApp(),
				new ServerDatabaseHelper(
						MyApplication.getApp(),
						FileCacheManager.getBuidingDatabasePath(
								MyApplication.getApp(),
								BaseAppData.getInstance().getUserSFid(),
								buildingId, batchNo)));
		receptionInfoDao = new ReceptionInfoDao(
				MyApplication.getApp(),
				new ServerDatabaseHelper(
						MyApplication.getApp(),
						FileCacheManager.getBuidingDatabasePath(
								MyApplication.getApp(),
								BaseAppData.getInstance().getUserSFid(),
								buildingId, batchNo)));
		// The first load uses queryDataOrderBy, while onResume reloads with queryAll.
		relRoomInfo = (ArrayList<RelRoomInfo>) relRoomInfoDao
				.queryDataOrderBy();
		unitNames = relRoomInfoDao.groupByUnit();
		// Must run after relRoomInfo and unitNames are loaded, because it picks the first unit and
		// builds the first adapter contents from them.
		initBaseData(batch);

	}

	@Override
	protected void initData() {
		// Runs after initObject has chosen unit; an empty unit still shows the "单元" suffix.
		unitText.setText(unit + "单元");
		showStatusCount();
	}

	@Override
	protected void initEvent() {
		findViewById(R.id.building_back_iv).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						BuildingDetailActivity.this.finish();

					}
				});
		// Each tab follows the same steps: hide all indicator lines, show its own, record
		// statusFlag, rebuild the grouped list, refresh the adapter and expand every group, since
		// a new list arrives with its groups collapsed.
		allLv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showLine();
				statusFlag = 0;
				lineOne.setVisibility(View.VISIBLE);
				buildingAdapter.setList(relRoomGroup);
				buildingAdapter.notifyDataSetChanged();
				int count = buildingAdapter.getGroupCount();

				for (int i = 0; i < count; i++) {
					gridview.expandGroup(i);
				}
			}
		});
		checkLv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showLine();
				lineTwo.setVisibility(View.VISIBLE);
				ArrayList<RelRoomInfo> rel = new ArrayList<RelRoomInfo>();
				ArrayList<RelRoomGroup> info = new ArrayList<RelRoomGroup>();
				// Type 0 uses status 1, type 1 uses 2 and type 2 uses 3; for any other type an
				// empty list is shown.
				if (type == 0) {
					statusFlag = 1;
					info = getShowData(rel, 1, unit);

				} else if (type == 1) {
					statusFlag = 2;
					info = getShowData(rel, 2, unit);

				} else if (type == 2) {
					statusFlag = 3;// 待验房
					info = getShowData(rel, 3, unit);

				}
				buildingAdapter.setList(info);

				buildingAdapter.notifyDataSetChanged();
				int count = buildingAdapter.getGroupCount();
				for (int i = 0; i < count; i++) {
					gridview.expandGroup(i);
				}

			}
		});
		reformLv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showLine();
				statusFlag = 4;
				lineThree.setVisibility(View.VISIBLE);
				ArrayList<RelRoomInfo> rel = new ArrayList<RelRoomInfo>();
				ArrayList<RelRoomGroup> info = getShowData(rel, 4, unit);
				buildingAdapter.setList(info);
				buildingAdapter.notifyDataSetChanged();
				int count = buildingAdapter.getGroupCount();
				for (int i = 0; i < count; i++) {
					gridview.expandGroup(i);
				}

			}
		});
		alreadyCheckLv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showLine();
				statusFlag = 5;
				lineFour.setVisibility(View.VISIBLE);
				ArrayList<RelRoomInfo> rel = new ArrayList<RelRoomInfo>();
				// This tab combines statuses 5 and 6: the two grouped lists are concatenated, so a
				// floor holding rooms of both statuses appears as two separate groups.
				ArrayList<RelRoomGroup> info = getShowData(rel, 5, unit);
				ArrayList<RelRoomGroup> info2 = getShowData(rel, 6, unit);
				info.addAll(info2);
				buildingAdapter.setList(info);

				buildingAdapter.notifyDataSetChanged();
				int count = buildingAdapter.getGroupCount();

				for (int i = 0; i < count; i++) {
					gridview.expandGroup(i);
				}

			}
		});
		alreadyPayLv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showLine();
				lineFive.setVisibility(View.VISIBLE);
				ArrayList<RelRoomInfo> rel = new ArrayList<RelRoomInfo>();
				ArrayList<RelRoomGroup> info = new ArrayList<RelRoomGroup>();
				// Types 0 and 1 use status 8 and type 2 uses 7, matching the pass counter chosen
				// in showStatusCount.
				if (type == 0 || type == 1) {
					statusFlag = 8;
					info = getShowData(rel, 8, unit);

				} else if (type == 2) {
					statusFlag = 7; // 已交付
					info = getShowData(rel, 7, unit);

				}

				buildingAdapter.setList(info);

				buildingAdapter.notifyDataSetChanged();
				int count = buildingAdapter.getGroupCount();
				for (int i = 0; i < count; i++)
					gridview.expandGroup(i);
			}
		});

		unitText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showUnitPop();
			}
		});
		gridview.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// 消费点击事件，分组不可折叠
				return true;
			}
		});

	}

	/**
	 * Chooses the first unit name, or "" when there is none, and hides the unit selector when
	 * there is nothing to choose from. With unit "" the unit filter returns all rooms, so the
	 * first screen shows the whole batch grouped by floor.
	 */
	private void initBaseData(Batch batch) {
		unit = unitNames == null ? "" : unitNames.size() > 0 ? unitNames.get(0)
				: "";
		if (unitNames.size() > 0) {
			unitText.setVisibility(View.VISIBLE);
			unitImg.setVisibility(View.VISIBLE);
		} else {
			unitText.setVisibility(View.GONE);
			unitImg.setVisibility(View.GONE);
		}
		unitInfo = getStatusList(relRoomInfo, unit);
		// Filtering unitInfo by the same unit again yields the same rooms, so this is the
		// all-status grouping for the current unit.
		relRoomGroup = map2List(getGroupData(getStatusList(unitInfo, unit)));
		buildingAdapter = new BuildingAdapter(mContext, batch, type);
		buildingAdapter.setList(relRoomGroup);
		// setType also passes the current unit to the adapter; the popup handler and onResume
		// repeat this call whenever the unit may have changed.
		buildingAdapter.setType(type, unit);
		gridview.setAdapter(buildingAdapter);
		int count = buildingAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			gridview.expandGroup(i);
		}

	}

	private void showLine() {// 隐藏全部指示线

		lineOne.setVisibility(View.INVISIBLE);
		lineTwo.setVisibility(View.INVISIBLE);
		lineThree.setVisibility(View.INVISIBLE);
		lineFour.setVisibility(View.INVISIBLE);
		lineFive.setVisibility(View.INVISIBLE);

	}

	/**
	 * Builds a new focusable popup listing unitNames each time it is opened; choosing a unit
	 * resets the view to the all-rooms tab for that unit.
	 */
	private void showUnitPop() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(infService);
		View contentview = inflater.inflate(R.layout.pop_select_unit_layout,
				null);

		ListView popView = (ListView) contentview
				.findViewById(R.id.pop_listview);
		UnitPopAdapter popAdapter = new UnitPopAdapter(this, unitNames);
		popView.setAdapter(popAdapter);
		popupWindow = new PopupWindow(contentview, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// The back key closes the popup and is consumed so the activity does not also finish.
		contentview.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					popupWindow.dismiss();
					ret = true;
					break;
				}
				return ret;
			}
		});
		popView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Switching unit recomputes unitInfo from the full room list, so counters and
				// later tab filters apply to the new unit; statusFlag goes back to 0 so onResume
				// shows all rooms.
				unit = unitNames.get(position);
				statusFlag = 0;
				showLine();
				lineOne.setVisibility(View.VISIBLE);
				unitText.setText(unit + "单元");
				unitInfo = getStatusList(relRoomInfo, unit);
				relRoomGroup = map2List(getGroupData(unitInfo));
				buildingAdapter.setType(type, unit);
				buildingAdapter.setList(relRoomGroup);
				buildingAdapter.notifyDataSetChanged();
				int count = buildingAdapter.getGroupCount();
				for (int i = 0; i < count; i++) {
					gridview.expandGroup(i);
				}
				showStatusCount();
				popupWindow.dismiss();

			}

		});
		// 设置好参数之后再show
		popupWindow.showAsDropDown(unitText, xoff, yoff);
		// On dismissal the window alpha is set back to 1.0, fully opaque.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);

			}
		});

	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            float
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window; values run from 0.0, transparent, to
		// 1.0, opaque.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Keeps rooms whose unit number equals unit and whose status equals status. A null unit number
	 * counts as "", so with unit "" only rooms without a unit number pass, unlike the two-argument
	 * version, which returns everything for an empty unit.
	 */
	public ArrayList<RelRoomInfo> getStatusList(ArrayList<RelRoomInfo> base,
			String unit, int status) {
		ArrayList<RelRoomInfo> info = new ArrayList<RelRoomInfo>();
		for (int i = 0; i < base.size(); i++) {
			RelRoomInfo item = base.get(i);
			String unitNum = item.getUnitNum() == null ? "" : item.getUnitNum();
			if (unitNum.equals(unit) && item.getStatus() == status)
				info.add(item);
		}
		return info;
	}

	/**
	 * 筛选单元
	 * 
	 * @param unit
	 * @return
	 * 
	 */
	public ArrayList<RelRoomInfo> getStatusList(ArrayList<RelRoomInfo> base,
			String unit) {
		ArrayList<RelRoomInfo> info = new ArrayList<RelRoomInfo>();
		// Empty or null unit returns base itself, not a copy, so unitInfo and relRoomInfo are then
		// the same list object. Example: rooms with unit numbers "1", "2" and null filtered by "1"
		// leave only the first.
		if (!TextUtils.isEmpty(unit)) {
			for (int i = 0; i < base.size(); i++) {
				RelRoomInfo item = base.get(i);
				String unitNum = item.getUnitNum() == null ? ""
						: item.getUnitNum();
				if (unitNum.equals(unit)) {
					info.add(item);
				}
			}
		} else {
			info = base;
		}
		return info;
	}

	/**
	 * 筛选状态
	 * 
	 * @param info
	 * @param status
	 * @return
	 * 
	 */
	public ArrayList<RelRoomGroup> getShowData(ArrayList<RelRoomInfo> info,
			int status, String unit) {
		ArrayList<RelRoomGroup> group = new ArrayList<RelRoomGroup>();
		Map<FloorInfo, ArrayList<RelRoomInfo>> map = new HashMap<FloorInfo, ArrayList<RelRoomInfo>>();
		// Filters unitInfo, not the info argument, by unit and status, then groups by floor and
		// sorts. Example: status 4 with rooms on floors "3", "3" and "7" gives two groups, floor 7
		// first.
		map = getGroupData(getStatusList(unitInfo, unit, status));
		group = map2List(map);
		return group;
	}

	/**
	 * 数据分组
	 * 
	 * @param target
	 * @return
	 * 
	 */

	private Map getGroupData(ArrayList<RelRoomInfo> target) {
		// Keys each floor group by a new FloorInfo holding only the floor string; floorNames
		// records which floor strings already have a list.
		Map<FloorInfo, ArrayList<RelRoomInfo>> map = new HashMap<FloorInfo, ArrayList<RelRoomInfo>>();
		GsonTools.createGsonString(map);
		List floorNames = new LinkedList();
		for (int i = 0; i < target.size(); i++) {
			RelRoomInfo item = target.get(i);
			String floorStr = item.getFloor();
			FloorInfo floorInfo = new FloorInfo();
			floorInfo.floorStr = floorStr;
			// Getting the existing list with a fresh FloorInfo requires FloorInfo to be equal
			// whenever floorStr matches; otherwise map.get returns null here. Example: floors "3",
			// "3", "5" give two entries, "3" with two rooms and "5" with one.
			if (floorNames.size() > 0
					&& floorNames.contains(floorInfo.floorStr)) {
				ArrayList<RelRoomInfo> list = map.get(floorInfo);
				list.add(item);
				map.put(floorInfo, list);
			} else {
				ArrayList<RelRoomInfo> list = new ArrayList<RelRoomInfo>();
				list.add(item);
				map.put(floorInfo, list);
				floorNames.add(floorInfo.floorStr);
			}
		}
		return map;
	}

	/**
	 * 分组列表
	 * 
	 * @param map
	 * @return
	 * 
	 */

	public ArrayList<RelRoomGroup> map2List(
			Map<FloorInfo, ArrayList<RelRoomInfo>> map) {

		ArrayList<RelRoomGroup> group = new ArrayList<RelRoomGroup>();
		// The HashMap iteration order is arbitrary, so the sort below is what fixes the floor
		// order shown.
		Iterator<FloorInfo> it = map.keySet().iterator();
		while (it.hasNext()) {
			RelRoomGroup rel = new RelRoomGroup();

			FloorInfo key = it.next();
			rel.setFloorInfo(key);
			rel.setInfo(map.get(key));
			group.add(rel);
		}
		Collections.sort(group, new Comparator<RelRoomGroup>() {

			@Override
			public int compare(RelRoomGroup lhs, RelRoomGroup rhs) {

				// Descending by numeric floor: groups for floors 2 and 10 come out as 10, then 2.
				return rhs.getFloorInfo().getFloor()
						- lhs.getFloorInfo().getFloor();
			}
		});
		return group;
	}

	/**
	 * Counts rooms of the current unit with the given status; returns 0 when unitInfo is empty.
	 */
	private int getStatusCount(int status) {
		int count = 0;
		for (int i = 0; i < unitInfo.size(); i++) {
			if (unitInfo.get(i).getStatus() == status) {
				count++;
			}
		}
		return count;

	}

	/**
	 * 相应数量
	 * 
	 * 
	 */
	private void showStatusCount() {
		// Labels and the check and pass counters are set only for types 1 and 2; for type 0 they
		// keep whatever the layout already shows.
		if (type != 0) {
			if (type == 1) {
				typeStatusOne.setText("待接待"); // 待接待
				typeStatusTwo.setText("已接待");
				passCount.setText("" + getStatusCount(8));
				checkCount.setText(""
						+ getStatusCount(2));
			}
			else if (type == 2) {
				typeStatusOne.setText("待验房"); //  待验房
				typeStatusTwo.setText("已交付");
				passCount.setText("" + getStatusCount(7));
				checkCount.setText(""
						+ getStatusCount(3));
			}
		}

		reformCount.setText(""
				+ getStatusCount(4));
		// The already-checked counter adds statuses 5 and 6, matching the tab that shows both.
		alRready_reform_c.setText(""
				+ (getStatusCount(5) + getStatusCount(6)));
		// Total is every room of the current unit, whatever its status.
		allStatus.setText("" + unitInfo.size());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the database on each resume so that status changes made on other screens
		// show up, then rebuilds unitInfo and the all-status groups for the current unit.
		relRoomInfo = (ArrayList<RelRoomInfo>) relRoomInfoDao.queryAll();
		unitInfo = getStatusList(relRoomInfo, unit);
		relRoomGroup = map2List(getGroupData(getStatusList(unitInfo, unit)));
		if (statusFlag == 0) {
			buildingAdapter.setList(relRoomGroup);
			buildingAdapter.setType(type, unit);
			buildingAdapter.notifyDataSetChanged();
			int count = buildingAdapter.getGroupCount();
			for (int i = 0; i < count; i++) {
				gridview.expandGroup(i);
			}
		} else {
			ArrayList<RelRoomInfo> rel = new ArrayList<RelRoomInfo>();
			ArrayList<RelRoomGroup> info = new ArrayList<RelRoomGroup>();
			info = getShowData(rel, statusFlag, unit);
			// Status 5 also pulls in status 6, repeating what the already-checked tab shows so the
			// view does not change on return.
			if (statusFlag == 5) {
				info.addAll(getShowData(rel, 6, unit));
			}
			buildingAdapter.setList(info);
			buildingAdapter.notifyDataSetChanged();
			int count = buildingAdapter.getGroupCount();
			for (int i = 0; i < count; i++) {
				gridview.expandGroup(i);
			}
		}
		// Counters are recomputed from the reloaded unitInfo, so they stay in step with the list
		// after any change made elsewhere.
		showStatusCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
