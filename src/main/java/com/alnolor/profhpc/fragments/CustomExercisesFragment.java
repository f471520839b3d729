/*
 * Lets the user pick exercises from a grid of buttons, then opens TrainingProgramActivity with the
 * picked exercises as a list of numbers. Four exercise rows each hold three buttons that behave as
 * a pick-at-most-one group: choosing a button clears the other two in its row, and tapping the
 * chosen button again clears it. Three stretching buttons toggle on their own. The click listeners
 * keep a Boolean flag and the button's look in step, and startTrainingProgram later reads only the
 * flags, so a flag is the single source of truth for what gets sent. The start button shows a
 * toast when no flag is set; otherwise each set flag becomes a fixed number from 1 to 15, and the
 * list travels in a Bundle under "trainings", nested in the intent extra "extra".
 */
package com.alnolor.profhpc.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alnolor.profhpc.activities.TrainingProgramActivity;

import java.util.ArrayList;

import posture.correction.pro.R;

/**
 * All selection state lives in the fields below and starts false, so a newly created instance of
 * this fragment begins with nothing selected.
 */
public class CustomExercisesFragment extends Fragment {

    /**
     * Flags for exercise row 1, which map to training numbers 1, 2 and 3 in startTrainingProgram.
     * The listeners keep at most one of the three true at a time.
     */
    Boolean exe1Button1Selected = false;
    Boolean exe1Button2Selected = false;
    Boolean exe1Button3Selected = false;

    /**
     * Flags for exercise row 2, which map to training numbers 4, 5 and 6. Like row 1, at most one
     * is true, and this row is independent of the others.
     */
    Boolean exe2Button1Selected = false;
    Boolean exe2Button2Selected = false;
    Boolean exe2Button3Selected = false;

    /**
     * Flags for exercise row 3, which map to training numbers 7, 8 and 9, with at most one true at
     * a time.
     */
    Boolean exe3Button1Selected = false;
    Boolean exe3Button2Selected = false;
    Boolean exe3Button3Selected = false;

    /**
     * Flags for exercise row 4, which map to training numbers 10, 11 and 12, with at most one true
     * at a time.
     */
    Boolean exe4Button1Selected = false;
    Boolean exe4Button2Selected = false;
    Boolean exe4Button3Selected = false;

    /**
     * Stretching flags, which map to training numbers 13, 14 and 15. Unlike the exercise rows, any
     * combination of these, including all three, may be true.
     */
    Boolean str1Button1Selected = false;
    Boolean str2Button2Selected = false;
    Boolean str3Button3Selected = false;

    /**
     * These are set in onViewCreated and are null before then. The click listeners read them by
     * field, so they must be bound before any listener can run, which the order in onViewCreated
     * ensures.
     */
    Button
            exe1Button1,
            exe1Button2,
            exe1Button3,

    exe2Button1,
            exe2Button2,
            exe2Button3,

    exe3Button1,
            exe3Button2,
            exe3Button3,

    exe4Button1,
            exe4Button2,
            exe4Button3,

    str1Button1,
            str2Button2,
            str3Button3;


