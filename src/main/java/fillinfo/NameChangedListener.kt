package fillinfo

import calendar.creation.pme.CreationModel

class NameChangedListener(private val viewModel: PmeFillInfosViewModel) : (String) -> Unit {
    override fun invoke(name: String) {
        // Throws ClassCastException if the model is not FillInfos; validity is recomputed on every
        // keystroke.
        val fillInfos = viewModel.model as CreationModel.FillInfos
        fillInfos.name = name
        viewModel.updateValidity()
    }
}
