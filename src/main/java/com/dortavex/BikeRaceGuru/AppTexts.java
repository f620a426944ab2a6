package com.dortavex.BikeRaceGuru;

/***
 * Texts and URLs of the menu screens. In the help texts a word that starts with '!' starts a new
 * line; neither may be empty.
 */
public final class AppTexts {

    public static final String privacyPolicyUrl = "http://apps.example/privacyPolicy.html";
    /**
     * The two '!' words put the Soft-left and Soft-right keys on lines of their own.
     */
    public static final String helpText = "Left and Right steer the bike. Dodge the cars: each hit costs a life."
            + " !Soft-left pauses and resumes. !Soft-right goes back to the menu.";
    public static final String alternateHelpText = "Touch the left or right half of the screen to steer the bike."
            + " Dodge the cars: each hit costs a life."
            + " !The pause button pauses, the resume button goes on. !The back button goes back to the menu.";
}
