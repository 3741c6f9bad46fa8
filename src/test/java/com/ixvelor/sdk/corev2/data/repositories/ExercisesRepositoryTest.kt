/*
 * Runs ExercisesRepository against a RestServer on a free port, signed in as the seed's player,
 * with the database's cache DAO and a summary repository that returns nothing. The tests check
 * that favourites and likes are kept in separate lists, and that mapped exercises are later read
 * from the local copy while the server is stopped. They also check that the two view models built
 * on the repository show a training's own exercise order and durations and the detail's favourite
 * and like flags. The view-model tests poll state while idling the main looper, for at most 300
 * rounds of 10 ms.
 */
package com.ixvelor.sdk.corev2.data.repositories

import android.app.Application
import app.api.model.AppEdition
import app.calendar.Profile
import app.calendar.Training
import app.exercises.ExercisesViewModel
import exercise.details.ExerciseDetailsViewModel
import app.localstate.StateLocalRepository
import app.mapper.ExerciseMapper
import app.mapper.Localizer
import app.mapper.MediaItemMapper
import app.model.SportType
import app.model.media.MediaType
import com.ixvelor.sdk.corev2.data.remote.services.ExercisesService
import com.ixvelor.sdk.model.local.CoreDatabase
import data.repository.SummaryRepository
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import org.robolectric.annotation.Config
import restserver.RestServer

/** The exercises repository against the stand-in server, signed in as the seed's player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExercisesRepositoryTest {
    private val server = RestServer.start(port = 0)
    private val apiUrl = "http://127.0.0.1:${server.port}/"
    private val token = server.store.issueTokens(server.store.userByName("alice@club.test").single()).get("jwtToken").asString
    private val client = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        .build()
    private val db = CoreDatabase.build(RuntimeEnvironment.getApplication())
    private val state = StateRepository.getInstance(StateLocalRepository.getInstance(RuntimeEnvironment.getApplication()))
    private val repository = ExercisesRepository(
        db.getCacheDao(),
        ExercisesService.getInstance(apiUrl, client, ExercisesService::class.java),
        ExerciseMapper(apiUrl, SportType.ESCRIME, AppEdition.MYCOACHBYFFESCRIME, Localizer(), MediaItemMapper(emptySet())),
        state,
        // The profile is read only by the search, which these tests leave aside.
        object : SummaryRepository {
            override fun getSummaryFlow() = emptyFlow<Profile?>()
            override suspend fun fetchSummary(refresh: Boolean): Profile? = null
            override suspend fun getSummaryTotals(): Profile.Season? = null
        }
    )

    @After
    fun tearDown() {
        db.close()
        server.stop()
        ExercisesService.clearInstance()
    }

    @Test
    fun likesAndFavouritesAreSavedApart() = runBlocking {
        // Stores the profile's user id, u-alice, in the shared state before the lists are read.
        state.setPassword("u-alice")
        // getSavedIds holds the favourites and getAllIds holds the likes; the seed gives one
        // exercise to each.
        assertEquals(setOf("ex-parade"), repository.getSavedIds())
        assertEquals(setOf("ex-fente"), repository.getAllIds())

        // setFavorite changes only the favourites and setDone only the likes. After these three
        // calls, favourites are {ex-assaut} and likes are {ex-fente, ex-parade}.
        repository.setFavorite("ex-assaut", true)
        repository.setDone("ex-parade", true)
        repository.setFavorite("ex-parade", false)

        assertEquals(setOf("ex-assaut"), repository.getSavedIds())
        assertEquals(setOf("ex-fente", "ex-parade"), repository.getAllIds())
    }

    @Test
    fun exercisesAreMappedAndThenServedFromTheLocalCopy() = runBlocking {
        // Fetches both exercises and keeps ex-fente; its title, duration, theme taxonomy and
        // single image come from ExerciseMapper.
        val fente = repository.getExercisesByIds(setOf("ex-fente", "ex-parade"), false).first { it.id == "ex-fente" }
        assertEquals("Fente avant sur cible", fente.title)
        assertEquals(15, fente.duration)
        assertEquals("Fente", fente.taxonomies.getValue("ffescrime-theme").single().name)
        assertEquals(MediaType.IMAGE, fente.visuals.single().type)

        // With the server stopped, getExercise must read the stored copy, which has to equal the
        // object mapped above.
        server.stop()
        assertEquals(fente, repository.getExercise("ex-fente", false))
    }

    @Test
    fun aTrainingListsItsExercisesInItsOwnOrderWithItsOwnDurations() {
        val viewModel = ExercisesViewModel(repository)
        // The training lists ex-parade with 25 first and ex-fente with no duration. The view model
        // must keep this order and these durations rather than the exercises' own values, such as
        // ex-fente's 15.
        val training = Training("e-tr-1", "Technique", Calendar.getInstance(), 90, null, "t-sabre", null, null, null, null,
            null, null, null, listOf(Training.Exercise("ex-parade", "", 25, null), Training.Exercise("ex-fente", "", null, null)),
            emptyList(), emptySet(), null, null, "tt-tech", true)
        viewModel.fetchExercises(training, true, false)
        var waits = 0
        // If the state never loads within the 300 rounds, the cast below fails the test.
        while (viewModel.state.value !is ExercisesViewModel.UiState.ExercisesLoaded && waits++ < 300) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shown = (viewModel.state.value as ExercisesViewModel.UiState.ExercisesLoaded).exercises
        assertEquals(listOf("ex-parade" to 25, "ex-fente" to null), shown.map { it.id to it.duration })
    }

    @Test
    fun theDetailShowsTheFavouriteAndTheLikeOfTheirOwnLists() {
        val parade = runBlocking {
            state.setPassword("u-alice")
            repository.getExercise("ex-parade", true)
        }
        val viewModel = ExerciseDetailsViewModel(repository, state, AppEdition.MYCOACHBYFFESCRIME, false)
        viewModel.initialize(parade)
        var waits = 0
        // Both flags start as null; the loop waits until each has been set.
        while ((viewModel.favorite.value == null || viewModel.liked.value == null) && waits++ < 300) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The seed's player saved this exercise as a favourite and liked another one.
        assertEquals(true, viewModel.favorite.value)
        assertEquals(false, viewModel.liked.value)
    }
}
