/*
 * Shows the app settings for sound, keeping the screen awake, default level and trainer (female or
 * male). Each setting is read from the "settings_info" preferences in onViewCreated and written
 * back with commit as soon as it changes. An explanation dialog about levels opens each time the
 * view is created, until the user closes it with "don't show again" checked.
 */
package com.alnolor.profhpc.fragments;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import posture.correction.pro.R;

public class SettingsFragment extends Fragment {

    private SharedPreferences prefs;
    /**
     * The editor is created in onViewCreated. showLevelsExplanation uses it, so it must be called
     * after that point, as it is.
     */
    SharedPreferences.Editor editor;

    private boolean wakeLockOn;
    private boolean soundOn;

    private int defaultLevel;

    /**
     * Mirrors "isFemaleTrainer". The two trainer buttons check it so that clicking the one already
     * chosen does nothing.
     */
    private boolean femaleTrainer;


    /**
     * Shows a non-cancelable dialog that only its close button dismisses. The "don't show again"
     * flag is stored only if the radio button is checked at the moment of closing.
     */
    private void showLevelsExplanation(){

        final Dialog dialog = new Dialog(getContext());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_levels_explanation);

        Button button = dialog.findViewById(R.id.btn_close);

        final RadioButton dontShowAgainBox = dialog.findViewById(R.id.rbDontShowAgain);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if(dontShowAgainBox.isChecked()){
                    editor.putBoolean("DontShowLevelsExplanationSettings",true);
                    editor.commit();
                }
            }
        });

        dialog.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        Switch soundSwitch = view.findViewById(R.id.sound_switch);
        Switch wakeLockSwitch = view.findViewById(R.id.wake_lock_switch);

        RadioButton levelOneButton = view.findViewById(R.id.lvlone);
        RadioButton levelTwoButton = view.findViewById(R.id.lvltwo);
        RadioButton levelThreeButton = view.findViewById(R.id.lvlthree);

        final Button maleButton = view.findViewById(R.id.btn_male);
        final Button femaleButton = view.findViewById(R.id.btn_female);

        prefs = getActivity().getSharedPreferences(
                "settings_info", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // The default false means the dialog shows until the flag has been saved once.
        if(!prefs.getBoolean("DontShowLevelsExplanationSettings",false)) {
           showLevelsExplanation();
        }

        soundOn = prefs.getBoolean("isSoundOn", true);
        wakeLockOn = prefs.getBoolean("isWakeOn", true);
        defaultLevel = prefs.getInt("DefaultLVL", 1);
        // The default true selects the female trainer. Only the male case is restyled below, so in
        // the female case the buttons keep their layout styles.
        femaleTrainer = prefs.getBoolean("isFemaleTrainer", true);

        if (!femaleTrainer){
            maleButton.setBackgroundResource(R.drawable.button_states_settings);
            maleButton.setTextColor(Color.WHITE);
            femaleButton.setBackgroundResource(R.drawable.button_states_settings_border);
            femaleButton.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
        }

        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes and restyles only when the choice actually changes. Filled background and
                // white text mark the chosen button, and the bordered style with accent text marks
                // the other.
                if (!femaleTrainer) {
                    editor.putBoolean("isFemaleTrainer", true);
                    femaleTrainer = true;
                    editor.commit();
                    maleButton.setBackgroundResource(R.drawable.button_states_settings_border);
                    maleButton.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                    femaleButton.setBackgroundResource(R.drawable.button_states_settings);
                    femaleButton.setTextColor(Color.WHITE);
                }
            }
        });

        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (femaleTrainer) {
                    editor.putBoolean("isFemaleTrainer", false);
                    femaleTrainer = false;
                    editor.commit();
                    maleButton.setBackgroundResource(R.drawable.button_states_settings);
                    maleButton.setTextColor(Color.WHITE);
                    femaleButton.setBackgroundResource(R.drawable.button_states_settings_border);
                    femaleButton.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                }
            }
        });


        // Levels 1 to 3 check a button. Any other stored value leaves none checked. This runs
        // before the listeners are attached, so restoring does not write back.
        switch (defaultLevel){
            case 1:
                levelOneButton.setChecked(true);
                break;
            case 2:
                levelTwoButton.setChecked(true);
                break;
            case 3:
                levelThreeButton.setChecked(true);
                break;
        }

        levelOneButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When the level changes, the button that was checked before also fires, with b
                // false. In that case the commit has no new value to write.
                if(b){
                    editor.putInt("DefaultLVL",1);
                }
                editor.commit();
            }
        });

        levelTwoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    editor.putInt("DefaultLVL",2);
                }
                editor.commit();
            }
        });

        levelThreeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    editor.putInt("DefaultLVL",3);
                }
                editor.commit();
            }
        });

        // The switches are restored before their listeners are attached, so loading does not
        // rewrite the same values.
        if(soundOn){
            soundSwitch.setChecked(true);
        }else{
            soundSwitch.setChecked(false);
        }

        if(wakeLockOn){
            wakeLockSwitch.setChecked(true);
        }else{
            wakeLockSwitch.setChecked(false);
        }

        soundSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("isSoundOn", b);
                editor.commit();
                soundOn = b;
            }
        });

        wakeLockSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("isWakeOn", b);
                editor.commit();
                wakeLockOn = b;
            }
        });

    }

}
