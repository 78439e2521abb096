/*
 * Declares one callback that gives a day view its year, month and day.
 */
package com.melratix.shopping.ui.view;

public interface ICalendarDayView{
    void onAttatch(int year, int month, int day);
}
