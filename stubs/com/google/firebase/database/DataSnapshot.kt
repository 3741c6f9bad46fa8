// Stand-in for the Firebase Realtime Database's DataSnapshot (firebase-database is not served by Maven
// Central): an immutable copy of one node of DatabaseTree, mapped to the app's classes on getValue.
package com.google.firebase.database

class DataSnapshot internal constructor(
    val ref: DatabaseReference,
    private val node: Any?,
) {
    val key: String?
        get() = ref.key

    /** The node as plain values: maps, strings, longs, doubles, booleans. */
    val value: Any?
        get() = node

    val children: Iterable<DataSnapshot>
        get() = (node as? Map<*, *>)?.map { (k, v) -> DataSnapshot(ref.child(k as String), v) } ?: emptyList()

    val childrenCount: Long
        get() = (node as? Map<*, *>)?.size?.toLong() ?: 0L

    fun exists(): Boolean = node != null

    fun hasChildren(): Boolean = node is Map<*, *>

    fun child(path: String): DataSnapshot {
        var child = node
        for (segment in DatabaseTree.splitPath(path)) child = (child as? Map<*, *>)?.get(segment)
        return DataSnapshot(ref.child(path), child)
    }

    fun <T> getValue(valueType: Class<T>): T? = ClassMapper.fromPlain(node, valueType)

    fun <T> getValue(typeIndicator: GenericTypeIndicator<T>): T? = ClassMapper.fromPlain(node, typeIndicator.type)

    override fun toString(): String = "DataSnapshot { key = $key, value = $node }"
}
