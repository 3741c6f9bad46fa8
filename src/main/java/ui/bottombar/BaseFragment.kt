/*
 * Base fragment that inflates a layout supplied by its subclass. It calls onFragmentVisible when
 * it starts while visible and when it is unhidden through show and hide transactions.
 */
package ui.bottombar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment() : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onFragmentVisible()
        }
    }

    override fun onStart() {
        super.onStart()
        // isVisible is false for a hidden fragment, so restarting while hidden does not trigger
        // onFragmentVisible.
        if(isVisible){
            onFragmentVisible()
        }
    }

    abstract fun getLayoutResId(): Int

    /** Called whenever the fragment is started while visible or becomes shown again. */
    abstract fun onFragmentVisible()
}
