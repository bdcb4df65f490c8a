/*
 * Backs an expandable list of a building's floors: each group is a RelRoomGroup whose header shows
 * its floor string, and its single child row holds a GridView of that floor's rooms drawn by
 * BuildingGridAdapter. Tapping a room opens a question screen chosen by type, handing it the room,
 * the batch and the unit. setList must be called before the list asks for counts, and setType
 * changes which screen later taps open.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.activity.OpenQuestionActivity;
import com.aldemex.engineer.acceptance.activity.PayQuestionActivity;
import com.aldemex.engineer.acceptance.activity.SimulationQuestionActivity;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.RelRoomGroup;
import com.aldemex.engineer.model.RelRoomInfo;

import java.util.ArrayList;

/**
 * 楼栋详情Adapter
 */
public class BuildingAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private ArrayList<RelRoomGroup> groups;
    private Batch bacth;
    /**
     * 0 opens SimulationQuestionActivity, 1 opens OpenQuestionActivity and any other value opens
     * PayQuestionActivity. It is also passed to each grid adapter, which uses it to choose between
     * the reception and delivery checks.
     */
    private int type;
    /**
     * Holds the room list of whichever floor was bound last in getChildView.
     */
    private ArrayList<RelRoomInfo> info;
    /**
     * Null until setType is called, and then sent as the "unit" extra.
     */
    private String unit;

    public BuildingAdapter(Context context, Batch bacth, int type) {
        this.mContext = context;
        this.bacth = bacth;
        this.type = type;
        this.info = new ArrayList<RelRoomInfo>();
    }

    public void setType(int type, String unit) {
        this.type = type;
        this.unit = unit;
    }

    public void setList(ArrayList<RelRoomGroup> list) {
        this.groups = list;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 每个楼层只有一个子项（房间网格）
        return 1;
    }

    @Override
    public RelRoomGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public RelRoomInfo getChild(int groupPosition, int childPosition) {
        // 楼层下面的户
        return groups.get(groupPosition).getInfo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder viewGroupHolder;
        if (convertView == null) {
            viewGroupHolder = new ViewGroupHolder();
            convertView = View.inflate(mContext, R.layout.item_building_detail_layout, null);
            viewGroupHolder.head = (TextView) convertView.findViewById(R.id.head);
            convertView.setTag(viewGroupHolder);
        } else {
            viewGroupHolder = (ViewGroupHolder) convertView.getTag();
        }

        viewGroupHolder.head.setText(groups.get(groupPosition).getFloorInfo().floorStr);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_building_grid_layout, null);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RelRoomGroup item = groups.get(groupPosition);

        // A new grid adapter is built on every bind, recycled rows included, so the room statuses
        // are worked out again each time the row is redrawn.
        info = item.getInfo();
        BuildingGridAdapter buildingAdapter = new BuildingGridAdapter(mContext, bacth, type);
        buildingAdapter.setList(info);
        holder.gridView.setAdapter(buildingAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // The room comes from the grid's current adapter, so a recycled row resolves the
                // tap against the floor it now shows. Type and unit are read when the tap happens,
                // so a later setType applies to it.
                Adapter adapter = adapterView.getAdapter();
                RelRoomInfo rel = (RelRoomInfo) adapter.getItem(position);
                intent.putExtra("rel_room", rel);
                intent.putExtra("batch", bacth);
                intent.putExtra("unit", unit);
                if (type == 0) {
                    intent.setClass(mContext, SimulationQuestionActivity.class);
                } else if (type == 1) {
                    intent.setClass(mContext, OpenQuestionActivity.class);
                } else {
                    intent.setClass(mContext, PayQuestionActivity.class);
                }
                mContext.startActivity(intent);
            }
        });
        buildingAdapter.notifyDataSetChanged();
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private class ViewGroupHolder {
        public TextView head;
    }

    private class ViewHolder {
        public GridView gridView;
    }
}
