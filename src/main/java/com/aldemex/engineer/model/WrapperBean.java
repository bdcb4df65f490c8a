package com.aldemex.engineer.model;

/**
 * One row of the defect ranking list: type 0 is a heading, type 1 a ranked name with its count.
 */
public class WrapperBean {

    private int type;
    private String name;
    private int values;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValues() {
        return values;
    }

    public void setValues(int values) {
        this.values = values;
    }
}
