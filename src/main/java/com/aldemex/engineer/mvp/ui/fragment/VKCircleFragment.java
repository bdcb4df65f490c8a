/*
 * Shows a title and two count-up progress bars for the repair ratio and the complain ratio of a
 * RepairlistBean. getInstance stores a period index and the bean as arguments, and getBundleExtras
 * reads them back. assignViews binds the views. initWigets then picks the ratio pair for the
 * period, scales both to whole percents, and starts one background thread per bar. Each thread
 * reads repairProgress or complainProgress, so those fields are set before the threads start.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.mvp.net.result.RepairlistBean;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.view.CustomerProgressBar;

public class VKCircleFragment extends BaseCommonFragment {

    private RepairlistBean mData;
    private int type;
    private String name;
    private CustomerProgressBar mMyprogressbar1;
    private CustomerProgressBar mMyprogressbar2;

    private TextView mCityName;
    private int repairProgress;
    private int complainProgress;
    /**
     * Resets the first bar to 0 of 100, then raises it by one every 10 ms. A repairProgress of 46
     * fills in about 460 ms. A value of 0 or less leaves the bar at 0.
     */
    private Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            mMyprogressbar1.setProgress(0);
            mMyprogressbar1.setMax(100);
            for (int i = 0; i < repairProgress; i++) {
                mMyprogressbar1.setProgress(mMyprogressbar1.getProgress() + 1);
                SystemClock.sleep(10);
                mMyprogressbar1.postInvalidate();
            }
        }
    };
    /**
     * Does the same count-up as runnable1, but on the second bar and driven by complainProgress.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            mMyprogressbar2.setProgress(0);
            mMyprogressbar2.setMax(100);
            for (int i = 0; i < complainProgress; i++) {
                mMyprogressbar2.setProgress(mMyprogressbar2.getProgress() + 1);
                SystemClock.sleep(10);
                mMyprogressbar2.postInvalidate();
            }
        }
    };

    /**
     * type picks the period in initWigets, from 0 to 3. data must not be null, because initWigets
     * calls getTitle on it without a check.
     */
    public static VKCircleFragment getInstance(int type, RepairlistBean data) {
        VKCircleFragment frag = new VKCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putParcelable("DATA", data);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_city_circle, container, false);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // The keys match those written by getInstance. A missing TYPE reads as 0, which selects
        // the weekly ratios.
        type = extras.getInt("TYPE");
        mData = (RepairlistBean) extras.getParcelable("DATA");
        name = extras.getString("NAME");
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void assignViews(View view) {
        mMyprogressbar1 = (CustomerProgressBar) view.findViewById(R.id.myprogressbar1);
        mMyprogressbar2 = (CustomerProgressBar) view.findViewById(R.id.myprogressbar2);
        mCityName = (TextView) view.findViewById(R.id.city_name);
    }

    @Override
    public void initWigets() {
        // Relies on getBundleExtras and assignViews having set mData and mCityName. A null or
        // empty title shows as blank text.
        mCityName.setText(TextUtils.isEmpty(mData.getTitle()) ? "" : mData.getTitle());
        // Each case turns a ratio into a whole percent. For example, 0.456 times 100 is 45.6,
        // Math.round gives the long 46, and parsing its string gives the int 46. A rounded value
        // outside the int range makes parseInt throw NumberFormatException. Any type outside 0 to
        // 3 starts no threads.
        switch (type) {
            case 0:
                repairProgress = Integer.parseInt(String.valueOf(Math.round(mData.getRepair_ratio_week() * 100.0)));
                complainProgress = Integer.parseInt(String.valueOf(Math.round(mData.getComplain_ratio_week() * 100.0)));
                // Starts the threads only after both fields are assigned, so each bar counts to
                // the new value and not a stale one.
                new Thread(runnable1).start();
                new Thread(runnable2).start();
                break;
            case 1:
                repairProgress = Integer.parseInt(String.valueOf(Math.round(mData.getRepair_ratio_month() * 100.0)));
                complainProgress = Integer.parseInt(String.valueOf(Math.round(mData.getComplain_ratio_month() * 100.0)));
                new Thread(runnable1).start();
                new Thread(runnable2).start();
                break;
            case 2:
                repairProgress = Integer.parseInt(String.valueOf(Math.round(mData.getRepair_ratio_automn() * 100.0)));
                complainProgress = Integer.parseInt(String.valueOf(Math.round(mData.getComplain_ratio_automn() * 100.0)));
                new Thread(runnable1).start();
                new Thread(runnable2).start();
                break;
            case 3:
                repairProgress = Integer.parseInt(String.valueOf(Math.round(mData.getRepair_ratio_year() * 100.0)));
                complainProgress = Integer.parseInt(String.valueOf(Math.round(mData.getComplain_ratio_year() * 100.0)));
                new Thread(runnable1).start();
                new Thread(runnable2).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void registListener() {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void doAction() {

    }

}
