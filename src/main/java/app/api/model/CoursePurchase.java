/*
 * Carries one course purchase, a receipt, product and course identifiers, a price and a currency,
 * as Gson maps it to and from JSON under the annotated keys. equals and hashCode cover all five
 * fields in the same order, so both must change together.
 */
package app.api.model;

public class CoursePurchase {
  @com.google.gson.annotations.SerializedName("receipt")
  public String receipt;

  @com.google.gson.annotations.SerializedName("productId")
  public String productId;

  @com.google.gson.annotations.SerializedName("courseId")
  public String courseId;

  /**
   * A Double compared through Double.equals, so NaN matches NaN while 0.0 and -0.0 do not match.
   */
  @com.google.gson.annotations.SerializedName("buyingPrice")
  public Double buyingPrice;

  @com.google.gson.annotations.SerializedName("currency")
  public String currency;

  public CoursePurchase() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || CoursePurchase.class != o.getClass()) {
      return false;
    }
    CoursePurchase that = (CoursePurchase) o;
    return (this.receipt == null ? that.receipt == null : this.receipt.equals(that.receipt)) &&
        (this.productId == null ? that.productId == null : this.productId.equals(that.productId)) &&
        (this.courseId == null ? that.courseId == null : this.courseId.equals(that.courseId)) &&
        (this.buyingPrice == null ? that.buyingPrice == null : this.buyingPrice.equals(that.buyingPrice)) &&
        (this.currency == null ? that.currency == null : this.currency.equals(that.currency));
  }

  @Override
  public int hashCode() {
    // Same 31-based combination as elsewhere; with only receipt set, its hash is multiplied by 31
    // four times as the four null fields each add 0.
    int result = 0;
    result = 31 * result + (this.receipt == null ? 0: this.receipt.hashCode());
    result = 31 * result + (this.productId == null ? 0: this.productId.hashCode());
    result = 31 * result + (this.courseId == null ? 0: this.courseId.hashCode());
    result = 31 * result + (this.buyingPrice == null ? 0: this.buyingPrice.hashCode());
    result = 31 * result + (this.currency == null ? 0: this.currency.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "CoursePurchaseInput {" +
        "receipt=" + this.receipt +
        ", productId=" + this.productId +
        ", courseId=" + this.courseId +
        ", buyingPrice=" + this.buyingPrice +
        ", currency=" + this.currency +
        '}';
  }

  /**
   * Assigns the five fields in the listed order; the no-argument constructor leaves them all null.
   */
  public CoursePurchase(String receipt,
                        String productId,
                        String courseId,
                        Double buyingPrice,
                        String currency) {
    this.receipt = receipt;
    this.productId = productId;
    this.courseId = courseId;
    this.buyingPrice = buyingPrice;
    this.currency = currency;
  }
}
