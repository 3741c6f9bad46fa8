/*
 * Bridges the push-token contract to FirebaseService. Registering asks the service for a token and
 * returns its token string. Unregistering sends the current Firebase token with the stored login
 * token and the device language, then removes that Firebase token from tokenStorage.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.model.RegisterTokenInput
import app.ui.util.checkServiceResponseWithEmptyBody
import app.ui.util.serviceResponseWithBaseExceptions
import com.ixvelor.sdk.corev2.data.remote.requests.FirebaseProduct
import com.ixvelor.sdk.corev2.data.remote.services.FirebaseService
import data.repository.AuthTokenStore
import data.repository.PushRepository
import java.util.Locale

class FirebaseRepository(
    private val firebaseService: FirebaseService,
    private val tokenStorage: AuthTokenStore
) : PushRepository {

    override suspend fun unregisterDevice(firebaseToken: String) {
        checkServiceResponseWithEmptyBody {
            val loginToken = tokenStorage.getToken()
            // toLanguageTag() gives a BCP 47 tag such as "en-US". It is read on each call, so a
            // changed device locale is sent.
            val language = Locale.getDefault().toLanguageTag()
            firebaseService.sendFCMTokens(
                RegisterTokenInput(
                    firebaseToken,
                    loginToken,
                    null,
                    language
                )
            )
        }
        // This runs only once the send block has returned.
        tokenStorage.clearToken(firebaseToken)
    }

    override suspend fun registerDevice(requestType: FirebaseProduct?): String {
        val firebaseToken = serviceResponseWithBaseExceptions {
            firebaseService.fetchFirebaseToken(requestType)
        }
        return firebaseToken.token
    }
}
