package singleton

/**
 * Holds one instance, built on first use from the four arguments of that first call.
 */
open class SingletonHolder<out T, in A, in B, in C, in D>(private val creator: (A, B, C, D) -> T) {

    @Volatile
    private var instance: T? = null

    fun getInstance(a: A, b: B, c: C, d: D): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator(a, b, c, d).also { instance = it }
        }
    }
}
