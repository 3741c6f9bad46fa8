/*
 * Loads enabled redirections from Parse and turns each into an AnalyticsConfig.Action. The result
 * is kept in AnalyticsConfigCache, so later calls return it while the cache reports valid.
 */
package app.analytics

import android.content.Context
import com.parse.ParseException
import com.parse.ParseQuery
import com.parse.coroutines.read.query.find
import com.parse.ktx.whereEqualTo
import java.util.Calendar

class AnalyticsConfigRepository(@Suppress("UNUSED_PARAMETER") context: Context) {
	suspend fun getConfig(): AnalyticsConfig {

		if (AnalyticsConfigCache.isValid()) {
			return AnalyticsConfigCache.value ?: AnalyticsConfig(emptyList())
		}

		val query = ParseQuery
			.getQuery(AnalyticsRedirection::class.java)
			.whereEqualTo(AnalyticsRedirection::enabled, true)

		// Stamped before the query runs, so a failed query also refreshes the timestamp and caches
		// an empty config.
		AnalyticsConfigCache.lastUpdate = Calendar.getInstance()

		val data = try {
			query.find()
		} catch (exception: ParseException) {
			emptyList<AnalyticsRedirection>()
		}

		val value = AnalyticsConfig(data.map { AnalyticsConfig.Action(it.action, it.link) })

		AnalyticsConfigCache.value = value

		return value
	}
}
