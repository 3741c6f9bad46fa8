/*
 * Parse object for the server class AnalyticsRedirection, whose link, enabled flag and action enum
 * are read through property delegates; the repository queries on enabled.
 */
package app.analytics

import app.model.AnalyticsRedirectionAction
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ktx.delegates.BooleanParseDelegate
import com.parse.ktx.delegates.EnumParseDelegate
import com.parse.ktx.delegates.StringParseDelegate

@ParseClassName("AnalyticsRedirection")
class AnalyticsRedirection : ParseObject() {

	val link: String by StringParseDelegate { it }
	val enabled: Boolean by BooleanParseDelegate()
	val action: AnalyticsRedirectionAction by EnumParseDelegate(null, AnalyticsRedirectionAction::class.java)
}
