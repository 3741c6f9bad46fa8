package app.update

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A version of the app that the server announces, with the page where it is installed from.
 */
@Parcelize
data class AppUpdate(val version: String, val url: String) : Parcelable
