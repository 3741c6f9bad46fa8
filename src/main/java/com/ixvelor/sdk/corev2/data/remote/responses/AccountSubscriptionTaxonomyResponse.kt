/*
 * Gson model for a HAL-style response: _embedded lists tag links, and each link can embed its
 * per-locale text values.
 */
package com.ixvelor.sdk.corev2.data.remote.responses

import com.google.gson.annotations.SerializedName

data class AccountSubscriptionTaxonomyResponse(
    @SerializedName("_embedded")
    val embedded: Embedded?
) {
    /**
     * Null when mc:tagHref is absent.
     */
    data class Embedded(
        @SerializedName("mc:tagHref")
        val tags: List<Tag>?
    ) {
        /**
         * Gson skips Kotlin null checks, so href and the translation strings can still be null if
         * missing.
         */
        data class Tag(
            @SerializedName("href")
            val href: String,
            @SerializedName("_embedded")
            val embeddedTag: EmbeddedTag?
        ) {
            data class EmbeddedTag(
                @SerializedName("mc:tagContent")
                val tagTranslations: List<TagTranslation>?
            ) {
                data class TagTranslation(
                    @SerializedName("locale")
                    val locale: String,
                    @SerializedName("value")
                    val value: String
                )
            }
        }
    }
}
