/*
 * Drives the news tab of the main screen against a local RestServer, with Alice's session stored
 * before the main screen is built. newsPage waits for the first tab, switches to news and waits
 * until the pager has more pages than the index asked for. Only then does it turn to that page.
 * rows waits for a list to lay out enough rows and returns them. Taps are checked through the
 * intents the main screen started, and one test removes data from the server before the tab loads
 * so that its error shows.
 */
package news

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.mycoachpratiquant.storeSession
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity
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
import restserver.RestServer

/** Jobs 30 to 32: the news tab of the main screen, its federal news, club posts and tweets. */
// A tall screen, so that every row of the lists is laid out.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class NewsJobsTest {
    /**
     * This is a getter, so each read returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    /**
     * One server per test instance, stopped after each test along with the cleared session.
     */
    private val server = RestServer.start()

    @After
    fun stop() {
        runBlocking { app.stateDataSource.clearSession() }
        server.stop()
    }

    /**
     * Polls every 20 ms of wall and looper time, and gives up with the label after 20 seconds.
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

    /** Alice's main screen on the news tab, turned to its [page] (federal, club, tweets). */
    private fun newsPage(page: Int): MainActivity {
        storeSession(app, server, "alice@club.test")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        // The user taps once the main screen shows its first tab.
        until("the first tab") { main.supportFragmentManager.fragments.isNotEmpty() }
        bottomNav.selectedItemId = R.id.action_news
        // itemCount must be above page, so asking for page 2 waits for three pages. This makes
        // sure the index exists before the pager is turned to it.
        until("the news pages") { (main.findViewById<ViewPager2>(R.id.vpNewsTabs)?.adapter?.itemCount ?: 0) > page }
        main.findViewById<ViewPager2>(R.id.vpNewsTabs).currentItem = page
        return main
    }

    /** The row views of the list [list] once it holds [count] rows. */
    private fun rows(main: MainActivity, list: Int, count: Int): List<View> {
        // Waits for at least count laid-out rows. More may be returned, so callers take or index
        // what they need.
        until("$count rows") { (main.findViewById<RecyclerView>(list)?.childCount ?: 0) >= count }
        val view = main.findViewById<RecyclerView>(list)
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    /**
     * Reads the text of the TextView with this id inside the row it is called on.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun federalNewsAreCardsNewestFirstAndATapOpensThePage() {
        val main = newsPage(0)
        // Four rows are awaited, but only the first three titles are checked, through take(3).
        val cards = rows(main, R.id.rvNews, 4)
        assertEquals(
            listOf("Championnats de France : les sélections", "Nouveau règlement des compétitions", "Stage national jeunes"),
            cards.take(3).map { it.text(R.id.tvNewsCardTitle) }
        )
        // Tapping the second card must start a view intent on that news item's page.
        cards[1].performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("http://127.0.0.1:18080/pages/news/reglement", page.dataString)
    }

    @Test
    fun federalNewsTheServerRefusesShowTheErrorInsteadOfTheList() {
        // The federal entry is removed from the server's news data before the screen asks for it,
        // so the tab has to show its error group.
        server.store.data.getAsJsonObject("news").remove("ffescrime")
        val main = newsPage(0)
        until("the error") { main.findViewById<View>(R.id.groupNewsErr)?.visibility == View.VISIBLE }
        // The list is hidden, not left empty beside the error.
        assertEquals(View.GONE, main.findViewById<View>(R.id.rvNews).visibility)
    }

    @Test
    fun clubPostsOfTheUsersTeamsAndClubsOpenTheirAttachment() {
        val main = newsPage(1)
        val posts = rows(main, R.id.rvNewsClub, 2)
        // com-3 is for the épée team, which Alice is not in.
        assertEquals(
            listOf("Rappel : tournoi de Noël samedi, pensez à vos convocations.", "Le calendrier des stages de février est en ligne."),
            posts.map { it.text(R.id.tvNewsClubContent) }
        )
        // The second post's attachment button must start a view intent that carries both the file
        // URL and the PDF type.
        assertEquals("Bruno LEFÈVRE", posts[1].text(R.id.tvNewsClubAuthorName))
        posts[1].findViewById<View>(R.id.mbNewsClubAttachFile).performClick()
        val file = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, file.action)
        assertEquals("http://127.0.0.1:18080/files/stages.pdf", file.dataString)
        assertEquals("application/pdf", file.type)
    }

    @Test
    fun tweetsShowTheirMediaWhichOpensFullscreen() {
        val main = newsPage(2)
        // Each tweet row nests the original tweet's views in an included layout, so the content is
        // read through it.
        val tweets = rows(main, R.id.rvLorvoLix, 2)
        assertEquals("Belle journée de coupe du monde pour l'équipe de France de sabre !",
            tweets[0].findViewById<View>(R.id.includeLorvoLixOriginal).text(R.id.tvLorvoLixTweetContent))
        // Tapping the first media image starts the fullscreen viewer. The viewer is built from
        // that intent and must hold only that image's URL.
        tweets[0].findViewById<View>(R.id.ivLorvoLixTweet1).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FullscreenImageActivity::class.java.name, intent.component!!.className)
        val fullscreen = Robolectric.buildActivity(FullscreenImageActivity::class.java, intent).setup().get()
        assertEquals(listOf("http://127.0.0.1:18080/images/tweets/m-1"), fullscreen.images.keys.toList())
    }
}
