/*
 * Holds the onboarding texts that Gson fills from JSON, matching each field to the key named in
 * its SerializedName annotation.
 */
package com.fenrivel.androidclient.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Titles and descriptions are parallel lists read by screen position, so every onboard_screen
 * drawable needs an entry in each list for its page to show text.
 */
public class OnboardingModel {
    @SerializedName("onboardingScreenTitles")
    private ArrayList<String> onboardingTitles;
    @SerializedName("onboardingScreenDescriptions")
    private ArrayList<String> onboardingDescriptions;
    @SerializedName("nextButton")
    private String nextButton;
    @SerializedName("playButton")
    private String playButton;
    /**
     * The skip caption is also the Next button's text on the last onboarding page.
     */
    @SerializedName("skipButton")
    private String skipButton;

    /**
     * Gson can create instances without this constructor and sets the fields directly from JSON;
     * this constructor sets all five values for code that builds the model itself.
     */
    public OnboardingModel(ArrayList<String> onboardingTitles,
                           ArrayList<String> onboardingDescriptions,
                           String nextButton,
                           String playButton,
                           String skipButton) {
        super();
        this.onboardingTitles = onboardingTitles;
        this.onboardingDescriptions = onboardingDescriptions;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.skipButton = skipButton;
    }

    public ArrayList<String> getOnboardingTitles() {
        return onboardingTitles;
    }

    public void setOnboardingTitles(ArrayList<String> onboardingTitles) {
        this.onboardingTitles = onboardingTitles;
    }

    public ArrayList<String> getOnboardingDescriptions() {
        return onboardingDescriptions;
    }

    public void setOnboardingDescriptions(ArrayList<String> onboardingDescriptions) {
        this.onboardingDescriptions = onboardingDescriptions;
    }

    public String getNextButton() {
        return nextButton;
    }

    public void setNextButton(String nextButton) {
        this.nextButton = nextButton;
    }

    public String getPlayButton() {
        return playButton;
    }

    public void setPlayButton(String playButton) {
        this.playButton = playButton;
    }

    public String getSkipButton() {
        return skipButton;
    }

    public void setSkipButton(String skipButton) {
        this.skipButton = skipButton;
    }

}
