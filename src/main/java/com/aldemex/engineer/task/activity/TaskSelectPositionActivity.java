/*
 * Runs a three-step picker in one container: a position list, then a component list for the chosen
 * position, then a question list for the chosen component. The "flag" extra picks the starting
 * step. Each fragment reports a pick through repleace with a step code. That call swaps in the
 * next fragment on the back stack and extends a clickable breadcrumb in the navigation TextView.
 * Picks collect in selectRecordMap, and a question pick copies them onto the launch intent and
 * returns it as the result.
 */
package com.aldemex.engineer.task.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.acceptance.fragment.ComponentFragment;
import com.aldemex.engineer.acceptance.fragment.PositionFragment;
import com.aldemex.engineer.acceptance.fragment.QuestionListFragment;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.util.SpanUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskSelectPositionActivity extends MyActivity implements PositionFragment.OnRepelceFragmentListern, FragmentManager.OnBackStackChangedListener {

    private android.support.v4.app.FragmentManager mSupportFragmentManager;
    private PositionFragment mPositionFragment;
    private ComponentFragment mComponentFragment;
    private LinearLayout backIcon;
    private TextView mTitle;
    private QuestionListFragment mQuestionListFragment;
    /**
     * Starting step from the "flag" extra: 3 opens the component list, 4 opens the question list,
     * and any other value, including the default 0, opens the position list.
     */
    private int mFlag;
    public Intent mIntent;
    /**
     * Names and ids picked in this activity, under the keys buwei, buwei_id, bupin, bupin_id,
     * wenti and wenti_id. repleace fills it and setIntent reads it.
     */
    public HashMap<String, String> selectRecordMap = new HashMap<>();
    private TextView mNavigation;
    private SpannableString mTag_buwei;
    private SpannableString mTag_bupin;
    private String mBuwei_name;
    private String mBupin_name;
    private String mBuwei_id;
    private String mMBupin_id;
    private String mWeiti_id;
    /**
     * Set when the component breadcrumb is tapped, so the next component pick rebuilds the
     * breadcrumb from the position crumb instead of appending after the old component name.
     */
    private boolean isBackStack = false;
    /**
     * Set when the position breadcrumb is tapped, so the next position pick clears the breadcrumb
     * before appending the new position crumb.
     */
    private boolean isBackStackToPosition = false;
    private String name;
    /**
     * Breadcrumb span for the position picked in this activity. It stays null when the activity
     * started at a later step.
     */
    private SpannableString mSpannableString1;

    public void setTitle(TextView title) {
        this.mTitle = title;
    }

    public TextView getMtitle() {
        return this.mTitle;
    }

    public TextView getNavigation() {
        return this.mNavigation;
    }

    public void setNavigation(TextView navigation) {
        this.mNavigation = navigation;
    }

    protected void onCreate(Bundle savedInstanceState) {
        this.mIntent = this.getIntent();
        EventBus.getDefault().register(this);
        // Reading the extras and building the span fields before super.onCreate matters because
        // initElements reads mTag_buwei and mTag_bupin to build the starting breadcrumb. Each span
        // stays null when its name extra is empty.
        this.mFlag = mIntent.getIntExtra("flag", 0);
        this.mBuwei_name = mIntent.getStringExtra("buwei_name");
        this.mBupin_name = mIntent.getStringExtra("bupin_name");
        this.mBuwei_id = mIntent.getStringExtra("buwei_id");
        this.mMBupin_id = mIntent.getStringExtra("bupin_id");
        mWeiti_id = mIntent.getStringExtra("wenti_id");
        if (!TextUtils.isEmpty(this.mBuwei_name)) {
            mTag_buwei = SpanUtils.clickText(mBuwei_name + "> ", getResources().getColor(R.color.color_666666), new SpanUtils.Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.question_listview_container, mPositionFragment, "tag_buwei");
                    // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every back stack
                    // entry, so back navigation cannot return to a later step.
                    mSupportFragmentManager.popBackStack(null,1);
                    fragmentTransaction.commitAllowingStateLoss();
                    mTitle.setText(getString(R.string.select_buwei));
                    mNavigation.setText("");
                    // Resets the breadcrumb to just the position crumb, because the component list
                    // is now showing.
                    mNavigation.setText(mTag_buwei);
                }

            }));
        }

        if (!TextUtils.isEmpty(this.mBupin_name)) {
            mTag_bupin = SpanUtils.clickText(mBupin_name, getResources().getColor(R.color.bule_color), new SpanUtils.Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.question_listview_container, mComponentFragment, "tag_buwei");
                    // Clears the whole back stack, as the position crumb does, before the
                    // component list takes the container.
                    mSupportFragmentManager.popBackStack(null,1);
                    fragmentTransaction.commitAllowingStateLoss();
                    mTitle.setText(getString(R.string.select_bupin));
                }
            }));
        }
        super.onCreate(savedInstanceState);
        // LinkMovementMethod sends taps on the breadcrumb text to its clickable spans. Without it
        // the crumbs would not respond.
        mNavigation.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_select_position_layout);
        this.mTitle = this.findViewById(R.id.tv_title);
        mTitle.setText(getString(R.string.select_buwei));
        mNavigation = findViewById(R.id.mianbaoxie_navigation);
    }

    @Override
    protected void initElements() {
        this.backIcon = this.findViewById(R.id.back_icon);
        this.mPositionFragment = new PositionFragment();
        this.mComponentFragment = new ComponentFragment();
        this.mQuestionListFragment = new QuestionListFragment();
        this.mComponentFragment.setOnRepelceFragmentListern(this);
        mPositionFragment.setOnRepelceFragmentListern(this);
        mQuestionListFragment.setOnRepelceFragmentListern(this);
        mSupportFragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();

        // The starting fragment is committed without addToBackStack, so it is the bottom step that
        // inclusive pops return to.
        switch (mFlag) {
            case 3:
                fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
                fragmentTransaction.replace(R.id.question_listview_container, mComponentFragment, "tag_bupin");
                Bundle bundle = new Bundle();
                bundle.putString("position_id", mIntent.getStringExtra("buwei_id"));
                bundle.putString("bupin_id", mMBupin_id);
                mComponentFragment.setArguments(bundle);
                mNavigation.setVisibility(View.VISIBLE);
                mNavigation.setText("");
                mTitle.setText(getString(R.string.select_bupin));
                mNavigation.setText(mTag_buwei);
                break;
            case 4:
                Bundle bundle1 = new Bundle();
                // QuestionListFragment reads its component id under the key "buwei_id". Here that
                // value comes from the "bupin_id" extra, as it does in case 8194.
                bundle1.putString("buwei_id", mIntent.getStringExtra("bupin_id"));
                bundle1.putString("wenti_id", mWeiti_id);
                mQuestionListFragment.setArguments(bundle1);
                fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
                fragmentTransaction.replace(R.id.question_listview_container, mQuestionListFragment, "tag_question");
                mNavigation.setVisibility(View.VISIBLE);
                mTitle.setText(getString(R.string.select_question));
                // When the activity starts at the question step, the breadcrumb is the passed
                // position crumb followed by the passed component crumb.
                mNavigation.setText(mTag_buwei);
                mNavigation.append(mTag_bupin);
                break;
            default:
                fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
                Bundle bd = new Bundle();
                bd.putString("buwei_id", mBuwei_id);
                mPositionFragment.setArguments(bd);
                fragmentTransaction.replace(R.id.question_listview_container, mPositionFragment, "tag_buwei");
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initObject() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Registers with the framework fragment manager, while every transaction here goes through
        // the support manager held in mSupportFragmentManager.
        this.getFragmentManager().addOnBackStackChangedListener(this);
        this.backIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                TaskSelectPositionActivity.this.finish();
            }
        });
    }

    public void onBackStackChanged() {
    }

    /**
     * Called by the fragments with a step code. 8193 means a position was picked, 8194 a component
     * and 4100 a question. Any other code does nothing.
     */
    public void repleace(final String name, final String id, final int code) {
        switch (code) {
            case 4100:
                selectRecordMap.put("wenti", name);
                selectRecordMap.put("wenti_id", id);
                // Only a question pick ends the activity. It returns the launch intent, now
                // carrying every recorded pick, with result code 1.
                setIntent();
                this.setResult(1, mIntent);
                this.finish();
                break;
            case 8193:
                mNavigation.setVisibility(View.VISIBLE);
                selectRecordMap.put("buwei", name);
                selectRecordMap.put("buwei_id", id);
                mSupportFragmentManager = this.getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
                fragmentTransaction.replace(R.id.question_listview_container, mComponentFragment, "tag_bupin");
                Bundle bundle = new Bundle();
                bundle.putString("position_id", id);
                bundle.putString("posintion_name", name);
                mComponentFragment.setArguments(bundle);
                // The named entry lets the position crumb pop back to exactly the position list
                // with an inclusive pop by name.
                fragmentTransaction.addToBackStack("bupin_tostack");
                fragmentTransaction.commitAllowingStateLoss();
                mTitle.setText(getString(R.string.select_bupin));

                // For example, picking position "A" appends the crumb "A >  ", with two trailing
                // spaces, after whatever the breadcrumb already shows.
                final String text = name + " >  ";
                mSpannableString1 = SpanUtils.clickText(text, getResources().getColor(R.color.color_666666), new SpanUtils.Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
                        // The inclusive pop undoes the replace above and any later question entry
                        // stacked on it, bringing the position list back.
                        mSupportFragmentManager.popBackStack("bupin_tostack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        mNavigation.setText(mSpannableString1);
                        mTitle.setText(getString(R.string.select_buwei));
                        isBackStackToPosition = true;
                    }
                }));
                // After a tap on the position crumb, the old text still ends with the previous
                // crumb. Clearing it keeps "A >  " followed by "B >  " from piling up when "B" is
                // picked next.
                if (isBackStackToPosition) {
                    mNavigation.setText("");
                }
                mNavigation.append(mSpannableString1);
                mNavigation.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 8194:
                selectRecordMap.put("bupin", name);
                selectRecordMap.put("bupin_id", id);
                mSupportFragmentManager = this.getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction1 = mSupportFragmentManager.beginTransaction();
                Bundle bundle1 = new Bundle();
                bundle1.putString("buwei_id", id);
                mQuestionListFragment.setArguments(bundle1);
                fragmentTransaction1.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
                fragmentTransaction1.replace(R.id.question_listview_container, mQuestionListFragment, "tag_question");
                fragmentTransaction1.addToBackStack("question_tostack");
                fragmentTransaction1.commitAllowingStateLoss();
                mTitle.setText(getString(R.string.select_question));

                // Example: position "A" then component "X" shows "A >  X". Tapping "X" and then
                // picking "Y" resets the text to "A >  " and appends "Y". mTag_buwei stands in
                // when the activity started at the component step, because no position was picked
                // here.
                if (isBackStack) {
                    mNavigation.setText("");
                    mNavigation.setText(mSpannableString1 != null ? mSpannableString1 : mTag_buwei);
                }
                SpannableString spannableString = SpanUtils.clickText(name, getResources().getColor(R.color.color_blue), new SpanUtils.Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentTransaction1.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
                        // Pop the question list entry to return to the component list
                        mSupportFragmentManager.popBackStack("question_tostack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        isBackStack = true;
                        mTitle.setText(getString(R.string.select_bupin));
                    }
                }));
                mNavigation.append(spannableString);
                mNavigation.setMovementMethod(LinkMovementMethod.getInstance());
                break;
        }

    }

    /**
     * A key never recorded in selectRecordMap is put as a null extra, replacing any extra of the
     * same name the activity was launched with.
     */
    private void setIntent() {
        mIntent.putExtra("buwei", selectRecordMap.get("buwei"));
        mIntent.putExtra("bupin", selectRecordMap.get("bupin"));
        mIntent.putExtra("wenti", selectRecordMap.get("wenti"));
        mIntent.putExtra("buwei_id", selectRecordMap.get("buwei_id"));
        mIntent.putExtra("wenti_id", selectRecordMap.get("wenti_id"));
        mIntent.putExtra("bupin_id", selectRecordMap.get("bupin_id"));
    }

    /**
     * MAIN delivery is required because the handler changes the navigation TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // A true payload on tag 12320 cuts the breadcrumb back to the position crumb. That crumb
        // is mTag_buwei when the activity started at the component step, and mSpannableString1
        // otherwise.
        if (12320 == event.getTag()) {
            Boolean data = (Boolean) event.getData();
            if (data) {
                if (mFlag == 3) {
                    mNavigation.setText(mTag_buwei);
                } else {
                    mNavigation.setText(mSpannableString1);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
