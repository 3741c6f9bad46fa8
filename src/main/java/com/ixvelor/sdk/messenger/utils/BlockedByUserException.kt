package com.ixvelor.sdk.messenger.utils

/**
 * The other participant blocked the current user.
 */
class BlockedByUserException : Exception()
