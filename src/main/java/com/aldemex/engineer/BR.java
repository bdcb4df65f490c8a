/*
 * Fixed integer identifiers: zero for _all, then one through five for the named entries.
 */
package com.aldemex.engineer;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int item = 2;

  public static final int itemP = 3;

  public static final int position = 4;

  public static final int type = 5;
}
