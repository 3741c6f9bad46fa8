/*
 * Adapter base for player rows in the item_player layout, with a circular Glide photo and a
 * name-based avatar placeholder, the full name, and an optional translated position. Subclasses
 * supply the names, photo id, position and an optional stub layout. The photo id is also the key
 * getItemMapper hands to the diff. The extra stub layout is inflated once, when the holder is
 * created, not on every bind.
 */
package app.list

import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.image.hideView
import app.image.playerImageUrl
import app.image.showView
import app.login2.createAvatar
import app.login2.fullName
import app.model.enums.PlayerPosition
import com.bumptech.glide.Glide
import com.ixvelor.mycoachescrime.R

abstract class PlayerAdapter<T : Any>(
        items: List<T>,
        private val prefix: String
) : SimpleAdapter<T>(items) {
    private val mapper = { item: T ->
        getPhotoId(item)
    }

    final override fun getItemMapper(): ((T) -> Any) = mapper
    final override fun getLayoutRes(viewType: Int): Int = R.layout.item_player

    abstract fun getFirstName(item: T): String
    abstract fun getLastName(item: T): String
    abstract fun showPosition(): Boolean
    @LayoutRes abstract fun getStubLayout(): Int?
    abstract fun getPhotoId(item: T): String
    abstract fun getPosition(item: T): PlayerPosition?

    override fun bindItem(holder: SimpleViewHolder, item: T, position: Int) {
        val context = holder.itemView.context
        Glide.with(holder.itemView).load(playerImageUrl(prefix, getPhotoId(item)))
            .placeholder(createAvatar(getFirstName(item), getLastName(item), context))
            .circleCrop()
            .into(holder.itemView.findViewById<ImageView>(R.id.ivPlayer))
        holder.itemView.findViewById<TextView>(R.id.tvPlayerName).text = fullName(getFirstName(item), getLastName(item))
        val position = getPosition(item)
        // Shown only when the subclass enables positions and the item has one. The else branch
        // hides the view so a recycled row does not keep a previous player's position.
        if (showPosition() && position != null) {
            holder.itemView.findViewById<TextView>(R.id.tvPosition).showView()
            holder.itemView.findViewById<TextView>(R.id.tvPosition).text = position.translate(context)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvPosition).hideView()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SimpleViewHolder {
        val holder = super.onCreateViewHolder(
            parent,
            viewType
        )
        // A null stub layout leaves the ViewStub uninflated. ViewStub.inflate can run only once
        // per stub, which holds here because this runs once per new holder.
        getStubLayout()?.let {
            holder.itemView.findViewById<ViewStub>(R.id.layout_stub).layoutResource = it
            holder.itemView.findViewById<ViewStub>(R.id.layout_stub).inflate()
        }
        return holder
    }
}
