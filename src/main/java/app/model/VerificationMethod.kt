/*
 * Verification methods whose Gson JSON names and serializedName values equal their constant names.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class VerificationMethod(val serializedName: String) {
    @SerializedName("OTP") OTP("OTP"),
    @SerializedName("PHONENUMBER") PHONENUMBER("PHONENUMBER"),
    @SerializedName("NEWSLETTER") NEWSLETTER("NEWSLETTER");
}
