/*
 * Lets one class carry many separate jobs: an integer kind and a single target object are fixed by
 * the constructor, and each method casts target to the type that its kind needs. Kinds 0 to 8 send
 * task objects to a service through D(), kinds 23 and 25 turn a result Bundle into a token string
 * or an IOException in c(), and kind 24 removes a stored entry. The no-argument kinds build their
 * own target: a latch, a Pattern source, a main-thread Handler or a UTC date format. The read and
 * encode helpers go through the zb.h_2 created for kind 27. The JSON and Calendar converters and
 * buildEventJson do not read target at all. Callers must pick a method that matches the kind they
 * built; any other pairing fails with a ClassCastException, or a NullPointerException where target
 * is still null.
 */
package app.messaging

import android.content.res.AssetManager
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.api.model.PlayerInfo
import app.api.model.PlayerTeam
import app.api.model.SessionType
import app.calendar.CalendarEvent
import app.calendar.Exercise
import app.calendar.Training
import app.model.ExerciseOption
import app.model.LinkedBookingOutput
import app.model.enums.PlayerPosition
import app.quiz.Question
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// `kind` selects which of the combined behaviours this instance performs.
class MessagingWorker private constructor(val kind: Int, var target: Any?) : s6.l_2, z0_2, p7.r3_2, i9.b_2, i9.a_2, aa.b_2, ba.b_2, aa.a_2, x7.a_2 {

    /**
     * Kind 15 is used by handleResult, which deletes stale files from this store.
     */
    constructor(fileStore: c9.v_2) : this(15, fileStore)

    /**
     * Kind 24 is used by c(), which deletes this instance's stored entry.
     */
    constructor(messaging: FirebaseMessaging) : this(24, messaging)

    /**
     * Kind 23 is handled by the first branch of c(), which logs under the "FirebaseInstanceId"
     * tag.
     */
    constructor(rpc: kb.f_2) : this(23, rpc)

    constructor(owner: n7_2) : this(11, owner)

    /**
     * Kinds 0 to 8 each pair one task type with a branch of D(); kind 8 has no branch of its own
     * and is handled by D's else branch.
     */
    constructor(task: cb) : this(0, task)

    constructor(task: db_2) : this(1, task)

    constructor(task: eb_2) : this(2, task)

    constructor(task: fb_2) : this(3, task)

    constructor(task: gb_2) : this(4, task)

    constructor(task: hb_2) : this(5, task)

    constructor(task: ib_2) : this(6, task)

    constructor(task: jb_2) : this(7, task)

    constructor(task: kb_2) : this(8, task)

    /**
     * Kind 12 is used by zza(), which reads a key/value cursor from this loader.
     */
    constructor(loader: p7.p3_2) : this(12, loader)

    /**
     * Kind 25 is handled by the else branch of c(), which works like kind 23 but logs under the
     * "FirebaseMessaging" tag.
     */
    constructor(rpc: tb.r_2) : this(25, rpc)

    /**
     * Kinds listed in the when create their own target; any other kind passed here leaves target
     * null until d() sets it.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            // A count of one means a single countDown, from b() or from handleResult, releases
            // every thread waiting on the latch.
            16 -> target = CountDownLatch(1)
            27 -> target = zb.h_2()
            29 -> target = bh.a_2(100)
            // Runnables posted to a Handler bound to the main looper run on the UI thread.
            20 -> target = Handler(Looper.getMainLooper())
            21 -> target = za.g_2.v
            22 -> {
                // The 'Z' in the pattern is only literal text, so the zone must be set to UTC;
                // without that, local time would be written with a Z suffix.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                target = format
                format.setTimeZone(TimeZone.getTimeZone("UTC"))
            }
        }
    }

    constructor(assets: AssetManager) : this(28, assets)

    constructor(parser: r2.b_2) : this(19, parser)

    /**
     * This is the same kind 21 that the no-argument constructor fills with za.g_2.v.
     */
    constructor(source: za.n_2) : this(21, source)

    /**
     * Kind 18 is used by a(), which passes "clx" as the first argument with each event.
     */
    constructor(analytics: p9.a_2) : this(18, analytics)

    constructor(field: Field) : this(26, field)

