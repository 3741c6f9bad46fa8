/*
 * Pairs a player id, from the JSON key footballPlayerId, with that player's invitation status.
 */
package com.ixvelor.sdk.corev2.data.remote.responses

import app.model.RequestStatus
import com.google.gson.annotations.SerializedName

data class TrainingConvocationResponse(
    @SerializedName("footballPlayerId")
    val playerId: String,

    @SerializedName("invitationStatus")
    val invitationStatus: RequestStatus
)
