/*
 * Models an exercise record and moves it across Android Parcels. Exercise, Taxonomy and
 * ExerciseVisual each compare and hash by every constructor field and write their fields in a
 * fixed order. Their private creators read the fields back in that same order, so each writer and
 * reader must change together. Exercise nests the other two types by calling their writeToParcel
 * and creators directly, with no type headers, and hands its option to the Parcel's own Parcelable
 * handling. Nullable fields travel as a 0/1 presence flag, followed by the value when the flag is
 * 1.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import app.model.AccountType
import app.model.ExerciseOption
import app.model.SportType
import app.model.Visibility
import app.model.media.MediaType
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * favoritesCount and likesCount are the only mutable fields, and both feed equals and hashCode, so
 * changing either one changes the object's hash.
 */
class Exercise(
	val id: String,
	val title: String,
	val authorId: String,
	val authorName: String,
	val authorImageUrl: String,
	val duration: Int?,
	val sport: SportType,
	val visibility: Visibility?,
	val source: AccountType?,
	val isOfficial: Boolean,
	val taxonomies: Map<String, List<Taxonomy>>,
	val option: ExerciseOption,
	val visuals: List<ExerciseVisual>,
	val isDeleted: Boolean,
	var favoritesCount: Int,
	var likesCount: Int,
	val usageCount: Int
) : Timestamped(), Parcelable {
	/**
	 * Value equality over all seventeen constructor fields. Because Map equality ignores order,
	 * taxonomies match regardless of key order, while visuals must match in the same order.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Exercise) return false
		if (id != other.id) return false
		if (title != other.title) return false
		if (authorId != other.authorId) return false
		if (authorName != other.authorName) return false
		if (authorImageUrl != other.authorImageUrl) return false
		if (duration != other.duration) return false
		if (sport != other.sport) return false
		if (visibility != other.visibility) return false
		if (source != other.source) return false
		if (isOfficial != other.isOfficial) return false
		if (taxonomies != other.taxonomies) return false
		if (option != other.option) return false
		if (visuals != other.visuals) return false
		if (isDeleted != other.isDeleted) return false
		if (favoritesCount != other.favoritesCount) return false
		if (likesCount != other.likesCount) return false
		if (usageCount != other.usageCount) return false

		return true
	}

	/**
	 * Folds the same fields as equals with the 31 multiplier, and Int overflow simply wraps. A
	 * null adds 0 and a Boolean adds 1 or 0; for example, isOfficial=true adds 1 after the running
	 * total is multiplied by 31, so equal exercises always hash alike.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + title.hashCode()
		result = 31 * result + authorId.hashCode()
		result = 31 * result + authorName.hashCode()
		result = 31 * result + authorImageUrl.hashCode()
		result = 31 * result + (duration?.hashCode() ?: 0)
		result = 31 * result + sport.hashCode()
		result = 31 * result + (visibility?.hashCode() ?: 0)
		result = 31 * result + (source?.hashCode() ?: 0)
		result = 31 * result + (if (isOfficial) 1 else 0)
		result = 31 * result + taxonomies.hashCode()
		result = 31 * result + option.hashCode()
		result = 31 * result + visuals.hashCode()
		result = 31 * result + (if (isDeleted) 1 else 0)
		result = 31 * result + favoritesCount
		result = 31 * result + likesCount
		result = 31 * result + usageCount
		return result
	}

	/** This exercise with another duration, as a training sets it for each of its exercises. */
	fun copy(duration: Int?) = Exercise(
		id, title, authorId, authorName, authorImageUrl, duration, sport, visibility, source, isOfficial,
		taxonomies, option, visuals, isDeleted, favoritesCount, likesCount, usageCount
	)

	/**
	 * Lists every field by name, with nested collections in their own toString form.
	 */
	override fun toString(): String {
		return "Exercise(" +
			"id=$id, " +
			"title=$title, " +
			"authorId=$authorId, " +
			"authorName=$authorName, " +
			"authorImageUrl=$authorImageUrl, " +
			"duration=$duration, " +
			"sport=$sport, " +
			"visibility=$visibility, " +
			"source=$source, " +
			"isOfficial=$isOfficial, " +
			"taxonomies=$taxonomies, " +
			"option=$option, " +
			"visuals=$visuals, " +
			"isDeleted=$isDeleted, " +
			"favoritesCount=$favoritesCount, " +
			"likesCount=$likesCount, " +
			"usageCount=$usageCount)"
	}

	/**
	 * Nothing here is a file descriptor, so the content flags are 0.
	 */
	override fun describeContents() = 0

	/**
	 * The order of these writes is the layout that ExerciseCreator.createFromParcel reads back
	 * step by step. Adding, removing or reordering a write without the matching read shifts every
	 * later field.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(title)
		dest.writeString(authorId)
		dest.writeString(authorName)
		dest.writeString(authorImageUrl)
		// A null duration writes only 0, while 45 writes 1 and then 45; the reader turns these
		// back into null or 45.
		if (duration == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeInt(duration)
		}
		// Enums travel by constant name, and the reader resolves them with valueOf, which throws
		// IllegalArgumentException for a name the enum does not have.
		dest.writeString(sport.name)
		if (visibility == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeString(visibility.name)
		}
		if (source == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeString(source.name)
		}
		dest.writeInt(if (isOfficial) 1 else 0)
		// Layout is the entry count, then for each key the key, the group size and each Taxonomy's
		// two strings, in the map's iteration order. For example, {"a": [t1, t2]} writes 1, "a",
		// 2, t1.id, t1.name, t2.id, t2.name.
		dest.writeInt(taxonomies.size)
		taxonomies.forEach { (key, taxonomy) ->
			dest.writeString(key)
			dest.writeInt(taxonomy.size)
			taxonomy.forEach { it.writeToParcel(dest, flags) }
		}
		// Unlike the nested lists, option goes through writeParcelable, which also records its
		// class so that readParcelable can find the matching creator.
		dest.writeParcelable(option, flags)
		// Visuals use the same count-then-items layout as a taxonomy group, again with no per-item
		// header.
		dest.writeInt(visuals.size)
		visuals.forEach { it.writeToParcel(dest, flags) }
		dest.writeInt(if (isDeleted) 1 else 0)
		dest.writeInt(favoritesCount)
		dest.writeInt(likesCount)
		dest.writeInt(usageCount)
	}

	/**
	 * An id and name pair, compared, hashed and parceled by both fields.
	 */
	class Taxonomy(
		val id: String,
		val name: String
	) : Parcelable {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Taxonomy) return false
			if (id != other.id) return false
			if (name != other.name) return false

			return true
		}

		override fun hashCode(): Int {
			var result = id.hashCode()
			result = 31 * result + name.hashCode()
			return result
		}

		override fun toString(): String {
			return "Taxonomy(id=$id, name=$name)"
		}

		override fun describeContents() = 0
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(id)
			dest.writeString(name)
		}

		private class TaxonomyCreator : Parcelable.Creator<Taxonomy> {
			/**
			 * Reads id before name to match writeToParcel; a null string fails the !! with a
			 * NullPointerException.
			 */
			override fun createFromParcel(source: Parcel) = Taxonomy(source.readString()!!, source.readString()!!)
			override fun newArray(size: Int) = arrayOfNulls<Taxonomy>(size)
		}

		companion object {
			@JvmField val CREATOR: Parcelable.Creator<Taxonomy> = TaxonomyCreator()
		}
	}

	/**
	 * A media URL with its MediaType, where the type is parceled by its constant name.
	 */
	class ExerciseVisual(val url: String, val type: MediaType) : Parcelable {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is ExerciseVisual) return false
			if (url != other.url) return false
			if (type != other.type) return false

			return true
		}

		override fun hashCode(): Int {
			var result = url.hashCode()
			result = 31 * result + type.hashCode()
			return result
		}

		override fun toString(): String {
			return "ExerciseVisual(url=$url, type=$type)"
		}

		override fun describeContents() = 0
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(url)
			dest.writeString(type.name)
		}

		private class ExerciseVisualCreator : Parcelable.Creator<ExerciseVisual> {
			/**
			 * MediaType.valueOf throws IllegalArgumentException if the stored name matches no
			 * constant.
			 */
			override fun createFromParcel(source: Parcel) = ExerciseVisual(source.readString()!!, MediaType.valueOf(source.readString()!!))
			override fun newArray(size: Int) = arrayOfNulls<ExerciseVisual>(size)
		}

		companion object {
			@JvmField val CREATOR: Parcelable.Creator<ExerciseVisual> = ExerciseVisualCreator()
		}
	}

	/**
	 * Rebuilds an Exercise by reading fields in exactly the order writeToParcel wrote them.
	 */
	private class ExerciseCreator : Parcelable.Creator<Exercise> {
		override fun createFromParcel(source: Parcel): Exercise {
			val id = source.readString()!!
			val title = source.readString()!!
			val authorId = source.readString()!!
			val authorName = source.readString()!!
			val authorImageUrl = source.readString()!!
			// The presence flag is read first, and only a nonzero flag is followed by a value, so
			// dropping either read would misalign every later field.
			val duration = if (source.readInt() == 0) null else source.readInt()
			val sport = SportType.valueOf(source.readString()!!)
			val visibility = if (source.readInt() == 0) null else Visibility.valueOf(source.readString()!!)
			val accountType = if (source.readInt() == 0) null else AccountType.valueOf(source.readString()!!)
			val isOfficial = source.readInt() != 0
			// Each taxonomy group: key, then a count-prefixed list of taxonomies
			val taxonomyCount = source.readInt()
			// The LinkedHashMap is sized from the count up front and keeps the groups in the order
			// they were written.
			val taxonomies = LinkedHashMap<String, List<Taxonomy>>(taxonomyCount)
			for (i in 0 until taxonomyCount) {
				val key = source.readString()!!
				val groupSize = source.readInt()
				val group = ArrayList<Taxonomy>(groupSize)
				for (j in 0 until groupSize) {
					group.add(Taxonomy.CREATOR.createFromParcel(source))
				}
				taxonomies[key] = group
			}
			// Exercise's class loader lets readParcelable resolve ExerciseOption's creator; a null
			// result fails the !!.
			val option = source.readParcelable<ExerciseOption>(Exercise::class.java.classLoader)!!
			val visualCount = source.readInt()
			val visuals = ArrayList<ExerciseVisual>(visualCount)
			for (i in 0 until visualCount) {
				visuals.add(ExerciseVisual.CREATOR.createFromParcel(source))
			}
			val isDeleted = source.readInt() != 0
			val favoritesCount = source.readInt()
			val likesCount = source.readInt()
			val usageCount = source.readInt()
			return Exercise(
				id,
				title,
				authorId,
				authorName,
				authorImageUrl,
				duration,
				sport,
				visibility,
				accountType,
				isOfficial,
				taxonomies,
				option,
				visuals,
				isDeleted,
				favoritesCount,
				likesCount,
				usageCount
			)
		}

		/**
		 * Returns a null-filled array of the requested size for Parcel to fill.
		 */
		override fun newArray(size: Int) = arrayOfNulls<Exercise>(size)
	}

	companion object {
		/**
		 * This is the static CREATOR field that Android looks up to unparcel an Exercise.
		 */
		@JvmField val CREATOR: Parcelable.Creator<Exercise> = ExerciseCreator()
	}
}
