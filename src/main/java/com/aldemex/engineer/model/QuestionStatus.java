package com.aldemex.engineer.model;

import java.io.Serializable;

/**
 * A defect status entry of the status filters: its code and its label.
 */
public class QuestionStatus implements Serializable {

    private String desc;
    private int status;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
