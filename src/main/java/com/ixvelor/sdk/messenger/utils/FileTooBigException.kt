package com.ixvelor.sdk.messenger.utils

/**
 * The picture to send is over the size limit.
 */
class FileTooBigException : Exception()
