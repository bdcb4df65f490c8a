/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.aldemex.engineer;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.aldemex.engineer.permission.JPUSH_MESSAGE";
  }
}
