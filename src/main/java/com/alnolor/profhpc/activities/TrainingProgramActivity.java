/*
 * Runs a timed, voice-guided exercise session: onCreate picks exercises from the trainings.json
 * asset by the ids passed in the intent, and an intro countdown previews each exercise before its
 * timers start. While an exercise runs, four 100 ms CountDownTimers track elapsed exercise time,
 * elapsed session time, remaining session time and the alternating pose images. They share plain
 * fields rather than references: each timer cancels itself on its next tick when it sees one of
 * the flags it checks (paused, needsRestart, resetExerciseElapsed, beginTimerActive,
 * trainingTimerActive). When the exercise timer runs out or next is pressed, nextExercise advances
 * and replays the intro; after the last exercise it records the workout in StatsDatabase and
 * SharedPreferences. onPause snapshots the counters, onResume restarts the timers from them, and
 * one MediaPlayer at a time plays the voice cues.
 */
package com.alnolor.profhpc.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alnolor.profhpc.stats.StatsDatabase;
import com.alnolor.profhpc.entities.Exercise;
import com.alnolor.profhpc.entities.ResponseHandler;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import posture.correction.pro.R;

public class TrainingProgramActivity extends AppCompatActivity {

    /**
     * Created in onCreate only when the "isWakeOn" preference (default true) is set; onResume
     * acquires it and onPause releases it under the same preference check.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Read from "isFemaleTrainer" (default true); it chooses the female or male variant of every
     * pose image and voice resource.
     */
    private boolean femaleTrainer;
    /**
     * The code shows countdownLayout during the intro and the explanation dialog and mainLayout
     * while an exercise runs, hiding the other one each time.
     */
    RelativeLayout countdownLayout;
    RelativeLayout mainLayout;
    /**
     * exerciseImage, in the main layout, is swapped by startPoseAnimation; workoutImage is the
     * preview that the intro countdown alternates.
     */
    ImageView exerciseImage;
    private ImageView workoutImage;
    /**
     * Remaining session time as mm:ss, written by startTrainingTimer and nextExercise.
     */
    TextView timeLeftText;
    /**
     * Elapsed session time, written by startBeginTimer and nextExercise.
     */
    TextView beginTimeText;
    /**
     * These two views and txtExerciseName/txtExplanation get the same localized text; each place
     * that changes the exercise sets all four.
     */
    TextView exerciseNameText;
    TextView explanationText;
    /**
     * Shows the one-based position as "n/total".
     */
    TextView numberText;
    SharedPreferences.Editor prefsEditor;
    MediaPlayer mediaPlayer;
    SharedPreferences prefs;
    ArrayList<Exercise> exercises;
    /**
     * Zero-based index of currentExercise. nextExercise increments it before checking bounds, so
     * once the session is over it equals exercises.size(), which onResume and the sound completion
     * listener test for.
     */
    int exerciseIndex;
    Exercise currentExercise;
    /**
     * Shared stop signal: every timer that checks it cancels itself on its next tick. Set by the
     * pause button, onPause and the end of the session; the intro countdown clears it again when
     * it stops for it.
     */
    boolean paused;
    /**
     * Marks a pause made with the pause button, so onResume leaves the session paused instead of
     * clearing paused as it does after onPause alone.
     */
    boolean pausedByUser;
    TextView txtExerciseName;
    TextView txtExplanation;
    /**
     * Whole seconds done in the current exercise; the next button uses it to take only the
     * unfinished part of the exercise off the session totals.
     */
    int exerciseElapsedSeconds = 0;
    /**
     * beginSeconds and beginMinutes form the elapsed session clock; after 59, beginSeconds drops
     * to 0 and beginMinutes grows by one.
     */
    int beginSeconds;
    int beginMinutes = 0;
    /**
     * Scratch values reused by several timers for formatting; they carry nothing from one tick to
     * the next.
     */
    int seconds;
    int minutes;
    /**
     * Tick counter of the intro countdown, shared by every run and not reset between runs; only
     * its value modulo 10 and 50 is used.
     */
    int tickCount = 0;
    /**
     * Seconds still to run in the session. It sets the length of startBeginTimer, which lowers it
     * each second, and the next button takes the skipped remainder off it.
     */
    int remainingTotalSeconds;
    /**
     * Snapshots taken in onPause and copied back in onResume before the timers restart.
     */
    int savedRemainingSeconds = 0;
    int savedExerciseSeconds = 0;
    int savedTotalSeconds = 0;
    TextView counterText;
    /**
     * Reset by startCountdown and incremented by a fresh pose animation each time it shows the
     * start image.
     */
    int repCount;
    /**
     * beginTimerActive and trainingTimerActive are one-shot stop requests: the running begin or
     * training timer clears the flag and cancels on its next tick. nextExercise sets them so the
     * timers of the old exercise stop before new ones start.
     */
    boolean beginTimerActive;
    /**
     * Stop request for the running pose animation, consumed by its next tick; startCountdown sets
     * it and the end of the intro clears it before starting a new animation.
     */
    boolean needsRestart;
    /**
     * One-shot request that makes the running exercise timer zero exerciseElapsedSeconds and
     * cancel on its next tick.
     */
    boolean resetExerciseElapsed;
    boolean trainingTimerActive;
    /**
     * Either "0" or "", put before a seconds value so 7 shows as 07 and 42 as 42; the exercise
     * timer updates it and the intro countdown reads it.
     */
    String secondsPadding = "0";
    /**
     * Seconds left in the current exercise; it sets the exercise timer length and counts down with
     * it. Like trainingSecondsLeft below, its start value is replaced in onCreate before any timer
     * reads it.
     */
    int exerciseSecondsLeft = 10;
    int trainingSecondsLeft = 360;
    /**
     * Length in seconds of the next intro countdown run: 21 at first, 22 for each following
     * exercise, and 20 - pauseTicks after an interruption, so a restart covers only the seconds
     * still to show.
     */
    int remainingSeconds = 21;
    /**
     * Intro seconds already shown, from 0 to 20; the countdown shows 19 - pauseTicks and
     * increments it each second. A value of 20 or more marks the intro as done, which the skip
     * button sets directly and onResume tests.
     */
    int pauseTicks = 0;
    /**
     * Phase tick count saved by a pose animation when it stops for paused; the resumed animation
     * starts from it.
     */
    float savedProgress;
    /**
     * Which pose image the animation shows next; these live in fields so a resumed animation
     * continues the alternation.
     */
    boolean atStartPhase;
    boolean atEndPhase;
    /**
     * Set by the skip button so the running intro countdown cancels itself; the countdown clears
     * it.
     */
    boolean skipped;
    /**
     * Set by onPause. startCountdown keeps pauseTicks while it is true, so an interrupted intro
     * continues from the second it showed, and onResume uses it to restart the intro.
     */
    boolean resumedFromPause;
    /**
     * True whenever mediaPlayer has been released or never created, so callers touch only a live
     * player.
     */
    boolean playerReleased = true;
    /**
     * Raw resource ids resolved by loadSoundIds; each letter pair holds the male and female voice
     * of one cue slot in startExerciseTimer.
     */
    private int maleSoundA;
    private int femaleSoundA;
    private int maleSoundB;
    private int femaleSoundB;
    private int maleSoundC;
    private int femaleSoundC;
    private int maleSoundD;
    private int femaleSoundD;
    private int maleCountdownSound;
    private int femaleCountdownSound;
    private int maleIntroSound;
    private int femaleIntroSound;
    /**
     * Played four seconds before an exercise ends; set to the training-end voices for the last
     * exercise.
     */
    private int maleExerciseEndSound;
    private int femaleExerciseEndSound;
    /**
     * Played after the end voice finishes, once the session is over.
     */
    private int celebrationSound;

