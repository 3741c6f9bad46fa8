package convocation

import app.model.PlayerInTeamOutput

class PlayerNameComparator : Comparator<PlayerInTeamOutput> {
    override fun compare(
        o1: PlayerInTeamOutput,
        o2: PlayerInTeamOutput
    ): Int {
        // Names are joined with a separator that sorts below every other character, so last
        // names are compared first, ignoring case.
        return  String.CASE_INSENSITIVE_ORDER.compare(
            o1.lastName.orEmpty() + "\u0000" + o1.firstName.orEmpty(),
            o2.lastName.orEmpty() + "\u0000" + o2.firstName.orEmpty())
    }
}
