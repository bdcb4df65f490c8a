/*
 * Draws the room cells of one floor and works out each room's status on the fly. The problem logs
 * are checked first, then the room's reception record for type 1 or its delivery record for type
 * 2. The status picks the cell's background and text colour and is written back to the
 * RelRoomInfo, and it is saved through relRoomInfoDao only when it changed. All four DAOs open the
 * database file for the current user, building and batch, and setList must be called before the
 * grid asks for its count.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.db.DeliveryInfoDao;
import com.aldemex.engineer.db.ProblemLogDao;
import com.aldemex.engineer.db.ReceptionInfoDao;
import com.aldemex.engineer.db.RelRoomInfoDao;
import com.aldemex.engineer.db.ServerDatabaseHelper;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.DeliveryInfo;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.ReceptionInfo;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.lib.base.BaseAppData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BuildingGridAdapter extends BaseAdapter {
    private ArrayList<RelRoomInfo> list;
    private Batch batch;
    /**
     * Only 1 and 2 reach the reception or delivery checks; other values leave the item's status
     * unchanged unless the problem logs decide it.
     */
    private int type;
    private Context mContext;
    private DeliveryInfoDao deliveryInfoDao;
    private ReceptionInfoDao receptionInfoDao;
    private RelRoomInfoDao relRoomInfoDao;
    private ProblemLogDao problemLogDao;

    /**
     * Each DAO gets its own ServerDatabaseHelper on the same path, built from the user's SFid and
     * the batch's building and batch ids, so batch must not be null.
     */
    public BuildingGridAdapter(Context context, Batch batch, int type) {
        this.batch = batch;
        this.type = type;
        mContext = context;
        deliveryInfoDao = new DeliveryInfoDao(context.getApplicationContext(),
                new ServerDatabaseHelper(context.getApplicationContext(), FileCacheManager
                        .getBuidingDatabasePath(context.getApplicationContext(),
                                BaseAppData.getInstance().getUserSFid(),
                                batch.getBuilding_id(), batch.getBacth_id())));
        receptionInfoDao = new ReceptionInfoDao(
                context.getApplicationContext(),
                new ServerDatabaseHelper(context.getApplicationContext(), FileCacheManager
                        .getBuidingDatabasePath(context.getApplicationContext(),
                                BaseAppData.getInstance().getUserSFid(),
                                batch.getBuilding_id(), batch.getBacth_id())));
        relRoomInfoDao = new RelRoomInfoDao(
                context.getApplicationContext(),
                new ServerDatabaseHelper(context.getApplicationContext(), FileCacheManager
                        .getBuidingDatabasePath(context.getApplicationContext(),
                                BaseAppData.getInstance().getUserSFid(),
                                batch.getBuilding_id(), batch.getBacth_id())));
        problemLogDao = new ProblemLogDao(
                context.getApplicationContext(),
                new ServerDatabaseHelper(context.getApplicationContext(), FileCacheManager
                        .getBuidingDatabasePath(context.getApplicationContext(),
                                BaseAppData.getInstance().getUserSFid(),
                                batch.getBuilding_id(), batch.getBacth_id())));
    }


    public void setList(ArrayList<RelRoomInfo> info) {
        // The list is kept by reference and sorted in place in getView, so the caller's list is
        // reordered too.
        this.list = info;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RelRoomInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_child_building_layout,
                    null);// 设置自定义布局
            holder.content = (TextView) convertView.findViewById(R.id.item_child_text);
            // The layout's own text colours are captured once, before any status colour is
            // applied, so statuses 4 to 6 can restore them on a recycled cell.
            holder.defaultTextColors = holder.content.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Sorting before reading a position keeps the cells in room-number order. getItem reads
        // the same list, so it matches the drawn cells only after the grid has drawn at least
        // once.
        Collections.sort(list, new Comparator<RelRoomInfo>() {
            @Override
            public int compare(RelRoomInfo lhs, RelRoomInfo rhs) {
                return lhs.getRoomNum().compareTo(rhs.getRoomNum());
            }
        });

        RelRoomInfo item = list.get(position);

        holder.content.setText(item.getRoomNum());// 设置显示文字
        // Snapshot used at the end to decide whether the database needs an update.
        int oldStatues = item.getStatus();
        // Example: logs with statuses 3 and 6 contain no 1 or 2 but do contain 3, so the flag is 1
        // and the room becomes status 5.
        int problemFlag = getProblemFlag(problemLogDao.queryRoomProblemLog(item.getSfid()));
        if (problemFlag == 0) {
            item.setStatus("4");
        } else if (problemFlag == 1) {
            item.setStatus("5");
        } else if (problemFlag == 2) {
            // With flag 2 and type 1, a non-empty reception time gives 8 and otherwise 6. With
            // type 2, a delivery date above 0 gives 7 and otherwise 6.
            if (type == 1) {
                ReceptionInfo receptionInfo = receptionInfoDao.queryReceptionByRel(item.getSfid());
                if (!TextUtils.isEmpty(receptionInfo.getReceptionTime())) {
                    item.setStatus("8");
                } else {
                    item.setStatus("6");
                }
            } else if (type == 2) {
                DeliveryInfo deliveryInfo = deliveryInfoDao.queryReceptionByRoom(item.getSfid());
                if (deliveryInfo.getDelivery_date__c() > 0) {
                    item.setStatus("7");
                } else {
                    item.setStatus("6");
                }
            }
        } else {
            // When no log matched (flag -1) the same checks run, but without a reception time the
            // room becomes 2, and without a delivery date it becomes 3.
            if (type == 1) {
                ReceptionInfo receptionInfo = receptionInfoDao.queryReceptionByRel(item.getSfid());
                if (!TextUtils.isEmpty(receptionInfo.getReceptionTime())) {
                    item.setStatus("8");
                } else {
                    item.setStatus("2");
                }
            } else if (type == 2) {
                DeliveryInfo deliveryInfo = deliveryInfoDao.queryReceptionByRoom(item.getSfid());
                if (deliveryInfo.getDelivery_date__c() > 0) {
                    item.setStatus("7");
                } else {
                    item.setStatus("3");
                }
            }
        }
        // Status 1 to 3 is grey text on the to-be-checked background, 4 is the error background, 5
        // and 6 the upload progress background, 7 and 8 white text on the progress background, and
        // anything else grey on white.
        if (item.getStatus() == 1 || item.getStatus() == 2
                || item.getStatus() == 3) {
            holder.content.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            holder.content.setBackgroundResource(R.drawable.tobe_check_bg);
        } else if (item.getStatus() == 4) {
            holder.content.setBackgroundResource(R.drawable.process_button_rect_error);
            holder.content.setTextColor(holder.defaultTextColors);
        } else if (item.getStatus() == 5 || item.getStatus() == 6) {
            holder.content.setBackgroundResource(R.drawable.upload_button_progress);
            holder.content.setTextColor(holder.defaultTextColors);
        } else if (item.getStatus() == 7 || item.getStatus() == 8) {
            holder.content.setBackgroundResource(R.drawable.process_button_rect_progress);
            holder.content.setTextColor(mContext.getResources().getColor(R.color.white_color));
        } else {
            holder.content.setBackgroundResource(R.drawable.bg_white);
            holder.content.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        // Writes only on a change: for example, a stored 3 that now has a status-1 log becomes 4
        // and is saved, while an unchanged redraw writes nothing.
        if (oldStatues != item.getStatus()) {
            relRoomInfoDao.updateColumn(item);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView content;
        public ColorStateList defaultTextColors;
    }

    /**
     * 获取问题单的状态
     */
    private int getProblemFlag(List<ProblemLog> problemLogList) {
        // Maps the room's log statuses to one flag by priority: any 1 or 2 gives 0, else any 3
        // gives 1, else any 4 or 6 gives 2, else -1, which an empty list also yields.
        int flag = -1;
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < problemLogList.size(); i++) {
            list.add(Integer.valueOf(problemLogList.get(i).getStatus()));
        }
        if (list.contains(1) || list.contains(2)) {
            flag = 0;
        } else if (list.contains(3)) {
            flag = 1;
        } else if (list.contains(4) || list.contains(6)) {
            flag = 2;
        }
        return flag;
    }
}
