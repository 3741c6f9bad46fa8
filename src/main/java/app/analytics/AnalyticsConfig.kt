/*
 * Carries the list of analytics redirect actions across Android Parcels. The outer config writes a
 * count, then has each Action write its enum name and link. Reading mirrors that order through the
 * two CREATOR objects, so both sides must change together.
 */
package app.analytics

import android.os.Parcel
import android.os.Parcelable
import app.model.AnalyticsRedirectionAction

data class AnalyticsConfig(val actions: List<Action>) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(actions.size)
		for (action in actions) {
			action.writeToParcel(parcel, flags)
		}
	}

	data class Action(val action: AnalyticsRedirectionAction, val link: String) : Parcelable {

		override fun describeContents() = 0

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(action.name)
			parcel.writeString(link)
		}

		companion object CREATOR : Parcelable.Creator<Action> {
			/**
			 * Reads fields in the order writeToParcel wrote them. valueOf throws on a name the
			 * enum lacks, and a null string fails the !! check.
			 */
			override fun createFromParcel(parcel: Parcel) = Action(
				AnalyticsRedirectionAction.valueOf(parcel.readString()!!),
				parcel.readString()!!
			)

			override fun newArray(i: Int): Array<Action?> = arrayOfNulls(i)
		}
	}

	companion object CREATOR : Parcelable.Creator<AnalyticsConfig> {
		override fun createFromParcel(parcel: Parcel): AnalyticsConfig {
			val size = parcel.readInt()
			val actions = ArrayList<Action>(size)
			repeat(size) {
				actions.add(Action.CREATOR.createFromParcel(parcel))
			}
			return AnalyticsConfig(actions)
		}

		override fun newArray(i: Int): Array<AnalyticsConfig?> = arrayOfNulls(i)
	}
}
