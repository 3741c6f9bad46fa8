package app.util

/**
 * Holds one instance, built on first use from the three arguments of that first call, until
 * clearInstance drops it.
 */
open class SingletonHolder<out T, in A, in B, in C>(private val creator: (A, B, C) -> T) {

    @Volatile
    private var instance: T? = null

    fun getInstance(a: A, b: B, c: C): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator(a, b, c).also { instance = it }
        }
    }

    fun clearInstance() {
        instance = null
    }
}
