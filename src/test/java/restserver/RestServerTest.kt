package restserver

import android.app.Application
import app.ui.util.extractUserIdFromAuthToken
import app.ui.util.isAuthTokenExpired
import app.ui.util.isAuthTokenGK
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64

/** The backend rules the app's sign-in, token renewal and calendar jobs rest on; tokens read by the app's own decoder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestServerTest {
    private val servers = ArrayList<RestServer>()
    private val client = OkHttpClient()

    @After
    fun stop() = servers.forEach { it.stop() }

    private fun server(tokenSeconds: Long = 3600) = RestServer.start(0, tokenSeconds = tokenSeconds).also { servers += it }

    private fun call(server: RestServer, method: String, path: String, body: String? = null, token: String? = null): Pair<Int, JsonElement?> {
        val request = Request.Builder().url("http://127.0.0.1:${server.port}/$path")
            .method(method, body?.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("Authorization", "Bearer $token") }.build()
        client.newCall(request).execute().use { r ->
            val text = r.body!!.string()
            return r.code to text.takeIf { it.isNotEmpty() }?.let { JsonParser.parseString(it) }
        }
    }

    private fun login(server: RestServer, name: String, password: String) =
        call(server, "POST", "sso/ffescrime/login?origin=mobile", """{"username":"$name","password":"$password"}""")

    private fun tokens(server: RestServer, name: String, password: String) =
        login(server, name, password).second!!.asJsonObject.getAsJsonObject("tokens")

    @Test
    fun loginRefusesBadPasswordAndTeamlessAccountsAndIssuesTokensTheAppReads() = runBlocking {
        val server = server()
        assertEquals(401, login(server, "alice@club.test", "wrong").first)
        assertEquals(401, login(server, "nobody@club.test", "touche1").first)
        assertEquals(403, login(server, "dan@club.test", "garde4").first)

        val alice = tokens(server, "alice@club.test", "touche1")["jwtToken"].asString
        assertEquals("u-alice", extractUserIdFromAuthToken(alice))
        assertFalse(isAuthTokenExpired(alice))
        assertFalse(isAuthTokenGK(alice))
        assertTrue(isAuthTokenGK(tokens(server, "100205", "gk5")["jwtToken"].asString))
        val expiring = server(tokenSeconds = -60)
        assertTrue(isAuthTokenExpired(tokens(expiring, "alice@club.test", "touche1")["jwtToken"].asString))
    }

    @Test
    fun bearerTokenIsRequiredValidAndUnexpiredAndRefreshTokensRenewOnce() {
        val server = server()
        val pair = tokens(server, "alice@club.test", "touche1")
        val jwt = pair["jwtToken"].asString
        assertEquals(401, call(server, "GET", "sso/profile").first)
        val forged = jwt.split('.').let { it[0] + "." + Base64.getEncoder().withoutPadding()
            .encodeToString("""{"aud":["u-bruno"],"exp":9999999999}""".toByteArray()) + "." + it[2] }
        assertEquals(401, call(server, "GET", "sso/profile", token = forged).first)
        assertEquals(200, call(server, "GET", "sso/profile", token = jwt).first)

        val renew = """{"jwtToken":"$jwt","refreshToken":"${pair["refreshToken"].asString}"}"""
        val (status, renewed) = call(server, "POST", "sso/refresh-token", renew)
        assertEquals(200, status)
        assertEquals(200, call(server, "GET", "sso/profile", token = renewed!!.asJsonObject["jwtToken"].asString).first)
        assertEquals(401, call(server, "POST", "sso/refresh-token", renew).first)
        assertEquals(400, call(server, "POST", "sso/refresh-token", "{bad").first)

        val expiring = server(tokenSeconds = -60)
        val expired = tokens(expiring, "alice@club.test", "touche1")
        assertEquals(401, call(expiring, "GET", "sso/profile", token = expired["jwtToken"].asString).first)
        // An expired token is still renewed with its refresh token.
        assertEquals(200, call(expiring, "POST", "sso/refresh-token",
            """{"jwtToken":"${expired["jwtToken"].asString}","refreshToken":"${expired["refreshToken"].asString}"}""").first)
    }

    @Test
    fun createdSessionAndConvocationAnswerComeBackInTheCalendarSearchUntilDeleted() {
        val server = server()
        val jwt = tokens(server, "alice@club.test", "touche1")["jwtToken"].asString
        val (status, created) = call(server, "POST", "product/football-teams/t-sabre/seasons/s-2627/player-sessions",
            """{"date":"2030-03-04T07:30:00.000Z","type":"Footing","duration":40}""", jwt)
        assertEquals(200, status)
        val id = created!!.asJsonObject["id"].asString
        val search = "search/calendar/users/u-alice?startDate=2030-03-03&endDate=2030-03-05&type=PLAYER_SESSION,TRAINING_SESSION"
        val found = call(server, "GET", search, token = jwt).second!!.asJsonArray.map { it as JsonObject }
        assertEquals(listOf(id), found.map { it["id"].asString })
        assertEquals("Footing", found[0].getAsJsonObject("additionalData")["sessionType"].asString)

        assertEquals(403, call(server, "POST", "product/football-teams/t-epee/seasons/s-2627/trainings", """{"date":"2030-03-04"}""", jwt).first)
        assertEquals(204, call(server, "DELETE", "product/football-teams/t-sabre/seasons/s-2627/player-sessions/$id", token = jwt).first)
        assertTrue(call(server, "GET", search, token = jwt).second!!.asJsonArray.isEmpty)

        assertEquals(204, call(server, "POST", "product/convocations/training/e-tr-2/player/p-alice", """{"value":"DENIED"}""", jwt).first)
        assertEquals(403, call(server, "POST", "product/convocations/training/e-tr-2/player/p-chloe", """{"value":"DENIED"}""", jwt).first)
        val week = call(server, "GET", "search/calendar/users/u-alice?startDate=2000-01-01&endDate=2100-01-01&type=TRAINING_SESSION", token = jwt)
        val training = week.second!!.asJsonArray.map { it as JsonObject }.first { it["id"].asString == "e-tr-2" }
        assertEquals("DENIED", training.getAsJsonObject("additionalData")["invitationStatus"].asString)
    }
}
