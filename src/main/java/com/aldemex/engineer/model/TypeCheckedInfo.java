/*
 * Pairs an option's name with a checked flag, which starts false until setChecked is called.
 */
package com.aldemex.engineer.model;

/**
 * 选项类型及其选中状态
 */
public class TypeCheckedInfo {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
