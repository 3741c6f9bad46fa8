/*
 * Declares suspend Retrofit calls that read questionnaires, read answers and post answers for
 * three event kinds: games, trainings and monitoring events. Each kind has a matching set of three
 * calls. These are a questionnaire fetch by questionnaire id and event id, an answers fetch by
 * team and event with a locale, and an answers-v2 post of PlayerAnswersInput. The call chosen
 * decides the event kind in the URL.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.api.model.QuestionnaireOutput
import app.model.PlayerAnswersInput
import app.model.QuestionnaireAnswers
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface QuestionnaireService {

    /**
     * The questionnaire fetches use paths relative to the base URL, while the answer reads below
     * start with a slash and resolve from the host root.
     */
    @GET(value = "product/questionnaires-v2/{questionnaireId}/monitoring-events/{monitoringEventId}")
    suspend fun fetchQuestionnaireOfMonitoringEvent(
        @Path(value = "questionnaireId") questionnaireId: String,
        @Path(value = "monitoringEventId") monitoringEventId: String
    ): Response<QuestionnaireOutput>

    @GET(value = "product/questionnaires-v2/{questionnaireId}/trainings/{trainingId}")
    suspend fun fetchQuestionnaireOfTraining(
        @Path(value = "questionnaireId") questionnaireId: String,
        @Path(value = "trainingId") trainingId: String
    ): Response<QuestionnaireOutput>

    @GET(value = "product/questionnaires-v2/{questionnaireId}/games/{gameId}")
    suspend fun fetchQuestionnaireOfGame(
        @Path(value = "questionnaireId") questionnaireId: String,
        @Path(value = "gameId") gameId: String
    ): Response<QuestionnaireOutput>

    /**
     * Here locale is a plain String placed in the query as given, unlike the Locale parameter in
     * PlayerMonitoringService.
     */
    @GET(value = "/product/football-teams/{teamId}/games/{eventId}/answers")
    suspend fun getGameAnswers(
        @Path(value = "teamId") teamId: String,
        @Path(value = "eventId") eventId: String,
        @Query(value = "locale") locale: String
    ): Response<QuestionnaireAnswers>

    @GET(value = "/product/football-teams/{teamId}/monitoring-events/{eventId}/answers")
    suspend fun getMonitoringEventAnswers(
        @Path(value = "teamId") teamId: String,
        @Path(value = "eventId") eventId: String,
        @Query(value = "locale") locale: String
    ): Response<QuestionnaireAnswers>

    @GET(value = "/product/football-teams/{teamId}/trainings/{eventId}/answers")
    suspend fun getTrainingAnswers(
        @Path(value = "teamId") teamId: String,
        @Path(value = "eventId") eventId: String,
        @Query(value = "locale") locale: String
    ): Response<QuestionnaireAnswers>

    /**
     * Returns Response<Void>, so success is read from the status code only, since there is no body
     * to parse.
     */
    @POST(value = "product/games/{gameId}/answers-v2")
    suspend fun postGameAnswers(
        @Path(value = "gameId") gameId: String,
        @Body answers: PlayerAnswersInput
    ): Response<Void>

    @POST(value = "product/monitoring-events/{monitoringEventId}/answers-v2")
    suspend fun postMonitoringEventAnswers(
        @Path(value = "monitoringEventId") monitoringEventId: String,
        @Body answers: PlayerAnswersInput
    ): Response<Void>

    @POST(value = "product/trainings/{trainingId}/answers-v2")
    suspend fun postTrainingAnswers(
        @Path(value = "trainingId") trainingId: String,
        @Body answers: PlayerAnswersInput
    ): Response<Void>

    /**
     * Default builder settings apply: ISO8601 for Calendar values in bodies and BASIC_DASHES for
     * Calendar values in query strings.
     */
    companion object : SingletonServiceBuilder<QuestionnaireService>()
}
