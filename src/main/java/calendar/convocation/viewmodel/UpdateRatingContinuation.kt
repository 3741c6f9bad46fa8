/*
 * Submits a rating for the current training, tagged with the user id, then sets navigationEvent to
 * null.
 */
package calendar.convocation.viewmodel

import com.ixvelor.sdk.corev2.data.remote.requests.TrainingRatingsRequest

internal suspend fun PlayerConvocationsViewModel.updateRating( value: Double )
{
	// An unchanged value returns before any request; if the update throws, navigationEvent stays
	// untouched.
	if( scoreLiveData.value == value ) return
	val userId = stateDataSource.getUserId()
	trainingDataSource.updateTrainingRating( trainingId, TrainingRatingsRequest( value, userId ) )
	navigationEvent.value = null
}
