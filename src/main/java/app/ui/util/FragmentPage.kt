/*
 * Pairs a fragment class with a title resource id; as a data class, it compares by value.
 */
package app.ui.util

import androidx.fragment.app.Fragment

data class FragmentPage(val fragmentClass: Class<out Fragment>, val titleResId: Int)
