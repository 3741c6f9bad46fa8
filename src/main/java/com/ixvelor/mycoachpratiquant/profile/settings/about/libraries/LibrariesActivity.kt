/*
 * Shows the open-source license list by loading an HTML file bundled in the app's assets into a
 * WebView.
 */
package com.ixvelor.mycoachpratiquant.profile.settings.about.libraries

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.ixvelor.mycoachescrime.R

class LibrariesActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_libraries)
        findViewById<WebView>(R.id.webview).webChromeClient = WebChromeClient()
        // JavaScript stays at the WebView default here, because no settings are changed.
        findViewById<WebView>(R.id.webview).loadUrl("file:///android_asset/open-sources-licenses.html")
    }
}
