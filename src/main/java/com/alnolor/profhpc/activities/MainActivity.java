/*
 * Runs the app's home screen, working from the "settings_info" SharedPreferences and from workout
 * dates kept in StatsDatabase. attachBaseContext applies a stored language before any view exists,
 * then onCreate sets up the fields preferences and editor, wires the buttons and drawer, and
 * starts either the first-run dialog chain or the streak dialog. onResume then refreshes the
 * streak counter, the experience label and the optional password button, so values changed in
 * other activities show on return. Drawer items and buttons open ViewActivity with a
 * "fragment_name" extra, or open TrainingProgramActivity, DiagnosticsActivity, WhatIsActivity or
 * outside apps.
 */
package com.alnolor.profhpc.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cunoraz.gifview.library.GifView;
import com.alnolor.profhpc.stats.StatsDatabase;
import com.alnolor.profhpc.receivers.NotificationReceiver;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import posture.correction.pro.R;

/**
 * Drawer menu taps reach onNavigationItemSelected because onCreate registers this activity as the
 * NavigationView's listener.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Button experienceButton;
    /**
     * Created once in onCreate from preferences. updateStreak and the dialog handlers all commit
     * through it, so none of them may run before onCreate assigns it.
     */
    SharedPreferences.Editor editor;
    /**
     * Assigned in applyLanguage during attachBaseContext, again in onCreate, and again in the two
     * first-run dialogs, each time to the same "settings_info" file.
     */
    SharedPreferences preferences;
    ImageView startTrainingImage;
    Button diagnosticsButton;
    Button platinumButton;
    /**
     * The initial true is replaced in onCreate by the stored isFirstTimeInApp flag, and set to
     * false once the intro dialog is closed.
     */
    boolean firstTimeInApp = true;
    /**
     * Written by updateStreak and read by showStreakDialog, so the update has to run first for the
     * dialog to show the current value.
     */
    private int streakCount = 0;
    private LinearLayout streakLayout;
    private TextView streakCounterView;
    private boolean femaleTrainer;

    /**
     * Returns the context unchanged when no language is stored, because "no_value" is the default
     * of the lookup. Otherwise it switches the locale to the stored language code.
     */
    private Context applyLanguage(Context context) {
        preferences = context.getSharedPreferences("settings_info", MODE_PRIVATE);
        String language = preferences.getString("language", "no_value");
        if (!language.equals("no_value")) {
            Locale locale = new Locale(language);
            // Locale.setDefault changes the default for the whole process, so later formatting
            // without an explicit locale, such as the SimpleDateFormat in updateStreak, also uses
            // the stored language.
            Locale.setDefault(locale);
            context = applyLocale(context, locale);
        }
        return context;
    }

    /**
     * Changes the locale by mutating the resources' configuration in place through
     * updateConfiguration, and returns the same context object it was given instead of a new one.
     */
    private Context applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        return context;
    }

    /**
     * Returns false without touching the clipboard when the service is unavailable or the text is
     * empty, and the caller shows its success toast only on true. The text must not be null,
     * because equals is called on it.
     */
    private Boolean copyToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (manager == null || text.equals("")) {
            return false;
        } else {
            // The first argument is the clip's label, a user-visible description of the copied
            // text, not the text itself.
            ClipData clip = ClipData.newPlainText("Text Neck password", text);
            manager.setPrimaryClip(clip);
            return true;
        }
    }

    /**
     * Shows the button only when the stored password has exactly 24 characters and isPlatinum is
     * true. Otherwise visibility stays as the layout set it. Runs on every onResume, so the click
     * listener is set again each time.
     */
    private void setupPlatinumButton() {
        if (preferences.getString("platinumPassword", "") != null && preferences.getString("platinumPassword", "").length() == 24 && preferences.getBoolean("isPlatinum", false)) {
            platinumButton.setVisibility(View.VISIBLE);
            platinumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPlatinumDialog();
                }
            });
        }
    }

    /**
     * Only keeps or clears the stored streak and never increments it. The streak survives when
     * StatsDatabase has a workout date for yesterday or for today; otherwise "streakCounter" is
     * reset to 0. For example, a workout yesterday and none today keeps the stored count, while a
     * last workout two days ago matches neither day and resets it.
     */
    private void updateStreak() {
        streakCounterView = findViewById(R.id.textViewStreakCounter);
        StatsDatabase database = new StatsDatabase(this);
        ArrayList<String> distinctDates = database.getDistinctDates();
        // Uses the default time zone and locale, so "yesterday" and "today" follow the device
        // clock, matching the first 10 characters of each stored date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // The calendar moves back one day here, and the else branch moves the same instance
        // forward one day to get today, so a single Calendar serves both checks.
        cal.add(Calendar.DATE, -1);
        String yesterdayDate = dateFormat.format(cal.getTime());
        ArrayList<String> formattedDatesList = new ArrayList();
        for (String date : distinctDates) {
            // Each stored date must have at least 10 characters or substring throws. Only the date
            // part is compared, so several entries on one day count as that day.
            formattedDatesList.add(date.substring(0, 10));
        }
        if (formattedDatesList.contains(yesterdayDate)) {
            streakCount = preferences.getInt("streakCounter", 0);
        } else {
            cal.add(Calendar.DATE, 1);
            String todayDate = dateFormat.format(cal.getTime());
            if (formattedDatesList.contains(todayDate)) {
                streakCount = preferences.getInt("streakCounter", 0);
            } else {
                streakCount = 0;
                editor.putInt("streakCounter", 0);
                // commit writes synchronously, so the reset is stored before the counter is shown
                // and before any later read in this run.
                editor.commit();
            }
        }
        // The view is looked up again on each call, so this works whether it is reached from
        // onCreate or onResume.
        streakCounterView.setText(String.valueOf(streakCount));
    }

    /**
     * Sets a repeating alarm that wakes the device, first firing three days from now and then
     * daily, and broadcasts to NotificationReceiver. Request code 3 with FLAG_UPDATE_CURRENT
     * reuses one PendingIntent, and AlarmManager replaces an alarm set with the same
     * PendingIntent. Each call therefore moves the first firing three days ahead instead of adding
     * another alarm.
     */
    private void scheduleNotifications() {
        Intent intent = new Intent(MainActivity.this, NotificationReceiver.class);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 3);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 3, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The notification preference is checked here even though onCreate checks it before
        // calling, so the method is self-contained for any other caller.
        boolean isWantToReceiveNotifications = preferences.getBoolean("isNotificationOn", true);
        if (isWantToReceiveNotifications) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * The dialog cannot be cancelled, so the close button is its only exit. The close button
     * commits isFirstTimeInApp as false before opening the gender dialog. onCreate only reaches
     * the gender dialog through this one, so a run that ends during the gender dialog shows
     * neither dialog again.
     */
    private void showFirstTimeDialog() {
        preferences = getSharedPreferences("settings_info", MODE_PRIVATE);

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_explanation_first_time);

        Button buttonClose = dialog.findViewById(R.id.btn_close);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                editor.putBoolean("isFirstTimeInApp", false);
                editor.commit();
                firstTimeInApp = false;
                showGenderDialog();
            }
        });
        dialog.show();
    }

    /**
     * Also non-cancelable, so the only way out is choosing a button. Each choice commits
     * isFemaleTrainer and mirrors it into the femaleTrainer field.
     */
    private void showGenderDialog() {
        preferences = getSharedPreferences("settings_info", MODE_PRIVATE);

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_choose_gender);

        Button femaleBtn = dialog.findViewById(R.id.btn_female);
        Button maleBtn = dialog.findViewById(R.id.btn_male);

        femaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                editor.putBoolean("isFemaleTrainer", true);
                editor.commit();
                femaleTrainer = true;
                // The chosen button gets the "_position" background and the other gets
                // "_position2"; the male handler below applies the mirror image.
                maleBtn.setBackgroundResource(R.drawable.button_states_custom_exercise_position2);
                femaleBtn.setBackgroundResource(R.drawable.button_states_custom_exercise_position);
            }
        });

        maleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                editor.putBoolean("isFemaleTrainer", false);
                editor.commit();
                femaleTrainer = false;
                maleBtn.setBackgroundResource(R.drawable.button_states_custom_exercise_position);
                femaleBtn.setBackgroundResource(R.drawable.button_states_custom_exercise_position2);
            }
        });
        dialog.show();
    }

    /**
     * Shows the counter and tints the first N of five day icons with the accent colour, where N is
     * streakCount capped at five. For example, a streak of 3 tints days one to three, and a streak
     * of 7 shows 7 and tints all five.
     */
    private void showStreakDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_show_streak);

        Button btnGotIt = dialog.findViewById(R.id.buttonGotIt);
        TextView streakCounterDialogTextView = dialog.findViewById(R.id.textViewStreakDialogCounter);
        ImageView dayOneImageView = dialog.findViewById(R.id.imageViewDayOne);
        ImageView dayTwoImageView = dialog.findViewById(R.id.imageViewDayTwo);
        ImageView dayThreeImageView = dialog.findViewById(R.id.imageViewDayThree);
        ImageView dayFourImageView = dialog.findViewById(R.id.imageViewDayFour);
        ImageView dayFiveImageView = dialog.findViewById(R.id.imageViewDayFive);

        streakCounterDialogTextView.setText(String.valueOf(streakCount));

        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Each threshold is one higher than the last, so the tinted icons always form a run from
        // day one.
        if(streakCount > 0) {
            dayOneImageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        }
        if(streakCount > 1) {
            dayTwoImageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        }
        if(streakCount > 2) {
            dayThreeImageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        }
        if(streakCount > 3) {
            dayFourImageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        }
        if(streakCount > 4) {
            dayFiveImageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        }
        dialog.show();
    }

    /**
     * ViewActivity chooses what to show from the "fragment_name" extra. The drawer items use the
     * same key with other values.
     */
    private void openCustomExercises() {
        Intent intent = new Intent(MainActivity.this, ViewActivity.class);
        intent.putExtra("fragment_name", "custom_exercises");
        startActivity(intent);
    }

    private void openStore() {
        Intent intent = new Intent(MainActivity.this, ViewActivity.class);
        intent.putExtra("fragment_name", "store");
        startActivity(intent);
    }

    /**
     * Picks a level name from the stored experience. Upper bounds are inclusive at 30, 100, 200,
     * 350, 600, 1000 and 5000. For example, 150 is above 100 and at most 200, so the label reads
     * level 3 with "150 EXP"; 30 is still level 1 and 31 is level 2. Above 5000 no branch sets the
     * text, so the button keeps whatever text it had.
     */
    private void updateExperienceLabel() {
        int experienceCounter = preferences.getInt("experienceCounter", 0);
        if (experienceCounter <= 30)
            experienceButton.setText(String.format(getString(R.string.button_home_experience),
                    getString(R.string.experience_level_1), experienceCounter + " EXP"));
        else if (experienceCounter <= 100) {
            experienceButton.setText(String.format(getString(R.string.button_home_experience), getString(R.string.experience_level_2),
                    experienceCounter + " EXP"));
        } else if (experienceCounter <= 200) {
            experienceButton.setText(String.format(getString(R.string.button_home_experience), getString(R.string.experience_level_3),
                    experienceCounter + " EXP"));
        } else if (experienceCounter <= 350) {
            experienceButton.setText(String.format(getString(R.string.button_home_experience), getString(R.string.experience_level_4),
                    experienceCounter + " EXP"));
        } else if (experienceCounter <= 600) {
            experienceButton.setText(String.format(getString(R.string.button_home_experience), getString(R.string.experience_level_5),
                    experienceCounter + " EXP"));

        } else if (experienceCounter <= 1000) {
            experienceButton.setText(String.format(getString(R.string.button_home_experience), getString(R.string.experience_level_6),
                    experienceCounter + " EXP"));

        } else if (experienceCounter <= 5000) {
            experienceButton.setText(String.format(getString(R.string.button_home_experience), getString(R.string.experience_level_7),
                    experienceCounter + " EXP"));
        } else
            return;
    }

    /**
     * Full-screen dialog that highlights the row of the current level with the button_states2
     * background. It uses the same thresholds as updateExperienceLabel, so the two must be changed
     * together.
     */
    private void showExperienceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_experience);
        // The layout size is set after setContentView, making the dialog fill the screen instead
        // of wrapping its content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Button gotItBtn = dialog.findViewById(R.id.buttonGotIt);
        LinearLayout experienceLevel1 = dialog.findViewById(R.id.experienceDialogLevel1);
        LinearLayout experienceLevel2 = dialog.findViewById(R.id.experienceDialogLevel2);
        LinearLayout experienceLevel3 = dialog.findViewById(R.id.experienceDialogLevel3);
        LinearLayout experienceLevel4 = dialog.findViewById(R.id.experienceDialogLevel4);
        LinearLayout experienceLevel5 = dialog.findViewById(R.id.experienceDialogLevel5);
        LinearLayout experienceLevel6 = dialog.findViewById(R.id.experienceDialogLevel6);
        LinearLayout experienceLevel7 = dialog.findViewById(R.id.experienceDialogLevel7);
        gotItBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        int experienceCounter = preferences.getInt("experienceCounter", 0);
        // As with the label, a value above 5000 matches no branch and leaves every row
        // unhighlighted.
        if (experienceCounter <= 30)
            experienceLevel1.setBackground(getResources().getDrawable(R.drawable.button_states2));
        else if (experienceCounter <= 100) {
            experienceLevel2.setBackground(getResources().getDrawable(R.drawable.button_states2));
        } else if (experienceCounter <= 200) {
            experienceLevel3.setBackground(getResources().getDrawable(R.drawable.button_states2));
        } else if (experienceCounter <= 350) {
            experienceLevel4.setBackground(getResources().getDrawable(R.drawable.button_states2));
        } else if (experienceCounter <= 600) {
            experienceLevel5.setBackground(getResources().getDrawable(R.drawable.button_states2));
        } else if (experienceCounter <= 1000) {
            experienceLevel6.setBackground(getResources().getDrawable(R.drawable.button_states2));
        } else if (experienceCounter <= 5000) {
            experienceLevel7.setBackground(getResources().getDrawable(R.drawable.button_states2));
        }
        dialog.show();
    }

    /**
     * Unlike the other dialogs this one stays cancelable. The stored password is inserted into a
     * formatted string, and tapping it copies the raw password.
     */
    private void showPlatinumDialog() {
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_schedule_platinum);
        TextView password = dialog.findViewById(R.id.textViewPassword);
        Button proceedButton = dialog.findViewById(R.id.buttonProceed);
        password.setText(getString(R.string.schedule_password, preferences.getString("platinumPassword", "")));
        password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyToClipboard(preferences.getString("platinumPassword", "")))
                    Toast.makeText(MainActivity.this, getString(R.string.copy_password_success), Toast.LENGTH_SHORT).show();
            }
        });
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // Opens a fixed web address with ACTION_VIEW, leaving the choice of app to the
                    // system.
                    String url = "https://calendly.com/example-consultant/15-minutes-consultation-with-professional";
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        });
        dialog.show();
    }

    private void openWhatIsActivity() {
        Intent intent = new Intent(MainActivity.this, WhatIsActivity.class);
        startActivity(intent);
    }

    /**
     * Runs before onCreate, so the stored language is in effect before any layout is inflated or
     * string resource is read.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(applyLanguage(context));
    }

    /**
     * Back first closes an open drawer, and only a press with the drawer closed leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    /**
     * In-app items open ViewActivity with a "fragment_name" value. Web and share items are wrapped
     * in try blocks whose catch is empty, so a launch that throws leaves the user on this screen
     * with no message. Any id, including an unmatched one, ends with the drawer closed and true
     * returned.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        if (id == R.id.nav_training_program) {
            intent = new Intent(MainActivity.this, ViewActivity.class);
            //intent is responsible from the interconnection between the classes.
            intent.putExtra("fragment_name", "training_program");
            startActivity(intent);//Start the intent to run it
        } else if (id == R.id.nav_exercises) {
            openCustomExercises();
        } else if (id == R.id.nav_stats) {
            intent = new Intent(MainActivity.this, ViewActivity.class);
            //intent is responsible from the interconnection between the classes.
            intent.putExtra("fragment_name", "stats");
            startActivity(intent);//Start the intent to run it
        } else if (id == R.id.nav_settings) {
            intent = new Intent(MainActivity.this, ViewActivity.class);
            //intent is responsible from the interconnection between the classes.
            intent.putExtra("fragment_name", "settings");
            startActivity(intent);//Start the intent to run it
        } else if (id == R.id.nav_notifications) {
            intent = new Intent(MainActivity.this, ViewActivity.class);
            //intent is responsible from the interconnection between the classes.
            intent.putExtra("fragment_name", "notifications");
            startActivity(intent);//Start the intent to run it
        } else if (id == R.id.nav_languange) {
            intent = new Intent(MainActivity.this, ViewActivity.class);
            //intent is responsible from the interconnection between the classes.
            intent.putExtra("fragment_name", "language");
            startActivity(intent);//Start the intent to run it
        } else if (id == R.id.nav_faq) {
            intent = new Intent(MainActivity.this, ViewActivity.class);
            //intent is responsible from the interconnection between the classes.
            intent.putExtra("fragment_name", "faq");
            startActivity(intent);//Start the intent to run it
        } else if (id == R.id.nav_exercises_preview) {
            intent = new Intent(MainActivity.this, ViewActivity.class);
            //intent is responsible from the interconnection between the classes.
            intent.putExtra("fragment_name", "exercise_preview");
            startActivity(intent);//Start the intent to run it
        } else if (id == R.id.nav_privacy_policy) {
            try {
                // If no installed app can open the address, startActivity throws and the empty
                // catch ignores it.
                String url = "http://privacy.example/";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(browserIntent);
                //Start the intent to run it
            } catch (Exception e) {
            }
        } else if (id == R.id.nav_rate) {
            try {
                String url = "https://play.google.com/store/apps/details?id=posture.correction.pro";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                //Start the intent to run it
                startActivity(browserIntent);
            } catch (Exception e) {
            }
        } else if (id == R.id.nav_share) {
            try {
                // Sends the store listing link as plain text through a chooser, so the user picks
                // the receiving app each time.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                //implicit intent
                sendIntent.setType("text/plain");//data send with the intent in string form
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "FHP Correction");//Title of the message
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=posture.correction.pro");
                //the message
                Intent shareIntent = Intent.createChooser(sendIntent,
                        "Choose application");//Chooser of the list with the available apps in the phone.
                //Start the intent to run it
                startActivity(shareIntent);
            } catch (Exception e) {
            }
        }
        //Which Intent to be executed, depending of the button pressed from the menu
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Runs for every item, including ids that matched no branch.
        drawer.closeDrawer(GravityCompat.START);
        return true;//return true,to show the clicked button
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Preferences and editor are set before anything else because the dialogs, updateStreak
        // and the click handlers all read or commit through them.
        preferences = getSharedPreferences("settings_info", MODE_PRIVATE);
        editor = preferences.edit();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        //We don't want to show a title in the action bar
        experienceButton = findViewById(R.id.buttonExperience);
        experienceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExperienceDialog();
            }
        });
        Button exit = findViewById(R.id.tool_exit);
        exit.setVisibility(View.VISIBLE);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // finish alone would only close this activity. System.exit(0) then ends the whole
                // process.
                System.exit(0);
            }
        });
        platinumButton = findViewById(R.id.toolbarPlatinum);
        GifView rocketGif = findViewById(R.id.gif1);
        rocketGif.setGifResource(R.drawable.rocket);
        rocketGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore();
            }
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open.
        toggle.syncState();
        diagnosticsButton = findViewById(R.id.btnDiagnostics);
        streakLayout = findViewById(R.id.linearLayoutStreak);
        diagnosticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, DiagnosticsActivity.class);
                startActivity(i);
            }
        });

        streakLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStreakDialog();
            }
        });

        startTrainingImage = findViewById(R.id.start_training);
        firstTimeInApp = preferences.getBoolean("isFirstTimeInApp", true);
        // if first time in app show the intro dialog, followed by the gender dialog
        if(firstTimeInApp) {
            showFirstTimeDialog();
        } else {
            // On later runs the streak is computed before the dialog because showStreakDialog only
            // reads streakCount. onResume recomputes it again right after onCreate.
            updateStreak();
            showStreakDialog();
        }

        startTrainingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> workoutIds = new ArrayList<>();
                // DefaultLVL defaults to 1. Level L uses the ids L, L+3, L+6 and L+9, and the
                // common ids 13 to 15 are appended after them. For example, level 2 gives 2, 5, 8,
                // 11, 13, 14, 15. A stored level outside 1 to 3 sends an empty list.
                int savedDefaultLVL = preferences.getInt("DefaultLVL", 1);
                switch (savedDefaultLVL) {
                    case 1:
                        workoutIds.add(1);
                        workoutIds.add(4);
                        workoutIds.add(7);
                        workoutIds.add(10);
                        break;
                    case 2:
                        workoutIds.add(2);
                        workoutIds.add(5);
                        workoutIds.add(8);
                        workoutIds.add(11);
                        break;
                    case 3:
                        workoutIds.add(3);
                        workoutIds.add(6);
                        workoutIds.add(9);
                        workoutIds.add(12);
                        break;
                }
                // the common workouts are only added for a known level
                if (!workoutIds.isEmpty()) {
                    workoutIds.add(13);
                    workoutIds.add(14);
                    workoutIds.add(15);
                }

                Bundle bundle = new Bundle();
                // The list travels as a Serializable under "trainings" inside a Bundle stored
                // under "extra", so TrainingProgramActivity has to read both keys.
                bundle.putSerializable("trainings", workoutIds);
                Intent fullScreenIntent = new Intent(MainActivity.this, TrainingProgramActivity.class);
                fullScreenIntent.putExtra("extra", bundle);
                startActivity(fullScreenIntent);
            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Button button = findViewById(R.id.whatIs);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWhatIsActivity();
            }
        });

        boolean isWantToReceiveNotifications = preferences.getBoolean("isNotificationOn", true);
        if(isWantToReceiveNotifications) {
            scheduleNotifications();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than only in onCreate shows streak, experience and password
        // changes made in other activities whenever this screen returns.
        updateStreak();
        updateExperienceLabel();
        setupPlatinumButton();
    }

}
