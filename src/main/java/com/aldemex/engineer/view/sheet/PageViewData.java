package com.aldemex.engineer.view.sheet;

/**
 * One point of a line chart (LineChartView): its position, the name under it and its value.
 */
public class PageViewData {

    private int position;
    private String name;
    private double value;

    public PageViewData(int position, String name, double value) {
        this.position = position;
        this.name = name;
        this.value = value;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
