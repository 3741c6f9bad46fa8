/*
 * Shows a web page whose URL comes in the launching intent and sends the stored auth token as a
 * bearer header. onCreate first injects the token store. It then sets up a chrome client that
 * swaps the spinner for the page once progress reaches 100 and copies the page title into the
 * activity title. Last, it reads the token and loads the URL with the extra headers.
 */
package com.ixvelor.sdk.calendar.analytics

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.common.collect.ImmutableMap
import com.ixvelor.mycoachescrime.R
import dagger.android.AndroidInjection
import data.repository.AuthTokenStore
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class AnalyticsActivity : AppCompatActivity() {
    @Inject
    lateinit var stateDataSource: AuthTokenStore

    @SuppressLint("SetJavaScriptEnabled")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics)
        // This has to run before the token is read below, or reading the lateinit field throws.
        AndroidInjection.inject(this)

        // A missing extra or a missing intent throws here because of the non-null assertion.
        val url = intent?.getStringExtra("argurl")!!

        findViewById<WebView>(R.id.wvAnalytics).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.wvAnalytics).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Every progress value under 100 keeps the page hidden and the spinner showing.
                val loaded = newProgress == 100
                findViewById<WebView>(R.id.wvAnalytics).isVisible = loaded
                findViewById<ProgressBar>(R.id.pbLoading).isVisible = loaded.not()
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                this@AnalyticsActivity.title = title
            }
        }

        // runBlocking holds the main thread until getToken returns.
        val token = runBlocking { stateDataSource.getToken() }
        findViewById<WebView>(R.id.wvAnalytics).loadUrl(url, ImmutableMap.Builder<String, String>()
            .put("Authorization", "Bearer $token")
            .put("Origin", "mobile")
            .build()
        )
    }
}
