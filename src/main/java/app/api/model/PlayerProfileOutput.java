/*
 * Holds a player id with a primary and a second position id as a Gson data object, with value
 * equality and hashing over the same three fields.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class PlayerProfileOutput {

  public PlayerProfileOutput() {
  }

  /**
   * Stores the three ids as given; any of them may be null, which equals, hashCode and toString
   * all accept.
   */
  public PlayerProfileOutput(
    String playerId,
    String primaryPositionId,
    String secondPositionId) {
    this.playerId = playerId;
    this.primaryPositionId = primaryPositionId;
    this.secondPositionId = secondPositionId;
  }

  @SerializedName("playerId")
  public String playerId = null;

  @SerializedName("primaryPositionId")
  public String primaryPositionId = null;

  @SerializedName("secondPositionId")
  public String secondPositionId = null;


  /**
   * Two profiles are equal only when both are exactly this class and all three ids match, with
   * null matching only null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || PlayerProfileOutput.class != o.getClass()) {
      return false;
    }
    PlayerProfileOutput playerProfileOutput = (PlayerProfileOutput) o;
    return (playerId != null ? playerId.equals(playerProfileOutput.playerId) : playerProfileOutput.playerId == null) &&
      (primaryPositionId != null ? primaryPositionId.equals(playerProfileOutput.primaryPositionId) : playerProfileOutput.primaryPositionId == null) &&
      (secondPositionId != null ? secondPositionId.equals(playerProfileOutput.secondPositionId) : playerProfileOutput.secondPositionId == null);
  }

  /**
   * Example: playerId "a" with both position ids null hashes to (97 * 31 + 0) * 31 + 0 = 93217.
   */
  @Override
  public int hashCode() {
    int result = playerId != null ? playerId.hashCode() : 0;
    result = 31 * result + (primaryPositionId != null ? primaryPositionId.hashCode() : 0);
    result = 31 * result + (secondPositionId != null ? secondPositionId.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PlayerProfileOutput {" +
      "playerId=" + playerId +
      ", primaryPositionId=" + primaryPositionId +
      ", secondPositionId=" + secondPositionId +
      '}';
  }
}
