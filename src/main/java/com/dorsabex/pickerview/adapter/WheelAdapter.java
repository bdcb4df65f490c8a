package com.dorsabex.pickerview.adapter;

/**
 * The items of a picker wheel.
 */
public interface WheelAdapter<T> {

    /** The item at index. */
    T getItem(int index);

    /** How many items the wheel has. */
    int getItemsCount();

    /** The index of an item. */
    int indexOf(T o);
}
