/*
 * Shows a site's problems in four tabs (pending, rectified, confirmed, timed out) and delivers
 * each tab's data over EventBus, not through the pager. launchActivity packs sfid, name, type and
 * param into the intent. initObject reads them, shows a waiting dialog and asks the presenter to
 * load, which answers through setSuccess or setFail. setSuccess groups each non-empty problem list
 * by room name, sorts the groups and posts them as MessageEvents with string tags. An empty
 * category instead gets a MessageEvent with code 0x2011 and a tag string. initElements must run
 * before initObject, and initObject before initData, because each reads fields the earlier one
 * sets.
 */
package com.aldemex.engineer.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.mvp.net.CityCardEntity;
import com.aldemex.engineer.mvp.net.result.DetaillistBean;
import com.aldemex.engineer.mvp.net.result.VerifyProblemBean;
import com.aldemex.engineer.mvp.presenter.VKCityCaardPresenter;
import com.aldemex.engineer.mvp.ui.event.CompleteEvent;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.NoneNetEvent;
import com.aldemex.engineer.mvp.ui.fragment.VKCityCardEnsureFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKCityCardFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKCityCardUnFinishFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKCityCardUnOverTimeFragment;
import com.aldemex.engineer.mvp.ui.view.VKCityCardView;
import com.aldemex.engineer.mvp.ui.widget.NoScrollViewPager;
import com.aldemex.engineer.view.dialog.DialogManager;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VKCityCardActivity extends MyActivity implements VKCityCardView {
    /**
     * initData compares these four values with the TYPE extra to pick the starting tab, and their
     * order matches tab indices 0 to 3.
     */
    public static final String UNFINISH = "待整改";
    public static final String FINISH = "已整改";
    public static final String ENSURE = "已确认";
    public static final String OVERTIME = "已超时";
    private TabLayout mTabProject;
    private NoScrollViewPager mViewPager;
    private LinearLayout mLBack;
    /**
     * mTitleList and mViewList are parallel: entry i of mTitleList is the title of fragment i in
     * mViewList, and the adapter reads both by the same position.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mViewList = new ArrayList<>();
    private TextView mTxtProject;
    private String mSfid;
    private String name;
    private SimplePagerAdapter adapter;
    /**
     * These four fields are reassigned in both initData and setUpData.
     */
    private VKCityCardUnFinishFragment mNoFinishFragment;//待完成
    private VKCityCardFragment mFinishFragment;//已完成
    private VKCityCardEnsureFragment mEnsureFragment;//已确定
    private VKCityCardUnOverTimeFragment mOverTimeFragment;//已超时
    private WaitingDailog dialog;
    private VKCityCaardPresenter presenter;
    private String type;
    /**
     * Passed to presenter.initData together with mSfid; it is -1 when the launching intent carried
     * no PARAM extra.
     */
    private int param;
    /**
     * Each inner list holds the problems of one room for one category, and the matching filter
     * method rebuilds it from scratch on every load.
     */
    private List<List<VerifyProblemBean>> problemList;
    private List<List<VerifyProblemBean>> unfinishList;
    private List<List<VerifyProblemBean>> finishList;
    private List<List<VerifyProblemBean>> overTimeList;


    /**
     * These four lists are fields that are cleared and refilled on each load, and the same list
     * object is then posted in the MessageEvent.
     */
    List<CityCardEntity.TagsEntity> array = new ArrayList<>();
    ArrayList<CityCardEntity.TagsEntity> finishArray = new ArrayList<>();
    List<CityCardEntity.TagsEntity> unFinshArray = new ArrayList<>();
    List<CityCardEntity.TagsEntity> overTimeArray = new ArrayList<>();

    /**
     * The extra keys written here must match the ones initObject reads. type should be one of
     * UNFINISH, FINISH, ENSURE or OVERTIME to preselect a tab.
     */
    public static void launchActivity(Context context, String sfid, String name, String type, int param) {
        Intent intent = new Intent(context, VKCityCardActivity.class);
        intent.putExtra("SFID", sfid);
        intent.putExtra("NAME", name);
        intent.putExtra("TYPE", type);
        intent.putExtra("PARAM", param);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card_city);
    }

    @Override
    protected void initElements() {
        mTxtProject = (TextView) findViewById(R.id.txt_project);
        mTabProject = (TabLayout) findViewById(R.id.tab_project);
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_card);
        mLBack = (LinearLayout) findViewById(R.id.ll_back);
    }

    @Override
    protected void initObject() {
        // Registration is paired with the unregister in onDestroy, and it enables refreshEvent and
        // rcompleteEvent.
        EventBus.getDefault().register(this);

        mSfid = getIntent().getStringExtra("SFID");
        name = getIntent().getStringExtra("NAME");
        type = getIntent().getStringExtra("TYPE");
        // -1 is the fallback when PARAM is absent, and it is forwarded to the presenter unchanged.
        param = getIntent().getIntExtra("PARAM", -1);

        presenter = new VKCityCaardPresenter(this);
        //设置标题
        mTxtProject.setText(name);

        mLBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The dialog stays up until setSuccess, setFail or a CompleteEvent dismisses it.
        dialog = DialogManager.getcanCancelScreenDialog(this);
        dialog.show();
        // The result arrives later through setSuccess or setFail on this view.
        presenter.initData(mSfid, param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can touch the dialog. On a
     * NoneNetEvent it shows the dialog again and repeats the same request with the stored sfid and
     * param.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(NoneNetEvent netEvent) {
        if (dialog != null) {
            dialog.show();
        }
        presenter.initData(mSfid, param);
    }

    /**
     * A CompleteEvent only hides the waiting dialog and does not reload anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcompleteEvent(CompleteEvent completeEvent) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Clears both lists first so that a repeated call does not append a second set of pages and
     * titles.
     */
    @Override
    protected void initData() {
        //清空tab和viewlist
        mTitleList.clear();
        mViewList.clear();

        // getInstance is called on a fresh instance, and whatever it returns becomes the page.
        mNoFinishFragment = new VKCityCardUnFinishFragment().getInstance();
        mFinishFragment = new VKCityCardFragment().getInstance();
        mEnsureFragment = new VKCityCardEnsureFragment().getInstance();
        mOverTimeFragment = new VKCityCardUnOverTimeFragment().getInstance();

        //待整改 ---> 0
        mViewList.add(mNoFinishFragment);
        //已整改 ---> 1
        mViewList.add(mFinishFragment);
        //已确认 ---> 2
        mViewList.add(mEnsureFragment);

        //已超时 ---> 3
        mViewList.add(mOverTimeFragment);

        mTitleList.add(getString(R.string.none_finsh_pay));
        mTitleList.add(getString(R.string.finsh_pay));
        mTitleList.add(getString(R.string.ensure_pay));
        mTitleList.add(getString(R.string.delay_pay));

        // Fixed mode with fill gravity splits the width evenly across the four tabs instead of
        // scrolling.
        mTabProject.setTabMode(TabLayout.MODE_FIXED);
        //均匀填充表格
        mTabProject.setTabGravity(TabLayout.GRAVITY_FILL);

        // setupWithViewPager below repopulates the tabs from the adapter's getPageTitle, so these
        // manually added tabs are replaced by titles from mTitleList.
        mTabProject.addTab(mTabProject.newTab().setText(mTitleList.get(0)));
        mTabProject.addTab(mTabProject.newTab().setText(mTitleList.get(1)));
        mTabProject.addTab(mTabProject.newTab().setText(mTitleList.get(2)));
        mTabProject.addTab(mTabProject.newTab().setText(mTitleList.get(3)));


        adapter = new SimplePagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(adapter);
        // A limit of 4 exceeds the three other pages, so every fragment stays alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        mTabProject.setupWithViewPager(mViewPager);

        //按传入的类型选中对应的tab
        switch (type) {
            //未完成
            case UNFINISH:
                mTabProject.getTabAt(0).select();
                break;
            //已完成的
            case FINISH:
                mTabProject.getTabAt(1).select();
                break;
            //已确认
            case ENSURE:
                mTabProject.getTabAt(2).select();
                break;
            case OVERTIME:
                mTabProject.getTabAt(3).select();
                break;
        }
    }

    @Override
    protected void initEvent() {
    }


    /**
     * The server lists map to tags as follows: delay_problem goes to UNFINISH, verify_problem to
     * ENSURE, finish_problem to FINISH and timeout_problem to OVERTIME. Each getter must return a
     * non-null list because size() is called on it. A null detaillist posts all four empty events.
     */
    @Override
    public void setSuccess(DetaillistBean detaillist) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (detaillist != null) {

            if (detaillist.getDelay_problem().size() != 0) {
                filterUnfinish(detaillist);
            } else {
                EventBus.getDefault().post(new MessageEvent(0x2011, "unfinish_event"));
            }

            if (detaillist.getVerify_problem().size() != 0) {
                filterDelay(detaillist);
            } else {
                EventBus.getDefault().post(new MessageEvent(0x2011, "ensure_event"));
            }

            if (detaillist.getFinish_problem().size() != 0) {
                filterFinish(detaillist);
            } else {
                EventBus.getDefault().post(new MessageEvent(0x2011, "finish_event"));
            }

            if (detaillist.getTimeout_problem().size() != 0) {
                filterOverTime(detaillist);
            } else {
                EventBus.getDefault().post(new MessageEvent(0x2011, "overtime_event"));
            }


            // Runs only after all four categories have been posted.
            setUpData(detaillist);
        } else {
            EventBus.getDefault().post(new MessageEvent(0x2011, "unfinish_event"));
            EventBus.getDefault().post(new MessageEvent(0x2011, "ensure_event"));
            EventBus.getDefault().post(new MessageEvent(0x2011, "finish_event"));
            EventBus.getDefault().post(new MessageEvent(0x2011, "overtime_event"));
        }
    }

    /**
     * Groups verify_problem entries by room name with a linear search over the groups found so
     * far. For example, rooms A, B, A, C, A give A(3), B(1) and C(1); B and C are then marked with
     * isShow 0, and the sort yields A, B, C. Because equals is called on the stored room name, the
     * first problem of each group must have a non-null room name.
     */
    private void filterDelay(DetaillistBean detaillist) {

        problemList = new ArrayList<>();
        array.clear();
        for (int i = 0; i < detaillist.getVerify_problem().size(); i++) {
            VerifyProblemBean verifyProblemBean = detaillist.getVerify_problem().get(i);
            boolean founded = false;
            for (List<VerifyProblemBean> subRoomList : problemList) {
                if (subRoomList.get(0).getRoom__name().equals(verifyProblemBean.getRoom__name())) {
                    subRoomList.add(verifyProblemBean);
                    founded = true;
                    break;
                }
            }
            if (!founded) {
                List<VerifyProblemBean> list = new ArrayList<>();
                list.add(verifyProblemBean);
                // Logs the new one-item group as JSON through KLog.
                KLog.json(new Gson().toJson(list));
                // The TagsEntity is built when a room is first seen, so later problems for the
                // same room are added to its list rather than creating a second entity.
                CityCardEntity.TagsEntity tagsEntity = new CityCardEntity.TagsEntity(verifyProblemBean.getRoom__name(), list);
                problemList.add(list);
                array.add(tagsEntity);
            }
        }

        // Only single-problem groups are changed here; larger groups keep whatever isShow value
        // TagsEntity starts with.
        for (int i = 0; i < array.size(); i++) {
            CityCardEntity.TagsEntity tagsEntity = array.get(i);
            if (tagsEntity.tagInfoList.size() == 1) {
                tagsEntity.setIsShow(0);
            }
        }

        // The comparator sorts by descending group size. Subtracting two list sizes cannot
        // overflow, and Collections.sort is stable, so equal-sized rooms keep their first-seen
        // order.
        Collections.sort(array, new Comparator<CityCardEntity.TagsEntity>() {
            @Override
            public int compare(CityCardEntity.TagsEntity tagInfoEntity, CityCardEntity.TagsEntity t1) {
                return t1.tagInfoList.size() - tagInfoEntity.tagInfoList.size();
            }
        });

        // Posted with the tag ENSURE even though the source is verify_problem.
        EventBus.getDefault().post(new MessageEvent("ENSURE", array));
    }

    /**
     * Same grouping, marking and sorting as filterDelay, applied to delay_problem and posted under
     * UNFINISH. For example, rooms X, X, Y become X(2) followed by Y(1), and Y gets isShow 0.
     */
    private void filterUnfinish(DetaillistBean detaillist) {
        unfinishList = new ArrayList<>();
        unFinshArray.clear();
        for (int i = 0; i < detaillist.getDelay_problem().size(); i++) {
            VerifyProblemBean verifyProblemBean = detaillist.getDelay_problem().get(i);
            boolean founded = false;
            for (List<VerifyProblemBean> subRoomList : unfinishList) {
                // Matches on room name only, so two rooms with equal names merge into one group.
                if (subRoomList.get(0).getRoom__name().equals(verifyProblemBean.getRoom__name())) {
                    subRoomList.add(verifyProblemBean);
                    founded = true;
                    break;
                }
            }
            if (!founded) {
                List<VerifyProblemBean> list = new ArrayList<>();
                list.add(verifyProblemBean);
                CityCardEntity.TagsEntity tagsEntity = new CityCardEntity.TagsEntity(verifyProblemBean.getRoom__name(), list);
                unfinishList.add(list);
                unFinshArray.add(tagsEntity);
            }
        }

        for (int i = 0; i < unFinshArray.size(); i++) {
            CityCardEntity.TagsEntity tagsEntity = unFinshArray.get(i);
            if (tagsEntity.tagInfoList.size() == 1) {
                tagsEntity.setIsShow(0);
            }
        }

        Collections.sort(unFinshArray, new Comparator<CityCardEntity.TagsEntity>() {
            @Override
            public int compare(CityCardEntity.TagsEntity tagInfoEntity, CityCardEntity.TagsEntity t1) {
                return t1.tagInfoList.size() - tagInfoEntity.tagInfoList.size();
            }
        });

        // Posts the same unFinshArray object that the next load will clear and refill.
        EventBus.getDefault().post(new MessageEvent("UNFINISH", unFinshArray));
    }

    /**
     * Applies the filterDelay algorithm to finish_problem and posts under FINISH. finishArray is
     * declared as an ArrayList, but it is handled exactly like the other three lists.
     */
    private void filterFinish(DetaillistBean detaillist) {
        finishList = new ArrayList<>();
        finishArray.clear();
        for (int i = 0; i < detaillist.getFinish_problem().size(); i++) {
            VerifyProblemBean verifyProblemBean = detaillist.getFinish_problem().get(i);
            boolean founded = false;
            for (List<VerifyProblemBean> subRoomList : finishList) {
                if (subRoomList.get(0).getRoom__name().equals(verifyProblemBean.getRoom__name())) {
                    subRoomList.add(verifyProblemBean);
                    founded = true;
                    break;
                }
            }
            if (!founded) {
                List<VerifyProblemBean> list = new ArrayList<>();
                list.add(verifyProblemBean);
                CityCardEntity.TagsEntity tagsEntity = new CityCardEntity.TagsEntity(verifyProblemBean.getRoom__name(), list);
                finishList.add(list);
                finishArray.add(tagsEntity);
            }
        }

        // A room with exactly one rectified problem gets isShow 0.
        for (int i = 0; i < finishArray.size(); i++) {
            CityCardEntity.TagsEntity tagsEntity = finishArray.get(i);
            if (tagsEntity.tagInfoList.size() == 1) {
                tagsEntity.setIsShow(0);
            }
        }

        Collections.sort(finishArray, new Comparator<CityCardEntity.TagsEntity>() {
            @Override
            public int compare(CityCardEntity.TagsEntity tagInfoEntity, CityCardEntity.TagsEntity t1) {
                return t1.tagInfoList.size() - tagInfoEntity.tagInfoList.size();
            }
        });

        EventBus.getDefault().post(new MessageEvent("FINISH", finishArray));
    }

    /**
     * Applies the filterDelay algorithm to timeout_problem and posts under OVERTIME.
     */
    private void filterOverTime(DetaillistBean detaillist) {
        overTimeList = new ArrayList<>();
        overTimeArray.clear();
        for (int i = 0; i < detaillist.getTimeout_problem().size(); i++) {
            VerifyProblemBean verifyProblemBean = detaillist.getTimeout_problem().get(i);
            boolean founded = false;
            for (List<VerifyProblemBean> subRoomList : overTimeList) {
                if (subRoomList.get(0).getRoom__name().equals(verifyProblemBean.getRoom__name())) {
                    subRoomList.add(verifyProblemBean);
                    founded = true;
                    break;
                }
            }
            if (!founded) {
                List<VerifyProblemBean> list = new ArrayList<>();
                list.add(verifyProblemBean);
                CityCardEntity.TagsEntity tagsEntity = new CityCardEntity.TagsEntity(verifyProblemBean.getRoom__name(), list);
                overTimeList.add(list);
                overTimeArray.add(tagsEntity);
            }
        }

        for (int i = 0; i < overTimeArray.size(); i++) {
            CityCardEntity.TagsEntity tagsEntity = overTimeArray.get(i);
            if (tagsEntity.tagInfoList.size() == 1) {
                tagsEntity.setIsShow(0);
            }
        }

        // Rooms with the most timed-out problems come first, and ties keep the order the server
        // sent.
        Collections.sort(overTimeArray, new Comparator<CityCardEntity.TagsEntity>() {
            @Override
            public int compare(CityCardEntity.TagsEntity tagInfoEntity, CityCardEntity.TagsEntity t1) {
                return t1.tagInfoList.size() - tagInfoEntity.tagInfoList.size();
            }
        });

        EventBus.getDefault().post(new MessageEvent("OVERTIME", overTimeArray));
    }


    /**
     * Dismisses the dialog only if it is showing, then posts code 0x101 with no payload for
     * subscribers to react to the failure.
     */
    @Override
    public void setFail(String errorMsg) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        EventBus.getDefault().post(new MessageEvent(0x101, null));
    }

    /**
     * Acts only when initData has already created the adapter. It replaces the four fragment
     * fields with fresh instances and asks the adapter to refresh. getItem still reads mViewList,
     * which these assignments leave unchanged.
     */
    public void setUpData(final DetaillistBean upData) {
        if (adapter != null) {
            mNoFinishFragment = new VKCityCardUnFinishFragment().getInstance();
            mFinishFragment = new VKCityCardFragment().getInstance();
            mEnsureFragment = new VKCityCardEnsureFragment().getInstance();
            mOverTimeFragment = new VKCityCardUnOverTimeFragment().getInstance();
            adapter.setTitle();
        }
    }

    /**
     * Serves pages straight from mViewList and titles from mTitleList, so both lists must hold the
     * same number of entries.
     */
    public class SimplePagerAdapter extends FragmentPagerAdapter {

        public SimplePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            // Returns 0 pages if mViewList is null; otherwise it returns its size, which is four
            // after initData.
            return mViewList == null ? 0 : mViewList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException if position is outside mTitleList, so titles must
            // stay in step with the pages.
            return mTitleList.get(position);
        }


        /**
         * Only calls notifyDataSetChanged, which makes the pager query getCount and the page
         * titles again.
         */
        public void setTitle() {
            notifyDataSetChanged();
        }
    }


}
