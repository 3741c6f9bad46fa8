/*
 * Holds one player's medical, kit-size, club and history data as public mutable fields, with the
 * JSON key for each field set by its @SerializedName annotation. Both equals and hashCode read all
 * fifteen fields in declaration order and treat two nulls as equal, so any two objects that are
 * equal also share a hash. The hash changes whenever any field changes, so an instance modified
 * after being put in a HashSet, or used as a HashMap key, can no longer be found there.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Информация об игроке.
 */
 public class PlayerInfo {

    /** Аллергии */
    @SerializedName("allergies") public String allergies;

    /** Госпитализации */
    @SerializedName("hospitalizations") public String hospitalizations;

    /** Медицинские показания */
    @SerializedName("indications") public String indications;

    /** Предыдущий клуб */
    @SerializedName("previousClub") public String previousClub;

    /** Размер футболки */
    @SerializedName("shirtSize") public String shirtSize;

    /** Размер шорт */
    @SerializedName("shortSize") public String shortSize;

    /** Размер обуви */
    @SerializedName("shoeSize") public String shoeSize;

    /** Спортивная история */
    @SerializedName("sportHistory") public String sportHistory;

    /** История стипендий */
    @SerializedName("scholarshipHistory") public String scholarshipHistory;

    /** Статус медицинской справки */
    @SerializedName("medicalCertificateStatus") public ResultStatus medicalCertificateStatus;

    /** Дата действия медицинской справки */
    @SerializedName("medicalCertificateValidityDate") public java.util.Calendar medicalCertificateValidityDate;

    /** Дата действия первой справки о состоянии здоровья */
    @SerializedName("firstHealthCertificateValidityDate") public java.util.Calendar firstHealthCertificateValidityDate;

    /** Дата действия второй справки о состоянии здоровья */
    @SerializedName("secondHealthCertificateValidityDate") public java.util.Calendar secondHealthCertificateValidityDate;

    /** Дата прибытия в клуб */
    @SerializedName("arrivalDateInClub") public java.util.Calendar arrivalDateInClub;

    /** Даты прибытия в различные клубы */
    @SerializedName("arrivalDateInClubs") public java.util.Map<String,java.util.Calendar> arrivalDateInClubs;

    /**
     * Leaves every field null; Gson can create an instance through this no-arg constructor before
     * filling the fields from JSON.
     */
    public PlayerInfo() {
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Using getClass rather than instanceof means a subclass instance never equals a
		// PlayerInfo, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) return false;
		PlayerInfo that = (PlayerInfo) o;
		// Each clause is a null-safe comparison: two nulls match, null against non-null fails, and
		// otherwise the field's own equals decides, with && stopping at the first field that
		// differs. Calendar.equals compares both the instant and calendar settings such as time
		// zone, so the same moment held in two zones is unequal. Map.equals compares entries
		// whatever the map's implementation class.
		return (allergies != null ? allergies.equals(that.allergies) : that.allergies == null) &&
				(hospitalizations != null ? hospitalizations.equals(that.hospitalizations) : that.hospitalizations == null) &&
				(indications != null ? indications.equals(that.indications) : that.indications == null) &&
				(previousClub != null ? previousClub.equals(that.previousClub) : that.previousClub == null) &&
				(shirtSize != null ? shirtSize.equals(that.shirtSize) : that.shirtSize == null) &&
				(shortSize != null ? shortSize.equals(that.shortSize) : that.shortSize == null) &&
				(shoeSize != null ? shoeSize.equals(that.shoeSize) : that.shoeSize == null) &&
				(sportHistory != null ? sportHistory.equals(that.sportHistory) : that.sportHistory == null) &&
				(scholarshipHistory != null ? scholarshipHistory.equals(that.scholarshipHistory) : that.scholarshipHistory == null) &&
				(medicalCertificateStatus != null ? medicalCertificateStatus.equals(that.medicalCertificateStatus) : that.medicalCertificateStatus == null) &&
				(medicalCertificateValidityDate != null ? medicalCertificateValidityDate.equals(that.medicalCertificateValidityDate) : that.medicalCertificateValidityDate == null) &&
				(firstHealthCertificateValidityDate != null ? firstHealthCertificateValidityDate.equals(that.firstHealthCertificateValidityDate) : that.firstHealthCertificateValidityDate == null) &&
                (secondHealthCertificateValidityDate != null ? secondHealthCertificateValidityDate.equals(that.secondHealthCertificateValidityDate) : that.secondHealthCertificateValidityDate == null) &&
				(arrivalDateInClub != null ? arrivalDateInClub.equals(that.arrivalDateInClub) : that.arrivalDateInClub == null) &&
				(arrivalDateInClubs != null ? arrivalDateInClubs.equals(that.arrivalDateInClubs) : that.arrivalDateInClubs == null);
	}

	@Override
	public int hashCode() {
		int result;
		// Starts from the first field's hash, or 0 when it is null, and each later step multiplies
		// by 31 and adds the next field's hash, with int overflow wrapping silently. With every
		// field null the result is 0; with only arrivalDateInClubs set it is just that map's hash,
		// because 31 times 0 stays 0.
		result = (allergies != null ? allergies.hashCode() : 0);
		result = 31 * result + (hospitalizations != null ? hospitalizations.hashCode() : 0);
		result = 31 * result + (indications != null ? indications.hashCode() : 0);
		result = 31 * result + (previousClub != null ? previousClub.hashCode() : 0);
		result = 31 * result + (shirtSize != null ? shirtSize.hashCode() : 0);
		result = 31 * result + (shortSize != null ? shortSize.hashCode() : 0);
		result = 31 * result + (shoeSize != null ? shoeSize.hashCode() : 0);
		result = 31 * result + (sportHistory != null ? sportHistory.hashCode() : 0);
		result = 31 * result + (scholarshipHistory != null ? scholarshipHistory.hashCode() : 0);
		// An enum's hashCode is its identity hash, so this hash is not stable across runs.
		result = 31 * result + (medicalCertificateStatus != null ? medicalCertificateStatus.hashCode() : 0);
		// Calendar.hashCode agrees with Calendar.equals, which keeps this method consistent with
		// equals for all four date fields.
		result = 31 * result + (medicalCertificateValidityDate != null ? medicalCertificateValidityDate.hashCode() : 0);
		result = 31 * result + (firstHealthCertificateValidityDate != null ? firstHealthCertificateValidityDate.hashCode() : 0);
        result = 31 * result + (secondHealthCertificateValidityDate != null ? secondHealthCertificateValidityDate.hashCode() : 0);
		result = 31 * result + (arrivalDateInClub != null ? arrivalDateInClub.hashCode() : 0);
		// A Map's hash is the sum of its entries' hashes, so two maps holding the same club keys
		// and dates give the same value whatever their iteration order.
		result = 31 * result + (arrivalDateInClubs != null ? arrivalDateInClubs.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Prints each field in declaration order: a null shows as the text null, a Calendar
		// through its own toString and the map as {key=value, ...}.
		return "PlayerInfo {" +
				"allergies=" + allergies +
				", hospitalizations=" + hospitalizations +
				", indications=" + indications +
				", previousClub=" + previousClub +
				", shirtSize=" + shirtSize +
				", shortSize=" + shortSize +
				", shoeSize=" + shoeSize +
				", sportHistory=" + sportHistory +
				", scholarshipHistory=" + scholarshipHistory +
				", medicalCertificateStatus=" + medicalCertificateStatus +
				", medicalCertificateValidityDate=" + medicalCertificateValidityDate +
				", firstHealthCertificateValidityDate=" + firstHealthCertificateValidityDate +
                ", secondHealthCertificateValidityDate=" + secondHealthCertificateValidityDate +
				", arrivalDateInClub=" + arrivalDateInClub +
				", arrivalDateInClubs=" + arrivalDateInClubs +
				'}';
	}

	/**
	 * Assigns each argument to the field of the same name without validation or copying: nulls are
	 * stored as given. The Calendar and Map arguments stay shared with the caller, so any later
	 * change the caller makes to them shows up here and alters equals and hashCode.
	 */
	public PlayerInfo(String allergies, String hospitalizations, String indications, String previousClub, String shirtSize, String shortSize, String shoeSize, String sportHistory, String scholarshipHistory, ResultStatus medicalCertificateStatus, java.util.Calendar medicalCertificateValidityDate, java.util.Calendar firstHealthCertificateValidityDate, java.util.Calendar secondHealthCertificateValidityDate, java.util.Calendar arrivalDateInClub, java.util.Map<String,java.util.Calendar> arrivalDateInClubs) {
		this.allergies = allergies;
		this.hospitalizations = hospitalizations;
		this.indications = indications;
		this.previousClub = previousClub;
		this.shirtSize = shirtSize;
		this.shortSize = shortSize;
		this.shoeSize = shoeSize;
		this.sportHistory = sportHistory;
		this.scholarshipHistory = scholarshipHistory;
		this.medicalCertificateStatus = medicalCertificateStatus;
		this.medicalCertificateValidityDate = medicalCertificateValidityDate;
		this.firstHealthCertificateValidityDate = firstHealthCertificateValidityDate;
        this.secondHealthCertificateValidityDate = secondHealthCertificateValidityDate;
		this.arrivalDateInClub = arrivalDateInClub;
		this.arrivalDateInClubs = arrivalDateInClubs;
	}

}
