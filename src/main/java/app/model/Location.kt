/*
 * Flattens a location into a Parcel and rebuilds it from one, field by field in the same order.
 * The kind travels as its enum constant name and is restored with valueOf. The optional transform
 * is preceded by a 1/0 presence flag.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Location(val id: String,
                    val name: String,
                    val type: LocationKind,
                    val order: Int,
                    val parentId: String?,
                    val image: String?,
                    val transform: Transform?
) : Parcelable {
	companion object {
		@JvmField val CREATOR = LocationCreator()
	}

	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(name)
		// The constant name is written, not serializedName, because the creator restores it with
		// valueOf, which throws for a name with no matching constant.
		dest.writeString(type.name)
		dest.writeInt(order)
		dest.writeString(parentId)
		dest.writeString(image)
		// A present transform writes 1 and then its own fields; a null one writes only 0, and the
		// reader checks this flag before calling Transform.CREATOR.
		transform?.run {
			dest.writeInt(1)
			writeToParcel(dest, 0)
		} ?: dest.writeInt(0)
	}

	class LocationCreator : Parcelable.Creator<Location> {
		override fun createFromParcel(source: Parcel): Location =
				Location(
						source.readString(),
						source.readString(),
						LocationKind.valueOf(source.readString()),
						source.readInt(),
						source.readString(),
						source.readString(),
						if (source.readInt() != 0) Transform.CREATOR.createFromParcel(source) else null)

		override fun newArray(size: Int) = arrayOfNulls<Location?>(size)
	}
}
