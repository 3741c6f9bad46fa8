/*
 * Name-input callback that writes the typed name into the sub-model and recomputes validity.
 */
package fillinfo

import calendar.creation.pme.CreationModel

class NameChangedListener(private val viewModel: PmeFillInfosViewModel) : (String) -> Unit {
    override fun invoke(name: String) {
        // Validity is recomputed on every keystroke.
        val fillInfos = viewModel.subModel
        fillInfos.name = name
        viewModel.updateValidity()
    }
}
