package com.aldemex.engineer.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /**
     * Removes repeated elements (by equals) from the list itself, keeping the first of each in
     * order, and returns the same list.
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        if (list == null) {
            return null;
        }
        List<T> unique = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(unique);
        return list;
    }
}
