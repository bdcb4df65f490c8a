/*
 * Holds one histogram bar's position, name and value, set once in the constructor; only name and
 * value can be read back.
 */
package com.aldemex.engineer.view.sheet;

/**
 * 柱状图的一根柱子：位置、名称和数值。
 */
public class HistogramData {
    private int position;
    private String name;
    private double greyValue;

    public HistogramData(int position, String name, double greyValue) {
        this.position = position;
        this.name = name;
        this.greyValue = greyValue;
    }

    public String getName() {
        return name;
    }

    public double getGreyValue() {
        return greyValue;
    }
}
