/*
 * Drives MainActivity and what it reaches in Robolectric: the launch path through the splash, the
 * first-run dialogs, the streak and experience displays, the start button's exercise list, the
 * drawer items, the exit button, the reminder alarm, the saved language and the what-is screen.
 * Tests share app state through the preferences and the stats database. Several of them write that
 * state before starting MainActivity, because what it shows depends on it.
 */
package com.alnolor.profhpc;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alnolor.profhpc.activities.MainActivity;
import com.alnolor.profhpc.activities.SplashActivity;
import com.alnolor.profhpc.activities.ViewActivity;
import com.alnolor.profhpc.activities.WhatIsActivity;
import com.alnolor.profhpc.fragments.ExercisePreviewFragment;
import com.alnolor.profhpc.fragments.FaqFragment;
import com.alnolor.profhpc.fragments.NotificationSettingsFragment;
import com.alnolor.profhpc.fragments.SettingsFragment;
import com.alnolor.profhpc.fragments.StatsFragment;
import com.alnolor.profhpc.fragments.TrainingLevelFragment;
import com.alnolor.profhpc.fragments.CustomExercisesFragment;
import com.alnolor.profhpc.fragments.LanguageFragment;
import com.alnolor.profhpc.stats.StatsDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import posture.correction.pro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends RobolectricBase {

    @Test
    public void launcherEndsOnMainActivity() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent must name the splash, not MainActivity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // 1,900 ms of main-looper time lets the splash finish and start the next screen, which
        // follow then builds.
        idle(1_900);
        assertTrue(splash.isFinishing());
        MainActivity main = follow(splash);
        assertNotNull(main.findViewById(R.id.buttonExperience));
    }

    @Test
    public void firstLaunchAsksForTrainerThenLaterStartsShowTheStreak() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // On a first start, the first dialog's close button clears isFirstTimeInApp and is
        // followed by the trainer choice dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertFalse(prefs().getBoolean("isFirstTimeInApp", true));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_male).performClick();
        // Choosing the male trainer stores isFemaleTrainer as false.
        assertFalse(prefs().getBoolean("isFemaleTrainer", true));

        // The second start is no longer a first run, so the streak dialog with its got-it button
        // shows instead.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buttonGotIt));
    }

    @Test
    public void streakIsKeptByARecentWorkoutAndResetWithout() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // A workout stamped yesterday at 09:00, in yyyy-MM-dd HH:mm:ss form, is recent enough to
        // keep the stored streak of 3.
        new StatsDatabase(context).insertWorkoutStat(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()) + " 09:00:00", 1);
        prefs().edit().putInt("streakCounter", 3).putBoolean("isFirstTimeInApp", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("3", ((TextView) main.findViewById(R.id.textViewStreakCounter)).getText().toString());
        Dialog streak = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) streak.findViewById(R.id.textViewStreakDialogCounter)).getText().toString());
        // Days up to the streak count are tinted: with a streak of 3, day three has a colour
        // filter and day four has none.
        assertNotNull(((ImageView) streak.findViewById(R.id.imageViewDayThree)).getColorFilter());
        assertNull(((ImageView) streak.findViewById(R.id.imageViewDayFour)).getColorFilter());

        // With no workout left in the database, the next start resets both the label and the
        // stored counter to 0.
        context.deleteDatabase("timeStatsPro");
        main = startMain();
        assertEquals("0", ((TextView) main.findViewById(R.id.textViewStreakCounter)).getText().toString());
        assertEquals(0, prefs().getInt("streakCounter", -1));
    }

    @Test
    public void experienceLabelAndDialogFollowTheLevelBounds() {
        // The cases sit on the edges: 30 is still level 1, 31 is already level 2, and 5000 reaches
        // level 7.
        Object[][] cases = {{30, R.string.experience_level_1}, {31, R.string.experience_level_2}, {5000, R.string.experience_level_7}};
        for (Object[] level : cases) {
            prefs().edit().putInt("experienceCounter", (Integer) level[0]).commit();
            MainActivity main = startMain();
            Button experience = main.findViewById(R.id.buttonExperience);
            // The label reads the level name, " · ", the points and " EXP", for example "<level 2
            // name> · 31 EXP".
            assertEquals(context.getString((Integer) level[1]) + " · " + level[0] + " EXP", experience.getText().toString());
        }
        // 150 points falls in level 3, so only that row of the dialog has a background.
        prefs().edit().putInt("experienceCounter", 150).commit();
        startMain().findViewById(R.id.buttonExperience).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.experienceDialogLevel3).getBackground());
        assertNull(dialog.findViewById(R.id.experienceDialogLevel2).getBackground());
    }

    @Test
    public void startImageSendsTheDefaultLevelsExercises() {
        MainActivity main = startMain();
        main.findViewById(R.id.start_training).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The exercise IDs travel as an integer list named trainings inside the bundle stored
        // under extra.
        List<Integer> ids = intent.getBundleExtra("extra").getIntegerArrayList("trainings");
        assertEquals(Arrays.asList(1, 4, 7, 10, 13, 14, 15), ids);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLinks() throws Exception {
        Object[][] screens = {
                {R.string.training_program_fragment, TrainingLevelFragment.class, context.getString(R.string.training_program_fragment)},
                {R.string.custom_exercises_fragment, CustomExercisesFragment.class, context.getString(R.string.custom_exercises_fragment)},
                {R.string.statistics_fragment, StatsFragment.class, context.getString(R.string.statistics_fragment)},
                {R.string.settings_fragment, SettingsFragment.class, context.getString(R.string.settings_fragment)},
                {R.string.notifications_fragment, NotificationSettingsFragment.class, context.getString(R.string.notifications_fragment)},
                {R.string.nav_language, LanguageFragment.class, "LANGUAGE"},
                {R.string.faq_fragment, FaqFragment.class, context.getString(R.string.faq_fragment)},
                {R.string.exercise_preview_fragment, ExercisePreviewFragment.class, context.getString(R.string.exercise_preview_fragment)}};
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (Object[] screen : screens) {
            // The drawer is opened without animation so that the item can be clicked at once.
            drawer.openDrawer(GravityCompat.START, false);
            ViewActivity view = openFromDrawer(main, (Integer) screen[0]);
            // Sixty steps of 16 ms, about one second, let the drawer's close animation run to its
            // end before the test checks that the drawer is shut.
            for (int frame = 0; frame < 60; frame++) {
                idle(16);
                drawer.computeScroll(); // the frames Robolectric doesn't draw
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            // Each item puts its own fragment into ViewActivity's placeholder.
            assertEquals(screen[1], view.getSupportFragmentManager().findFragmentById(R.id.activity_view_placeholder).getClass());
            // The language item is expected to carry the fixed title LANGUAGE rather than its
            // string resource.
            assertEquals(screen[2], view.getSupportActionBar().getTitle().toString());
            // Clears the recorded dialogs so that a later lookup can't find one left over from
            // this item.
            ShadowDialog.reset();
        }
        View nav = main.findViewById(R.id.nav_view);
        // A configuration change leaves one screen in the placeholder, under its title.
        clickText(nav, context.getString(R.string.statistics_fragment));
        ViewActivity rotated = Robolectric.buildActivity(ViewActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().recreate().get();
        assertEquals(1, rotated.getSupportFragmentManager().getFragments().size());
        assertEquals(context.getString(R.string.statistics_fragment), rotated.getSupportActionBar().getTitle().toString());
        // The last items lie below the fold of the drawer's menu, as on a small phone.
        RecyclerView menu = (RecyclerView) ((ViewGroup) nav).getChildAt(0);
        // Scrolling to the end and idling one frame lets the last items be laid out, so that
        // clickText can find them.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        idle(16);
        clickText(nav, context.getString(R.string.nav_privacy_policy));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        clickText(nav, context.getString(R.string.nav_rate));
        assertEquals("https://play.google.com/store/apps/details?id=posture.correction.pro",
                shadowOf(main).getNextStartedActivity().getDataString());
        clickText(nav, context.getString(R.string.nav_share));
        // Share goes through a chooser rather than straight to one app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    @SuppressWarnings("removal")
    public void exitButtonEndsTheApp() {
        MainActivity main = startMain();
        // The previous manager is put back in finally, so later tests run as before.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception the test can catch, which keeps the JVM
                // alive and carries the exit status in the message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.findViewById(R.id.tool_exit).performClick();
            // Reached only if the click returned without calling System.exit.
            throw new AssertionError("the app did not exit");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Because the exit call throws, finish() must already have run before it.
        assertTrue(main.isFinishing());
    }

    @Test
    public void reminderAlarmPostsANotificationThatOpensTheApp() {
        // Starting MainActivity schedules the reminder alarm.
        startMain();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(AlarmManager.class));
        // The alarm's PendingIntent is unpacked to its saved intent, so the broadcast can be sent
        // at once instead of at the alarm time.
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);

        context.sendBroadcast(alarm);
        // Gives the broadcast time to reach the receiver on the main looper.
        idle(10);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // With default preferences the regular reminder is on, so exactly one notification
        // appears.
        assertEquals(1, posted.size());
        assertEquals(context.getString(R.string.notification_title), shadowOf(posted.get(0)).getContentTitle().toString());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());

        // Only a wanted reminder is posted: the regular one, or the custom one on a chosen day.
        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Calendar.getInstance().getTime()).toLowerCase(Locale.ENGLISH);
        // Each case holds the regular switch, the custom switch, today's day flag and the expected
        // count. Custom off with today chosen posts nothing, custom on without today posts
        // nothing, and custom on with today posts one.
        Object[][] cases = {{false, false, true, 0}, {false, true, false, 0}, {false, true, true, 1}};
        for (Object[] reminder : cases) {
            // Cleared so that each count covers only its own broadcast.
            notifications.cancelAll();
            prefs().edit().putBoolean("isNotificationOn", (Boolean) reminder[0])
                    .putBoolean("isCustomNotificationOn", (Boolean) reminder[1])
                    .putBoolean("notification_" + today, (Boolean) reminder[2]).commit();
            context.sendBroadcast(alarm);
            idle(10);
            assertEquals(reminder[3], shadowOf(notifications).getAllNotifications().size());
        }
    }

    @Test
    public void savedLanguageIsAppliedWhenMainAttaches() {
        Locale device = Locale.getDefault();
        try {
            // es is the saved language code that MainActivity must apply while it attaches.
            prefs().edit().putString("language", "es").commit();
            MainActivity main = startMain();
            assertEquals("es", main.getResources().getConfiguration().locale.getLanguage());
            assertEquals("es", Locale.getDefault().getLanguage());
        } finally {
            // Applying the language also changes the JVM's default locale, which would leak into
            // later tests without this reset.
            Locale.setDefault(device);
        }
    }

    @Test
    public void whatIsButtonOpensItsScreen() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.whatIs).performClick();
        WhatIsActivity whatIs = follow(main);
        assertEquals(context.getString(R.string.what_is_title), whatIs.getSupportActionBar().getTitle().toString());
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen.
        shadowOf(whatIs).clickMenuItem(android.R.id.home);
        assertTrue(whatIs.isFinishing());
    }
}
