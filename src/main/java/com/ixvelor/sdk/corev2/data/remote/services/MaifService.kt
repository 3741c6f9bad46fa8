/*
 * Declares a license check, organization change and update, and organization lookups, under the
 * host-root /sso/maif and /organizations/maif paths.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.model.OrganizationChangeInput
import app.model.OrganizationUserUpdateInput
import model.FftdaCheckInput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import java.util.Locale

interface MaifService {
    @POST("/sso/maif/fftda/check")
    suspend fun checkFFTDALicense(@Body licenseData: FftdaCheckInput?):
            Response<Void>

    @POST("/sso/maif/organization/change")
    suspend fun saveOrganizationChange(@Body organizationChange: OrganizationChangeInput?):
            Response<Void?>

    /**
     * The PUT and the GET below share one path, so only the HTTP method separates an update from a
     * listing.
     */
    @PUT("/organizations/maif/orgs")
    suspend fun putUserOrganizations(@Body organizations: OrganizationUserUpdateInput?):
            Response<Void?>

    /**
     * The string converter, or else toString(), turns the Locale into the Accept-Language header
     * text, for example fr_FR with an underscore; a null value omits the header.
     */
    @GET("/organizations/maif/orgs")
    suspend fun fetchAllOrganizations(@Header("Accept-Language") locale: Locale?):
            Response<Any>

    @GET("/organizations/maif/orgs/{id}")
    suspend fun fetchOrganization(@Path("id") id: String):
            Response<Any>

    companion object : SingletonServiceBuilder<MaifService>()
}
