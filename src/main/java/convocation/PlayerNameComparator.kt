package convocation

import app.model.PlayerInTeamOutput

class PlayerNameComparator : Comparator<PlayerInTeamOutput> {
    override fun compare(
        o1: PlayerInTeamOutput,
        o2: PlayerInTeamOutput
    ): Int {
        // Names are joined with no separator and compared as one string, ignoring case.
        return  String.CASE_INSENSITIVE_ORDER.compare(
            o1.lastName + o1.firstName,
            o2.lastName + o2.firstName)
    }
}
