package calendar

import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsConfigRepository
import app.api.model.AppEdition
import app.api.model.RequestStatus
import app.auth.AbstractLogoutHandler
import app.auth.AuthTokenRenewer
import app.auth.UserLogoutHandler
import app.calendar2.CalendarProvider
import app.di.modules.SessionTypesModule
import app.localstate.StateLocalRepository
import app.mapper.CalendarEventMapper
import app.mapper.ProfileConverter
import app.model.enums.EventType
import app.model.enums.SportType
import calendar.CalendarAdapter2.CalendarItem
import app.ui.observers.BaseSplashActivity
import com.ixvelor.sdk.corev2.data.remote.services.AuthenticationService
import com.ixvelor.sdk.corev2.data.remote.services.CalendarEventService
import com.ixvelor.sdk.corev2.data.remote.services.LocationService
import com.ixvelor.sdk.corev2.data.remote.services.PlayerMonitoringService
import com.ixvelor.sdk.corev2.data.remote.services.PlayerSessionService
import com.ixvelor.sdk.corev2.data.remote.services.ProfileService
import com.ixvelor.sdk.corev2.data.remote.services.TrainingService
import com.ixvelor.sdk.corev2.data.remote.services.UserPreferencesService
import com.ixvelor.sdk.corev2.data.repositories.CalendarRepositoryImpl
import com.ixvelor.sdk.corev2.data.repositories.LocationRepository
import com.ixvelor.sdk.corev2.data.repositories.PlayerMonitoringRepository
import com.ixvelor.sdk.corev2.data.repositories.PlayerSessionRepository
import com.ixvelor.sdk.corev2.data.repositories.ProfileRepository
import com.ixvelor.sdk.corev2.data.repositories.StateRepository
import com.ixvelor.sdk.corev2.data.repositories.TrainingRepository
import com.ixvelor.sdk.corev2.data.repositories.UserPreferencesRepository
import com.ixvelor.sdk.model.local.CoreDatabase
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mapper.PlayerSessionMapper
import mapper.SessionTypesMapper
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

/**
 * The calendar view model on the app's repositories against the stand-in server, signed in as the
 * seed's player: the season's events under week headers, filters, a convocation answer and a
 * season switch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = RestServer.start(port = 0)
    private val apiUrl = "http://127.0.0.1:${server.port}/"
    private val token = server.store.issueTokens(server.store.userByName("alice@club.test").single()).get("jwtToken").asString
    private val client = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        .build()
    private val db = CoreDatabase.build(context)
    private val state = StateRepository.getInstance(StateLocalRepository.getInstance(context))
    private val profiles = ProfileRepository.getInstance(
        db.getCategoryDao(), ProfileService.getInstance(apiUrl, client, ProfileService::class.java),
        ProfileConverter(SportType.ESCRIME, true, emptySet(), AppEdition.MYCOACHBYFFESCRIME), state
    )
    private val eventTypes = SessionTypesModule.provideSessionTypes(context)
    private val viewModel = CalendarViewModel(
        CalendarRepositoryImpl(
            db.getSearchDao(), CalendarEventService.getInstance(apiUrl, client, CalendarEventService::class.java),
            CalendarEventMapper(apiUrl), profiles, state, null, eventTypes
        ),
        profiles,
        UserPreferencesRepository(UserPreferencesService.getInstance(apiUrl, client, UserPreferencesService::class.java), AppEdition.MYCOACHBYFFESCRIME),
        state,
        TrainingRepository(
            TrainingService.getInstance(apiUrl, client, TrainingService::class.java),
            db.getUserDao(), db.getTagDao(), SessionTypesMapper(), state, db.getSearchDao(), SportType.ESCRIME
        ),
        LocationRepository(db.getSettingsDao(), LocationService.getInstance(apiUrl, client, LocationService::class.java)),
        PlayerMonitoringRepository(
            PlayerMonitoringService.getInstance(apiUrl, client, PlayerMonitoringService::class.java),
            db.getHistoryDao(), state, db.getSearchDao()
        ),
        PlayerSessionRepository(
            db.getVideoDao(), db.getTagDao(), db.getSearchDao(),
            PlayerSessionService.getInstance(apiUrl, client, PlayerSessionService::class.java),
            TrainingService.getInstance(apiUrl, client, TrainingService::class.java),
            PlayerSessionMapper(apiUrl), SessionTypesMapper(), SportType.ESCRIME, state
        ),
        AnalyticsConfigRepository(context),
        eventTypes,
        false,
        object : CalendarProvider {
            override fun getCalendar(): Calendar = Calendar.getInstance()
        },
        AuthTokenRenewer(
            AuthenticationService.getInstance(apiUrl, client, AuthenticationService::class.java), state,
            UserLogoutHandler(object : AbstractLogoutHandler(db, state, true) {}, context, BaseSplashActivity::class.java)
        ),
        AppEdition.MYCOACHBYFFESCRIME,
    )

    @After
    fun tearDown() {
        db.close()
        server.stop()
    }

    /** Runs the main looper until [done], the repositories working on their own threads meanwhile. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun items(): List<CalendarItem> = runBlocking { viewModel.selectedIndexFlow.first().first }

    private fun events() = items().filterIsInstance<CalendarItem.EventItem>().associateBy { it.event.id }

    @Test
    fun seasonEventsUnderWeekHeadersFilteredAnsweredAndSwitched() {
        runBlocking {
            state.setPassword("u-alice")
            state.logoutSession("s-2627")
        }
        viewModel.launchEventsLoading()
        waitFor { viewModel.uiState.value == CalendarViewModel.CalendarUiState.Loaded }

        // Every week of the season starts with its header; the types asked for are the app's own
        val loaded = items()
        assertTrue(loaded.first() is CalendarItem.HeaderItem)
        assertTrue(events().values.all { it.event.type in eventTypes })
        assertTrue("e-tr-3" in events() && "e-tr-old" !in events())
        assertEquals("2026-2027", viewModel.seasonSelection.value!!.entries.single { it.value }.key.name)

        // Unchecking trainings leaves them out of the list
        val filters = viewModel.filterState.value!!
        viewModel.filterState.value = filters.copy(eventTypes = filters.eventTypes + (EventType.TRAINING_SESSION to false))
        assertTrue(events().values.none { it.event.type == EventType.TRAINING_SESSION })
        viewModel.filterState.value = filters

        // A present answer is stored by the server
        viewModel.onConvocationChanged(events().getValue("e-tr-3").event, RequestStatus.CONFIRMED)
        waitFor { events().getValue("e-tr-3").event.convocation == RequestStatus.CONFIRMED }
        assertEquals("CONFIRMED", server.store.all("events").first { it.asJsonObject.get("id").asString == "e-tr-3" }
            .asJsonObject.getAsJsonObject("convocations").get("p-alice").asString)

        // A season switch (the store's selected season, as SwitchSeasonAction sets it) reloads the other season's events
        runBlocking { state.logoutSession("s-2526") }
        waitFor { viewModel.seasonSelection.value!!.entries.single { it.value }.key.id == "s-2526" &&
            viewModel.uiState.value == CalendarViewModel.CalendarUiState.Loaded }
        assertTrue("e-tr-old" in events())
        assertFalse("e-tr-3" in events())
    }
}
