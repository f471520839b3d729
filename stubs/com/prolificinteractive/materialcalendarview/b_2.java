// Stand-in for material-calendarview's CalendarDay, which no registry here serves: one day,
// with c() its year, d() its month (0-based, as Calendar) and e() its day of the month.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

public final class b_2 {
    private final int year;
    private final int month;
    private final int day;

    public b_2(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int c() {
        return year;
    }

    public int d() {
        return month;
    }

    public int e() {
        return day;
    }
}
