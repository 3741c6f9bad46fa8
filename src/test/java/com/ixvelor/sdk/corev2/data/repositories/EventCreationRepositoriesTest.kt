/*
 * Drives PlayerSessionRepository, PlayerMonitoringRepository and TrainingRepository against a
 * RestServer on a free port. Each repository uses a client that signs in as a named seed user
 * through tokens issued by the server's store. Each test first sets or clears the shared state's
 * selected season, creates one item, then reads it back by its returned id and team id through the
 * same repository. tearDown closes the database, stops the server and clears all three service
 * instances; the monitoring test also clears one part-way through to switch users.
 */
package com.ixvelor.sdk.corev2.data.repositories

import android.app.Application
import app.localstate.StateLocalRepository
import app.model.CreatePlayerSessionInput
import app.model.PlayerAttendanceInput
import app.model.PlayerMonitoringEventInput
import app.model.TrainingSessionInput
import app.model.enums.SportType
import com.ixvelor.sdk.corev2.data.remote.services.PlayerMonitoringService
import com.ixvelor.sdk.corev2.data.remote.services.PlayerSessionService
import com.ixvelor.sdk.corev2.data.remote.services.TrainingService
import com.ixvelor.sdk.corev2.utils.ApiErrorException
import com.ixvelor.sdk.corev2.utils.NetworkErrorException
import com.ixvelor.sdk.model.local.CoreDatabase
import kotlinx.coroutines.runBlocking
import mapper.PlayerSessionMapper
import mapper.SessionTypesMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import restserver.RestServer
import java.util.Calendar

