package com.ixvelor.mycoachpratiquant

import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import restserver.RestServer

/** What the main-screen tests share: the stub server, a stored session as a login leaves it, waits on the main looper. */
abstract class MainScreenTestBase {
    protected val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    protected val server = RestServer.start()

    // The session store is a process-wide singleton: the next test's app must not start on this session.
    @After
    fun stop() {
        runBlocking { app.stateDataSource.clearSession() }
        server.stop()
    }

    protected fun <T> until(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** What a login stores, for [login] with tokens that live [tokenSeconds]; returns the access token. */
    protected fun signIn(login: String, tokenSeconds: Long = 3600): String {
        server.store.tokenSeconds = tokenSeconds
        return storeSession(app, server, login).also { server.store.tokenSeconds = 3600 }
    }

    protected fun tabs(main: MainActivity): List<Int> {
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        return (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId }
    }
}

/** What a login stores for [login]: its user id (under setPassword), then the tokens [server] issues; returns the access token. */
fun storeSession(app: PratiquantApp, server: RestServer, login: String): String {
    val user = server.store.userByName(login).single()
    val tokens = server.store.issueTokens(user)
    runBlocking {
        app.stateDataSource.setPassword(user.get("userId").asString)
        app.stateDataSource.saveSession(tokens.get("jwtToken").asString, tokens.get("refreshToken").asString)
    }
    return tokens.get("jwtToken").asString
}
