/*
 * Pushes a list of suggested documents into the detail screen's suggestions list by handing them
 * to its DocumentsAdapter's refreshItems; nothing happens if no adapter is attached yet.
 */
package documentdetail

import app.documents.DocumentsAdapter
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity

suspend fun DocumentDetailActivity.showSuggestions(suggestions : DocumentDetailViewModel.Suggestions){
    val rvSuggestions = findViewById<EnhancedRecyclerView>(R.id.rvSuggestions)
    val adapter = rvSuggestions.adapter as DocumentsAdapter?
    if(adapter != null) {
        adapter.refreshItems(suggestions.suggestions)
    }
}
