/*
 * Maps contact API responses to Contact models in the context of the current user's Profile.
 * toContacts merges the entries that share a userId into one Contact, with each user's roles
 * gathered in userTypes. toContact derives messaging access and current-season membership by
 * comparing the contact's teams with the profile's team ACLs and season-to-teams map.
 */
package app.mapper

import app.api.model.SessionType
import app.calendar.Contact
import app.calendar.Profile
import app.model.enums.UserRole
import app.ui.util.computeDefaultSeason
import com.ixvelor.sdk.corev2.data.remote.responses.ContactResponse

class ContactMapper {
    /**
     * groupBy keeps first-appearance order, so contacts come out in the order their userId first
     * occurs. Each contact's fields come from the first entry of its group, and null userTypes are
     * dropped.
     */
    suspend fun toContacts(
        response: List<ContactResponse>,
        profile: Profile,
    ): List<Contact> = response.groupBy { it.userId }.map { (_, group) -> toContact(group.first(), group.mapNotNull { it.userType }, profile) }

    /**
     * hasMessengerAcl is true when the profile holds PLAYERMESSAGING or MESSAGING on at least one
     * team the contact is in. Example: teamAcls {A: [MESSAGING]} with contact teams [A, B] gives
     * true, while a contact only in B gives false.
     */
    suspend fun toContact(
        response: ContactResponse,
        userTypes: List<UserRole>,
        profile: Profile,
    ): Contact =
        Contact(
            userId = response.userId,
            userTypes = userTypes,
            role = response.role,
            firstName = response.firstName ?: "",
            lastName = response.lastName ?: "",
            imageUrl = response.imageUrl,
            mail = response.mail,
            landlinePhone = response.landlinePhone,
            mobilePhone = response.mobilePhone,
            hasMessengerAcl =
                profile.teamAcls.any { (team, acls) ->
                    (
                        acls.contains(SessionType.PLAYERMESSAGING) || acls.contains(
                            SessionType.MESSAGING,
                        )
                    ) && response.teams.any { it.id == team }
                },
            isInTeamOfCurrentSeason = contactIsInTeamOfCurrentSeason(response, profile),
            teams =
                response.teams.map { team ->
                    Contact.Team(
                        id = team.id,
                        name = team.label,
                    )
                },
        )

    /**
     * Returns false when the profile has no entry for the computed default season, or when none of
     * that season's teams match the contact's teams.
     */
    suspend fun contactIsInTeamOfCurrentSeason(
        response: ContactResponse,
        profile: Profile,
    ): Boolean {
        val defaultSeason = profile.computeDefaultSeason()
        val userSeasonTeams = profile.seasonsAndTeams[defaultSeason]
        return userSeasonTeams?.any { team -> response.teams.any { it.id == team.id } } ?: false
    }
}
