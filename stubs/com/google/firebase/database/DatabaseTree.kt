// Stand-in for the Firebase Realtime Database (firebase-database is not served by Maven Central): the
// process-wide data tree that every FirebaseDatabase instance of the stand-in reads, held in memory.
// Nodes are ordered maps of child key to node; leaves are String, Long, Double or Boolean. Writes replace
// the maps along the written path (the old tree stays intact), then every listener whose view changed is
// told so on the main thread, as the real SDK does. Reads follow rules like a project's security rules:
// products/users/{uid} is readable by that signed-in user only (its blocked_users by any signed-in user,
// so that the other side of a chat can see it is blocked), chats/conversations/{id} by its
// participants only, anything else by any signed-in user; a listener that loses read access gets
// onCancelled(PERMISSION_DENIED). The callable functions stand-in (com.google.firebase.functions) writes here.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import java.util.Random

class DatabaseTree private constructor() {

    /** One listener registered on a query: either a value or a child listener. */
    internal class Registration(
        val query: Query,
        val valueListener: ValueEventListener?,
        val childListener: ChildEventListener?,
        val single: Boolean,
    ) {
        var active = true
        var lastView: Any? = null
    }

    var root: Any? = null
        private set

    private val registrations = mutableListOf<Registration>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Synchronized
    fun get(path: List<String>): Any? {
        var node = root
        for (segment in path) node = (node as? Map<*, *>)?.get(segment) ?: return null
        return node
    }

    /** Writes value (plain maps, lists, strings, numbers, booleans; null deletes) at path. */
    @Synchronized
    fun set(path: List<String>, value: Any?) {
        root = replaced(root, path, 0, normalize(value))
        dispatch()
    }

    /** Writes several relative paths at once, then notifies once. */
    @Synchronized
    fun update(path: List<String>, values: Map<String, Any?>) {
        var newRoot = root
        values.forEach { (relative, value) -> newRoot = replaced(newRoot, path + splitPath(relative), 0, normalize(value)) }
        root = newRoot
        dispatch()
    }

    /** Removes everything (used when a new data set is started). */
    @Synchronized
    fun clear() {
        root = null
        dispatch()
    }

    /** A chronologically ordered key, as push() makes them. */
    @Synchronized
    fun pushKey(): String {
        var now = System.currentTimeMillis()
        val duplicateTime = now == lastPushTime
        lastPushTime = now
        val timeChars = CharArray(8)
        for (i in 7 downTo 0) {
            timeChars[i] = PUSH_CHARS[(now % 64).toInt()]
            now /= 64
        }
        if (!duplicateTime) {
            for (i in 0 until 12) lastRandChars[i] = random.nextInt(64)
        } else {
            var i = 11
            while (i >= 0 && lastRandChars[i] == 63) {
                lastRandChars[i] = 0
                i--
            }
            if (i >= 0) lastRandChars[i]++
        }
        return String(timeChars) + lastRandChars.joinToString("") { PUSH_CHARS[it].toString() }
    }

    internal fun register(registration: Registration) {
        synchronized(this) {
            if (!canRead(registration.query.path)) {
                post { registration.valueListener?.onCancelled(DatabaseError.fromCode(DatabaseError.PERMISSION_DENIED)) }
                post { registration.childListener?.onCancelled(DatabaseError.fromCode(DatabaseError.PERMISSION_DENIED)) }
                return
            }
            registration.lastView = registration.query.view(root)
            if (!registration.single) registrations.add(registration)
            val view = registration.lastView
            post {
                if (!registration.active && !registration.single) return@post
                registration.valueListener?.onDataChange(DataSnapshot(registration.query.ref, view))
                registration.childListener?.let { listener ->
                    var previous: String? = null
                    (view as? Map<*, *>)?.forEach { (key, value) ->
                        listener.onChildAdded(DataSnapshot(registration.query.ref.child(key as String), value), previous)
                        previous = key
                    }
                }
            }
        }
    }

    @Synchronized
    internal fun unregister(path: List<String>, listener: Any) {
        registrations.filter { it.query.path == path && (it.valueListener === listener || it.childListener === listener) }
            .forEach {
                it.active = false
                registrations.remove(it)
            }
    }

