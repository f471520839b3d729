package com.alnolor.profhpc;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alnolor.profhpc.activities.MainActivity;
import com.alnolor.profhpc.activities.ViewActivity;
import com.alnolor.profhpc.stats.StatsDatabase;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import posture.correction.pro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends RobolectricBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The calendar's cell for the given day, among the months that its pager holds. */
    private static CheckedTextView dayView(View calendar, CalendarDay day) {
        return (CheckedTextView) findView(calendar,
                view -> view instanceof CheckedTextView && day.equals(ReflectionHelpers.getField(view, "date")));
    }

    @Test
    public void statsCountWorkoutsAndMinutesAndMarkTheCalendar() throws Exception {
        StatsDatabase stats = new StatsDatabase(context);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DATE, -40);
        stats.insertWorkoutStat(format.format(old.getTime()), 1);
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MINUTE, -5);
        String now = format.format(earlier.getTime());
        stats.insertWorkoutStat(now, 1);
        for (int minute = 0; minute < 62; minute++)
            stats.insertTimeStat(now, 1);

        View screen = ((ViewActivity) openFromDrawer(startMain(), R.string.statistics_fragment)).getWindow().getDecorView();
        assertEquals("1", text(screen, R.id.total_week));
        assertEquals("1", text(screen, R.id.total_month));
        assertEquals("2", text(screen, R.id.total_alltime));
        assertEquals("01:02", text(screen, R.id.time_week));
        assertEquals("01:02", text(screen, R.id.time_alltime));

        View calendar = screen.findViewById(R.id.calendarView);
        CalendarDay today = CalendarDay.today();
        CheckedTextView trained = dayView(calendar, today);
        CheckedTextView untrained = dayView(calendar, CalendarDay.from(today.getYear(), today.getMonth(), today.getDay() == 1 ? 2 : 1));
        assertTrue(trained.isChecked());
        assertNotNull(ReflectionHelpers.getField(trained, "customBackground"));
        assertFalse(untrained.isChecked());
        assertNull(ReflectionHelpers.getField(untrained, "customBackground"));
    }

    @Test
    public void settingsSaveWhatIsTapped() throws Exception {
        MainActivity main = startMain();
        openFromDrawer(main, R.string.settings_fragment);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        ShadowDialog.reset();
        ViewActivity screen = openFromDrawer(main, R.string.settings_fragment);
        Dialog levels = ShadowDialog.getLatestDialog();
        levels.findViewById(R.id.rbDontShowAgain).performClick();
        levels.findViewById(R.id.btn_close).performClick();
        assertTrue(prefs().getBoolean("DontShowLevelsExplanationSettings", false));

        screen.findViewById(R.id.sound_switch).performClick();
        screen.findViewById(R.id.wake_lock_switch).performClick();
        screen.findViewById(R.id.lvlthree).performClick();
        assertFalse(prefs().getBoolean("isSoundOn", true));
        assertFalse(prefs().getBoolean("isWakeOn", true));
        assertEquals(3, prefs().getInt("DefaultLVL", 1));

        Button male = screen.findViewById(R.id.btn_male);
        Button female = screen.findViewById(R.id.btn_female);
        male.performClick();
        assertFalse(prefs().getBoolean("isFemaleTrainer", true));
        assertEquals(R.drawable.button_states_settings, background(male));
        assertEquals(R.drawable.button_states_settings_border, background(female));
        female.performClick();
        assertTrue(prefs().getBoolean("isFemaleTrainer", false));
        assertEquals(R.drawable.button_states_settings, background(female));

        ShadowDialog.reset();
        openFromDrawer(main, R.string.settings_fragment);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void faqQuestionsExpandAndCollapse() throws Exception {
        ViewActivity screen = openFromDrawer(startMain(), R.string.faq_fragment);
        int[][] questions = {{R.id.txt1, R.id.txt3, R.id.txt01, R.id.txt011}, {R.id.new_question_1, R.id.new_answer_1, R.id.new_question_01, R.id.new_question_001},
                {R.id.new_question_2, R.id.new_answer_2, R.id.new_question_02, R.id.new_question_002}, {R.id.txt4, R.id.txt5, R.id.txt04, R.id.txt044},
                {R.id.txt6, R.id.txt7, R.id.txt06, R.id.txt066}, {R.id.txt8, R.id.txt9, R.id.txt08, R.id.txt088},
                {R.id.txt10, R.id.txt12, R.id.txt010, R.id.txt0010}, {R.id.txt13, R.id.txt14, R.id.txt013, R.id.txt0013}};
        for (int[] question : questions) {
            View answer = screen.findViewById(question[1]);
            assertEquals(View.GONE, answer.getVisibility());
            screen.findViewById(question[0]).performClick();
            assertEquals(View.VISIBLE, answer.getVisibility());
            assertEquals(View.GONE, screen.findViewById(question[2]).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(question[3]).getVisibility());
            screen.findViewById(question[0]).performClick();
            assertEquals(View.GONE, answer.getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(question[2]).getVisibility());
        }
    }

    @Test
    public void notificationSwitchesAndDialogSetTheirAlarms() throws Exception {
        MainActivity main = startMain();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ViewActivity screen = openFromDrawer(main, R.string.notifications_fragment);
        View regular = screen.findViewById(R.id.notification_switch_1);
        View setAlarm = screen.findViewById(R.id.btn_set_alarm);
        regular.performClick();
        assertFalse(prefs().getBoolean("isNotificationOn", true));
        regular.performClick();
        assertTrue(prefs().getBoolean("isNotificationOn", false));
        assertEquals(3 * AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);

        screen.findViewById(R.id.custom_not_switch).performClick();
        assertFalse(prefs().getBoolean("isNotificationOn", true));
        assertEquals(View.VISIBLE, setAlarm.getVisibility());
        assertTrue(prefs().getBoolean("notification_wednesday", false));
        assertFalse(prefs().getBoolean("notification_tuesday", true));
        ShadowAlarmManager.ScheduledAlarm daily = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(daily.triggerAtTime);
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));

        setAlarm.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.round_calendar_button, background(dialog.findViewById(R.id.btn_fr)));
        assertEquals(R.drawable.round_calendar_button2, background(dialog.findViewById(R.id.btn_tu)));
        TimePicker time = dialog.findViewById(R.id.timePicker);
        assertEquals(12, (int) time.getCurrentHour());
        dialog.findViewById(R.id.btn_tu).performClick();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(prefs().getBoolean("notification_tuesday", true));

        setAlarm.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_mo).performClick();
        time = dialog.findViewById(R.id.timePicker);
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        dialog.findViewById(R.id.btn_set).performClick();
        assertFalse(prefs().getBoolean("notification_monday", true));
        assertFalse(prefs().getBoolean("notification_tuesday", true));
        assertEquals(7, prefs().getInt("notification_hour", 0));
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        screen.findViewById(R.id.notification_switch_1).performClick();
        assertFalse(prefs().getBoolean("isCustomNotificationOn", true));
        assertEquals(View.GONE, setAlarm.getVisibility());
        assertEquals(3 * AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);

        screen.findViewById(R.id.custom_not_switch).performClick();
        daily = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
        at.setTimeInMillis(daily.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertFalse(prefs().getBoolean("notification_monday", true));
    }

    @Test
    public void languageChoiceIsSavedAppliedAndRestartsMain() throws Exception {
        Locale device = Locale.getDefault();
        try {
            prefs().edit().putString("language", "ru").commit();
            ViewActivity screen = openFromDrawer(startMain(), R.string.nav_language);
            assertTrue(((RadioButton) screen.findViewById(R.id.radioButtonRussian)).isChecked());
            screen.findViewById(R.id.radioButtonPortuguese).performClick();
            screen.findViewById(R.id.buttonSetLanguage).performClick();
            assertEquals("pt", prefs().getString("language", ""));
            assertEquals("pt", screen.getResources().getConfiguration().locale.getLanguage());
            Intent restart = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(screen.isFinishing());
        } finally {
            Locale.setDefault(device);
        }
    }
}
