/*
 * Checks the document and news row adapters on their own, with no activity or server. Each test
 * builds an adapter over fixed items, then creates and binds a holder inside a FrameLayout on the
 * themed context. It then reads the row's views and taps them. The click callbacks put what they
 * receive into local lists, which the asserts check afterwards.
 */
package home

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.calendar.Category
import app.calendar.Document
import app.calendar.News
import app.model.media.MediaType
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import news.NewsAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/** The rows of the media center's document lists and of the federal news list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentAndNewsListsTest {

    // The rows are shown in the app's themed screens, which their Material views need.
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val category = Category("c1", "Technique", null, null, null, null)

    /**
     * Every call builds the same document and changes only the media type, so any difference
     * between two bound rows comes from the type.
     */
    private fun document(type: MediaType) =
        Document("d1", "Parade", null, "http://127.0.0.1:18080/files/d1", type, false, 3, null, null, null, 0, 0, false)

    @Test
    fun documentRowShowsTitleTagAndPlayIconOnlyForVideos() {
        val opened = mutableListOf<DocumentAdapter.Item>()
        // The click lambda records each item the row hands back, so a tap is checked by its
        // document id.
        val adapter = DocumentAdapter(listOf(DocumentAdapter.Item(document(MediaType.YOUTUBE), category)), 0) { opened += it }
        val holder = adapter.createViewHolder(FrameLayout(context), 0)
        adapter.bindViewHolder(holder, 0)
        assertEquals("Parade", holder.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.VISIBLE, holder.itemView.findViewById<ImageView>(R.id.ivPlay).visibility)
        holder.itemView.performClick()
        assertEquals("d1", opened.single().document.id)

        // The holder that showed a video is bound again with a PDF. This checks that the play icon
        // is hidden once more and not left visible from the earlier bind.
        adapter.bindItem(holder, DocumentAdapter.Item(document(MediaType.PDF), category), 0)
        assertEquals(View.GONE, holder.itemView.findViewById<ImageView>(R.id.ivPlay).visibility)
        assertEquals(context.getString(R.string.multimedia_tag_pdf), holder.itemView.findViewById<TextView>(R.id.tvContentTag).text.toString())
    }

    @Test
    fun newsListEndsWithTheWebsiteFooterAndHidesMissingDates() {
        val footers = mutableListOf<String>()
        // The news item has a null date, which the hidden date view below checks. The footer item
        // carries only the website URL.
        val items = listOf(
            NewsAdapter.Item.Data(News("Open", null, "http://127.0.0.1:18080/news/1", null, "Text")),
            NewsAdapter.Item.Footer("http://127.0.0.1:18080/site")
        )
        // The card callback does nothing, and the footer callback records the URL it receives.
        val adapter = NewsAdapter(items, {}, { footers += it.url })
        // Data items are view type 0 and the footer is type 1, and the holders below are created
        // with these same numbers.
        assertEquals(0, adapter.getItemViewType(0))
        assertEquals(1, adapter.getItemViewType(1))

        val card = adapter.createViewHolder(FrameLayout(context), 0)
        adapter.bindViewHolder(card, 0)
        assertEquals("Open", card.itemView.findViewById<TextView>(R.id.tvNewsCardTitle).text.toString())
        assertEquals(View.GONE, card.itemView.findViewById<TextView>(R.id.tvNewsCardDate).visibility)

        val footer = adapter.createViewHolder(FrameLayout(context), 1)
        adapter.bindViewHolder(footer, 1)
        footer.itemView.findViewById<MaterialButton>(R.id.mbNewsFooter).performClick()
        assertEquals(listOf("http://127.0.0.1:18080/site"), footers)
    }
}
