/*
 * Enumerates account types sent as JSON strings: Gson reads and writes each constant's
 * @SerializedName value, and serializedName holds the same string for code that builds requests or
 * compares values by hand.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class AccountType(val serializedName: String) {
    @SerializedName("expert")
    EXPERT("expert"),
    @SerializedName("user")
    USER("user"),
    @SerializedName("advise")
    ADVISE("advise"),
    @SerializedName("fff")
    FFF("fff"),
    @SerializedName("uefa")
    UEFA("uefa"),
    @SerializedName("ffh")
    FFH("ffh"),
    @SerializedName("ffhb")
    FFHB("ffhb"),
    @SerializedName("ffvb")
    FFVB("ffvb"),
    @SerializedName("ffe")
    FFE("ffe"),
    @SerializedName("ffsurf")
    FFSURF("ffsurf"),
    @SerializedName("ffjda")
    FFJDA("ffjda"),
    @SerializedName("ffescrime")
    FFESCRIME("ffescrime"),
    @SerializedName("proathlete")
    PAULINEADO("proathlete"),
    @SerializedName("premium")
    PREMIUM("premium"),
    @SerializedName("psgacademy")
    PSGACADEMY("psgacademy"),
    @SerializedName("peaceandsport")
    PEACEANDSPORT("peaceandsport"),
    @SerializedName("footballclub")
    ZIDANEFIVE("footballclub"),
    @SerializedName("activiti_pro")
    ACTIVITIPRO("activiti_pro"),
    @SerializedName("ffbs")
    FFBS("ffbs");
}
