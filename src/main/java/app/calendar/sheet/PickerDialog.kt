/*
 * Serves as the base for list picker dialogs: a subclass supplies the row adapter and says whether
 * several rows can be selected, and this class builds the dialog around a recycler view. Items, a
 * dialog id and the label function travel in the fragment arguments made by createArguments.
 * onCreate reads them back before onCreateDialog hands them to createAdapter. The listener is the
 * parent fragment or, failing that, the host context. Multi-select dialogs get Cancel and OK
 * buttons plus a separator that tracks scrolling, while single-select dialogs get no buttons and
 * hide the separator.
 */
package app.calendar.sheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.image.hideView
import app.list.SimpleAdapter
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import app.list.SimpleAdapter.SimpleViewHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder

abstract class PickerDialog<T : Parcelable, I : PickerDialog.PickerItem<T>, Listener : Any> : DialogFragment() {

    /**
     * Converts an item into the text shown on its row.
     */
    protected lateinit var serializer : (T) -> String
    protected var dialogId: String? = null
    /**
     * Shared with subclasses and their adapters, and MultiChoiceDialog replaces entries in it as
     * rows are toggled.
     */
    protected lateinit var items: MutableList<I>
    protected lateinit var listener: Listener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The generic Listener type is erased, so this cast does not check the interface; a host
        // of the wrong type is only detected when a listener method is called.
        @Suppress("UNCHECKED_CAST")
        listener = (parentFragment ?: context) as Listener
    }

    /**
     * The returned Bundle has to be set as this fragment's arguments before onCreate runs. The
     * items are copied into an ArrayList, which bundleOf stores as a Serializable value to match
     * getSerializable in onCreate.
     */
    fun createArguments(
        items: List<I>,
        dialogId: String,
        serializer : (T) -> String
    ): Bundle {
        return bundleOf(
            ARG_ITEMS to ArrayList(items),
            ARG_DIALOG_ID to dialogId,
            ARG_SERIALIZER to serializer
        )
    }

    companion object {
        private const val  ARG_ITEMS = "argitems"
        private const val  ARG_SERIALIZER = "argserializer"
        private const val  ARG_DIALOG_ID = "argdialogid"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_items,null)
        val list = view
            .findViewById<EnhancedRecyclerView>(R.id.list)

        // onCreate runs before onCreateDialog, so the lateinit items and serializer are already
        // set here.
        list.adapter = createAdapter(items, serializer)

        return if (isMultiSelect()) {
            view.findViewById<EnhancedRecyclerView>(R.id.list).addOnScrollListener(
                ScrollSeparatorListener(
                    view
                )
            )
            MaterialAlertDialogBuilder(requireContext(), 0)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { _, _ -> onConfirm() }
                .create()
        } else {
            // A single-select dialog has no buttons, so the adapter's row click must handle the
            // choice.
            view.findViewById<View>(R.id.scrollSeparator).hideView()
            MaterialAlertDialogBuilder(requireContext(), 0)
                .setView(view)
                .create()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        items = requireArguments().getSerializable(ARG_ITEMS) as ArrayList<I>
        @Suppress("UNCHECKED_CAST")
        serializer = requireArguments().getSerializable(ARG_SERIALIZER) as (T) -> String
        dialogId = requireArguments().getString(ARG_DIALOG_ID)
    }

    /**
     * The default does nothing, and only the multi-select OK button calls it.
     */
    open fun onConfirm(){}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun createAdapter(list: List<I>, serializer : (T) -> String): PickerAdapter<T, I>
    abstract fun isMultiSelect(): Boolean

    abstract class PickerAdapter<D : Parcelable, I: PickerItem<D>>(
        items: List<I>,
        protected val serializer: (D) -> String
    ): SimpleAdapter<I>(items) {

        companion object {
            const val ITEM_TYPE_TITLE = 1
            const val ITEM_TYPE_ITEM = 2
        }

        /**
         * A non-null title makes the row a title row, whatever its item holds.
         */
        override fun getItemViewType(position: Int): Int {
            if (items[position].title != null) {
                return ITEM_TYPE_TITLE
            } else {
                return ITEM_TYPE_ITEM
            }
        }

        override fun getLayoutRes(position: Int): Int {
            if (position == ITEM_TYPE_TITLE) {
                return R.layout.item_dialog_items_title
            } else {
                return getItemLayoutRes()
            }
        }

        abstract fun getItemLayoutRes():Int

        @Suppress("UNCHECKED_CAST")
        override fun bindItem(
            holder: SimpleViewHolder,
            item: I,
            position: Int
        ) {
            // Title rows only show their text, while every other row goes to the subclass binder.
            if (holder.itemViewType == ITEM_TYPE_TITLE){
                holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
            } else {
                bindItemView(holder.itemView, item, position)
            }
        }

        override fun getItemMapper(): ((I) -> Any)? {
            return null
        }

        abstract fun bindItemView(view: View, item: I, position: Int)
    }

    /**
     * A row is a title when its title is non-null; otherwise it is a value row holding item.
     * Equality and hashing both use the two fields.
     */
    open class PickerItem<I : Parcelable> : Parcelable{
        val item: I?
        val title: String?

        constructor(title: String){
            this.item = null
            this.title = title
        }

        constructor(item: I?, title: String?) {
            this.item = item
            this.title = title
        }

        constructor(item: I){
            this.item = item
            this.title = null
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PickerItem<*>

            if (item != other.item) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            var result = item?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<PickerItem<Parcelable>> {
                override fun createFromParcel(source: Parcel): PickerItem<Parcelable> {
                    return PickerItem(source)
                }

                override fun newArray(size: Int): Array<PickerItem<Parcelable>?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The class name is written only for a non-null item; the null written by
            // writeParcelable is then read back as the missing class name
            item?.let { dest.writeString(it.javaClass.name) }
            dest.writeParcelable(item, flags)
            dest.writeString(title)
        }

        /**
         * Reads the class name first, then loads the item with that class's loader, then reads the
         * title, which is the order writeToParcel uses.
         */
        constructor(source: Parcel) {
            val className = source.readString()
            item = if (className != null) {
                // Class.forName throws if the written class name cannot be resolved.
                source.readParcelable(Class.forName(className).classLoader)
            } else {
                null
            }
            title = source.readString()
        }
    }
}
