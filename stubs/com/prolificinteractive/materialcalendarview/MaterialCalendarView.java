// Stand-in for material-calendarview's MaterialCalendarView, which no registry here serves: a
// month grid of the current month; a(calendar, true) marks a day, and every decorator added with
// a(decorator) is asked for each day shown.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;

    private final List<TextView> dayViews = new ArrayList<>();
    private final List<b_2> days = new ArrayList<>();

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        TextView title = new TextView(context);
        title.setText(month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + month.get(Calendar.YEAR));
        title.setGravity(Gravity.CENTER);
        addView(title);
        int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int column = month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek();
        if (column < 0)
            column += 7;
        LinearLayout row = newRow(context);
        for (int empty = 0; empty < column; empty++)
            row.addView(newCell(context, ""));
        for (int day = 1; day <= lastDay; day++) {
            month.set(Calendar.DAY_OF_MONTH, day);
            TextView cell = newCell(context, String.valueOf(day));
            row.addView(cell);
            dayViews.add(cell);
            days.add(new b_2(month));
            if (++column == 7 && day < lastDay) {
                column = 0;
                row = newRow(context);
            }
        }
        while (column++ < 7)
            row.addView(newCell(context, ""));
    }

    private LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    public void setSelectionMode(int mode) {
    }

    public void a(Calendar calendar, boolean selected) {
        b_2 day = new b_2(calendar);
        for (int i = 0; i < days.size(); i++) {
            b_2 shown = days.get(i);
            if (shown.c() == day.c() && shown.d() == day.d() && shown.e() == day.e()) {
                dayViews.get(i).setSelected(selected);
                dayViews.get(i).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    public void a(j decorator) {
        for (int i = 0; i < days.size(); i++) {
            if (decorator.a(days.get(i))) {
                k facade = new k();
                decorator.a(facade);
                if (facade.background != null)
                    dayViews.get(i).setBackground(facade.background.getConstantState().newDrawable().mutate());
            }
        }
    }
}
