package app.mapper

import java.util.Locale

/**
 * Picks, from the names of one item keyed by locale tag ("fr", "fr-FR"), the one for the device's
 * language, else the first one given; null when there is none.
 */
internal class Localizer {
    fun localize(names: Map<String, String>): String? =
        names.entries.firstOrNull { it.key.substringBefore('-') == Locale.getDefault().language }?.value
            ?: names.values.firstOrNull()
}
