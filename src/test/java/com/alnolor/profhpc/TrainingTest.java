package com.alnolor.profhpc;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolor.profhpc.activities.TrainingProgramActivity;
import com.alnolor.profhpc.activities.ViewActivity;
import com.alnolor.profhpc.stats.StatsDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import posture.correction.pro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainingTest extends RobolectricBase {

    private static List<Integer> sentIds(Intent intent) {
        assertEquals(TrainingProgramActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("extra").getIntegerArrayList("trainings");
    }

    private TrainingProgramActivity startSession(Integer... ids) {
        Bundle extra = new Bundle();
        extra.putSerializable("trainings", new ArrayList<>(Arrays.asList(ids)));
        Intent intent = new Intent(context, TrainingProgramActivity.class).putExtra("extra", extra);
        return Robolectric.buildActivity(TrainingProgramActivity.class, intent).setup().get();
    }

    /** The last voice cue that the session played. */
    private static MediaPlayer lastPlayer(TrainingProgramActivity session) throws ReflectiveOperationException {
        Field player = TrainingProgramActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(session);
    }

    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewRunsOneExerciseSessionToTheEnd() throws Exception {
        ViewActivity preview = openFromDrawer(startMain(), R.string.exercise_preview_fragment);
        ListView list = preview.findViewById(R.id.exercise_listview);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        TrainingProgramActivity session = follow(preview);

        // First time: the explanation comes first and its close button starts the countdown.
        View countdown = session.findViewById(R.id.countdown_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertFalse(prefs().getBoolean("isFirstTime", true));
        idle(22_000);
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals("1/1", ((TextView) session.findViewById(R.id.number_exc)).getText().toString());
        ImageView pose = session.findViewById(R.id.exercise_image);
        int startPose = imageOf(pose);
        idle(2_100);
        assertNotEquals(startPose, imageOf(pose));

        idle(20_000);
        assertTrue(session.isFinishing());
        StatsDatabase stats = new StatsDatabase(context);
        assertEquals(1, stats.countWorkoutEntries());
        assertEquals(1, prefs().getInt("streakCounter", 0));
        assertEquals(20, prefs().getInt("experienceCounter", 0));
        assertTrue(stats.countTimeEntries() >= 1);
    }

    @Test
    public void previewShowsSevenExercisesInTheSavedLanguage() throws Exception {
        String[][] expected = {{"ru", "ВТЯГИВАНИЕ ПОДБОРОДКА"}, {"es", "CHIN TUCK"}, {"en", "CHIN TUCK"}};
        for (String[] language : expected) {
            prefs().edit().putString("language", language[0]).commit();
            ViewActivity preview = openFromDrawer(startMain(), R.string.exercise_preview_fragment);
            ListView list = preview.findViewById(R.id.exercise_listview);
            shadowOf(list).populateItems();
            assertEquals(7, list.getAdapter().getCount());
            View row = list.getChildAt(0);
            assertEquals(language[1], ((TextView) row.findViewById(R.id.exercise_name)).getText().toString());
            assertEquals(R.drawable.preview_f, imageOf(row.findViewById(R.id.excercise_image)));
        }
    }

    @Test
    public void trainingLevelScreenStartsTheChosenLevel() throws Exception {
        ViewActivity screen = openFromDrawer(startMain(), R.string.training_program_fragment);
        Dialog levels = ShadowDialog.getLatestDialog();
        levels.findViewById(R.id.rbDontShowAgain).performClick();
        levels.findViewById(R.id.btn_close).performClick();
        assertTrue(prefs().getBoolean("DontShowLevelsExplanationTrainingProgram", false));

        screen.findViewById(R.id.rbl2).performClick();
        screen.findViewById(R.id.btn_start_training).performClick();
        assertEquals(Arrays.asList(2, 5, 8, 11, 13, 14, 15), sentIds(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void customExercisesSendOneChoicePerRowAndRefuseNone() throws Exception {
        ViewActivity screen = openFromDrawer(startMain(), R.string.custom_exercises_fragment);
        screen.findViewById(R.id.btn_start_training).performClick();
        assertEquals(context.getString(R.string.custom_exercises_select), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        for (int id : new int[]{R.id.btn2_exe1, R.id.btn3_exe1, R.id.btn1_exe3, R.id.btn2_exe3, R.id.btn2_exe3,
                R.id.btn2_str2, R.id.btn2_str2, R.id.btn3_str3})
            screen.findViewById(id).performClick();
        screen.findViewById(R.id.btn_start_training).performClick();
        assertEquals(Arrays.asList(3, 15), sentIds(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void longerSessionEndsOnExitDialogAndLevelsUp() throws Exception {
        prefs().edit().putBoolean("isFirstTime", false).commit();
        StatsDatabase stats = new StatsDatabase(context);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 08:00:00";
        int[][] levelUps = {{11, 2}, {23, 3}};
        for (int[] levelUp : levelUps) {
            while (stats.countWorkoutEntries() < levelUp[0])
                stats.insertWorkoutStat(today, 1);
            TrainingProgramActivity session = startSession(13, 14);
            session.findViewById(R.id.skip_button).performClick();
            idle(1_000);
            session.findViewById(R.id.next_training).performClick();
            idle(22_000);
            assertEquals("2/2", ((TextView) session.findViewById(R.id.number_exc)).getText().toString());
            idle(21_000);

            assertEquals(levelUp[1], prefs().getInt("DefaultLVL", 1));
            assertEquals(soundSource(R.raw.training_end_female), shadowOf(lastPlayer(session)).getDataSource());
            // The session-end cue outlasts the session and then chains the celebration.
            idle(3_000);
            assertEquals(soundSource(R.raw.end_training_celebration), shadowOf(lastPlayer(session)).getDataSource());
            // Already trained today: no streak or experience for this one.
            assertEquals(0, prefs().getInt("streakCounter", 0));
            assertEquals(0, prefs().getInt("experienceCounter", 0));
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonEndTrainingCancel).performClick();
            assertTrue(session.isFinishing());
        }
    }

    @Test
    public void pauseSoundAndCloseControlTheSession() {
        prefs().edit().putBoolean("isFirstTime", false).commit();
        TrainingProgramActivity session = startSession(1);
        idle(22_000);
        TextView counter = session.findViewById(R.id.counter);
        idle(3_000);
        session.findViewById(R.id.pause).performClick();
        idle(500);
        String paused = counter.getText().toString();
        idle(5_000);
        assertEquals(paused, counter.getText().toString());
        session.findViewById(R.id.pause).performClick();
        idle(2_000);
        assertNotEquals(paused, counter.getText().toString());

        ImageView music = session.findViewById(R.id.music);
        music.performClick();
        assertFalse(prefs().getBoolean("isSoundOn", true));
        assertEquals(R.drawable.sound_off, imageOf(music));
        music.performClick();
        assertTrue(prefs().getBoolean("isSoundOn", false));

        session.findViewById(R.id.close).performClick();
        assertTrue(session.isFinishing());
    }
}
