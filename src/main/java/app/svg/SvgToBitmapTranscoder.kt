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
import com.caverock.androidsvg.SVGAndroidRenderer
import java.util.Stack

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

        val picture = Picture()
        // The recording canvas and the bitmap below use the same width and height, so the picture
        // is drawn at 1:1 without scaling.
        val hwCanvas = picture.beginRecording(width, height)
        val bounds = SVG.Box(0f, 0f, width.toFloat(), height.toFloat())
        val renderer = SVGAndroidRenderer(hwCanvas, 96f)
        renderer.b = svg
        val rootElement = svg.a

        // An empty document records nothing, so the bitmap below stays fully transparent.
        if (rootElement == null) {
            SVGAndroidRenderer.Y("Nothing to render. Document is empty.")
        } else {
            val viewBox = rootElement.o
            val aspectRatio = rootElement.n
            // Fresh render state with the default style; a copy of it goes on the state stack
            renderer.c = renderer.h_2()
            renderer.d = Stack()
            renderer.U(renderer.c, SVG.c0_2.a())
            val state = renderer.c
            state.f = null
            state.h = false
            renderer.d.push(renderer.h_2(state))
            renderer.f = Stack()
            renderer.e = Stack()
            renderer.h(rootElement)
            renderer.R()
            val realBounds = SVG.Box(bounds)
            // The root element's own width and height override the canvas-based bounds
            val widthAttr = rootElement.r
            if (widthAttr != null) {
                realBounds.c = widthAttr.c(renderer, realBounds.c)
            }
            val heightAttr = rootElement.s
            if (heightAttr != null) {
                realBounds.d = heightAttr.c(renderer, realBounds.d)
            }
            renderer.I(rootElement, realBounds, viewBox, aspectRatio)
            renderer.Q()
        }
        // Recording must end before the picture is drawn into the bitmap.
        picture.endRecording()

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
