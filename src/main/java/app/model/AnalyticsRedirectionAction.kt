package app.model

/**
 * What an analytics redirection (Parse class AnalyticsRedirection) offers for an event's
 * analytics: a call, a mail, an SMS to its link, or its purchase page.
 */
enum class AnalyticsRedirectionAction {
    CALL, EMAIL, SMS, BUY
}
