package com.ixvelor.sdk.corev2.utils

/**
 * Thrown when the server refuses to renew the session with the stored refresh token (HTTP 401).
 */
class RefreshTokenExpiredException : Exception()