    /**
     * Every branch stores a new qc_2, built from the task and the completion, in task.m before it
     * calls the service, so the handler is in place before the call goes out; each branch then
     * passes task.n and task.b.
     */
    override fun D(client: Any?, completion: Any?) {
        when (kind) {
            0 -> {
                val task = target as cb
                val holder = client as pb_2
                val callback = completion as x7.h_2
                task.m = qc_2(task, callback)
                // The service is fetched from the holder on every call and not cached.
                val service = holder.i()
                service.R0(task.n, task.b)
            }
            1 -> {
                val task = target as db_2
                val holder = client as pb_2
                val callback = completion as x7.h_2
                task.m = qc_2(task, callback)
                val service = holder.i()
                service.q1(task.n, task.b)
            }
            2 -> {
                val task = target as eb_2
                val holder = client as pb_2
                val taskResult = completion as x7.h_2
                task.m = qc_2(task, taskResult)
                val service = holder.i()
                service.l2(task.n, task.b)
            }
            3 -> {
                val task = target as fb_2
                val holder = client as pb_2
                val callback = completion as x7.h_2
                task.m = qc_2(task, callback)
                val service = holder.i()
                service.s0(task.n, task.b)
            }
            4 -> {
                val task = target as gb_2
                val holder = client as pb_2
                val callback = completion as x7.h_2
                task.m = qc_2(task, callback)
                val service = holder.i()
                service.R0(task.n, task.b)
            }
            5 -> {
                val task = target as hb_2
                val holder = client as pb_2
                val callback = completion as x7.h_2
                task.m = qc_2(task, callback)
                val service = holder.i()
                service.i0(task.n, task.b)
            }
            6 -> {
                val task = target as ib_2
                val holder = client as pb_2
                val taskResult = completion as x7.h_2
                task.m = qc_2(task, taskResult)
                val service = holder.i()
                service.l2(task.n, task.b)
            }
            7 -> {
                val task = target as jb_2
                val holder = client as pb_2
                val decorated = completion as x7.h_2
                task.m = qc_2(task, decorated)
                val service = holder.i()
                service.q1(task.n, task.b)
            }
            else -> {
                val task = target as kb_2
                val holder = client as pb_2
                val callback = completion as x7.h_2
                task.m = qc_2(task, callback)
                val service = holder.i()
                service.s0(task.n, task.b)
            }
        }
    }

    /**
     * Like every read helper below, this returns null for null input and otherwise decodes with
     * the kind-27 zb.h_2, passing the token's b to describe the full generic type.
     */
    fun readEntry(s: String?): ExerciseOption? {
        if (s == null) return null
        return (target as zb.h_2).c<ExerciseOption>(s, ExerciseOptionToken().b)
    }

    fun readTaxonomyMap(s: String?): MutableMap<String, MutableList<Exercise.Taxonomy>>? {
        if (s == null) return null
        return (target as zb.h_2).c<MutableMap<String, MutableList<Exercise.Taxonomy>>>(s,
            TaxonomyMapToken().b)
    }

    /**
     * This is the only read helper that does not touch target, so it works on an instance of any
     * kind.
     */
    fun lookupDescriptor(s: String?): PlayerPosition? {
        if (s == null) return null
        return PlayerPosition.get(s as String)
    }

    fun readSessionTypeMap(s: String?): MutableMap<String, MutableSet<SessionType>>? {
        if (s == null) return null
        return (target as zb.h_2).c<MutableMap<String, MutableSet<SessionType>>>(s,
            SessionTypeSetMapToken().b)
    }

    fun readInvitedUsers(s: String?): MutableList<CalendarEvent.InvitedUser>? {
        if (s == null) return null
        return (target as zb.h_2).c<MutableList<CalendarEvent.InvitedUser>>(s,
            InvitedUserListToken().b)
    }

    override fun a(name: String?, bundle: Bundle?) {
        (target as p9.a_2).c("clx", name, bundle)
    }

