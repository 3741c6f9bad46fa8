/*
 * Starts a JDK HttpServer on a free local port and sends one OkHttp request through
 * AppInfosInterceptor. It then checks the X-Mc-ProductInfos header the server received. That
 * header holds the five AppInfos values as key=value pairs, each ended by a semicolon, in the
 * order product, version, os, osVersion, deviceName.
 */
package com.ixvelor.sdk.corev2.data.remote.interceptors

import android.app.Application
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppInfosInterceptorTest {

    @Test
    fun productInfosHeaderReachesTheServer() {
        // Port 0 lets the system pick a free port, which is read back from server.address to build
        // the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var seen: String? = null
        server.createContext("/") { ex ->
            seen = ex.requestHeaders.getFirst("X-Mc-ProductInfos")
            // A 204 status with length -1 sends no body, so execute() returns at once, and closing
            // the response frees the connection.
            ex.sendResponseHeaders(204, -1)
            ex.close()
        }
        server.start()
        try {
            val infos = AppInfosInterceptor.AppInfos("escrime", "1.0", "android", "15", "robolectric")
            val client = OkHttpClient.Builder().addInterceptor(AppInfosInterceptor(infos)).build()
            client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/").build()).execute().close()
            assertEquals("product=escrime;version=1.0;os=android;osVersion=15;deviceName=robolectric;", seen)
        } finally {
            // Stopping the server in finally frees the port even when the assertion fails.
            server.stop(0)
        }
    }
}
