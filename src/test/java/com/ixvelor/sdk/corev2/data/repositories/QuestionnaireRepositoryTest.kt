/*
 * Runs QuestionnaireRepository on the database's document and note DAOs, with a
 * QuestionnaireService signed in as the seed's player. The first test reads the questionnaire
 * q-rpe for training e-tr-1 and sends one answer. It then shows the post-session response rate is
 * served from the stored copy until a refresh, which raises it from 0 to 50. The second test shows
 * that a training without a questionnaire fails with NoQuestionnaireException.
 */
package com.ixvelor.sdk.corev2.data.repositories

import android.app.Application
import app.api.model.RequestStatus
import app.model.enums.UserRole
import app.calendar.CalendarEvent
import app.mapper.QuestionnaireConverter
import app.model.PlayerAnswerInput
import app.model.PlayerAnswersInput
import app.model.enums.AttendanceStatus
import app.model.enums.EventType
import com.ixvelor.sdk.corev2.data.remote.services.QuestionnaireService
import com.ixvelor.sdk.corev2.utils.NoQuestionnaireException
import com.ixvelor.sdk.model.local.CoreDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import restserver.RestServer
import java.util.Calendar

/** Questionnaires, answers and response rates of the seed's sabre training, answered by its player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuestionnaireRepositoryTest {
    private val server = RestServer.start(port = 0)
    private val token = server.store.issueTokens(server.store.userByName("alice@club.test").single()).get("jwtToken").asString
    private val client = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        .build()
    private val db = CoreDatabase.build(RuntimeEnvironment.getApplication())
    private val repository = QuestionnaireRepository(
        db.getDocumentDao(),
        db.getNoteDao(),
        QuestionnaireService.getInstance("http://127.0.0.1:${server.port}/", client, QuestionnaireService::class.java),
        QuestionnaireConverter()
    )

    /**
     * Builds a t-sabre training event in which only the id changes between calls.
     */
    private fun training(id: String) = CalendarEvent(id, "u-bruno", "Technique", null, null, Calendar.getInstance(),
        Calendar.getInstance(), EventType.TRAINING_SESSION, AttendanceStatus.OK, RequestStatus.CONFIRMED, null, null,
        CalendarEvent.Team("t-sabre", "Sabre"), null, null, null, emptyList(), UserRole.PLAYER, null, null, null)

    @After
    fun tearDown() {
        db.close()
        server.stop()
        QuestionnaireService.clearInstance()
    }

    @Test
    fun sentAnswersRaiseTheResponseRateAndCachedRatesStay() = runBlocking {
        val event = training("e-tr-1")
        // The questionnaire has no pre-session questions and two post-session ones.
        val questionnaire = repository.fetchTrainingReport("q-rpe", event, true)
        assertEquals(emptyList<Any>(), questionnaire.preQuestions)
        assertEquals(listOf("qq-rpe", "qq-comment"), questionnaire.postQuestions.map { it.id })
        // saveTrainingPlan(event, true) asks the server for the response rates; post is 0 before
        // any answer is sent.
        assertEquals(0, repository.saveTrainingPlan(event, true).post)

        // Sends one answer, choice a-rpe-5, with no free text.
        repository.updateTrainingPlan(event, PlayerAnswersInput(setOf(PlayerAnswerInput("a-rpe-5", null)), null))

        // The stored rate is served until a refresh asks the server again.
        assertEquals(0, repository.saveTrainingPlan(event, false).post)
        // With a refresh, the server's new rate of 50 replaces the stored 0.
        assertEquals(50, repository.saveTrainingPlan(event, true).post)
    }

    @Test
    fun anEventWithoutQuestionnaireHasNoRates() = runBlocking {
        // runCatching turns the throw into a value so that its type can be checked.
        val failure = runCatching { repository.saveTrainingPlan(training("e-tr-2"), true) }.exceptionOrNull()
        assertTrue(failure is NoQuestionnaireException)
    }
}
