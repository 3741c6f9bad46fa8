/*
 * Holds one account's access entry as Gson reads it from JSON: a subscription id, the teams and
 * clubs it reaches, an owner flag and the organization. equals, hashCode and toString walk the
 * same five fields in the same order, so a new field has to be added to all three and to the full
 * constructor.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;
import java.util.Set;

public class AccountAcl {

    @SerializedName("accountSubscriptionId")
    public String accountSubscriptionId;

    @SerializedName("teams")
    public Set<TeamAcl> teams = null;

    /**
     * Elements are untyped, so Gson fills them with its generic maps, lists, strings and numbers
     * rather than a model class.
     */
    @SerializedName("clubs")
    public Set<Object> clubs = null;

    /**
     * Boxed, so a missing key leaves null, which equals treats as different from false.
     */
    @SerializedName("isAccountOwner")
    public Boolean isAccountOwner;

    @SerializedName("organization")
    public AccountOrganization organization;

    public AccountAcl() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AccountAcl.class != o.getClass()) return false;
        AccountAcl accountAcl = (AccountAcl) o;
        return Objects.equals(this.accountSubscriptionId, accountAcl.accountSubscriptionId) &&
                Objects.equals(this.teams, accountAcl.teams) &&
                Objects.equals(this.clubs, accountAcl.clubs) &&
                Objects.equals(this.isAccountOwner, accountAcl.isAccountOwner) &&
                Objects.equals(this.organization, accountAcl.organization);
    }

    @Override
    public int hashCode() {
        // All-null fields give 0, and each step multiplies by 31 before adding the next field's
        // hash.
        int result = Objects.hashCode(accountSubscriptionId);
        result = 31 * result + Objects.hashCode(teams);
        result = 31 * result + Objects.hashCode(clubs);
        result = 31 * result + Objects.hashCode(isAccountOwner);
        result = 31 * result + Objects.hashCode(organization);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("AccountAcl {accountSubscriptionId=").append(accountSubscriptionId)
                .append(", teams=").append(teams).append(", clubs=").append(clubs).append(", isAccountOwner=")
                .append(isAccountOwner).append(", organization=").append(organization).append('}').toString();
    }

    public AccountAcl(String accountSubscriptionId, Set<TeamAcl> teams, Set<Object> clubs, Boolean isAccountOwner, AccountOrganization organization) {
        this.accountSubscriptionId = accountSubscriptionId;
        this.teams = teams;
        this.clubs = clubs;
        this.isAccountOwner = isAccountOwner;
        this.organization = organization;
    }

}
