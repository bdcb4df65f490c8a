/*
 * Dialog that shows the dialog_sheet_tags layout at the top of the screen, with a height that
 * wraps its content. Its overrides feed values to hooks of the BaseDialog imported from the dialog
 * package, not to the interface in basedialog.base. initView looks up four groups of views and
 * stores them: a container, a clickable row, a title and a TagFlowLayout. Callers read them
 * through the getters to fill in tags and attach click handling. Until initView has run, every
 * getter returns null.
 */
package com.aldemex.engineer.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.lib.view.FlowLayout.TagFlowLayout;

import dialog.BaseDialog;

/**
 * Extends the imported dialog.BaseDialog, whose constructor receives the theme id given by
 * DialogManager.
 */
public class TagsDialog extends BaseDialog{

    /**
     * Fields come in four groups of container, clickable row, title and TagFlowLayout, and each
     * field matches one id in dialog_sheet_tags.
     */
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
     * initView does not look this one up; it holds whatever setmTagFlowView stored, and null
     * otherwise.
     */
    private TagFlowLayout mTagFlowView;

    public TagsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutResID() {
        // The same layout is inflated by TagsPoPuWindown, so both classes look up the same ids.
        return R.layout.dialog_sheet_tags;
    }

    @Override
    protected int setDialogLocation() {
        // The base class hook receives Gravity.TOP as the dialog's position.
        return Gravity.TOP;
    }

    @Override
    protected int setDialogHeight() {
        // WRAP_CONTENT lets the four sections decide the dialog's height instead of a fixed size.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * This returns null until setmTagFlowView has been called, because initView never sets the
     * field.
     */
    public TagFlowLayout getmTagFlowView() {
        return mTagFlowView;
    }

    public void setmTagFlowView(TagFlowLayout mTagFlowView) {
        this.mTagFlowView = mTagFlowView;
    }

    /**
     * The clickable rows are the views a caller gives click listeners to. Reading them before
     * initView yields null.
     */
    public RelativeLayout getmClkOne() {
        return mClkOne;
    }

    /**
     * Setters only replace the stored reference; they do not add the view to the layout or remove
     * the old one.
     */
    public void setmClkOne(RelativeLayout mClkOne) {
        this.mClkOne = mClkOne;
    }

    public RelativeLayout getmClkTwo() {
        return mClkTwo;
    }

    public void setmClkTwo(RelativeLayout mClkTwo) {
        this.mClkTwo = mClkTwo;
    }

    public RelativeLayout getmClkThree() {
        return mClkThree;
    }

    public void setmClkThree(RelativeLayout mClkThree) {
        this.mClkThree = mClkThree;
    }

    public RelativeLayout getmClkFor() {
        return mClkFor;
    }

    public void setmClkFor(RelativeLayout mClkFor) {
        this.mClkFor = mClkFor;
    }

    @Override
    public void initView(View view) {
        // The base version runs first, then each view is looked up in the given view. findViewById
        // returns null for an id that is missing, and a cast throws ClassCastException if an id
        // belongs to a view of another type.
        super.initView(view);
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
     * Containers hold a whole section, so a caller can hide one group of tags through its
     * container.
     */
    public LinearLayout getmContainerFirst() {
        return mContainerFirst;
    }

    public void setmContainerFirst(LinearLayout mContainerFirst) {
        this.mContainerFirst = mContainerFirst;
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

    @Override
    protected float setDialogApl() {
        // Returns 1f to the base class hook, as the other overrides return their values.
        return 1f;
    }
}
