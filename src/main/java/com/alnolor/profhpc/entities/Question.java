/*
 * Holds a question's text, three answer texts and the points for each, all set once in the
 * constructor and only read afterwards, since there are no setters.
 */
package com.alnolor.profhpc.entities;

/**
 * One diagnostics question with its three answers and the points each answer adds.
 */
public class Question {
    private String question;
    private String answer1;
    private String answer2;
    private String answer3;
    /**
     * Each pointsN belongs to answerN by its number, and no range is checked, so zero or any other
     * int is kept as given.
     */
    private int points1;
    private int points2;
    private int points3;

    public Question(String question, String answer1, String answer2, String answer3,
                    int points1, int points2, int points3) {
        this.question = question;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.points1 = points1;
        this.points2 = points2;
        this.points3 = points3;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public int getPoints1() {
        return points1;
    }

    public int getPoints2() {
        return points2;
    }

    public int getPoints3() {
        return points3;
    }
}
