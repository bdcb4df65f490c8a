/*
 * Static helper that treats a null list and an empty list alike as empty.
 */
package com.aldemex.engineer.mvp.ui.widget;

import java.util.List;

public class CityUtils {
    public static <D> boolean isEmpty(List<D> list) {
        return list == null || list.isEmpty();
    }
}
