/*
 * Streams the training's notes into scoreLiveData, writing each emitted rating, or null for a null
 * note, and suspends until the flow completes.
 */
package calendar.convocation.viewmodel

import kotlinx.coroutines.flow.collect

internal suspend fun PlayerConvocationsViewModel.listenTrainingRatings()
{
	trainingDataSource.watchTrainingNotes( trainingId )
		.collect { scoreLiveData.value = it?.rating }
}
