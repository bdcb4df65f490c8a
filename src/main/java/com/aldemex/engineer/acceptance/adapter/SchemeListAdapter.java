/*
 * Backs an expandable list whose groups are lists of scheme type entries. Each group header takes
 * its text from the group's first entry, and the children are the group's entries themselves. A
 * name may hold two parts joined by "——": the header shows the part before it and each child the
 * part after it. A group with only one entry reports no children, so it cannot expand and its
 * arrow is hidden. For larger groups, the first entry's open flag chooses between two arrow
 * images.
 */
package com.aldemex.engineer.acceptance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.SchemeBean;

import java.util.List;

public class SchemeListAdapter  extends BaseExpandableListAdapter{


    private final List<List<SchemeBean.InfoBean.SchemetypelistBean>> list;
    private final Context context;
    public SchemeListAdapter(Context context, List<List<SchemeBean.InfoBean.SchemetypelistBean>> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // A null or empty outer list yields 0 groups.
        return list != null && list.size() !=0 ? list.size(): 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with exactly one entry has no children. Otherwise every entry is a child, the
        // first one included, so a group of 3 entries shows 3 children under a header built from
        // entry 0.
        return list != null && list.size() != 0 ? (1 == list.get(groupPosition).size() ? 0 : list.get(groupPosition).size()) : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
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
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.groupview_item, null);
        }
        ImageView iv_sanjiao = (ImageView) convertView.findViewById(R.id.iv_jiaotou);
        TextView text = (TextView) convertView.findViewById(R.id.parent_title);
        String[] splitjiegou={};
        String oneName = list.get(groupPosition).get(0).getName();
      if (list.get(groupPosition).size()>1){
          iv_sanjiao.setVisibility(View.VISIBLE);
      }else {
          iv_sanjiao.setVisibility(View.GONE);
      }
        // Example: "A——B" splits to ["A", "B"] and the header reads "A"; a name without the
        // separator is shown as it is.
        if (oneName.contains("——")){
            splitjiegou = oneName.split("——");
        }
        // The arrow image follows the first entry's open flag, not the isExpanded argument.
        if (list.get(groupPosition).get(0).getOpen()){
            iv_sanjiao.setImageResource(R.mipmap.sanjiao);
        }else {
            iv_sanjiao.setImageResource(R.mipmap.sanjiaoshouqi);
        }

        if (oneName.contains("——")){
            oneName= splitjiegou[0];
        }
        text.setText(oneName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.child_item, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.child_title);
        String[] splitjiegou={};
        String twoName = list.get(groupPosition).get(childPosition).getName();
        if (twoName.contains("——")){
            splitjiegou = twoName.split("——");
        }

        if (twoName.contains("——")){
            // For "A——B" the child shows "B". A name without the separator is shown whole, which
            // includes the first entry when it has none.
            twoName = splitjiegou[1];
        }
        text.setText(twoName);
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
