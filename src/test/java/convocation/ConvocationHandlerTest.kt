/*
 * Tests ConvocationHandler's player filtering and PlayerConvocationAdapter's rows against a local
 * RestServer. Each test loads a season's players through PlayerRepository and PlayerService. The
 * OkHttp client signs every request with a token issued straight from the server's store. The
 * players then go into the handler or the adapter. The handler's other collaborators are proxies
 * that fail on any call, so filtering must work from the players map, the search query and the
 * filters alone. tearDown stops the server and clears PlayerService's instance between tests.
 */
package convocation

import android.app.Application
import app.api.model.SessionType
import app.calendar.Profile
import app.calendar.creation.AbstractModelBuilder
import app.api.model.SportType
import com.ixvelor.sdk.corev2.data.remote.services.PlayerService
import com.ixvelor.sdk.corev2.data.repositories.PlayerRepository
import data.repository.AuthTokenStore
import data.repository.SummaryRepository
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.api.model.AppEdition
import com.ixvelor.mycoachescrime.R
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import restserver.RestServer
import java.lang.reflect.Proxy

/** The convocation pages' player list: name search and team filters over the season's players from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConvocationHandlerTest {
    /**
     * Port 0 lets the system pick a free port; the URLs below read it back from server.port.
     */
    private val server = RestServer.start(port = 0)
    /**
     * single() fails unless exactly one stored user has that name; the token is issued without a
     * login request.
     */
    private val token = server.store.issueTokens(server.store.userByName("bruno@club.test").single()).get("jwtToken").asString
    /**
     * Adds the bearer header to every request made through this client.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        .build()

    @After
    fun tearDown() {
        server.stop()
        // Each test calls getInstance with its own server's port, so the instance is cleared
        // between tests.
        PlayerService.clearInstance()
    }

    // filterPlayers reads neither the season nor the teams' builder.
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("${m.name} not expected") } as T

    private fun team(id: String) = Profile.Team(id, id, true, SportType.ESCRIME, 180, null, null, "", null, null, emptySet())

    /**
     * Null unless the state is PlayersLoaded, so an Empty state fails a list comparison.
     */
    private fun shown(handler: ConvocationHandler<Any, Any>) =
        (handler.uiState.value as? ConvocationHandler.UiState.PlayersLoaded)?.players?.map { it.playerId }

    @Test
    fun searchMatchesLastThenFirstNameAndOnlyCheckedTeamsNarrowTheList() {
        val repository = PlayerRepository(PlayerService.getInstance("http://127.0.0.1:${server.port}/", client, PlayerService::class.java))
        val players = runBlocking { repository.getSeasonPlayers("s-2627", listOf("t-sabre", "t-fleuret")) }
        // The builder's only override is sessionTypes, returning TEAM.
        val handler = ConvocationHandler<Any, Any>(unused<AuthTokenStore>(), object : AbstractModelBuilder<Any, Any>(unused<SummaryRepository>()) {
            override fun sessionTypes() = listOf(SessionType.TEAM)
        }, repository)
        // Every player starts unchecked.
        handler.players = LinkedHashMap(players.associateWith { false })

        // Padded with spaces around a last name followed by the start of a first name; only one
        // player matches.
        handler.searchQuery = " bernard ch "
        handler.filterPlayers(PlayerFilters(emptyMap()))
        assertEquals(listOf("p-chloe"), shown(handler))

        handler.searchQuery = ""
        // Only the checked fleuret team restricts the list.
        handler.filterPlayers(PlayerFilters(mapOf(team("t-sabre") to false, team("t-fleuret") to true)))
        assertEquals(listOf("p-chloe"), shown(handler))
        // No team checked means no team restriction.
        handler.filterPlayers(PlayerFilters(mapOf(team("t-sabre") to false, team("t-fleuret") to false)))
        assertEquals(setOf("p-alice", "p-chloe"), shown(handler)?.toSet())

        handler.searchQuery = "martin zz"
        handler.filterPlayers(PlayerFilters(emptyMap()))
        // No match gives the Empty state, not PlayersLoaded with an empty list.
        assertEquals(ConvocationHandler.UiState.Empty, handler.uiState.value)
    }

    @Test
    fun aRowShowsAPlayerWithoutPositionAndReportsItsCheck() {
        val repository = PlayerRepository(PlayerService.getInstance("http://127.0.0.1:${server.port}/", client, PlayerService::class.java))
        // single() checks that the fleuret team has exactly one season player.
        val player = runBlocking { repository.getSeasonPlayers("s-2627", listOf("t-fleuret")) }.single()
        val checks = mutableListOf<Pair<String, Boolean>>()
        // The callback records each reported player id with its new check state.
        val adapter = PlayerConvocationAdapter(mutableListOf(), "http://127.0.0.1:${server.port}/", false, AppEdition.PRO) { p, c -> checks += p.playerId to c }
        // refreshItems suspends, hence runBlocking.
        runBlocking { adapter.refreshItems(listOf(PlayerConvocationAdapter.Item(player, false))) }
        // A themed parent, so the row layout inflates with the app's styles.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)

        assertEquals(true, holder.itemView.findViewById<TextView>(R.id.tvPlayerName).text.contains("Bernard"))
        // A click on the whole row toggles the check and reports the player once, with true.
        holder.itemView.performClick()
        assertEquals(listOf("p-chloe" to true), checks)
        assertEquals(true, holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkboxPlayer).isChecked)
    }
}
