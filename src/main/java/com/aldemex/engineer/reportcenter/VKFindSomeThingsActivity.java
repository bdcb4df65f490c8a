/*
 * Lets the user pick projects, engineers or suppliers, depending on the TYPE extra, from a TagItem
 * list passed in under "Result". initData splits that list into the already-selected items, shown
 * in a horizontal strip, and the full list, shown in a filterable vertical list. Typing narrows
 * the list. Checking or unchecking an item adds it to or removes it from the strip and updates the
 * count on the confirm button. Confirming hands the whole list back as the result.
 */
package com.aldemex.engineer.reportcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.adapter.VKFindSomeThingsAdaper;
import com.aldemex.engineer.adapter.VKShowThingsNeedChoosesAdapter;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.view.HideKeyBoardRecycleView;
import com.aldemex.engineer.view.TagItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找信息,如工程师的时候需要使用
 */

public class VKFindSomeThingsActivity extends MyActivity {
    private EditText et_put_some_thing;
    private RecyclerView rc_select_shows;
    private LinearLayout ll_selected_things;
    private VKFindSomeThingsAdaper vkFindSomeThingsAdaper;
    private VKShowThingsNeedChoosesAdapter vkShowThingsNeedChoosesAdapter;
    private HideKeyBoardRecycleView rc_show_things;
    private EditiewLayout ll_input_things;
    private TextView rigthTextView;
    private List<TagItem> datas;
    private List<TagItem> selectTags;
    /**
     * TYPE is the intent extra key. Its value, 1 to 3, chooses the title, hint and label set in
     * onCreate.
     */
    public static final String TYPE = "type";
    public static final int PROJECT = 1;
    public static final int ENGINEER = 2;
    public static final int BUILDER = 3;
    private int currentType = 1;
    private TextView tv_select;

    /**
     * tagItems should be the full list, with each item's isSelect flag already set. The caller
     * receives the edited list under "Result" with the same requestCode.
     */
    public static void startVKFindSomeThingsActivity(Activity activity, int requestCode, int Type, ArrayList<TagItem> tagItems) {
        Intent intent = new Intent(activity, VKFindSomeThingsActivity.class);
        intent.putExtra(TYPE, Type);
        intent.putExtra("Result", tagItems);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_some_things);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_select = (TextView) findViewById(R.id.tv_select);
        // This switch needs currentType and et_put_some_thing to have been set by initElements
        // before this point. Otherwise currentType is still 1 and the hint call has no view to act
        // on.
        switch (currentType) {
            case PROJECT:
                initTitleBar(true, getString(R.string.report_center_choose_project));
                et_put_some_thing.setHint("请输入项目名称");
                tv_select.setText("已选项目");
                break;
            case ENGINEER:
                initTitleBar(true, getString(R.string.report_center_choose_engineer));
                tv_select.setText("已选工程师");
                et_put_some_thing.setHint("请输入工程师姓名");
                break;

            case BUILDER:
                initTitleBar(true, getString(R.string.report_center_choose_builder));
                tv_select.setText("已选供应商");
                et_put_some_thing.setHint("请输入供应商名称");
                break;
            default:
                break;
        }
        rigthTextView = (TextView) findViewById(R.id.tv_right);
        tv_select = (TextView) findViewById(R.id.tv_select);
        rigthTextView.setTextSize(14);
        // For example, with 3 items selected the button reads "确定 ( 3 )" in white. With none
        // selected it shows plain "确定" in white at alpha 0x88, as a dimmed look.
        if (null != selectTags && selectTags.size() > 0) {
            rigthTextView.setText("确定 ( " + selectTags.size() + " )");
            rigthTextView.setTextColor(Color.WHITE);
        } else {
            rigthTextView.setText("确定");
            rigthTextView.setTextColor(0x88ffffff);
        }
        rigthTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while no item is selected. Otherwise the keyboard is hidden
                // first. The returned list is datas, not selectTags, so the selection travels back
                // through each item's isSelect flag.
                if (selectTags.size() > 0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_put_some_thing.getWindowToken(), 0);
                    Intent intent = new Intent();
                    intent.putExtra("Result", (ArrayList<TagItem>) (datas));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initElements() {
        // When the extra is missing, the type defaults to 1, which is PROJECT.
        currentType = getIntent().getIntExtra(TYPE, 1);
        et_put_some_thing = (EditText) findViewById(R.id.et_put_some_thing);
        rc_select_shows = (RecyclerView) findViewById(R.id.rc_select_shows);
        ll_selected_things = (LinearLayout) findViewById(R.id.ll_seleted_things);
        rc_show_things = (HideKeyBoardRecycleView) findViewById(R.id.rc_show_things);
        ll_input_things = (EditiewLayout) findViewById(R.id.ll_input_things);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_select_shows.setLayoutManager(linearLayoutManager);
        // The strip of chosen items scrolls horizontally, and each item gets a gap on its right
        // only.
        rc_select_shows.addItemDecoration(new SpaceItemDecorationLeft(this));
        LinearLayoutManager linearLayoutManagerShowThings = new LinearLayoutManager(this);
        linearLayoutManagerShowThings.setOrientation(LinearLayoutManager.VERTICAL);
        rc_show_things.setLayoutManager(linearLayoutManagerShowThings);
    }

