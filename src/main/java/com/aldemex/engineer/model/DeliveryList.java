/*
 * Holds one reason option as display text plus a selected flag, Serializable so a list of them can
 * travel in a Bundle.
 */
package com.aldemex.engineer.model;

import java.io.Serializable;

/**
 * 不接收原因选项
 */
public class DeliveryList implements Serializable {
    private String content;
    /**
     * False until setSelect is called.
     */
    private boolean select;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
