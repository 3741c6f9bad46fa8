/*
 * Wraps the set of products sent for a course restore under the JSON key products; equality and
 * hashing rest on that set alone.
 */
package app.api.model;

import java.util.Set;

public class CourseRestoreInput {
  @com.google.gson.annotations.SerializedName("products")
  public Set<Object> products;

  public CourseRestoreInput() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || CourseRestoreInput.class != o.getClass()) {
      return false;
    }
    CourseRestoreInput that = (CourseRestoreInput) o;
    // Set equality ignores order, so two inputs holding the same elements match; a null set equals
    // only another null set.
    return this.products == null ? that.products == null : this.products.equals(that.products);
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = 31 * result + (this.products == null ? 0: this.products.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "CourseAndroidRestoreInput {" +
        "products=" + this.products +
        '}';
  }

  public CourseRestoreInput(Set<Object> products) {
    this.products = products;
  }
}
