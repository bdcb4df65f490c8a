/*
 * Lets the user pick an engineer from a searchable list and returns the choice to the calling
 * activity. The engineer list is parsed on a worker thread, then shown and stored through the DAO
 * on the UI thread. Every edit of the search field, including picks from the search history popup,
 * goes through onSearch. onSearch waits 300 ms for typing to settle, then a Filter matches names
 * against selectbaen and replaces the holder's data. Tapping a row puts the name and sfid into the
 * activity's intent, sets the result and finishes.
 */
package com.aldemex.engineer.acceptance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.aldemex.engineer.Holder.BaseHolder;
import com.aldemex.engineer.Holder.EngineerItemHolder;
import com.aldemex.engineer.R;
import com.aldemex.engineer.db.TaskDao.EngneerTableDao;
import com.aldemex.engineer.model.EngineerListBean1;
import com.aldemex.engineer.model.SearchKeyHistoryModel;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.view.SpinnerView;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.pulltorefreshlibrary.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class selectEgineerFragment extends BaseSelectFragment<EngineerListBean1.InfoBean.EngineerlistBean, EngneerTableDao> implements SpinnerView.OnSearchListener, SpinnerView.OnSearchClickListener {
    private static final int GETENGINEERLIST = 1;
    /**
     * One shared runnable, so removeCallbacks can cancel the pending search and only the newest
     * key runs.
     */
    private SearchRunnable mSearchRunable = new SearchRunnable();
    /**
     * Created along with the fragment, so it posts to that thread's looper. onDestroy removes its
     * pending callback.
     */
    private Handler mHandler = new Handler();
    private SearchBuilderFilter filter = new SearchBuilderFilter();
    List<EngineerListBean1.InfoBean.EngineerlistBean> temCacke= new ArrayList<EngineerListBean1.InfoBean.EngineerlistBean>();

    @Override
    protected BaseHolder getItemHolder() {
        return new EngineerItemHolder(getActivity());
    }

    @Override
    protected void getRequestionBodyParameter(List<Parameter> parameterList) {
        parameterList.add(new Parameter("name", ""));
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.initContentView(inflater, container, savedInstanceState);
    }

    @Override
    protected boolean ifShowTitleBar() {
        return false;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The list shows this view in place of rows whenever the holder's data is empty, for
        // example when no name matches.
        View empty_search = View.inflate(getApplicationContext(), R.layout.layout_no_data_superman, null);
        mHolder.setRefreshMode(PullToRefreshBase.Mode.DISABLED);
        mHolder.getPullTorefreshListView().setEmptyView(empty_search);
        // Picking a history entry only sets the text. The TextWatcher below then triggers the
        // search.
        mSpinnerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                SearchKeyHistoryModel item = (SearchKeyHistoryModel) mSpinnerView.getSearchAdapter().getItem(position);
                String key = item.getKey();
                mEt_search.setText(key);

            }
        });
        // The field cannot take focus until it is touched. The touch listener then enables focus
        // and returns false, so normal touch handling such as cursor placement still runs.
        mSpinnerView.getEtContent().setFocusable(false);
        mSpinnerView.getEtContent().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSpinnerView.getEtContent().setFocusable(true);
                mSpinnerView.getEtContent().setFocusableInTouchMode(true);
                mSpinnerView.getEtContent().requestFocus();
                mSpinnerView.getEtContent().findFocus();
                return false;
            }
        });

        mHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read from the adapter, not selectbaen, because after filtering the adapter holds
                // the filtered list and the positions refer to it.
                String name = ((EngineerListBean1.InfoBean.EngineerlistBean) mHolder.getAdapter().getItem(position)).getName();


                String sfid = ((EngineerListBean1.InfoBean.EngineerlistBean) mHolder.getAdapter().getItem(position)).getSfid();
                // The activity's own launch intent is reused as the result data, so any extras it
                // was started with are returned as well.
                Intent nameIntent = getActivity().getIntent();
                nameIntent.putExtra("modifypeoplename", name);
                nameIntent.putExtra("modifysfid", sfid);
                // -1 is Activity.RESULT_OK.
                getActivity().setResult(-1,nameIntent);

                getActivity().finish();
            }
        });
        // Both the spinner view click and the back icon close the activity without setting a
        // result.
        mSpinnerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mEt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit goes through the debounced search, so typing "abc" quickly filters
                // only once, for "abc".
                onSearch(s.toString());
            }
        });
        mSpinnerView.setOnSearchListener(this);
        mSpinnerView.setOnSearchClickListener(this);
        mSpinnerView.setSearchType(2);
    }

    @Override
    protected List<EngineerListBean1.InfoBean.EngineerlistBean> fromDbQueryAllData() {
        return selectDao.listAll();
    }

    @Override
    public EngneerTableDao getDao() {
        return new EngneerTableDao(getActivity());
    }

    @Override
    public Class<? extends BaseModel> getParseClass() {
        return EngineerListBean1.class;
    }

    @Override
    public String getRequsetUrl() {
        return URLConfig.getEngineerList();
    }

    @Override
    public int getRequestCode() {
        return GETENGINEERLIST;
    }

    @Override
    public boolean isAddSearbar() {
        return true;
    }

    @Override
    public boolean isShowSaveButton() {
        return false;
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, final String resultData) {
        KLog.a("工程师数据",resultData);
        mHolder.getPullTorefreshListView().onRefreshComplete();
        // Parsing runs on a worker thread; the list, database write and dialog dismissal are
        // posted back to the UI thread; the list and database write happen only when at least
        // one engineer came back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                EngineerListBean1 mEngineerListBean = gson.fromJson(resultData, EngineerListBean1.class);
                // Assigned on the worker thread, then read on the UI thread by the posted block
                // and by searchByKey.
                selectbaen = mEngineerListBean.getInfo().getEngineerlist();
                mSpinnerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectbaen != null && selectbaen.size() != 0) {

                            mHolder.setData(selectbaen);
                            selectDao.addListToDB(selectbaen);
                        }
                        mFullScreenDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onSearchClick(View v) {
    }

    @Override
    public void onSearch(String key) {
        // Cancel, then repost. Each keystroke restarts the 300 ms wait, and the key stored in the
        // shared runnable is overwritten, so the last text wins.
        mHandler.removeCallbacks(mSearchRunable);
        mSearchRunable.setKey(key);
        mHandler.postDelayed(mSearchRunable, 300);
    }

    class SearchRunnable implements Runnable {

        private String key;

        public String getKey() {
            return this.key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            // Filter runs performFiltering on a background thread and publishResults on the UI
            // thread.
            filter.filter(getKey());
        }

    }

    public class SearchBuilderFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence cs) {

            FilterResults filterResults = new FilterResults();
            // A null constraint is treated as empty, which returns every engineer.
            String charString = cs == null ? "" : cs.toString();
            filterResults.values = searchByKey(charString);

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // A new list each time, so the holder never shares a list with selectbaen or with an
            // earlier result.
            List<EngineerListBean1.InfoBean.EngineerlistBean> temCacke = new ArrayList<EngineerListBean1.InfoBean.EngineerlistBean>();
            temCacke.clear();
            temCacke.addAll((List) results.values);
            mHolder.setData(temCacke);
        }
    }

    /**
     * Case-sensitive substring match on getName through String.contains: key "Li" keeps "Li Wei"
     * but not "lin". An empty key returns a copy of the whole list. Synchronized on the fragment,
     * because the filter's background thread calls it.
     */
    public synchronized List<EngineerListBean1.InfoBean.EngineerlistBean> searchByKey(String key) {
        List<EngineerListBean1.InfoBean.EngineerlistBean> temp = new ArrayList<EngineerListBean1.InfoBean.EngineerlistBean>();
        if (!TextUtils.isEmpty(key)) {
            for (EngineerListBean1.InfoBean.EngineerlistBean lt : selectbaen) {
                if (lt.getName().contains(key)) {

                    temp.add(lt);
                }
            }
        } else {
            temp.addAll(selectbaen);
        }
        return temp;
    }

    @Override
    protected void initData() {
        super.initData();
    }
    @Override
    protected void initElements() {
        super.initElements();
        // Pull-to-refresh is turned off here and again in initEvent, so dragging the list never
        // reloads it.
        mSpinnerView.getEtContent().setHint(R.string.string_houxuchuliren);
        mHolder.setRefreshMode(PullToRefreshBase.Mode.DISABLED);
    }
    public interface SearchBuilderListener {
        /**
         * 根据key进行联想搜索
         * 根据key找出满足的子对象，以List<?>的格式返回
         *
         * @param key 关键字
         */
        public Object searchByKey(String key);
    }

    @Override
    public void onDestroy() {
        // Cancelling the debounced search first keeps a queued filter from running after the
        // fragment is destroyed. The popup is dismissed after super.onDestroy.
        mHandler.removeCallbacks(mSearchRunable);
        super.onDestroy();
        mSpinnerView.dismissPop();
    }

    @Override
    public boolean isCache() {
        return false;
    }

}
