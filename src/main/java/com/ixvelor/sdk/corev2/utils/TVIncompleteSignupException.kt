/*
 * Exception carrying the incomplete sign-up details and an onboarding token, made Parcelable so it
 * can travel in a Bundle or Intent. Only those two fields are parceled; the message and stack
 * trace are not.
 */
package com.ixvelor.sdk.corev2.utils

import android.os.Parcel
import android.os.Parcelable
import app.model.IncompleteSignUpInformation

class TVIncompleteSignupException(
    val incompleteInfos: IncompleteSignUpInformation,
    val onboardingToken: String
) : Exception(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order, info first and then token, must match the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(incompleteInfos, flags)
        out.writeString(onboardingToken)
    }

    companion object CREATOR : Parcelable.Creator<TVIncompleteSignupException> {
        override fun createFromParcel(parcel: Parcel): TVIncompleteSignupException {
            // A null read for either field throws NullPointerException through !!.
            return TVIncompleteSignupException(
                parcel.readParcelable(TVIncompleteSignupException::class.java.classLoader)!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TVIncompleteSignupException?> {
            return arrayOfNulls(size)
        }
    }

}
