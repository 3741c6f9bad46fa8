/*
 * Maps the stored unlock status to a ValidationReason by name and returns null when nothing is
 * stored.
 */
package app.localstate

import app.model.ValidationReason

class UnlockStatusBody(private val repository: StateLocalRepository) {

    fun execute() = repository.prefs.getString("SP_UNLOCK_STATUS", null)
        ?.let { ValidationReason.valueOf(it) }
}
