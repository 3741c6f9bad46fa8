/*
 * Reopens the detail screen for a document by starting a fresh DocumentDetailActivity with only
 * its id under "argdocid", then finishing the current activity.
 */
package documentdetail

import android.content.Intent
import app.calendar.Document
import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity

class DocumentDetailReopenHandler(private val activity: DocumentDetailActivity): (Document) -> Unit {
    override fun invoke(document: Document) {
        val context = activity
        val documentId = document.id
        val intent = Intent(context, DocumentDetailActivity::class.java)
        intent.putExtra("argdocid", documentId)
        context.startActivity(intent)
        activity.finish()
    }
}
