/*
 * Flattens name and each Test's text into one list: position 0 is name, and position n is tt entry
 * n-1.
 */
package com.aldemex.engineer.model;

import java.util.ArrayList;

public class Bean {
    public String name;
    public ArrayList<Test> tt;

    public String getItem(int pPosition) {
        return pPosition==0?name:tt.get(pPosition-1).text;
    }

    public int getItemCount() {
        return tt.size()+1;
    }
}
