package app.mapper

import app.calendar.AccountSubscriptionTaxonomy
import com.ixvelor.sdk.corev2.data.remote.responses.AccountSubscriptionTaxonomyResponse.Embedded.Tag

/**
 * Maps a tag of an account subscription to its taxonomy: the id is the last segment of the tag's
 * href, the value its translation for the device's language; null for a tag with no translation.
 */
class OeService {
    fun map(tag: Tag, accountSubscriptionId: String): AccountSubscriptionTaxonomy? {
        val value = Localizer().localize(tag.embeddedTag?.tagTranslations.orEmpty().associate { it.locale to it.value })
            ?: return null
        return AccountSubscriptionTaxonomy(tag.href.substringAfterLast('/'), accountSubscriptionId, value)
    }
}
