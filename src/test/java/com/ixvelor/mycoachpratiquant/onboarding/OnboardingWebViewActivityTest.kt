/*
 * Tests the WebViewClient of OnboardingWebViewActivity alone, under a plain Application, so the
 * app class's startup does not run. It starts the activity with a sign-in URL extra and checks
 * that the WebView was asked to load it. It then hands the client two built requests: an http page
 * must stay in the WebView, and a link on the app's scheme must finish the activity with RESULT_OK
 * and that link as the result data. No server is started, and neither URL is fetched.
 */
package com.ixvelor.mycoachpratiquant.onboarding

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.ixvelor.mycoachescrime.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 3, web part: the sign-in page's redirect to the app's scheme comes back as the result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingWebViewActivityTest {

    /**
     * A minimal request: only getUrl carries data, and it is flagged as a main-frame redirect, the
     * way a server's redirect would arrive.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun appSchemeRedirectIsReturnedWhileOtherPagesStayInTheWebView() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, OnboardingWebViewActivity::class.java)
            .putExtra(OnboardingWebViewActivity.ONBOARD_WEBVIEW_ARG_URL, "http://127.0.0.1:18080/sso/web/login")
        val activity = Robolectric.buildActivity(OnboardingWebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        val client = shadowOf(webView).webViewClient
        // lastLoadedUrl records what loadUrl was given; Robolectric does not fetch it.
        assertEquals("http://127.0.0.1:18080/sso/web/login", shadowOf(webView).lastLoadedUrl)

        // false means the WebView keeps loading the page itself, and the activity stays open.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("http://127.0.0.1:18080/sso/web/next")))
        assertFalse(activity.isFinishing)

        // Only the scheme matters to the client; the token and refresh values are placeholders
        // carried through to the result.
        val redirect = "${app.getString(R.string.app_scheme)}://login?token=jwt&refresh=refresh"
        // true means the client took the link over instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(webView, request(redirect)))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(redirect, shadowOf(activity).resultIntent.data.toString())
    }
}
