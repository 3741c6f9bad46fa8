package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * Shares FFE, FFSURF and FFESCRIME with AccountTwitterEnum but uses different annotation strings.
 */
enum class FederalEnum {
    @b_2("ffe") FFE,
    @b_2("ffsurf") FFSURF,
    @b_2("ffescrime") FFESCRIME
}
