package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * Fields are parceled in declaration order. When a field is added or moved, change writeToParcel
 * and createFromParcel together.
 */
data class MaifSignUpInput (
   /** The first name of the user. */
   val firstName: String,
   /** The last name of the user. */
   val lastName: String,
   /** The birth date of the user. */
   val birthDate: Calendar?,
   /** The phone number of the user. */
   val phoneNumber: String?,
   /** The email address of the user. */
   val email: String,
   /** The zipcode of the user. */
   val zipCode: String?,
   /** The password of the user. */
   val password: String,
   /** The locale of the user. */
   val locale: String,
   /** The country code. */
   val countryCode: String,
   /** If the user accepted to receive the newsletter. */
   val newsLetterAccepted: Boolean,
   /** The origin of the account creation. */
   val origin: String,
   /** The gender of the user. */
   val gender: Gender?
): Parcelable {

   companion object {

      @JvmField val CREATOR: Parcelable.Creator<MaifSignUpInput> =
         object : Parcelable.Creator<MaifSignUpInput> {

            override fun createFromParcel(source: Parcel): MaifSignUpInput =
               MaifSignUpInput(
                  firstName = source.readString()!!,
                  lastName = source.readString()!!,
                  birthDate = source.readSerializable() as Calendar?,
                  phoneNumber = source.readString(),
                  email = source.readString()!!,
                  zipCode = source.readString(),
                  password = source.readString()!!,
                  locale = source.readString()!!,
                  countryCode = source.readString()!!,
                  newsLetterAccepted = source.readInt() != 0,
                  origin = source.readString()!!,
      gender = if (source.readInt() != 0) Gender.valueOf(source.readString()!!) else null
            )

            override fun newArray(size: Int): Array<MaifSignUpInput?> =
               arrayOfNulls(size)

         }
   }

   override fun describeContents(): Int = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(firstName)
      dest.writeString(lastName)
      // birthDate may be null here; the reader's cast to Calendar? accepts it.
      dest.writeSerializable(birthDate)
      dest.writeString(phoneNumber)
      dest.writeString(email)
      dest.writeString(zipCode)
      dest.writeString(password)
      dest.writeString(locale)
      dest.writeString(countryCode)
      // The Boolean is stored as 1 or 0, and any non-zero value reads back as true.
      dest.writeInt(if (newsLetterAccepted) 1 else 0)
      dest.writeString(origin)
      // Gender is parceled by constant name behind a 1/0 flag. A name absent from Gender makes
      // valueOf throw IllegalArgumentException.
      if (gender != null) {
         dest.writeInt(1)
         dest.writeString(gender.name)
      } else  {
         dest.writeInt(0)
      }
   }

}
