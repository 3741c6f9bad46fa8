/*
 * Parcelable sign-in result holding the user's identity, roles, optional tokens, an onboarding
 * token and an optional block reason. Nullable object and enum fields are written behind a 1/0
 * presence flag, and createFromParcel must read the fields in exactly the write order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashSet

data class SignInUser(
	val userId: String,
	val firstName: String,
	val lastName: String,
	val roles: Set<UserRole>,
	val token: Tokens?,
	val onboardingToken: String?,
	val errorCode: CoachBlockReason?
	) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeString(userId)
		writeString(firstName)
		writeString(lastName)
		// Role count first, then each role by enum name
		writeInt(roles.size)
		for (role in roles) {
			writeString(role.name)
		}
		// Tokens is written inline into this same parcel with flags 0 and is read back through
		// Tokens.CREATOR right after its flag. Its own field order is therefore nested inside this
		// one.
		if (token != null) {
			writeInt(1)
			token.writeToParcel(this, 0)
		} else {
			writeInt(0)
		}
		writeString(onboardingToken)
		if (errorCode != null) {
			writeInt(1)
			writeString(errorCode.name)
		} else {
			writeInt(0)
		}
	}

	override fun describeContents(): Int = 0

	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<SignInUser> {
			override fun createFromParcel(source: Parcel) = with(source) {
				SignInUser(
					readString()!!,
					readString()!!,
					readString()!!,
					readInt().let { count ->
						LinkedHashSet<UserRole>(count).apply {
							repeat(count) { add(UserRole.valueOf(readString()!!)) }
						}
					},
					if (readInt() != 0) Tokens.CREATOR.createFromParcel(this) else null,
					readString(),
					if (readInt() != 0) CoachBlockReason.valueOf(readString()!!) else null)
			}
			override fun newArray(size: Int): Array<SignInUser?> = arrayOfNulls(size)
		}
	}
}
