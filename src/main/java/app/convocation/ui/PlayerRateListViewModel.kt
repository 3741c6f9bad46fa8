/*
 * Holds the training and the convocation items edited in ConvocationDetailDialog across view
 * recreation, plus the loading, error and close signals that the dialog observes.
 */
package app.convocation.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.calendar.Training
import app.ui.util.SingleLiveEvent
import calendar.convocation.viewmodel.PlayerConvocationAdapter.ConvocationItem
import data.repository.TrainingRepository

class PlayerRateListViewModel(
		val trainingDataSource: TrainingRepository) : ViewModel() {

	var training: Training? = null
	var items: ArrayList<ConvocationItem> = arrayListOf()
	var loaded = false
	var selectedIndex = -1
	val isLoading = MutableLiveData(false)
	val errorMessage = SingleLiveEvent<Int>()
	val closeEvent = SingleLiveEvent<Unit?>()

	fun getItem(position: Int): ConvocationItem? {
		// Reading any item counts as an edit, since in the dialog only the rate callbacks call
		// this.
		if (!loaded) {
			loaded = true
		}
		return items.getOrNull(position)
	}
}
