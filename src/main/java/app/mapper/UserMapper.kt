/*
 * Builds FencerProfile values from full player data, or, for a user with no player record, from a
 * user response plus a profile. Every image URL is built with the shared key. toPlayer keys the
 * image by player id, while toPlayerFromUser keys it by user id and fills in fixed empty or
 * default values for the fields it has no data for.
 */
package app.mapper

import app.api.model.FencingData
import app.api.model.PlayerOutput
import app.calendar.FencerProfile
import app.calendar.Profile
import app.image.playerImageUrl
import app.image.userImageUrl
import com.ixvelor.sdk.corev2.data.remote.responses.UserResponse

internal class UserMapper(
    private val key: String,
) {
    /**
     * Contact, birth and gender fields come from the nested userProfile, while address, team and
     * body fields come from the top level. licenceNumbers holds the single licence number when the
     * fencing data has one, and is empty otherwise.
     */
    fun toPlayer(response: PlayerOutput): FencerProfile =
        FencerProfile(
            userId = response.userId,
            playerId = response.playerId,
            firstName = response.firstName,
            lastName = response.lastName,
            imageUrl = playerImageUrl(key, response.playerId),
            playerInfos = response.playerInfo,
            citizenship = response.userProfile.citizenship,
            address = response.address,
            zipCode = response.zipCode,
            city = response.city,
            teams = response.teams,
            mobileTel = response.userProfile.mobileTel,
            landlineTel = response.userProfile.landlineTel,
            height = response.height,
            weight = response.weight,
            email = response.userProfile.email,
            birthDate = response.userProfile.dateOfBirth,
            gender = response.userProfile.gender,
            birthPlace = response.userProfile.birthplace,
            bestContactOption = response.userProfile.bestContactOption,
            licenceNumbers = response.ffescrimeData?.licenceNumber?.let { listOf(it) } ?: emptyList(),
            ffescrimeData = response.ffescrimeData
        )

    /**
     * Builds a profile for a user without player data. playerId, address, body and birth fields
     * are null and teams is empty. ffescrimeData is a default FencingData, never null. The
     * image is keyed by user id.
     */
    fun toPlayerFromUser(
        userId: String,
        response: UserResponse,
        profile: Profile,
    ) = FencerProfile(
        userId = userId,
        playerId = null,
        firstName = profile.user.firstName,
        lastName = profile.user.lastName,
        imageUrl = userImageUrl(key, userId),
        playerInfos = null,
        citizenship = response.citizenship,
        address = null,
        zipCode = null,
        city = null,
        teams = emptySet(),
        mobileTel = response.mobileTel,
        landlineTel = response.landlineTel,
        height = null,
        weight = null,
        email = response.email,
        birthDate = response.dateOfBirth,
        gender = null,
        birthPlace = null,
        bestContactOption = null,
        licenceNumbers = emptyList(),
        ffescrimeData = FencingData()
    )
}
