/*
 * Full-width popup over the same dialog_sheet_tags layout as TagsDialog. The constructor inflates
 * the layout once and stores the same four groups of views for callers to fill in and wire up. The
 * popup does not take focus, and an outside touch does not close it, so code must dismiss it. Both
 * show paths first cut its height on API 24 and up, to the space between the anchor's visible
 * bottom and the bottom of the screen. The constructor casts its context to Activity, so only an
 * Activity may be passed in.
 */
package com.aldemex.engineer.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.lib.view.FlowLayout.TagFlowLayout;

public class TagsPoPuWindown extends PopupWindow {

    private LinearLayout mContainerFirst;
    private RelativeLayout mClkOne;
    private TextView mTitleFirst;
    private TagFlowLayout mFlFirest;
    private LinearLayout mContianerTwo;
    private RelativeLayout mClkTwo;
    private TextView mTitleTwo;
    private TagFlowLayout mFTwo;
    private LinearLayout mContainerThree;
    private RelativeLayout mClkThree;
    private TextView mTitleThree;
    private TagFlowLayout mFlThree;
    private LinearLayout mContainerFor;
    private RelativeLayout mClkFor;
    private TextView mTitleFor;
    private TagFlowLayout mFlFor;
    /**
     * Inflated once in the constructor, so every view getter refers to views inside this one root.
     */
    private final View rootView;
    private Activity context;

    public TagsPoPuWindown(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout's root layout params are not applied; width and height
        // are set on the popup below instead.
        rootView = inflater.inflate(R.layout.dialog_sheet_tags, null);
        // The lookups search only rootView, so running them before setContentView finds the same
        // views.
        initView(rootView);
        // An Application or other non-Activity context throws ClassCastException here and again in
        // the width lookup below.
        this.context = (Activity) context;
        setContentView(rootView);
        // Display width in pixels, for example 1080 on a 1080-wide screen, so the popup spans the
        // whole screen.
        int screenWith = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        setWidth(screenWith);
        // MATCH_PARENT is the starting height; on API 24 and up, each show path replaces it with a
        // measured height.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Without focus and without closing on outside touches, the popup stays open until dismiss
        // is called.
        setFocusable(false);
        setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The height becomes the screen height minus the anchor's visible bottom. With 1920 px and
        // an anchor bottom at 300, that is 1620, so the popup covers only the area below the
        // anchor. Below API 24, MATCH_PARENT is kept.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        // The height is set before this call so the popup opens at the new size.
        super.showAsDropDown(anchor);
    }

    public LinearLayout getmContainerFirst() {
        return mContainerFirst;
    }

    public void setmContainerFirst(LinearLayout mContainerFirst) {
        this.mContainerFirst = mContainerFirst;
    }

    public RelativeLayout getmClkOne() {
        return mClkOne;
    }

    public void setmClkOne(RelativeLayout mClkOne) {
        this.mClkOne = mClkOne;
    }

    public TextView getmTitleFirst() {
        return mTitleFirst;
    }

    public void setmTitleFirst(TextView mTitleFirst) {
        this.mTitleFirst = mTitleFirst;
    }

    public TagFlowLayout getmFlFirest() {
        return mFlFirest;
    }

    public void setmFlFirest(TagFlowLayout mFlFirest) {
        this.mFlFirest = mFlFirest;
    }

    public LinearLayout getmContianerTwo() {
        return mContianerTwo;
    }

    public void setmContianerTwo(LinearLayout mContianerTwo) {
        this.mContianerTwo = mContianerTwo;
    }

    public RelativeLayout getmClkTwo() {
        return mClkTwo;
    }

    public void setmClkTwo(RelativeLayout mClkTwo) {
        this.mClkTwo = mClkTwo;
    }

    public TextView getmTitleTwo() {
        return mTitleTwo;
    }

    public void setmTitleTwo(TextView mTitleTwo) {
        this.mTitleTwo = mTitleTwo;
    }

    public TagFlowLayout getmFTwo() {
        return mFTwo;
    }

