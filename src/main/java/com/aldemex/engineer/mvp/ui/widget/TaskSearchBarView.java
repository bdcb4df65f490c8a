/*
 * Search bar widget that inflates its own layout, reports queries to an OnSearchListener and keeps
 * per-user, per-type search history through BuilderSearchHistoryListDao. The search icon and the
 * keyboard action both call onSearch, and nonblank queries are saved with saveHistory. When the
 * field is empty or gains focus, showHistoryList loads up to 10 past keys off the main thread,
 * refills mHistoryDataList, which backs the default adapter, and shows them in a lazily built
 * PopupWindow under llSearch. Picking a key fills the field, saves it again, closes the popup and
 * forwards the click to the caller's item listener.
 */
package com.aldemex.engineer.mvp.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import bolts.Continuation;
import bolts.Task;

import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.db.BuilderSearchHistoryListDao;
import com.aldemex.engineer.model.SearchKeyHistoryModel;
import com.aldemex.engineer.util.KeyBoardUtils;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 自定义搜索界面
 */

public class TaskSearchBarView extends RelativeLayout implements View.OnClickListener,View.OnFocusChangeListener{
    private ImageView imgSearch;
    private EditText mEtContent;
    private ImageView mBack;
    private LinearLayout llSearch;
    /**
     * Built by the first showHistoryList that finds the field empty, then reused for every later
     * show; null until then, which dismissPop checks.
     */
    private PopupWindow mWindow;
    private ArrayAdapter mSearchAdapter ;
    private AdapterView.OnItemClickListener mListener;
    private ImageView iConCancel;
    /**
     * Backing list of the default adapter. showHistoryList clears and refills this same object
     * rather than replacing it, and the popup's item click indexes into it by position.
     */
    private List<SearchKeyHistoryModel> mHistoryDataList = new ArrayList<>();
    private OnSearchClickListener mOnSearchClickListener;
    private OnSearchListener mOnSearchListener;
    private BuilderSearchHistoryListDao mBuilderSearchHistoryListDao;
    /**
     * Stored with every saved key and passed to the history query, so histories of different
     * search types stay apart.
     */
    private int searchType;
    private RelativeLayout rlCacel;

    public ArrayAdapter getmSearchAdapter() {
        return mSearchAdapter;
    }

    public void setmSearchAdapter(ArrayAdapter mSearchAdapter) {
        this.mSearchAdapter = mSearchAdapter;
    }

    public OnSearchClickListener getOnSearchClickListener() {
        return mOnSearchClickListener;
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        mOnSearchClickListener = onSearchClickListener;
    }

