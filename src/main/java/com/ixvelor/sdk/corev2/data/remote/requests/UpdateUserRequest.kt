package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2
import java.util.Calendar

/**
 * Every field is nullable. The two phone properties use different names from their annotated keys,
 * landlineTel and mobileTel.
 */
data class UpdateUserRequest(
    @b_2("principal")
    val principal: String?,
    @b_2("familyName")
    val familyName: String?,
    @b_2("givenName")
    val givenName: String?,
    @b_2("dateOfBirth")
    val dateOfBirth: Calendar?,
    @b_2("citizenship")
    val citizenship: String?,
    @b_2("email")
    val email: String?,
    @b_2("locale")
    val locale: String?,
    @b_2("landlineTel")
    val homePhoneNumber: String?,
    @b_2("mobileTel")
    val mobilePhoneNumber: String?
)
