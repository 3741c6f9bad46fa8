/*
 * Pairs a weapon with a referee degree as two free-form strings bound to JSON keys, compared and
 * hashed by both values.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class RefereeDegree {

  public RefereeDegree() {
  }

  public RefereeDegree(
    String weapon,
    String degree) {
    this.weapon = weapon;
    this.degree = degree;
  }

  @SerializedName("weapon")
  public String weapon = null;

  @SerializedName("degree")
  public String degree = null;


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || RefereeDegree.class != o.getClass()) {
      return false;
    }
    RefereeDegree refereeDegree = (RefereeDegree) o;
    return (weapon != null ? weapon.equals(refereeDegree.weapon) : refereeDegree.weapon == null) &&
      (degree != null ? degree.equals(refereeDegree.degree) : refereeDegree.degree == null);
  }

  /**
   * Order matters: weapon null with degree "a" gives 31 * 0 + 97 = 97, while weapon "a" with
   * degree null gives 97 * 31 = 3007, so swapping the values changes the hash.
   */
  @Override
  public int hashCode() {
    int result = weapon != null ? weapon.hashCode() : 0;
    result = 31 * result + (degree != null ? degree.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EscrimeRefereeDegree {" +
      "weapon=" + weapon +
      ", degree=" + degree +
      '}';
  }
}
