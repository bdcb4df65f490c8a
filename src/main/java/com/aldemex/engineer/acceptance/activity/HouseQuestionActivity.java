/*
 * Shows a house's question screen that switches between an icon panel and a question list.
 * initData labels the commit button from the "flag" intent extra, and initEvent wires the buttons:
 * the house image and the add button both open AddQuestionActivity, the menu image swaps the two
 * panels, and the status header opens a drop-down popup. showPopOne dims the window through
 * backgroundAlpha while the popup is open and restores full opacity when it is dismissed.
 */
package com.aldemex.engineer.acceptance.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.adapter.QuestionListAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.StatusPopWindow;

import java.util.ArrayList;

/**
 * 房屋详情
 */

public class HouseQuestionActivity extends MyActivity implements StatusPopWindow.OnItemClick {
    private ImageView houseImg;
    private ImageView showImg;
    private RelativeLayout iconRv;
    private ListView listView;

    /**
     * True while the icon panel is showing; each tap on the menu image flips it and swaps the
     * panels.
     */
    private boolean flag = true;
    private RelativeLayout rl;
    private LinearLayout allLv;
    private QuestionListAdapter adapter;
    private LinearLayout partLv;
    private LinearLayout partWhereLv;
    private TextView commitText;
    private View showView;
    private ArrayList<String> str = new ArrayList<>();
    private int id;
    private TextView addQuestionText;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_detail_layout);
    }

    @Override
    protected void initElements() {
        houseImg = (ImageView) findViewById(R.id.house_detail_house_iv);
        showImg = (ImageView) findViewById(R.id.house_detail_show_iv);
        iconRv = (RelativeLayout) findViewById(R.id.house_detail_house_rl);
        listView = (ListView) findViewById(R.id.house_detail_listview);
        rl = (RelativeLayout) findViewById(R.id.house_add_question_rl);
        allLv = (LinearLayout) findViewById(R.id.house_add_status_lv);
        // The popup in showPopOne is anchored below this status header.
        showView = allLv;
        partLv = (LinearLayout) findViewById(R.id.house_detail_part_lv);
        partWhereLv = (LinearLayout) findViewById(R.id.house_detail_part_two_lv);
        commitText = (TextView) findViewById(R.id.pay_info_commit_btn);
        addQuestionText = (TextView) findViewById(R.id.question_list_add_btn);
        str.add("常用状态");
        str.add("待派单");
        str.add("待整改");
        str.add("已整改");
        str.add("已整改");
        str.add("已整改");
    }

    @Override
    protected void initObject() {
        // Only the adapter is created here; it is given to the list when the list panel opens.
        adapter = new QuestionListAdapter(mContext);
    }

    @Override
    protected void initData() {
        // Flag 1 labels the button as reception and 2 as delivery information; any other value,
        // including the -1 default, keeps the layout's text.
        id = getIntent().getIntExtra("flag", -1);
        if (id == 1) {
            commitText.setText("接待");
        } else if (id == 2) {
            commitText.setText("交付信息");
        }

    }

    @Override
    protected void initEvent() {
        houseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.toNextAct(HouseQuestionActivity.this, AddQuestionActivity.class);
            }
        });
        showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    showImg.setBackgroundResource(R.mipmap.menu_two_icon);
                    iconRv.setVisibility(View.GONE);
                    rl.setVisibility(View.VISIBLE);
                    // The adapter is set again every time the list panel is opened.
                    listView.setAdapter(adapter);
                } else {
                    flag = true;
                    showImg.setBackgroundResource(R.mipmap.menu_icon);
                    rl.setVisibility(View.GONE);
                    iconRv.setVisibility(View.VISIBLE);
                }
            }
        });
        allLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopOne();
            }
        });
        partLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        partWhereLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Visibility is checked once, while initEvent runs, so the item listener is attached only
        // if the list is visible at that moment; later toggles do not attach it.
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Util.toNextAct(HouseQuestionActivity.this, QuestionDetailActivity.class);
                }
            });
        }
        addQuestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.toNextAct(HouseQuestionActivity.this, AddQuestionActivity.class);
            }
        });
    }

    @Override
    public void itemClick(int postion) {

    }

    private void showPopOne() {
        // Dims the whole window to half opacity; the dismiss listener below brings it back to 1.
        backgroundAlpha(0.5f);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentview = inflater.inflate(R.layout.pop_all_status_layout, null);
        ListView popView = (ListView) contentview.findViewById(R.id.pop_status_listview);
        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);

        // The popup spans the full width and wraps its height.
        final PopupWindow popupWindows = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the content view can receive the Back key handled below; outside touches
        // are not set to dismiss it.
        popupWindows.setFocusable(true);
        popupWindows.setOutsideTouchable(false);
        popupWindows.setBackgroundDrawable(new BitmapDrawable());

        // Back is consumed here and closes the popup; other keys pass through.
        contentview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindows.dismiss();
                    return true;
                }
                return false;
            }
        });

        popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking any status closes the popup; the selected position is not used.
                popupWindows.dismiss();
            }
        });
        popupWindows.showAsDropDown(showView);
        // The listener is set right after showing, before the user can close the popup, so every
        // close restores the window alpha.
        popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's whole window, not a single view, so all content
        // fades with it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
