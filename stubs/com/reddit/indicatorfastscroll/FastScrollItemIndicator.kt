// Stand-in for indicator-fast-scroll (com.reddit.indicatorfastscroll), not served by Maven Central:
// the mark that the fast scroller shows for a list position. Written from the app's callers.
package com.reddit.indicatorfastscroll

sealed class FastScrollItemIndicator {
    data class Text(val text: String) : FastScrollItemIndicator()
}
