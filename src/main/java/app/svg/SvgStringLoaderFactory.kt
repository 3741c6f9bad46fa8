/*
 * Lets Glide accept raw SVG markup strings as models. Each loader it builds pairs the string, used
 * as the cache key, with a fetcher that streams the string's bytes.
 */
package app.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

/***
 * Builds a loader for use by Glide for parsing SVG strings into [InputStream]s. */
class SvgStringLoaderFactory : ModelLoaderFactory<String, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
        return SvgStringLoader()
    }

    override fun teardown() {
        // Nothing to release
    }

    private class SvgStringLoader : ModelLoader<String, InputStream> {
        override fun buildLoadData(
            model: String, width: Int, height: Int, options: Options
        ): ModelLoader.LoadData<InputStream>? {
            // Identical markup gives the same key, so cached results are shared.
            return ModelLoader.LoadData(ObjectKey(model), SvgStringDataFetcher(model))
        }

        override fun handles(model: String): Boolean {
            // Strings without an svg opening tag are left to Glide's other String loaders.
            return model.contains("<svg")
        }
    }
}
