/*
 * Marks the view model Loading, signs in with the given credentials, then hands the result to
 * onLoggedIn.
 */
package app.login

internal suspend fun loginClicked(viewModel: LoginViewModel, userName: String, pass: String) = viewModel.run {
    state.value = AbstractLoginViewModel.LoginState.Loading
    // If signIn throws, onLoggedIn is skipped and state stays Loading.
    val (email, token, authData) = authenticationDataSource.signIn(userName, pass)
    onLoggedIn(email, token, authData)
}
