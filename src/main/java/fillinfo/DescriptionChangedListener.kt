/*
 * Text-change callback that writes the description, which may be null, into the sub-model and
 * recomputes validity.
 */
package fillinfo

import calendar.creation.pme.CreationModel

class DescriptionChangedListener(private val viewModel: PmeFillInfosViewModel) :
    (String?) -> Unit {
    override fun invoke(description: String?) {
        val fillInfos = viewModel.subModel
        fillInfos.description = description
        viewModel.updateValidity()
    }
}
