/*
 * Kinds of news page; declaration order sets the order of the tabs.
 */
package app.news.ui

enum class NewsTabType {
    FEDERAL, CLUB, TWITTER
}
