package com.aldemex.engineer.view;

import java.io.Serializable;

/**
 * One tag of a TagCloudView: its text, whether it is selected, the sfid it stands for, and the
 * layout it is drawn with (0: the default selectable tag).
 */
public class TagItem implements Serializable, Cloneable {

    public int resId;
    public String item;
    public boolean isSelect;
    public String sfid;

    /** A copy of this tag, or null if it cannot be copied. */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
