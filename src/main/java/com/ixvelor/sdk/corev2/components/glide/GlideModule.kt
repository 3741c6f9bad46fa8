/*
 * Adds SVG support to Glide. A String model is first turned into an InputStream by the loader
 * factory, the stream is decoded into an SVG object, and that SVG is transcoded into a Drawable or
 * a Bitmap, depending on which type the request asks for. Glide calls registerComponents while it
 * builds its registry, so these entries apply to every request.
 */
package com.ixvelor.sdk.corev2.components.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream
import app.svg.SvgStreamDecoder
import app.svg.SvgStringLoaderFactory
import app.svg.SvgToBitmapTranscoder
import app.svg.SvgToDrawableTranscoder

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // prepend puts the String loader ahead of Glide's built-in String loaders, so it is tried
        // first. The decoder is appended to the bucket named "legacy_append", so it is tried after
        // any decoders already in that bucket.
        registry
                .prepend(String::class.java, InputStream::class.java, SvgStringLoaderFactory())
                .append("legacy_append", InputStream::class.java, SVG::class.java, SvgStreamDecoder())
                .register(SVG::class.java, Drawable::class.java, SvgToDrawableTranscoder(context))
                .register(SVG::class.java, Bitmap::class.java, SvgToBitmapTranscoder())
    }

}
