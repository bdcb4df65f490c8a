/*
 * Lists the problems recorded for one position and lets the user pick one. The overrides give the
 * base select fragment its request URL, parse class, request code and body parameters, plus a
 * database query keyed by the same position id. A successful response is parsed into selectbaen,
 * shown in the holder and written to the database. An empty result closes the host activity after
 * 700 ms. Tapping a row marks it selected and passes its name and sfid to the listener, tagged
 * FROMQUESTLIST.
 */
package com.aldemex.engineer.acceptance.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.aldemex.engineer.Holder.BaseHolder;
import com.aldemex.engineer.Holder.QuestItemHolder;
import com.aldemex.engineer.R;
import com.aldemex.engineer.db.TaskDao.ProblemDao;
import com.aldemex.engineer.model.QuestionListBean;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.task.activity.TaskSelectPositionActivity;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;

import java.util.List;

public class QuestionListFragment extends BaseSelectFragment<QuestionListBean.InfoBean.ProblemlistBean, ProblemDao> implements FragmentManager.OnBackStackChangedListener {
    private static final int REQUEST_QUESTION_LIST = 4099;
    public static final int FROMQUESTLIST = 4100;
    private String mMwenid, mBuweiID;
    private int selectPosition = -1;
    private QuestItemHolder mQuestItemHolder;
    private PositionFragment.OnRepelceFragmentListern listener;
    private QuestionListBean mQuestionListBean;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so title updates happen only while the
        // fragment exists.
        getFragmentManager().addOnBackStackChangedListener(this);
        // The position id drives both the request and the database query, and the problem id marks
        // the preselected row in the item holder. Both stay null when no arguments were passed.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mBuweiID = arguments.getString("buwei_id");
            mMwenid = arguments.getString("wenti_id");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
            super.initData();
            // selectPosition starts at -1. Invalidating makes every row redraw with that selection
            // state.
            mHolder.getAdapter().setSelectItem(selectPosition);
            mHolder.getAdapter().notifyDataSetInvalidated();
    }

    @Override
    protected boolean ifShowTitleBar() {
        return false;
    }

    @Override
    protected BaseHolder getItemHolder() {
        // Kept in a field so the item click handler can move the selected-question mark.
        mQuestItemHolder = new QuestItemHolder(getContext(), mMwenid);
        return mQuestItemHolder;
    }

    @Override
    protected void getRequestionBodyParameter(List<Parameter> parameterList) {
        parameterList.add(new Parameter("posproduction_id",mBuweiID));
        parameterList.add(new Parameter("name",""));
    }

    @Override
    protected List<QuestionListBean.InfoBean.ProblemlistBean> fromDbQueryAllData() {
        // Stored problems are filtered by the same position id the request sends, so stored and
        // fresh lists cover the same position.
        return selectDao.queryBypos_production__c(mBuweiID);
    }

    @Override
    public ProblemDao getDao() {
        return new ProblemDao(getActivity());
    }

    @Override
    public Class<? extends BaseModel> getParseClass() {
        return QuestionListBean.class;
    }

    @Override
    public String getRequsetUrl() {
        return URLConfig.getUrlQuestionList();
    }
    @Override
    public int getRequestCode() {
        return REQUEST_QUESTION_LIST;
    }

    @Override
    public boolean isAddSearbar() {
        return false;
    }

    @Override
    public boolean isShowSaveButton() {
        return false;
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        super.onHttpRequestSuccess(requestCode, responseModel, resultData);
        Gson gson = new Gson();
        // Reparsed from the raw JSON rather than taken from responseModel. selectbaen then becomes
        // the list that item clicks index into.
        mQuestionListBean = gson.fromJson(resultData, QuestionListBean.class);
        selectbaen = mQuestionListBean.getInfo().getProblemlist();
        mHolder.getPullTorefreshListView().onRefreshComplete();
        // The toast appears only after a pull-down refresh.
        if (mIsPullDownToRefresh) {
            ToastUtils.showCenter(getApplicationContext(), "数据已经更新到最新", Toast.LENGTH_SHORT);
        }
        mHolder.setData(selectbaen);
        // With no problems, the host activity closes after 700 ms. This happens only if the
        // fragment is still attached and the activity's mIntent is set. The cast requires the host
        // to be TaskSelectPositionActivity.
        if(selectbaen==null||selectbaen.size()==0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskSelectPositionActivity activity = (TaskSelectPositionActivity) getActivity();
                    if(activity!=null&&activity.mIntent!=null){
                        activity.finish();
                    }
                }
            },700);
        }
        selectDao.addListToDB(selectbaen);
    }



    @Override
    protected void initEvent() {

        super.initEvent();
        mHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes selectbaen directly, so the holder must be showing that same
                // list. listener has no null check, so setOnRepelceFragmentListern must be called
                // before any row is tapped.
                mMwenid = selectbaen.get(position).getSfid();
                mQuestItemHolder.setSelect_question(mMwenid);
                mHolder.getAdapter().notifyDataSetChanged();
                listener.repleace(selectbaen.get(position).getName(),selectbaen.get(position).getSfid(), FROMQUESTLIST);
            }
        });
    }


    public void setOnRepelceFragmentListern(PositionFragment.OnRepelceFragmentListern listener) {
        this.listener = listener;
    }

    @Override
    public void onBackStackChanged() {
        // isVisible is true only while the fragment is added and shown. The title is therefore
        // restored when a back stack change brings this list to the front again.
        if(isVisible()){
            ((TaskSelectPositionActivity)getActivity()).getMtitle().setText(getString(R.string.select_question));
            KLog.a(getClass().getName(),"显示");
        }else{
            KLog.a(getClass().getName(),"不显示");

        }
        KLog.i(getClass().getName(),"change");
    }
}