    /** Re-checks read access after the signed-in user changed. */
    @Synchronized
    fun authChanged() = dispatch()

    private fun dispatch() {
        for (registration in registrations.toList()) {
            if (!canRead(registration.query.path)) {
                registration.active = false
                registrations.remove(registration)
                post {
                    val error = DatabaseError.fromCode(DatabaseError.PERMISSION_DENIED)
                    registration.valueListener?.onCancelled(error)
                    registration.childListener?.onCancelled(error)
                }
                continue
            }
            val old = registration.lastView
            val new = registration.query.view(root)
            if (old == new) continue
            registration.lastView = new
            val ref = registration.query.ref
            registration.valueListener?.let { listener ->
                post { if (registration.active) listener.onDataChange(DataSnapshot(ref, new)) }
            }
            registration.childListener?.let { listener ->
                val before = old as? Map<*, *> ?: emptyMap<String, Any?>()
                val after = new as? Map<*, *> ?: emptyMap<String, Any?>()
                post {
                    if (!registration.active) return@post
                    before.forEach { (key, value) ->
                        if (!after.containsKey(key)) listener.onChildRemoved(DataSnapshot(ref.child(key as String), value))
                    }
                    var previous: String? = null
                    after.forEach { (key, value) ->
                        key as String
                        if (!before.containsKey(key)) listener.onChildAdded(DataSnapshot(ref.child(key), value), previous)
                        else if (before[key] != value) listener.onChildChanged(DataSnapshot(ref.child(key), value), previous)
                        previous = key
                    }
                }
            }
        }
    }

    /** Read access of the signed-in user to path (see the rules at the top of this file). */
    fun canRead(path: List<String>): Boolean {
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return false
        if (path.size >= 3 && path[0] == "products" && path[1] == "users") return path[2] == uid || path.getOrNull(3) == "blocked_users"
        if (path.size >= 3 && path[0] == "chats" && path[1] == "conversations") {
            return get(listOf("chats", "conversations", path[2], "information", "participants", uid)) != null
        }
        return true
    }

    private fun post(block: () -> Unit) {
        mainHandler.post(block)
    }

    companion object {
        private const val PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
        private var lastPushTime = 0L
        private val lastRandChars = IntArray(12)
        private val random = Random()

        @JvmStatic
        val instance = DatabaseTree()

        fun splitPath(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

        /** Firebase key order: keys that are 32-bit integers first, by value, then the others as text. */
        val keyOrder = Comparator<String> { a, b ->
            val ia = a.toIntOrNull()
            val ib = b.toIntOrNull()
            when {
                ia != null && ib != null -> ia.compareTo(ib)
                ia != null -> -1
                ib != null -> 1
                else -> a.compareTo(b)
            }
        }

        private fun replaced(node: Any?, path: List<String>, index: Int, value: Any?): Any? {
            if (index == path.size) return value
            val copy = LinkedHashMap<String, Any?>()
            (node as? Map<*, *>)?.forEach { (k, v) -> copy[k as String] = v }
            val child = replaced(copy[path[index]], path, index + 1, value)
            if (child == null) copy.remove(path[index]) else copy[path[index]] = child
            return if (copy.isEmpty()) null else sorted(copy)
        }

        private fun sorted(map: Map<String, Any?>): Map<String, Any?> {
            val out = LinkedHashMap<String, Any?>()
            map.keys.sortedWith(keyOrder).forEach { out[it] = map[it] }
            return out
        }

        /** Plain tree form of a value: maps with string keys, lists as index-keyed maps, Int as Long, Float as Double. */
        fun normalize(value: Any?): Any? = when (value) {
            null -> null
            is String, is Boolean, is Long, is Double -> value
            is Int -> value.toLong()
            is Short -> value.toLong()
            is Byte -> value.toLong()
            is Float -> value.toDouble()
            is Number -> value.toDouble()
            is Enum<*> -> value.name
            is Map<*, *> -> {
                val out = LinkedHashMap<String, Any?>()
                value.forEach { (k, v) -> normalize(v)?.let { out[k.toString()] = it } }
                if (out.isEmpty()) null else sorted(out)
            }
            is List<*> -> normalize(value.withIndex().associate { it.index.toString() to it.value })
            else -> normalize(ClassMapper.toPlain(value))
        }
    }
}
