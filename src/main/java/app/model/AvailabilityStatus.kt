package app.model

import ac.b_2

/**
 * Each annotation argument equals the constant's serializedName. Keep the two identical when
 * adding or renaming.
 */
enum class AvailabilityStatus(val serializedName: String) {
    @b_2("absent") ABSENT("absent"),
    @b_2("apte") OK("apte"),
    @b_2("blesse") INJURED("blesse"),
    @b_2("adapte") ADAPT("adapte"),
    @b_2("malade") SICK("malade"),
    @b_2("recuperation") RECOVERY("recuperation"),
    @b_2("partiel") PARTIAL("partiel"),
    @b_2("soin") CARE("soin"),
    @b_2("selection") SELECTION("selection"),
    @b_2("excuse") EXCUSED("excuse"),
    @b_2("reathletisation") REATHLETISATION("reathletisation"),
    @b_2("rehabilitation") REHABILITATION("rehabilitation")
}