    @Override
    protected void initObject() {
    }

    @Override
    protected void initData() {
        // datas may be null. In that case selectTags stays empty and the strip is hidden.
        datas = (ArrayList<TagItem>) getIntent().getSerializableExtra("Result");
        selectTags = new ArrayList<>();
        if (null != datas && datas.size() > 0) {
            for (TagItem tagItem : datas) {
                if (tagItem.isSelect) {
                    selectTags.add(tagItem);
                }
            }
            if (selectTags.size() > 0) {
                ll_selected_things.setVisibility(View.VISIBLE);
            } else {
                ll_selected_things.setVisibility(View.GONE);
            }
        } else {
            ll_selected_things.setVisibility(View.GONE);
        }
        // selectTags is given to the strip adapter. The confirm label later reads
        // selectTags.size() right after the addObject and removeObject calls.
        vkFindSomeThingsAdaper = new VKFindSomeThingsAdaper(this, selectTags);
        rc_select_shows.setAdapter(vkFindSomeThingsAdaper);
        // The ll_empty view is handed to the list adapter along with the full data.
        vkShowThingsNeedChoosesAdapter = new VKShowThingsNeedChoosesAdapter(this, datas, findViewById(R.id.ll_empty));
        rc_show_things.setAdapter(vkShowThingsNeedChoosesAdapter);
    }

    @Override
    protected void initEvent() {
        // Scrolling the list hides the soft keyboard.
        rc_show_things.setHideKeyBoardByScroll(new HideKeyBoardRecycleView.HideKeyBoardByScroll() {
            @Override
            public void hideKeyBoard() {
                InputMethodManager imm = (InputMethodManager) VKFindSomeThingsActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rc_show_things.getWindowToken(), 0);
            }
        });
        et_put_some_thing.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first. For example, "  Li " filters on "Li", while a box
                // holding only spaces restores the full list through resetData.
                if (!TextUtils.isEmpty(et_put_some_thing.getText().toString().trim())) {
                    vkShowThingsNeedChoosesAdapter.getNameFilter().filter(et_put_some_thing.getText().toString().trim());
                } else {
                    vkShowThingsNeedChoosesAdapter.resetData();
                }
            }
        });
        vkShowThingsNeedChoosesAdapter.setCheckChangeItem(new VKShowThingsNeedChoosesAdapter.CheckChangeItem() {
            @Override
            public void checkChangeData(TagItem tagItem) {
                // The item's isSelect value, already toggled by the list adapter, decides whether
                // it is added to or removed from the strip.
                if (tagItem.isSelect) {
                    if (ll_selected_things != null && ll_selected_things.getVisibility() == View.GONE)
                        ll_selected_things.setVisibility(View.VISIBLE);
                    vkFindSomeThingsAdaper.addObject(tagItem);
                    rigthTextView.setText("确定 ( " + selectTags.size() + " )");
                    rigthTextView.setTextColor(Color.WHITE);
                    // The strip scrolls to its last index so the newest choice is visible. With 4
                    // items that is position 3.
                    rc_select_shows.smoothScrollToPosition(vkFindSomeThingsAdaper.getItemCount() - 1);
                } else {
                    vkFindSomeThingsAdaper.removeObject(tagItem);
                    if (vkFindSomeThingsAdaper.getItemCount() > 0) {
                        rc_select_shows.smoothScrollToPosition(vkFindSomeThingsAdaper.getItemCount() - 1);
                        rigthTextView.setText("确定 ( " + selectTags.size() + " )");
                        rigthTextView.setTextColor(Color.WHITE);
                    } else {
                        // Once the strip is empty it is hidden and the confirm button goes back to
                        // the dimmed "确定". The label is only reset when ll_selected_things is not
                        // null.
                        if (ll_selected_things != null) {
                            ll_selected_things.setVisibility(View.GONE);
                            rigthTextView.setText("确定");
                            rigthTextView.setTextColor(0x88ffffff);
                        }
                    }
                }
            }
        });
        ll_input_things.setResetCursonPosition(new EditiewLayout.ResetCursonPosition() {
            @Override
            public void setCursonEnd() {
                // The caret moves to the end of the text. For "abc" it goes to position 3. Then
                // the keyboard is shown with SHOW_FORCED, so a touch right of the input field
                // still opens typing.
                int index = et_put_some_thing.getText().toString().length();
                if (index >= 0)
                    et_put_some_thing.setSelection(index);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_put_some_thing, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public class SpaceItemDecorationLeft extends RecyclerView.ItemDecoration {
        Context context;

        public SpaceItemDecorationLeft(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.right = (int) context.getResources().getDimension(R.dimen.x16);
        }
    }
}
