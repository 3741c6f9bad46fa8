/*
 * Copies an HTTP response body into a file on the IO dispatcher, reporting progress on the main
 * dispatcher after each chunk. It stops early once the coroutine is no longer active, and the
 * finally block disconnects the connection whatever the outcome.
 */
package app.ui.util

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class DownloadOperation(
    private val url: String,
    private val userAgent: String?,
    private val destination: File,
    private val onProgress: ((downloadedBytes: Long, totalBytes: Long) -> Unit)?
) {

    suspend fun download() = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            userAgent?.let { connection.setRequestProperty("User-Agent", it) }
            connection.connect()
            // totalBytes is -1 when the length is unknown, and before API 24 also when it exceeds
            // Int.MAX_VALUE, so onProgress must cope with -1.
            val totalBytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connection.contentLengthLong
            } else {
                connection.contentLength.toLong()
            }
            connection.inputStream.use { input ->
                FileOutputStream(destination).use { output ->
                    val buffer = ByteArray(8192)
                    var downloadedBytes = 0L
                    // Activity is checked before the first read and before each write, so
                    // cancellation stops the copy and leaves the bytes written so far in
                    // destination.
                    var bytesRead = if (isActive) input.read(buffer) else -1 // -1 = end of stream;
                    while (bytesRead >= 0) {
                        if (!isActive) break
                        output.write(buffer, 0, bytesRead)
                        downloadedBytes += bytesRead
                        // The loop waits for the callback to return. With full 8192-byte reads, a
                        // 20000-byte body reports 8192, then 16384, then 20000.
                        withContext(Dispatchers.Main) {
                            onProgress?.invoke(downloadedBytes, totalBytes)
                        }
                        bytesRead = input.read(buffer) // -1 = end of stream;
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    }
}
