package app.model

import ac.b_2

/**
 * Annotation values and serializedName agree for every constant, so add both together.
 */
enum class AccountType(val serializedName: String) {
    @b_2("expert")
    EXPERT("expert"),
    @b_2("user")
    USER("user"),
    @b_2("advise")
    ADVISE("advise"),
    @b_2("fff")
    FFF("fff"),
    @b_2("uefa")
    UEFA("uefa"),
    @b_2("ffh")
    FFH("ffh"),
    @b_2("ffhb")
    FFHB("ffhb"),
    @b_2("ffvb")
    FFVB("ffvb"),
    @b_2("ffe")
    FFE("ffe"),
    @b_2("ffsurf")
    FFSURF("ffsurf"),
    @b_2("ffjda")
    FFJDA("ffjda"),
    @b_2("ffescrime")
    FFESCRIME("ffescrime"),
    /**
     * The constant name and its value differ. Renaming the constant leaves serializedName
     * "proathlete" unchanged.
     */
    @b_2("proathlete")
    PAULINEADO("proathlete"),
    @b_2("premium")
    PREMIUM("premium"),
    @b_2("psgacademy")
    PSGACADEMY("psgacademy"),
    @b_2("peaceandsport")
    PEACEANDSPORT("peaceandsport"),
    /**
     * Renaming this constant leaves serializedName "footballclub" unchanged.
     */
    @b_2("footballclub")
    ZIDANEFIVE("footballclub"),
    @b_2("activiti_pro")
    ACTIVITIPRO("activiti_pro"),
    @b_2("ffbs")
    FFBS("ffbs");
}
