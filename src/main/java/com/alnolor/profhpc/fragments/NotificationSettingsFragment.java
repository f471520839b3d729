/*
 * Lets the user choose between a reminder every three days and a custom daily reminder, and
 * schedules a repeating wake-up broadcast to NotificationReceiver through AlarmManager. Choices
 * are saved at once in the "settings_info" preferences, and the switches are restored from them in
 * onViewCreated. The two switches exclude each other: turning one on toggles the other off, whose
 * listener then stores false. Every scheduling path builds its PendingIntent with request code 3
 * and FLAG_UPDATE_CURRENT, so a new schedule replaces the alarm set before it. The custom day
 * flags and time are edited in the dialog from showTimeDialog and saved by saveSettings, which
 * then calls scheduleDailyAlarm; that method reads only the stored hour and minute.
 */
package com.alnolor.profhpc.fragments;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.alnolor.profhpc.elements.SquareButton;
import com.alnolor.profhpc.receivers.NotificationReceiver;

import java.util.Calendar;

import posture.correction.pro.R;

public class NotificationSettingsFragment extends Fragment{

    /**
     * One editor serves every write in this fragment, and each change is followed by commit(),
     * which writes synchronously.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    Switch notificationSwitch;
    /**
     * Mirrors "isNotificationOn". The custom switch listener reads it to decide whether to switch
     * the three-day reminder off.
     */
    boolean notificationEnabled;


    SquareButton mondayButton;
    SquareButton tuesdayButton;
    SquareButton wednesdayButton;
    SquareButton thursdayButton;
    SquareButton fridayButton;
    SquareButton saturdayButton;
    SquareButton sundayButton;

    Button cancelButton;
    Button setDialogButton;
    Button setAlarmButton;
    TimePicker timePicker;
    Switch customSwitch;

    /**
     * Working copy of the weekdays while the dialog is open. showTimeDialog resets and reloads
     * these flags, and saveSettings writes them back.
     */
    boolean mondaySelected = false;
    boolean tuesdaySelected = false;
    boolean wednesdaySelected = false;
    boolean thursdaySelected = false;
    boolean fridaySelected = false;
    boolean saturdaySelected = false;
    boolean sundaySelected = false;

    /**
     * Mirrors "isCustomNotificationOn". The three-day switch listener reads it to decide whether
     * to switch the custom reminder off.
     */
    boolean customNotificationOn = false;