    public OnSearchListener getOnSearchListener() {
        return mOnSearchListener;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public EditText getEtContent() {
        return mEtContent;
    }

    public void setEtContent(EditText etContent) {
        mEtContent = etContent;
    }

    public ImageView getBack() {
        return mBack;
    }

    public ImageView getImgSearch() {
        return imgSearch;
    }

    public void setImgSearch(ImageView imgSearch) {
        this.imgSearch = imgSearch;
    }

    public void setBack(ImageView back) {
        mBack = back;
    }

    public TaskSearchBarView(Context context) {
        this(context, null);
    }

    /**
     * Field initializers such as mTextWatcher and mHistoryDataList run before this body, so
     * initView and the adapter can already use them. The DAO is created last; saveHistory and
     * showHistoryList both rely on it, and neither is reached before this constructor returns.
     */
    public TaskSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.task_saearch_bar, this);
        initView();
        //获取数据
        mSearchAdapter = new ArrayAdapter(getContext(), R.layout.item, R.id.item_tv_content,mHistoryDataList);
        mBuilderSearchHistoryListDao = new BuilderSearchHistoryListDao(getContext());

    }

    /**
     * 初始化数据
     */
    private void initView() {

        //条件搜索
        imgSearch = (ImageView) findViewById(R.id.img_search);
        //编辑框
        mEtContent = (EditText) findViewById(R.id.edit_search);
        iConCancel = (ImageView) findViewById(R.id.icon_cancel);
        rlCacel = (RelativeLayout) findViewById(R.id.rl_cancle);
        llSearch = (LinearLayout) findViewById(R.id.ll_clear);

        // Clicks on imgSearch, rlCacel and iConCancel all land in onClick; iConCancel has no case
        // there, so it reaches the default branch.
        imgSearch.setOnClickListener(this);
        mEtContent.setOnFocusChangeListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
        rlCacel.setOnClickListener(this);
        iConCancel.setOnClickListener(this);

        //增加点击搜键逻辑
        mEtContent.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean doSomething = false;
            // Any of these four IME actions counts as submit: the keyboard closes and the listener
            // gets the raw text, even when empty. History is saved only when a listener is set and
            // StringUtil.isNotEmpty, called with true, accepts the text. Returning true marks the
            // action consumed; other actions return false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                doSomething = true;
                KeyBoardUtils.closeKeybord(mEtContent, getContext());
                if (mOnSearchListener != null) {
                    mOnSearchListener.onSearch(mEtContent.getText().toString());
                    //当编辑框内的内容不为空时才保存
                    if (StringUtil.isNotEmpty(mEtContent.getText().toString(), true)) {
                        saveHistory();
                    }
                }
            }
            return doSomething;
        });
    }

    /**
     * 存储搜索的信息
     */
    public void saveHistory() {
        // Reads the text through getEtContent, so a field swapped in by setEtContent is what gets
        // saved; the record carries searchType, the key and the login id, and createOrUpdate is
        // given the login id as well.
        SearchKeyHistoryModel builderSearchHistoryList = new SearchKeyHistoryModel();
        builderSearchHistoryList.setType(getSearchType());
        builderSearchHistoryList.setKey(getEtContent().getText().toString());
        builderSearchHistoryList.setUserid(BaseAppData.getInstance().getLoginId());
        mBuilderSearchHistoryListDao.createOrUpdate(BaseAppData.getInstance().getLoginId(), builderSearchHistoryList);
    }

    @Override
    public void onClick(View v) {
        // img_search submits like the keyboard action, but here history is saved even when no
        // OnSearchListener is set. rl_cancle only logs. Any other view routed here, such as
        // icon_cancel, goes to OnSearchClickListener when one is set.
        switch (v.getId()) {
            case R.id.img_search:
                if (mOnSearchListener != null) {
                    mOnSearchListener.onSearch(mEtContent.getText().toString());
                }
                if (StringUtil.isNotEmpty(mEtContent.getText().toString(), true)) {
                    saveHistory();
                }
                break;
            case R.id.edit_search:
                KLog.a("编辑");
                break;
            case R.id.rl_cancle:
                KLog.a("取消");
                break;
            default:
                if (mOnSearchClickListener != null) {
                    mOnSearchClickListener.onSearchClick(v);
                }
                break;
        }
    }

    /**
     * Affects the popup only if called before it is first built, because its ListView receives an
     * adapter once, when mWindow is created. A null adapter makes showHistoryList throw whenever
     * the field is empty.
     */
    public void setAdapter(ArrayAdapter adapter){
        mSearchAdapter=adapter;
    }

    /**
     * Read at click time by the popup's own item listener, so it may be set before or after the
     * popup exists; it is called after the field has been filled and the key saved.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        mListener=listener;
    }

    /**
     * 异步获取搜索历史
     */
    public void showHistoryList() {
        // Loads at most 10 keys for the current login id and searchType on a background thread;
        // the continuation runs on the UI thread because it updates the list and views.
        Task.callInBackground(new Callable<List<SearchKeyHistoryModel>>() {
            @Override
            public List<SearchKeyHistoryModel> call() throws Exception {
                return mBuilderSearchHistoryListDao.listAll(BaseAppData.getInstance().getLoginId(), getSearchType(), 10L);
            }
        }).continueWith(new Continuation<List<SearchKeyHistoryModel>, Object>() {
            @Override
            public Object then(Task<List<SearchKeyHistoryModel>> task) throws Exception {
                // A non-null result replaces the whole list; on error the previous entries stay
                // and only the stack trace is printed.
                if (task.getResult() != null) {//更新数据
                    mHistoryDataList.clear();
                    mHistoryDataList.addAll(task.getResult());
                } else if(task.getError() != null){//如果有异常，打印异常
                    task.getError().printStackTrace();
                }
                // The popup is shown only while the field is empty; with text present the freshly
                // loaded list is kept but nothing is displayed.
                if (!StringUtil.isNotEmpty(getEtContent().getText().toString(),true)) {
                    if (mSearchAdapter != null) {
                        if (mWindow == null) {
                            ListView contentView = new ListView(getContext());
                            contentView.setBackgroundResource(R.color.white_color);
                            contentView.setAdapter(mSearchAdapter);
                            contentView.setOnItemClickListener(mListener);
                            // Width is taken from llSearch once, when the popup is first built,
                            // and is not updated on later shows.
                            int width=llSearch.getWidth();
                            mWindow = new PopupWindow(contentView,width,LayoutParams.WRAP_CONTENT);
                            //设置无焦点，否则会导致外面的touch事件无法穿透
                            mWindow.setFocusable(false);
                            //设置可触摸外面
                            mWindow.setOutsideTouchable(true);
                            //这个要设置，不然点外面无法关闭popWindow
                            mWindow.setBackgroundDrawable(new ColorDrawable());

                            // Replaces the mListener set just above on the ListView; this handler
                            // does its own work and then forwards to mListener itself.
                            contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                    // Position i indexes mHistoryDataList directly. Setting the
                                    // text fires mTextWatcher, which sees nonempty text and
                                    // dismisses the popup; for key "abc" the cursor then moves to
                                    // index 3, after the last character.
                                    String key = mHistoryDataList.get(i).getKey();
                                    mEtContent.setText(key);
                                    //设置光标移到最后一个字符后面
                                    mEtContent.setSelection(key.length());
                                    KeyBoardUtils.closeKeybord(mEtContent, getContext());
                                    saveHistory();
                                    dismissPop();
                                    if (mListener != null) {
                                        mListener.onItemClick(adapterView, view, i, l);
                                    }
                                }
                            });

                        }
                        // Shown 2 pixels below llSearch with no horizontal offset, on every run
                        // that reaches here, reusing the same window.
                        mWindow.showAsDropDown(llSearch,0,2);
                    } else {
                        throw new RuntimeException("请调用setAdapter");
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);//指定UI线程

    }

    public void setText(String data) {
        mEtContent.setText(data);
    }

    public void setSelection(int length) {
        mEtContent.setSelection(length);
    }

    /**
     * Receives the field text exactly as typed, untrimmed and possibly empty, from both the search
     * icon and the keyboard action.
     */
    public interface OnSearchListener {    //搜索监听
        void onSearch(String keyword);
    }


    /**
     * Gets click events for views that fall into onClick's default branch, such as icon_cancel.
     */
    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    /**
     * 文本为空时显示搜索历史，否则关闭popWindow
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text hides the clear icon with INVISIBLE, which keeps its layout space, and
            // reloads history; any text shows the icon and closes the popup.
            boolean b = StringUtil.isNotEmpty(editable.toString(), false);
            if (!b) {
                iConCancel.setVisibility(View.INVISIBLE);
                showHistoryList();
            } else {
                iConCancel.setVisibility(View.VISIBLE);
                dismissPop();
            }
        }
    };

    /**
     * 关闭pop弹出框
     */
    public void dismissPop() {
        // Does nothing before the popup exists or while this bar or one of its ancestors is not
        // visible.
        if (mWindow != null && isShown()) {
            mWindow.dismiss();
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only gaining focus reacts, by loading history; losing focus leaves the popup as it is.
        if (b) {
            showHistoryList();
        }
    }
}