    // Inflates the fragment layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing true would attach it twice.
        return inflater.inflate(R.layout.fragment_custom_exercises, container, false);
    }

    // Binds the buttons once the view has been created
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // This is kept as a local rather than a field because only its own listener, set at the
        // end of this method, uses it.
        Button startTraining = view.findViewById(R.id.btn_start_training);


        // Each id must exist in fragment_custom_exercises; a missing id leaves the field null, and
        // the setOnClickListener call below would then throw.
        exe1Button1 = view.findViewById(R.id.btn1_exe1);
        exe1Button2 = view.findViewById(R.id.btn2_exe1);
        exe1Button3 = view.findViewById(R.id.btn3_exe1);

        exe2Button1 = view.findViewById(R.id.btn1_exe2);
        exe2Button2 = view.findViewById(R.id.btn2_exe2);
        exe2Button3 = view.findViewById(R.id.btn3_exe2);

        exe3Button1 = view.findViewById(R.id.btn1_exe3);
        exe3Button2 = view.findViewById(R.id.btn2_exe3);
        exe3Button3 = view.findViewById(R.id.btn3_exe3);

        exe4Button1 = view.findViewById(R.id.btn1_exe4);
        exe4Button2 = view.findViewById(R.id.btn2_exe4);
        exe4Button3 = view.findViewById(R.id.btn3_exe4);

        str1Button1 = view.findViewById(R.id.btn1_str1);
        str2Button2 = view.findViewById(R.id.btn2_str2);
        str3Button3 = view.findViewById(R.id.btn3_str3);


        // Row 1, button 1. If it is not yet selected, it becomes selected, and whichever sibling
        // was selected is cleared. If it is already selected, it is cleared, leaving the row
        // empty. Example: button 2 is selected and the user taps button 1, so exe1Button1Selected
        // becomes true and exe1Button2Selected becomes false. A second tap on button 1 leaves all
        // three flags in the row false.
        exe1Button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe1Button1Selected) {
                    exe1Button1Selected = true;
                    // The selected look is the button_states_custom_exercise drawable with white
                    // text. The unselected look is button_states_custom_exercise2 with grey_dark
                    // text. Every exercise listener below uses the same pair, so changing either
                    // look means editing every listener.
                    exe1Button1.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe1Button1.setTextColor(Color.WHITE);
                    // A sibling is restyled only if its flag was set. Because the row keeps at
                    // most one flag true, at most one of these two branches runs.
                    if (exe1Button2Selected) {
                        exe1Button2Selected = false;
                        exe1Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe1Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe1Button3Selected) {
                        exe1Button3Selected = false;
                        exe1Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe1Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    // Clearing on a second tap is what allows a row to end up with no choice,
                    // which the start button's all-false check depends on.
                    exe1Button1Selected = false;
                    exe1Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe1Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Same pick-at-most-one logic for row 1, button 2. Buttons 1 and 3 are the siblings it
        // clears.
        exe1Button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe1Button2Selected) {
                    exe1Button2Selected = true;
                    exe1Button2.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe1Button2.setTextColor(Color.WHITE);
                    if (exe1Button1Selected) {
                        exe1Button1Selected = false;
                        exe1Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe1Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe1Button3Selected) {
                        exe1Button3Selected = false;
                        exe1Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe1Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    exe1Button2Selected = false;
                    exe1Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe1Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Same logic for row 1, button 3. Buttons 1 and 2 are the siblings it clears.
        exe1Button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe1Button3Selected) {
                    exe1Button3Selected = true;
                    exe1Button3.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe1Button3.setTextColor(Color.WHITE);
                    if (exe1Button1Selected) {
                        exe1Button1Selected = false;
                        exe1Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe1Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe1Button2Selected) {
                        exe1Button2Selected = false;
                        exe1Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe1Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    exe1Button3Selected = false;
                    exe1Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe1Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Row 2, button 1. It uses the same pattern, but touches only row 2's flags and buttons,
        // so a choice in row 1 is left as it is.
        exe2Button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe2Button1Selected) {
                    exe2Button1Selected = true;
                    exe2Button1.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe2Button1.setTextColor(Color.WHITE);
                    if (exe2Button2Selected) {
                        exe2Button2Selected = false;
                        exe2Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe2Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe2Button3Selected) {
                        exe2Button3Selected = false;
                        exe2Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe2Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    exe2Button1Selected = false;
                    exe2Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe2Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Row 2, button 2. It clears row 2's buttons 1 and 3 when it becomes selected.
        exe2Button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe2Button2Selected) {
                    exe2Button2Selected = true;
                    exe2Button2.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe2Button2.setTextColor(Color.WHITE);
                    if (exe2Button1Selected) {
                        exe2Button1Selected = false;
                        exe2Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe2Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe2Button3Selected) {
                        exe2Button3Selected = false;
                        exe2Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe2Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    exe2Button2Selected = false;
                    exe2Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe2Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Row 2, button 3. It clears row 2's buttons 1 and 2 when it becomes selected.
        exe2Button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe2Button3Selected) {
                    exe2Button3Selected = true;
                    exe2Button3.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe2Button3.setTextColor(Color.WHITE);
                    if (exe2Button1Selected) {
                        exe2Button1Selected = false;
                        exe2Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe2Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe2Button2Selected) {
                        exe2Button2Selected = false;
                        exe2Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe2Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    exe2Button3Selected = false;
                    exe2Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe2Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Row 3, button 1. It uses the same pattern, limited to row 3's flags and buttons.
        exe3Button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe3Button1Selected) {
                    exe3Button1Selected = true;
                    exe3Button1.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe3Button1.setTextColor(Color.WHITE);
                    if (exe3Button2Selected) {
                        exe3Button2Selected = false;
                        exe3Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe3Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe3Button3Selected) {
                        exe3Button3Selected = false;
                        exe3Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe3Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    exe3Button1Selected = false;
                    exe3Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe3Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Row 3, button 2. It clears row 3's buttons 1 and 3 when it becomes selected.
        exe3Button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe3Button2Selected) {
                    exe3Button2Selected = true;
                    exe3Button2.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe3Button2.setTextColor(Color.WHITE);
                    if (exe3Button1Selected) {
                        exe3Button1Selected = false;
                        exe3Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe3Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe3Button3Selected) {
                        exe3Button3Selected = false;
                        exe3Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe3Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    exe3Button2Selected = false;
                    exe3Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe3Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Row 3, button 3. It clears row 3's buttons 1 and 2 when it becomes selected.
        exe3Button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe3Button3Selected) {
                    exe3Button3Selected = true;
                    exe3Button3.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe3Button3.setTextColor(Color.WHITE);
                    if (exe3Button1Selected) {
                        exe3Button1Selected = false;
                        exe3Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe3Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe3Button2Selected) {
                        exe3Button2Selected = false;
                        exe3Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe3Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    exe3Button3Selected = false;
                    exe3Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe3Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Row 4, button 1. It uses the same pattern, limited to row 4's flags and buttons.
        exe4Button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe4Button1Selected) {
                    exe4Button1Selected = true;
                    exe4Button1.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe4Button1.setTextColor(Color.WHITE);
                    if (exe4Button2Selected) {
                        exe4Button2Selected = false;
                        exe4Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe4Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe4Button3Selected) {
                        exe4Button3Selected = false;
                        exe4Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe4Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    exe4Button1Selected = false;
                    exe4Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe4Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Row 4, button 2. It clears row 4's buttons 1 and 3 when it becomes selected.
        exe4Button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe4Button2Selected) {
                    exe4Button2Selected = true;
                    exe4Button2.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe4Button2.setTextColor(Color.WHITE);
                    if (exe4Button1Selected) {
                        exe4Button1Selected = false;
                        exe4Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe4Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe4Button3Selected) {
                        exe4Button3Selected = false;
                        exe4Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe4Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    exe4Button2Selected = false;
                    exe4Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe4Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Row 4, button 3. It clears row 4's buttons 1 and 2 when it becomes selected.
        exe4Button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exe4Button3Selected) {
                    exe4Button3Selected = true;
                    exe4Button3.setBackgroundResource(R.drawable.button_states_custom_exercise);
                    exe4Button3.setTextColor(Color.WHITE);
                    if (exe4Button1Selected) {
                        exe4Button1Selected = false;
                        exe4Button1.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe4Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                    if (exe4Button2Selected) {
                        exe4Button2Selected = false;
                        exe4Button2.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                        exe4Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                    }
                } else {
                    exe4Button3Selected = false;
                    exe4Button3.setBackgroundResource(R.drawable.button_states_custom_exercise2);
                    exe4Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });


        // Stretching buttons are plain toggles with no siblings to clear, so each tap flips only
        // its own flag. They use a different drawable pair from the exercise rows:
        // button_states_custom_exercise_position for selected and
        // button_states_custom_exercise_position2 for unselected.
        str1Button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!str1Button1Selected) {
                    str1Button1Selected = true;
                    str1Button1.setBackgroundResource(R.drawable.button_states_custom_exercise_position);
                    str1Button1.setTextColor(Color.WHITE);
                } else {
                    str1Button1Selected = false;
                    str1Button1.setBackgroundResource(R.drawable.button_states_custom_exercise_position2);
                    str1Button1.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Independent toggle for the second stretching button. Its state does not affect
        // str1Button1 or str3Button3.
        str2Button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!str2Button2Selected) {
                    str2Button2Selected = true;
                    str2Button2.setBackgroundResource(R.drawable.button_states_custom_exercise_position);
                    str2Button2.setTextColor(Color.WHITE);
                } else {
                    str2Button2Selected = false;
                    str2Button2.setBackgroundResource(R.drawable.button_states_custom_exercise_position2);
                    str2Button2.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });

        // Independent toggle for the third stretching button, using the same selected and
        // unselected looks as the other stretching buttons.
        str3Button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!str3Button3Selected) {
                    str3Button3Selected = true;
                    str3Button3.setBackgroundResource(R.drawable.button_states_custom_exercise_position);
                    str3Button3.setTextColor(Color.WHITE);
                } else {
                    str3Button3Selected = false;
                    str3Button3.setBackgroundResource(R.drawable.button_states_custom_exercise_position2);
                    str3Button3.setTextColor(getResources().getColor(R.color.grey_dark));
                }
            }
        });


        // Starting is allowed only if at least one of the 15 flags is set. Either a single
        // exercise or a single stretch is enough on its own.
        startTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This condition names all 15 flags. A new selectable button needs its flag added
                // here as well as in startTrainingProgram; otherwise a selection made only with
                // that button would be refused.
                if (!exe1Button1Selected && !exe1Button2Selected && !exe1Button3Selected
                        && !exe2Button1Selected && !exe2Button2Selected && !exe2Button3Selected
                        && !exe3Button1Selected && !exe3Button2Selected && !exe3Button3Selected
                        && !exe4Button1Selected && !exe4Button2Selected && !exe4Button3Selected
                        && !str1Button1Selected && !str2Button2Selected && !str3Button3Selected) {

                    // The message text comes from the custom_exercises_select string resource and
                    // is read through the hosting activity.
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.custom_exercises_select), Toast.LENGTH_SHORT).show();
                } else {
                    // Past this point at least one flag is true, so the list built in
                    // startTrainingProgram is never empty.
                    startTrainingProgram();
                }
            }
        });


    }


    /**
     * Turns the 15 selection flags into training numbers and starts TrainingProgramActivity with
     * them. A number's position encodes the row and the column: row r, button b becomes (r - 1) *
     * 3 + b, and stretches take 13 to 15. Example: row 3, button 2 gives (3 - 1) * 3 + 2 = 8.
     */
    private void startTrainingProgram() {

        // The checks below run in ascending number order, so the list comes out sorted. Example:
        // selecting row 1 button 2, row 3 button 1 and the third stretch yields [2, 7, 15].
        ArrayList<Integer> trainings = new ArrayList<>();

        // This bundle carries only the list and is nested inside the intent, not used as the
        // intent's own extras.
        Bundle bundle = new Bundle();

        // Row 1 gives at most one of 1, 2 or 3, because the listeners never leave two flags in a
        // row set.
        if (exe1Button1Selected) {
            trainings.add(1);
        }
        if (exe1Button2Selected) {
            trainings.add(2);

        }
        if (exe1Button3Selected) {
            trainings.add(3);

        }


        //Exercise 2
        if (exe2Button1Selected) {
            // Row 2 continues the numbering at 4, 5 and 6.
            trainings.add(4);
        }
        if (exe2Button2Selected) {
            trainings.add(5);

        }
        if (exe2Button3Selected) {
            trainings.add(6);

        }


        //Exercise 3
        if (exe3Button1Selected) {
            // Row 3 uses 7, 8 and 9.
            trainings.add(7);
        }
        if (exe3Button2Selected) {
            trainings.add(8);

        }
        if (exe3Button3Selected) {
            trainings.add(9);

        }


        //Exercise 4
        if (exe4Button1Selected) {
            // Row 4 uses 10, 11 and 12.
            trainings.add(10);
        }
        if (exe4Button2Selected) {
            trainings.add(11);

        }
        if (exe4Button3Selected) {
            trainings.add(12);

        }


        //Stretching
        if (str1Button1Selected) {
            // Stretches are independent, so any subset of 13, 14 and 15 may be added.
            trainings.add(13);
        }
        if (str2Button2Selected) {
            trainings.add(14);

        }
        if (str3Button3Selected) {
            trainings.add(15);

        }

        // ArrayList is Serializable, which is what lets it go through putSerializable. The list is
        // read back under the key "trainings".
        bundle.putSerializable("trainings", trainings);

        // The intent is built and started from getActivity() instead of from this fragment.
        Intent intent = new Intent(getActivity(), TrainingProgramActivity.class);
        // The list reaches the activity in two steps: the intent extra "extra" holds the bundle,
        // and the bundle holds "trainings". A reader must unwrap both keys.
        intent.putExtra("extra", bundle);


        // The fragment and its flags remain as they are after launching, so returning to this
        // screen shows the previous selection.
        getActivity().startActivity(intent);

    }
}
