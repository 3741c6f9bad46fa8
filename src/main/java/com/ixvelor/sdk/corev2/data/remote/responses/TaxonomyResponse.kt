/*
 * A taxonomy entry read from JSON and also passed through Android Parcels. writeToParcel and
 * CREATOR must use the same field order, so adding or reordering a field means changing both.
 */
package com.ixvelor.sdk.corev2.data.remote.responses

import android.os.Parcel
import android.os.Parcelable
import app.model.enums.SportType
import com.google.gson.annotations.SerializedName

data class TaxonomyResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("groupId")
    val groupId: String,

    @SerializedName("parentId")
    val parentId: String?,

    @SerializedName("sportId")
    val sport: SportType,

    @SerializedName("value")
    val value: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes five strings in the order id, groupId, parentId, sport, value. sport is written as
     * its enum constant name, and parentId may be null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(groupId)
        writeString(parentId)
        writeString(sport.name)
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaxonomyResponse> = object : Parcelable.Creator<TaxonomyResponse> {
            // Reads the strings back in write order. valueOf throws if the name matches no
            // SportType constant.
            override fun createFromParcel(source: Parcel) = with(source) {
                TaxonomyResponse(
                    readString()!!,
                    readString()!!,
                    readString(),
                    SportType.valueOf(readString()!!),
                    readString()!!,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TaxonomyResponse>(size)
        }
    }
}
