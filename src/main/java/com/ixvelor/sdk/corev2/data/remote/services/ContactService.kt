/*
 * Fetches the whole contact list in one GET to the host-root /search/contacts, with no paging or
 * filter arguments.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import com.ixvelor.sdk.corev2.data.remote.responses.ContactResponse
import retrofit2.Response
import retrofit2.http.GET

interface ContactService {
    @GET("/search/contacts")
    suspend fun fetchContacts(): Response<List<ContactResponse>>

    companion object : SingletonServiceBuilder<ContactService>()
}
