package com.ixvelor.sdk.corev2.utils

/**
 * Thrown when a login succeeds for an account that belongs to no team (HTTP 403).
 */
class NoTeamsException : Exception()
