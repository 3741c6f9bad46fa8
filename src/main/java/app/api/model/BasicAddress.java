/*
 * A Gson-mapped value object for an address line, zip code and city, compared and hashed field by
 * field, so two instances with the same three strings work the same as map keys or set members.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class BasicAddress {

    @SerializedName("address")
    public String address;
    @SerializedName("zipCode")
    public String zipCode;
    @SerializedName("city")
    public String city;

    public BasicAddress() {
    }

    public BasicAddress(String address, String zipCode, String city) {
        super();
        this.address = address;
        this.zipCode = zipCode;
        this.city = city;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BasicAddress.class != o.getClass()) {
            return false;
        }

        BasicAddress basicAddress = (BasicAddress) o;

        // Each check treats two nulls as equal and a null against a non-null as unequal, and
        // returns false at the first mismatch.
        if (address != null ? !address.equals(basicAddress.address) : basicAddress.address != null) return false;
        if (zipCode != null ? !zipCode.equals(basicAddress.zipCode) : basicAddress.zipCode != null) return false;
        return !(city != null ? !city.equals(basicAddress.city) : basicAddress.city != null);
    }

    @Override
    public int hashCode() {
        int hashCode = (address != null ? address.hashCode() : 0);

        // Worked example: address "a" (hash 97) with zipCode and city null gives 97, then 97*31 =
        // 3007, then 3007*31 = 93217.
        hashCode = 31 * hashCode + (zipCode != null ? zipCode.hashCode() : 0);
        hashCode = 31 * hashCode + (city != null ? city.hashCode() : 0);

        return hashCode;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("BasicAddress {address=").append(address).append(", zipCode=")
                .append(zipCode).append(", city=").append(city).append('}').toString();
    }

}
