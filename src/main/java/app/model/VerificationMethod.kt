package app.model

import ac.b_2

/**
 * In every entry, the annotation argument and serializedName match the constant's name.
 */
enum class VerificationMethod(val serializedName: String) {
    @b_2("OTP") OTP("OTP"),
    @b_2("PHONENUMBER") PHONENUMBER("PHONENUMBER"),
    @b_2("NEWSLETTER") NEWSLETTER("NEWSLETTER");
}
