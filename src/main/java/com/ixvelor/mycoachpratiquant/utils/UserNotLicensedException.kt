/*
 * Marker exception with no message or cause, told apart only by its type.
 */
package com.ixvelor.mycoachpratiquant.utils

class UserNotLicensedException : Exception()
