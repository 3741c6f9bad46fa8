/*
 * Describes one team as an object mapped by Gson. It covers club and team ids, official club and
 * team ids, sport, federation, seasons, roles, and fields such as category, level and color. All
 * fifteen fields are public and start null. equals, hashCode and toString read them in the same
 * order, so any change to the field list must be made in all three methods and in the full
 * constructor.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;
import java.util.Set;

/**
 * Because hashCode reads every public field, changing a field of an instance held in a HashSet or
 * used as a HashMap key makes it unreachable there.
 */
public class TeamDefinition {

    @SerializedName("clubId")
    public String clubId = null;

    @SerializedName("teamId")
    public String teamId = null;

    @SerializedName("fullName")
    public String fullName = null;

    /**
     * isFederal is a Boolean, so null is a third state apart from true and false. A test such as
     * if (team.isFederal) throws NullPointerException when the field was never set.
     */
    @SerializedName("isFederal")
    public Boolean isFederal = null;

    /**
     * Comparison and hashing of this field go through SportType's own equals and hashCode.
     */
    @SerializedName("sportId")
    public SportType sportId = null;

    @SerializedName("level")
    public String level = null;

    @SerializedName("gameDuration")
    public Integer gameDuration = null;

    /**
     * Set equality ignores order, so the same seasons received in a different order still compare
     * equal.
     */
    @SerializedName("seasons")
    public Set<String> seasons = null;

    /**
     * Whether two role sets are equal depends on UserRole's equals and hashCode.
     */
    @SerializedName("roles")
    public Set<UserRole> roles = null;

    /**
     * Compared through Federation's own equals, and null on both sides counts as equal.
     */
    @SerializedName("federation")
    public Federation federation = null;

    @SerializedName("officialClubId")
    public String officialClubId = null;

    @SerializedName("officialTeamId")
    public String officialTeamId = null;

    @SerializedName("category")
    public String category = null;

    @SerializedName("color")
    public String color = null;

    @SerializedName("reference")
    public String reference = null;

    public TeamDefinition() {
    }

    /**
     * Parameters follow the field declaration order. Each reference, including both sets, is
     * stored directly without copying.
     */
    public TeamDefinition(String clubId, String teamId, String fullName, Boolean isFederal, SportType sportId,
            String level, Integer gameDuration, Set<String> seasons, Set<UserRole> roles, Federation federation,
            String officialClubId, String officialTeamId, String category, String color, String reference) {
        this.clubId = clubId;
        this.teamId = teamId;
        this.fullName = fullName;
        this.isFederal = isFederal;
        this.sportId = sportId;
        this.level = level;
        this.gameDuration = gameDuration;
        this.seasons = seasons;
        this.roles = roles;
        this.federation = federation;
        this.officialClubId = officialClubId;
        this.officialTeamId = officialTeamId;
        this.category = category;
        this.color = color;
        this.reference = reference;
    }


    /**
     * After the exact class check, all fifteen fields must match. Two definitions with the same
     * clubId and teamId but a different color are therefore not equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TeamDefinition.class != o.getClass()) {
            return false;
        }
        TeamDefinition teamDefinition = (TeamDefinition) o;
        return Objects.equals(this.clubId, teamDefinition.clubId) &&
                Objects.equals(this.teamId, teamDefinition.teamId) &&
                Objects.equals(this.fullName, teamDefinition.fullName) &&
                Objects.equals(this.isFederal, teamDefinition.isFederal) &&
                Objects.equals(this.sportId, teamDefinition.sportId) &&
                Objects.equals(this.level, teamDefinition.level) &&
                Objects.equals(this.gameDuration, teamDefinition.gameDuration) &&
                Objects.equals(this.seasons, teamDefinition.seasons) &&
                Objects.equals(this.roles, teamDefinition.roles) &&
                Objects.equals(this.federation, teamDefinition.federation) &&
                Objects.equals(this.officialClubId, teamDefinition.officialClubId) &&
                Objects.equals(this.officialTeamId, teamDefinition.officialTeamId) &&
                Objects.equals(this.category, teamDefinition.category) &&
                Objects.equals(this.color, teamDefinition.color) &&
                Objects.equals(this.reference, teamDefinition.reference);
    }

    /**
     * clubId "a" (hash 97) and teamId "b" (hash 98) give 31 * 97 + 98 = 3105 after two steps.
     * Later steps keep multiplying by 31, add 0 for each null field, and wrap on int overflow
     * without error.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(clubId);
        result = 31 * result + Objects.hashCode(teamId);
        result = 31 * result + Objects.hashCode(fullName);
        result = 31 * result + Objects.hashCode(isFederal);
        result = 31 * result + Objects.hashCode(sportId);
        result = 31 * result + Objects.hashCode(level);
        result = 31 * result + Objects.hashCode(gameDuration);
        result = 31 * result + Objects.hashCode(seasons);
        result = 31 * result + Objects.hashCode(roles);
        result = 31 * result + Objects.hashCode(federation);
        result = 31 * result + Objects.hashCode(officialClubId);
        result = 31 * result + Objects.hashCode(officialTeamId);
        result = 31 * result + Objects.hashCode(category);
        result = 31 * result + Objects.hashCode(color);
        result = 31 * result + Objects.hashCode(reference);
        return result;
    }


    /**
     * sportId, the roles elements and federation appear through their own toString. A null field
     * prints as the text null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TeamDefinition {");

        sb.append("clubId=").append(clubId).append(", ");
        sb.append("teamId=").append(teamId).append(", ");
        sb.append("fullName=").append(fullName).append(", ");
        sb.append("isFederal=").append(isFederal).append(", ");
        sb.append("sportId=").append(sportId).append(", ");
        sb.append("level=").append(level).append(", ");
        sb.append("gameDuration=").append(gameDuration).append(", ");
        sb.append("seasons=").append(seasons).append(", ");
        sb.append("roles=").append(roles).append(", ");
        sb.append("federation=").append(federation).append(", ");
        sb.append("officialClubId=").append(officialClubId).append(", ");
        sb.append("officialTeamId=").append(officialTeamId).append(", ");
        sb.append("category=").append(category).append(", ");
        sb.append("color=").append(color).append(", ");
        sb.append("reference=").append(reference);
        sb.append("}");
        return sb.toString();
    }
}
