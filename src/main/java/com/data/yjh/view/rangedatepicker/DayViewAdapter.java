package com.data.yjh.view.rangedatepicker;

/**
 * An interface to customize each day cell in the calendar.
 */
public interface DayViewAdapter {
  /**
   * Set up the view of a day cell.
   */
  void makeCellView(CalendarCellView calendarCellView);
}
