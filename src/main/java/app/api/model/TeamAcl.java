/*
 * Pairs a team id with a set of SessionType modules as a Gson JSON model, both null until set.
 * equals and hashCode use both fields, and because modules is a Set, the order of entries in the
 * JSON array does not affect equality.
 */
package app.api.model;

import java.util.Objects;
import java.util.Set;

public class TeamAcl {

  /**
   * Id of the team
   */

  @com.google.gson.annotations.SerializedName("teamId")
  public String teamId = null;

  /**
   * Modules of the team acl
   */

  @com.google.gson.annotations.SerializedName("modules")
  public Set<SessionType> modules = null;

  public TeamAcl() {
  }

  public TeamAcl(String teamId, Set<SessionType> modules) {
    this.teamId = teamId;
    this.modules = modules;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || TeamAcl.class != o.getClass()) {
      return false;
    }
    TeamAcl teamAcl = (TeamAcl) o;
    return Objects.equals(this.teamId, teamAcl.teamId) &&
        Objects.equals(this.modules, teamAcl.modules);
  }

  @Override
  public int hashCode() {
    // Example: teamId and modules both null give 0; teamId with hash h and modules null give 31 *
    // h.
    int result = teamId != null ? teamId.hashCode() : 0;
    result = 31 * result + (modules != null ? modules.hashCode() : 0);
    return result;
  }


  @Override
  public String toString()  {
    return new StringBuilder("TeamAcl {teamId=").append(teamId)
        .append(", modules=").append(modules)
        .append('}').toString();
  }

}
