/*
 * Lists where taxonomies can come from. Only CLUB_LIBRARY has sub-sources; every other source
 * returns an empty list.
 */
package app.calendar.exercises

enum class TaxonomySource() {
    FEDERAL, PUBLIC, OWN, CLUB, CLUB_LIBRARY, SUB_OWN, SUB_CLUB;

    fun getSubTypes(): List<TaxonomySource> = if (this == CLUB_LIBRARY) listOf(SUB_OWN, SUB_CLUB) else emptyList()
}
