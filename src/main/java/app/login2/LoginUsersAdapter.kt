/*
 * Shows the login screen's saved users and section headers. getItemViewType maps each ListItem
 * subclass to view type 0 or 1, getLayoutRes turns that type into a layout, and bindItem fills the
 * row. A user row shows the name, avatar, token dimming and a loading spinner, and a header row
 * shows its string. Tapping a user row passes its SignInUser to onUserClick. The loading flag is
 * read from the item, so showing a change needs a new User item, as setUserLoading builds.
 */
package app.login2

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.image.userImageUrl
import app.list.SimpleAdapter
import app.login2.LoginUsersAdapter.ListItem
import app.model.SignInUser
import com.bumptech.glide.Glide
import com.ixvelor.mycoachescrime.R

class LoginUsersAdapter(
    list: List<ListItem>,
    private val imageBaseUrl: String,
    private val onUserClick: (SignInUser) -> Unit
) : SimpleAdapter<ListItem>(list) {

    override fun getItemMapper(): ((ListItem) -> Any)? = null

    /**
     * These numbers must match getItemViewType, which uses 0 for users and 1 for headers; any
     * other type throws.
     */
    override fun getLayoutRes(viewType: Int): Int = when (viewType) {
        0 -> R.layout.item_login_user
        1 -> R.layout.item_login_user_header
        else -> throw IllegalStateException("Unknown item view type")
    }

    /**
     * The when covers the sealed ListItem exhaustively, so a new subclass will not compile until
     * it gets a type here and a layout above.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ListItem.User -> 0
        is ListItem.HeaderItem -> 1
    }

    override fun bindItem(holder: SimpleViewHolder, item: ListItem, position: Int) {
        val itemView = holder.itemView

        when (val listItem = item) {
            is ListItem.User -> {
                // Destructures the data class by position, giving user first and then isLoading.
                val (user, isLoading) = listItem
                val context = itemView.context

                itemView.apply {
                    // Joins the names with a space, so firstName "Ana" and lastName "Lee" show as
                    // "Ana Lee".
                    findViewById<TextView>(R.id.tvName).text = "${user.firstName} ${user.lastName}"

                    // Glide loads the avatar from a URL built from imageBaseUrl and userId, shows
                    // ic_account until then, and crops the image to a circle.
                    Glide.with(context)
                        .load(userImageUrl(imageBaseUrl, user.userId))
                        .placeholder(R.drawable.ic_account)
                        .circleCrop()
                        .into(findViewById<ImageView>(R.id.ivAccount))

                    // Users without a token are dimmed and show the help icon
                    val hasToken = user.token != null

                    // Both branches are set on every bind, so a reused row never keeps the dimming
                    // from a previous user.
                    findViewById<TextView>(R.id.tvName).alpha = if (hasToken) 1f else 0.4f
                    findViewById<ImageView>(R.id.ivAccount).alpha = if (hasToken) 1f else 0.4f
                    findViewById<ImageView>(R.id.tvHelp).isVisible = !hasToken
                    findViewById<ProgressBar>(R.id.pbLoading).isVisible = isLoading

                    // The listener captures this row's user and is set again on each bind.
                    setOnClickListener { onUserClick(user) }
                }
            }
            is ListItem.HeaderItem -> {
                val header = listItem.header

                itemView.apply {
                    // header is a string resource id, resolved with the row's own context.
                    findViewById<TextView>(R.id.tvHeader).text = context.getString(header)
                }
            }
        }
    }

    /**
     * User.isLoading defaults to false, and data class equality lets copy produce the changed row.
     */
    sealed class ListItem {
        data class User(val user: SignInUser, val isLoading: Boolean = false) : ListItem()

        data class HeaderItem(@StringRes val header: Int) : ListItem()
    }
}
