/*
 * Describes the nested JSON that Gson turns into exercise-to-training links: an optional outer
 * "_embedded" object holds a list of exercises under "mc:exercise". Each exercise has its own
 * "_embedded" list of associations, each giving an exercise id and its order. Gson fills fields by
 * reflection, so a missing inner key can still leave a non-null property null.
 */
package com.ixvelor.sdk.corev2.data.remote.responses

import com.google.gson.annotations.SerializedName

data class TrainingExerciseAssociationResponse(@SerializedName("_embedded") val embedded: Embedded?) {

    data class Embedded(
            @SerializedName("mc:exercise") val exercises: List<Exercise>
    ) {
        data class Exercise(@SerializedName("_embedded") val embeddedExercise: EmbeddedExercise) {
            data class EmbeddedExercise(
                    @SerializedName("mc:trainingExerciseAssociation") val trainingExerciseAssociation: List<TrainingExerciseAssociation>
            ) {
                data class TrainingExerciseAssociation(
                    @SerializedName("exerciseId") val exerciseId: String,
                    @SerializedName("order") val order: Int)
            }
        }
    }
}