    public void setmFTwo(TagFlowLayout mFTwo) {
        this.mFTwo = mFTwo;
    }

    public LinearLayout getmContainerThree() {
        return mContainerThree;
    }

    public void setmContainerThree(LinearLayout mContainerThree) {
        this.mContainerThree = mContainerThree;
    }

    public RelativeLayout getmClkThree() {
        return mClkThree;
    }

    public void setmClkThree(RelativeLayout mClkThree) {
        this.mClkThree = mClkThree;
    }

    public TextView getmTitleThree() {
        return mTitleThree;
    }

    public void setmTitleThree(TextView mTitleThree) {
        this.mTitleThree = mTitleThree;
    }

    public TagFlowLayout getmFlThree() {
        return mFlThree;
    }

    public void setmFlThree(TagFlowLayout mFlThree) {
        this.mFlThree = mFlThree;
    }

    public LinearLayout getmContainerFor() {
        return mContainerFor;
    }

    public void setmContainerFor(LinearLayout mContainerFor) {
        this.mContainerFor = mContainerFor;
    }

    public RelativeLayout getmClkFor() {
        return mClkFor;
    }

    public void setmClkFor(RelativeLayout mClkFor) {
        this.mClkFor = mClkFor;
    }

    public TextView getmTitleFor() {
        return mTitleFor;
    }

    public void setmTitleFor(TextView mTitleFor) {
        this.mTitleFor = mTitleFor;
    }

    public TagFlowLayout getmFlFor() {
        return mFlFor;
    }

    public void setmFlFor(TagFlowLayout mFlFor) {
        this.mFlFor = mFlFor;
    }

    /**
     * Returns the Activity cast in the constructor, unless setContext has replaced it.
     */
    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * Gives callers the inflated root, for example to search for views that have no getter here.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * Private and called only from the constructor, so every field is set before any caller can
     * read it. This differs from TagsDialog, where an outside call to initView fills the fields.
     */
    private void initView(View view) {
        mContainerFirst = (LinearLayout) view.findViewById(R.id.container_first);
        mClkOne = (RelativeLayout) view.findViewById(R.id.clk_one);
        mTitleFirst = (TextView) view.findViewById(R.id.title_first);
        mFlFirest = (TagFlowLayout) view.findViewById(R.id.fl_firest);
        mContianerTwo = (LinearLayout) view.findViewById(R.id.contianer_two);
        mClkTwo = (RelativeLayout) view.findViewById(R.id.clk_two);
        mTitleTwo = (TextView) view.findViewById(R.id.title_two);
        mFTwo = (TagFlowLayout) view.findViewById(R.id.f_two);
        mContainerThree = (LinearLayout) view.findViewById(R.id.container_three);
        mClkThree = (RelativeLayout) view.findViewById(R.id.clk_three);
        mTitleThree = (TextView) view.findViewById(R.id.title_three);
        mFlThree = (TagFlowLayout) view.findViewById(R.id.fl_three);
        mContainerFor = (LinearLayout) view.findViewById(R.id.container_for);
        mClkFor = (RelativeLayout) view.findViewById(R.id.clk_for);
        mTitleFor = (TextView) view.findViewById(R.id.title_for);
        mFlFor = (TagFlowLayout) view.findViewById(R.id.fl_for);
    }

    /**
     * Shows the popup centred under the anchor. With a popup width of 1080 and an anchor width of
     * 200, xPos is -540 + 100 = -440, which lines up the two midpoints.
     */
    public void showPopWin(View view){

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int xPos = -this.getWidth() / 2 + view.getWidth() / 2; // 以view的中点为对齐,不设置该句是默认左对齐
        // This three-argument call does not pass through the overridden showAsDropDown(View), so
        // the height is recomputed here. The popup sits 4 px below the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            setHeight(view.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        // xPos shifts the popup left of the anchor's left edge, and 4 moves it down.
        this.showAsDropDown(view, xPos, 4);
    }

}
