/*
 * Form row for picking one contact. It has a header with an icon, a name and a content text, and
 * under it a contact list that can be expanded and collapsed. Tapping the header toggles the list,
 * but only after setRefrenceObject has been given a non-empty value; until then it shows a
 * centered toast. updateConnector, addConnector and addConnectored all change the one list that
 * ConnectorAdapter holds. Tapping a contact row makes it the only selected entry, and binding that
 * row writes its name and phone into the header's content text, which is how the choice appears.
 * Taps on tv_add are passed to ConnectorOnClick.addConnectorClick.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.ContecterBean;
import com.aldemex.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加联系人
 */

public class ItemTaskAddConnector extends FrameLayout {
    private ImageView itemTaskIcon;
    private TextView contentView;
    private TextView itemName;

    private LinearLayout ll_connectors;
    private MListView mListView;
    private TextView tv_add;
    private LinearLayout ll_choose_connector;

    private ConnectorAdapter connectorAdapter;
    private List<ContecterBean.InfoBean.ContactlistBean> data;
    private ConnectorOnClick connectorOnClick;

    /**
     * Set only by setContent. Text that the adapter writes into contentView directly does not
     * change this flag.
     */
    private boolean isEmpty = true;
    private Drawable arrow_right;
    private Drawable arrow_down;
    /**
     * An empty value stops the contact list from opening; see the header click handler.
     */
    private String refrenceObject = "";

