/*
 * Carries a request to change a user's principal: a password, the current and new email, a locale
 * and a product string. Gson maps these one to one onto JSON keys of the same names. Equality,
 * hashing and the text form cover all five fields in declaration order.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class UserPrincipalChangeInput {
    @SerializedName("password")
    public String password;
    @SerializedName("currentEmail")
    public String currentEmail;
    @SerializedName("newEmail")
    public String newEmail;
    @SerializedName("locale")
    public String locale;
    @SerializedName("product")
    public String product;

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if((obj == null) || (obj.getClass() != UserPrincipalChangeInput.class)) {
            return false;
        }
        UserPrincipalChangeInput userPrincipalChangeInput = (UserPrincipalChangeInput) obj;
        // Two requests match only when all five strings match; a difference in locale or product
        // alone is enough to make them unequal.
        return (((password == userPrincipalChangeInput.password) || (password != null && password.equals(userPrincipalChangeInput.password)))
                && ((currentEmail == userPrincipalChangeInput.currentEmail) || (currentEmail != null && currentEmail.equals(userPrincipalChangeInput.currentEmail)))
                && ((newEmail == userPrincipalChangeInput.newEmail) || (newEmail != null && newEmail.equals(userPrincipalChangeInput.newEmail)))
                && ((locale == userPrincipalChangeInput.locale) || (locale != null && locale.equals(userPrincipalChangeInput.locale)))
                && ((product == userPrincipalChangeInput.product) || (product != null && product.equals(userPrincipalChangeInput.product))));
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Nulls count as 0, so an all-null request hashes to 0. With only product set to "a" the
        // result is 97, while with only locale set to "a" it is 97 × 31 = 3007, because one more
        // step follows.
        hashCode = 31 * hashCode + (password == null ? 0 : password.hashCode());
        hashCode = 31 * hashCode + (currentEmail == null ? 0 : currentEmail.hashCode());
        hashCode = 31 * hashCode + (newEmail == null ? 0 : newEmail.hashCode());
        hashCode = 31 * hashCode + (locale == null ? 0 : locale.hashCode());
        hashCode = 31 * hashCode + (product == null ? 0 : product.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "UserPrincipalChangeInput {" +
                "password=" + password +
                ", currentEmail=" + currentEmail +
                ", newEmail=" + newEmail +
                ", locale=" + locale +
                ", product=" + product +
                '}';
    }

    /**
     * Creates a new {@link UserPrincipalChangeInput} given all of its fields.
     */
    public UserPrincipalChangeInput(String password, String currentEmail, String newEmail, String locale, String product) {
        // Arguments are taken in the same order as the fields are declared, so passing the two
        // email strings the wrong way round would compile unnoticed.
        this.password = password;
        this.currentEmail = currentEmail;
        this.newEmail = newEmail;
        this.locale = locale;
        this.product = product;
    }
    /**
     * Leaves all five fields null for Gson or a caller to populate.
     */
    public UserPrincipalChangeInput() {}
}
