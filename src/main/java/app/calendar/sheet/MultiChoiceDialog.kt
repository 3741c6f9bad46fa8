/*
 * Provides a multi-select picker built on PickerDialog, where each value row is a checkbox and OK
 * returns the checked values with the dialog id. The adapter reports each toggle by position. The
 * dialog then replaces that entry in the shared items list with a copy that carries the new
 * checked state, so onConfirm reads the latest states. MultiChoiceItem extends PickerItem with the
 * checked flag and adds that flag to equality, to hashing and to the parcel after the base fields.
 */
package app.calendar.sheet

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.ixvelor.mycoachescrime.R

class MultiChoiceDialog<T: Parcelable>: PickerDialog<T, MultiChoiceDialog.MultiChoiceItem<T>, MultiChoiceDialog.SelectionListener<T>>() {

    override fun createAdapter(
        list: List<MultiChoiceItem<T>>,
        serializer: (T) -> String
    ): PickerAdapter<T, MultiChoiceItem<T>> {
        // Entries are immutable, so a toggle builds a new MultiChoiceItem from the current list
        // entry. When onCreateDialog calls this, list is the same object as items, so later
        // toggles read earlier replacements.
        return MultiChoiceAdapter(list, serializer){ pos, isChecked ->
            val listItem = list[pos]
            items[pos] = MultiChoiceItem(listItem.item, listItem.title ,isChecked)
        }
    }

    override fun isMultiSelect() = true

    /**
     * Entries with a null item, such as title rows, are skipped even when flagged as checked, and
     * the result keeps the list order.
     */
    override fun onConfirm() {
        val list = mutableListOf<T>()
        items.forEach { item ->
            if (item.checked) item.item?.let { list.add(it) }
        }

        listener.onSelectionConfirmed(dialogId, list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun interface SelectionListener<R> {
        fun onSelectionConfirmed(dialogId: String?, selectedItems: List<R>)
    }

    class MultiChoiceAdapter<D:Parcelable>(
        list: List<MultiChoiceItem<D>>,
        serializer: (D) -> String,
        val onItemToggled: (position: Int , isChecked: Boolean) -> Unit
    ): PickerAdapter<D, MultiChoiceItem<D>>(list, serializer)  {

        override fun getItemLayoutRes(): Int {
            return R.layout.item_dialog_multi_choice
        }

        override fun bindItemView(view: View, item: MultiChoiceItem<D>, position: Int) {
            // The non-null assertion throws if a row reaches here without an item.
            view.findViewById<MaterialCheckBox>(R.id.checkbox).text = serializer(item.item!!)
            view.findViewById<MaterialCheckBox>(R.id.checkbox)
                .isChecked = item.checked
            // The frame, not the checkbox itself, drives the toggle, and the new state is reported
            // together with this binding's position.
            view.findViewById<FrameLayout>(R.id.frameLayout).setOnClickListener {
                // Toggles the checkbox and reports its new state
                val checkBox = view.findViewById<MaterialCheckBox>(R.id.checkbox)
                checkBox.isChecked = !checkBox.isChecked
                onItemToggled(position, checkBox.isChecked)
            }
        }
    }

    class MultiChoiceItem<I : Parcelable> : PickerItem<I>{
        val checked: Boolean

        /**
         * Builds a title-only entry that has no item and is always unchecked.
         */
        constructor(title: String): super(title) {
            checked = false
        }

        constructor(item: I, checked: Boolean): super(item){
            this.checked = checked
        }

        constructor(item: I?, title: String?, checked: Boolean): super(item, title){
            this.checked = checked
        }

        /**
         * Two entries are equal only when they are the same class, their base item and title
         * match, and their checked flags match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            if (!super.equals(other)) return false

            other as MultiChoiceItem<*>

            return checked == other.checked
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + checked.hashCode()
            return result
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MultiChoiceItem<Parcelable>> {
                override fun createFromParcel(source: Parcel): MultiChoiceItem<Parcelable> {
                    return MultiChoiceItem(source)
                }

                override fun newArray(size: Int): Array<MultiChoiceItem<Parcelable>?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The checked flag is written as 1 or 0 after the base fields, and the Parcel constructor
         * reads it back in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(if (checked) 1 else 0)
        }

        constructor(source: Parcel) : super(source) {
            checked = source.readInt() == 1
        }
    }
}
