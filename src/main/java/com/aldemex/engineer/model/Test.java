/*
 * Plain data holder with two strings, four ints and no behavior.
 */
package com.aldemex.engineer.model;

public class Test {

    public String head;
    public String text;
    public int pregress;
    public int sta;
    public int section;
    public int end;
}
