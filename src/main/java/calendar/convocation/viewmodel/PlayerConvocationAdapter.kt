/*
 * Binds convocation items into list rows that show each player's name, attendance, play time,
 * rating, convocation status icon and avatar, and passes row taps to a callback. Each
 * ConvocationItem pairs an optional RequestStatus with a Training.Player and a fallback duration,
 * and it is Parcelable so a list of items can travel in a Bundle. The adapter gives SimpleAdapter
 * the player id as each item's key and sets every view again on each bind.
 */
package calendar.convocation.viewmodel

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.calendar.Training
import app.image.playerImageUrl
import app.list.SimpleAdapter
import app.login2.createAvatar
import app.login2.fullName
import app.model.RequestStatus
import com.bumptech.glide.Glide
import com.ixvelor.mycoachescrime.R
import kotlinx.android.synthetic.main.item_event_player_convocation.view.*

class PlayerConvocationAdapter(
    list: List<ConvocationItem>,
    private val baseUrl: String,
    private val onItemClick: (ConvocationItem) -> Unit
) : SimpleAdapter<PlayerConvocationAdapter.ConvocationItem>(list) {

    data class ConvocationItem(
        val convocation: RequestStatus?,
        val player: Training.Player,
        val defaultDuration: Int
    ) : Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them: an int flag where 0 means no
         * convocation and any other value means an enum name string follows, then the player, then
         * the duration; for example, a CONFIRMED item is read as 1, "CONFIRMED", player, duration.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.run { RequestStatus.valueOf(parcel.readString()!!) },
            parcel.readParcelable(ConvocationItem::class.java.classLoader)!!,
            parcel.readInt()
        )

        /**
         * Must stay in step with the Parcel constructor, because the flag written before the
         * nullable enum decides whether a name string is read back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                convocation?.also {
                    writeInt(1)
                    writeString(it.name)
                } ?: run {
                    writeInt(0)
                }
                writeParcelable(player, flags)
                writeInt(defaultDuration)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // Short "Item" label in the string form
        override fun toString(): String {
            return "Item(convocation=$convocation, player=$player, defaultDuration=$defaultDuration)"
        }

        /**
         * The companion must be named CREATOR so that Parcelable lookup finds it when items are
         * read back from a Bundle.
         */
        companion object CREATOR : Parcelable.Creator<ConvocationItem> {
            override fun createFromParcel(parcel: Parcel): ConvocationItem {
                return ConvocationItem(parcel)
            }

            override fun newArray(size: Int): Array<ConvocationItem?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_event_player_convocation
    }

    // Rows are keyed by player id, not by the whole item, so a new status or rating for the same
    // player keeps the same key.
    override fun getItemMapper(): ((item: ConvocationItem) -> Any) = PlayerIdSelector

    private object PlayerIdSelector : Function1<ConvocationItem, String> {
        override fun invoke(item: ConvocationItem): String = item.player.id
    }

    override fun bindItem(
        holder: SimpleViewHolder,
        item: ConvocationItem,
        position: Int
    ) {
        val context = holder.itemView.context
        holder.itemView.tvPlayerName.text = fullName(item.player.firstName, item.player.lastName)
        holder.itemView.tvAttendance.text = item.player.attendance.translate(context)
        holder.itemView.vAttendance.backgroundTintList =
            ColorStateList.valueOf(item.player.attendance.getColor())
        // Play time falls back to the item's default when the player has none; a null duration
        // with a default of 90 shows "90'".
        holder.itemView.tvDuration.text = "${item.player.duration ?: item.defaultDuration}'"
        // A player with no rating shows an empty bar.
        holder.itemView.ratingBar.rating = item.player.rating?.toFloat() ?: 0f
        // The icon is hidden when there is no convocation, and each of the three statuses below
        // sets both its own image and its own tint.
        holder.itemView.ivConvocation.isVisible = item.convocation != null
        if (item.convocation == RequestStatus.CONFIRMED) {
            holder.itemView.ivConvocation.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_check_circle)
            )
            holder.itemView.ivConvocation.setColorFilter(Color.GREEN)
        } else if (item.convocation == RequestStatus.DENINED) {
            holder.itemView.ivConvocation.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_cancel)
            )
            holder.itemView.ivConvocation.setColorFilter(Color.RED)
        } else if (item.convocation == RequestStatus.PENDING) {
            holder.itemView.ivConvocation.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_help)
            )
            holder.itemView.ivConvocation.setColorFilter(Color.GRAY)
        }

        // The avatar is loaded by player id and cropped to a circle, with a placeholder built from
        // the player's names that shows until the load ends.
        Glide.with(context)
            .load(playerImageUrl(baseUrl, item.player.id))
            .circleCrop()
            .placeholder(createAvatar(item.player.firstName, item.player.lastName, context))
            .into(holder.itemView.ivPlayer)

        // The listener is set again on every bind, so a recycled row reports the item it shows
        // now.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

}
