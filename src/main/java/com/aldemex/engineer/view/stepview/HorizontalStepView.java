/*
 * Rebuilds all of its children from scratch on every setter call. For each StepBean it adds a
 * vertical cell with a 24dp icon over the step's name, and before every cell but the first it adds
 * a connecting line. A step counts as done only when its state is STEP_COMPLETED. That choice sets
 * the step's text colour, the cell's activated state and the colour of the line to its left. Lines
 * have zero width and weight 1, so they share the row's spare width equally while cells keep their
 * natural size. Setters return this for chaining, and each one in a chain rebuilds again.
 */
package com.aldemex.engineer.view.stepview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldemex.engineer.view.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of steps joined by lines: each step a cell with its state's icon over its name, activated
 * when done; a line is drawn in the completed colour when the step after it is done.
 */
public class HorizontalStepView extends LinearLayout {

    /**
     * Held by reference; later changes to the caller's list show only on the next rebuild.
     */
    private List<StepBean> mSteps = new ArrayList<>();
    /**
     * In sp, the unit TextView.setTextSize uses when none is given.
     */
    private int mTextSize = 12;
    private int mCompletedLineColor = Color.WHITE;
    private int mUnCompletedLineColor = Color.LTGRAY;
    private int mCompletedTextColor = Color.WHITE;
    private int mUnCompletedTextColor = Color.LTGRAY;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        // null becomes an empty list, which leaves the row empty.
        mSteps = steps == null ? new ArrayList<StepBean>() : steps;
        rebuild();
        return this;
    }

    public HorizontalStepView setTextSize(int textSize) {
        mTextSize = textSize;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        mCompletedLineColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        mUnCompletedLineColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        mCompletedTextColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        mUnCompletedTextColor = color;
        rebuild();
        return this;
    }

    private void rebuild() {
        removeAllViews();
        // 24dp in pixels, for example 72px at density 3. It sizes the icon and, divided by 8, the
        // line thickness (9px there).
        int icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        for (int i = 0; i < mSteps.size(); i++) {
            StepBean step = mSteps.get(i);
            boolean done = step.getState() == StepBean.STEP_COMPLETED;
            // A line sits before each step but the first, so n steps give n-1 lines, each coloured
            // by the step to its right.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(done ? mCompletedLineColor : mUnCompletedLineColor);
                // Integer division: at density 1 the 24px icon gives a 3px line.
                addView(line, new LayoutParams(0, icon / 8, 1));
            }
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setActivated(done);
            ImageView image = new ImageView(getContext());
            // The drawable follows the step's state through StepBean.getIcon and is null if the
            // icon for that state was never set.
            image.setImageDrawable(step.getIcon());
            cell.addView(image, new LayoutParams(icon, icon));
            TextView name = new TextView(getContext());
            name.setText(step.getName());
            name.setTextSize(mTextSize);
            name.setTextColor(done ? mCompletedTextColor : mUnCompletedTextColor);
            cell.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(cell, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
