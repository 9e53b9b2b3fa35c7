/*
 * Holds the string name of the app's JPUSH_MESSAGE permission as a constant.
 */
package com.garvador.app.Tiiku.Duia.KJZ;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.garvador.app.Tiiku.Duia.KJZ.permission.JPUSH_MESSAGE";
  }
}
