package com.ixvelor.sdk.corev2.utils

/**
 * Signals that the server holds no questionnaire (or no answers) for the asked event (HTTP 404).
 */
class NoQuestionnaireException : Exception()
