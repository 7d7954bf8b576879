/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.syrator.operator;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.syrator.operator.permission.C2D_MESSAGE";
  }
}
