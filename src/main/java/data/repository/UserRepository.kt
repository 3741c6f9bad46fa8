/*
 * Declares reading the user's FencerProfile directly or by role, both nullable, and updating the
 * user with a request.
 */
package data.repository

import app.api.model.FFEscrimePlayerInput
import app.calendar.FencerProfile
import com.ixvelor.sdk.corev2.data.remote.requests.UpdateUserRequest

interface UserRepository {
    suspend fun getUser(refresh: Boolean): FencerProfile?

    suspend fun getUserByRole(role: FFEscrimePlayerInput): FencerProfile?
    suspend fun updateUser(updateUserRequest: UpdateUserRequest)
}
