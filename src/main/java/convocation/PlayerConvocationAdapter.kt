/*
 * Binds each player row of the convocation list: the base adapter handles name, position and
 * photo, and this class adds a checkbox and an availability label. The checkbox mirrors
 * `Item.check`, writes changes back into the item and reports them through `onCheckChanged`.
 * Tapping anywhere on the row goes through the same checkbox path. The status label is shown only
 * in the PRO edition when `showStatus` is set, with text and icon tint chosen per status.
 */
package convocation

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.api.model.AppEdition
import app.list.PlayerAdapter
import app.list.SimpleAdapter.SimpleViewHolder
import app.model.AvailabilityStatus
import app.model.PlayerInTeamOutput
import app.model.enums.PlayerPosition
import com.google.android.material.textview.MaterialTextView
import com.ixvelor.mycoachescrime.R

class PlayerConvocationAdapter(
    list: MutableList<Item>,
    baseUrl: String,
    private val showStatus: Boolean,
    private val products: AppEdition,
    private val onCheckChanged: (PlayerInTeamOutput, Boolean) -> Unit
) : PlayerAdapter<PlayerConvocationAdapter.Item>(list, baseUrl) {

    val selectable: Boolean = true

    /**
     * This layout must contain the `checkboxPlayer` and `tvPlayerState` views that `bindItem`
     * looks up by id.
     */
    override fun getStubLayout(): Int? = R.layout.item_player_convocation

    override fun showPosition() = true

    override fun getLastName(item: Item) = item.player.lastName ?: ""

    override fun getFirstName(item: Item) = item.player.firstName ?: ""

    /**
     * A player without a position, or with an unknown one, shows none.
     */
    override fun getPosition(item: Item): PlayerPosition? =
        item.player.positionIds.firstOrNull()?.let { PlayerPosition.getFromId(it) }

    /**
     * Photos are keyed by the player id, not by row position.
     */
    override fun getPhotoId(item: Item): String = item.player.playerId

    override fun bindItem(holder: SimpleViewHolder, item: Item, position: Int) {
        // The base binding runs first; the checkbox and status handling below is layered on top of
        // it.
        super.bindItem(holder, item, position)

        // The listener is cleared before `isChecked` is set. A recycled view still holds the
        // previous row's listener, so setting the state would otherwise rewrite the old item's
        // `check` and call `onCheckChanged` for the wrong player.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkboxPlayer).apply {
            setOnCheckedChangeListener(null)
        }

        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkboxPlayer).apply {
            isChecked = item.check
            // Updating `item.check` here keeps the state when the row is rebound after scrolling;
            // the callback then tells the owner which player changed.
            setOnCheckedChangeListener { _, isChecked ->
                item.check = isChecked
                onCheckChanged(item.player, isChecked)
            }
        }

        // A row tap toggles the checkbox, which fires the listener above, so both input paths
        // update the item and call the callback the same way.
        holder.itemView.setOnClickListener {
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkboxPlayer).toggle()
        }

        // Both conditions must hold for the label to show. For example, a PRO edition with
        // `showStatus` false still hides it.
        if (products != AppEdition.PRO || !showStatus) {
            holder.itemView.findViewById<MaterialTextView>(R.id.tvPlayerState).setVisibility(
                View.GONE
            )
        } else {
            val context: Context = holder.itemView.context
            holder.itemView.findViewById<MaterialTextView>(R.id.tvPlayerState).apply {
                // Each availability status maps to its own string resource.
                text = when (item.player.status) {
                    AvailabilityStatus.ABSENT -> context.getString(R.string.player_status_absent)
                    AvailabilityStatus.ADAPT -> context.getString(R.string.player_status_adapt)
                    AvailabilityStatus.CARE -> context.getString(R.string.player_status_care)
                    AvailabilityStatus.EXCUSED -> context.getString(R.string.player_status_excused)
                    AvailabilityStatus.INJURED -> context.getString(R.string.player_status_injured)
                    AvailabilityStatus.OK -> context.getString(R.string.player_status_ok)
                    AvailabilityStatus.PARTIAL -> context.getString(R.string.player_status_partial)
                    AvailabilityStatus.REATHLETISATION -> context.getString(R.string.player_status_reathletisation)
                    AvailabilityStatus.REHABILITATION -> context.getString(R.string.player_status_rehabilitation)
                    AvailabilityStatus.RECOVERY -> context.getString(R.string.player_status_recovery)
                    AvailabilityStatus.SELECTION -> context.getString(R.string.player_status_selection)
                    AvailabilityStatus.SICK -> context.getString(R.string.player_status_sick)
                }
            }

            // `compoundDrawables` holds the left, top, right and bottom slots in that order, so
            // this tints only the left drawable. If that slot is empty, `?.apply` skips the tint.
            holder.itemView.findViewById<MaterialTextView>(R.id.tvPlayerState).compoundDrawables.firstOrNull()
                ?.apply {
                    setTint(
                        when(item.player.status) {
                            // Several statuses share one tint, such as ABSENT with SICK, or the
                            // four injury-related statuses.
                            AvailabilityStatus.ABSENT, AvailabilityStatus.SICK -> Color.parseColor("#c410c4")
                            AvailabilityStatus.ADAPT, AvailabilityStatus.RECOVERY -> Color.parseColor("#f2e900")
                            AvailabilityStatus.PARTIAL -> Color.parseColor("#f7931e")
                            AvailabilityStatus.OK -> Color.parseColor("#24d316")
                            AvailabilityStatus.EXCUSED, AvailabilityStatus.SELECTION -> Color.parseColor("#8391a0")
                            AvailabilityStatus.INJURED, AvailabilityStatus.CARE, AvailabilityStatus.REATHLETISATION, AvailabilityStatus.REHABILITATION -> Color.parseColor("#ff000a")
                        }
                    )
                }
        }
    }

    /**
     * ### Item
     * A player row in the convocation list
     *
     * @property player Player data from the API
     * @property check Whether the player is selected for convocation
     */
    class Item(val player: PlayerInTeamOutput, var check: Boolean) {
        /**
         * Equality includes `check`, so toggling a player makes the item unequal to its earlier
         * state. Any comparison of old and new items will therefore see the row as changed.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (player != other.player) return false
            if (check != other.check) return false

            return true
        }

        /**
         * Mirrors `equals`: the result is 31 × the player's hash, plus 1 when checked.
         */
        override fun hashCode(): Int {
            var result = player.hashCode()
            result = 31 * result + if (check) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Item(player=$player, check=$check)"
        }
    }
}
