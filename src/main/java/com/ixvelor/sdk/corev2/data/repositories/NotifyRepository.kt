/*
 * Forwards a login notification to NotifyService through checkServiceResponseWithEmptyBody, since
 * no response body is read.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.ui.util.checkServiceResponseWithEmptyBody
import com.ixvelor.sdk.corev2.data.remote.services.NotifyService
import data.repository.LoginNotifier

internal class NotifyRepository(
    private val notifyService: NotifyService
) : LoginNotifier {
    override suspend fun notifyLogin() {
        checkServiceResponseWithEmptyBody {
            notifyService.notifyLogin()
        }
    }
}
