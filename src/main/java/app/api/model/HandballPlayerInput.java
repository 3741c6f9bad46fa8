/*
 * Gathers the data sent for one handball player as a Gson-mapped JSON object. It holds a nested
 * UserProfile2, clothing sizes, free-text histories, a medical certificate status, per-key shirt
 * numbers and arrival dates, four position ids and a preferred hand. Each field is public and
 * nullable, and is set either by Gson through the no-argument constructor or by the all-field
 * constructor. equals and hashCode read the same sixteen fields in the same order, so equal inputs
 * give equal hashes; toString prints them in that order too.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Calendar;
import java.util.Map;

public class HandballPlayerInput {

    @SerializedName("user")
    public UserProfile2 user;

    /**
     * Sizes are free strings, not numbers, so "42" and "42.0" are different values and compare
     * unequal.
     */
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
     * Maps a string key to a shirt number; equality compares entries, so two maps holding the same
     * pairs match whatever their implementation or order.
     */
    @SerializedName("shirtNumbers")
    public Map<String, Integer> shirtNumbers;

    /**
     * Calendar.equals compares the time value and the calendar settings, such as time zone, so the
     * same instant held in two time zones makes two inputs unequal.
     */
    @SerializedName("arrivalDateInClub")
    public Calendar arrivalDateInClub;

    /**
     * Per-key arrival dates kept alongside the single arrivalDateInClub; nothing in this class
     * keeps the two consistent with each other.
     */
    @SerializedName("arrivalDateInClubs")
    public Map<String, Calendar> arrivalDateInClubs;

    /**
     * All four position fields hold ids as strings rather than objects, so equality compares only
     * the ids.
     */
    @SerializedName("attackPositionId")
    public String attackPositionId;

    @SerializedName("defensePositionId")
    public String defensePositionId;

    @SerializedName("secondaryAttackPositionId")
    public String secondaryAttackPositionId;

    @SerializedName("secondaryDefensePositionId")
    public String secondaryDefensePositionId;

    @SerializedName("preferredHand")
    public Side preferredHand;

    public HandballPlayerInput() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact-class check: an instance of a subclass is never equal to this type, which keeps
        // equals symmetric.
        if (o == null || HandballPlayerInput.class != o.getClass()) return false;

        HandballPlayerInput that = (HandballPlayerInput) o;

        // Compares the nested UserProfile2 with its own equals, so the result depends on how that
        // class defines equality.
        if (user != null ? !user.equals(that.user) : that.user != null) return false;
        if (shoeSize != null ? !shoeSize.equals(that.shoeSize) : that.shoeSize != null)
            return false;
        if (shortSize != null ? !shortSize.equals(that.shortSize) : that.shortSize != null)
            return false;
        if (shirtSize != null ? !shirtSize.equals(that.shirtSize) : that.shirtSize != null)
            return false;
        if (sportHistory != null ? !sportHistory.equals(that.sportHistory) : that.sportHistory != null)
            return false;
        if (schoolHistory != null ? !schoolHistory.equals(that.schoolHistory) : that.schoolHistory != null)
            return false;
        if (previousClub != null ? !previousClub.equals(that.previousClub) : that.previousClub != null)
            return false;
        if (medicalCertificateStatus != null ? !medicalCertificateStatus.equals(that.medicalCertificateStatus) : that.medicalCertificateStatus != null)
            return false;
        if (shirtNumbers != null ? !shirtNumbers.equals(that.shirtNumbers) : that.shirtNumbers != null)
            return false;
        if (arrivalDateInClub != null ? !arrivalDateInClub.equals(that.arrivalDateInClub) : that.arrivalDateInClub != null)
            return false;
        if (arrivalDateInClubs != null ? !arrivalDateInClubs.equals(that.arrivalDateInClubs) : that.arrivalDateInClubs != null)
            return false;
        if (attackPositionId != null ? !attackPositionId.equals(that.attackPositionId) : that.attackPositionId != null)
            return false;
        if (defensePositionId != null ? !defensePositionId.equals(that.defensePositionId) : that.defensePositionId != null)
            return false;
        if (secondaryAttackPositionId != null ? !secondaryAttackPositionId.equals(that.secondaryAttackPositionId) : that.secondaryAttackPositionId != null)
            return false;
        if (secondaryDefensePositionId != null ? !secondaryDefensePositionId.equals(that.secondaryDefensePositionId) : that.secondaryDefensePositionId != null)
            return false;
        return preferredHand != null ? preferredHand.equals(that.preferredHand) : that.preferredHand == null;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier chain as the other models. With only user set to hash u the
        // result is u*31^15, wrapped to int; with only preferredHand set to hash h it is just h.
        int result = user != null ? user.hashCode() : 0;
        result = 31 * result + (shoeSize != null ? shoeSize.hashCode() : 0);
        result = 31 * result + (shortSize != null ? shortSize.hashCode() : 0);
        result = 31 * result + (shirtSize != null ? shirtSize.hashCode() : 0);
        result = 31 * result + (sportHistory != null ? sportHistory.hashCode() : 0);
        result = 31 * result + (schoolHistory != null ? schoolHistory.hashCode() : 0);
        result = 31 * result + (previousClub != null ? previousClub.hashCode() : 0);
        result = 31 * result + (medicalCertificateStatus != null ? medicalCertificateStatus.hashCode() : 0);
        result = 31 * result + (shirtNumbers != null ? shirtNumbers.hashCode() : 0);
        // A Calendar's hash comes from its own hashCode, so changing a Calendar held here after
        // adding this object to a HashSet leaves it filed under the old hash.
        result = 31 * result + (arrivalDateInClub != null ? arrivalDateInClub.hashCode() : 0);
        result = 31 * result + (arrivalDateInClubs != null ? arrivalDateInClubs.hashCode() : 0);
        result = 31 * result + (attackPositionId != null ? attackPositionId.hashCode() : 0);
        result = 31 * result + (defensePositionId != null ? defensePositionId.hashCode() : 0);
        result = 31 * result + (secondaryAttackPositionId != null ? secondaryAttackPositionId.hashCode() : 0);
        result = 31 * result + (secondaryDefensePositionId != null ? secondaryDefensePositionId.hashCode() : 0);
        result = 31 * result + (preferredHand != null ? preferredHand.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the nested user, the maps and the Calendars through their own toString, which can
        // make a long line.
        return "HandballPlayerInput {" +
                "user=" + user +
                ", shoeSize=" + shoeSize +
                ", shortSize=" + shortSize +
                ", shirtSize=" + shirtSize +
                ", sportHistory=" + sportHistory +
                ", schoolHistory=" + schoolHistory +
                ", previousClub=" + previousClub +
                ", medicalCertificateStatus=" + medicalCertificateStatus +
                ", shirtNumbers=" + shirtNumbers +
                ", arrivalDateInClub=" + arrivalDateInClub +
                ", arrivalDateInClubs=" + arrivalDateInClubs +
                ", attackPositionId=" + attackPositionId +
                ", defensePositionId=" + defensePositionId +
                ", secondaryAttackPositionId=" + secondaryAttackPositionId +
                ", secondaryDefensePositionId=" + secondaryDefensePositionId +
                ", preferredHand=" + preferredHand +
                '}';
    }

    /**
     * Arguments follow the field order. The maps and the Calendar are stored by reference, so the
     * caller's later edits to them change this object and its hash.
     */
    public HandballPlayerInput(UserProfile2 user, String shoeSize, String shortSize, String shirtSize, String sportHistory, String schoolHistory, String previousClub, ResultStatus medicalCertificateStatus, Map<String, Integer> shirtNumbers, Calendar arrivalDateInClub, Map<String, Calendar> arrivalDateInClubs, String attackPositionId, String defensePositionId, String secondaryAttackPositionId, String secondaryDefensePositionId, Side preferredHand) {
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
        this.attackPositionId = attackPositionId;
        this.defensePositionId = defensePositionId;
        this.secondaryAttackPositionId = secondaryAttackPositionId;
        this.secondaryDefensePositionId = secondaryDefensePositionId;
        this.preferredHand = preferredHand;
    }
}
