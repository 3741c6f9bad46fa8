package com.ixvelor.sdk.corev2.utils

/**
 * Thrown when the server refuses the login and password (HTTP 401).
 */
class BadCredentialsException : Exception()
