/*
 * Backs an expandable list whose groups are Bean items, each with a name and a list of Test
 * children. Every child row shows its text and a ProcessButton styled by the child's section, or
 * the more icon in the button's place for section 4. Tapping the button starts a DownloadThread
 * that raises the progress by 10 each second through the shared Handler, until the button leaves
 * the processing state or passes 100. The class also answers MyExpandableListView's pinned-header
 * calls, using the group name as header text, and setList must be called before the list asks for
 * group counts.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.Bean;
import com.aldemex.engineer.model.Test;
import com.aldemex.engineer.view.MyExpandableListView;
import com.aldemex.engineer.view.ProcessButton;

import java.util.ArrayList;

public class CheckHouseAdapter extends BaseExpandableListAdapter implements MyExpandableListView.ExpListHeaderAdapter {

    private Context mContext;
    /**
     * Used only to ask whether a group is expanded when working out the header state.
     */
    private MyExpandableListView listView;
    private ArrayList<Bean> groups;
    private Resources mResource;

    //用下载线程模拟下载
    private static Handler mHandler = new Handler();

    public CheckHouseAdapter(Context context, MyExpandableListView listView) {
        this.mContext = context;
        this.listView = listView;
        mResource = context.getResources();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).tt.size();
    }

    @Override
    public Bean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Test getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).tt.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setList(ArrayList<Bean> groups) {
        this.groups = groups;
    }


    //====================================group,child部分=========================================================
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();

            convertView = View.inflate(mContext, R.layout.item_check_house_one_layout, null);// 设置自定义布局

            holder.head = (TextView) convertView.findViewById(R.id.item_check_house_head_tv);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.head.setText(groups.get(groupPosition).name);

        return convertView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.item_check_house_two_layout, null);

            holder.tv = (TextView) convertView.findViewById(R.id.item_check_house_two_tv);

            holder.btn = (ProcessButton) convertView.findViewById(R.id.process_btn);
            holder.btnColors = holder.btn.getTextColors();

            holder.moreImg = (ImageView) convertView.findViewById(R.id.check_house_more_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Test item = getChild(groupPosition, childPosition);

        holder.tv.setText(item.text);

        // A recycled row's button starts again from its normal state, progress and colour.
        holder.btn.setButtonState(ProcessButton.ButtonState.NORMAL);
        holder.btn.setProcess(0);
        holder.btn.setEnabled(true);
        holder.btn.setTextColor(holder.btnColors);
        showProcess(item.section, holder.btn, holder.moreImg);

        // A child with end set to 1 is shown as processing, with the fixed text 50 and white text,
        // without starting a thread, so its progress never moves.
        if (item.end == 1) {
            holder.btn.setButtonState(ProcessButton.ButtonState.PROCESSING);
            holder.btn.setText(50 + "");
            holder.btn.setTextColor(mContext.getResources().getColor(R.color.white_color));
        }
        return convertView;
    }

    class GroupViewHolder {
        TextView head;
    }

    class ViewHolder {
        TextView tv;
        ProcessButton btn;
        ColorStateList btnColors;
        ImageView moreImg;
    }


    //==========================================headView部分===========================================================
    @Override
    public int getExpListViewHeaderState(int groupPosition, int childPosition) {
        // Returns 0 when there is no group or the group header is shown collapsed, 2 on a group's
        // last child and 1 otherwise. For example, with three children, child 2 gives 2 and child
        // 0 gives 1. A group with no children gives 2 at childPosition -1, since its last index is
        // then -1.
        if (groupPosition == -1) {
            return 0;
        }

        int childrenCont = getChildrenCount(groupPosition);
        if (childPosition == (childrenCont - 1)) {
            return 2;
        } else if ((childPosition == -1) && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureExpListViewHeader(View headerView, int groupPosition, int childPosition, int alpha) {
        // Shows the group's name; childPosition and alpha are not used.
        TextView floor_name_tv = (TextView) (headerView.findViewById(R.id.item_check_house_head_tv));
        floor_name_tv.setText(getGroup(groupPosition).name);
        floor_name_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Group click status is not tracked: the setter does nothing and the getter always returns 0.
     */
    @Override
    public void setGroupClickStatus(int groupPosition, int status) {

    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        return 0;
    }

    /**
     * 线程用于模拟下载
     */
    private static class DownloadThread extends Thread {
        /**
         * The thread keeps the button it was started from, even if the list later recycles that
         * view for another child.
         */
        private ProcessButton mInnerProcessButton;

        public DownloadThread(ProcessButton processButton) {
            mInnerProcessButton = processButton;
        }

        @Override
        public void run() {
            super.run();

            // The state is checked on this worker thread while updates land on the Handler's
            // thread, so each check sees the progress as of the last applied post. A rebind that
            // resets the button to NORMAL ends the loop within about a second.
            while (mInnerProcessButton.getButtonState() == ProcessButton.ButtonState.PROCESSING && mInnerProcessButton.getCurrentProgress() <= 100) {
                // mHandler was created with new Handler() when this class was first loaded, so it
                // is bound to that thread's Looper, and every progress update posted here runs
                // there.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mInnerProcessButton.setProcess(mInnerProcessButton.getCurrentProgress() + 10);
                    }
                });

                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Runs once the loop ends: the button is re-enabled in every case, but it is marked
            // COMPLETE only if the progress reached 100.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mInnerProcessButton.setEnabled(true);
                    if (mInnerProcessButton.getCurrentProgress() >= 100) {
                        mInnerProcessButton.setButtonState(ProcessButton.ButtonState.COMPLETE);
                    }
                }
            });
        }
    }

    /**
     * Section 1 gets the download styling with no process drawable set here. Sections 2 and 3 each
     * get their own text colour and process drawable, and 4 hides the button behind the more icon.
     * Any other value only gets the visibility reset and the click listener.
     */
    private void showProcess(int section, final ProcessButton view, ImageView iv) {
        view.setVisibility(View.VISIBLE);
        iv.setVisibility(View.INVISIBLE);
        if (section == 1) {
            view.setNormalText("下载");
            setLeftDawable(view, R.mipmap.download_icon);
            view.setBackgroundResource(R.drawable.process_button_normal);
        } else if (section == 2) {
            view.setTextColor(mContext.getResources().getColor(R.color.bule_color));
            setLeftDawable(view, R.mipmap.upload_icon);
            view.setNormalText("上传");
            view.setBackgroundResource(R.drawable.upload_button_normal);
            view.setProcessDrawable(mResource.getDrawable(R.drawable.upload_button_progress));
        } else if (section == 3) {
            view.setNormalText("更新");
            setLeftDawable(view, R.mipmap.update_icon);
            view.setTextColor(mResource.getColor(R.color.org_color));
            view.setBackgroundResource(R.drawable.update_button_normal);
            view.setProcessDrawable(mResource.getDrawable(R.drawable.update_button_progress));
        } else if (section == 4) {
            view.setVisibility(View.INVISIBLE);
            iv.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one on each bind.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                view.setButtonState(ProcessButton.ButtonState.PROCESSING);
                view.setText(60 + "");
                view.setTextColor(mContext.getResources().getColor(R.color.white_color));
                // Disabling blocks a second tap from starting another thread until the final post
                // re-enables the button.
                view.setEnabled(false);
                new DownloadThread(view).start();
            }
        });

    }

    private void setLeftDawable(ProcessButton view, int id) {
        Drawable drawable = mContext.getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }
}
