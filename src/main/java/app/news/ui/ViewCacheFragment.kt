/*
 * Base fragment with a view-id cache that is cleared whenever its view is destroyed.
 */
package app.news.ui

import android.view.View
import androidx.fragment.app.Fragment

abstract class ViewCacheFragment(layoutId: Int) : Fragment(layoutId) {
    val viewCache = mutableMapOf<Int, View?>()

    override fun onDestroyView() {
        super.onDestroyView()

        viewCache.clear()
    }

    abstract fun initLayout()
}
