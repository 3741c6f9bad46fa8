/*
 * A no-argument callback that re-initializes the activity's view model with a fixed document, the
 * id of its category and a sort order.
 */
package documentdetail

import app.calendar.Category
import app.calendar.Document
import app.model.media.SortOrder
import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity

class DocumentDetailSaveAction(private val activity : DocumentDetailActivity, private val document: Document, private val category: Category, private val sortOrder: SortOrder) : () -> Unit {
    override fun invoke() {
        val categoryId = category.id
        activity.viewModel.initialize(document, categoryId, sortOrder)
    }

}
