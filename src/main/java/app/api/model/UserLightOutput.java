/*
 * Gives a reduced user view of id, first name and last name for JSON output, compared by all three
 * fields rather than by id alone.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class UserLightOutput {
    @SerializedName("id")
    public String id;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if((obj == null) || (obj.getClass() != UserLightOutput.class)) {
            return false;
        }
        UserLightOutput userLightOutput = (UserLightOutput) obj;
        // Two outputs with the same id but different names are unequal, since every field takes
        // part; the order of the checks only affects where evaluation stops.
        return (((id == userLightOutput.id) || (id != null && id.equals(userLightOutput.id)))
                && ((firstName == userLightOutput.firstName) || (firstName != null && firstName.equals(userLightOutput.firstName)))
                && ((lastName == userLightOutput.lastName) || (lastName != null && lastName.equals(userLightOutput.lastName))));
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Covers the same three fields as equals, so equal objects always hash alike; an object
        // with all fields null hashes to 0.
        hashCode = 31 * hashCode + (id == null ? 0 : id.hashCode());
        hashCode = 31 * hashCode + (firstName == null ? 0 : firstName.hashCode());
        hashCode = 31 * hashCode + (lastName == null ? 0 : lastName.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "UserLightOutput {" +
                "id=" + id +
                ", firstName=" + firstName +
                ", lastName=" + lastName +
                '}';
    }

    /**
     * Creates a new {@link UserLightOutput} given all of its fields.
     */
    public UserLightOutput(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }
    /**
     * Leaves id and names null for Gson or a caller to fill.
     */
    public UserLightOutput() {}
}
