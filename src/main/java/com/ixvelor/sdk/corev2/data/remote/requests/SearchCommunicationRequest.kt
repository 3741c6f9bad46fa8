package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * Both lists are non-null, though either may be empty.
 */
data class SearchCommunicationRequest(
    @b_2("teamIds")
    val teamIds: List<String>,
    @b_2("clubIds")
    val clubIds: List<String>
)
