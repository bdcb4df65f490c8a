package com.aldemex.engineer.view.stepview.bean;

import android.graphics.drawable.Drawable;

/**
 * One step of a HorizontalStepView: its name, its state (1 done, 0 current, -1 not reached) and
 * the icon drawn for each state.
 */
public class StepBean {

    public static final int STEP_COMPLETED = 1;
    public static final int STEP_CURRENT = 0;
    public static final int STEP_UNDO = -1;

    private String name;
    private int state;
    private Drawable completeIcon;
    private Drawable attentionIcon;
    private Drawable defaultIcon;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCompleteIcon(Drawable completeIcon) {
        this.completeIcon = completeIcon;
    }

    public void setAttentionIcon(Drawable attentionIcon) {
        this.attentionIcon = attentionIcon;
    }

    public void setDefaultIcon(Drawable defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    /** The icon for the current state. */
    public Drawable getIcon() {
        return state == STEP_COMPLETED ? completeIcon : state == STEP_CURRENT ? attentionIcon : defaultIcon;
    }
}
