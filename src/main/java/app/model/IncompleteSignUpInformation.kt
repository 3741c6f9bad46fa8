package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Class used to store the user information and the information still missing to complete the sign up
 *
 * @property userInformations the information already known about the user
 * @property signUpMissingInformations the set of information missing to complete sign up
 */
data class IncompleteSignUpInformation(
    val userInformations: TvProfileInformations,
    val signUpMissingInformations: Set<VerificationMethod>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        userInformations.writeToParcel(dest, 0)
        // A 1/0 flag before the set tells null apart from an empty set. An empty set writes 1 then
        // 0, and null writes only 0.
        if (signUpMissingInformations != null) {
            dest.writeInt(1)
            dest.writeInt(signUpMissingInformations.size)
            // Values are stored by enum name. Renaming a VerificationMethod constant breaks
            // reading, because valueOf throws on unknown names.
            signUpMissingInformations.forEach { dest.writeString(it.name) }
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<IncompleteSignUpInformation> {
        override fun createFromParcel(parcel: Parcel): IncompleteSignUpInformation {
            val userInfos = TvProfileInformations.CREATOR.createFromParcel(parcel)

            var signUpMissing: Set<VerificationMethod>? = null
            val hasSignUpMissing = parcel.readInt() != 0
            if(hasSignUpMissing) {
                signUpMissing = mutableSetOf<VerificationMethod>().apply {
                    var size = parcel.readInt()
                    // Counts down from the written size. A size of zero leaves an empty set.
                    while (size != 0) {
                        VerificationMethod.valueOf(parcel.readString()).let { this.add(it) }
                        --size
                    }
                }
            }

            return IncompleteSignUpInformation(userInfos, signUpMissing)
        }

        override fun newArray(size: Int): Array<IncompleteSignUpInformation?> = arrayOfNulls(size)
    }

}
