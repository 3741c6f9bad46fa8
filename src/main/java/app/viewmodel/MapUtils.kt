@file:JvmName("MapUtils")

package app.viewmodel

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import loadingdialog.LoadingDialogFragment

/** Shows the blocking loading dialog under [tag], once. */
fun showLoading(fragmentManager: FragmentManager, tag: String) {
    if (fragmentManager.findFragmentByTag(tag) == null) LoadingDialogFragment().show(fragmentManager, tag)
}

/** Dismisses the loading dialog that [showLoading] added to the fragment's children under [tag]. */
fun hideLoading(fragment: Fragment, tag: String) {
    (fragment.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismiss()
}
