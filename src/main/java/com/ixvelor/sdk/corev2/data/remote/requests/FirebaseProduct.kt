package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * Two entries, each annotated with a lower-case string unlike its entry name.
 */
enum class FirebaseProduct {
    @b_2("athlete") ATHLETE,
    @b_2("pro") PRO
}
