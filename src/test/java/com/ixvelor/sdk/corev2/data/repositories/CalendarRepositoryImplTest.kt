/*
 * Runs CalendarRepositoryImpl against a RestServer on a free port, with a CoreDatabase built on
 * the Robolectric application. Its OkHttp client adds the seed player's bearer token to every
 * request, and its summary repository always returns one fixed profile with one season and one
 * team. Each test runs through onWorker, which runs the body on an IO thread while idling the main
 * looper. The tests cover loading a season, filtering events by team, convocation answers and
 * ratings, the hasEvent freshness check, and the refusal of attendance answers for event types
 * that do not take them.
 */
package com.ixvelor.sdk.corev2.data.repositories

import android.app.Application
import android.os.Looper
import app.api.model.AppEdition
import app.api.model.RequestStatus
import app.api.model.SportType
import app.api.model.UserProfileOutput
import app.api.model.UserRole
import app.calendar.Profile
import app.localstate.StateLocalRepository
import app.mapper.CalendarEventMapper
import app.model.enums.EventType
import com.ixvelor.sdk.corev2.data.remote.services.CalendarEventService
import com.ixvelor.sdk.model.local.CoreDatabase
import data.repository.SummaryRepository
import java.util.Calendar
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import restserver.RestServer

/** The calendar repository against the stand-in server, signed in as the seed's player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarRepositoryImplTest {
    private val server = RestServer.start(port = 0)
    private val apiUrl = "http://127.0.0.1:${server.port}/"
    /**
     * Tokens come straight from the server's store for the single seed user with that name; only
     * the JWT is kept.
     */
    private val token = server.store.issueTokens(server.store.userByName("alice@club.test").single()).get("jwtToken").asString
    /**
     * Every request carries that token, so the server answers as this user.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        .build()
    private val db = CoreDatabase.build(RuntimeEnvironment.getApplication())
    private val state = StateRepository.getInstance(StateLocalRepository.getInstance(RuntimeEnvironment.getApplication()))
    private val season = Profile.Season("s-2627", "2026-2027", day(2026, 9, 1), day(2027, 8, 31), day(2026, 8, 15), day(2027, 9, 15))
    /**
     * The profile's only team, with the player role; events of other teams, such as e-tr-epee,
     * must not be stored.
     */
    private val team = Profile.Team("t-sabre", "Sabre U20", false, SportType.ESCRIME, 180, "c-lyon", "U20", "Régional", null, null, setOf(UserRole.PLAYER))
    private val profile = Profile(
        "u-alice", UserProfileOutput("Alice", "Martin", "fr-FR", "alice@club.test", "alice@club.test", null),
        Profile.Player("p-alice", null, null), mapOf(season to setOf(team)), emptySet(), emptyList(), emptyMap(), emptySet()
    )
    /**
     * The repository gets every EventType value as its set of event types.
     */
    private val repository = CalendarRepositoryImpl(
        db.getSearchDao(),
        CalendarEventService.getInstance(apiUrl, client, CalendarEventService::class.java),
        CalendarEventMapper(apiUrl),
        object : SummaryRepository {
            override fun getSummaryFlow() = emptyFlow<Profile?>()
            // fetchSummary ignores refresh and always hands back the fixed profile, and
            // getSummaryTotals always returns the single season.
            override suspend fun fetchSummary(refresh: Boolean): Profile? = profile
            override suspend fun getSummaryTotals(): Profile.Season? = season
        },
        state,
        null,
        EventType.values().toSet(),
    )

    /**
     * The month argument is 1-based: day(2026, 9, 1) sets Calendar month 8, which is September.
     * clear() drops the current time, so the date falls at local midnight.
     */
    private fun day(year: Int, month: Int, day: Int): Calendar = Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day)
    }

    /** Runs [block] off the main thread while the main looper runs: the repository hands its results to the main dispatcher. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun onWorker(block: suspend () -> Unit) {
        // The block runs on an IO thread while this thread idles the main looper every 5 ms until
        // the block completes. This lets main-dispatcher work posted by the repository run instead
        // of waiting forever.
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // await rethrows any failure from the block, so a failed assertion inside it fails the
        // test.
        runBlocking { result.await() }
    }

    /**
     * Takes the first emission of the events flow and indexes it by event id.
     */
    private suspend fun events() = repository.getEventsList().first().associateBy { it.id }

    @After
    fun tearDown() {
        db.close()
        server.stop()
        CalendarEventService.clearInstance()
    }

    @Test
    fun seasonEventsAreStoredWithTheUsersConvocationAndAnswersGoToTheServer() = onWorker {
        // Stores the profile's user id, u-alice, in the shared state before anything is loaded.
        state.setPassword("u-alice")
        // Loads the chosen season's events from the server into the database.
        repository.submitEvent(season)
        val loaded = events()
        // Only the chosen season's events of the player's team, each with her own answer
        assertFalse("e-tr-old" in loaded)
        assertFalse("e-tr-epee" in loaded)
        assertEquals(RequestStatus.PENDING, loaded.getValue("e-tr-3").convocation)
        assertEquals(4.0f, loaded.getValue("e-game-2").rating)
        // The stored events are fresh for their own season only: another season needs a load
        assertFalse(repository.hasEvent(season))
        assertTrue(repository.hasEvent(season.copy(id = "s-2526")))

        // Both answers go to the server; the attendance answer is also visible straight away in
        // the stored event.
        repository.updateAttendance(loaded.getValue("e-tr-3"), RequestStatus.DENINED)
        repository.updateScore("t-sabre", "e-tr-1", 3.5f)
        assertEquals(RequestStatus.DENINED, events().getValue("e-tr-3").convocation)

        // A fresh load reads the answers back from the server
        db.getSearchDao().invalidate("e-tr-3")
        repository.submitEvent(season)
        val reloaded = events()
        assertEquals(RequestStatus.DENINED, reloaded.getValue("e-tr-3").convocation)
        // The score sent with updateScore for e-tr-1 comes back as that event's rating.
        assertEquals(3.5f, reloaded.getValue("e-tr-1").rating)
    }

    @Test
    fun extraSportiveAnswersUseTheUserAndOtherTypesAreRefused() = onWorker {
        state.setPassword("u-alice")
        repository.submitEvent(season)
        val evening = events().getValue("e-ev-1")
        assertEquals(EventType.EXTRA_SPORTIVE, evening.type)

        // The extra-sportive event takes the user's own answer, which survives a reload from the
        // server.
        repository.updateAttendance(evening, RequestStatus.CONFIRMED)
        repository.submitEvent(season)
        assertEquals(RequestStatus.CONFIRMED, events().getValue("e-ev-1").convocation)

        val session = events().getValue("e-ps-1")
        // e-ps-1's type takes no attendance answer, so updateAttendance throws
        // IllegalArgumentException; runCatching captures it so its type can be checked.
        val refused = runCatching { repository.updateAttendance(session, RequestStatus.CONFIRMED) }.exceptionOrNull()
        assertTrue(refused is IllegalArgumentException)
    }
}
