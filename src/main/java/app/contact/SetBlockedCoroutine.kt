package app.contact

import androidx.lifecycle.viewModelScope
import app.ui.util.launchSafe

/**
 * Blocks or unblocks the contact in the view model's scope; failures go to ActiveExceptionHandler.
 */
fun ContactProfileViewModel.launchSetBlocked(shouldBlock: Boolean) =
    viewModelScope.launchSafe(ActiveExceptionHandler(this)) { setBlocked(shouldBlock) }
