/*
 * Holds one exercise exactly as the JSON gives it: texts in several languages, three timings,
 * paired trainer images and sounds, and six cue times. There are only getters and no written
 * constructor, so values enter only through Gson's reflective fill and stay fixed afterwards. A
 * key missing from the JSON leaves its field at null or 0.
 */
package com.alnolor.profhpc.entities;

/**
 * One exercise of assets/trainings.json, filled by Gson: each field is named by its JSON key.
 * Durations are in seconds; image and sound fields hold drawable and raw resource names, and a
 * sound cue second of 0 turns that cue off.
 */
public class Exercise {
    private int id;
    /**
     * name, nameEs and nameRu are separate JSON keys; a missing language variant comes back null,
     * with no fallback to name.
     */
    private String name;
    private String nameEs;
    private String nameRu;
    /**
     * The explanation trio works the same way: each getter returns only its own field, null when
     * the key is absent.
     */
    private String explanation;
    private String explanationEs;
    private String explanationRu;
    /**
     * A second set of texts exists only in Eng and Rus forms, with no Es key, and each title has a
     * Sub companion.
     */
    private String titleEng;
    private String titleRus;
    private String titleEngSub;
    private String titleRusSub;
    private String descriptionEng;
    private String descriptionRus;
    /**
     * Three separate timings that the class neither relates nor checks, so up plus down need not
     * add up to duration.
     */
    private int duration;
    private int upDuration;
    private int downDuration;
    /**
     * Every image and sound is a male and female pair of resource names with the same role, and a
     * caller reads one side of each pair.
     */
    private String maleImage;
    private String femaleImage;
    private String maleStartImage;
    private String femaleStartImage;
    private String maleEndImage;
    private String femaleEndImage;
    /**
     * Intro and countdown sounds come first, then four lettered sounds A to D, each again per
     * trainer.
     */
    private String maleIntroSound;
    private String femaleIntroSound;
    private String maleCountdownSound;
    private String femaleCountdownSound;
    private String maleSoundA;
    private String femaleSoundA;
    private String maleSoundB;
    private String femaleSoundB;
    private String maleSoundC;
    private String femaleSoundC;
    private String maleSoundD;
    private String femaleSoundD;
    /**
     * An absent cue key gives 0 and so no cue: JSON that sets only soundCueOneSecond leaves cues
     * two to six off.
     */
    private int soundCueOneSecond;
    private int soundCueTwoSecond;
    private int soundCueThreeSecond;
    private int soundCueFourSecond;
    private int soundCueFiveSecond;
    private int soundCueSixSecond;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameEs() {
        return nameEs;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getExplanationEs() {
        return explanationEs;
    }

    public String getExplanationRu() {
        return explanationRu;
    }

    public String getTitleEng() {
        return titleEng;
    }

    public String getTitleRus() {
        return titleRus;
    }

    public String getTitleEngSub() {
        return titleEngSub;
    }

    public String getTitleRusSub() {
        return titleRusSub;
    }

    public String getDescriptionEng() {
        return descriptionEng;
    }

    public String getDescriptionRus() {
        return descriptionRus;
    }

    public int getDuration() {
        return duration;
    }

    public int getUpDuration() {
        return upDuration;
    }

    public int getDownDuration() {
        return downDuration;
    }

    public String getMaleImage() {
        return maleImage;
    }

    public String getFemaleImage() {
        return femaleImage;
    }

    public String getMaleStartImage() {
        return maleStartImage;
    }

    public String getFemaleStartImage() {
        return femaleStartImage;
    }

    public String getMaleEndImage() {
        return maleEndImage;
    }

    public String getFemaleEndImage() {
        return femaleEndImage;
    }

    public String getMaleIntroSound() {
        return maleIntroSound;
    }

    public String getFemaleIntroSound() {
        return femaleIntroSound;
    }

    public String getMaleCountdownSound() {
        return maleCountdownSound;
    }

    public String getFemaleCountdownSound() {
        return femaleCountdownSound;
    }

    public String getMaleSoundA() {
        return maleSoundA;
    }

    public String getFemaleSoundA() {
        return femaleSoundA;
    }

    public String getMaleSoundB() {
        return maleSoundB;
    }

    public String getFemaleSoundB() {
        return femaleSoundB;
    }

    public String getMaleSoundC() {
        return maleSoundC;
    }

    public String getFemaleSoundC() {
        return femaleSoundC;
    }

    public String getMaleSoundD() {
        return maleSoundD;
    }

    public String getFemaleSoundD() {
        return femaleSoundD;
    }

    public int getSoundCueOneSecond() {
        return soundCueOneSecond;
    }

    public int getSoundCueTwoSecond() {
        return soundCueTwoSecond;
    }

    public int getSoundCueThreeSecond() {
        return soundCueThreeSecond;
    }

    public int getSoundCueFourSecond() {
        return soundCueFourSecond;
    }

    public int getSoundCueFiveSecond() {
        return soundCueFiveSecond;
    }

    public int getSoundCueSixSecond() {
        return soundCueSixSecond;
    }
}
