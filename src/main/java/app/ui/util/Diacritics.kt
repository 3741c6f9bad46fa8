/*
 * Removes accents by splitting characters into base letters and combining marks (NFD) and then
 * deleting the marks, so "é" becomes "e".
 */
package app.ui.util

import java.text.Normalizer
import java.util.regex.Pattern

fun String.stripDiacritics(): String {
    val nfdNormalizedString: String = Normalizer.normalize(this, Normalizer.Form.NFD)
    val pattern: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
    return pattern.matcher(nfdNormalizedString).replaceAll("")
}
