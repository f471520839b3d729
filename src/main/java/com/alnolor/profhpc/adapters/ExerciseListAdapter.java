/*
 * Fills list rows for exercise items, inflating a row layout only when no recycled view is passed
 * in. The name and explanation language comes from the "language" entry in the "settings_info"
 * preferences, falling back to the device locale's language code. Spanish and Russian have their
 * own texts, and any other code shows English. Each row shows the name in upper case and sets the
 * item's image resource.
 */
package com.alnolor.profhpc.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolor.profhpc.entities.ExerciseListItem;

import java.util.ArrayList;
import java.util.Locale;

import posture.correction.pro.R;

public class ExerciseListAdapter extends ArrayAdapter<ExerciseListItem> {
    private SharedPreferences preferences;
    private Context context;
    public ExerciseListAdapter(Context context, int resource, ArrayList<ExerciseListItem> exerciseListItems) {
        super(context, resource, exerciseListItems);
        this.context = context;
        this.preferences = context.getSharedPreferences("settings_info", Context.MODE_PRIVATE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ExerciseListItem exerciseListItem = getItem(position);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout params on the row's XML root are not
            // applied.
            view = inflater.inflate(R.layout.listview_item, null);
        }

        TextView exerciseName = view.findViewById(R.id.exercise_name);
        TextView exerciseExplanation = view.findViewById(R.id.exercise_explanation);
        ImageView exerciseImage = view.findViewById(R.id.excercise_image);

        String lang = Locale.getDefault().getLanguage();

        // Example: with no saved setting on a device set to Russian, lang is "ru" and the Russian
        // branch runs; a saved "es" overrides the device language.
        if (preferences.getString("language", lang).equals("es")) {
            exerciseName.setText(exerciseListItem.getNameEs().toUpperCase());
            exerciseExplanation.setText(exerciseListItem.getExplanationEs());
        } else if (preferences.getString("language", lang).equals("ru")) {
            exerciseName.setText(exerciseListItem.getNameRu().toUpperCase());
            exerciseExplanation.setText(exerciseListItem.getExplanationRu());
        } else {
            exerciseName.setText(exerciseListItem.getNameEn().toUpperCase());
            exerciseExplanation.setText(exerciseListItem.getExplanationEn());
        }
        exerciseImage.setImageResource(exerciseListItem.getImage());

        return view;

    }
}
