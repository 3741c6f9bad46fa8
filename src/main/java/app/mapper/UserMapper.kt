package app.mapper

import app.api.model.FencingData
import app.api.model.PlayerOutput
import app.calendar.FencerProfile
import app.calendar.Profile
import app.image.playerImageUrl
import app.image.userImageUrl
import com.ixvelor.sdk.corev2.data.remote.responses.UserResponse

/**
 * key is passed to the player and user image URL builders.
 */
internal class UserMapper(
    private val key: String,
) {
    /**
     * The profile image is keyed by player id, not user id. licenceNumbers holds at most one entry
     * and is empty when ffescrimeData or its licence number is null.
     */
    fun toPlayer(response: PlayerOutput): FencerProfile =
        FencerProfile(
            userId = response.userId,
            playerId = response.playerId,
            firstname = response.firstName,
            lastname = response.lastName,
            profileImageUrl = playerImageUrl(key = key, playerId = response.playerId),
            fedInformation = response.playerInfo,
            citizenship = response.userProfile.citizenship,
            address = response.address,
            zipCode = response.zipCode,
            cityLabel = response.city,
            teams = response.teams,
            mobileTel = response.userProfile.mobileTel,
            landlineTel = response.userProfile.landlineTel,
            height = response.height,
            weight = response.weight,
            email = response.userProfile.email,
            dateOfBirth = response.userProfile.dateOfBirth,
            gender = response.userProfile.gender,
            placeOfBirth = response.userProfile.birthplace,
            bestContactOption = response.userProfile.bestContactOption,
            licenceNumbers = response.ffescrimeData?.licenceNumber?.let { listOf(it) } ?: emptyList(),
            fencingInformation = response.ffescrimeData
        )

    /**
     * Builds a profile for a user without player data. playerId, address, body and birth fields
     * are null and teams is empty. fencingInformation is a default FencingData, never null. The
     * image is keyed by user id.
     */
    fun toPlayerFromUser(
        userId: String,
        response: UserResponse,
        profile: Profile,
    ) = FencerProfile(
        userId = userId,
        playerId = null,
        firstname = profile.user.firstName,
        lastname = profile.user.lastName,
        profileImageUrl = userImageUrl(key, userId),
        fedInformation = null,
        citizenship = response.citizenship,
        address = null,
        zipCode = null,
        cityLabel = null,
        teams = emptySet(),
        mobileTel = response.mobileTel,
        landlineTel = response.landlineTel,
        height = null,
        weight = null,
        email = response.email,
        dateOfBirth = response.dateOfBirth,
        gender = null,
        placeOfBirth = null,
        bestContactOption = null,
        licenceNumbers = emptyList(),
        fencingInformation = FencingData()
    )
}
