package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * Rating may be null, but the sender's href is always required.
 */
data class TrainingRatingsRequest(
    @b_2("rating")
    val rating: Double?,
    @b_2("fromUserHrefId")
    val fromUserHrefId: String
)
