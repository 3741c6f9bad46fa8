package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * Annotation strings mix cases and FFJUDO's ends in an underscore; keep each string exactly as
 * written.
 */
enum class AccountTwitterEnum {
    @b_2("FFEquitation") FFE,
    @b_2("SurfingFrance") FFSURF,
    @b_2("ffhandball") FFHANDBALL,
    @b_2("francejudo_") FFJUDO,
    @b_2("ffescrime") FFESCRIME
}
