/*
 * Lets the user pick a builder entry by typing a keyword, and returns the chosen entry to the
 * caller. In the background, onCreate copies every builder row from BuilderListDao into
 * mLocalDataList. Each text change goes through onSearch, which waits 300 ms and then starts the
 * adapter's filter. The filter calls back into searchByKey, which matches names against
 * mLocalDataList under the same activity lock that the loader takes. A tapped row that has a
 * non-empty sfid is sent back as the "buildModel" extra with RESULT_OK.
 */
package com.aldemex.engineer.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bolts.Continuation;
import bolts.Task;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.db.BuilderListDao;
import com.aldemex.engineer.model.BuildInfoModel;
import com.aldemex.engineer.task.adapter.SelectBuilderAdapter;
import com.aldemex.engineer.util.KeyBoardUtils;
import com.aldemex.engineer.view.SpinnerView;
import com.aldemex.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchBuilderActivity extends MyActivity implements SelectBuilderAdapter.SearchBuilderListener, AdapterView.OnItemClickListener, SpinnerView.OnSearchListener, SpinnerView.OnSearchClickListener {
    private BuilderListDao mBuilderListDao;
    private SpinnerView mSv_search;
    private ListView mListView;
    private SelectBuilderAdapter mSelectBuilderAdapter;
    /**
     * Holds -1 until initData copies the "requestCode" extra; 8193 and 8192 choose the specific
     * titles, and any other value falls back to the generic keyword title.
     */
    private int mRequestCode = -1;
    /**
     * This is the list handed to SelectBuilderAdapter, so positions passed to onItemClick index
     * into it.
     */
    private List<BuildInfoModel.InfoItem> mDataList = new ArrayList();
    /**
     * Full snapshot of the local builder table, used only as the search source; it is written on a
     * background thread and read in searchByKey, always while holding the activity's monitor.
     */
    private List<BuildInfoModel.InfoItem> mLocalDataList = new ArrayList();

    private Handler mHandler = new Handler();
    /**
     * A single reused instance, so removeCallbacks in onSearch can cancel whichever search is
     * still pending.
     */
    private SearchRunnable mSearchRunable = new SearchRunnable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mRequestCode must already hold the intent value at this point; if it does not, the -1
        // default shows the generic title.
        if (mRequestCode == 8193) {
            initSearchTitleView(true,"选择输入责任方");
        } else if (mRequestCode == 8192) {
            initSearchTitleView(true,"选择输入维修方");
            mSv_search.setSerchHint(getString(R.string.select_weixiudanwei));
        } else {
            initSearchTitleView(true,"选择输入关键字");
        }

        mSpinnerView.setOnSearchListener(this);
        mSpinnerView.setOnSearchClickListener(this);
        mSpinnerView.setSearchType(1);

        mBuilderListDao = new BuilderListDao(this);
        // Reading every row can be slow, so it runs off the main thread; until it finishes,
        // searches only see an empty mLocalDataList.
        Task.callInBackground(new Callable<List<BuildInfoModel.InfoItem>>() {
            @Override
            public List<BuildInfoModel.InfoItem> call() throws Exception {
                return mBuilderListDao.listAll();
            }
        }).continueWith(new Continuation<List<BuildInfoModel.InfoItem>, Object>() {
            @Override
            public Object then(Task<List<BuildInfoModel.InfoItem>> task) throws Exception {
                if (task.getResult() != null) {
                    // Locks the same monitor as the synchronized searchByKey, so a search never
                    // iterates the list while it is half cleared or half filled.
                    synchronized (SearchBuilderActivity.this) {
                        mLocalDataList.clear();
                        mLocalDataList.addAll(task.getResult());
                    }
                } else if (task.getError() != null) {
                    // On a failed load the error is only printed and mLocalDataList stays empty,
                    // so every search then returns nothing.
                    task.getError().printStackTrace();
                }

                return null;
            }
        });
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_builder);
    }

    @Override
    protected void initSearchTitleView() {
        super.initSearchTitleView();
        if (mSpinnerView != null) {
            mSpinnerView.getEtContent().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit, including deleting back to an empty field, is sent through the
                    // debounced search.
                    onSearch(editable.toString());
                }
            });
        }
    }

    @Override
    public void onSearch(String key) {
        // 延迟300毫秒过滤，输入过程中只执行最后一次
        mHandler.removeCallbacks(mSearchRunable);
        mSearchRunable.setKey(key);
        // Example: typing "a", "ab", "abc" with less than 300 ms between keys cancels the first
        // two posts, so the filter runs once, with "abc".
        mHandler.postDelayed(mSearchRunable, 300);
    }

    class SearchRunnable implements Runnable {

        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            // Runs on the main thread through the Handler; the filter in turn calls searchByKey to
            // produce the matching rows.
            mSelectBuilderAdapter.getSearchBuilderFilter().filter(getKey());
        }
    }

    @Override
    protected void initElements() {
        mSv_search = (SpinnerView) findViewById(R.id.sv_search);
        mListView = (ListView) findViewById(R.id.lv_listview);

        mSv_search.getmCancle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mListView.setOnItemClickListener(this);
        mSv_search.getmCancle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSelectBuilderAdapter = new SelectBuilderAdapter(this, mDataList);
        mSelectBuilderAdapter.setSearchBuilderListener(this);
        mListView.setAdapter(mSelectBuilderAdapter);

        // Tapping the results list hides the soft keyboard, so the keyboard does not cover the
        // rows being picked.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        KeyBoardUtils.closeKeybord(mSpinnerView.getEtContent(), SearchBuilderActivity.this);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // delivers item clicks.
                return false;
            }
        });
    }

    @Override
    protected void initObject() {

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            mRequestCode = getIntent().getIntExtra("requestCode", -1);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public synchronized Object searchByKey(String string) {
        List<BuildInfoModel.InfoItem> results = new ArrayList();
        if (StringUtil.isNotEmpty(string, true)) {
            for (BuildInfoModel.InfoItem item : mLocalDataList) {
                if (item.name.contains(string)) {
                    results.add(item);
                }
            }
        } else {
            results.clear();
        }
        return results;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent data = new Intent();
        // Only rows with a non-empty sfid are returned; tapping any other row does nothing and the
        // screen stays open.
        BuildInfoModel.InfoItem itemModel = mDataList.get(i);
        if (itemModel != null && StringUtil.isNotEmpty(itemModel.sfid, true)) {
            data.putExtra("buildModel", itemModel);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onSearchClick(View v) {
        onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard so it does not stay on screen over the activity the user returns to.
        KeyBoardUtils.closeKeybord(mSpinnerView.getEtContent(), this);
    }
}
