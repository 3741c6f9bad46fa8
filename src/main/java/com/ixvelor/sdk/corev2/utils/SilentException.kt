/*
 * Plain exception type, built empty or with a message, adding nothing else.
 */
package com.ixvelor.sdk.corev2.utils

class SilentException: Exception {
    constructor() : super()
    constructor(message: String) : super(message)
}
