package com.dorsabex.pickerview.adapter;

/**
 * Numeric Wheel adapter. 显示00 和 30
 */
public class Only0and30NumericWheelAdapter implements WheelAdapter {

    /**
     * The default min value
     */
    private static final int DEFAULT_MIN_VALUE = 0;

    /**
     * The default max value
     */
    public static final int DEFAULT_MAX_VALUE = 9;

    // Values
    private int minValue;
    private int maxValue;

    /**
     * Constructor
     */
    public Only0and30NumericWheelAdapter() {
    }


    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return index==0?"00":"30";
        }
        return "00";
    }

    @Override
    public int getItemsCount() {
        return 2;
    }

    @Override
    public int indexOf(Object o) {
        // "30" is the second item
        if ("30".equals(o)) {
            return 1;
        }
        return Integer.parseInt((String) o) - minValue;
    }

}
