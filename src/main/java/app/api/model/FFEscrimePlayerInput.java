package app.api.model;

import ac.b_2;
import android.support.v4.media.c_2;
import java.util.Objects;
import java.util.Set;
import util.StringBuilders;

/**
 * All fields are public and mutable, and each one feeds equals and hashCode. If a field changes
 * while the object sits in a hash-based collection, it stays filed under its old hash.
 */
public class FFEscrimePlayerInput {


    /**
     * Arme primaire
     */
    @b_2("primaryWeapons")
    public Set<String> primaryWeapons = null;

    /**
     * Activités secondaires
     */
    @b_2("secondaryPracticals")
    public Set<String> secondaryPracticals = null;

    @b_2("laterality")
    public HandSide laterality;

    /**
     * Numéro de licence
     */
    @b_2("licenceNumber")
    public String licenceNumber;

    @b_2("picture")
    public AttachmentInput picture;

    @b_2("email")
    public String email;

    /**
     * Numéro de portable
     */
    @b_2("mobileTel")
    public String mobileTel;

    /**
     * Numéro de fixe
     */
    @b_2("landlineTel")
    public String landlineTel;

    @b_2("citizenship")
    public String citizenship;

    @b_2("medicalCertificateStatus")
    public ResultStatus medicalCertificateStatus;

    /**
     * Clubs précédents
     */
    @b_2("previousClub")
    public String previousClub;

    /**
     * Taille de T-Shirt
     */
    @b_2("shirtSize")
    public String shirtSize;

    /**
     * Taille de short
     */
    @b_2("shortSize")
    public String shortSize;

    /**
     * Taille de shoe
     */
    @b_2("shoeSize")
    public String shoeSize;

    /**
     * Parcours sportif, causes & succès
     */
    @b_2("sportHistory")
    public String sportHistory;

    /**
     * Parcours scolaire, Sport-études
     */
    @b_2("scholarshipHistory")
    public String scholarshipHistory;

    /**
     * Every field is left null, the two sets included, and equals does not treat null as equal to
     * an empty set.
     */
    public FFEscrimePlayerInput() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This compares exact classes rather than using instanceof, so a subclass instance never
        // equals a plain FFEscrimePlayerInput, even with identical fields.
        if (o == null || FFEscrimePlayerInput.class != o.getClass()) return false;
        FFEscrimePlayerInput fFEscrimePlayerInput = (FFEscrimePlayerInput) o;
        // Objects.equals treats two nulls as equal, so two all-null instances are equal. Sets
        // compare by content, so element order does not matter.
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
        // This must cover the same sixteen fields as equals. Objects.hashCode gives 0 for null,
        // and an empty set also hashes to 0, so null and empty sets collide here while staying
        // unequal in equals.
        int result = Objects.hashCode(primaryWeapons);
        // 31 * result can overflow an int and wraps silently. Example: field hashes 1 then 2 give
        // 31 * 1 + 2 = 33.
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
        // object carries them. The last field and the closing brace go through
        // StringBuilders.appendAndBuild rather than append.
        return StringBuilders.appendAndBuild(c_2.a("FFEscrimePlayerInput {primaryWeapons=").append(primaryWeapons)
                .append(", secondaryPracticals=").append(secondaryPracticals).append(", laterality=").append(laterality)
                .append(", licenceNumber=").append(licenceNumber).append(", picture=").append(picture)
                .append(", email=").append(email).append(", mobileTel=").append(mobileTel).append(", landlineTel=")
                .append(landlineTel).append(", citizenship=").append(citizenship).append(", medicalCertificateStatus=")
                .append(medicalCertificateStatus).append(", previousClub=").append(previousClub).append(", shirtSize=")
                .append(shirtSize).append(", shortSize=").append(shortSize).append(", shoeSize=").append(shoeSize)
                .append(", sportHistory=").append(sportHistory).append(", scholarshipHistory="), scholarshipHistory,
                '}');
    }

    /**
     * The given references are stored as they are, so later changes the caller makes to the passed
     * sets show up in equals and hashCode here.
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
