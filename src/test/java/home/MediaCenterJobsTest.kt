package home

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.api.model.AppEdition
import app.calendar.Profile
import app.documents.DocumentsViewModel
import app.localstate.StateLocalRepository
import app.mapper.MediaItemMapper
import app.mapper.TreeNodeMapper
import app.model.media.SortOrder
import app.ui.viewmodel.ViewModelFactory
import com.ixvelor.sdk.corev2.data.remote.services.CategoryService
import com.ixvelor.sdk.corev2.data.remote.services.DocumentService
import com.ixvelor.sdk.corev2.data.remote.services.UserPreferencesService
import com.ixvelor.sdk.corev2.data.repositories.CategoryRepository
import com.ixvelor.sdk.corev2.data.repositories.DocumentRepository
import com.ixvelor.sdk.corev2.data.repositories.StateRepository
import com.ixvelor.sdk.corev2.data.repositories.UserPreferencesRepository
import com.ixvelor.sdk.model.local.CoreDatabase
import documentdetail.DocumentDetailViewModel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import restserver.RestServer

/** Jobs 33 to 35: the media centre's home, a category's documents and a document's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaCenterJobsTest {
    private val server = RestServer.start(port = 0)
    private val apiUrl = "http://127.0.0.1:${server.port}/"
    private val token = server.store.issueTokens(server.store.userByName("alice@club.test").single()).get("jwtToken").asString
    private val client = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        .build()
    private val db = CoreDatabase.build(RuntimeEnvironment.getApplication())
    private val state = StateRepository.getInstance(StateLocalRepository.getInstance(RuntimeEnvironment.getApplication()))
    private val preferences = UserPreferencesRepository(
        UserPreferencesService.getInstance(apiUrl, client, UserPreferencesService::class.java),
        AppEdition.MYCOACHBYFFESCRIME
    )
    private val documents = DocumentRepository(
        db.getSyncDao(),
        DocumentService.getInstance(apiUrl, client, DocumentService::class.java),
        MediaItemMapper(emptySet()),
        state,
        preferences
    )
    private val categories = CategoryRepository(
        db.getDownloadDao(),
        CategoryService.getInstance(apiUrl, client, CategoryService::class.java),
        TreeNodeMapper(),
        preferences
    )
    private val club = Profile.MediaCenter("mc-club", "Médiathèque du club")
    private val league = Profile.MediaCenter("mc-ligue", "Médiathèque de la ligue")
    private val factory = ViewModelFactory(documents, categories, preferences, false, flowOf(setOf(club, league)))

    /** Runs the main looper until [done] holds for the value, as the screens would see it. */
    /** Runs [block] on another thread while the main looper keeps turning (the repository may post to it). */
    private fun <T> offMain(block: suspend () -> T): T {
        val result = java.util.concurrent.CompletableFuture.supplyAsync { runBlocking { block() } }
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.get()
    }

    private fun <T> await(data: LiveData<T>, done: (T?) -> Boolean): T? {
        val end = System.currentTimeMillis() + 10_000
        while (!done(data.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return data.value
    }

    @After
    fun tearDown() {
        db.close()
        server.stop()
        DocumentService.clearInstance()
        CategoryService.clearInstance()
        UserPreferencesService.clearInstance()
    }

    @Test
    fun homeShowsTheSelectedMediaCenterAndSwitchingChangesItsSections() {
        val viewModel = factory.create(HomeViewModel::class.java)
        viewModel.onInitialize(false)
        var loaded = await(viewModel.stateLiveData) { it is HomeViewModel.State.Loaded } as HomeViewModel.State.Loaded
        assertEquals("mc-club", loaded.mainCategory.id)
        assertEquals(listOf("cat-tech", "cat-rules"), loaded.mainCategory.subCategories.map { it.id })
        assertEquals(setOf("doc-video", "doc-youtube"), loaded.importantDocuments.map { it.id }.toSet())
        assertEquals("doc-youtube", loaded.lastAddedDocuments.first().id)
        assertEquals(mapOf(club to true, league to false), viewModel.selectionLiveData.value)

        runBlocking { viewModel.switchMediaCenter(league) }
        loaded = await(viewModel.stateLiveData) { (it as? HomeViewModel.State.Loaded)?.mainCategory?.id == "mc-ligue" } as HomeViewModel.State.Loaded
        assertEquals(listOf("doc-gestes"), loaded.importantDocuments.map { it.id })
        assertEquals(mapOf(club to false, league to true), viewModel.selectionLiveData.value)
    }

    @Test
    fun seeAllListsTheDocumentsOfTheCategory() {
        val viewModel = DocumentsViewModel(documents)
        viewModel.loadDocuments("cat-rules", SortOrder.NONE, false)
        val loaded = await(viewModel.stateData) { it != null } as DocumentsViewModel.UiState.Loaded
        assertEquals(setOf("doc-pdf", "doc-image"), loaded.documents.map { it.id }.toSet())
    }

    @Test
    fun documentDetailLoadsTheDocumentAndRecordsItsView() {
        val viewModel = factory.create(DocumentDetailViewModel::class.java)
        runBlocking { preferences.setTimeZone("mc-club") }
        viewModel.initialize("doc-pdf")
        assertEquals("Règlement des compétitions", await(viewModel.document) { it != null }!!.title)
        val before = viewModel.document.value!!.viewsCount

        viewModel.onDocumentOpened("doc-pdf")
        val end = System.currentTimeMillis() + 10_000
        var views = before
        while (views == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            views = offMain { documents.fetchPlayerDetail("doc-pdf", true) }.viewsCount
        }
        assertEquals(before + 1, views)
    }
}
