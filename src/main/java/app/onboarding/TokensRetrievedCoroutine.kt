/*
 * Holds retrieved access and refresh tokens with an optional validation reason, and passes them to
 * the view model's onLoggedIn when invoked.
 */
package app.onboarding

import app.model.ValidationReason

class TokensRetrievedCoroutine(
    private val viewModel: OnboardingViewModel,
    private val accessToken: String,
    private val refreshToken: String,
    private val request: ValidationReason?
) {

    suspend operator fun invoke() {
        viewModel.onLoggedIn(accessToken, refreshToken, request)
    }
}
