package com.ixvelor.sdk.corev2.data.remote.services

import app.model.ExerciseOutput
import app.model.SearchExercise
import app.model.SearchExerciseOutput
import app.model.SearchExercisesInput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * fetchExerciseDetails is overloaded. A String fetches one exercise by path; a List<String> posts
 * a batch.
 */
interface ExercisesService {
    /**
     * This uses the v2 search route. searchExercisesByIds instead posts a plain id set to the
     * root-relative /search/exercises.
     */
    @POST("search/exercises-v2")
    suspend fun searchExercises(@Body search: SearchExercisesInput): Response<SearchExerciseOutput>

    /**
     * Return the exercise with the id specified
     * @param id String, the id of the exercise
     * @return Response<ExerciseOutput>, in case of success an exercise will be returned
     */
    @GET("product/exercises-v2/{exerciseId}")
    suspend fun fetchExerciseDetails(@Path("exerciseId") id: String): Response<ExerciseOutput>

    /**
     * Return the exercises with the ids specified
     * @param ids List<String>, the ids of the exercises
     * @return Response<List<ExerciseOutput>>, in case of success an array of exercise will be returned
     */
    @POST("product/exercises-v2/batch")
    suspend fun fetchExerciseDetails(@Body ids: List<String>): Response<List<ExerciseOutput>>

    /**
     * Return the ids of the exercises liked by the user with the id specified
     * @param idUser String, the id of the user
     * @return Response<Set<String>>, in case of success a set of exercise ids will be returned
     */
    @GET("product/users/{userId}/exercises/likes")
    suspend fun fetchLikedExerciseIds(@Path("userId") idUser: String?): Response<Set<String>>

    /**
     * Return the ids of the favorite exercises of the user with the id specified
     * @param idUser String, the id of the user
     * @return Response<Set<String>>, in case of success a set of exercise ids will be returned
     */
    @GET("product/users/{userId}/exercises/favorites")
    suspend fun fetchFavoriteExerciseIds(@Path("userId") idUser: String?): Response<Set<String>>

    /**
     * Like, unlike, favorite and unfavorite are separate POSTs, not toggles, so each call names
     * the state it sets. A null id throws before the request is sent.
     */
    @POST("product/exercises/{exerciseId}/like")
    suspend fun setExerciseLiked(@Path("exerciseId") idExercise: String?):
            Response<Void>

    @POST("product/exercises/{exerciseId}/unlike")
    suspend fun setExerciseNotLiked(@Path("exerciseId") idExercise: String?):
            Response<Void>

    @POST("product/exercises/{exerciseId}/favorite")
    suspend fun setExerciseFavorite(@Path("exerciseId") idExercise: String?):
            Response<Void>

    @POST("product/exercises/{exerciseId}/unfavorite")
    suspend fun setExerciseNotFavorite(@Path("exerciseId") idExercise: String?): Response<Void>

    /**
     * Because the body is a Set, duplicate ids are dropped before serialisation.
     */
    @POST("/search/exercises")
    suspend fun searchExercisesByIds(@Body ids: Set<String>): Response<List<SearchExercise>>

    companion object : SingletonServiceBuilder<ExercisesService>()
}
