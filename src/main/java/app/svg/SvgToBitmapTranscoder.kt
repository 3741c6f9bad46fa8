package app.svg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/***
 * Transcodes an [SVG] to a [Bitmap] by first recording it into a [Picture], wrapping that in a
 * [android.graphics.drawable.PictureDrawable] and then rendering that to a [android.graphics.Bitmap].
 */
class SvgToBitmapTranscoder : ResourceTranscoder<SVG, Bitmap> {
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<Bitmap> {
        val svg = toTranscode.get()

        // Falls back to the view box size when the document size is 0 or less, e.g. width 0 with a
        // view box from 10 to 110 gives 100; fractions are truncated.
        val width = svg.documentWidth.toInt().takeIf { it > 0 }
            ?: (svg.documentViewBox.right - svg.documentViewBox.left).toInt()
        val height = svg.documentHeight.toInt().takeIf { it > 0 }
            ?: (svg.documentViewBox.bottom - svg.documentViewBox.top).toInt()

        // The picture is recorded at the same width and height as the bitmap below, so it is drawn
        // at 1:1 without scaling; the document's view box and aspect ratio fit it into that size,
        // and an empty document records nothing, leaving the bitmap fully transparent.
        val picture = svg.renderToPicture(width, height)

        val pictureDrawable = PictureDrawable(picture)
        // Throws IllegalArgumentException when either size is 0 or less, e.g. no document width
        // and an empty view box.
        val bm = Bitmap.createBitmap(
            width, height, Bitmap.Config.ARGB_8888
        )
        val bmCanvas = Canvas(bm)
        bmCanvas.drawPicture(pictureDrawable.picture)
        return SimpleResource(bm)
    }
}
