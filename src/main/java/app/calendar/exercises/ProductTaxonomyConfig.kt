/*
 * Holds the app edition and sport type, and derives from the edition which taxonomy sources are
 * offered. The order of each returned list is kept exactly as written.
 */
package app.calendar.exercises

import app.api.model.AppEdition
import app.calendar.exercises.TaxonomySource.*
import app.model.enums.SportType

class ProductTaxonomyConfig {

    val clubType: AppEdition
    val settings: SportType

    constructor(
        clubType: AppEdition,
        settings: SportType,
    ) {
        this.clubType = clubType
        this.settings = settings
    }

    /**
     * Only the PRO edition counts as pro.
     */
    fun isPro(): Boolean = clubType == AppEdition.PRO

    fun getAllowedTypes(): List<TaxonomySource> = when (clubType) {
        AppEdition.CLASSIC, AppEdition.MYCOACHBYFFVOLLEY -> listOf(PUBLIC, OWN)
        // CLUB_LIBRARY is offered only here; it is the one source with sub-sources, SUB_OWN and
        // SUB_CLUB.
        AppEdition.PRO -> listOf(CLUB_LIBRARY, PUBLIC)
        AppEdition.MYCOACHBYFFE, AppEdition.MYCOACHBYFFF, AppEdition.MYCOACHUEFA, AppEdition.ZIDANEFIVE -> listOf(FEDERAL, PUBLIC, OWN)
        AppEdition.MYCOACHBYFFHANDBALL, AppEdition.MYCOACHBYFFESCRIME, AppEdition.MYCOACHBYFFJDA -> listOf(FEDERAL, PUBLIC, OWN, CLUB)
        // PEACEANDSPORT gets no sources. Any edition not named above throws
        // UnsupportedOperationException instead of getting a default list.
        AppEdition.PEACEANDSPORT -> emptyList()
        else -> throw UnsupportedOperationException("$clubType not supported")
    }
}
