/*
 * Returns true for every validation reason except the four coach onboarding possible values in the
 * set, so any other reason blocks access.
 */
package app.ui.util

import app.model.ValidationReason

@Suppress(
    "ComplexCondition",
    "ComplexMethod"
)
fun ValidationReason.blocksAccess(): Boolean {
    return this !in setOf(
        ValidationReason.FFJDA_COACH_ONBOARDINGPOSSIBLE,
        ValidationReason.FFHB_COACH_ONBOARDINGPOSSIBLE,
        ValidationReason.FFESCRIME_COACH_ONBOARDINGPOSSIBLE,
        ValidationReason.ZIDANEFIVE_COACH_ONBOARDINGPOSSIBLE,
    )
}
