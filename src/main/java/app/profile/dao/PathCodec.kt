/*
 * Abstract contract for writing a code point or text into a byte array at an offset and length,
 * and for building an Android Path.
 */
package app.profile.dao

import android.graphics.Path

abstract class PathCodec(
    version: Int
) {

    abstract fun encodeCodePoint(
        codePoint: Int,
        out: ByteArray,
        offset: Int,
        length: Int
    ): Int

    abstract fun encodeString(
        text: CharSequence,
        out: ByteArray,
        offset: Int,
        length: Int
    ): Int

    abstract fun createPath(
        scaleX: Float,
        scaleY: Float,
        triangleHeight: Float,
        offsetX: Float
    ): Path
}