    /**
     * The attribute values must be read before init, because init uses iconId and itemNameString.
     * The values are read by index 0, 1 and 3 from TaskItemStyle.
     */
    public ItemTaskAddConnector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_task_add_connector, this);
        // When attrs is null, as with the one-argument constructor, the defaults are used: iconId
        // becomes 0 and the strings null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TaskItemStyle);
        iconId = typedArray.getResourceId(0, 0);
        contentString = typedArray.getString(1);
        itemNameString = typedArray.getString(3);
        typedArray.recycle();
        init();
    }

    public String getRefrenceObject() {
        return refrenceObject;
    }

    public void setRefrenceObject(String refrenceObject) {
        this.refrenceObject = refrenceObject;
    }

    public ItemTaskAddConnector(Context context) {
        this(context, null);
    }

    private int iconId;
    private String contentString;
    private String itemNameString;

    public ItemTaskAddConnector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        arrow_right = getResources().getDrawable(R.mipmap.more_icon);
        arrow_right.setBounds(0, 0, arrow_right.getMinimumWidth(), arrow_right.getMinimumHeight());
        arrow_down = getResources().getDrawable(R.mipmap.more_icon);
        arrow_down.setBounds(0, 0, arrow_down.getMinimumWidth(), arrow_down.getMinimumHeight());
        itemTaskIcon = (ImageView) findViewById(R.id.iv_item_icon);
        contentView = (TextView) findViewById(R.id.tv_content);
        itemName = (TextView) findViewById(R.id.tv_item_name);
        tv_add = (TextView) findViewById(R.id.tv_add);
        mListView = (MListView) findViewById(R.id.mv_show_connector);
        ll_connectors = (LinearLayout) findViewById(R.id.ll_connectors);
        ll_choose_connector = (LinearLayout) findViewById(R.id.ll_choose_connnector);

        itemTaskIcon.setBackgroundResource(iconId);
        // Html.fromHtml lets the item name attribute carry simple markup. A missing name becomes
        // "".
        itemName.setText(Html.fromHtml(itemNameString == null ? "" : itemNameString));

        data = new ArrayList<ContecterBean.InfoBean.ContactlistBean>();
        // The adapter starts with a null callback. setConnectorOnClick passes the callback on
        // later.
        connectorAdapter = new ConnectorAdapter(getContext(), data, null);
        mListView.setAdapter(connectorAdapter);
        ll_choose_connector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(refrenceObject)){
                    ToastUtils.showCenter(MyApplication.getApp(),"请选择房产",0);
                }else {
                    // Showing the list also refreshes the adapter, so the rows bind again and
                    // write the selected contact into the header. A list in the INVISIBLE state
                    // matches neither branch and is left as it is.
                    if (ll_connectors != null && ll_connectors.getVisibility() == View.GONE) {
                        ll_connectors.setVisibility(View.VISIBLE);
                        contentView.setCompoundDrawables(null, null, arrow_down, null);
                        if (connectorAdapter != null) {
                            connectorAdapter.notifyDataSetChanged();
                        }
                    } else if (ll_connectors != null && ll_connectors.getVisibility() == View.VISIBLE) {
                        ll_connectors.setVisibility(View.GONE);
                        contentView.setCompoundDrawables(null, null, arrow_right, null);
                    }
                }
            }
        });

        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectorOnClick != null) {
                    connectorOnClick.addConnectorClick();
                }
            }
        });

    }

    /**
     * Does nothing before init has found contentView. Otherwise it updates the text and the
     * isEmpty flag together.
     */
    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
            if (TextUtils.isEmpty(content)) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        }
    }

    public ImageView getItemTaskIcon() {
        return itemTaskIcon;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getItemName() {
        return itemName;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * The callback is stored both here, for the add button, and in the adapter.
     */
    public void setConnectorOnClick(ConnectorOnClick connectorOnClick) {
        this.connectorOnClick = connectorOnClick;
        if (connectorAdapter != null) {
            connectorAdapter.setConnectorOnClick(connectorOnClick);
        }
    }

    /**
     * Single-selection contact adapter. Its list is the same object as the outer data field, so
     * outer updates followed by notifyDataSetChanged are shown directly.
     */
    public class ConnectorAdapter extends BaseAdapter {
        Context context;
        List<ContecterBean.InfoBean.ContactlistBean> data;
        private ConnectorOnClick connectorOnClick;
        /**
         * The last row view bound for a selected contact.
         */
        View currentView = null;

        public ConnectorAdapter(Context context, List<ContecterBean.InfoBean.ContactlistBean> data, ConnectorOnClick connectorOnClick) {
            this.context = context;
            this.data = data;
            this.connectorOnClick = connectorOnClick;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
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
            // Recycled rows are rebound in full: check state, tag, texts and listeners are all set
            // again for the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_connector_name, null);
            }

            // Binding a selected row writes it into the header. Example: name "A" and phone "123"
            // give the content "A 123".
            if (data.get(position).isSelct()) {
                ((CheckBox) convertView.findViewById(R.id.cb_right)).setChecked(true);
                ((CheckBox) convertView.findViewById(R.id.cb_right)).setTag(position);
                contentView.setText(data.get(position).getContact_name__c()+" "+data.get(position).getContact_tel__c());
                currentView = convertView;
            } else {
                ((CheckBox) convertView.findViewById(R.id.cb_right)).setChecked(false);
                ((CheckBox) convertView.findViewById(R.id.cb_right)).setTag(position);
            }

            ((TextView) convertView.findViewById(R.id.tv_connector_name)).setText(data.get(position).getContact_name__c());

            ((TextView) convertView.findViewById(R.id.tv_connector_phone)).setText(data.get(position).getContact_tel__c());

            ((CheckBox) convertView.findViewById(R.id.cb_right)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only checking a box writes to the header. Unchecking leaves the last text in
                    // place.
                    if (isChecked) {
                        contentView.setText(data.get(position).getContact_name__c()+" "+data.get(position).getContact_tel__c());
                    }
                }
            });

            // Row taps enforce a single selection. Example: with three contacts, tapping index 1
            // gives the flags [false, true, false]. The refresh then rebinds the rows, and the
            // selected row updates the header.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            if (i != position) {
                                data.get(i).setSelct(false);
                            } else {
                                data.get(i).setSelct(true);
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public void setConnectorOnClick(ConnectorOnClick connectorOnClick) {
            this.connectorOnClick = connectorOnClick;
        }
    }

    /**
     * Changes the list in place so the adapter, which holds the same list, sees the new contents.
     * updateData must not be null, because addAll throws on null.
     */
    public void updateConnector(List<ContecterBean.InfoBean.ContactlistBean> updateData) {
        if (data != null) {
            data.clear();
            data.addAll(updateData);
            if (connectorAdapter != null) {
                connectorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts the new contact at the top and leaves every existing selection flag unchanged.
     */
    public void addConnector(ContecterBean.InfoBean.ContactlistBean addData) {
        data = data == null ? new ArrayList<ContecterBean.InfoBean.ContactlistBean>() : data;
        data.add(0, addData);
        if (connectorAdapter != null) {
            connectorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears every existing selection first, so after insertion only the new contact's own flag
     * can mark a selection. It goes in at index 0, the top of the list.
     */
    public void addConnectored(ContecterBean.InfoBean.ContactlistBean addData) {
        data = data == null ? new ArrayList<ContecterBean.InfoBean.ContactlistBean>() : data;
        if(data.size() > 0){
            for (ContecterBean.InfoBean.ContactlistBean contactlistBean : data){
                contactlistBean.setSelct(false);
            }
        }
        data.add(0, addData);
        if (connectorAdapter != null) {
            connectorAdapter.notifyDataSetChanged();
        }
    }

    public interface ConnectorOnClick {
        public void commonConnectorClick(View view, Object object);

        public void addConnectorClick();
    }
}
