/*
 * Participant data to send out, which can be turned into JSON or into a parcel. Both forms carry
 * the same four fields. In the parcel, the write order firstName, lastName, userId, imageUrl must
 * match the read order in CREATOR.
 */
package messenger

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

data class MessageSenderRequest(val firstName: String,
                                val lastName: String,
                                val userId: String,
                                val imageUrl: String?) : Parcelable {

    fun toJson() = JSONObject().apply {
        put("firstName", firstName)
        put("lastName", lastName)
        put("userId", userId)
        // A null imageUrl leaves this key out of the JSON object.
        put("imageUrl", imageUrl)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(firstName)
        writeString(lastName)
        writeString(userId)
        writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageSenderRequest> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Throws if a name or userId was written as null, since only imageUrl may be null.
                MessageSenderRequest(readString()!!, readString()!!, readString()!!, readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<MessageSenderRequest>(size)
        }
    }
}
