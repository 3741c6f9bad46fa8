/*
 * Fills a radio-button popup from a map of items to checked flags, ordered by the subclass
 * comparator and labelled by the subclass, then shows it at the anchor. Pressing validate maps the
 * checked button back to its item, passes that item to callback and closes the popup.
 */
package app.calendar.sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.ixvelor.mycoachescrime.R

abstract class RadioGroupPopup<T : Any>(
  context: Context,
  anchor: View,
  val callback: (T) -> Unit,
  onDismiss: () -> Unit,
) : BasePopup(context, anchor, R.layout.popupwindow_switch_radios, onDismiss) {

  protected abstract fun getOnLabel(item: T): String

  protected abstract fun getSortComparator(): Comparator<Pair<T, Boolean>>

  protected abstract fun getTitleResId(): Int

  fun populate(items: Map<T, Boolean>) {
    val titleView = contentView.findViewById<TextView>(R.id.tvTitle)
    titleView.text = context.getString(getTitleResId())

    // Buttons are added in this sorted order, so each button's child index in the group equals its
    // item's index in sortedItems; the validate handler depends on that match.
    val sortedItems = items.toList().sortedWith(getSortComparator())

    val radioGroup = contentView.findViewById<RadioGroup>(R.id.radioGroup)
    sortedItems.forEach { (item, isChecked) ->
      val radioButton = LayoutInflater
        .from(context)
        .inflate(R.layout.view_popupwindow_switch_radios_btn, radioGroup, false) as RadioButton

      radioButton.text = getOnLabel(item)
      radioGroup.addView(radioButton)

      if (isChecked) {
        radioGroup.check(radioButton.id)
      }
    }

    contentView
      .findViewById<Button>(R.id.buttonValidate)
      .setOnClickListener {
        // The checked button's position in the group indexes into sortedItems; no match leaves
        // the popup open.
        val checkedButton = contentView.findViewById<View>(radioGroup.checkedRadioButtonId)
        sortedItems.getOrNull(radioGroup.indexOfChild(checkedButton))?.let { (item, _) ->
          callback(item)
          dismiss()
        }
      }

    // Opening happens here, so populate is the call that both fills and shows the popup.
    showAtAnchor()
  }
}
