/*
 * Adapts PlayerMonitoring.Player items to the shared PlayerAdapter without any position: the
 * position flag is off, getPosition returns null and there is no stub layout.
 */
package player.list

import app.calendar.PlayerMonitoring
import app.list.PlayerAdapter
import app.model.enums.PlayerPosition

class PlayerListAdapter(list: List<PlayerMonitoring.Player>, apiUrl: String) : PlayerAdapter<PlayerMonitoring.Player>(list, apiUrl) {

    override fun showPosition(): Boolean = false

    override fun getFirstName(item: PlayerMonitoring.Player): String {
        return item.firstName
    }

    override fun getLastName(item: PlayerMonitoring.Player): String {
        return item.lastName
    }

    /**
     * The player's id is used as the photo id.
     */
    override fun getPhotoId(item: PlayerMonitoring.Player): String {
        return item.id
    }

    override fun getPosition(item: PlayerMonitoring.Player): PlayerPosition? {
        return null
    }

    override fun getStubLayout(): Int? = null
}
