/*
 * Pairs a UserOutput with a RequestStatus for Gson, and both may be null. equals and hashCode
 * compare the user first and then the status, each through its own equals and hashCode.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class InvitedUser {

    @SerializedName("user")
    public UserOutput user;

    @SerializedName("status")
    public RequestStatus status;

    public InvitedUser() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || InvitedUser.class != o.getClass()) return false;

        InvitedUser that = (InvitedUser) o;

        if (user != null ? !user.equals(that.user) : that.user != null) return false;
        // Two null statuses count as equal, so two invitations without a status match whenever
        // their users do.
        return status != null ? status.equals(that.status) : that.status == null;
    }

    @Override
    public int hashCode() {
        int result = user != null ? user.hashCode() : 0;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "InvitedUser {" +
                "user=" + user +
                ", status=" + status +
                '}';
    }

    public InvitedUser(UserOutput user, RequestStatus status) {
        this.user = user;
        this.status = status;
    }
}
