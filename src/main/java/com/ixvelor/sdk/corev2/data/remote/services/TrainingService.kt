/*
 * Declares Retrofit suspend endpoints for a football team's training sessions in a season: tag
 * recommendations and create, read, update and delete for single or recurring trainings. Training
 * types, convocations and ratings are also covered. Every call returns a Retrofit Response, so
 * HTTP error codes come back for the caller to inspect rather than being thrown. The companion
 * object extends SingletonServiceBuilder, passing ISO8601_WITH_MS for both calendar arguments.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.model.CreateTrainingSessionOutput
import app.model.TrainingSessionOutput
import app.model.TrainingSessionInput
import app.model.TrainingSessionTypesOutput
import app.model.enums.SportType
import com.ixvelor.sdk.corev2.data.remote.requests.TrainingRatingsRequest
import com.ixvelor.sdk.corev2.data.remote.responses.TrainingConvocationResponse
import com.ixvelor.sdk.corev2.data.remote.responses.TrainingRatingResponse
import java.util.Calendar
import java.util.Locale
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

@Suppress("unused")
internal interface TrainingService {
    /**
     * Retrofit turns the Calendar into text with a registered string converter, or with toString()
     * if there is none. A null date leaves the query out, while a null teamId or seasonId makes
     * Retrofit throw IllegalArgumentException before sending anything.
     */
    @GET("product/football-teams/{teamId}/seasons/{seasonId}/training-tags-recommendation")
    suspend fun fetchTagsRecommendations(@Path("teamId") teamId: String?, @Path("seasonId") seasonId: String?, @Query("date") date: Calendar?): Response<List<String?>>

    @GET("product/football-teams/{teamId}/seasons/{seasonId}/trainings/{trainingId}")
    suspend fun fetchTraining(@Path("teamId") teamId: String?, @Path("seasonId") seasonId: String?, @Path("trainingId") trainingId: String?): Response<TrainingSessionOutput>

    /**
     * SportType and Locale go through the same query conversion, and a null for either omits that
     * parameter.
     */
    @GET("product/training-types")
    suspend fun fetchTrainingTypes(@Query("sportId") sport: SportType?, @Query("locale") locale: Locale?): Response<TrainingSessionTypesOutput>

    /**
     * Only creation returns a typed body. Update and delete return Response<Void>, whose body is
     * null, so success is read from the status code.
     */
    @POST("product/football-teams/{teamId}/seasons/{seasonId}/trainings")
    suspend fun createTraining(
        @Path("teamId") teamId: String?,
        @Path("seasonId") seasonId: String?,
        @Body training: TrainingSessionInput?
    ): Response<CreateTrainingSessionOutput>

    @PUT("product/football-teams/{teamId}/seasons/{seasonId}/trainings/{trainingId}")
    suspend fun updateTraining(
        @Path("teamId") teamId: String?,
        @Path("seasonId") seasonId: String?,
        @Path("trainingId") trainingId: String?,
        @Body trainingSessionInput: TrainingSessionInput?
    ): Response<Void>

    @DELETE("product/football-teams/{teamId}/seasons/{seasonId}/trainings/{trainingId}")
    suspend fun deleteTraining(
        @Path("teamId") teamId: String?,
        @Path("seasonId") seasonId: String?,
        @Path("trainingId") trainingId: String?): Response<Void>

    /**
     * Addresses a whole recurrence by its recurrentEventId rather than by one training id.
     */
    @DELETE("product/football-teams/{teamId}/seasons/{seasonId}/recurrent-trainings/{recurrentEventId}")
    suspend fun deleteRecurrentTrainings(
        @Path("teamId") teamId: String?,
        @Path("seasonId") seasonId: String?,
        @Path("recurrentEventId") recurrentEventId: String?
    ): Response<Void>

    @GET("product/training-sessions/{trainingId}/convocations")
    suspend fun fetchTrainingConvocations(@Path("trainingId") trainingId: String?): Response<List<TrainingConvocationResponse?>>

    @GET("product/training-sessions/{trainingId}/rating")
    suspend fun fetchTrainingRating(@Path("trainingId") trainingId: String?): Response<TrainingRatingResponse>

    /**
     * Sets an explicit JSON Content-Type, and a null ratings body makes Retrofit throw instead of
     * posting.
     */
    @POST("product/training-sessions/{trainingId}/rating")
    @Headers("Content-Type: application/json")
    suspend fun updateTrainingRating(
        @Path("trainingId") trainingId: String?,
        @Body ratings: TrainingRatingsRequest?
    ): Response<Void>

    companion object : SingletonServiceBuilder<TrainingService>(
        SingletonServiceBuilder.CalendarWriteType.ISO8601_WITH_MS, SingletonServiceBuilder.CalendarWriteType.ISO8601_WITH_MS
    )
}
