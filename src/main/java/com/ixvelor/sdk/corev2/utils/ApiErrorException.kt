/*
 * Plain exception type with an optional message and no extra fields.
 */
package com.ixvelor.sdk.corev2.utils

class ApiErrorException : Exception {
    constructor() : super()
    constructor(msg: String) : super(msg)
}
