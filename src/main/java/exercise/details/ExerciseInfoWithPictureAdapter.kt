/*
 * Binds rows that pair a drawable, a title string and an HTML body into one layout. Each bind sets
 * all three views from the item, so a recycled row carries nothing over from earlier data.
 */
package exercise.details

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import app.list.SimpleAdapter
import com.ixvelor.mycoachescrime.R

internal class ExerciseInfoWithPictureAdapter(list: List<Item>) :
  SimpleAdapter<ExerciseInfoWithPictureAdapter.Item>(list) {

  override fun getLayoutRes(position: Int): Int = R.layout.item_exercise_detail_infos_with_picture

  override fun getItemMapper(): ((Item) -> Any)? = null

  override fun bindItem(holder: SimpleViewHolder, item: Item, position: Int) {
    holder.itemView.findViewById<ImageView>(R.id.ivPicture).setImageResource(item.pictureRes)
    holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
        holder.itemView.context.getString(item.titleRes)
    // Newlines are turned into <br/> first because HTML parsing treats them as plain spaces.
    // Trailing whitespace is then trimmed from the result.
    holder.itemView.findViewById<TextView>(R.id.tvText).text = HtmlCompat.fromHtml(
      item.text.replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_LEGACY
    ).trimEnd()
  }

  /**
   * pictureRes and titleRes must be valid resource ids, and text may contain HTML markup.
   */
  data class Item(
    @param:DrawableRes @field:DrawableRes val pictureRes: Int,
    @param:StringRes @field:StringRes val titleRes: Int,
    val text: String
  )
}
