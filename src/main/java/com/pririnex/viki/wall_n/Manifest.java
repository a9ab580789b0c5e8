/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.pririnex.viki.wall_n;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.pririnex.viki.wall_n.permission.C2D_MESSAGE";
  }
}
