package com.ixvelor.sdk.corev2.data.remote.responses

import ac.b_2

/**
 * Each embedded level here may be null, so reaching a translation needs a null check at every
 * step.
 */
data class AccountSubscriptionTaxonomyResponse(
    @b_2("_embedded")
    val embedded: Embedded?
) {
    data class Embedded(
        @b_2("mc:tagHref")
        val tags: List<Tag>?
    ) {
        data class Tag(
            @b_2("href")
            val href: String,
            @b_2("_embedded")
            val embeddedTag: EmbeddedTag?
        ) {
            data class EmbeddedTag(
                @b_2("mc:tagContent")
                val tagTranslations: List<TagTranslation>?
            ) {
                /**
                 * Locale and value are always non-null within a translation.
                 */
                data class TagTranslation(
                    @b_2("locale")
                    val locale: String,
                    @b_2("value")
                    val value: String
                )
            }
        }
    }
}
