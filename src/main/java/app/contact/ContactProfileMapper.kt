package app.contact

import app.model.enums.UserRole
import app.ui.util.userTypeLabel
import com.ixvelor.sdk.messenger.profile.ContactProfileActivity

/***
 * Mapper used to retrieve the string label corresponding to a user role so that it can be shown in UI.
 */
class ContactProfileMapper(private val activity: ContactProfileActivity) : (UserRole) -> String {

    /**
     * Uses the activity both as the context and as the source of the sport string resolver.
     */
    override fun invoke(userRole: UserRole): String {
        return userRole.userTypeLabel(activity, activity.sportStringResolver)
    }
}
