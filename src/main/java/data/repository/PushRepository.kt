/*
 * Declares device registration, which returns a String, and unregistration by id.
 */
package data.repository

import com.ixvelor.sdk.corev2.data.remote.requests.FirebaseProduct

interface PushRepository {
    suspend fun registerDevice(metadata: FirebaseProduct?): String
    suspend fun unregisterDevice(id: String)
}
