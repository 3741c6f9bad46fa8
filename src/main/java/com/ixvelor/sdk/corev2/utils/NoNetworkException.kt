package com.ixvelor.sdk.corev2.utils

/**
 * Signals that the device could not reach the server (no network), as opposed to an API error.
 */
class NoNetworkException : Exception()
