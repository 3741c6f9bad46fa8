/*
 * Enumerates the validation reasons that travel as JSON strings through Gson. The SerializedName
 * annotation fixes the wire string Gson reads and writes for each constant, and serializedName
 * exposes the same text to code that works with the raw string rather than the enum.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Each constant repeats one string in its SerializedName argument and in serializedName, and the two must
 * stay equal. That string differs from the constant name in case and underscores, so name() cannot
 * stand in for serializedName.
 */
enum class ValidationReason(val serializedName: String) {
    /**
     * Gson matches this string exactly, case included, in both directions; a JSON value matching
     * none of the annotations here comes back as null from Gson's enum handling rather than as an
     * error.
     */
    @SerializedName("FFJDA_HeadOfClub_OnlyForCoach")
    FFJDA_HEADOFCLUB_ONLYFORCOACH("FFJDA_HeadOfClub_OnlyForCoach"),
    @SerializedName("FFJDA_Coach_OnboardingRequired")
    FFJDA_COACH_ONBOARDINGREQUIRED("FFJDA_Coach_OnboardingRequired"),
    @SerializedName("FFJDA_Coach_OnboardingPossible")
    FFJDA_COACH_ONBOARDINGPOSSIBLE("FFJDA_Coach_OnboardingPossible"),
    @SerializedName("FFJDA_Player_ContactCoach")
    FFJDA_PLAYER_CONTACTCOACH("FFJDA_Player_ContactCoach"),
    @SerializedName("FFE_HeadOfClub_NeedToSelectInstructors")
    FFE_HEADOFCLUB_NEEDTOSELECTINSTRUCTORS("FFE_HeadOfClub_NeedToSelectInstructors"),
    @SerializedName("FFE_Coach_OnboardingRequired")
    FFE_COACH_ONBOARDINGREQUIRED("FFE_Coach_OnboardingRequired"),
    @SerializedName("FFE_Coach_ContactHeadOfClub")
    FFE_COACH_CONTACTHEADOFCLUB("FFE_Coach_ContactHeadOfClub"),
    @SerializedName("FFE_Player_ContactCoach")
    FFE_PLAYER_CONTACTCOACH("FFE_Player_ContactCoach"),
    @SerializedName("FFHB_HeadOfClub_NeedToSelectCoaches")
    FFHB_HEADOFCLUB_NEEDTOSELECTCOACHES("FFHB_HeadOfClub_NeedToSelectCoaches"),
    @SerializedName("FFHB_Coach_OnboardingRequired")
    FFHB_COACH_ONBOARDINGREQUIRED("FFHB_Coach_OnboardingRequired"),
    @SerializedName("FFHB_Coach_OnboardingPossible")
    FFHB_COACH_ONBOARDINGPOSSIBLE("FFHB_Coach_OnboardingPossible"),
    @SerializedName("FFHB_Contact_Coach_Or_HeadOfClub")
    FFHB_CONTACT_COACH_OR_HEADOFCLUB("FFHB_Contact_Coach_Or_HeadOfClub"),
    @SerializedName("FFEscrime_HeadOfClub_NeedToSelectCoaches")
    FFESCRIME_HEADOFCLUB_NEEDTOSELECTCOACHES("FFEscrime_HeadOfClub_NeedToSelectCoaches"),
    @SerializedName("FFEscrime_Coach_OnboardingRequired")
    FFESCRIME_COACH_ONBOARDINGREQUIRED("FFEscrime_Coach_OnboardingRequired"),
    @SerializedName("FFEscrime_Coach_OnboardingPossible")
    FFESCRIME_COACH_ONBOARDINGPOSSIBLE("FFEscrime_Coach_OnboardingPossible"),
    @SerializedName("FFEscrime_Contact_Coach_Or_HeadOfClub")
    FFESCRIME_CONTACT_COACH_OR_HEADOFCLUB("FFEscrime_Contact_Coach_Or_HeadOfClub"),
    @SerializedName("ZidaneFive_HeadOfClub_NeedToSelectCoaches")
    ZIDANEFIVE_HEADOFCLUB_NEEDTOSELECTCOACHES("ZidaneFive_HeadOfClub_NeedToSelectCoaches"),
    @SerializedName("ZidaneFive_Coach_OnboardingRequired")
    ZIDANEFIVE_COACH_ONBOARDINGREQUIRED("ZidaneFive_Coach_OnboardingRequired"),
    @SerializedName("ZidaneFive_Coach_OnboardingPossible")
    ZIDANEFIVE_COACH_ONBOARDINGPOSSIBLE("ZidaneFive_Coach_OnboardingPossible"),
    /**
     * A new constant needs both the annotation and the matching constructor argument; without the
     * annotation Gson falls back to the constant name, which then no longer equals serializedName.
     */
    @SerializedName("ZidaneFive_Contact_Coach_Or_HeadOfClub")
    ZIDANEFIVE_CONTACT_COACH_OR_HEADOFCLUB("ZidaneFive_Contact_Coach_Or_HeadOfClub")
}
