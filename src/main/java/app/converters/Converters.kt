/*
 * Converts stored column values to objects and back. Calendar goes through its epoch-millisecond
 * instant, PlayerPosition through a string lookup, and the remaining types through one shared Gson
 * instance. Every read helper goes through read, which hands Gson the Type of a TypeToken subclass
 * so that generic element types are kept. The encode helpers go the other way for lists, sets and
 * PlayerInfo.
 */
package app.converters

import app.api.model.FencingData
import app.api.model.PlayerInfo
import app.api.model.SessionType
import app.calendar.CalendarEvent
import app.calendar.Exercise
import app.calendar.Training
import app.model.ExerciseOption
import app.model.LinkedBookingOutput
import app.model.enums.PlayerPosition
import app.quiz.Question
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

/**
 * The Room type converters of the generated DAOs (the kind-27 converters of app.messaging.MessagingWorker,
 * which is out of the build): Calendar as epoch milliseconds, everything else as Gson JSON.
 * All read and encode helpers return null for null input.
 */
class Converters {
    /**
     * Exposed as a plain field for Java callers; read and every encode helper share this single
     * instance.
     */
    @JvmField
    val gson = Gson()

    /**
     * Only the instant is kept, so the calendar's time zone is lost; toCalendar restores it in the
     * device default zone.
     */
    fun toEpochMillis(calendar: Calendar?): Long? = calendar?.timeInMillis

    fun toCalendar(l: Long?): Calendar? {
        if (l == null) return null
        // The calendar uses the device's default time zone and locale.
        val cal = Calendar.getInstance()
        // For example, 0 gives 1 January 1970 00:00 UTC, shown in whatever zone getInstance
        // picked.
        cal.timeInMillis = l
        return cal
    }

    fun lookupDescriptor(s: String?): PlayerPosition? = if (s == null) null else PlayerPosition.get(s)

    fun readEntry(s: String?): ExerciseOption? = read(s, ExerciseOptionToken())

    fun readTaxonomyMap(s: String?): MutableMap<String, MutableList<Exercise.Taxonomy>>? = read(s, TaxonomyMapToken())

    fun readSessionTypeMap(s: String?): MutableMap<String, MutableSet<SessionType>>? = read(s, SessionTypeSetMapToken())

    fun readInvitedUsers(s: String?): MutableList<CalendarEvent.InvitedUser>? = read(s, InvitedUserListToken())

    fun readGroupInfo(s: String?): LinkedBookingOutput? = read(s, LinkedBookingOutputToken())

    fun readExerciseVisuals(s: String?): MutableList<Exercise.ExerciseVisual>? = read(s, ExerciseVisualListToken())

    fun readQuestions(s: String?): MutableList<Question>? = read(s, QuestionListToken())

    fun readStringList(s: String?): MutableList<String>? = read(s, StringListToken())

    fun readStringListMap(s: String?): MutableMap<String, MutableList<String>>? = read(s, StringListMapToken())

    fun readStringSet(s: String?): MutableSet<String>? = read(s, StringSetToken())

    fun readTrainingExercises(s: String?): MutableList<Training.Exercise>? = read(s, TrainingExerciseListToken())

    fun readTrainingPlayers(s: String?): MutableList<Training.Player>? = read(s, TrainingPlayerListToken())

    /**
     * A list of a and b becomes the JSON array ["a","b"], which readStringList turns back into a
     * MutableList.
     */
    fun encodeList(list: List<String>?): String? = list?.let { gson.toJson(it) }

    fun encodeKey(playerInfo: PlayerInfo?): String? = playerInfo?.let { gson.toJson(it) }

    /**
     * The element type is not fixed, so the set's runtime contents decide the JSON that Gson
     * writes.
     */
    fun encodeSet(set: Set<*>?): String? = set?.let { gson.toJson(it) }

    fun encodeStringSet(set: Set<String>?): String? = set?.let { gson.toJson(it) }

    /**
     * Malformed JSON throws Gson's JsonSyntaxException instead of returning null, and the text is
     * parsed into whatever type the token carries.
     */
    private fun <T> read(s: String?, token: TypeToken<T>): T? = if (s == null) null else gson.fromJson<T>(s, token.type)

    /**
     * Each subclass keeps its full generic type argument in its class signature, which erasure
     * would otherwise drop at runtime.
     */
    class LinkedBookingOutputToken : TypeToken<LinkedBookingOutput>()
    class ExerciseVisualListToken : TypeToken<MutableList<Exercise.ExerciseVisual>>()
    class QuestionListToken : TypeToken<MutableList<Question>>()
    /**
     * A raw List class would give Gson no element type; this token names String.
     */
    class StringListToken : TypeToken<MutableList<String>>()
    class StringListMapToken : TypeToken<MutableMap<String, MutableList<String>>>()
    class StringSetToken : TypeToken<MutableSet<String>>()
    class TrainingExerciseListToken : TypeToken<MutableList<Training.Exercise>>()
    class TrainingPlayerListToken : TypeToken<MutableList<Training.Player>>()
    class ExerciseOptionToken : TypeToken<ExerciseOption>()
    class TaxonomyMapToken : TypeToken<MutableMap<String, MutableList<Exercise.Taxonomy>>>()
    class SessionTypeSetMapToken : TypeToken<MutableMap<String, MutableSet<SessionType>>>()
    class InvitedUserListToken : TypeToken<MutableList<CalendarEvent.InvitedUser>>()
    class PlayerInfoType : TypeToken<PlayerInfo>()
    class FencingDataType : TypeToken<FencingData>()
}
