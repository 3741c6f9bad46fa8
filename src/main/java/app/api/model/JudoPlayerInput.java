/*
 * Carries a player's profile reference, kit sizes, history texts, per-key shirt numbers and
 * arrival dates, a set of disciplines and a licence number as a Gson-mapped input object. Every
 * field is public and mutable, and all fourteen appear in the constructor, equals, hashCode and
 * toString. A field added to the class has to be added to equals and hashCode together, or objects
 * that equals treats as the same could get different hash codes.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

public class JudoPlayerInput {

    @SerializedName("user")
    public UserProfile2 user;
    @SerializedName("shoeSize")
    public String shoeSize;
    @SerializedName("shortSize")
    public String shortSize;
    @SerializedName("shirtSize")
    public String shirtSize;
    @SerializedName("sportHistory")
    public String sportHistory;
    @SerializedName("schoolHistory")
    public String schoolHistory;
    @SerializedName("previousClub")
    public String previousClub;
    @SerializedName("medicalCertificateStatus")
    public ResultStatus medicalCertificateStatus;
    /**
     * Map equality compares entries regardless of the Map implementation, so a HashMap and a
     * Gson-built map holding the same keys and values compare equal.
     */
    @SerializedName("shirtNumbers")
    public Map<String, Integer> shirtNumbers;
    /**
     * Calendar.equals matches only when both the instant and the calendar settings, such as time
     * zone, agree, so the same moment stored in two zones makes two otherwise identical players
     * unequal.
     */
    @SerializedName("arrivalDateInClub")
    public Calendar arrivalDateInClub;
    @SerializedName("arrivalDateInClubs")
    public Map<String, Calendar> arrivalDateInClubs;
    /**
     * With Object as the element type, Gson fills this set with its generic values (strings,
     * doubles, booleans, lists or maps) rather than instances of one class, so code reading it
     * receives those types.
     */
    @SerializedName("disciplines")
    public Set<Object> disciplines;
    @SerializedName("licenceNumber")
    public String licenceNumber;
    @SerializedName("kumikata")
    public Side kumikata;

    /**
     * Leaves every field null; Gson can use it and then assign the fields it finds, so keys
     * missing from the JSON stay null.
     */
    public JudoPlayerInput() {
    }

    /**
     * Stores each argument by reference, so the maps, the set and the Calendar are shared with the
     * caller, and later changes on either side show up in both.
     */
    public JudoPlayerInput(UserProfile2 user, String shoeSize, String shortSize, String shirtSize, String sportHistory, String schoolHistory, String previousClub, ResultStatus medicalCertificateStatus, Map<String, Integer> shirtNumbers, Calendar arrivalDateInClub, Map<String, Calendar> arrivalDateInClubs, Set<Object> disciplines, String licenceNumber, Side kumikata) {
        super();
        this.user = user;
        this.shoeSize = shoeSize;
        this.shortSize = shortSize;
        this.shirtSize = shirtSize;
        this.sportHistory = sportHistory;
        this.schoolHistory = schoolHistory;
        this.previousClub = previousClub;
        this.medicalCertificateStatus = medicalCertificateStatus;
        this.shirtNumbers = shirtNumbers;
        this.arrivalDateInClub = arrivalDateInClub;
        this.arrivalDateInClubs = arrivalDateInClubs;
        this.disciplines = disciplines;
        this.licenceNumber = licenceNumber;
        this.kumikata = kumikata;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison keeps subclasses unequal and equals symmetric.
        if (o == null || JudoPlayerInput.class != o.getClass()) {
            return false;
        }

        JudoPlayerInput judoPlayerInput = (JudoPlayerInput) o;

        // Every field takes part, with null equal only to null; changing any field while the
        // object sits in a HashSet or serves as a HashMap key leaves it filed under its old hash.
        if (user != null ? !user.equals(judoPlayerInput.user) : judoPlayerInput.user != null) return false;
        if (shoeSize != null ? !shoeSize.equals(judoPlayerInput.shoeSize) : judoPlayerInput.shoeSize != null) return false;
        if (shortSize != null ? !shortSize.equals(judoPlayerInput.shortSize) : judoPlayerInput.shortSize != null) return false;
        if (shirtSize != null ? !shirtSize.equals(judoPlayerInput.shirtSize) : judoPlayerInput.shirtSize != null) return false;
        if (sportHistory != null ? !sportHistory.equals(judoPlayerInput.sportHistory) : judoPlayerInput.sportHistory != null) return false;
        if (schoolHistory != null ? !schoolHistory.equals(judoPlayerInput.schoolHistory) : judoPlayerInput.schoolHistory != null) return false;
        if (previousClub != null ? !previousClub.equals(judoPlayerInput.previousClub) : judoPlayerInput.previousClub != null) return false;
        if (medicalCertificateStatus != null ? !medicalCertificateStatus.equals(judoPlayerInput.medicalCertificateStatus) : judoPlayerInput.medicalCertificateStatus != null) return false;
        if (shirtNumbers != null ? !shirtNumbers.equals(judoPlayerInput.shirtNumbers) : judoPlayerInput.shirtNumbers != null) return false;
        if (arrivalDateInClub != null ? !arrivalDateInClub.equals(judoPlayerInput.arrivalDateInClub) : judoPlayerInput.arrivalDateInClub != null) return false;
        if (arrivalDateInClubs != null ? !arrivalDateInClubs.equals(judoPlayerInput.arrivalDateInClubs) : judoPlayerInput.arrivalDateInClubs != null) return false;
        if (disciplines != null ? !disciplines.equals(judoPlayerInput.disciplines) : judoPlayerInput.disciplines != null) return false;
        if (licenceNumber != null ? !licenceNumber.equals(judoPlayerInput.licenceNumber) : judoPlayerInput.licenceNumber != null) return false;
        return !(kumikata != null ? !kumikata.equals(judoPlayerInput.kumikata) : judoPlayerInput.kumikata != null);
    }

    @Override
    public int hashCode() {
        // Folds the fourteen fields left to right as h = 31*h + fieldHash, counting null as 0; int
        // arithmetic wraps on overflow without error, and the result stays consistent with equals
        // because both use the same fields.
        int hashCode = (user != null ? user.hashCode() : 0);

        hashCode = 31 * hashCode + (shoeSize != null ? shoeSize.hashCode() : 0);
        hashCode = 31 * hashCode + (shortSize != null ? shortSize.hashCode() : 0);
        hashCode = 31 * hashCode + (shirtSize != null ? shirtSize.hashCode() : 0);
        hashCode = 31 * hashCode + (sportHistory != null ? sportHistory.hashCode() : 0);
        hashCode = 31 * hashCode + (schoolHistory != null ? schoolHistory.hashCode() : 0);
        hashCode = 31 * hashCode + (previousClub != null ? previousClub.hashCode() : 0);
        hashCode = 31 * hashCode + (medicalCertificateStatus != null ? medicalCertificateStatus.hashCode() : 0);
        hashCode = 31 * hashCode + (shirtNumbers != null ? shirtNumbers.hashCode() : 0);
        hashCode = 31 * hashCode + (arrivalDateInClub != null ? arrivalDateInClub.hashCode() : 0);
        hashCode = 31 * hashCode + (arrivalDateInClubs != null ? arrivalDateInClubs.hashCode() : 0);
        hashCode = 31 * hashCode + (disciplines != null ? disciplines.hashCode() : 0);
        hashCode = 31 * hashCode + (licenceNumber != null ? licenceNumber.hashCode() : 0);
        hashCode = 31 * hashCode + (kumikata != null ? kumikata.hashCode() : 0);

        return hashCode;
    }

    @Override
    public String toString() {
        // Nested objects, maps and the Calendar print through their own toString, and null fields
        // appear as "null", so the output can be long and is not JSON.
        return new StringBuilder().append("JudoPlayerInput {user=").append(user).append(", shoeSize=")
                .append(shoeSize).append(", shortSize=").append(shortSize).append(", shirtSize=")
                .append(shirtSize).append(", sportHistory=").append(sportHistory).append(", schoolHistory=")
                .append(schoolHistory).append(", previousClub=").append(previousClub).append(", medicalCertificateStatus=")
                .append(medicalCertificateStatus).append(", shirtNumbers=").append(shirtNumbers).append(", arrivalDateInClub=")
                .append(arrivalDateInClub).append(", arrivalDateInClubs=").append(arrivalDateInClubs).append(", disciplines=")
                .append(disciplines).append(", licenceNumber=").append(licenceNumber).append(", kumikata=")
                .append(kumikata).append('}').toString();
    }

}
