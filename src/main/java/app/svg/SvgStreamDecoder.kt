package app.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/***
 * Decodes an [SVG] from an [InputStream] and sizes its document to the requested dimensions.
 */
class SvgStreamDecoder : ResourceDecoder<InputStream, SVG> {
    /**
     * Accepts every stream; a stream that is not SVG then fails in decode with an IOException.
     */
    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun decode(
        source: InputStream, width: Int, height: Int, options: Options
    ): Resource<SVG>? {
        try {
            val svg = SVG.getFromInputStream(source)
            // A 24 by 24 document gets the view box 0,0,24,24, so the new width and height below
            // scale the content instead of cropping it.
            if (svg.documentViewBox == null) {
                // Generate a view box if one doesn't exist.
                val documentWidth = svg.documentWidth
                val documentHeight = svg.documentHeight
                // Throws IllegalArgumentException("SVG document is empty") without a root element.
                svg.setDocumentViewBox(0f, 0f, documentWidth, documentHeight)
            }
            // Sizes the document to the requested width and height.
            // Overwrites any width and height given by the document.
            svg.setDocumentWidth(width.toFloat())
            svg.setDocumentHeight(height.toFloat())
            return SimpleResource(svg)
        } catch (ex: SVGParseException) {
            // Parse errors are wrapped so callers only have to handle IOException.
            throw IOException("Cannot load SVG from stream", ex)
        }
    }
}
