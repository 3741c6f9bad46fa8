/*
 * Pairs a principal string with a user's id, first name and last name for JSON output. Equality,
 * hashing and the text form cover all four fields, taken in declaration order.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class UserOutput {
    @SerializedName("id")
    public String id;
    @SerializedName("principal")
    public String principal;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        // Because the class test is exact, a UserOutput never equals a UserLightOutput, even when
        // id and names match.
        if((obj == null) || (obj.getClass() != UserOutput.class)) {
            return false;
        }
        UserOutput userOutput = (UserOutput) obj;
        // principal takes part in equality, so the same id with a different principal gives an
        // unequal object.
        return (((id == userOutput.id) || (id != null && id.equals(userOutput.id)))
                && ((principal == userOutput.principal) || (principal != null && principal.equals(userOutput.principal)))
                && ((firstName == userOutput.firstName) || (firstName != null && firstName.equals(userOutput.firstName)))
                && ((lastName == userOutput.lastName) || (lastName != null && lastName.equals(userOutput.lastName))));
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // With only id set to "a", the running value is 97 after this step and then gets
        // multiplied by 31 three more times, giving 97 × 29791 = 2889727.
        hashCode = 31 * hashCode + (id == null ? 0 : id.hashCode());
        hashCode = 31 * hashCode + (principal == null ? 0 : principal.hashCode());
        hashCode = 31 * hashCode + (firstName == null ? 0 : firstName.hashCode());
        hashCode = 31 * hashCode + (lastName == null ? 0 : lastName.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "UserOutput {" +
                "id=" + id +
                ", principal=" + principal +
                ", firstName=" + firstName +
                ", lastName=" + lastName +
                '}';
    }

    /**
     * Creates a new {@link UserOutput} given all of its fields.
     */
    public UserOutput(String id, String principal, String firstName, String lastName) {
        this.id = id;
        this.principal = principal;
        this.firstName = firstName;
        this.lastName = lastName;
    }
    /**
     * Leaves all four fields null until Gson or a caller sets them.
     */
    public UserOutput() {}
}
