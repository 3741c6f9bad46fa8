package app.parse

/**
 * Where the app's Parse SDK points: the application id and the server URL, both from the
 * app's settings.
 */
class ParseInitializer(val applicationId: String, val server: String)
