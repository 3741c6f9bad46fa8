/*
 * Gathers everything returned for a profile: the user and player profiles, seasons, clubs, teams,
 * access entries, media centers and a free-form theme map. Gson fills the public fields by their
 * serialized names. equals and hashCode recurse into each nested model, so comparing two profiles
 * compares the whole tree, including every AccountAcl and its organization.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ProfileOutput {

    @SerializedName("userProfile")
    public UserProfileOutput userProfile;

    @SerializedName("seasons")
    public Set<Season> seasons = null;

    @SerializedName("clubs")
    public Set<ClubDefinition> clubs = null;

    @SerializedName("teams")
    public Set<TeamDefinition> teams = null;

    /**
     * Set membership uses AccountAcl.hashCode, which reads that class's public mutable fields, so
     * changing an entry after it is in the set can make contains and remove miss it.
     */
    @SerializedName("acls")
    public Set<AccountAcl> acls = null;

    /**
     * Values are untyped, so Gson fills nested JSON with its own maps, lists and strings, and a
     * whole number in the JSON comes back as a Double.
     */
    @SerializedName("theme")
    public Map<String, Object> theme;

    @SerializedName("playerProfile")
    public PlayerProfileOutput playerProfile;

    @SerializedName("mediaCenters")
    public Set<MediaCenter> mediaCenters = null;

    public ProfileOutput() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ProfileOutput.class != o.getClass()) return false;
        ProfileOutput profileOutput = (ProfileOutput) o;
        return Objects.equals(this.userProfile, profileOutput.userProfile) &&
                Objects.equals(this.seasons, profileOutput.seasons) &&
                Objects.equals(this.clubs, profileOutput.clubs) &&
                Objects.equals(this.teams, profileOutput.teams) &&
                Objects.equals(this.acls, profileOutput.acls) &&
                Objects.equals(this.theme, profileOutput.theme) &&
                Objects.equals(this.playerProfile, profileOutput.playerProfile) &&
                Objects.equals(this.mediaCenters, profileOutput.mediaCenters);
    }

    @Override
    public int hashCode() {
        // Each nested hash is computed in full on every call, so hashing a large profile walks all
        // of its sets.
        int result = Objects.hashCode(userProfile);
        result = 31 * result + Objects.hashCode(seasons);
        result = 31 * result + Objects.hashCode(clubs);
        result = 31 * result + Objects.hashCode(teams);
        result = 31 * result + Objects.hashCode(acls);
        result = 31 * result + Objects.hashCode(theme);
        result = 31 * result + Objects.hashCode(playerProfile);
        result = 31 * result + Objects.hashCode(mediaCenters);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("ProfileOutput {userProfile=").append(userProfile).append(", seasons=")
                .append(seasons).append(", clubs=").append(clubs).append(", teams=").append(teams).append(", acls=")
                .append(acls).append(", theme=").append(theme).append(", playerProfile=").append(playerProfile)
                .append(", mediaCenters=").append(mediaCenters).append('}').toString();
    }

    /**
     * Keeps the caller's collections and map by reference rather than copying them.
     */
    public ProfileOutput(UserProfileOutput userProfile, Set<Season> seasons, Set<ClubDefinition> clubs, Set<TeamDefinition> teams, Set<AccountAcl> acls, Map<String, Object> theme, PlayerProfileOutput playerProfile, Set<MediaCenter> mediaCenters) {
        this.userProfile = userProfile;
        this.seasons = seasons;
        this.clubs = clubs;
        this.teams = teams;
        this.acls = acls;
        this.theme = theme;
        this.playerProfile = playerProfile;
        this.mediaCenters = mediaCenters;
    }

}
