/*
 * Provides a single-select picker built on PickerDialog, where each value row is a text view.
 * Tapping a row sends its item with the dialog id to the listener and closes the dialog, so there
 * is no confirm button.
 */
package app.calendar.sheet

import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.ixvelor.mycoachescrime.R

class SingleChoiceDialog<T:Parcelable>: PickerDialog<T, PickerDialog.PickerItem<T>, SingleChoiceDialog.SingleChoiceListener<T>>() {

    override fun isMultiSelect()=false

    override fun createAdapter(
        list: List<PickerItem<T>>,
        serializer: (T) -> String
    ): PickerAdapter<T, PickerItem<T>> {
        // The listener is called before dismiss, so it receives the choice while the dialog is
        // still attached.
        return  SingleChoiceAdapter(list, serializer){
            listener.onItemSelected(dialogId,it)
            dismiss()
        }
    }

    fun interface SingleChoiceListener<R> {
        abstract fun onItemSelected(dialogId: String?, item: R)
    }

    class SingleChoiceAdapter<D:Parcelable>(
        list: List<PickerItem<D>>,
        serializer: (D) -> String,
        val onItemClicked: (R: D) -> Unit
    ): PickerAdapter<D, PickerItem<D>>(list, serializer)  {

        override fun getItemLayoutRes(): Int {
            return R.layout.item_dialog_single_choice
        }

        override fun bindItemView(view: View, item: PickerItem<D>, position: Int) {
            // Value rows assert a non-null item, so a row with neither a title nor an item throws
            // here.
            view.findViewById<TextView>(R.id.tvText).text = serializer(item.item!!)
            view.findViewById<TextView>(R.id.tvText)
                .setOnClickListener { onItemClicked(item.item!!) }
        }
    }
}
