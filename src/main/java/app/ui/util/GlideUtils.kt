package app.ui.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.FileProvider
import app.svg.SvgLayerTypeListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun getUriOfGlideCachedFile(
    context: Context,
    url: String
): Uri? {
    // Any failure other than cancellation while fetching the file yields null, so callers see one outcome for every error.
    val glideFile: File? = try {
        withContext(Dispatchers.IO) {
            // The original size, delivered on the calling thread.
            val target = Glide.with(context)
                    .downloadOnly().load(url).submit()
            target.get()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }
    return if (glideFile != null) {
        // Built from the package name; captureImage builds the same authority, so both must change
        // together.
        val providerAuthority = "${context.packageName}.corev2.fileprovider"
        FileProvider.getUriForFile(context, providerAuthority, glideFile)
    } else null

}

/**
 * Every request built here carries the SVG listener.
 */
fun RequestManager.loadSvgDrawable(): RequestBuilder<Drawable> {
    return asDrawable()
            .listener(SvgLayerTypeListener())
}
