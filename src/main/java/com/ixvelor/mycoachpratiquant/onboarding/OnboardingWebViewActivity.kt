/*
 * Displays the page given in the ONBOARD_WEBVIEW_ARG_URL extra and closes as soon as that page
 * navigates to a URL whose scheme equals the app_scheme string. That URL goes back as the result
 * intent's data with RESULT_OK, which the caller's onActivityResult then reads. The WebViewClient
 * is chosen by API level, because the request-based override exists only from Android N.
 */
package com.ixvelor.mycoachpratiquant.onboarding

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.ixvelor.mycoachescrime.R
import kotlinx.android.synthetic.main.activity_onboarding_web_view.*

class OnboardingWebViewActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_web_view)

        // Without the extra nothing is loaded, and leaving the screen returns the default
        // RESULT_CANCELED, which the caller ignores.
        intent?.getStringExtra(ONBOARD_WEBVIEW_ARG_URL)?.let { url ->
            // do not accept cookies
            val cookieManager = CookieManager.getInstance()
            // CookieManager is shared by all of the app's web views, so this setting reaches
            // beyond this screen.
            cookieManager.setAcceptCookie(false)

            webview.settings.javaScriptEnabled = true
            webview.webViewClient = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                object : WebViewClient() {
                    @Deprecated("Android >= 24")
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        if (url != null) {
                            val scheme = Uri.parse(url).scheme
                            if (scheme == getString(R.string.app_scheme)) {
                                val resultIntent = Intent()
                                resultIntent.data = Uri.parse(url)
                                setResult(Activity.RESULT_OK, resultIntent)
                                finish()

                                // Returning true stops the WebView from trying to load the
                                // app-scheme URL itself.
                                return true
                            }
                        }
                        // Every other URL falls back to the default handling, which lets the
                        // WebView load it.
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                }
            } else {
                object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        val scheme = request?.url?.scheme
                        return if (scheme == getString(R.string.app_scheme)) {
                            val intent = Intent()
                            // This gives the same result as the pre-N path, built from the
                            // request's URL.
                            intent.data = Uri.parse(request?.url.toString())
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                            true
                        } else {
                            super.shouldOverrideUrlLoading(view, request)
                        }
                    }
                }
            }

            webview.loadUrl(url)
        }
    }

    companion object {
        const val ONBOARD_WEBVIEW_ARG_URL = "onboardwebviewargurl"
    }
}
