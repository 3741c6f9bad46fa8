/*
 * Stand-in for the app's REST server (see RestServer.kt): shared JSON helpers.
 * Dates are kept as epoch milliseconds, which the app's Calendar adapter reads as numbers; date
 * strings in the seed file and in request bodies are turned into milliseconds when they come in.
 */
package restserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

val gson = Gson()

/** A failed request rule: answered with this status and message. */
class HttpError(val status: Int, message: String) : RuntimeException(message)

fun fail(status: Int, message: String): Nothing = throw HttpError(status, message)

fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject().also { o -> value.forEach { (k, v) -> if (v != null) o.add(k.toString(), json(v)) } }
    is Iterable<*> -> JsonArray().also { a -> value.forEach { a.add(json(it)) } }
    else -> gson.toJsonTree(value)
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = json(mapOf(*pairs)) as JsonObject

fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

fun JsonObject.num(key: String): Long? = get(key)?.takeUnless { it.isJsonNull }?.asLong

fun JsonObject.need(key: String): String = str(key) ?: fail(400, "missing field $key")

fun JsonObject.list(key: String): JsonArray =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { add(key, it) }

fun JsonObject.map(key: String): JsonObject =
    get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject().also { add(key, it) }

fun JsonArray.objects(): List<JsonObject> = filter { it.isJsonObject }.map { it.asJsonObject }

fun JsonElement?.strings(): List<String> =
    if (this == null || !isJsonArray) emptyList() else asJsonArray.filter { !it.isJsonNull }.map { it.asString }

fun JsonArray.byId(id: String, key: String = "id"): JsonObject? = objects().firstOrNull { it.str(key) == id }

/** Copies the given keys of [from] into [to] when present (a JSON null removes the key). */
fun copyKeys(from: JsonObject, to: JsonObject, vararg keys: String) {
    for (k in keys) if (from.has(k)) from.get(k).let { if (it.isJsonNull) to.remove(k) else to.add(k, it.deepCopy()) }
}

private val DATE = Regex("""\d{4}[-/]\d{2}[-/]\d{2}(T\d{2}:\d{2}(:\d{2}(\.\d{1,9})?)?(Z|[+-]\d{2}(:?\d{2})?)?)?""")

/** Epoch millis of a date the app writes (ISO-8601 with or without millis and zone, yyyy-MM-dd, yyyy/MM/dd). */
fun parseDate(text: String, shiftWeeks: Long = 0): Long? {
    if (!DATE.matches(text)) return null
    val s = text.replace('/', '-')
    val zone = ZoneId.systemDefault()
    val zoned = when {
        !s.contains('T') -> LocalDate.parse(s).atStartOfDay(zone)
        s.endsWith("Z") || Regex("""[+-]\d{2}(:?\d{2})?$""").containsMatchIn(s.substringAfter('T')) ->
            OffsetDateTime.parse(normalizeOffset(s)).atZoneSameInstant(zone)
        else -> LocalDateTime.parse(s).atZone(zone)
    }
    return zoned.plusWeeks(shiftWeeks).toInstant().toEpochMilli()
}

private fun normalizeOffset(s: String): String {
    val m = Regex("""([+-]\d{2})(\d{2})?$""").find(s) ?: return s
    return s.substring(0, m.range.first) + m.groupValues[1] + ":" + m.groupValues[2].ifEmpty { "00" }
}

/** Replaces every date string in [e] by epoch millis, moved by [shiftWeeks] weeks. */
fun datesToMillis(e: JsonElement, shiftWeeks: Long = 0): JsonElement = when {
    e.isJsonObject -> e.asJsonObject.also { o -> o.entrySet().forEach { it.setValue(datesToMillis(it.value, shiftWeeks)) } }
    e.isJsonArray -> e.asJsonArray.also { a -> for (i in 0 until a.size()) a.set(i, datesToMillis(a.get(i), shiftWeeks)) }
    e.isJsonPrimitive && e.asJsonPrimitive.isString -> parseDate(e.asString, shiftWeeks)?.let { JsonPrimitive(it) } ?: e
    else -> e
}

/** A query date (yyyy-MM-dd) as epoch millis; [endOfDay] moves it to the last millisecond of that day. */
fun queryDate(text: String?, endOfDay: Boolean): Long? {
    val t = parseDate(text ?: return null) ?: fail(400, "bad date $text")
    return if (endOfDay && !text.contains('T')) t + 86_399_999 else t
}

fun isoDay(millis: Long): String =
    DateTimeFormatter.ISO_LOCAL_DATE.format(java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()))
