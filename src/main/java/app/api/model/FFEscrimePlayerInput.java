/*
 * Holds a player's details: weapons and secondary practices, hand side, licence, picture, contact
 * numbers, citizenship, medical certificate status, past club, kit sizes and written histories.
 * Every field is public and may be null. Gson fills the fields by their serialized names when
 * reading, and by default it leaves null fields out when writing. equals, hashCode, toString and
 * the all-fields constructor each list the sixteen fields in the same order, so a new field has to
 * be added to all four.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;
import java.util.Set;

public class FFEscrimePlayerInput {


    /**
     * Arme primaire
     */
    @SerializedName("primaryWeapons")
    public Set<String> primaryWeapons = null;

    /**
     * Activités secondaires
     */
    @SerializedName("secondaryPracticals")
    public Set<String> secondaryPracticals = null;

    /**
     * An enum read through Gson. A string that matches none of its serialized values arrives as
     * null, just as when the key is missing.
     */
    @SerializedName("laterality")
    public HandSide laterality;

    /**
     * Numéro de licence
     */
    @SerializedName("licenceNumber")
    public String licenceNumber;

    /**
     * A nested object, so equals and hashCode here depend on its own equals and hashCode.
     */
    @SerializedName("picture")
    public AttachmentInput picture;

    /**
     * Kept as a plain string, and no format check happens in this class.
     */
    @SerializedName("email")
    public String email;

    /**
     * Numéro de portable
     */
    @SerializedName("mobileTel")
    public String mobileTel;

    /**
     * Numéro de fixe
     */
    @SerializedName("landlineTel")
    public String landlineTel;

    @SerializedName("citizenship")
    public String citizenship;

    /**
     * Same enum rule as laterality: an unknown value and an absent value both end up null.
     */
    @SerializedName("medicalCertificateStatus")
    public ResultStatus medicalCertificateStatus;

    /**
     * Clubs précédents
     */
    @SerializedName("previousClub")
    public String previousClub;

    /**
     * Taille de T-Shirt
     */
    @SerializedName("shirtSize")
    public String shirtSize;

    /**
     * Taille de short
     */
    @SerializedName("shortSize")
    public String shortSize;

    /**
     * Taille de shoe
     */
    @SerializedName("shoeSize")
    public String shoeSize;

    /**
     * Parcours sportif, causes & succès
     */
    @SerializedName("sportHistory")
    public String sportHistory;

    /**
     * Parcours scolaire, Sport-études
     */
    @SerializedName("scholarshipHistory")
    public String scholarshipHistory;

    /**
     * Gson can build the object through this no-argument constructor, so fields start from their
     * declared initial values and only keys present in the input overwrite them.
     */
    public FFEscrimePlayerInput() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class, even with the same field values.
        if (o == null || FFEscrimePlayerInput.class != o.getClass()) return false;
        FFEscrimePlayerInput fFEscrimePlayerInput = (FFEscrimePlayerInput) o;
        // Sets compare by content regardless of order, but a null set and an empty set are not
        // equal.
        return Objects.equals(this.primaryWeapons, fFEscrimePlayerInput.primaryWeapons) &&
                Objects.equals(this.secondaryPracticals, fFEscrimePlayerInput.secondaryPracticals) &&
                Objects.equals(this.laterality, fFEscrimePlayerInput.laterality) &&
                Objects.equals(this.licenceNumber, fFEscrimePlayerInput.licenceNumber) &&
                Objects.equals(this.picture, fFEscrimePlayerInput.picture) &&
                Objects.equals(this.email, fFEscrimePlayerInput.email) &&
                Objects.equals(this.mobileTel, fFEscrimePlayerInput.mobileTel) &&
                Objects.equals(this.landlineTel, fFEscrimePlayerInput.landlineTel) &&
                Objects.equals(this.citizenship, fFEscrimePlayerInput.citizenship) &&
                Objects.equals(this.medicalCertificateStatus, fFEscrimePlayerInput.medicalCertificateStatus) &&
                Objects.equals(this.previousClub, fFEscrimePlayerInput.previousClub) &&
                Objects.equals(this.shirtSize, fFEscrimePlayerInput.shirtSize) &&
                Objects.equals(this.shortSize, fFEscrimePlayerInput.shortSize) &&
                Objects.equals(this.shoeSize, fFEscrimePlayerInput.shoeSize) &&
                Objects.equals(this.sportHistory, fFEscrimePlayerInput.sportHistory) &&
                Objects.equals(this.scholarshipHistory, fFEscrimePlayerInput.scholarshipHistory);
    }

    @Override
    public int hashCode() {
        // Example with only email set to "a": the five earlier fields each add 0, so at email
        // result is 31 * 0 + 97 = 97. The ten later null fields then multiply it by 31 ten more
        // times, wrapping in int arithmetic.
        int result = Objects.hashCode(primaryWeapons);
        result = 31 * result + Objects.hashCode(secondaryPracticals);
        result = 31 * result + Objects.hashCode(laterality);
        result = 31 * result + Objects.hashCode(licenceNumber);
        result = 31 * result + Objects.hashCode(picture);
        result = 31 * result + Objects.hashCode(email);
        result = 31 * result + Objects.hashCode(mobileTel);
        result = 31 * result + Objects.hashCode(landlineTel);
        result = 31 * result + Objects.hashCode(citizenship);
        result = 31 * result + Objects.hashCode(medicalCertificateStatus);
        result = 31 * result + Objects.hashCode(previousClub);
        result = 31 * result + Objects.hashCode(shirtSize);
        result = 31 * result + Objects.hashCode(shortSize);
        result = 31 * result + Objects.hashCode(shoeSize);
        result = 31 * result + Objects.hashCode(sportHistory);
        result = 31 * result + Objects.hashCode(scholarshipHistory);
        return result;
    }

    @Override
    public String toString() {
        // The text includes the licence number, email and both phone numbers, so any log of this
        // object carries them.
        return new StringBuilder("FFEscrimePlayerInput {primaryWeapons=").append(primaryWeapons)
                .append(", secondaryPracticals=").append(secondaryPracticals).append(", laterality=").append(laterality)
                .append(", licenceNumber=").append(licenceNumber).append(", picture=").append(picture)
                .append(", email=").append(email).append(", mobileTel=").append(mobileTel).append(", landlineTel=")
                .append(landlineTel).append(", citizenship=").append(citizenship).append(", medicalCertificateStatus=")
                .append(medicalCertificateStatus).append(", previousClub=").append(previousClub).append(", shirtSize=")
                .append(shirtSize).append(", shortSize=").append(shortSize).append(", shoeSize=").append(shoeSize)
                .append(", sportHistory=").append(sportHistory).append(", scholarshipHistory=").append(scholarshipHistory)
                .append('}').toString();
    }

    /**
     * Stores each argument as given, so the sets and picture are shared with the caller and later
     * changes on either side show through.
     */
    public FFEscrimePlayerInput(Set<String> primaryWeapons, Set<String> secondaryPracticals, HandSide laterality, String licenceNumber, AttachmentInput picture, String email, String mobileTel, String landlineTel, String citizenship, ResultStatus medicalCertificateStatus, String previousClub, String shirtSize, String shortSize, String shoeSize, String sportHistory, String scholarshipHistory) {
        this.primaryWeapons = primaryWeapons;
        this.secondaryPracticals = secondaryPracticals;
        this.laterality = laterality;
        this.licenceNumber = licenceNumber;
        this.picture = picture;
        this.email = email;
        this.mobileTel = mobileTel;
        this.landlineTel = landlineTel;
        this.citizenship = citizenship;
        this.medicalCertificateStatus = medicalCertificateStatus;
        this.previousClub = previousClub;
        this.shirtSize = shirtSize;
        this.shortSize = shortSize;
        this.shoeSize = shoeSize;
        this.sportHistory = sportHistory;
        this.scholarshipHistory = scholarshipHistory;
    }

}
