package app.model

/**
 * What an analytics redirection of the Parse config does: call, e-mail, text or open the shop page.
 */
enum class AnalyticsRedirectionAction { CALL, EMAIL, SMS, BUY }
