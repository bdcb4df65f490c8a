package com.aldemex.engineer.mvp.manager;

import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.fragment.EverDoFragment;
import com.aldemex.engineer.mvp.ui.fragment.ProjectFragment;
import com.aldemex.engineer.mvp.ui.fragment.TodoFragment;

public class FragmentFactor {

    public enum EnumFragment {
        todo, everdo, sameroom, samepriority, installment
    }

    /**
     * sameroom maps to ProjectFragment. samepriority and installment fall to the default branch
     * and return null, so callers must check for null.
     */
    public static BaseCommonFragment getFragment(EnumFragment fragment) {
        BaseCommonFragment fragmentInstance = null;
        switch (fragment) {
            case todo:
                fragmentInstance = TodoFragment.getInstance();
                break;
            case everdo:
                fragmentInstance = EverDoFragment.getInstance();
                break;
            case sameroom:
                fragmentInstance = ProjectFragment.getInstance();
                break;
            default:
                break;
        }
        return fragmentInstance;
    }
}
