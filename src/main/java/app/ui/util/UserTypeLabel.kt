/*
 * Maps each user role to its label. Only the player label goes through SportResources, the rest
 * come from the Context, and with no else branch a new role must be added here.
 */
package app.ui.util

import android.content.Context
import app.model.enums.UserRole
import app.sport.SportResources
import com.ixvelor.mycoachescrime.R

fun UserRole.userTypeLabel(
    context: Context,
    sportStringResolver: SportResources
): String = when (this) {
    UserRole.PLAYER -> sportStringResolver.getSportString(R.string.usertype_player)
    UserRole.PHYSIO -> context.getString(R.string.usertype_physio)
    UserRole.STAFF -> context.getString(R.string.usertype_staff)
    UserRole.UNKNOWN -> context.getString(R.string.usertype_unknown)
}
