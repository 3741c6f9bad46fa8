/*
 * Drives the media tab of the main screen against a local RestServer, with Alice's session stored
 * first. mediaTab builds the main screen, waits for its first tab, switches to the media tab and
 * waits for the last-added list. The tests then tap rows and follow each started screen with next,
 * which builds it from its intent and asserts its class. The server's store is read directly to
 * check what the app wrote there, such as the chosen media center and the recorded document views.
 */
package home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.mycoachpratiquant.storeSession
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity
import com.ixvelor.sdk.corev2.components.pdf.PdfViewerActivity
import com.ixvelor.sdk.multimedia.categories.CategoriesActivity
import com.ixvelor.sdk.multimedia.documents.DocumentsActivity
import com.ixvelor.sdk.multimedia.documents.content.VideoDetailActivity
import com.ixvelor.sdk.multimedia.documents.content.YoutubeDetailActivity
import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import restserver.RestServer
import restserver.objects

/** Jobs 33 to 35: the media tab of the main screen, its lists and a document's detail and viewers. */
// A tall screen, so that every row of the lists is laid out.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MediaCenterJobsTest {
    /**
     * This is a getter, so each read returns the application of the running test instead of one
     * kept from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    /**
     * The server starts when JUnit creates the test instance, so each test has its own server, and
     * stop shuts it down.
     */
    private val server = RestServer.start()

    @After
    fun stop() {
        // The session is cleared inside runBlocking, so it is done before the server stops.
        runBlocking { app.stateDataSource.clearSession() }
        server.stop()
    }

    /**
     * Polls done every 20 ms of both wall time and looper time, and fails with the given label
     * after 20 seconds of wall time. A condition already true on entry costs no wait.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The clock moves on too, so that the screens lay out their new rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Alice's main screen on the media tab, once its last-added section is filled. */
    private fun mediaTab(): MainActivity {
        // The session must be stored before the activity is built, so the main screen starts
        // signed in.
        storeSession(app, server, "alice@club.test")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The user taps once the main screen shows its first tab.
        until("the first tab") { main.supportFragmentManager.fragments.isNotEmpty() }
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.action_media_center
        // childCount counts only laid-out rows, so this waits for at least one document row on
        // screen. A list not found yet counts as 0.
        until("the last added documents") { (main.findViewById<RecyclerView>(R.id.rvLastAdded)?.childCount ?: 0) > 0 }
        return main
    }

    /**
     * Reads the titles of the rows laid out now, in view order. Rows not laid out are missed,
     * which is why the screen is tall.
     */
    private fun titles(screen: Activity, list: Int): List<String> {
        val view = screen.findViewById<RecyclerView>(list)
        return (0 until view.childCount).map { view.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }
    }

    /**
     * single fails unless exactly one laid-out row has this title, so a duplicate or absent title
     * stops the test here.
     */
    private fun row(screen: Activity, list: Int, title: String): View {
        val view = screen.findViewById<RecyclerView>(list)
        return (0 until view.childCount).map { view.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvTitle).text == title }
    }

    /**
     * Takes the next activity recorded as started from the screen and checks that its class is T.
     * It then builds T through setup with that same intent. Each call uses up one started intent,
     * and the reified T lets the class be read at run time.
     */
    private inline fun <reified T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun theMediaTabShowsTheSectionsOfTheChosenMediaCenterAndSwitchesToAnother() {
        val main = mediaTab()
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Médiathèque du club", toolbar.title)
        until("the categories") { titles(main, R.id.rvCategories).isNotEmpty() }
        assertEquals(listOf("Technique", "Règlements"), titles(main, R.id.rvCategories))
        assertEquals(listOf("Finale des championnats", "La fente pas à pas", "Schéma de la piste", "Règlement des compétitions", "Site de la ligue"),
            titles(main, R.id.rvLastAdded))

        // The switch action opens a list dialog, and tapping position 1 picks the league's media
        // center. The test waits for the last-added list to change before it checks the toolbar
        // and the categories.
        toolbar.menu.performIdentifierAction(R.id.actionSwitch, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        until("the league's documents") { titles(main, R.id.rvLastAdded) == listOf("Les gestes de l'arbitre") }
        assertEquals("Médiathèque de la ligue", toolbar.title)
        assertEquals(listOf("Arbitrage"), titles(main, R.id.rvCategories))
        // The choice is also saved on the server, in the user's preferences under this key.
        assertEquals("mc-ligue", server.store.user("u-alice")!!.getAsJsonObject("preferences").get("common.media_center.selected_media_center_id").asString)
    }

    @Test
    fun seeAllListsTheCategoriesAndACategorysDocuments() {
        val main = mediaTab()
        main.findViewById<View>(R.id.btnCategoryAll).performClick()
        val categories = next<CategoriesActivity>(main)
        until("the categories") { titles(categories, R.id.rvCategories).isNotEmpty() }
        assertEquals(listOf("Technique", "Règlements"), titles(categories, R.id.rvCategories))

        row(categories, R.id.rvCategories, "Règlements").performClick()
        val documents = next<DocumentsActivity>(categories)
        until("the documents") { titles(documents, R.id.rvDocuments).isNotEmpty() }
        // The titles are compared as sets, so the order of the documents is not checked.
        assertEquals(setOf("Règlement des compétitions", "Schéma de la piste"), titles(documents, R.id.rvDocuments).toSet())
    }

    @Test
    fun aDocumentsDetailOpensItsViewerAndTheViewIsRecorded() {
        val main = mediaTab()
        row(main, R.id.rvLastAdded, "Règlement des compétitions").performClick()
        val detail = next<DocumentDetailActivity>(main)
        until("the document") { detail.findViewById<TextView>(R.id.tvTitle).text == "Règlement des compétitions" }

        detail.findViewById<View>(R.id.ivOpenIcon).performClick()
        val viewer = next<PdfViewerActivity>(detail)
        // The wait looks in the server's documentViews for a record that matches both this
        // document and Alice. A view recorded for another document or user does not end it.
        until("the recorded view") { server.store.all("documentViews").objects().any { it.get("documentId").asString == "doc-pdf" && it.get("userId").asString == "u-alice" } }
        // The viewer shows the title while it loads the file; Robolectric's host cannot run the framework's
        // PdfRenderer, so no page is drawn here.
        assertEquals("Règlement des compétitions", viewer.findViewById<TextView>(R.id.tvTitle).text)
    }

    @Test
    fun eachKindOfDocumentOpensInItsViewer() {
        val main = mediaTab()
        // Taps the row, builds the detail, waits for its title and taps the given icon. The caller
        // then reads the screen that tap started, with next.
        fun open(title: String, icon: Int): DocumentDetailActivity {
            row(main, R.id.rvLastAdded, title).performClick()
            val detail = next<DocumentDetailActivity>(main)
            until(title) { detail.findViewById<TextView>(R.id.tvTitle).text == title }
            detail.findViewById<View>(icon).performClick()
            return detail
        }
        // Images, plain videos and the YouTube video each open in an activity of their own.
        val image = next<FullscreenImageActivity>(open("Schéma de la piste", R.id.ivOpenIcon))
        assertEquals(listOf("http://127.0.0.1:18080/files/piste.png"), image.images.keys.toList())
        val video = next<VideoDetailActivity>(open("La fente pas à pas", R.id.ivOpenVideoIcon))
        assertEquals("La fente pas à pas", video.findViewById<TextView>(R.id.tvTitle).text)
        // The player is prepared, so it starts loading the video (one left unprepared stays idle).
        until("the video's load") { video.player.playbackState != Player.STATE_IDLE || video.player.playerError != null }
        next<YoutubeDetailActivity>(open("Finale des championnats", R.id.ivOpenVideoIcon))
        // The link document starts none of the app's screens. Its raw intent is checked for a view
        // action on the page's URL.
        val page = shadowOf(open("Site de la ligue", R.id.ivOpenIcon)).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("http://127.0.0.1:18080/pages/ligue", page.dataString)
    }
}
