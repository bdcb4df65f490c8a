/*
 * Integer and string codes for inspection types, reception and delivery flags, and record
 * statuses, meant for comparison against values held elsewhere.
 */
package com.aldemex.engineer.util;

public class StatusConstant {
    public static final int SIMULATION_TYPE = 0;
    public static final int OPEN_TYPE = 1;
    public static final int PAY_TYPE = 2;

    /**
     * Both "not yet" flags equal "1", so a value can only be interpreted by knowing which field it
     * came from.
     */
    public static final String HAVE_NOT_RECEPTION = "1";
    public static final String ALREADY_RECEPTION = "2";
    public static final String HAVE_NOT_DELIVEY = "1";
    public static final String ALREADY_DELIVEY = "3";

    /**
     * ALERADY_RECEPTION is 8 although it is declared between 2 and 3.
     */
    public static final int TOBE_CHECK = 1;
    public static final int TOBE_RECEPTION = 2;
    public static final int ALERADY_RECEPTION = 8;
    public static final int TOBE_PAY = 3;
    public static final int TOBE_REFORM = 4;
    public static final int ALREADY_REFORM = 5;
    public static final int ALREADY_PASS = 6;
    public static final int ALREADY_PAY = 7;
}
