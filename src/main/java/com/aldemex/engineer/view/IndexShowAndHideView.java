/*
 * Shows a grid of house names that can be toggled, with a number-editing row under it for each
 * checked name. Both adapters hold the same list, data. Toggling a grid button flips that item's
 * check flag and refreshes the list adapter, which then shows an EidtInfoView for checked items
 * and an empty View for the rest. Values typed into those rows go straight into the shared
 * HouseNameInfo objects, which getData returns. setUpdateData appends items, resetState unchecks
 * all of them, and clicks on ll_open go to the registered IndexShowAndHideClick.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.model.HouseNameInfo;
import com.aldemex.engineer.model.TypeCheckedInfo;

import java.util.ArrayList;
import java.util.List;

public class IndexShowAndHideView extends FrameLayout {

    private GridView gv_check;
    private MListView mv_show_edit_infos;
    private LinearLayout ll_open;
    private TextView tv_content;
    private Drawable arrow_right;
    private Drawable arrow_down;
    /**
     * Both adapters are given this same list in init. The panel stays in step by changing the list
     * in place and then calling notifyDataSetChanged on the adapters.
     */
    private List<HouseNameInfo> data;
    private IndexShowAndHideViewAdapter indexShowAndHideViewAdapter;
    private VKCheckedItemAdapter vkCheckedItemAdapter;
    private IndexShowAndHideClick indexShowAndHideClick;
    private List<TypeCheckedInfo> checkdata;

    public IndexShowAndHideView(Context context) {
        this(context,null);

    }

    public IndexShowAndHideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexShowAndHideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_index_show_hide,this);
        init();
    }

    private void init() {
        gv_check = (GridView) findViewById(R.id.gv_check);
        ll_open = (LinearLayout) findViewById(R.id.ll_open);
        tv_content = (TextView) findViewById(R.id.tv_content);
        mv_show_edit_infos = (MListView)findViewById(R.id.mv_show_edit_infos);

        arrow_right = getResources().getDrawable(R.mipmap.more_icon);
        arrow_right.setBounds(0,0,arrow_right.getMinimumWidth(),arrow_right.getMinimumHeight());
        arrow_down = getResources().getDrawable(R.mipmap.more_icon);
        arrow_down.setBounds(0,0,arrow_down.getMinimumWidth(),arrow_down.getMinimumHeight());

        data = new ArrayList<>();
        indexShowAndHideViewAdapter = new IndexShowAndHideViewAdapter(getContext(), data);
        gv_check.setAdapter(indexShowAndHideViewAdapter);

        vkCheckedItemAdapter = new VKCheckedItemAdapter(getContext(), data);
        mv_show_edit_infos.setAdapter(vkCheckedItemAdapter);


    }

    /**
     * The click listener on ll_open is only installed when this method is called. Calling it again
     * replaces the callback.
     */
    public void setIndexShowAndHideClick(final IndexShowAndHideClick indexShowAndHideClick){
        this.indexShowAndHideClick = indexShowAndHideClick;

        ll_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(IndexShowAndHideView.this.indexShowAndHideClick != null) indexShowAndHideClick.onClick(v);
            }
        });
    }

    /**
     * Appends items rather than replacing them, so passing the same items twice shows them twice.
     */
    public void setUpdateData(List<HouseNameInfo> checkdata) {

        if (data == null) {
            data = new ArrayList<>();
            data.addAll(checkdata);
            indexShowAndHideViewAdapter = new IndexShowAndHideViewAdapter(getContext(), data);
            gv_check.setAdapter(indexShowAndHideViewAdapter);
        } else if (indexShowAndHideViewAdapter == null) {
            indexShowAndHideViewAdapter = new IndexShowAndHideViewAdapter(getContext(), data);
            indexShowAndHideViewAdapter.notifyDataSetChanged();
        } else {
            // init leaves data and both adapters set, so this is the branch normally taken. It
            // refreshes the grid and also the edit list, so newly added items that are already
            // checked get their rows.
            data.addAll(checkdata);
            indexShowAndHideViewAdapter.notifyDataSetChanged();
            if(vkCheckedItemAdapter != null) vkCheckedItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unchecks every item and refreshes both adapters. The grid redraws its buttons, and every
     * edit row collapses to an empty placeholder.
     */
    public void resetState(){
        if(data != null && data.size() > 0){
            for (HouseNameInfo houseNameInfo : data){
                houseNameInfo.setCheck(false);
            }
            indexShowAndHideViewAdapter.notifyDataSetChanged();
            vkCheckedItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid adapter that inflates a new button row on each call, with no view reuse. Each listener
     * therefore always belongs to the position it was bound with.
     */
    public class IndexShowAndHideViewAdapter extends BaseAdapter {
        public Context context;
        public List<HouseNameInfo> data;

        public IndexShowAndHideViewAdapter(Context context, List<HouseNameInfo> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null?0:data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_changeradiobutton, null);

            ChangeTextRadioButton changeTextRadioButton = (ChangeTextRadioButton) view.findViewById(R.id.ct_text_radio_button);
            changeTextRadioButton.setText(data.get(position).getHousename());

            // Only the checked state is pushed to the button. An unchecked item keeps whatever the
            // freshly inflated layout shows.
            if(data.get(position).isCheck()){
                changeTextRadioButton.setCheckeable(true);
            }

            changeTextRadioButton.setOnCheckeListener(new ChangeTextRadioButton.onCheckeListener() {
                @Override
                public void onCheckable(View view, boolean cheakable) {
                    // The size check stops a click from reading an index that is no longer in the
                    // list.
                    if(data != null && data.size() > position){
                        data.get(position).setCheck(cheakable);
                        // Refreshing the list adapter is what makes this item's edit row appear or
                        // disappear as it is checked or unchecked.
                        if(vkCheckedItemAdapter != null) vkCheckedItemAdapter.notifyDataSetChanged();
                    }
                }
            });
            return view;
        }


    }

    /**
     * Edit-list adapter with one row for every item in data, checked or not, so its positions line
     * up with the grid's.
     */
    public class VKCheckedItemAdapter extends BaseAdapter{
        public Context context;
        public List<HouseNameInfo> data;

        public VKCheckedItemAdapter(Context context, List<HouseNameInfo> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null?0:data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HouseNameInfo typeCheckedInfo = (HouseNameInfo) getItem(position);
            if(typeCheckedInfo.isCheck()){
                // A recycled row is reused only if it is already an EidtInfoView, and is then
                // rebound to this item. An empty placeholder View is never reused as an editor.
                if(convertView != null && convertView instanceof EidtInfoView){
                    ((EidtInfoView) convertView).setTypeCheckedInfo(typeCheckedInfo);
                }else {
                    EidtInfoView eidtInfoView = new EidtInfoView(context);
                    eidtInfoView.setTypeCheckedInfo(typeCheckedInfo);
                    convertView = eidtInfoView;
                }
            }else {
                // Unchecked items get a plain, empty View, so the list keeps one row per item but
                // shows no editor for it.
                convertView = new View(context);
            }
            return convertView;
        }
    }

    /**
     * Returns the live shared list, not a copy. Callers read each item's check flag and min/max
     * values from it.
     */
    public List<HouseNameInfo> getData() {
        return data;
    }

    public interface IndexShowAndHideClick{
        public void onClick(View view);
    }
}
