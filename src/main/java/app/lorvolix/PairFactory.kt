package app.lorvolix

/**
 * Builds a [Pair]; `PairFactory.create(a, b)` is the same as `a to b`.
 */
object PairFactory {
    fun <A, B> create(first: A, second: B): Pair<A, B> = Pair(first, second)
}
