package com.alnolor.profhpc.entities;

import java.util.ArrayList;

/**
 * The root of assets/trainings.json, filled by Gson.
 */
public class ResponseHandler {
    /**
     * This stays null when the JSON has no "exercises" key.
     */
    private ArrayList<Exercise> exercises;

    public ArrayList<Exercise> getExercises() {
        return exercises;
    }
}
