/*
 * Declares the TV home, course, in-progress, purchase, expert and sport calls, reached through a
 * SingletonServiceBuilder companion. Several calls return Response<Any>, leaving the shape of the
 * body to the converter and the caller.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.api.model.CourseRestoreInput
import app.api.model.CoursePurchase
import app.model.UserDocumentInProgressInput
import app.model.SubscriptionPurchaseWithPromotionCodeInput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.Locale

interface CourseService {

    /**
     * course_count is always sent; a null locale drops the Accept-Language header.
     */
    @GET("documents/tv/home")
    suspend fun fetchTvHome(@Query("course_count") limit: Int,
                            @Header("Accept-Language") locale: String?,
    ): Response<Any>

    /**
     * The with query is fixed in the path, so every fetch asks for children, documents,
     * taxonomies, translations, expert and userView together.
     */
    @GET("documents/course/{courseId}?with=children,documents,taxonomies,translations,expert,userView")
    suspend fun fetchCourse(@Path("courseId") id: String): Response<Any>

    /**
     * Shares its path with markDocumentInProgress and differs only by method; lessonId fills the
     * sectionId placeholder, and Retrofit rejects a null path value, so all three ids must be set.
     */
    @DELETE("/documents/document/{docId}/course/{courseId}/chapter/{sectionId}/inprogress")
    suspend fun deleteDocumentInProgress(
        @Path("docId") docId: String?,
        @Path("courseId") courseId: String?,
        @Path("sectionId") lessonId: String?
    ): Response<Void>

    @POST("/documents/document/{docId}/course/{courseId}/chapter/{sectionId}/inprogress")
    suspend fun markDocumentInProgress(@Path("docId") docId: String?,
                                       @Path("courseId") idCourse: String?,
                                       @Path("sectionId") idSection: String?,
                                       @Body document: UserDocumentInProgressInput?
    ) : Response<Void>

    /**
     * A null userAgent sends no header from this call, leaving OkHttp to add its own default
     * User-Agent.
     */
    @GET("/documents/course/{courseId}/teaser")
    suspend fun renewTeaserLink(@Path("courseId") courseId: String,
                                @Header("User-Agent") userAgent: String?,
    ): Response<Any>

    @GET("/documents/purchase/subscriptions")
    suspend fun fetchUserSubscriptions(): Response<Any>

    @GET("/documents/purchase")
    suspend fun fetchAllPurchases(@Header("Accept-Language") locale: String?,
    ): Response<List<Any?>>

    @GET("/documents/expert")
    suspend fun fetchAllExperts(): Response<List<Any>>

    @POST("/documents/purchase/checkout/subscription/promotion-code")
    suspend fun registerPromotionCode(@Body subscriptionData: SubscriptionPurchaseWithPromotionCodeInput?): Response<Any>

    @GET("/documents/tv/courses")
    suspend fun fetchAllCourses(): Response<Any?>

    /**
     * Both Android purchase calls use relative paths, so they resolve under the base URL's path,
     * unlike the slash-led purchase routes above.
     */
    @POST("documents/purchase/validate/android")
    suspend fun validatePurchase(@Body body: CoursePurchase?): Response<Void?>

    @POST("documents/purchase/restore/android")
    suspend fun restorePurchases(@Body body: CourseRestoreInput?): Response<Any?>

    /**
     * The Locale query value is written through the string converter or toString(), such as en_GB,
     * and is left out when null.
     */
    @GET("/documents/tv-sports")
    suspend fun fetchAllSports(@Query("locale") locale: Locale?): Response<Any>

    companion object : SingletonServiceBuilder<CourseService>()
}
