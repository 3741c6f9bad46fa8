package app.model

import ac.b_2

/**
 * Each constant's annotation value and serializedName hold the same string.
 */
enum class SortOrder(val serializedName: String) {
	@b_2("asc")ASCENDING("asc"),
	@b_2("desc")DESCENDING("desc")
}
