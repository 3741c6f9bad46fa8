/*
 * Wraps the view model's login-exception handler as a plain (Throwable) -> Unit function.
 */
package app.onboarding

class HandleLoginExceptionsFunction(private val viewModel: OnboardingViewModel) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        viewModel.handleLoginExceptions(p1)
    }
}
