/*
 * Drives the player-session creation view model under Robolectric through a real
 * PlayerSessionRepository whose services reach a local RestServer, each request carrying one
 * stored user's bearer token. Each test fills the view model's form, sends it and polls until
 * loading ends with a result or an error, then checks what the server holds. tearDown closes the
 * database, stops the server and clears both services' instances, since each test starts its own
 * server.
 */
package playersession

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.Profile
import app.calendar.SessionTypes
import app.calendar.callbacks.EditionData
import app.calendar.callbacks.HandleSendExceptionsRef
import app.calendar.callbacks.onSend
import app.localstate.StateLocalRepository
import app.model.enums.SportType
import app.ui.util.launchSafe
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.data.remote.services.PlayerSessionService
import com.ixvelor.sdk.corev2.data.remote.services.TrainingService
import com.ixvelor.sdk.corev2.data.repositories.PlayerSessionRepository
import com.ixvelor.sdk.corev2.data.repositories.StateRepository
import com.ixvelor.sdk.model.local.CoreDatabase
import kotlinx.coroutines.runBlocking
import mapper.PlayerSessionMapper
import mapper.SessionTypesMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import restserver.RestServer
import java.util.Calendar

/**
 * The player-session creation view model sends its form through the real repository to the
 * stand-in server: what is filled in is what the server stores, and a form without a team sends
 * nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerSessionCreationModelTest {
    /**
     * Port 0 lets the system choose a free port, which apiUrl reads back; JUnit builds a new
     * instance for each test, so each test has its own server.
     */
    private val server = RestServer.start(port = 0)
    private val apiUrl = "http://127.0.0.1:${server.port}/"
    private val db = CoreDatabase.build(RuntimeEnvironment.getApplication())
    private val state = StateRepository.getInstance(StateLocalRepository.getInstance(RuntimeEnvironment.getApplication()))
    /**
     * single() fails unless exactly one stored user has this name; the interceptor below puts the
     * issued token on each call the repository makes.
     */
    private val token = server.store.issueTokens(server.store.userByName("alice@club.test").single()).get("jwtToken").asString
    private val client = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        .build()
    private val repository = PlayerSessionRepository(
        db.getVideoDao(), db.getTagDao(), db.getSearchDao(),
        PlayerSessionService.getInstance(apiUrl, client, PlayerSessionService::class.java),
        TrainingService.getInstance(apiUrl, client, TrainingService::class.java),
        PlayerSessionMapper(apiUrl), SessionTypesMapper(), SportType.ESCRIME, state
    )
    private val viewModel = PlayerSessionCreationModel(repository)

    /**
     * set leaves MILLISECOND at the current clock's value; the tests compare only hour and minute.
     */
    private val date = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 19, 0, 0, 0) }
    private val team = Profile.Team("t-sabre", "Sabre", false, app.api.model.SportType.ESCRIME, 0, "c-lyon", null, "", null, null, emptySet())
    private val technique = SessionTypes.SessionType("tt-tech", "Technique", "")

    @After
    fun tearDown() {
        db.close()
        server.stop()
        PlayerSessionService.clearInstance()
        TrainingService.clearInstance()
    }

    /**
     * Start 10:30 and end 12:00 give the 90 minutes the first test checks: 12*60 - (10*60+30) =
     * 90.
     */
    private fun form(teamChecked: Boolean) = PlayerSessionModel.PlayerSessionSubModel(
        "Footwork", date, 10 to 30, 12 to 0,
        linkedMapOf(team to teamChecked), linkedMapOf(technique to true),
        linkedMapOf<AccountSubscriptionQuestionnaire, Boolean>()
    )

    private fun send() {
        viewModel.viewModelScope.launchSafe(HandleSendExceptionsRef(viewModel)) { viewModel.onSend() }
        // The send runs on the main looper; the server's answer comes back on OkHttp's threads.
        repeat(50) {
            // At most 50 rounds of 50 ms, about 2.5 s; if neither a result nor an error appears by
            // then, send returns anyway and the test's assertions report it.
            shadowOf(Looper.getMainLooper()).idle()
            // loading.value == false also rejects null, so a loading flag not yet set does not
            // count as finished.
            if (viewModel.loading.value == false && (viewModel.resultMessage.value != null || viewModel.errorResId.value != null)) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theFilledFormIsStoredOnTheServerAndItsIdIsTheResult() = runBlocking {
        state.logoutSession("s-2627")
        viewModel.model.subModel = form(teamChecked = true)
        send()

        // The result message carries the created session's id; !! fails the test if the send gave
        // none.
        val id = viewModel.resultMessage.value!!
        val stored = repository.fetchPlayerSummary(id, "t-sabre", false, true)!!
        assertEquals("Footwork", stored.theme)
        assertEquals(90, stored.duration)
        assertEquals(10, stored.date.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, stored.date.get(Calendar.MINUTE))
    }

    @Test
    fun editingUpdatesTheSessionAndAnswersItsId() = runBlocking {
        state.logoutSession("s-2627")
        viewModel.model.subModel = form(teamChecked = true)
        send()
        val id = viewModel.resultMessage.value!!

        // With edition data set, the next send is expected to update this session in team t-sabre
        // and answer the same id.
        viewModel.editionData = EditionData(id, "t-sabre")
        // End 11:00 after a 10:30 start makes the 30-minute duration asserted below.
        viewModel.model.subModel = form(teamChecked = true).copy(name = "Footwork and lunges", end = 11 to 0)
        send()

        assertEquals(id, viewModel.resultMessage.value)
        val stored = repository.fetchPlayerSummary(id, "t-sabre", false, true)!!
        assertEquals("Footwork and lunges", stored.theme)
        assertEquals(30, stored.duration)
    }

    @Test
    fun withoutATeamNothingIsSentAndTheErrorIsShown() = runBlocking {
        state.logoutSession("s-2627")
        // Counted before sending, so the last assertion shows that no event was added.
        val events = server.store.all("events").size()
        viewModel.model.subModel = form(teamChecked = false)
        send()

        assertEquals(R.string.error_general, viewModel.errorResId.value)
        assertNull(viewModel.resultMessage.value)
        assertEquals(events, server.store.all("events").size())
    }
}
