/*
 * Robolectric tests of CoreDatabase and its four DAOs. Each test writes entities through one DAO
 * and reads them back through the same DAO. It compares whole objects, so every stored field must
 * survive the round trip. The shared db field is released by close() after every test. The cases
 * cover a second save of the same id, clearing every table, clearing one table while another keeps
 * its rows, a lookup by an absent key, and field updates and removal by a shared key on calendar
 * events.
 */
package com.ixvelor.sdk.model.local

import android.app.Application
import app.api.model.RequestStatus
import app.api.model.SportType
import app.model.enums.UserRole
import app.calendar.CalendarEvent
import app.calendar.FencerProfile
import app.calendar.Profile
import app.calendar.Training
import app.model.enums.AttendanceStatus
import app.model.enums.EventType
import app.profile.dao.CalendarEventDao
import app.profile.dao.PratiquantProfileDao
import app.profile.dao.ProfileDaoImpl
import app.profile.dao.TrainingDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreDatabaseTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own database,
     * which close() releases afterwards.
     */
    private val db = CoreDatabase.build(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    /**
     * Entities take Calendar values, so timestamps are given as epoch milliseconds and wrapped in
     * a Calendar in the default time zone.
     */
    private fun at(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }

    @Test
    fun gettersHandOutTheGeneratedDaos() {
        // The getter names and the DAO types they return differ, so each pairing is pinned here;
        // the other tests call these getters for those DAOs.
        assertTrue(db.getUserDao() is TrainingDao)
        assertTrue(db.getCategoryDao() is ProfileDaoImpl)
        assertTrue(db.getAudioDao() is PratiquantProfileDao)
        assertTrue(db.getSearchDao() is CalendarEventDao)
    }

    @Test
    fun trainingIsSavedThenUpdatedAndClearedWithAllTables() = runBlocking {
        val dao = db.getUserDao()
        val training = Training("t1", "Footwork", at(1_700_000_000_000), 90, "Hall", "team1", 4.0, null, null, null,
            null, null, null, emptyList(), emptyList(), setOf("tag1"), "r1", null, "type1", true)
        dao.saveOne(training)
        // Whole-object equality, so the Calendar, the lists and the tag set must all come back
        // equal.
        assertEquals(training, dao.findById("t1"))

        // the second save of the same id goes through the update path
        dao.saveOne(training.copy(title = "Blade work"))
        assertEquals("Blade work", dao.findById("t1")!!.title)

        // The test body runs on the calling thread under runBlocking, so clearAllTables is moved
        // onto Dispatchers.IO, off that thread.
        withContext(Dispatchers.IO) { db.clearAllTables() }
        assertNull(dao.findById("t1"))
    }

    @Test
    fun clearTeamsDeletesTheStoredTeamsAndKeepsTheSeasons() = runBlocking {
        val dao = db.getCategoryDao()
        dao.insertTeams(listOf(Profile.Team("t-sabre", "Sabre", false, SportType.ESCRIME, 0, "c-lyon", null, "", null, null, emptySet())))
        dao.insertSeasons(listOf(Profile.Season("s-2627", "2026-2027", at(0), at(1), at(0), at(1))))
        dao.clearTeams()
        assertEquals(emptyList<Profile.Team>(), dao.getTeams())
        // Seasons are compared by id only; their Calendar fields are not checked after clearTeams.
        assertEquals(listOf("s-2627"), dao.getSeasons().map { it.id })
    }

    @Test
    fun fencerProfileIsCachedPerUser() = runBlocking {
        val dao = db.getAudioDao()
        val profile = FencerProfile("u1", "p1", "Ana", "Durand", "http://127.0.0.1/p1.png", null, "1 rue", "75001",
            "ana@example.com", "FR", "0601020304", null, "Paris", emptySet(), 170, 60, at(946_684_800_000), null, null,
            null, listOf("L1", "L2"), null)
        dao.cacheProfile(profile)
        assertEquals(profile, dao.getCachedProfile("u1"))
        // A user id with no cached profile gives null rather than another user's entry.
        assertNull(dao.getCachedProfile("u2"))
    }

    @Test
    fun calendarEventScoreAndRecurrentInvalidation() = runBlocking {
        val dao = db.getSearchDao()
        // The end is 3,600,000 ms after the start, one hour; the "r1" given here is the key later
        // passed to invalidateRecurrent.
        val event = CalendarEvent("e1", "u1", "Training", null, null, at(1_700_000_000_000), at(1_700_003_600_000),
            EventType.TRAINING_SESSION, AttendanceStatus.OK, RequestStatus.PENDING, null, null,
            CalendarEvent.Team("team1", "Sabre"), null, null, null, emptyList(), UserRole.PLAYER, null, "r1", null)
        dao.saveEvent(event)
        assertEquals(event, dao.getEvent("e1"))

        dao.updateScore("e1", 4f)
        dao.updateAttendance("e1", RequestStatus.CONFIRMED)
        // Only rating and convocation may change; every other field must still equal the saved
        // event.
        assertEquals(event.copy(rating = 4f, convocation = RequestStatus.CONFIRMED), dao.getEvent("e1"))

        dao.invalidateRecurrent("r1")
        // The event built with "r1" is gone after invalidateRecurrent("r1").
        assertNull(dao.getEvent("e1"))
    }
}
