/*
 * Starts AboutActivity under a plain Application and checks the version text it shows. It then
 * clicks the libraries button and builds the activity that click started from the same intent. It
 * checks that the libraries WebView was asked to load the bundled licenses page, and that the
 * asset really opens.
 */
package com.ixvelor.mycoachpratiquant.profile.settings

import android.app.Application
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.profile.settings.about.AboutActivity
import com.ixvelor.mycoachpratiquant.profile.settings.about.libraries.LibrariesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutActivityTest {

    @Test
    fun aboutShowsVersionAndOpensLibrariesPage() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // An exact string match, so a change to the app's version name must be copied here.
        assertEquals("1.0.11", about.findViewById<TextView>(R.id.tvVersionNumber).text.toString())

        about.findViewById<MaterialButton>(R.id.btnLibs).performClick()
        val intent = shadowOf(about).nextStartedActivity
        assertEquals(LibrariesActivity::class.java.name, intent.component!!.className)

        val libraries = Robolectric.buildActivity(LibrariesActivity::class.java, intent).setup().get()
        val webView = libraries.findViewById<WebView>(R.id.webview)
        // lastLoadedUrl only records what loadUrl was given, so the asset is also opened below to
        // prove it exists.
        assertEquals("file:///android_asset/open-sources-licenses.html", shadowOf(webView).lastLoadedUrl)
        // the page the WebView loads ships with the app
        libraries.assets.open("open-sources-licenses.html").close()
    }
}
