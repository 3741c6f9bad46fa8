package app.login

internal suspend fun loginMultiProfileClicked(viewModel: LoginViewModel, userName: String, pass: String) = viewModel.run {
    state.k(AbstractLoginViewModel.LoginState.Loading)
    val profiles = authenticationDataSource.fetchClubs(userName, pass)
    // this@run selects the view model's profiles, not the local list.
    this@run.profiles.k(kh.i_2.P(profiles))
    state.k(AbstractLoginViewModel.LoginState.Idle)
}
