/*
 * Represents a location as an id and name pair. It is compared and hashed by both fields and
 * carried across Parcels as two strings, written and read in the same order.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable

class Location(val id: String, val name: String) : Timestamped(), Parcelable {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Location) return false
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
    return "Location(id=$id, name=$name)"
  }

  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
  }

  private class LocationCreator : Parcelable.Creator<Location> {
    /**
     * Reads id before name to match writeToParcel; a null string fails the !! check.
     */
    override fun createFromParcel(source: Parcel) = Location(source.readString()!!, source.readString()!!)
    override fun newArray(size: Int) = arrayOfNulls<Location>(size)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Location> = LocationCreator()
  }
}
