package news

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.api.model.SportType
import app.api.model.UserProfileOutput
import app.api.model.UserRole
import app.calendar.Profile
import app.lorvolix.LorvoLixAdapter
import app.lorvolix.LorvoLixViewModel
import app.mapper.ValueHolder
import app.news.feed.NewsClubViewModel
import app.news.ui.ViewModelFactory
import app.ui.util.launchSafe
import androidx.lifecycle.viewModelScope
import com.ixvelor.sdk.corev2.data.remote.services.NewsService
import com.ixvelor.sdk.corev2.data.remote.services.NewsServiceProNode
import com.ixvelor.sdk.corev2.data.repositories.NewsRepository
import com.ixvelor.sdk.model.local.CoreDatabase
import data.repository.SummaryRepository
import java.util.Calendar
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import restserver.RestServer

/** Jobs 30 to 32: the news tab's federal news, club posts and tweets, from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsJobsTest {
    private val server = RestServer.start(port = 0)
    private val apiUrl = "http://127.0.0.1:${server.port}/"
    private val token = server.store.issueTokens(server.store.userByName("alice@club.test").single()).get("jwtToken").asString
    private val client = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        .build()
    private val db = CoreDatabase.build(RuntimeEnvironment.getApplication())

    // Alice plays in the club's sabre team, in a season that runs today.
    private val season = Profile.Season("s-now", "now", day(-200), day(200), day(-220), day(220))
    private val team = Profile.Team("t-sabre", "Sabre U20", false, SportType.ESCRIME, 180, "c-lyon", "U20", "Régional", null, null, setOf(UserRole.PLAYER))
    private val profile = Profile(
        "u-alice", UserProfileOutput("Alice", "Martin", "fr-FR", "alice@club.test", "alice@club.test", null),
        Profile.Player("p-alice", null, null), mapOf(season to setOf(team)), emptySet(), emptyList(), emptyMap(), emptySet()
    )
    private val repository = NewsRepository(
        db.getPlaylistDao(),
        NewsService.getInstance(apiUrl, client, NewsService::class.java),
        NewsServiceProNode.getInstance(apiUrl, client, NewsServiceProNode::class.java),
        ValueHolder(apiUrl),
        object : SummaryRepository {
            override fun getSummaryFlow() = emptyFlow<Profile?>()
            override suspend fun fetchSummary(refresh: Boolean): Profile? = profile
            override suspend fun getSummaryTotals(): Profile.Season? = season
        },
    )
    private val factory = ViewModelFactory(
        repository,
        flowOf("ffescrime"),
        flowOf(NewsFederalInfos("ffescrime", "${apiUrl}pages/news"))
    )

    private fun day(offset: Int): Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }

    /** Runs the main looper until [done] holds for the value, as the screens would see it. */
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
        NewsService.clearInstance()
        NewsServiceProNode.clearInstance()
    }

    @Test
    fun federalNewsAreCardsNewestFirstFollowedByTheWebsite() {
        val viewModel = factory.create(NewsViewModel::class.java)
        viewModel.beginObservation()
        val state = await(viewModel.state) { it is NewsViewModel.State.NewsLoaded || it == NewsViewModel.State.Error }
        val items = (state as NewsViewModel.State.NewsLoaded).items
        assertEquals(
            listOf("Championnats de France : les sélections", "Nouveau règlement des compétitions", "Stage national jeunes"),
            items.dropLast(1).map { (it as NewsAdapter.Item.Data).news.title }
        )
        assertEquals("${apiUrl}pages/news", (items.last() as NewsAdapter.Item.Footer).url)
    }

    @Test
    fun federalNewsOfAnUnknownOrganizationEndInTheErrorState() {
        val viewModel = ViewModelFactory(repository, flowOf("ffescrime"), flowOf(NewsFederalInfos("nobody", "")))
            .create(NewsViewModel::class.java)
        viewModel.beginObservation()
        assertEquals(NewsViewModel.State.Error, await(viewModel.state) { it == NewsViewModel.State.Error })
    }

    @Test
    fun clubFeedHoldsThePostsOfTheUsersTeamsAndClubsWithTheirAttachments() {
        val viewModel = factory.create(NewsClubViewModel::class.java)
        viewModel.viewModelScope.launchSafe(viewModel::handleLoadNewsExceptions) { viewModel.loadNews(true) }
        val posts = await(viewModel.newsFeed) { it != null }!!
        // com-3 is for the épée team, which Alice is not in.
        assertEquals(setOf("com-1", "com-2"), posts.map { it.id }.toSet())
        val withFile = posts.single { it.id == "com-2" }
        assertEquals("application/pdf", withFile.attachment!!.mimeType)
        assertEquals("${apiUrl}images/users/u-bruno", withFile.author.avatarUrl)
        assertEquals(false, viewModel.loadingState.value)
    }

    @Test
    fun tweetsOfTheFederationAccountEndWithTheAccountFooter() {
        val viewModel = factory.create(LorvoLixViewModel::class.java)
        viewModel.beginObservation()
        val state = await(viewModel.newsState) { it is LorvoLixViewModel.ViewState.NewsLoaded || it == LorvoLixViewModel.ViewState.Error }
        val items = (state as LorvoLixViewModel.ViewState.NewsLoaded).news
        val tweets = items.dropLast(1).map { (it as LorvoLixAdapter.Item.NewsTweetItem).lorvoLix }
        assertTrue(tweets.isNotEmpty())
        assertEquals("tw-1", tweets.first { !it.isRetweet }.original.id)
        assertEquals("ffescrime", (items.last() as LorvoLixAdapter.Item.FooterItem).tweet.user.accountName)
    }
}
