/*
 * Holds a named design area with two rectangles and tests whether a point falls inside either one.
 * The compress rectangle is parsed from strings, while the use rectangle is set directly as
 * floats. The compress getters rename the corners: left and top come from left_x and left_y, right
 * and bottom from right_x and right_y. Both contains methods apply the same half-open test, so the
 * matching fields must be filled before testing.
 */
package com.aldemex.engineer.model;

import android.text.TextUtils;

public class HouseDesignCoordinate {

    private String residence_design;
    private String name;
    private int id;
    private String position;

    //压缩后
    private float compress_left_x;
    private float compress_left_y;
    private float compress_right_x;
    private float compress_right_y;

    //临时变量：用于保存一套房屋的使用面积
    private String sfid;
    private float useLeft;
    private float useTop;
    private float useRight;
    private float useBottom;


    public String getResidenceDesign() {
        return residence_design;
    }

    public void setResidenceDesign(String residenceDesign) {
        this.residence_design = residenceDesign;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public float getCompressLeft() {
        return compress_left_x;
    }

    /**
     * Null or empty input becomes 0, and any other text goes to Float.parseFloat, which throws
     * NumberFormatException on text such as "abc". The other three compress setters follow the
     * same rule.
     */
    public void setCompressLeftX(String compressLeftX) {
        this.compress_left_x = TextUtils.isEmpty(compressLeftX) ? 0 : Float.parseFloat(compressLeftX);
    }

    public float getCompressTop() {
        return compress_left_y;
    }

    public void setCompressLeftY(String compressLeftY) {
        this.compress_left_y = TextUtils.isEmpty(compressLeftY) ? 0 : Float.parseFloat(compressLeftY);
    }

    public float getCompressRight() {
        return compress_right_x;
    }

    public void setCompressRightX(String compressRightX) {
        this.compress_right_x = TextUtils.isEmpty(compressRightX) ? 0 : Float.parseFloat(compressRightX);
    }

    public float getCompressBottom() {
        return compress_right_y;
    }

    public void setCompressRightY(String compressRightY) {
        this.compress_right_y = TextUtils.isEmpty(compressRightY) ? 0 : Float.parseFloat(compressRightY);
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    public float getUseLeft() {
        return useLeft;
    }

    public void setUseLeft(float useLeft) {
        this.useLeft = useLeft;
    }

    public float getUseTop() {
        return useTop;
    }

    public void setUseTop(float useTop) {
        this.useTop = useTop;
    }

    public float getUseRight() {
        return useRight;
    }

    public void setUseRight(float useRight) {
        this.useRight = useRight;
    }

    public float getUseBottom() {
        return useBottom;
    }

    public void setUseBottom(float useBottom) {
        this.useBottom = useBottom;
    }

    /**
     * A point is inside when left <= x < right and top <= y < bottom, and an empty or inverted
     * rectangle contains nothing. With corners (0,0) and (10,5), the point (0,0) is inside, while
     * (10,2) and (3,5) fall outside because the right and bottom edges are excluded.
     */
    public boolean containsCompress(float available_x, float available_y) {
        boolean contains = true;
        if(compress_left_x >= compress_right_x
                || compress_left_y >= compress_right_y
                || available_x < compress_left_x
                || available_x >= compress_right_x
                || available_y < compress_left_y
                || available_y >= compress_right_y) {
            contains = false;
        }
        return contains;
    }

    /**
     * Applies the containsCompress test to the use fields; with all four left at their default 0
     * the rectangle is empty, so every point is outside.
     */
    public boolean containsUse(float available_x, float available_y) {
        boolean contains = true;
        if(useLeft >= useRight
                || useTop >= useBottom
                || available_x < useLeft
                || available_x >= useRight
                || available_y < useTop
                || available_y >= useBottom) {
            contains = false;
        }
        return contains;
    }
}
