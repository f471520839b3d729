// Stand-in for material-calendarview's DayViewFacade, which no registry here serves: b(drawable)
// sets the decorated day's background.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

public final class k {
    Drawable background;

    public void b(Drawable drawable) {
        background = drawable;
    }
}
