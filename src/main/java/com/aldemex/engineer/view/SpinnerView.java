/*
 * Wraps a search title bar inflated from search_title_bar, reports searches and other clicks to
 * two optional listeners, and keeps a search history per user and search type. Submitting from the
 * keyboard or the search icon calls OnSearchListener.onSearch and saves non-blank text through
 * BuilderSearchHistoryListDao. Tapping the text field loads saved keys on a background task, then,
 * on the UI thread, fills mHistoryDataList, which backs the default adapter, and drops down a
 * popup list while the field is blank. Typing shows the clear button and closes the popup;
 * choosing a history entry fills the field, saves it again and forwards the click.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.aldemex.engineer.R;
import com.aldemex.engineer.db.BuilderSearchHistoryListDao;
import com.aldemex.engineer.model.SearchKeyHistoryModel;
import com.aldemex.engineer.util.KeyBoardUtils;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SpinnerView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private TextView mCancle;
    private ImageView clear_container;
    private ImageView mBack;
    private EditText mEtContent;
    private View mLLClear;
    private ImageView mIVSearch;
    private OnSearchClickListener mOnSearchClickListener;
    private OnSearchListener mOnSearchListener;
    /**
     * Stored with each saved key and used to filter the history query, so histories of different
     * types stay apart.
     */
    private int searchType;
    private RelativeLayout mRLSearch;
    /**
     * Created the first time history is shown and reused afterwards.
     */
    private PopupWindow mWindow;
    /**
     * The caller's item listener, read at click time, so it can be set before or after the popup
     * exists.
     */
    private AdapterView.OnItemClickListener mListener;
    /**
     * Backing list of the default adapter; the popup's item click reads keys from it by position.
     */
    private List<SearchKeyHistoryModel> mHistoryDataList = new ArrayList<>();
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The clear button is hidden while the field is empty and shown otherwise; typing also
            // closes the history popup.
            boolean flag = StringUtil.isNotEmpty(editable.toString(), false);
            if (!flag) {
                mLLClear.setVisibility(INVISIBLE);
            } else {
                mLLClear.setVisibility(VISIBLE);
                dismissPop();
            }
        }
    };
    private ArrayAdapter mSearchAdapter;
    private BuilderSearchHistoryListDao mBuilderSearchHistoryListDao;

    public TextView getmCancle() {
        return mCancle;
    }

    public void setmCancle(TextView mCancle) {
        this.mCancle = mCancle;
    }

    public ArrayAdapter getSearchAdapter() {
        return mSearchAdapter;
    }

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children must be inflated before initView looks them up.
        inflate(context, R.layout.search_title_bar, this);
        initView();
        // The default adapter shows mHistoryDataList through item_tv_content; setAdapter replaces
        // it.
        mSearchAdapter = new ArrayAdapter<>(getContext(),
                R.layout.item,
                R.id.item_tv_content,
                mHistoryDataList
        );
        mBuilderSearchHistoryListDao = new BuilderSearchHistoryListDao(getContext());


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

    /**
     * Replacing these references does not move the listeners that initView attached to the
     * original views.
     */
    public void setEtContent(EditText etContent) {
        mEtContent = etContent;
    }

    public ImageView getClear_container() {
        return clear_container;
    }

    public void setClear_container(ImageView clear_container) {
        this.clear_container = clear_container;
    }

    public ImageView getBack() {
        return mBack;
    }

    public void setBack(ImageView back) {
        mBack = back;
    }

    private void initView() {
        mRLSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mCancle = (TextView) findViewById(R.id.tv_cancle);
        clear_container = (ImageView) findViewById(R.id.iv_clear);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mBack = (ImageView) findViewById(R.id.iv_left);
        mLLClear = findViewById(R.id.ll_clear);
        mIVSearch = (ImageView) findViewById(R.id.iv_search);
        // The clear, back and search icons all go to onClick; the cancel view gets no listener
        // here.
        clear_container.setOnClickListener(this);
        mEtContent.setOnFocusChangeListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
        mBack.setOnClickListener(this);
        mIVSearch.setOnClickListener(this);
        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean dealEvent = false;
                // Any of these four IME actions counts as a submit; for other actions false is
                // returned and default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyBoardUtils.closeKeybord(mEtContent, getContext());
                    // On this path history is saved only when a search listener is set, unlike the
                    // search icon path, and only for non-blank text.
                    if (mOnSearchListener != null) {
                        mOnSearchListener.onSearch(mEtContent.getText().toString());
                        if (StringUtil.isNotEmpty(mEtContent.getText().toString(), true)) {
                            //保存到数据库
                            saveHistory();
                        }
                    }
                    dealEvent = true;
                }
                return dealEvent;
            }
        });
        // Only a click opens the history; onFocusChange does nothing.
        mEtContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showHistoryList();
            }
        });
    }

    public void setSerchHint(String serchHint) {
        if (serchHint == null || mEtContent == null) {
            return;
        } else {
            mEtContent.setHint(serchHint);
        }
    }

    public void saveHistory() {
        SearchKeyHistoryModel searchKeyHistoryModel = new SearchKeyHistoryModel();
        // The key is read from the field at call time, so the text must already be set.
        searchKeyHistoryModel.setType(getSearchType());
        searchKeyHistoryModel.setKey(getEtContent().getText().toString());
        searchKeyHistoryModel.setUserid(BaseAppData.getInstance().getLoginId());
        mBuilderSearchHistoryListDao.createOrUpdate(
                BaseAppData.getInstance().getLoginId(), searchKeyHistoryModel);
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Saves non-blank text even when no search listener is set.
            case R.id.iv_search:
                if (mOnSearchListener != null) {
                    mOnSearchListener.onSearch(mEtContent.getText().toString());
                }
                if (StringUtil.isNotEmpty(mEtContent.getText().toString(), true)) {
                    //保存到数据库
                    saveHistory();
                }
                break;
            case R.id.iv_clear:
                if (v == clear_container) {
                    mEtContent.setText("");
                }
                break;
            default:
                // Of the views registered in initView, only mBack reaches this branch.
                if (mOnSearchClickListener != null) {
                    mOnSearchClickListener.onSearchClick(v);
                }
                break;
        }
    }

    public void setAdapter(ArrayAdapter adapter) {
        // Takes effect only before the popup is first built, because the popup keeps the adapter
        // it was given. If the new adapter is not backed by mHistoryDataList, loaded history will
        // not appear in it.
        mSearchAdapter = adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    private void showHistoryList() {
        //异步加载数据库，返回时回到主线程
        Task.callInBackground(new Callable<List<SearchKeyHistoryModel>>() {
            @Override
            public List<SearchKeyHistoryModel> call() throws Exception {
                // Runs on a worker thread and queries by the current login id and search type.
                return mBuilderSearchHistoryListDao.
                        listAll(BaseAppData.getInstance().getLoginId(), getSearchType(), 5L);
            }
        }).continueWith(new Continuation<List<SearchKeyHistoryModel>, Object>() {
            @Override
            public Object then(Task<List<SearchKeyHistoryModel>> task) throws Exception {
                // continueWith runs even when the query failed; in that case the error is printed,
                // the old list is kept, and the popup can still be shown.
                if (task.getResult() != null) {
                    mHistoryDataList.clear();
                    mHistoryDataList.addAll(task.getResult());
                    if (mSearchAdapter != null) {
                        mSearchAdapter.notifyDataSetChanged();
                    }
                } else if (task.getError() != null) {
                    task.getError().printStackTrace();
                }
                // The popup opens only while the field is blank.
                if (!StringUtil.isNotEmpty(getEtContent().getText().toString(), true)) {
                    if (mSearchAdapter == null) {
                        // Reached only after setAdapter(null), since the constructor installs a
                        // default adapter.
                        throw new RuntimeException("请调用setAdapter");
                    }
                    if (mWindow == null) {
                        ListView contentView = new ListView(getContext());
                        contentView.setBackgroundResource(R.color.gray_text_color);
                        contentView.setAdapter(mSearchAdapter);
                        contentView.setOnItemClickListener(mListener);
                        mWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                                .LayoutParams.WRAP_CONTENT);
                        mWindow.setFocusable(false);
                        mWindow.setOutsideTouchable(true);
                        mWindow.setBackgroundDrawable(new ColorDrawable());
                        // Replaces the listener set just above; mListener is called at the end of
                        // this one instead.
                        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                String key = mHistoryDataList.get(i).getKey();
                                // Moves the cursor to the end of the chosen key.
                                mEtContent.setText(key);
                                mEtContent.setSelection(key.length());
                                KeyBoardUtils.closeKeybord(mEtContent, getContext());
                                //保存到数据库
                                saveHistory();
                                // Setting a non-empty key already closes the popup through the
                                // TextWatcher; this call also covers an empty key.
                                dismissPop();
                                if (mListener != null) {
                                    mListener.onItemClick(adapterView, view, i, l);
                                }
                            }
                        });
                    }
                    if (!mWindow.isShowing()) {
                        // Drops below the search row with a vertical offset of 30 pixels and is
                        // not shown again if already visible.
                        mWindow.showAsDropDown(mRLSearch, 0, 30);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    public void setText(String data) {
        mEtContent.setText(data);
    }

    public void setSelection(int length) {
        mEtContent.setSelection(length);
    }

    public void dismissPop() {
        // Skipped when the popup was never built or this view is not shown.
        if (mWindow != null && isShown()) {
            mWindow.dismiss();
        }
    }

    public interface OnSearchClickListener {
        void onSearchClick(View v);
    }

    public interface OnSearchListener {
        void onSearch(String content);
    }
}
