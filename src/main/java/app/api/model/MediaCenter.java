/*
 * Describes one media center, with id, read-only flag, label and account subscription id, mapped
 * by Gson to the annotated JSON keys. The four fields feed equals, hashCode and toString in one
 * fixed order.
 */
package app.api.model;

public class MediaCenter {
  @com.google.gson.annotations.SerializedName("id")
  public String id;

  /**
   * Boolean wrapper, so JSON without isReadOnly leaves null instead of false.
   */
  @com.google.gson.annotations.SerializedName("isReadOnly")
  public Boolean isReadOnly;

  @com.google.gson.annotations.SerializedName("label")
  public String label;

  @com.google.gson.annotations.SerializedName("accountSubscriptionId")
  public String accountSubscriptionId;

  public MediaCenter() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || MediaCenter.class != o.getClass()) {
      return false;
    }
    MediaCenter that = (MediaCenter) o;
    // Null-safe per field: two nulls count as equal, and the chain returns false at the first
    // field that differs.
    return (this.id == null ? that.id == null : this.id.equals(that.id)) &&
        (this.isReadOnly == null ? that.isReadOnly == null : this.isReadOnly.equals(that.isReadOnly)) &&
        (this.label == null ? that.label == null : this.label.equals(that.label)) &&
        (this.accountSubscriptionId == null ? that.accountSubscriptionId == null : this.accountSubscriptionId.equals(that.accountSubscriptionId));
  }

  @Override
  public int hashCode() {
    // A Boolean adds 1231 for true and 1237 for false, so objects differing only in isReadOnly get
    // different hashes; a null field adds 0.
    int result = 0;
    result = 31 * result + (this.id == null ? 0: this.id.hashCode());
    result = 31 * result + (this.isReadOnly == null ? 0: this.isReadOnly.hashCode());
    result = 31 * result + (this.label == null ? 0: this.label.hashCode());
    result = 31 * result + (this.accountSubscriptionId == null ? 0: this.accountSubscriptionId.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "MediaCenter {" +
        "id=" + this.id +
        ", isReadOnly=" + this.isReadOnly +
        ", label=" + this.label +
        ", accountSubscriptionId=" + this.accountSubscriptionId +
        '}';
  }

  public MediaCenter(String id,
                     Boolean isReadOnly,
                     String label,
                     String accountSubscriptionId) {
    this.id = id;
    this.isReadOnly = isReadOnly;
    this.label = label;
    this.accountSubscriptionId = accountSubscriptionId;
  }
}
