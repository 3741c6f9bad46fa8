package app.ui.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import c0.b_2
import ci.k0_2
import glide.GlideRequestBuilder
import glide.GlideRequestManager
import kotlinx.coroutines.withContext
import svg.SvgSoftwareLayerSetter
import java.io.File

suspend fun getUriOfGlideCachedFile(
    context: Context,
    url: String
): Uri? {
    // Any failure while fetching the file yields null, so callers see one outcome for every error.
    val glideFile: File? = try {
        withContext(k0_2.b) {
            val requestBuilder = com.bumptech.glide.c_2.f(context)
                    .m().T(url)
            val target = i3.e_2<File>(Int.MIN_VALUE, Int.MIN_VALUE)
            requestBuilder.O(target, target, requestBuilder, m3.e_2.b)
            target.get()
        }
    } catch (e: Throwable) {
        null
    }
    return if (glideFile != null) {
        // Built from the package name; captureImage builds the same authority, so both must change
        // together.
        val providerAuthority = "${context.packageName}.corev2.fileprovider"
        b_2.a(context, providerAuthority).b(glideFile)
    } else null

}

/**
 * Every request built here carries the SVG listener.
 */
fun GlideRequestManager.loadSvgDrawable(): GlideRequestBuilder<Drawable> {
    return asDrawable()
            .listener(SvgSoftwareLayerSetter())
}
