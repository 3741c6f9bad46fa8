/*
 * Holds extra per-player values read through Gson: an availability status, a set of groups and a
 * flag. The three fields drive equals, hashCode and toString in the same order.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Set;

public class IndividualPlayerAdditionalData {

    @SerializedName("status")
    public PlayerAvailability status;

    /**
     * Elements are typed Object, so Gson fills them with its generic shapes (maps, strings, lists,
     * and numbers as Double); set equality then compares those shapes.
     */
    @SerializedName("groups")
    public Set<Object> groups;

    /**
     * Boxed Boolean: a null, from an absent or null key, equals only another null and never false.
     */
    @SerializedName("mycoachEdited")
    public Boolean mycoachEdited;

    public IndividualPlayerAdditionalData() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || IndividualPlayerAdditionalData.class != o.getClass()) return false;

        IndividualPlayerAdditionalData that = (IndividualPlayerAdditionalData) o;

        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (groups != null ? !groups.equals(that.groups) : that.groups != null) return false;
        return mycoachEdited != null ? mycoachEdited.equals(that.mycoachEdited) : that.mycoachEdited == null;
    }

    @Override
    public int hashCode() {
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (groups != null ? groups.hashCode() : 0);
        result = 31 * result + (mycoachEdited != null ? mycoachEdited.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IndividualPlayerOutputAdditionalData {" +
                "status=" + status +
                ", groups=" + groups +
                ", mycoachEdited=" + mycoachEdited +
                '}';
    }

    /**
     * Stores the given Set as is, so it stays shared with the caller.
     */
    public IndividualPlayerAdditionalData(PlayerAvailability status, Set<Object> groups, Boolean mycoachEdited) {
        this.status = status;
        this.groups = groups;
        this.mycoachEdited = mycoachEdited;
    }
}
