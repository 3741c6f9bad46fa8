package com.ixvelor.sdk.corev2.utils

/**
 * Thrown when the server answers a login with an onboarding token only: the account has not finished its onboarding.
 */
class UserNotOnboardedException : Exception()
