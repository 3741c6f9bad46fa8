package com.ixvelor.sdk.corev2.utils

/**
 * Represents an error where a promotion code cannot be processed.
 */
class TVPromotionCodeErrorException: Exception() {
}
