/*
 * Synchronously saves the unlock status by its enum name under SP_UNLOCK_STATUS, passing null for
 * a null status; invoke returns commit's result.
 */
package app.localstate

import app.model.ValidationReason

internal class SaveUnlockStatus (
    private val repository: StateLocalRepository,
    private val status: ValidationReason?
) {
    operator fun invoke(): Boolean = repository.prefs.edit().putString(SP_UNLOCK_STATUS, status?.name).commit()

    companion object {
        private const val SP_UNLOCK_STATUS = "SP_UNLOCK_STATUS"
    }
}
