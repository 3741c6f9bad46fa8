/*
 * A no-argument callback that initializes the activity's view model from a document id alone.
 */
package documentdetail

import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity

class DocumentDetailStringAction(private val activity : DocumentDetailActivity, private val documentId : String) : () -> Unit {
    override fun invoke() {
        activity.viewModel.initialize(documentId)
    }
}
