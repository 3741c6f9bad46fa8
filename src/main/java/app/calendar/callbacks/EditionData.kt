/*
 * Parcelable holder of an event id and a team id.
 */
package app.calendar.callbacks

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EditionData(
    val eventId: String,
    val teamId: String
) : Parcelable
