package app.ui.util

import com.google.common.io.BaseEncoding

class Base64DecodeCoroutine(private val input: String) {
    // Decodes the base64url input (a JWT segment) and reads the bytes as UTF-8 text
    suspend fun decode(): String {
        return try {
            String(BaseEncoding.base64Url().decode(input))
        } catch (e: BaseEncoding.DecodingException) {
            // Malformed input surfaces as IllegalArgumentException.
            throw IllegalArgumentException(e)
        }
    }
}
