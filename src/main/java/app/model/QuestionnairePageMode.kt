/*
 * Lists questionnaire page modes, each mapped to its JSON string for Gson.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class QuestionnairePageMode(val serializedName: String) {
	@SerializedName("one_by_one") ONEBYONE("one_by_one"),
	@SerializedName("single_page") SINGLEPAGE("single_page"),
}
