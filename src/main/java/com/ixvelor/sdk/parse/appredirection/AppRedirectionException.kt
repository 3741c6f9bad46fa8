/*
 * Exception type that adds no message, cause or fields of its own to Exception.
 */
package com.ixvelor.sdk.parse.appredirection

class AppRedirectionException : Exception()