    /**
     * Elapsed second of the current exercise at which each cue slot plays; 0 disables a slot.
     */
    private int soundCueOneSecond;
    private int soundCueTwoSecond;
    private int soundCueThreeSecond;
    private int soundCueFourSecond;
    private int soundCueFiveSecond;
    private int soundCueSixSecond;


    /**
     * Fallback for the "language" preference; "es" and "ru" pick the localized exercise texts, and
     * any other value picks the default ones.
     */
    private String currentLanguage = Locale.getDefault().getLanguage();
    ImageView nextButton;
    ImageView pauseButton;
    boolean soundOn;
    /**
     * One-shot guards for the cue slots, reset by loadSoundIds. playedCueC is shared by slots
     * three to six and is also cleared whenever a sound finishes, so each of those slots can play
     * once the previous sound has ended.
     */
    private boolean playedCueA;
    private boolean playedCueB;
    private boolean playedCueC;
    /**
     * Set once the four-seconds-left sound starts; the completion listener then chains the
     * celebration sound if the session has ended.
     */
    private boolean pendingCueSound;
    TextView splashTimerText;
    ImageView closeButton;
    ImageView musicButton;
    ImageView musicPreviewButton;
    /**
     * Mirrors the "isFirstTime" preference; while it is true, onCreate shows the explanation
     * dialog instead of the intro, and onResume restores no timers.
     */
    boolean firstTime;
    /**
     * Both sound buttons share this listener. It changes only the volume of a live player, so a
     * muted sound keeps playing silently and its completion still fires; the setting is saved as
     * "isSoundOn".
     */
    private View.OnClickListener soundToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!soundOn) {
                soundOn = true;
                musicButton.setImageResource(R.drawable.sound);
                musicPreviewButton.setImageResource(R.drawable.sound);
                if (!playerReleased) {
                    mediaPlayer.setVolume(1f, 1f);
                }
            } else {
                soundOn = false;
                musicButton.setImageResource(R.drawable.sound_off);
                musicPreviewButton.setImageResource(R.drawable.sound_off);
                if (!playerReleased) {
                    mediaPlayer.setVolume(0f, 0f);
                }
            }
            prefsEditor.putBoolean("isSoundOn", soundOn);
            prefsEditor.commit();
        }
    };

    /**
     * 1,000,000,000 ms is about 11.6 days, so in practice this ticks every 60 s until onDestroy
     * cancels it. A tick while the session is paused reports nothing.
     */
    CountDownTimer progressReportTimer = new CountDownTimer(1000000000, 60000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!paused) {
                reportProgress();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Advances to the next exercise, or ends the session once the index passes the last exercise.
     * timerFinished is true when the exercise timer ran out on its own (its onFinish) and false
     * when the user pressed next. Callers must have set exerciseIndex to the exercise just finished,
     * because this method increments it first.
     */
    private void nextExercise(final boolean timerFinished) {
        // Incremented before the bounds check, so after the last exercise the index equals
        // exercises.size().
        exerciseIndex++;
        // The next animation begins with the start pose.
        atStartPhase = true;
        if (exerciseIndex < exercises.size()) {//get next exercise
            currentExercise = exercises.get(exerciseIndex);
            // Loads the new exercise's sounds and cue seconds and resets the cue guards; it also
            // resets the end voices, so the last-exercise override below has to come after it.
            loadSoundIds();
            // The last exercise swaps in the training-end voices and the finish icon.
            if (exerciseIndex == exercises.size() - 1) {//indexed from zero
                maleExerciseEndSound = getResources().getIdentifier("training_end_male", "raw", getPackageName());
                femaleExerciseEndSound = getResources().getIdentifier("training_end_female", "raw", getPackageName());
                nextButton.setImageResource(R.drawable.finish);
                numberText.setText(exercises.size() + "/" + exercises.size());
            }
            // The next button sets needsRestart before calling here, so only a natural end starts
            // a fresh animation at this point.
            if (!needsRestart) {
                startPoseAnimation(false);
            }
            numberText.setText(exerciseIndex + 1 + "/" + exercises.size());
            // Next was pressed: the three flags make the running exercise, begin and training
            // timers cancel on their next tick. The remaining-time label is redrawn from
            // trainingSecondsLeft, which the next button already lowered; 300 seconds gives 5
            // minutes and 0 seconds, shown as 05:00.
            if (!timerFinished) {
                resetExerciseElapsed = true;
                beginTimerActive = true;
                trainingTimerActive = true;
                counterText.setText("00:00");
                seconds = trainingSecondsLeft % 60;
                minutes = trainingSecondsLeft / 60;
                if (seconds > 9) {
                    timeLeftText.setText("0" + minutes + ":" + seconds);
                } else {
                    timeLeftText.setText("0" + minutes + ":0" + seconds);
                }
                // In a paused session the timers have already stopped, so the stop flags are
                // cleared again; left set, they would cancel the timers the intro starts as soon
                // as those tick. The pause icon returns because the session resumes with the
                // intro.
                if (paused) {
                    paused = false;
                    pauseButton.setImageResource(R.drawable.pause);
                    resetExerciseElapsed = false;
                    beginTimerActive = false;
                    trainingTimerActive = false;
                }

            } else {
                if (beginSeconds > 59) {
                    beginMinutes++;
                    beginSeconds = 0;
                } else {
                    if (beginSeconds > 9) {
                        beginTimeText.setText("0" + beginMinutes + ":" + beginSeconds);
                    } else {
                        beginTimeText.setText("0" + beginMinutes + ":0" + beginSeconds);
                    }
                }
                beginTimerActive = true;
                trainingTimerActive = true;
            }
            // Restarts the intro from its first second with the full length used for a following
            // exercise.
            pauseTicks = 0;
            remainingSeconds = 22;
            startCountdown();

            // The same language choice as in onCreate, applied to both sets of text views.
            if (prefs.getString("language", currentLanguage).equals("es")) {
                exerciseNameText.setText(currentExercise.getNameEs());
                explanationText.setText(currentExercise.getExplanationEs());
                txtExerciseName.setText(currentExercise.getNameEs());
                txtExplanation.setText(currentExercise.getExplanationEs());
            } else if (prefs.getString("language", currentLanguage).equals("ru")) {
                exerciseNameText.setText(currentExercise.getNameRu());
                explanationText.setText(currentExercise.getExplanationRu());
                txtExerciseName.setText(currentExercise.getNameRu());
                txtExplanation.setText(currentExercise.getExplanationRu());
            } else {
                exerciseNameText.setText(currentExercise.getName());
                explanationText.setText(currentExercise.getExplanation());
                txtExerciseName.setText(currentExercise.getName());
                txtExplanation.setText(currentExercise.getExplanation());
            }

            int resourceId;
            if (femaleTrainer) {
                resourceId = getResources().getIdentifier(currentExercise.getFemaleStartImage(), "drawable", getPackageName());
            } else {
                resourceId = getResources().getIdentifier(currentExercise.getMaleStartImage(), "drawable", getPackageName());
            }
            exerciseImage.setImageResource(resourceId);
            workoutImage.setImageResource(resourceId);

            // The exercise timer started after the intro runs for the whole new duration.
            exerciseSecondsLeft = currentExercise.getDuration();
            // The intro countdown puts secondsPadding before single-digit seconds, so it must be
            // "0" again after the exercise timer left it empty.
            if (secondsPadding.isEmpty()) {
                secondsPadding = "0";
            }
            // Makes any pose animation still running cancel on its next tick.
            needsRestart = true;

        } else {//finish training session
            // With more than one exercise, the exit dialog closes the activity from its button; a
            // single-exercise session closes at once.
            if (exercises.size() > 1) {
                showExitDialog();
            } else {
                finish();
            }

            // Stops any timers still ticking and keeps the user from resuming.
            paused = true;
            pauseButton.setEnabled(false);

            // completeTraining returns the number of stored workout rows; only exactly 12 or 24
            // raises the "DefaultLVL" preference to 2 or 3, each time with a toast.
            int workoutCount = completeTraining();
            if (workoutCount == 12) {
                prefsEditor.putInt("DefaultLVL", 2);
                prefsEditor.commit();
                Toast.makeText(TrainingProgramActivity.this, getResources().getString(R.string.training_program_level_one_done), Toast.LENGTH_SHORT).show();
            } else if (workoutCount == 24) {
                prefsEditor.putInt("DefaultLVL", 3);
                prefsEditor.commit();
                Toast.makeText(TrainingProgramActivity.this, getResources().getString(R.string.training_program_level_two_done), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compares today's date as yyyy-MM-dd with the first ten characters of each stored workout
     * date, which is the day part of the strings currentTimestamp builds. completeTraining calls
     * it before inserting today's workout, so the check sees only earlier sessions. Every stored
     * date needs at least ten characters, or substring throws.
     */
    private boolean hasTrainedToday(StatsDatabase statsDb) {
        String currentDay = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        ArrayList<String> workoutDates = statsDb.getWorkoutDates();
        ArrayList<String> workoutDays = new ArrayList<>();
        for (String workoutDate : workoutDates) {
            workoutDays.add(workoutDate.substring(0, 10));
        }
        return workoutDays.contains(currentDay);
    }

    /**
     * Keeps at most one player: the previous one is released before a new one is created. With
     * sound off the volume is 0 instead of skipping playback, so cue timing and completion
     * handling stay the same.
     */
    private void playSound(int soundId) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            playerReleased = true;
        }

        mediaPlayer = MediaPlayer.create(getApplicationContext(), soundId);
        playerReleased = false;
        float vol = soundOn ? 1f : 0f;
        mediaPlayer.setVolume(vol, vol);
        mediaPlayer.start();

        // On completion the player releases itself and clears playedCueC for the cue slots that
        // share it. If the four-seconds-left sound was pending and exerciseIndex equals
        // exercises.size(), the session has ended and the celebration sound follows.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playedCueC = false;
                mediaPlayer.release();
                playerReleased = true;
                if (pendingCueSound && exerciseIndex == exercises.size()) {
                    pendingCueSound = false;
                    playSound(celebrationSound);
                }
            }
        });

    }


    /**
     * Alternates the start and end pose images on a 100 ms timer for the exercise's duration. With
     * resume false, counting starts from zero and rep counting and the four-seconds-left cue are
     * active. With resume true, the phase tick count resumes from savedProgress, and only the
     * images alternate.
     */
    private void startPoseAnimation(boolean resume) {
        //the timer ticks every tenth of a second, so ten ticks make one second
        int resourceId;
        // The start pose is shown at once on both images.
        if (femaleTrainer) {
            resourceId = getResources().getIdentifier(currentExercise.getFemaleStartImage(), "drawable", getPackageName());
        } else {
            resourceId = getResources().getIdentifier(currentExercise.getMaleStartImage(), "drawable", getPackageName());
        }
        exerciseImage.setImageResource(resourceId);
        workoutImage.setImageResource(resourceId);

        CountDownTimer poseAnimCountdown;
        // Lets the four-seconds-left sound fire once in this run.
        pendingCueSound = false;

        if (!resume) {
            // Runs for the whole exercise duration at ten ticks per second.
            poseAnimCountdown = new CountDownTimer(currentExercise.getDuration() * 1000, 100) {

                // phaseTicks counts ticks since the last image change; elapsedSeconds counts whole
                // seconds for the end cue.
                float phaseTicks = 0f;
                int elapsedSeconds = 0;
                float upDuration = currentExercise.getUpDuration();
                float downDuration = currentExercise.getDownDuration();
                float currentDuration = upDuration;

                @Override
                public void onTick(long millisUntilFinished) {
                    // Stop requests. cancel() does not end the current tick, which still runs to
                    // its end; for a pause, phaseTicks is saved first so a resumed animation
                    // continues the phase.
                    if (needsRestart) {
                        needsRestart = false;
                        cancel();
                    }
                    if (paused) {
                        savedProgress = phaseTicks;
                        cancel();
                    }
                    if (currentExercise.getDownDuration() > 0) {//separate durations for start and end position
                        // A phase change happens whenever phaseTicks is a multiple of ten times
                        // currentDuration, including the first tick at 0. The start image is held
                        // for upDuration seconds and the end image for downDuration: with up 2 and
                        // down 3, the start image shows on the first tick, the end image 20 ticks
                        // later and the start image again after 30 more.
                        if (phaseTicks % (10 * currentDuration) == 0) {
                            if (atStartPhase) {
                                // Each return to the start pose counts one repetition.
                                repCount++;
                                currentDuration = upDuration;
                                phaseTicks = 0;
                                atStartPhase = false;
                                atEndPhase = true;
                                int resourceId;
                                if (femaleTrainer) {
                                    resourceId = getResources().getIdentifier(currentExercise.getFemaleStartImage(), "drawable", getPackageName());
                                } else {
                                    resourceId = getResources().getIdentifier(currentExercise.getMaleStartImage(), "drawable", getPackageName());
                                }
                                exerciseImage.setImageResource(resourceId);
                            } else if (atEndPhase) {
                                currentDuration = downDuration;
                                phaseTicks = 0;
                                atEndPhase = false;
                                atStartPhase = true;
                                int resourceId;
                                if (femaleTrainer) {
                                    resourceId = getResources().getIdentifier(currentExercise.getFemaleEndImage(), "drawable", getPackageName());
                                } else {
                                    resourceId = getResources().getIdentifier(currentExercise.getMaleEndImage(), "drawable", getPackageName());
                                }
                                exerciseImage.setImageResource(resourceId);
                            }
                        }

                        // Ten ticks make one elapsed second.
                        phaseTicks++;
                        if (phaseTicks % 10f == 0) {
                            elapsedSeconds++;
                        }

                        //triggar el sonido a falta de 4
                        if (currentExercise.getDuration() - elapsedSeconds == 4 && !pendingCueSound) {
                            // For a 30-second exercise this fires when elapsedSeconds reaches 26;
                            // pendingCueSound limits it to one play per run, and on the last
                            // exercise the sound is the training-end voice.
                            if (!femaleTrainer) {
                                playSound(maleExerciseEndSound);
                            } else {
                                playSound(femaleExerciseEndSound);
                            }
                            pendingCueSound = true;
                        }
                    } else {//same duration for both positions
                        // Up and down share upDuration here, so each image is held upDuration
                        // seconds.
                        if (phaseTicks % (currentExercise.getUpDuration() * 10) == 0) {

                            if (atStartPhase) {
                                // Each return to the start pose counts one repetition, as in the
                                // branch above.
                                repCount++;
                                phaseTicks = 0;
                                int resourceId;
                                if (femaleTrainer) {
                                    resourceId = getResources().getIdentifier(currentExercise.getFemaleStartImage(), "drawable", getPackageName());
                                } else {
                                    resourceId = getResources().getIdentifier(currentExercise.getMaleStartImage(), "drawable", getPackageName());
                                }
                                exerciseImage.setImageResource(resourceId);
                                atStartPhase = false;
                                atEndPhase = true;
                            } else if (atEndPhase) {
                                phaseTicks = 0;
                                int resourceId;
                                if (femaleTrainer) {
                                    resourceId = getResources().getIdentifier(currentExercise.getFemaleEndImage(), "drawable", getPackageName());
                                } else {
                                    resourceId = getResources().getIdentifier(currentExercise.getMaleEndImage(), "drawable", getPackageName());
                                }
                                exerciseImage.setImageResource(resourceId);
                                atEndPhase = false;
                                atStartPhase = true;
                            }
                        }
                        phaseTicks++;
                        if (phaseTicks % 10f == 0) {
                            elapsedSeconds++;
                        }

                        //triggar el sonido a falta de 4
                        if (currentExercise.getDuration() - elapsedSeconds == 4 && !pendingCueSound) {
                            if (!femaleTrainer) {
                                playSound(maleExerciseEndSound);
                            } else {
                                playSound(femaleExerciseEndSound);
                            }
                            pendingCueSound = true;
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Nothing is chained here; the exercise timer, not this animation, moves on to
                    // the next exercise.
                    cancel();
                }
            };
        } else {
            // Resumed variant: it starts from savedProgress and only alternates images, counting
            // no repetitions and playing no end cue. currentDuration restarts as upDuration
            // whichever phase was showing, and the timer lasts the full exercise duration, like
            // the fresh variant.
            poseAnimCountdown = new CountDownTimer(currentExercise.getDuration() * 1000, 100) {

                float phaseTicks = savedProgress;
                float upDuration = currentExercise.getUpDuration();
                float downDuration = currentExercise.getDownDuration();
                float currentDuration = upDuration;

                @Override
                public void onTick(long millisUntilFinished) {
                    if (needsRestart) {
                        needsRestart = false;
                        cancel();
                    }
                    if (paused) {
                        savedProgress = phaseTicks;
                        cancel();
                    }
                    if (currentExercise.getDownDuration() > 0) {
                        if (phaseTicks % (10 * currentDuration) == 0) {
                            if (atStartPhase) {
                                currentDuration = upDuration;
                                phaseTicks = 0;
                                atStartPhase = false;
                                atEndPhase = true;
                                int resourceId;
                                if (femaleTrainer) {
                                    resourceId = getResources().getIdentifier(currentExercise.getFemaleStartImage(), "drawable", getPackageName());
                                } else {
                                    resourceId = getResources().getIdentifier(currentExercise.getMaleStartImage(), "drawable", getPackageName());
                                }
                                exerciseImage.setImageResource(resourceId);
                            } else if (atEndPhase) {
                                currentDuration = downDuration;
                                phaseTicks = 0;
                                atEndPhase = false;
                                atStartPhase = true;
                                int resourceId;
                                if (femaleTrainer) {
                                    resourceId = getResources().getIdentifier(currentExercise.getFemaleEndImage(), "drawable", getPackageName());
                                } else {
                                    resourceId = getResources().getIdentifier(currentExercise.getMaleEndImage(), "drawable", getPackageName());
                                }
                                exerciseImage.setImageResource(resourceId);
                            }
                        }
                    } else {
                        if (phaseTicks % (currentExercise.getUpDuration() * 10) == 0) {

                            if (atStartPhase) {
                                phaseTicks = 0;
                                int resourceId;
                                if (femaleTrainer) {
                                    resourceId = getResources().getIdentifier(currentExercise.getFemaleStartImage(), "drawable", getPackageName());
                                } else {
                                    resourceId = getResources().getIdentifier(currentExercise.getMaleStartImage(), "drawable", getPackageName());
                                }
                                exerciseImage.setImageResource(resourceId);

                                atStartPhase = false;
                                atEndPhase = true;
                            } else if (atEndPhase) {
                                phaseTicks = 0;
                                int resourceId;
                                if (femaleTrainer) {
                                    resourceId = getResources().getIdentifier(currentExercise.getFemaleEndImage(), "drawable", getPackageName());
                                } else {
                                    resourceId = getResources().getIdentifier(currentExercise.getMaleEndImage(), "drawable", getPackageName());
                                }
                                exerciseImage.setImageResource(resourceId);
                                atEndPhase = false;
                                atStartPhase = true;
                            }
                        }
                    }
                    // In this variant the tick count advances after both branches.
                    phaseTicks++;
                }

                @Override
                public void onFinish() {
                    cancel();
                }
            };
        }
        poseAnimCountdown.start();
    }

    /**
     * Adds 20 to the stored "experienceCounter"; commit writes synchronously. Called only from
     * completeTraining, for the first workout of a day.
     */
    private void addExperience() {
        int experience = prefs.getInt("experienceCounter", 0);
        prefsEditor.putInt("experienceCounter", experience + 20);
        prefsEditor.commit();
    }

    /**
     * Called once a minute by progressReportTimer while the session is not paused. Each call adds
     * one time stat of one minute.
     */
    private void reportProgress() {
        //Report every minute
        StatsDatabase database = new StatsDatabase(this);

        // Each row is stamped with the current minute as yyyy-MM-dd HH:mm:00.
        String currentDate = currentTimestamp();
        database.insertTimeStat(currentDate, 1);
    }

    /**
     * Records one finished session and returns the total count of workout rows, including the one
     * just added. The streak counter and the experience bonus rise only for the first session of a
     * day, which is why hasTrainedToday runs before the insert.
     */
    private int completeTraining() {
        StatsDatabase database = new StatsDatabase(this);

        if (!hasTrainedToday(database)) {
            int counter = prefs.getInt("streakCounter", 0);
            counter++;
            prefsEditor.putInt("streakCounter", counter);
            prefsEditor.commit();

            //add experience for streak only
            addExperience();
        }

        String currentDate = currentTimestamp();
        database.insertWorkoutStat(currentDate, 1);
        return database.countWorkoutEntries();
    }

    /**
     * Shown on first run in place of the intro. It cannot be cancelled, so only its close button
     * goes on: that button saves "isFirstTime" as false and starts the intro from second 0. paused
     * is cleared because onPause may have set it while the dialog was open, and the intro would
     * otherwise stop on its first tick.
     */
    private void showExplanationDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_explanation);

        final SharedPreferences.Editor editor = prefs.edit();
        Button endButton = dialog.findViewById(R.id.btn_close);
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                editor.putBoolean("isFirstTime", false);
                editor.commit();
                firstTime = false;
                //go back to beginning
                resumedFromPause = false;
                paused = false;
                startCountdown();
            }
        });
        dialog.show();
    }

    /**
     * Builds "yyyy-MM-dd HH:mm:00" with zero padding. The first 10 characters form the day key
     * that hasTrainedToday compares.
     */
    private String currentTimestamp() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Each part below ten gets a leading zero, so month 3 becomes 03 and minute 7 becomes 07.
        return year + "-" +
                (month > 9 ? "" : "0") + month + "-" +
                (day > 9 ? "" : "0") + day + " " +
                (hour > 9 ? "" : "0") + hour + ":" +
                (minute > 9 ? "" : "0") + minute + ":00";
    }

    /**
     * Reads the whole trainings.json asset with a single read of available() bytes and decodes it
     * as UTF-8; on an IOException it prints the trace and returns null.
     */
    private String loadTrainingsJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("trainings.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    //show the countdown and then start the main training
    private void startCountdown() {
        // Repetitions restart for each exercise.
        repCount = 0;
        // Looked up here as well because onCreate can call this method before it assigns
        // pauseButton and nextButton.
        pauseButton = findViewById(R.id.pause);

        // resumedFromPause is consumed here: when set, pauseTicks is kept so the intro continues
        // from the second it had reached.
        if (!resumedFromPause) {
            pauseTicks = 0;
        } else {
            resumedFromPause = false;
        }
        // Pause and next stay disabled until the intro ends.
        pauseButton.setEnabled(false);

        // Stops the pose animation of the previous exercise on its next tick.
        needsRestart = true;
        final Button skipButton = findViewById(R.id.skip_button);
        // Skip does what onFinish does, and also marks the intro done with pauseTicks 20, so
        // onResume treats the session as running, and releases the player to cut the intro voice.
        // skipped makes the running intro timer cancel itself, so its onFinish does not start a
        // second set of timers.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipped = true;
                countdownLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                startExerciseTimer();
                startBeginTimer();
                startTrainingTimer();

                //start first exercise with animation
                atStartPhase = true;
                //restart animation
                needsRestart = false;
                startPoseAnimation(false);
                //enable buttons
                nextButton.setEnabled(true);
                pauseButton.setEnabled(true);
                //mark the countdown as finished
                pauseTicks = 20;
                mediaPlayer.release();
                playerReleased = true;
            }
        });

        mainLayout.setVisibility(View.GONE);
        countdownLayout.setVisibility(View.VISIBLE);

        nextButton = findViewById(R.id.next_training);
        nextButton.setEnabled(false);

        // Starts the intro voice.
        playSound(femaleTrainer ? femaleIntroSound : maleIntroSound);

        // With the first value of 21, the timer lasts about 210 ticks; once every ten ticks it
        // shows 19 - pauseTicks, from 00:19 down to 00:00, after which pauseTicks is 20 and the
        // display stops changing.
        new CountDownTimer(remainingSeconds * 1000L, 100) {

            // the preview pose switches every 50 ticks
            boolean showFirstImage = true;

            @Override
            public void onTick(long millisUntilFinished) {
                // Every 50 ticks, about five seconds, the preview swaps between the start and end
                // poses; for the exercise with id 15 the preview is left as it is.
                if (tickCount % 50 == 0) {
                    if (currentExercise.getId() != 15) {
                        if (showFirstImage) {
                            int id;
                            if (femaleTrainer) {
                                id = getResources().getIdentifier(currentExercise.getFemaleStartImage(), "drawable", getPackageName());
                            } else {
                                id = getResources().getIdentifier(currentExercise.getMaleStartImage(), "drawable", getPackageName());
                            }
                            workoutImage.setImageResource(id);
                            showFirstImage = false;
                        } else {
                            int id;
                            if (femaleTrainer) {
                                id = getResources().getIdentifier(currentExercise.getFemaleEndImage(), "drawable", getPackageName());
                            } else {
                                id = getResources().getIdentifier(currentExercise.getMaleEndImage(), "drawable", getPackageName());
                            }
                            workoutImage.setImageResource(id);
                            showFirstImage = true;
                        }
                    }
                }

                // The intro stops for a pause by clearing paused and storing in remainingSeconds
                // the seconds still to show, for the restart in onResume. With pauseTicks at 8 the
                // restart lasts 12 seconds and shows 00:11 first.
                if (paused) {
                    paused = false;
                    remainingSeconds = 20 - pauseTicks;
                    cancel();
                }
                if (skipped) {
                    cancel();
                    skipped = false;
                }

                tickCount++;
                if (tickCount % 10 == 0) {
                    if (19 - pauseTicks >= 0) {
                        // With 7 seconds left this gives "00:" + "0" + 7, shown as 00:07; from 10
                        // up no padding is added.
                        splashTimerText.setText(((19 - pauseTicks < 10) ? ("00:" + secondsPadding) : "00:") + (19 - pauseTicks));

                        // The countdown voice starts when 00:03 is shown.
                        if (19 - pauseTicks == 3) {
                            playSound(femaleTrainer ? femaleCountdownSound : maleCountdownSound);
                        }
                        pauseTicks++;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Normal end of the intro: the player is released to stop the intro voice, and the
                // three exercise timers and a fresh animation start. needsRestart is cleared
                // before that animation starts, so the request made by startCountdown does not
                // stop it.
                countdownLayout.setVisibility(View.GONE);
                mediaPlayer.release();
                playerReleased = true;
                mainLayout.setVisibility(View.VISIBLE);
                startExerciseTimer();
                startBeginTimer();
                startTrainingTimer();
                //start first exercise with animation
                atStartPhase = true;
                paused = false;
                //restart animation
                needsRestart = false;
                startPoseAnimation(false);
                //enable buttons
                nextButton.setEnabled(true);
                pauseButton.setEnabled(true);
            }
        }.start();
    }

    /**
     * Counts elapsed session time once every ten ticks and takes one second off
     * remainingTotalSeconds each time. Because the timer length comes from remainingTotalSeconds,
     * a restart after a pause or a skip runs only for what is left, plus one spare second.
     */
    private void startBeginTimer() {
        new CountDownTimer(1000L * (remainingTotalSeconds + 1), 100) {

            int tickCounter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                tickCounter++;
                // beginTimerActive is consumed by whichever begin timer sees it first.
                if (beginTimerActive) {
                    beginTimerActive = false;
                    cancel();
                }
                if (paused) {
                    cancel();
                }
                if (tickCounter % 10 == 0) {
                    remainingTotalSeconds--;
                    beginSeconds++;
                    // When beginSeconds passes 59 it becomes 0 and beginMinutes grows; the label
                    // is redrawn on the following second. At 5 minutes and 9 seconds the label
                    // reads 05:09.
                    if (beginSeconds > 59) {
                        beginMinutes++;
                        beginSeconds = 0;
                    } else {
                        if (beginSeconds > 9) {
                            beginTimeText.setText("0" + beginMinutes + ":" + beginSeconds);
                        } else {
                            beginTimeText.setText("0" + beginMinutes + ":0" + beginSeconds);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                beginTimeText.setText(R.string.training_program_exercise_done);
            }
        }.start();
    }

    /**
     * Same scheme for the remaining session time, whose length follows trainingSecondsLeft, which
     * it lowers each second. With 125 seconds left the label reads 02:05.
     */
    private void startTrainingTimer() {
        new CountDownTimer(1000L * (trainingSecondsLeft + 1), 100) {

            int tickCounter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                tickCounter++;
                if (trainingTimerActive) {
                    trainingTimerActive = false;
                    cancel();
                }
                if (paused) {
                    cancel();
                }
                if (tickCounter % 10 == 0) {
                    trainingSecondsLeft--;
                    seconds = trainingSecondsLeft % 60;
                    minutes = trainingSecondsLeft / 60;
                    if (seconds > 9) {
                        timeLeftText.setText("0" + minutes + ":" + seconds);
                    } else {
                        timeLeftText.setText("0" + minutes + ":0" + seconds);
                    }
                }
            }

            @Override
            public void onFinish() {
                timeLeftText.setText(R.string.training_program_training_done);
            }
        }.start();
    }

    private void startExerciseTimer() {
        // A fresh start with paused false zeroes the elapsed count. The pause button and onResume
        // call this while paused is still true, so the elapsed count carries on across the pause.
        if (!paused) {
            exerciseElapsedSeconds = 0;
            counterText.setText("00:00");
        }

        // The timer runs one spare second past exerciseSecondsLeft so the last elapsed second is
        // shown. The field itself keeps no spare second, so a restart after a pause adds none.
        new CountDownTimer((exerciseSecondsLeft + 1) * 1000L, 100) {
            int tickCounter = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                tickCounter++;

                // A skip zeroes the elapsed seconds and stops this timer; nothing else is counted
                // on that tick.
                if (resetExerciseElapsed) {
                    resetExerciseElapsed = false;
                    exerciseElapsedSeconds = 0;
                    cancel();
                } else {
                    if (paused) {
                        cancel();
                    }
                    if (tickCounter % 10 == 0) {
                        // With 75 elapsed seconds the label reads 01:15.
                        exerciseSecondsLeft--;
                        exerciseElapsedSeconds++;
                        seconds = (exerciseElapsedSeconds % 60);
                        minutes = (exerciseElapsedSeconds / 60);

                        if (seconds > 9) {
                            secondsPadding = "";
                        } else {
                            secondsPadding = "0";
                        }
                        counterText.setText("0" + minutes + ":" + secondsPadding + seconds);
                        // Each cue slot plays once, when the elapsed seconds equal its configured
                        // second. Slots one and two play the C and D voices under their own
                        // guards; slots three and four play A and slots five and six play B, all
                        // four under playedCueC.
                        if (soundCueOneSecond != 0) {
                            if (exerciseElapsedSeconds == (soundCueOneSecond) && !playedCueA) {
                                if (femaleTrainer) {
                                    playSound(femaleSoundC);

                                } else {
                                    playSound(maleSoundC);

                                }
                                playedCueA = true;
                            }
                        }

                        if (soundCueTwoSecond != 0) {
                            if (exerciseElapsedSeconds == (soundCueTwoSecond) && !playedCueB) {
                                if (femaleTrainer) {
                                    playSound(femaleSoundD);

                                } else {
                                    playSound(maleSoundD);

                                }
                                playedCueB = true;
                            }
                        }

                        if (soundCueThreeSecond != 0) {
                            if (exerciseElapsedSeconds == (soundCueThreeSecond) && !playedCueC) {
                                if (femaleTrainer) {
                                    playSound(femaleSoundA);

                                } else {
                                    playSound(maleSoundA);

                                }
                                playedCueC = true;
                            }
                        }

                        if (soundCueFourSecond != 0) {
                            if (exerciseElapsedSeconds == (soundCueFourSecond) && !playedCueC) {
                                if (femaleTrainer) {
                                    playSound(femaleSoundA);

                                } else {
                                    playSound(maleSoundA);

                                }
                                playedCueC = true;
                            }
                        }

                        if (soundCueFiveSecond != 0) {
                            if (exerciseElapsedSeconds == (soundCueFiveSecond) && !playedCueC) {
                                if (femaleTrainer) {
                                    playSound(femaleSoundB);

                                } else {
                                    playSound(maleSoundB);

                                }
                                playedCueC = true;
                            }
                        }

                        if (soundCueSixSecond != 0) {
                            if (exerciseElapsedSeconds == (soundCueSixSecond) && !playedCueC) {
                                if (femaleTrainer) {
                                    playSound(femaleSoundB);

                                } else {
                                    playSound(maleSoundB);

                                }
                                playedCueC = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // The timer ran out: the label shows the full duration whatever the elapsed count
                // was, so 45 seconds reads 00:45.
                cancel();
                exerciseSecondsLeft--;
                exerciseElapsedSeconds++;
                seconds = (currentExercise.getDuration() % 60);
                minutes = (currentExercise.getDuration() / 60);
                if (seconds > 9) {
                    secondsPadding = "";
                } else {
                    secondsPadding = "0";
                }
                counterText.setText("0" + minutes + ":" + secondsPadding + seconds);
                // Natural end of the exercise: move on with timerFinished=true, which leaves the already
                // running begin and training timers undisturbed until the new countdown.
                nextExercise(true);
            }
        }.start();
    }

    /**
     * Turns the sound names of currentExercise into raw resource ids with getIdentifier, which
     * gives 0 for a name with no matching resource, and copies the six cue seconds. The end voices
     * are reset to the per-exercise sounds each time, so callers set the training-end variants
     * after calling it; currentExercise must be set first.
     */
    private void loadSoundIds() {
        maleIntroSound = getResources().getIdentifier(currentExercise.getMaleIntroSound(), "raw", getPackageName());
        femaleIntroSound = getResources().getIdentifier(currentExercise.getFemaleIntroSound(), "raw", getPackageName());
        maleCountdownSound = getResources().getIdentifier(currentExercise.getMaleCountdownSound(), "raw", getPackageName());
        femaleCountdownSound = getResources().getIdentifier(currentExercise.getFemaleCountdownSound(), "raw", getPackageName());
        maleSoundC = getResources().getIdentifier(currentExercise.getMaleSoundC(), "raw", getPackageName());
        femaleSoundC = getResources().getIdentifier(currentExercise.getFemaleSoundC(), "raw", getPackageName());
        maleSoundD = getResources().getIdentifier(currentExercise.getMaleSoundD(), "raw", getPackageName());
        femaleSoundD = getResources().getIdentifier(currentExercise.getFemaleSoundD(), "raw", getPackageName());
        maleSoundA = getResources().getIdentifier(currentExercise.getMaleSoundA(), "raw", getPackageName());
        femaleSoundA = getResources().getIdentifier(currentExercise.getFemaleSoundA(), "raw", getPackageName());
        maleSoundB = getResources().getIdentifier(currentExercise.getMaleSoundB(), "raw", getPackageName());
        femaleSoundB = getResources().getIdentifier(currentExercise.getFemaleSoundB(), "raw", getPackageName());
        maleExerciseEndSound = getResources().getIdentifier("exercise_end_male", "raw", getPackageName());
        femaleExerciseEndSound = getResources().getIdentifier("exercise_end_female", "raw", getPackageName());
        celebrationSound = getResources().getIdentifier("end_training_celebration", "raw", getPackageName());
        soundCueThreeSecond = currentExercise.getSoundCueThreeSecond();
        soundCueFourSecond = currentExercise.getSoundCueFourSecond();
        soundCueFiveSecond = currentExercise.getSoundCueFiveSecond();
        soundCueSixSecond = currentExercise.getSoundCueSixSecond();
        soundCueOneSecond = currentExercise.getSoundCueOneSecond();
        soundCueTwoSecond = currentExercise.getSoundCueTwoSecond();
        // New exercise, so every cue slot may play again.
        playedCueA = false;
        playedCueB = false;
        playedCueC = false;
    }

    /**
     * Shown when a session with several exercises ends. It cannot be cancelled; its button
     * dismisses it and finishes the activity.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_exit_training);

        Button endButton = dialog.findViewById(R.id.buttonEndTrainingCancel);
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intro or the explanation dialog is started partway through this method, before
        // several views and listeners are assigned. This works because the intro timer first ticks
        // after onCreate returns, and the lookups inside startCountdown cover the views it uses at
        // once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_program);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.training_program_activity);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // All settings used here live in the "settings_info" preferences.
        prefs = getSharedPreferences("settings_info", MODE_PRIVATE);
        // Hardware volume keys adjust the music stream the cues play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        femaleTrainer = prefs.getBoolean("isFemaleTrainer", true);
        splashTimerText = findViewById(R.id.splash_txt_timer);
        mainLayout = findViewById(R.id.main_training_layout);
        countdownLayout = findViewById(R.id.countdown_layout);
        counterText = findViewById(R.id.counter);

        Intent intent = getIntent();
        // The caller passes a Bundle under "extra" holding a serializable list of exercise ids
        // under "trainings".
        Bundle args = intent.getBundleExtra("extra");
        ArrayList<Integer> trainings = (ArrayList<Integer>) args.getSerializable("trainings");

        prefsEditor = prefs.edit();
        soundOn = prefs.getBoolean("isSoundOn", true);

        String tableString = loadTrainingsJson();
        Gson gson = new Gson();
        ResponseHandler deserialized = gson.fromJson(tableString, ResponseHandler.class);

        exercises = new ArrayList<>();
        ArrayList<Exercise> tabla = deserialized.getExercises();
        // Exercises follow the order of the requested ids; every table entry matching an id is
        // added, so a repeated id repeats the exercise and an id with no match adds nothing.
        if (trainings.size() > 0) {
            for (int i = 0; i < trainings.size(); i++) {
                int id = trainings.get(i);

                for (int j = 0; j < tabla.size(); j++) {
                    if (id == tabla.get(j).getId()) {
                        exercises.add(tabla.get(j));
                    }
                }
            }
        }

        // At least one id has to match, or get(0) throws.
        currentExercise = exercises.get(0);
        loadSoundIds();


        firstTime = prefs.getBoolean("isFirstTime", true);
        if (firstTime) {
            mainLayout.setVisibility(View.GONE);
            countdownLayout.setVisibility(View.VISIBLE);
            showExplanationDialog();
        } else {
            startCountdown();
        }
        // The toolbar becomes the action bar here, so the title and up button are set again on it.
        final Toolbar toolbar = findViewById(R.id.toolbar_support);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Training Program");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // FULL_WAKE_LOCK keeps the screen on while the lock is held.
        if (prefs.getBoolean("isWakeOn", true)) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            this.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "TextNeck:wakeLockTag");
        }

        int resourceId;
        if (femaleTrainer) {
            resourceId = getResources().getIdentifier(currentExercise.getFemaleStartImage(), "drawable", getPackageName());
        } else {
            resourceId = getResources().getIdentifier(currentExercise.getMaleStartImage(), "drawable", getPackageName());
        }
        numberText = findViewById(R.id.number_exc);
        exerciseNameText = findViewById(R.id.exercise_name);
        explanationText = findViewById(R.id.explanation);

        txtExerciseName = findViewById(R.id.txt_exercise_name);
        txtExplanation = findViewById(R.id.txt_explanation);

        if (prefs.getString("language", currentLanguage).equals("es")) {
            exerciseNameText.setText(currentExercise.getNameEs());
            explanationText.setText(currentExercise.getExplanationEs());
            txtExerciseName.setText(currentExercise.getNameEs());
            txtExplanation.setText(currentExercise.getExplanationEs());
        } else if (prefs.getString("language", currentLanguage).equals("ru")) {
            exerciseNameText.setText(currentExercise.getNameRu());
            explanationText.setText(currentExercise.getExplanationRu());
            txtExerciseName.setText(currentExercise.getNameRu());
            txtExplanation.setText(currentExercise.getExplanationRu());
        } else {
            exerciseNameText.setText(currentExercise.getName());
            explanationText.setText(currentExercise.getExplanation());
            txtExerciseName.setText(currentExercise.getName());
            txtExplanation.setText(currentExercise.getExplanation());
        }

        exerciseImage = findViewById(R.id.exercise_image);
        exerciseImage.setImageResource(resourceId);
        workoutImage = findViewById(R.id.image_workout);
        workoutImage.setImageResource(resourceId);

        exerciseSecondsLeft = currentExercise.getDuration();

        //summing up total time
        for (int i = 0; i < exercises.size(); i++) {
            // Durations of 30, 45 and 60 seconds give 135 for both session totals.
            remainingTotalSeconds += exercises.get(i).getDuration();
        }
        trainingSecondsLeft = remainingTotalSeconds;

        // Starts the once-a-minute stats reporting, which onDestroy cancels.
        progressReportTimer.start();

        numberText.setText("1" + "/" + exercises.size());
        nextButton = findViewById(R.id.next_training);
        // Next button: with a 60-second exercise and 15 seconds done, 45 seconds come off both
        // session totals. exerciseIndex still points at the exercise being left, so the texts
        // refreshed here are for that exercise; nextExercise(false) then moves on.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //subtract the part of the current exercise that is skipped
                trainingSecondsLeft -= currentExercise.getDuration() - exerciseElapsedSeconds;
                remainingTotalSeconds -= currentExercise.getDuration() - exerciseElapsedSeconds;
                currentExercise = exercises.get(exerciseIndex);
                if (prefs.getString("language", currentLanguage).equals("es")) {
                    exerciseNameText.setText(currentExercise.getNameEs());
                    explanationText.setText(currentExercise.getExplanationEs());
                    txtExerciseName.setText(currentExercise.getNameEs());
                    txtExplanation.setText(currentExercise.getExplanationEs());
                } else if (prefs.getString("language", currentLanguage).equals("ru")) {
                    exerciseNameText.setText(currentExercise.getNameRu());
                    explanationText.setText(currentExercise.getExplanationRu());
                    txtExerciseName.setText(currentExercise.getNameRu());
                    txtExplanation.setText(currentExercise.getExplanationRu());
                } else {
                    exerciseNameText.setText(currentExercise.getName());
                    explanationText.setText(currentExercise.getExplanation());
                    txtExerciseName.setText(currentExercise.getName());
                    txtExplanation.setText(currentExercise.getExplanation());
                }
                exerciseSecondsLeft = currentExercise.getDuration();
                if (secondsPadding.isEmpty()) {
                    secondsPadding = "0";
                }
                // Stop requests for the running exercise timer and pose animation; nextExercise
                // sees needsRestart and starts no animation itself.
                resetExerciseElapsed = true;
                needsRestart = true;

                numberText.setText(exerciseIndex + 1 + "/" + exercises.size());
                nextExercise(false);
            }
        });

        // With one exercise, nextExercise never reaches its last-exercise branch before the end,
        // so the training-end voices and finish icon are set here.
        if (exercises.size() == 1) {
            //change end sound set if only one exercise
            maleExerciseEndSound = getResources().getIdentifier("training_end_male", "raw", getPackageName());
            femaleExerciseEndSound = getResources().getIdentifier("training_end_female", "raw", getPackageName());
            nextButton.setImageResource(R.drawable.finish);
        }

        beginTimeText = findViewById(R.id.begin_time);
        timeLeftText = findViewById(R.id.time_left);
        pauseButton = findViewById(R.id.pause);
        closeButton = findViewById(R.id.close);
        musicButton = findViewById(R.id.music);
        musicPreviewButton = findViewById(R.id.musicPreview);


        // Pausing only sets flags: each timer cancels on its next tick and the player pauses.
        // Resuming restarts the three timers while paused is still true, so the exercise timer
        // keeps its elapsed count, then clears paused and continues the animation from
        // savedProgress.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!paused) {
                    paused = true;
                    pauseButton.setImageResource(R.drawable.start_training);
                    pausedByUser = true;
                    if (!playerReleased) {
                        mediaPlayer.pause();
                    }
                } else {
                    pauseButton.setImageResource(R.drawable.pause);
                    startBeginTimer();
                    startExerciseTimer();
                    startTrainingTimer();

                    paused = false;
                    pausedByUser = false;
                    startPoseAnimation(true);

                    if (!playerReleased) {
                        mediaPlayer.start();
                    }
                }
            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        musicButton.setOnClickListener(soundToggleListener);
        musicPreviewButton.setOnClickListener(soundToggleListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The per-minute reporter is cancelled here and a live player released.
        progressReportTimer.cancel();
        if (!playerReleased) {
            mediaPlayer.release();
            playerReleased = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Leaving the screen acts like a pause without pausedByUser: timers stop on their next
        // tick, and the counters they lower are copied so onResume can restart from them.
        super.onPause();
        if (prefs.getBoolean("isWakeOn", true)) {
            wakeLock.release();
        }

        if (!playerReleased) {
            mediaPlayer.pause();
        }

        paused = true;
        resumedFromPause = true;
        savedRemainingSeconds = remainingTotalSeconds;
        savedExerciseSeconds = exerciseSecondsLeft;
        savedTotalSeconds = trainingSecondsLeft;
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate; then resumedFromPause is false and pauseTicks is 0, so
        // nothing restarts and paused is cleared.
        super.onResume();
        if (prefs.getBoolean("isWakeOn", true)) {
            wakeLock.acquire();
        }

        if (!firstTime) {
            //restart the introduction countdown if it was interrupted
            if (resumedFromPause && pauseTicks < 20) {
                startCountdown();
            }
            //continue during the actual exercise
            if (pauseTicks >= 20) {
                //the training is already finished
                if (exerciseIndex == exercises.size()) {
                    if (exerciseSecondsLeft == currentExercise.getDuration()) {
                        paused = true;
                        resumedFromPause = true;
                    }
                } else {//restore the saved timers and restart them
                    // Restores the snapshots from onPause and restarts the timers while paused is
                    // still true, so the exercise timer keeps its elapsed count. If the user had
                    // paused, paused stays true below and these timers cancel on their first tick.
                    remainingTotalSeconds = savedRemainingSeconds;
                    exerciseSecondsLeft = savedExerciseSeconds;
                    trainingSecondsLeft = savedTotalSeconds;
                    startExerciseTimer();
                    startBeginTimer();
                    startTrainingTimer();
                    startPoseAnimation(true);
                }
            }
            //unpause unless the user paused
            if (!pausedByUser) {
                paused = false;
            }
            resumedFromPause = false;
        }
        final int id;
        // Keeps both sound icons in step with soundOn.
        if (soundOn) {
            id = R.drawable.sound;
        } else {
            id = R.drawable.sound_off;
        }
        musicButton.setImageResource(id);
        musicPreviewButton.setImageResource(id);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
