// Stand-in for the Firebase Realtime Database's Query (firebase-database is not served by Maven Central):
// a view of one node of DatabaseTree, ordered by key, optionally cut at endAt(key) and to the last n
// children; listeners see that view now and after every change to it.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

open class Query internal constructor(
    internal val path: List<String>,
    private val endAtKey: String? = null,
    private val lastCount: Int? = null,
) {
    /** The reference this query reads. */
    open val ref: DatabaseReference
        get() = DatabaseReference(path)

    fun orderByKey(): Query = Query(path, endAtKey, lastCount)

    fun limitToLast(limit: Int): Query {
        require(limit > 0) { "Limit must be a positive integer!" }
        return Query(path, endAtKey, limit)
    }

    fun endAt(key: String?): Query = Query(path, key, lastCount)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        DatabaseTree.instance.register(DatabaseTree.Registration(this, listener, null, false))
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        DatabaseTree.instance.register(DatabaseTree.Registration(this, listener, null, true))
    }

    /** One read of this view as a task; a refused read fails it. */
    fun get(): Task<DataSnapshot> {
        val source = TaskCompletionSource<DataSnapshot>()
        addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = source.setResult(snapshot)

            override fun onCancelled(error: DatabaseError) = source.setException(error.toException())
        })
        return source.task
    }

    fun addChildEventListener(listener: ChildEventListener): ChildEventListener {
        DatabaseTree.instance.register(DatabaseTree.Registration(this, null, listener, false))
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) = DatabaseTree.instance.unregister(path, listener)

    fun removeEventListener(listener: ChildEventListener) = DatabaseTree.instance.unregister(path, listener)

    /** What this query shows of the tree whose root is given. */
    internal fun view(root: Any?): Any? {
        var node = root
        for (segment in path) node = (node as? Map<*, *>)?.get(segment) ?: return null
        if (endAtKey == null && lastCount == null) return node
        val children = node as? Map<*, *> ?: return null
        var keys = children.keys.map { it as String }
        if (endAtKey != null) keys = keys.filter { DatabaseTree.keyOrder.compare(it, endAtKey) <= 0 }
        if (lastCount != null) keys = keys.takeLast(lastCount)
        if (keys.isEmpty()) return null
        return LinkedHashMap<String, Any?>().apply { keys.forEach { put(it, children[it]) } }
    }
}
