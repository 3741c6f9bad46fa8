/*
 * Abstract byte destination whose subclasses define how bytes are written and how suppressed
 * errors are attached.
 */
package app.profile.dao

abstract class ByteSink(limit: Int) {

    abstract fun addSuppressed(cause: Throwable, suppressed: Throwable)

    abstract fun writeBytes(buffer: ByteArray, offset: Int, length: Int)
}
