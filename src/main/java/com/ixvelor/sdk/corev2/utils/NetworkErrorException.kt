/*
 * Plain exception type built empty, from a cause, or from a message.
 */
package com.ixvelor.sdk.corev2.utils

class NetworkErrorException : Exception {
    constructor() : super()
    constructor(cause: Throwable) : super(cause)
    constructor(message: String) : super(message)
}
