/*
 * Checks PlayerRepository.getSeasonPlayers against a RestServer using the coach account's token.
 * The request asks for season s-2526 with three team entries: a team that has no players that
 * season, a null entry, and the sabre team. Only the sabre team's two players come back, and no
 * coach is included.
 */
package com.ixvelor.sdk.corev2.data.repositories

import android.app.Application
import com.ixvelor.sdk.corev2.data.remote.services.PlayerService
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import restserver.RestServer

/** The season players the convocation screens list, as the coach asks for them by team. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerRepositoryTest {
    private val server = RestServer.start(port = 0)
    private val token = server.store.issueTokens(server.store.userByName("bruno@club.test").single()).get("jwtToken").asString
    private val client = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        .build()

    @After
    fun tearDown() {
        server.stop()
        PlayerService.clearInstance()
    }

    @Test
    fun onlyPlayersOfTheNamedTeamsInThatSeasonAreListed() = runBlocking {
        val repository = PlayerRepository(PlayerService.getInstance("http://127.0.0.1:${server.port}/", client, PlayerService::class.java))
        // The épée team plays in the later season only; coaches are not players.
        val players = repository.getSeasonPlayers("s-2526", listOf("t-sabre", "t-epee", null))
        // Compared as a set, so neither order nor duplicates are checked.
        assertEquals(setOf("p-alice", "p-chloe"), players.map { it.playerId }.toSet())
    }
}