    /**
     * The error is ignored: a failure releases the latch just as handleResult does on success, so
     * a waiter never blocks forever on a failed result.
     */
    override fun b(error: Exception?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * For kinds 23 and 25, the keys are checked in a fixed order: registration_id first, then
     * unregistered, then error. For example, a Bundle holding only error=RST throws
     * INSTANCE_ID_RESET, while any other error value is thrown as the exception message.
     */
    override fun c(task: x7.g_2): Any? {
        when (kind) {
            23 -> {
                Objects.requireNonNull(target as kb.f_2?)
                // A null result counts as a missing service, not as an empty token.
                val extras = task.n(IOException::class.java) as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
                var token = extras.getString("registration_id")
                if (token != null) return token
                token = extras.getString("unregistered")
                if (token != null) return token
                val error = extras.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                } else if (error != null) {
                    throw IOException(error)
                } else {
                    val body = extras.toString()
                    // The capacity 21 is the exact length of "Unexpected response: ", so the
                    // builder never has to grow.
                    Log.w("FirebaseInstanceId",
                        StringBuilder(body.length + 21).append("Unexpected response: ").append(body).toString(),
                        Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
            // The key is built from subtype and master and removed while holding the store's lock,
            // so other code that locks the store cannot see the key half-edited.
            24 -> {
                val messaging = target as FirebaseMessaging
                val store = FirebaseMessaging.m
                val subtype = messaging.d()
                val master = tb.v_2.b(messaging.a)
                synchronized(store) {
                    val entryKey = store.a(subtype, master)
                    val edit = store.a.edit()
                    edit.remove(entryKey)
                    edit.commit()
                }
                return null
            }
            else -> {
                Objects.requireNonNull(target as tb.r_2?)
                val extras = task.n(IOException::class.java) as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
                var token = extras.getString("registration_id")
                if (token != null) return token
                token = extras.getString("unregistered")
                if (token != null) return token
                val error = extras.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                } else if (error != null) {
                    throw IOException(error)
                } else {
                    val body = extras.toString()
                    Log.w("FirebaseMessaging",
                        StringBuilder(body.length + 21).append("Unexpected response: ").append(body).toString(),
                        Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
        }
    }

    /**
     * Only target is replaced; kind stays as it was, so e() then reads this receiver from target.
     * Level 3 is Log.DEBUG.
     */
    override fun d(receiver: ba.a_2?) {
        target = receiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null);
            return;
        } else {
            return;
        }
    }

    /**
     * Events that arrive before d() has registered a receiver are dropped silently. A null bundle
     * throws only once a receiver exists. A serialization failure is logged and the event is
     * dropped.
     */
    override fun e(name: String?, bundle: Bundle?) {
        val receiver = target as ba.a_2?;
        if (receiver != null) {
            try {
                receiver.a("\$A\$:" + buildEventJson(name, bundle!!));
                return;
            } catch (ex: JSONException) {
                Log.w("FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null);
                return;
            }
        } else {
            return;
        }
    }

    fun toEpochMillis(calendar: Calendar?): Long? {
        return calendar?.getTimeInMillis();
    }

    fun fromJsonValue(value: Any?): Any? {
        if (value is Number) {
            return value;
        } else if (value is String) {
            return value;
        } else if (value is Boolean) {
            return value;
        } else if (value is JSONObject) {
            val valAsJsonObject: JSONObject = value;
            // An object whose @type is any other value falls through and becomes a plain map that
            // keeps its "@type" key.
            if (valAsJsonObject.has("@type")) {
                val objectType: String = valAsJsonObject.optString("@type");
                val objectValue: String = valAsJsonObject.optString("value");
                if (objectType == "type.googleapis.com/google.protobuf.Int64Value") {
                    try {
                        return objectValue.toLong();
                    } catch (e: NumberFormatException) {
                        throw IllegalArgumentException("Invalid Long format:" + objectValue);
                    }
                }

                if (objectType == "type.googleapis.com/google.protobuf.UInt64Value") {
                    try {
                        return objectValue.toLong();
                    } catch (e: NumberFormatException) {
                        throw IllegalArgumentException("Invalid Long format:" + objectValue);
                    }
                }
            }

            val map: HashMap<String, Any?> = HashMap();
            val keys: Iterator<String> = valAsJsonObject.keys();

            while (keys.hasNext()) {
                val key: String = keys.next();
                map.put(key,
                    fromJsonValue(valAsJsonObject.opt(key)));
            }

            return map;
        } else if (value is JSONArray) {
            val list: ArrayList<Any?> = ArrayList();

            for (i in 0 until value.length()) {
                list.add(fromJsonValue(value.opt(i)));
            }

            return list;
        } else if (value !== JSONObject.NULL) {
            throw IllegalArgumentException("Object cannot be decoded from JSON: " + value);
        } else {
            return null;
        }
    }

    /**
     * This is the inverse of fromJsonValue: null and JSONObject.NULL both become JSONObject.NULL,
     * Maps and Lists are encoded recursively, and other types such as Set throw.
     */
    fun toJsonValue(value: Any?): Any? {
        if (value != null && value !== JSONObject.NULL) {
            // Long must be tested before Number; otherwise a Long would pass through unwrapped and
            // come back from fromJsonValue as a plain number. For example, 42L becomes
            // {"@type":"type.googleapis.com/google.protobuf.Int64Value","value":"42"}.
            if (value is Long) {
                val jsonVal: JSONObject = JSONObject();

                try {
                    jsonVal.put("@type",
                        "type.googleapis.com/google.protobuf.Int64Value");
                    jsonVal.put("value", value.toString());
                    return jsonVal;
                } catch (e: JSONException) {
                    throw RuntimeException("Error encoding Long.", e);
                }
            } else if (value is Number) {
                return value;
            } else if (value is String) {
                return value;
            } else if (value is Boolean) {
                return value;
            } else if (value is JSONObject) {
                return value;
            } else if (value is JSONArray) {
                return value;
            } else {
                if (value is Map<*, *>) {
                    val json = JSONObject();
                    for (key in value.keys) {
                        // A single non-string key aborts the whole encoding, even if other entries
                        // were already written.
                        if (key !is String) {
                            throw IllegalArgumentException("Object keys must be strings.");
                        }

                        val entry: Any? = value.get(key);

                        try {
                            json.put(key, toJsonValue(entry));
                        } catch (e: JSONException) {
                            throw RuntimeException(e);
                        }
                    }

                    return json;
                } else if (value is List<*>) {
                    val json = JSONArray();
                    for (element in value) {
                        json.put(toJsonValue(element));
                    }

                    return json;
                } else if (value is JSONObject) {
                    val json: JSONObject = JSONObject();
                    val keys: Iterator<String> = value.keys();

                    while (keys.hasNext()) {
                        val key: String = keys.next() ?: throw IllegalArgumentException("Object keys cannot be null.");
                        val encoded: Any? = toJsonValue(value.opt(key));

                        try {
                            json.put(key, encoded);
                        } catch (e: JSONException) {
                            throw RuntimeException(e);
                        }
                    }

                    return json;
                } else if (value is JSONArray) {
                    val json = JSONArray();
                    for (i in 0 until value.length()) {
                        json.put(toJsonValue(value.opt(i)));
                    }

                    return json;
                } else {
                    throw IllegalArgumentException("Object cannot be encoded in JSON: " + value);
                }
            }
        } else {
            return JSONObject.NULL;
        }
    }

    fun readGroupInfo(s: String?): LinkedBookingOutput? {
        if (s == null) return null
        return (target as zb.h_2).c<LinkedBookingOutput>(s, LinkedBookingOutputToken().b)
    }

    fun readExerciseVisuals(s: String?): MutableList<Exercise.ExerciseVisual>? {
        if (s == null) return null
        return (target as zb.h_2).c<MutableList<Exercise.ExerciseVisual>>(s,
            ExerciseVisualListToken().b)
    }

    fun readQuestions(s: String?): MutableList<Question>? {
        if (s == null) return null
        return (target as zb.h_2).c<MutableList<Question>>(s, QuestionListToken().b)
    }

    fun readStringList(s: String?): MutableList<String>? {
        if (s == null) return null
        return (target as zb.h_2).c<MutableList<String>>(s, StringListToken().b)
    }

    fun readStringListMap(s: String?): MutableMap<String, MutableList<String>>? {
        if (s == null) return null
        return (target as zb.h_2).c<MutableMap<String, MutableList<String>>>(s,
            StringListMapToken().b)
    }

    fun readStringSet(s: String?): MutableSet<String>? {
        if (s == null) return null
        return (target as zb.h_2).c<MutableSet<String>>(s, StringSetToken().b)
    }

    override fun o(parent: qc_2<*>, input: CharSequence): Iterator<*> {
        return b_2(this, parent, input);
    }

    fun readTrainingExercises(s: String?): MutableList<Training.Exercise>? {
        if (s == null) return null
        return (target as zb.h_2).c<MutableList<Training.Exercise>>(s,
            TrainingExerciseListToken().b)
    }

    fun readTrainingPlayers(s: String?): MutableList<Training.Player>? {
        if (s == null) return null
        return (target as zb.h_2).c<MutableList<Training.Player>>(s,
            TrainingPlayerListToken().b)
    }

    fun encodeList(list: List<String>?): String? {
        if (list == null) return null
        return (target as zb.h_2).g(list)
    }

    /**
     * Calendar.getInstance uses the device's default time zone and locale; only the instant comes
     * from l.
     */
    fun toCalendar(l: Long?): Calendar? {
        if (l == null) return null
        val cal = Calendar.getInstance()
        cal.setTimeInMillis(l as Long)
        return cal
    }

    /**
     * Returns true on a full match, or on a match at the start of the input when allowPrefixMatch
     * is set. For example, pattern "ab" on "abc" returns allowPrefixMatch, and on "xab" returns
     * false. An empty pattern returns false before any Pattern is fetched.
     */
    fun matchesPattern(input: CharSequence, nonCapturingPattern: ah.f_2, allowPrefixMatch: Boolean): Boolean {
        val regexPattern = nonCapturingPattern.s
        if (regexPattern.length == 0) return false
        val matcher = (target as bh.a_2).a(regexPattern).matcher(input)
        return if (matcher.lookingAt()) matcher.matches() || allowPrefixMatch else false
    }

    /**
     * For kind 15, a file survives if result lists its name, or if c9.v_2.d(f, true) equals
     * store.b.a(); every other file goes to c9.v_2.j. All other kinds release the latch.
     */
    fun handleResult(result: Any?) {
        if (kind == 15) {
            val store = target as c9.v_2
            val validIds = result as List<*>
            val currentVersion = store.b.a()
            for (f in store.h() as ArrayList<File>) {
                if (!validIds.contains(f.name) && c9.v_2.d(f, true) != currentVersion) {
                    c9.v_2.j(f)
                }
            }
            return
        }
        (target as CountDownLatch).countDown()
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): ka.d_2 {
        // getInt throws JSONException when settings_version is missing. Version 3 picks r2.b_2(22)
        // and every other version picks f3.f_2(17); both receive this instance's target.
        val baseProvider = if (json.getInt("settings_version") == 3) {
            r2.b_2(22)
        } else {
            f3.f_2(17)
        }

        return baseProvider.b((target as r2.b_2), json)
    }

    fun encodeKey(playerInfo: PlayerInfo?): String? {
        if (playerInfo == null) return null
        return (target as zb.h_2).g(playerInfo)
    }

    fun encodeSet(set: Set<PlayerTeam>?): String? {
        if (set == null) return null
        return (target as zb.h_2).g(set)
    }

    fun encodeStringSet(set: Set<String>?): String? {
        if (set == null) return null
        return (target as zb.h_2).g(set)
    }

    /**
     * Each subclass fixes concrete type arguments, so they stay readable through the class's
     * generic superclass even though erasure drops them from plain instances. The read helpers
     * pass each token's b when decoding.
     */
    class LinkedBookingOutputToken : fc.a_2<LinkedBookingOutput>()
    class ExerciseVisualListToken : fc.a_2<List<Exercise.ExerciseVisual>>()
    class QuestionListToken : fc.a_2<List<Question>>()
    class StringListToken : fc.a_2<List<String>>()
    class StringListMapToken : fc.a_2<Map<String, List<String>>>()
    class StringSetToken : fc.a_2<Set<String>>()
    class TrainingExerciseListToken : fc.a_2<List<Training.Exercise>>()
    class TrainingPlayerListToken : fc.a_2<List<Training.Player>>()
    class ExerciseOptionToken : fc.a_2<ExerciseOption>()
    class TaxonomyMapToken : fc.a_2<Map<String, List<Exercise.Taxonomy>>>()
    class SessionTypeSetMapToken : fc.a_2<Map<String, Set<SessionType>>>()
    class InvitedUserListToken : fc.a_2<List<CalendarEvent.InvitedUser>>()

    /**
     * A null cursor and a cursor with zero rows both give an immutable empty map. Column 0 is the
     * key and column 1 the value, so with a duplicate key the last row wins. The finally block
     * closes the cursor even if reading fails.
     */
    override fun zza(): Any? {
        val loader = target as p7.p3_2
        val cursor: Cursor = loader.r.query(loader.s, p7.p3_2.y, null, null, null) ?: return Collections.emptyMap<Any?, Any?>()
        return try {
            val rowCount = cursor.count
            if (rowCount == 0) {
                Collections.emptyMap<Any?, Any?>()
            } else {
                val configMap: MutableMap<String?, String?>
                // With load factor 1.0, the HashMap's power-of-two capacity already holds rowCount
                // entries, so it never resizes. For example, 300 rows get a table of 512.
                configMap = if (rowCount <= 256) {
                    s.a_2(rowCount)
                } else {
                    HashMap(rowCount, 1.0f)
                }
                while (cursor.moveToNext()) {
                    configMap[cursor.getString(0)] = cursor.getString(1)
                }
                configMap
            }
        } finally {
            cursor.close()
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(eventName: String?, parameters: Bundle): String {
            val root = JSONObject()
            val payload = JSONObject()
            for (key in parameters.keySet()) {
                payload.put(key, parameters.get(key))
            }
            root.put("name", eventName)
            root.put("parameters", payload)
            return root.toString()
        }
    }
}
