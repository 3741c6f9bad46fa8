package app.svg

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.InputStream

/***
 * Fetches a [String] containing SVG data and wraps it into an [InputStream].
 */
class SvgStringDataFetcher(private val svgString: String) : DataFetcher<InputStream> {
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // Encoded as UTF-8, Kotlin's default for toByteArray.
        callback.onDataReady(ByteArrayInputStream(svgString.toByteArray()))
    }

    /**
     * The whole stream is in memory and delivered at once, so there is nothing to release or stop.
     */
    override fun cleanup() {
        // Nothing here
    }

    override fun cancel() {
        // Nothing here
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        // LOCAL because the data comes from the model string itself.
        return DataSource.LOCAL
    }
}