/**
 * The repositories the creation screens send through (player session, monitoring event, training),
 * against the stand-in server: what they send is stored there and read back through their own
 * mapping.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventCreationRepositoriesTest {
    private val server = RestServer.start(port = 0)
    private val apiUrl = "http://127.0.0.1:${server.port}/"
    private val db = CoreDatabase.build(RuntimeEnvironment.getApplication())
    private val state = StateRepository.getInstance(StateLocalRepository.getInstance(RuntimeEnvironment.getApplication()))
    /**
     * A fixed local time of 18 Dec 2026, 18:30:00.000. Milliseconds are zeroed because set()
     * leaves them from the current time, and the tests compare timeInMillis.
     */
    private val date = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 18, 18, 30, 0); set(Calendar.MILLISECOND, 0) }

    /**
     * Signs in as the single seed user with this name; every request from the returned client
     * carries that user's bearer token.
     */
    private fun client(user: String): OkHttpClient {
        val token = server.store.issueTokens(server.store.userByName(user).single()).get("jwtToken").asString
        return OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
    }

    /**
     * Builds a player session repository on the shared database and state, with both services
     * using this user's client.
     */
    private fun playerSessions(user: String): PlayerSessionRepository {
        val client = client(user)
        return PlayerSessionRepository(
            db.getVideoDao(), db.getTagDao(), db.getSearchDao(),
            PlayerSessionService.getInstance(apiUrl, client, PlayerSessionService::class.java),
            TrainingService.getInstance(apiUrl, client, TrainingService::class.java),
            PlayerSessionMapper(apiUrl), SessionTypesMapper(), SportType.ESCRIME, state
        )
    }

    @After
    fun tearDown() {
        db.close()
        server.stop()
        PlayerSessionService.clearInstance()
        TrainingService.clearInstance()
        PlayerMonitoringService.clearInstance()
    }

    @Test
    fun aPlayerSessionIsCreatedAndReadBackWithItsTypes() = runBlocking {
        // Puts season s-2627 into the shared state; the next test shows that creation is refused
        // when no season id is set.
        state.logoutSession("s-2627")
        val repository = playerSessions("alice@club.test")

        // fetchMembers(true) returns the session types: default tt-tech plus three names in the
        // server's order.
        val types = repository.fetchMembers(true)!!
        assertEquals("tt-tech", types.defaultType.id)
        assertEquals(listOf("Technique", "Assauts", "Préparation physique"), types.types.map { it.name })

        // getMemberName creates the session for team t-sabre and returns its id.
        val id = repository.getMemberName("t-sabre", CreatePlayerSessionInput(date, "tt-assaut", "Footwork", 45, null))
        // Reads the session back by id; the player id comes from the signed-in user, since the
        // input carries none.
        val session = repository.fetchPlayerSummary(id, "t-sabre", false, true)!!
        assertEquals("Footwork", session.theme)
        assertEquals("tt-assaut", session.type)
        assertEquals(45, session.duration)
        assertEquals("p-alice", session.playerId)
        // The date survives the round trip to the millisecond.
        assertEquals(date.timeInMillis, session.date.timeInMillis)
    }

    @Test
    fun withoutASelectedSeasonNothingIsSent() = runBlocking {
        // clearSession leaves no selected season id in the shared state.
        state.clearSession()
        val repository = playerSessions("alice@club.test")
        // Counts the stored events before the attempt, to show afterwards that nothing reached the
        // server.
        val events = server.store.all("events").size()
        val error = assertThrows(NetworkErrorException::class.java) {
            runBlocking { repository.getMemberName("t-sabre", CreatePlayerSessionInput(date, "tt-tech", "Footwork", 45, null)) }
        }
        // The IllegalStateException about the empty season id arrives wrapped as the cause of a
        // NetworkErrorException.
        assertEquals("Selected season id is empty", (error.cause as IllegalStateException).message)
        assertEquals(events, server.store.all("events").size())
    }

    @Test
    fun aMonitoringEventIsCreatedEditedAndRefusedToAPlayer() = runBlocking {
        state.logoutSession("s-2627")
        // Signs in as the coach account, the one allowed to create monitoring events for t-sabre.
        val client = client("bruno@club.test")
        val repository = PlayerMonitoringRepository(
            PlayerMonitoringService.getInstance(apiUrl, client, PlayerMonitoringService::class.java),
            db.getPlayerMonitoringDao(), state, db.getSearchDao()
        )
        // fetchTeams(true) yields the monitoring types, compared here by label.
        assertEquals(listOf("Suivi de forme", "Suivi médical"), repository.fetchTeams(true).map { it!!.label })

        val input = PlayerMonitoringEventInput("pmt-wellness", date, 30, "q-wellness", "Weekly check", null, null, setOf("p-alice", "p-chloe"))
        // getTeamName creates the event and returns its id; updateTeam then saves the renamed copy
        // under that id.
        val id = repository.getTeamName("t-sabre", input)
        repository.updateTeam("t-sabre", id, input.copy(title = "Weekly check-up"), true)

        val event = repository.getTeam(id, "t-sabre", true)!!
        assertEquals("Weekly check-up", event.title)
        assertEquals(30, event.duration)
        assertEquals(listOf("Alice", "Chloé"), event.playerInfos.map { it.firstName })
        // The two players come back in the order of the input set and are numbered from 0.
        assertEquals(listOf(0, 1), event.playerInfos.map { it.index })

        // Only the team's coach may create one.
        PlayerMonitoringService.clearInstance()
        val asPlayer = PlayerMonitoringRepository(
            PlayerMonitoringService.getInstance(apiUrl, client("alice@club.test"), PlayerMonitoringService::class.java),
            db.getPlayerMonitoringDao(), state, db.getSearchDao()
        )
        // The server refuses creation by a player, which reaches the caller as ApiErrorException.
        assertThrows(ApiErrorException::class.java) { runBlocking { asPlayer.getTeamName("t-sabre", input) } }
        // Ends the runBlocking block in Unit, so the test method returns Unit rather than the
        // caught exception.
        Unit
    }

    @Test
    fun aTrainingIsCreatedWithItsPlayersAndReadBack() = runBlocking {
        state.logoutSession("s-2627")
        val client = client("bruno@club.test")
        val repository = TrainingRepository(
            TrainingService.getInstance(apiUrl, client, TrainingService::class.java),
            db.getUserDao(), db.getTagDao(), SessionTypesMapper(), state, db.getSearchDao(), SportType.ESCRIME
        )
        val input = TrainingSessionInput(
            date, "tt-tech", "Parades", 90, null, null, null, "Bring masks", null, emptySet(),
            setOf(PlayerAttendanceInput("p-alice", 1, null, null, null, null)), null, "Salle 2", null, emptySet(), null, true
        )
        // getNote creates the training with one player's attendance and returns its id;
        // getStatistics reads it back.
        val id = repository.getNote("t-sabre", input)!!
        val training = repository.getStatistics("t-sabre", id, true)!!
        assertEquals("Parades", training.title)
        assertEquals(90, training.duration)
        assertEquals("Salle 2", training.location)
        assertEquals("Bring masks", training.commentCoach)
        // Only the single player named in the attendance set is listed.
        assertEquals(listOf("Alice"), training.players.map { it.firstName })
    }
}
