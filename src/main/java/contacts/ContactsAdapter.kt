/*
 * Shows contacts in a RecyclerView list mixed with section header rows, and reports to
 * HeaderItemDecoration which rows are headers and how to bind them. Both row kinds use
 * ContactViewHolder, and the view type from getItemViewType picks the layout in onCreateViewHolder
 * and the branch in onBindViewHolder. Contact rows load a photo with Glide, show an initials badge
 * until it arrives, and get call and message buttons from bindContactActions. Subclasses can
 * replace the contact row layout and the button logic. items is public and replaced from outside,
 * as updateDataset does.
 */
package contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.Contact
import app.sport.SportResources
import app.ui.support.pairInitials
import app.ui.util.BadgeUtils
import app.ui.util.HeaderItemDecoration
import app.ui.util.userTypeLabel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixvelor.mycoachescrime.R

/**
 * callEnabled gates the call button, while messagesEnabled and teamMessagesEnabled loosen or
 * tighten the message button rule in bindContactActions.
 */
open class ContactsAdapter(
    var items: List<ListItem>,
    private val settings: SportResources,
    private val onItemClicked: (Contact) -> Unit,
    private val onPhoneClicked: (Contact) -> Unit,
    private val onMsgClicked: (Contact) -> Unit,
    private val messagesEnabled: Boolean,
    private val teamMessagesEnabled: Boolean,
    private val callEnabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderItemDecoration.HeaderCallbacks {
    class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The order of items is the display order: a Header row titles the Data rows that follow it.
     */
    sealed class ListItem {
        data class Header(val header: String) : ListItem()
        data class Data(val contact: Contact) : ListItem()
    }

    /**
     * An overriding layout must still hold tvName, tvDescr, ivPicture, btnCall and btnMsg, since
     * binding looks these up by id.
     */
    @LayoutRes
    open val itemLayoutRes: Int = R.layout.item_contact

    override fun isHeaderPosition(position: Int): Boolean =
        items[position] is ListItem.Header

    override fun bindHeader(view: View, position: Int) {
        view.findViewById<TextView>(R.id.tvHeader).text = (items[position] as ListItem.Header).header
    }

    // Walks back to the closest header above the item, or the first position if none
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var position: Int = itemPosition
        while (!isHeaderPosition(position)) {
            --position
            // If no header comes before the item, for example when the list starts with contacts,
            // the loop passes 0 and falls back to position 0, even though that row is not a
            // header.
            if (position < 0) {
                position = 0
                break
            }
        }
        return position
    }

    override fun getItemCount(): Int = items.size

    // 0 = contact row, 1 = header row
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is ListItem.Data) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds for both view types because onCreateViewHolder only ever creates
        // ContactViewHolder.
        holder as ContactViewHolder
        when (holder.itemViewType) {
            0 -> {
                with (items[position] as ListItem.Data) {
                    holder.itemView.findViewById<TextView>(R.id.tvName).text = "${contact.firstName} ${contact.lastName}"
                    // Each user type becomes a label, joined with the default comma-space
                    // separator, so two types read "A, B".
                    holder.itemView.findViewById<TextView>(R.id.tvDescr).text = contact.userTypes
                        .joinToString { it.userTypeLabel(holder.itemView.context, settings) }

                    // Loads a circle-cropped photo and shows an initials badge in the primary
                    // color while the photo loads.
                    Glide.with(holder.itemView.context)
                        .load(contact.imageUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(
                            BadgeUtils.createBadge(
                                pairInitials(contact.firstName, contact.lastName),
                                holder.itemView.context,
                                ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary),
                                -1
                            )
                        )
                        .into(holder.itemView.findViewById<ImageView>(R.id.ivPicture))

                    // The listener is reset on every bind because a reused holder may have shown
                    // another contact before.
                    holder.itemView.setOnClickListener { onItemClicked(contact) }
                    bindContactActions(holder, contact)
                }
            }
            1 -> {
                with (items[position] as ListItem.Header) {
                    holder.itemView.findViewById<TextView>(R.id.tvHeader).text = header
                }
            }
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Contact rows use itemLayoutRes, so a subclass override takes effect here.
            0 -> ContactViewHolder(LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false))
            1 -> ContactViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_contact_header,
                parent,
                false
            ))
            else -> throw IllegalStateException("Unknown view type")
        }

    open fun bindContactActions(holder: ContactViewHolder, contact: Contact) {
        // The call button appears only when the contact has a non-blank mobile number and calls
        // are enabled.
        val btnPhoneVisibility = when {
            !contact.mobilePhone.isNullOrBlank() && callEnabled -> View.VISIBLE
            else -> View.GONE
        }
        // Each flag turns on its own requirement: the messenger ACL is required only if
        // messagesEnabled, and current-season team membership only if teamMessagesEnabled. With
        // both flags false the button always shows.
        val btnMsgVisibility = when {
            (contact.hasMessengerAcl || !messagesEnabled) && (contact.isInTeamOfCurrentSeason || !teamMessagesEnabled) -> View.VISIBLE
            else -> View.GONE
        }
        holder.itemView.findViewById<AppCompatImageButton>(R.id.btnCall).visibility = btnPhoneVisibility
        holder.itemView.findViewById<AppCompatImageButton>(R.id.btnMsg).visibility = btnMsgVisibility
        // Listeners are set even on a GONE button; a hidden button receives no taps.
        holder.itemView.findViewById<AppCompatImageButton>(R.id.btnCall).setOnClickListener { onPhoneClicked(contact) }
        holder.itemView.findViewById<AppCompatImageButton>(R.id.btnMsg).setOnClickListener { onMsgClicked(contact) }
    }

    /**
     * Every header uses the same layout as the type 1 row built in onCreateViewHolder.
     */
    override fun getHeaderLayoutId(position: Int): Int {
        return R.layout.item_contact_header
    }
}
