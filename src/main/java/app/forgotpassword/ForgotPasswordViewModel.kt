/*
 * Sends a forgotten-password request for an e-mail and reports the outcome through LiveData.
 * onForgetPasswordClicked moves viewState to Loading and builds the request from the e-mail, the
 * edition's JSON name and the device language. When the request returns, it sets Idle and fires
 * successEvent. A failure goes to handleForgetPasswordExceptions instead, which sets Idle, fires
 * resetEvent and records the error.
 */
package app.forgotpassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.model.AppEdition
import app.image.enumToJsonName
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafe
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.ixvelor.sdk.corev2.data.remote.requests.ForgottenPasswordRequest
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.AccountRepository
import java.util.Locale
import javax.inject.Inject

class ForgotPasswordViewModel @Inject constructor(
    private val authenticationDataSource: AccountRepository,
    private val product: AppEdition
) : ViewModel() {

    val viewState = MutableLiveData<ViewState>(ViewState.Idle)
    val resetEvent = SingleLiveEvent<Void>()
    /**
     * Has no initial value, so it reads null until the dialog sets it.
     */
    val isLoading = MutableLiveData<Boolean>()
    val successEvent = SingleLiveEvent<Void>()

    fun onForgetPasswordClicked(email: String) = viewModelScope.launchSafe(
        ::handleForgetPasswordExceptions
    ) {
        viewState.value = ViewState.Loading
        val productName = product.enumToJsonName(Gson())
        // A BCP 47 tag, such as "en-US", taken from the default locale.
        val language = Locale.getDefault().toLanguageTag()
        val request = ForgottenPasswordRequest(email, productName, language)
        authenticationDataSource.sendForgottenPassword(request)
        viewState.value = ViewState.Idle
        // Void events carry no payload; assigning null only triggers observers. This line is
        // reached only if sendForgottenPassword returned without throwing.
        successEvent.value = null
    }

    private fun handleForgetPasswordExceptions(throwable: Throwable) {
        viewModelScope.launchSafe {
            viewState.value = ViewState.Idle
            resetEvent.value = null
            // Silent exceptions are not reported
            if (throwable !is SilentException) {
                Firebase.crashlytics.recordException(throwable)
            }
        }
    }

    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
    }
}
