/*
 * Shows the dialog_loading layout as a dialog that the user cannot dismiss.
 */
package loadingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixvelor.mycoachescrime.R

class LoadingDialogFragment : DialogFragment() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.dialog_loading, container, false)

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Cancelability is turned off again on every resume, on both the fragment and its dialog.
    isCancelable = false
    dialog?.setCancelable(false)
  }
}
