package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2
import convocation.ConvocationAnswer

/**
 * The property status is annotated "value"; the two names are not the same.
 */
data class ConvocationRequest(
    @b_2("value")
    val status: ConvocationAnswer
)
