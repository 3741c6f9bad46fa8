package app.model

import ac.b_2

/**
 * Each annotation value equals serializedName, so change both together.
 */
enum class UserRole(val serializedName: String) {
    @b_2("coach") COACH("coach"),
    @b_2("player") PLAYER("player"),
    @b_2("adminClub") ADMINCLUB("adminClub"),
}
