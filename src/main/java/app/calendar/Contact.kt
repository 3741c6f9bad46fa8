/*
 * Contact describes a user as a parcelable, timestamped record that carries a list of roles and a
 * list of teams. The nested Team type parcels only its id and name. Contact's writeToParcel and
 * its CREATOR must agree field by field and in the same order, because the parcel holds no field
 * names. Roles are stored by enum constant name, and booleans are stored as ints.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import app.model.enums.UserRole

data class Contact(val userId: String,
                   val userTypes: List<UserRole>,
                   val role: String?,
                   val firstName: String,
                   val lastName: String,
                   val imageUrl: String?,
                   val mail: String?,
                   val landlinePhone: String?,
                   val mobilePhone: String?,
                   val hasMessengerAcl: Boolean,
                   val isInTeamOfCurrentSeason: Boolean,
                   val teams: List<Team>) : Parcelable, Timestamped() {

    /**
     * Team is read and written only in the middle of a Contact's stream. Its two strings must stay
     * in step with Contact's list count.
     */
    data class Team(val id: String,
                    val name: String) : Parcelable {

        companion object {
            @Suppress("UNUSED")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Team> {
                // Both strings are read with !!, so a null id or name throws.
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    Contact.Team(
                            id = readString()!!,
                            name = readString()!!
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Team>(size)

            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
        }
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Contact> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // The read order here mirrors writeToParcel exactly. Reordering either side alone
                // misaligns every later field.
                Contact(
                        userId = readString()!!,
                        userTypes = readInt().let { size ->
                            ArrayList<UserRole>(size).apply {
                                // valueOf throws IllegalArgumentException when no UserRole
                                // constant has the stored name, so the names written at 142 must
                                // still exist when the parcel is read.
                                repeat(size) { add(UserRole.valueOf(readString()!!)) }
                            }
                        },
                        role = readString(),
                        firstName = readString()!!,
                        lastName = readString()!!,
                        imageUrl = readString(),
                        mail = readString(),
                        landlinePhone = readString(),
                        mobilePhone = readString(),
                        hasMessengerAcl = readInt() != 0,
                        isInTeamOfCurrentSeason = readInt() != 0,
                        teams = readInt().let { size ->
                            ArrayList<Team>(size).apply {
                                // Team.CREATOR consumes exactly two strings per team. After the
                                // loop, the parcel position sits just past the last team.
                                repeat(size) { add(Team.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Contact>(size)

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        // The size is written first so the reader can loop the correct number of times. An empty
        // role list writes only 0.
        out.writeInt(userTypes.size)
        userTypes.forEach {
            out.writeString(it.name)
        }
        out.writeString(role)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(imageUrl)
        out.writeString(mail)
        out.writeString(landlinePhone)
        out.writeString(mobilePhone)
        out.writeInt(if(hasMessengerAcl) 1 else 0)
        out.writeInt(if(isInTeamOfCurrentSeason) 1 else 0)
        out.writeInt(teams.size)
        // Each team writes its id and then its name, in the same order that Team.CREATOR reads
        // them.
        teams.forEach { it.writeToParcel(out, flags) }
    }
}
