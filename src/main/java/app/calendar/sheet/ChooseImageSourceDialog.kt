/*
 * Shows a bottom sheet with two rows, gallery and camera. Tapping a row runs the matching callback
 * property, if one is set, and then dismisses the sheet. Each row gets its own click listener that
 * carries a row code: DEFAULT_CODE selects the gallery and any other code selects the camera. The
 * listener holds the dialog only through a weak reference, so a click that arrives after the
 * dialog has been collected does nothing.
 */
package app.calendar.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.ixvelor.mycoachescrime.R
import java.lang.ref.WeakReference

class ChooseImageSourceDialog : BottomSheetDialogFragment() {

    /**
     * The callbacks are plain properties and are not kept in the arguments, so a fragment that the
     * system recreates starts with both set to null, and a tap then only dismisses the sheet.
     */
    var onGallerySelected: (() -> Unit)? = null
    var onCameraSelected: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_choose_image_source, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialTextView>(R.id.tvGallery)
            .setOnClickListener(SheetClickListener(this,DEFAULT_CODE))
        // The code 1 differs from DEFAULT_CODE, so this row reaches onCameraSelected.
        view.findViewById<MaterialTextView>(R.id.tvCamera)
            .setOnClickListener(SheetClickListener(this,1))
    }

    class SheetClickListener(
        delegateDialog: ChooseImageSourceDialog,
        private val rowNum:Int
    ) : View.OnClickListener {
        private val delegate = WeakReference(delegateDialog)

        override fun onClick(view: View?) {
            view?.let { _ ->
                delegate.get()?.let { dialog ->
                    if (rowNum == DEFAULT_CODE) dialog.onGallerySelected?.invoke()
                    else dialog.onCameraSelected?.invoke()
                    // The sheet is dismissed after the callback runs, whether or not a callback
                    // was set.
                    dialog.dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
