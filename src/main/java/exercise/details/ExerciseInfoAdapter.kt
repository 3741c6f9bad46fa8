/*
 * Binds titled text entries into rows of one layout and renders each body as HTML. A title whose
 * id is in a fixed set is read through the sport resources, while any other title is read from the
 * view's context. A flag on each item picks a larger red body style or a smaller black one.
 */
package exercise.details

import android.graphics.Color
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.list.SimpleAdapter
import app.sport.SportResources
import app.ui.support.singletonSet
import com.ixvelor.mycoachescrime.R

internal class ExerciseInfoAdapter(
  list: List<Item>,
  private val stringResolver: SportResources
) : SimpleAdapter<ExerciseInfoAdapter.Item>(list) {

  override fun getLayoutRes(position: Int): Int = R.layout.item_exercise_detail_info

  override fun getItemMapper(): ((Item) -> Any)? = null

  /**
   * Title ids listed here get their text from getSportString instead of the plain context string.
   */
  private val formattedTitleIds = singletonSet(
    R.string.calendar_event_detail_exercise_details_nb_players,
  )

  override fun bindItem(holder: SimpleViewHolder, item: Item, position: Int) {
    holder.itemView.findViewById<TextView>(R.id.tvTitle).text = when (item.titleRes) {
      in formattedTitleIds -> stringResolver.getSportString(item.titleRes)
      else -> holder.itemView.context.getString(item.titleRes)
    }
    // Newlines become <br/> before parsing, because HTML parsing would otherwise fold them into
    // spaces. Trailing whitespace left after parsing is trimmed.
    holder.itemView.findViewById<TextView>(R.id.tvText).text =
      HtmlCompat.fromHtml(
        item.text.replace("\n", "<br/>"),
        HtmlCompat.FROM_HTML_MODE_LEGACY
      ).trimEnd()
    // Both branches set both size and colour, so a recycled row never keeps the previous item's
    // style.
    if (item.big) {
      holder.itemView.findViewById<TextView>(R.id.tvText).textSize = 16f
      holder.itemView.findViewById<TextView>(R.id.tvText).setTextColor(
        ContextCompat.getColor(holder.itemView.context, R.color.colorCalendarExerciseInfoRed)
      )
    } else {
      holder.itemView.findViewById<TextView>(R.id.tvText).textSize = 14f
      holder.itemView.findViewById<TextView>(R.id.tvText).setTextColor(Color.BLACK)
    }
  }

  data class Item(
    @param:StringRes @field:StringRes val titleRes: Int,
    val text: String,
    val big: Boolean
  )
}
