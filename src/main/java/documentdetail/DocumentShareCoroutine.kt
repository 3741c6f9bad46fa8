/*
 * Builds and launches a share chooser for a document, sending a text message with the document
 * link and, when a cached illustration is found, an image stream.
 */
package documentdetail

import android.content.ActivityNotFoundException
import android.content.Intent
import app.calendar.Document
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity
import app.ui.util.getUriOfGlideCachedFile

suspend fun shareDocument(
    document: Document, activity : DocumentDetailActivity,
    documentUrl: String
) {
    // The important illustration takes precedence over the regular one; with neither set, no image
    // is attached.
    val bitmapUri = (document.importantIllustrationUrl ?: document.illustrationUrl)?.let { url ->
        getUriOfGlideCachedFile(activity, url)
    }
    val beginning =
        activity.getString(R.string.multimedia_share_message) + "\n" + documentUrl
    val content = beginning + document.id
    val title: String? =document.title
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, content)
    if (title != null) {
        shareIntent.putExtra(Intent.EXTRA_TITLE, title)
    }
    if (bitmapUri != null) {
        shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri)
    }
    // Lets the receiving app read the cached image URI; if no app can handle the chooser, the
    // exception is swallowed.
    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    try {
        activity.startActivity(Intent.createChooser(shareIntent, null))
    } catch (e: ActivityNotFoundException) { }
}
