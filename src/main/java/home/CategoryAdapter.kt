/*
 * Binds Category items into home category cells. Each cell shows the label and loads the image URL
 * with Glide, with a placeholder built from imageSize and the category. Taps go to onItemClick.
 */
package home

import android.widget.ImageView
import android.widget.TextView
import app.calendar.Category
import app.image.applyPlaceholder
import app.list.SimpleAdapter
import com.bumptech.glide.Glide
import com.ixvelor.mycoachescrime.R

class CategoryAdapter(
    list: List<Category>,
    private val imageSize: Int,
    private val onItemClick: (Category) -> Unit
) : SimpleAdapter<Category>(list) {

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_home_category

    /**
     * Keys each row by its category id.
     */
    override fun getItemMapper(): (Category) -> Any = { it.id }

    /**
     * This runs on every bind, so the click listener is replaced to capture the item currently
     * shown.
     */
    override fun bindItem(holder: SimpleViewHolder, item: Category, position: Int) = with(holder) {
        // apply title
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.label

        // apply image
        Glide.with(itemView.context)
            .load(item.imageUrl)
            .applyPlaceholder(imageSize, item)
            .into(itemView.findViewById<ImageView>(R.id.ivPicture))

        // item click
        itemView.setOnClickListener { onItemClick(item) }
    }
}
