package app.ui.util

import com.google.common.io.BaseEncoding

class Base64DecodeCoroutine(private val input: String) {
    // Decodes the Base64 input and reads the bytes as UTF-8 text
    suspend fun decode(): String {
        return try {
            String(BaseEncoding.base64().decode(input))
        } catch (e: BaseEncoding.DecodingException) {
            // Malformed input surfaces as IllegalArgumentException.
            throw IllegalArgumentException(e)
        }
    }
}
