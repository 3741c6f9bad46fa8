package app.svg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/***
 * Transcodes an [SVG] to a [Drawable] by first transcoding it into a
 * [Bitmap] and then rendering that to a [BitmapDrawable].
 */
class SvgToDrawableTranscoder(private val context: Context) : ResourceTranscoder<SVG, Drawable> {
    private val bitmapTranscoder = SvgToBitmapTranscoder()

    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<Drawable> {
        // Only the bitmap of the intermediate resource is kept; the drawable takes its density
        // from the context's resources.
        val bitmap = bitmapTranscoder.transcode(toTranscode, options).get()
        return SimpleResource(BitmapDrawable(context.resources, bitmap))
    }
}
