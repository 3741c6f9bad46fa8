/*
 * Links a player to a training and records the invitation status.
 */
package app.calendar

import app.model.RequestStatus

data class TrainingConvocation(
    val trainingId: String,
    val playerId: String,
    val invitationStatus: RequestStatus
)
