/*
 * Lists availability states for Gson JSON mapping; each constant carries its lowercase wire name
 * twice, once in @SerializedName and once in serializedName.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Keep the annotation and constructor argument identical, since Gson reads only the annotation.
 */
enum class AvailabilityStatus(val serializedName: String) {
    @SerializedName("absent") ABSENT("absent"),
    @SerializedName("apte") OK("apte"),
    @SerializedName("blesse") INJURED("blesse"),
    @SerializedName("adapte") ADAPT("adapte"),
    @SerializedName("malade") SICK("malade"),
    @SerializedName("recuperation") RECOVERY("recuperation"),
    @SerializedName("partiel") PARTIAL("partiel"),
    @SerializedName("soin") CARE("soin"),
    @SerializedName("selection") SELECTION("selection"),
    @SerializedName("excuse") EXCUSED("excuse"),
    @SerializedName("reathletisation") REATHLETISATION("reathletisation"),
    @SerializedName("rehabilitation") REHABILITATION("rehabilitation")
}
