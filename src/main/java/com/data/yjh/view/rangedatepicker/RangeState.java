/*
 * Lists the four positions a cell can have in a range: none, first, middle and last.
 */
package com.data.yjh.view.rangedatepicker;

public enum RangeState {
  NONE, FIRST, MIDDLE, LAST
}
