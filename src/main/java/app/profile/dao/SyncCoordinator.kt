/*
 * Turns stored session-type data into a SessionTypes plan and back. sync loads the association for
 * a sport and context, resolves its default entry and its entry list, and builds the plan with the
 * association's timestamp; upload stores the plan's entries and then an association holding their
 * ids and the default's id.
 */
package app.profile.dao

import android.annotation.SuppressLint
import app.calendar.SessionTypes
import app.calendar.SessionTypesAssociation
import app.model.enums.SportType

abstract class SyncCoordinator {
    abstract suspend fun lookupEntry(id: String): SessionTypes.SessionType?

    abstract suspend fun fetchPlan(
        sport: SportType,
        context: SessionTypes.SessionContext
    ): SessionTypesAssociation?

    abstract suspend fun resolveEntries(ids: List<String>): List<SessionTypes.SessionType>

    abstract suspend fun storeEntries(types: List<SessionTypes.SessionType>)

    abstract suspend fun storeResult(association: SessionTypesAssociation)

    @SuppressLint("RestrictedApi")
    open suspend fun sync(
        sport: SportType,
        context: SessionTypes.SessionContext
    ): SessionTypes? {
        // Either a missing association or a missing default entry makes the result null; the entry
        // list is used as resolveEntries returns it.
        val assoc = fetchPlan(sport, context) ?: return null
        val defaultType = lookupEntry(assoc.defaultTypeId) ?: return null
        val types = resolveEntries(assoc.typesIds)

        return SessionTypes(
            sport = sport,
            context = context,
            types = types,
            defaultType = defaultType
        ).apply {
            timestamp = assoc.timestamp
        }
    }

    open suspend fun upload(plan: SessionTypes) {
        storeEntries(plan.types)

        val ids = plan.types.map { it.id }

        val association = SessionTypesAssociation(
            sport = plan.sport,
            context = plan.context,
            typesIds = ids,
            defaultTypeId = plan.defaultType.id
        )

        storeResult(association)
    }
}
