/*
 * Runs three services, each obtained from getInstance(url, client, class), against a local JDK
 * HttpServer. The server records every request as method, URI and body, and answers with whatever
 * JSON is held in answer. The checks cover the JSON field names of the token refresh, the two
 * accepted date forms and the JSON name an enum is sent by. tearDown stops the server and clears
 * each service's instance, so the next test builds services for its own port.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.api.model.RequestStatus
import app.model.ValidationReason
import com.ixvelor.sdk.corev2.data.remote.requests.ConvocationRequest
import com.ixvelor.sdk.corev2.data.remote.requests.RenewTokensRequest
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetSocketAddress
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

/** The services as SingletonServiceBuilder builds them, against a local HTTP server. */
class SingletonServiceBuilderTest {

    /**
     * One entry per request in the form "METHOD URI body"; a GET has an empty body, which leaves a
     * trailing space.
     */
    private val requests = mutableListOf<String>()
    /**
     * Set before each call. An empty answer is sent with length -1, meaning no response body.
     */
    private var answer = ""
    /**
     * The server starts while the test instance is being built, so apiUrl below can already read
     * the port it was given.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            requests.add("${exchange.requestMethod} ${exchange.requestURI} $body")
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val apiUrl = "http://127.0.0.1:${server.address.port}/"
    private val client = OkHttpClient()

    @After
    fun tearDown() {
        server.stop(0)
        // Clears the service instances built here, so a later test's getInstance builds them again
        // with its own server URL.
        AuthenticationService.clearInstance()
        NewsService.clearInstance()
        CalendarEventService.clearInstance()
    }

    @Test
    fun renewRequestAndTokensUseTheWireNames() {
        // The status string must come back as ValidationReason.FFESCRIME_COACH_ONBOARDINGREQUIRED,
        // so the enum is read by its JSON name.
        answer = """{"jwtToken":"new","refreshToken":"r2","status":"FFEscrime_Coach_OnboardingRequired"}"""
        val service = AuthenticationService.getInstance(apiUrl, client, AuthenticationService::class.java)
        val tokens = runBlocking { service.renewAuthToken(RenewTokensRequest("old", "r1")) }.body()!!
        assertEquals("POST /sso/refresh-token {\"jwtToken\":\"old\",\"refreshToken\":\"r1\"}", requests.single())
        assertEquals("new", tokens.jwtToken)
        assertEquals("r2", tokens.refreshToken)
        assertEquals(ValidationReason.FFESCRIME_COACH_ONBOARDINGREQUIRED, tokens.status)
    }

    @Test
    fun datesAreReadAsMillisOrIsoAndEnumsSentByTheirJsonName() {
        // The first date is epoch milliseconds (86400000, one day after the epoch); the second is
        // an ISO string. Both must be accepted.
        answer = """{"news":[{"title":"a","date":86400000,"url":"u","content":"c"},
            |{"title":"b","date":"2024-05-01T10:15:00.000Z","url":"u","content":"c"}]}""".trimMargin()
        val news = runBlocking {
            NewsService.getInstance(apiUrl, client, NewsService::class.java).getFederalNews("org", 2)
        }.body()!!.news
        assertEquals("GET /organizations/orgs/org/news?count=2 ", requests.last())
        assertEquals(86400000L, news[0].date.timeInMillis)
        // The ISO form carries no offset: it is read as UTC and shifted to the device's zone.
        val utc = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply { clear(); set(2024, Calendar.MAY, 1, 10, 15) }
        assertEquals(utc.timeInMillis, news[1].date.timeInMillis)

        // The convocation call needs no JSON reply, so the server answers with an empty body.
        answer = ""
        runBlocking {
            CalendarEventService.getInstance(apiUrl, client, CalendarEventService::class.java)
                .sendGameConvocationStatus("e1", "p1", ConvocationRequest(RequestStatus.DENINED))
        }
        // RequestStatus.DENINED goes out in the body as "DENIED", its JSON name, under the key
        // value.
        assertEquals("POST /product/convocations/game/e1/player/p1 {\"value\":\"DENIED\"}", requests.last())
    }
}
