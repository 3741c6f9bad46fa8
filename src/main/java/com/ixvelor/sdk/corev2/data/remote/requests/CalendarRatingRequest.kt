package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * The rating is nullable, so a request may carry no rating value.
 */
data class CalendarRatingRequest(
    @b_2("ratingPlayer")
    val rating: Float?
)
