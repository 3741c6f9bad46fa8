/*
 * Reports "image/jpeg" for any shared URI with a glide_cache_directory path segment; other URIs
 * use FileProvider's own type lookup.
 */
package com.ixvelor.sdk.corev2.files

import android.net.Uri
import androidx.core.content.FileProvider

class EnhancedFileProvider : FileProvider() {
    override fun getType(uri: Uri): String? {
        return if (uri.pathSegments.contains("glide_cache_directory")) {
            "image/jpeg"
        } else {
            super.getType(uri)
        }
    }
}
