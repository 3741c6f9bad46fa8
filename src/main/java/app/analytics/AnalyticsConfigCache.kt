/*
 * Process-wide expiring cache for the analytics config, built with argument 15.
 */
package app.analytics

import app.cache.ExpiringCache

internal object AnalyticsConfigCache : ExpiringCache<AnalyticsConfig>(15)
