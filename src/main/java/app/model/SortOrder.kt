/*
 * Gives the two sort directions, sent as "asc" and "desc" by Gson and exposed through
 * serializedName.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class SortOrder(val serializedName: String) {
	@SerializedName("asc")ASCENDING("asc"),
	@SerializedName("desc")DESCENDING("desc")
}
