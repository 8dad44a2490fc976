package com.data.yjh.view.rangedatepicker;

import java.util.Date;

/**
 * Called once per day cell so implementations can restyle that cell for its date.
 */
public interface CalendarCellDecorator {

  /**
   * Customize the supplied {@code cellView} for the given date.
   */
  void decorate(CalendarCellView cellView, Date date);
}
