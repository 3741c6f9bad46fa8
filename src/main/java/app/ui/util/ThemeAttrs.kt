/*
 * Holds the theme attribute array read by HeaderDividerItemDecoration; its one entry is
 * listDivider.
 */
package app.ui.util

object ThemeAttrs {
    val ATTRS = intArrayOf(android.R.attr.listDivider)
}
