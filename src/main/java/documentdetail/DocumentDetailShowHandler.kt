/*
 * Opens a new detail screen for a document, passing category and sort order through createIntent,
 * then finishes the current activity so the new one replaces it.
 */
package documentdetail

import app.calendar.Category
import app.calendar.Document
import app.model.media.SortOrder
import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity

class DocumentDetailShowHandler(private val activity: DocumentDetailActivity, private val category : Category, private val sortOrder: SortOrder) :
    (Document) -> Unit {
    override fun invoke(document: Document) {
        val context = activity
        context.startActivity(DocumentDetailActivity.createIntent(context, document, category, sortOrder))
        activity.finish()
    }
}
