/*
 * Holds a user's personal and contact data as public mutable fields, with the JSON key for each
 * field set by its @SerializedName annotation. Both equals and hashCode are value-based over all
 * ten fields in declaration order and are null-safe, so two nulls count as equal. An instance
 * changed after it is placed in a hash-based collection can no longer be found there.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Профиль пользователя.
 */
public class UserProfile2 {
    /** Дата рождения */
    @SerializedName("dateOfBirth") public java.util.Calendar dateOfBirth;

    /** Место рождения */
    @SerializedName("birthplace") public String birthplace;

    /** Пол */
    @SerializedName("gender") public Gender gender;

    /** Гражданство */
    @SerializedName("citizenship") public String citizenship;

    /** Номер лицензии */
    @SerializedName("licenceNumber") public String licenceNumber;

    /** E-mail */
    @SerializedName("email") public String email;

    /** Мобильный телефон */
    @SerializedName("mobileTel") public String mobileTel;

    /** Стационарный телефон */
    @SerializedName("landlineTel") public String landlineTel;

    /** Предпочитаемый способ связи */
    @SerializedName("bestContactOption") public NotificationChannel2 bestContactOption;

    /** Адрес */
    @SerializedName("address") public String address;

    /**
     * Leaves all ten fields null for Gson or a caller to fill in.
     */
    public UserProfile2() {
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Using getClass means a subclass instance never equals a UserProfile2.
		if (o == null || getClass() != o.getClass()) return false;
		UserProfile2 that = (UserProfile2) o;
		// Fields are compared null-safely in declaration order, stopping at the first difference.
		// E-mail and phone values compare as exact strings, so any difference in case or
		// formatting makes two profiles unequal. dateOfBirth must match in both instant and
		// Calendar settings, including time zone.
		return (dateOfBirth != null ? dateOfBirth.equals(that.dateOfBirth) : that.dateOfBirth == null) &&
				(birthplace != null ? birthplace.equals(that.birthplace) : that.birthplace == null) &&
				(gender != null ? gender.equals(that.gender) : that.gender == null) &&
				(citizenship != null ? citizenship.equals(that.citizenship) : that.citizenship == null) &&
				(licenceNumber != null ? licenceNumber.equals(that.licenceNumber) : that.licenceNumber == null) &&
				(email != null ? email.equals(that.email) : that.email == null) &&
				(mobileTel != null ? mobileTel.equals(that.mobileTel) : that.mobileTel == null) &&
				(landlineTel != null ? landlineTel.equals(that.landlineTel) : that.landlineTel == null) &&
				(bestContactOption != null ? bestContactOption.equals(that.bestContactOption) : that.bestContactOption == null) &&
				(address != null ? address.equals(that.address) : that.address == null);
	}

	@Override
	public int hashCode() {
		int result;
		// Uses the same 31-multiplier fold as PlayerInfo: the result is 0 when every field is
		// null, and with only address set it equals address.hashCode(), for example 97 for the
		// address "a".
		result = (dateOfBirth != null ? dateOfBirth.hashCode() : 0);
		result = 31 * result + (birthplace != null ? birthplace.hashCode() : 0);
		result = 31 * result + (gender != null ? gender.hashCode() : 0);
		result = 31 * result + (citizenship != null ? citizenship.hashCode() : 0);
		result = 31 * result + (licenceNumber != null ? licenceNumber.hashCode() : 0);
		result = 31 * result + (email != null ? email.hashCode() : 0);
		result = 31 * result + (mobileTel != null ? mobileTel.hashCode() : 0);
		result = 31 * result + (landlineTel != null ? landlineTel.hashCode() : 0);
		result = 31 * result + (bestContactOption != null ? bestContactOption.hashCode() : 0);
		result = 31 * result + (address != null ? address.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Prints each field in declaration order, with null shown as the text null and dateOfBirth
		// through Calendar's own toString.
		return "UserProfile {" +
				"dateOfBirth=" + dateOfBirth +
				", birthplace=" + birthplace +
				", gender=" + gender +
				", citizenship=" + citizenship +
				", licenceNumber=" + licenceNumber +
				", email=" + email +
				", mobileTel=" + mobileTel +
				", landlineTel=" + landlineTel +
				", bestContactOption=" + bestContactOption +
				", address=" + address +
				'}';
	}

	/**
	 * Stores each argument as given, without validation or copying, so the caller keeps a shared
	 * reference to the Calendar and a later change to it alters this profile's equals and
	 * hashCode.
	 */
	public UserProfile2(java.util.Calendar dateOfBirth, String birthplace, Gender gender, String citizenship, String licenceNumber, String email, String mobileTel, String landlineTel, NotificationChannel2 bestContactOption, String address) {
		this.dateOfBirth = dateOfBirth;
		this.birthplace = birthplace;
		this.gender = gender;
		this.citizenship = citizenship;
		this.licenceNumber = licenceNumber;
		this.email = email;
		this.mobileTel = mobileTel;
		this.landlineTel = landlineTel;
		this.bestContactOption = bestContactOption;
		this.address = address;
	}
}
