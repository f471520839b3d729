/*
 * Reads workout counts and time totals for the last week, the last month and all time from
 * StatsDatabase, and shows them as text. Time values are formatted as hours and minutes from a
 * total in minutes. Each distinct date string from the database is parsed as "yyyy-MM-dd HH:mm:ss"
 * in the default time zone. HighlightDecorator then gives every calendar day that matches one of
 * these dates a highlight background.
 */
package com.alnolor.profhpc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnolor.profhpc.stats.StatsDatabase;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import posture.correction.pro.R;

public class StatsFragment extends Fragment{

    public StatsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){


        TextView totalWeekText = view.findViewById(R.id.total_week);
        TextView totalMonthText = view.findViewById(R.id.total_month);

        TextView timeWeekText = view.findViewById(R.id.time_week);
        TextView timeMonthText = view.findViewById(R.id.time_month);
        TextView timeAllTimeText = view.findViewById(R.id.time_alltime);
        TextView totalAllTimeText = view.findViewById(R.id.total_alltime);

        MaterialCalendarView calendarView = view.findViewById(R.id.calendarView);


        // A new StatsDatabase is opened on each view creation, and each figure comes from its own
        // query.
        StatsDatabase db = new StatsDatabase(getActivity());
        int totalWeek = db.countWorkoutsLastWeek();
        int totalMonth = db.countWorkoutsLastMonth();
        int timeWeek = db.countTimeLastWeek();
        int timeMonth = db.countTimeLastMonth();
        int totalAllTime = db.countWorkoutEntries();
        int timeAllTime = db.countTimeEntries();


        ArrayList<String> historyList = db.getDistinctDates();
        // Selection mode none stops user taps from selecting days. The highlighting is done by the
        // decorator added below.
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);

        ArrayList<Calendar> calendarsList = new ArrayList<Calendar>(); //For calendar view

        for(int i = 0 ; i < historyList.size() ; i++ ){
            try{
                String dateAsString = historyList.get(i);
                // A date string that fails to parse throws ParseException. It is logged in the
                // catch below and skipped, and the remaining dates are still processed.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateAsString);

                Calendar calendar =  Calendar.getInstance();
                calendar.setTime(date);

                calendarView.setDateSelected(calendar,true);
                calendarsList.add(calendar);

            }catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The decorator receives the list of parsed dates and matches days by year, month and day,
        // so the time of day in each string is ignored.
        calendarView.addDecorator(new HighlightDecorator(calendarsList));






        // These strings are the hours part, padded to two digits. Under 60 minutes it stays "00:".
        // For example, 135 gives 135/60 = 2, so "02:".
        String timeWeekString = "00:";
        String timeMonthString = "00:";
        String timeAllTimeString = "00:";

        if(timeWeek > 59){
            int hours = timeWeek/60;
            timeWeekString = "0"+String.valueOf(hours)+":";
        }
        if(timeMonth > 59){
            int hours = timeMonth/60;
            timeMonthString = "0"+String.valueOf(hours)+":";
        }
        if(timeAllTime > 59){
            int hours =timeAllTime/60;
            timeAllTimeString = "0"+String.valueOf(hours) + ":";
        }
        // Two-digit hours replace the padded form set above. For example, 725 gives 12, so "12:".
        // Totals of 100 hours or more show three digits.
        if((timeWeek / 60) > 9){
            timeWeekString = String.valueOf(timeWeek / 60) + ":";
        }
        if((timeMonth / 60) > 9){
            timeMonthString = String.valueOf(timeMonth / 60) + ":";
        }
        if((timeAllTime/60) > 9){
            timeAllTimeString = String.valueOf(timeAllTime/60) + ":";
        }


        totalWeekText.setText(String.valueOf(totalWeek));
        totalMonthText.setText(String.valueOf(totalMonth));
        totalAllTimeText.setText(String.valueOf(totalAllTime));


        // The minutes part is padded to two digits. For example, 135 % 60 = 15 gives "02:15", and
        // 125 % 60 = 5 gives "02:05".
        if((timeWeek % 60) > 9){
            timeWeekText.setText(timeWeekString+String.valueOf(timeWeek % 60));
        }else{
            timeWeekText.setText(timeWeekString+"0"+String.valueOf(timeWeek % 60));
        }

        if((timeMonth % 60) > 9){
            timeMonthText.setText(timeMonthString+String.valueOf(timeMonth % 60));
        }else{
            timeMonthText.setText(timeMonthString+"0"+String.valueOf(timeMonth % 60));
        }


        if((timeAllTime % 60) > 9){
            timeAllTimeText.setText(timeAllTimeString+String.valueOf(timeAllTime % 60));
        }else{
            timeAllTimeText.setText(timeAllTimeString+"0"+String.valueOf(timeAllTime % 60));
        }
    }




    /**
     * Highlights the days on the calendar that are in the given list. shouldDecorate scans the
     * whole list and builds a CalendarDay for each entry on every call, so the cost grows with the
     * number of recorded dates.
     */
    private class HighlightDecorator implements DayViewDecorator{

        ArrayList<Calendar>dates;
        public HighlightDecorator(ArrayList<Calendar> value) {
            dates = value;
        }

        @Override
        public void decorate(DayViewFacade view) {
            // The drawable is looked up through getActivity() each time a day is decorated.
            view.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.quest_chosen_hover));
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            //return true to decorate the current date of this iteration
            for(int i = 0; i < dates.size() ; i++ ){
                // Both sides are compared as CalendarDay values, so they follow the same month
                // numbering.
                final CalendarDay date = new CalendarDay(dates.get(i));
                if (day.getYear() == date.getYear() && day.getMonth() == date.getMonth()
                        && day.getDay() == date.getDay()) {
                    return true;
                }
            }
            return false;
        }
    }

}
