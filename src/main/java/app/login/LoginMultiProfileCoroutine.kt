/*
 * Fetches the profiles for the given credentials and publishes them as a list. State is set to
 * Loading around the fetch and back to Idle after it.
 */
package app.login

internal suspend fun loginMultiProfileClicked(viewModel: LoginViewModel, userName: String, pass: String) = viewModel.run {
    state.value = AbstractLoginViewModel.LoginState.Loading
    val profiles = authenticationDataSource.fetchClubs(userName, pass)
    // The local val shadows the property, so this@run is needed to reach the view model's
    // profiles.
    this@run.profiles.value = profiles.toList()
    state.value = AbstractLoginViewModel.LoginState.Idle
}
