/*
 * Shows the subcategories of a Category passed in the launching Intent and lets the user drill
 * down through them. onCreate reads the category and fills the list through CategoryAdapter. In a
 * coroutine it also titles the toolbar from a stored value in userPrefDataSource. Clicks go to
 * onCategoryClicked, which opens another CategoriesActivity for a category with children, or
 * DocumentsActivity for a leaf.
 */
package com.ixvelor.sdk.multimedia.categories

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.MaterialToolbar
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import app.calendar.Category
import com.ixvelor.sdk.multimedia.documents.DocumentsActivity
import home.CategoryAdapter
import util.ResultUtils
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.model.media.SortOrder
import data.repository.CalendarPreferencesRepository

/**
 * Activity for browsing categories.
 *
 * This activity displays the subcategories of a category and allows the user to navigate
 * through them to view the media in every category.
 */
class CategoriesActivity : AppCompatActivity() {

    @Inject
    lateinit var userPrefDataSource: CalendarPreferencesRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)
        // userPrefDataSource is lateinit and is read by the coroutine below, so it must be
        // assigned by this point. Reading it while unset throws
        // UninitializedPropertyAccessException.
        ResultUtils.inject(this)

        // Launching without the "arg_category" extra fails at once with IllegalStateException.
        val category: Category =
            intent?.getParcelableExtra<Category>("arg_category") ?: throw IllegalStateException(
                "Please use buildIntent()"
            )

        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        lifecycleScope.launch {
            // When the stored value is null the coroutine returns, and the toolbar keeps the title
            // it already has.
            val mainCategory = userPrefDataSource.getTimeZone(false) ?: return@launch
            // Example: if the stored value equals category.id, the toolbar shows the "all" string
            // instead of the category label.
            findViewById<MaterialToolbar>(R.id.toolbar).title =
                if (category.id == mainCategory) getString(R.string.multimedia_home_category_all) else category.label
        }
        findViewById<EnhancedRecyclerView>(R.id.rvCategories).adapter =
            CategoryAdapter(category.subCategories, R.drawable.placeholder_multimedia) { onCategoryClicked(it) }
    }

    private fun onCategoryClicked(category: Category) {
        // Each level with children pushes one more CategoriesActivity, so back navigation walks up
        // the tree one level at a time.
        if (category.subCategories.isNotEmpty()) {
            val intent = Intent(this, CategoriesActivity::class.java).apply {
                putExtra("arg_category", category)
            }

            startActivity(intent)
        } else {
            // A leaf opens the document list with SortOrder.NONE, under the keys "argcat" and
            // "argtag" rather than "arg_category".
            val intent = Intent(this, DocumentsActivity::class.java).apply {
                putExtra("argcat", category)
                putExtra("argtag", SortOrder.NONE)
            }

            startActivity(intent)
        }
    }

    companion object {
        const val INITIAL_STATE=0
    }
}
