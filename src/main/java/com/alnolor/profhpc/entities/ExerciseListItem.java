package com.alnolor.profhpc.entities;

/**
 * One row of the exercise preview list. The constructor takes each text in Russian before
 * English; there is no Spanish text, so the Spanish getters answer the English one.
 */
public class ExerciseListItem {
    private int id;
    private int image;
    private String nameRu;
    private String nameEn;
    private String subtitleRu;
    private String subtitleEn;
    private String explanationRu;
    private String explanationEn;

    /**
     * All texts are Strings, so swapping a Russian and an English argument compiles fine and just
     * shows the wrong language.
     */
    public ExerciseListItem(int id, int image, String nameRu, String nameEn, String subtitleRu,
                            String subtitleEn, String explanationRu, String explanationEn) {
        this.id = id;
        this.image = image;
        this.nameRu = nameRu;
        this.nameEn = nameEn;
        this.subtitleRu = subtitleRu;
        this.subtitleEn = subtitleEn;
        this.explanationRu = explanationRu;
        this.explanationEn = explanationEn;
    }

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getNameEn() {
        return nameEn;
    }

    /**
     * Spanish falls back to English for both the name and the explanation, so a Spanish user sees
     * English here.
     */
    public String getNameEs() {
        return nameEn;
    }

    public String getExplanationRu() {
        return explanationRu;
    }

    public String getExplanationEn() {
        return explanationEn;
    }

    public String getExplanationEs() {
        return explanationEn;
    }
}
