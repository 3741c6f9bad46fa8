package com.ixvelor.sdk.messenger.utils

/**
 * The realtime database refused the read.
 */
class FirebasePermissionDeniedException : Exception()
