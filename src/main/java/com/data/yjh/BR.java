/*
 * Integer ids for bindable properties; the mapper's name table mirrors these.
 */
package com.data.yjh;

public class BR {
  public static final int _all = 0;

  public static final int handleClick = 1;
}
