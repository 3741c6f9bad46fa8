/*
 * Activity shell around a BottomNavigationView. The view is set up from the constructor
 * parameters, and item selection goes to EntryPointNavigationListener. Subclasses supply a
 * fragment and a title for each position. Back presses first unwind the activity's fragment back
 * stack, then the visible fragment's child stack, and only then fall through to default handling.
 */
package ui.bottombar

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvelor.mycoachescrime.R
import base.BaseActivity
import util.ResultUtils

abstract class BottomBarActivity(
        private val menuResId: Int,
        private val selectedItemId: Int? = null,
        private val defaultItemId: Int? = null,
        private val labelVisibilityMode: Int = -1
) : BaseActivity() {

    lateinit var navigator: Navigator
    lateinit var bottomNavigationView: BottomNavigationView

    abstract fun createFragment(position: Int): Fragment

    abstract fun getPageTitle(position: Int): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottombar)
        ResultUtils.inject(this)
        bottomNavigationView = findViewById(R.id.bottomNav)
        // Label mode and menu are set before the listener is attached. The listener is attached
        // before the initial selection so that the selection reaches it.
        bottomNavigationView.labelVisibilityMode = this.labelVisibilityMode
        bottomNavigationView.inflateMenu(menuResId)
        bottomNavigationView.setOnNavigationItemSelectedListener(EntryPointNavigationListener(this))
        if (selectedItemId != null) {
            // Only on a fresh launch. After recreation the view's restored state keeps the current
            // tab instead of jumping back to selectedItemId.
            if (savedInstanceState == null) bottomNavigationView.selectedItemId = selectedItemId
        }
    }

    override fun onBackPressed() {
        // Pop the activity's back stack first, then the back stack of the visible fragment
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        } else {
            // Only visible fragments are checked, so the back stacks of hidden tab fragments stay
            // intact. The first visible one with entries is popped.
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment.isVisible) {
                    if (fragment.childFragmentManager.backStackEntryCount > 0) {
                        fragment.childFragmentManager.popBackStack()
                        return
                    }
                }
            }
        }
        // Reached only when no back stack had entries, so default back handling runs, for example
        // finishing the activity.
        onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        const val DEFAULT_ITEM_INDEX = 0
    }
}
