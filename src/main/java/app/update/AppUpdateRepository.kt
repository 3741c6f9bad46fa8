package app.update

import app.api.model.AppEdition
import app.ui.util.serviceResponseWithBaseExceptions

/**
 * Asks the server for the newest version of the app; an update is due when it is above the
 * installed version, compared number by number ("1.0.12" is above "1.0.9").
 */
class AppUpdateRepository internal constructor(
    private val service: AppUpdateService,
    private val product: AppEdition,
    private val installedVersion: String,
) {
    suspend fun checkUpdate(): AppUpdate? {
        val latest = serviceResponseWithBaseExceptions { service.getLatestVersion(product.serializedName, "android") }
        return latest.takeIf { compareVersions(it.version, installedVersion) > 0 }
    }

    private fun compareVersions(left: String, right: String): Int {
        val a = left.split('.').map { it.toIntOrNull() ?: 0 }
        val b = right.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val c = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