    public NotificationSettingsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // This button opens the custom schedule dialog. It is shown only while the custom switch
        // is on.
        setAlarmButton = view.findViewById(R.id.btn_set_alarm);
        setAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog();
            }
        });

        // This is the same preferences file that SettingsFragment reads and writes.
        prefs = getActivity().getSharedPreferences(
                "settings_info", Context.MODE_PRIVATE);
        editor = prefs.edit();



        TextView notificationText = view.findViewById(R.id.notification_text_1);
        notificationSwitch = view.findViewById(R.id.notification_switch_1);
        // The stored state is applied before any listener is attached, so restoring the switches
        // neither writes preferences nor reschedules alarms. The default true means the three-day
        // reminder shows as on when nothing is stored.
        notificationEnabled = prefs.getBoolean("isNotificationOn", true);
        // Only the true case is applied, so a stored false leaves the switch in the state the
        // layout gives it.
        if(notificationEnabled){
            notificationSwitch.setChecked(notificationEnabled);
        }

        customSwitch = view.findViewById(R.id.custom_not_switch);
        customNotificationOn = prefs.getBoolean("isCustomNotificationOn", false);
        if(customNotificationOn){
            customSwitch.setChecked(true);
            setAlarmButton.setVisibility(View.VISIBLE);
        }


        notificationSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("isNotificationOn", b);
                editor.commit();
                // The field is updated before the toggle below. The custom switch listener
                // therefore sees the new value when it runs inside that toggle.
                notificationEnabled = b;
                // Turning the three-day reminder on switches the custom one off. The toggle runs
                // the custom listener with false, which hides the set button and stores
                // "isCustomNotificationOn" as false.
                if(b && customNotificationOn){
                    customSwitch.toggle();
                }
                // Scheduling happens only when switching on. Switching off only stores the flag.
                if(b){
                    scheduleThreeDayAlarm();
                }
            }
        });

        customSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b)
                    setAlarmButton.setVisibility(View.VISIBLE);
                else
                    setAlarmButton.setVisibility(View.GONE);
                editor.putBoolean("isCustomNotificationOn", b);
                editor.commit();
                customNotificationOn = b;
                // This mirrors the rule above. Toggling runs the three-day listener with false,
                // which stores "isNotificationOn" as false and schedules nothing, because its own
                // toggle needs b to be true.
                if(b && notificationEnabled){
                    notificationSwitch.toggle();
                }
                if(customNotificationOn && !prefs.getBoolean("isCustomSetBefore", false)){ //No custom schedule saved yet: store defaults and schedule them
                    Calendar calendar = Calendar.getInstance();

                    // These defaults are Monday, Wednesday and Friday at 12:00, the same defaults
                    // showTimeDialog falls back to. "isCustomSetBefore" is set only by
                    // saveSettings, so until Set is pressed, each time the switch is turned on
                    // these defaults are written again.
                    editor.putBoolean("notification_monday", true);
                    editor.putBoolean("notification_tuesday", false);
                    editor.putBoolean("notification_wednesday", true);
                    editor.putBoolean("notification_thursday", false);
                    editor.putBoolean("notification_friday", true);
                    editor.putBoolean("notification_saturday", false);
                    editor.putBoolean("notification_sunday", false);
                    editor.putInt("notification_hour", 12);
                    editor.putInt("notification_minutes", 0);

                    editor.commit();

                    // The first alarm goes at the next 12:00. For example, at 14:30 the date moves
                    // to tomorrow before the hour is set, and at 09:15 it stays today. Seconds and
                    // milliseconds are kept from now, so the alarm fires that far past 12:00.
                    if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }

                    calendar.set(Calendar.HOUR_OF_DAY, 12);
                    calendar.set(Calendar.MINUTE, 0);
                    Intent intent = new Intent(getActivity(), NotificationReceiver.class);
                    // Request code 3 is the one every scheduling method here uses, so this
                    // replaces any reminder scheduled earlier.
                    PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    // RTC_WAKEUP counts wall-clock time and wakes the device. INTERVAL_DAY repeats
                    // the alarm once per day from the first trigger.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
                }else if(customNotificationOn){ //A custom schedule was saved before: apply it again
                    scheduleDailyAlarm();
                }

            }
        });

    }

    /**
     * Schedules the stored hour and minute at their next occurrence. For example, with 08:30
     * stored, at 08:29 the alarm is today, and at 08:30 or later it moves to tomorrow. Missing
     * keys fall back to 0, which means midnight. The alarm repeats daily, replacing the earlier
     * request-code-3 alarm.
     */
    private void scheduleDailyAlarm(){
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) > prefs.getInt("notification_hour", 0)
                || (calendar.get(Calendar.HOUR_OF_DAY) == prefs.getInt("notification_hour", 0)
                && calendar.get(Calendar.MINUTE) >= prefs.getInt("notification_minutes", 0))) {
            // Move to next day
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, prefs.getInt("notification_hour", 0));
        calendar.set(Calendar.MINUTE, prefs.getInt("notification_minutes", 0));
        Intent intent = new Intent(getActivity(), NotificationReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    private void scheduleThreeDayAlarm() {
        Calendar calendar = Calendar.getInstance();
        // The first trigger is exactly three days from now at the current time of day.
        calendar.add(Calendar.DAY_OF_MONTH, 3);

        Intent intent = new Intent(getActivity(), NotificationReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // The stored flag is read again rather than the field. The alarm repeats every three days
        // (INTERVAL_DAY * 3) and replaces any custom daily alarm, because both use request code 3.
        if(prefs.getBoolean("isNotificationOn", true))
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 3, alarmIntent);
    }

    /**
     * Marks that a custom schedule exists, so turning the custom switch on later reapplies it
     * instead of the defaults. It stores the seven day flags and the picker time, where
     * getCurrentHour gives 0 to 23. It then closes the dialog and reschedules from the values just
     * committed.
     */
    public void saveSettings(Dialog dialog){
        editor.putBoolean("isCustomSetBefore", true);
        editor.putBoolean("notification_monday", mondaySelected);
        editor.putBoolean("notification_tuesday", tuesdaySelected);
        editor.putBoolean("notification_wednesday", wednesdaySelected);
        editor.putBoolean("notification_thursday", thursdaySelected);
        editor.putBoolean("notification_friday", fridaySelected);
        editor.putBoolean("notification_saturday", saturdaySelected);
        editor.putBoolean("notification_sunday", sundaySelected);
        editor.putInt("notification_hour", timePicker.getCurrentHour());
        editor.putInt("notification_minutes", timePicker.getCurrentMinute());
        // The commit comes before scheduleDailyAlarm, which reads the hour and minute back from
        // prefs.
        editor.commit();

        dialog.cancel();

        scheduleDailyAlarm();
    }

    /**
     * Selected days get round_calendar_button and unselected days get round_calendar_button2. The
     * dialog buttons use this each time they are clicked.
     */
    public void setDayButtonStyle(Button button, boolean buttonSelected){
        if(buttonSelected){
            button.setBackgroundResource(R.drawable.round_calendar_button);
        }else{
            button.setBackgroundResource(R.drawable.round_calendar_button2);
        }
    }

    /**
     * Each call builds a new dialog and rebinds the day-button fields to it. The selection flags
     * start from the stored days, so Set saves exactly what the buttons show.
     */
    public void showTimeDialog() {
        // The fields outlive each dialog, and the loading below only ever sets flags to true.
        // Without this reset, a day selected in an earlier dialog but stored as false would come
        // back selected.
        mondaySelected = tuesdaySelected = wednesdaySelected = thursdaySelected = fridaySelected = saturdaySelected = sundaySelected = false;

        final Dialog dialog  = new Dialog(getActivity());
        // The dialog is not cancelable, so back or an outside tap does not close it. Only Set or
        // Cancel close it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_notification);
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mondayButton = dialog.findViewById(R.id.btn_mo);
        tuesdayButton = dialog.findViewById(R.id.btn_tu);
        wednesdayButton = dialog.findViewById(R.id.btn_we);
        thursdayButton = dialog.findViewById(R.id.btn_th);
        fridayButton = dialog.findViewById(R.id.btn_fr);
        saturdayButton = dialog.findViewById(R.id.btn_sa);
        sundayButton = dialog.findViewById(R.id.btn_su);

        timePicker = dialog.findViewById(R.id.timePicker);


        // Each day button flips its own flag and restyles itself. Nothing is stored until Set is
        // pressed.
        mondayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mondaySelected = !mondaySelected;
                setDayButtonStyle(mondayButton, mondaySelected);
            }
        });

        tuesdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuesdaySelected = !tuesdaySelected;
                setDayButtonStyle(tuesdayButton, tuesdaySelected);
            }
        });

        wednesdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wednesdaySelected = !wednesdaySelected;
                setDayButtonStyle(wednesdayButton, wednesdaySelected);
            }
        });

        thursdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thursdaySelected = !thursdaySelected;
                setDayButtonStyle(thursdayButton, thursdaySelected);
            }
        });

        fridayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fridaySelected = !fridaySelected;
                setDayButtonStyle(fridayButton, fridaySelected);
            }
        });

        saturdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saturdaySelected = !saturdaySelected;
                setDayButtonStyle(saturdayButton, saturdaySelected);
            }
        });

        sundayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sundaySelected = !sundaySelected;
                setDayButtonStyle(sundayButton, sundaySelected);
            }
        });

        // The fallbacks match the first-use defaults, Monday, Wednesday and Friday. Days stored as
        // false keep the background the layout gives them.
        if(prefs.getBoolean("notification_monday", true)){
            mondayButton.setBackgroundResource(R.drawable.round_calendar_button);
            mondaySelected = true;
        }
        if(prefs.getBoolean("notification_tuesday", false)){
            tuesdayButton.setBackgroundResource(R.drawable.round_calendar_button);
            tuesdaySelected = true;
        }
        if(prefs.getBoolean("notification_wednesday", true)){
            wednesdayButton.setBackgroundResource(R.drawable.round_calendar_button);
            wednesdaySelected = true;
        }
        if(prefs.getBoolean("notification_thursday", false)){
            thursdayButton.setBackgroundResource(R.drawable.round_calendar_button);
            thursdaySelected = true;
        }
        if(prefs.getBoolean("notification_friday", true)){
            fridayButton.setBackgroundResource(R.drawable.round_calendar_button);
            fridaySelected = true;
        }
        if(prefs.getBoolean("notification_saturday", false)){
            saturdayButton.setBackgroundResource(R.drawable.round_calendar_button);
            saturdaySelected = true;
        }
        if(prefs.getBoolean("notification_sunday", false)){
            sundayButton.setBackgroundResource(R.drawable.round_calendar_button);
            sundaySelected = true;
        }

        // With no stored time, the picker starts at 00:00.
        timePicker.setCurrentHour(prefs.getInt("notification_hour", 0));
        timePicker.setCurrentMinute(prefs.getInt("notification_minutes", 0));


        setDialogButton = dialog.findViewById(R.id.btn_set);
        // Set hands this dialog to saveSettings, which closes it after saving.
        setDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings(dialog);
            }
        });
        cancelButton = dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without saving; the next opening starts the flags from
                // the stored days again.
                dialog.dismiss();
            }
        });
        dialog.show();
    }



}
