// Stand-in for material-calendarview's DayViewDecorator, which no registry here serves:
// a(day) says whether a day is decorated, a(view) decorates it.
package com.prolificinteractive.materialcalendarview;

public interface j {
    boolean a(b_2 day);

    void a(k view);
}
