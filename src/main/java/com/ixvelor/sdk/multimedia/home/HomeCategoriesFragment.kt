/*
 * Shows a list of categories with a shimmer placeholder while loading, and opens a screen for a
 * category when it or the "all" button is tapped. The host calls setLoadingState and later the
 * suspend setLoadedState. It must call them only while the view exists, because each goes through
 * requireView. The list adapter is created empty in onViewCreated and filled later by
 * updateCategories. Clicks go through onCategoryClicked, which picks between the sub-category
 * screen and the documents screen.
 */
package com.ixvelor.sdk.multimedia.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import app.calendar.Category
import com.ixvelor.sdk.multimedia.categories.CategoriesActivity
import com.ixvelor.sdk.multimedia.documents.DocumentsActivity
import app.ui.support.injectFragment
import javax.inject.Inject
import app.model.media.SortOrder
import home.CategoryAdapter

@Keep
class HomeCategoriesFragment : Fragment() {

    @JvmField
    @DrawableRes
    @Inject
    var placeholderResId: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.fragment_home_categories, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before the adapter is built because the adapter receives placeholderResId as
        // it stands at that moment; the field starts at 0.
        injectFragment()
        requireView().findViewById<EnhancedRecyclerView>(R.id.rvCategories).adapter =
            CategoryAdapter(emptyList(), placeholderResId, ::onCategoryClicked)
    }

    fun setLoadingState() {
        requireView().findViewById<EnhancedRecyclerView>(R.id.rvCategories).visibility = View.GONE
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerCategories).apply {
            visibility = View.VISIBLE
            startShimmer()
        }
    }

    /**
     * This suspends because filling the adapter does. The all-button listener is replaced on each
     * call, so a tap opens only the latest main category.
     */
    suspend fun setLoadedState(mainCategory: Category) {
        requireView().findViewById<EnhancedRecyclerView>(R.id.rvCategories).visibility = View.VISIBLE
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerCategories).apply {
            stopShimmer()
            visibility = View.GONE
        }
        updateCategories(mainCategory.subCategories)
        requireView().findViewById<MaterialButton>(R.id.btnCategoryAll).setOnClickListener {
            onCategoryClicked(mainCategory)
        }
    }

    fun stopShimmer() = requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerCategories).stopShimmer()

    private suspend fun updateCategories(categories: List<Category>) {
        // A null adapter makes the update a silent no-op, while an adapter of another type would
        // throw on the cast.
        val adapter =
            requireView().findViewById<EnhancedRecyclerView>(R.id.rvCategories).adapter as CategoryAdapter?
                ?: return
        adapter.refreshItems(categories)
    }

    // Opens the sub-categories when there are any, otherwise the category's documents
    private fun onCategoryClicked(category: Category) {
        if (category.subCategories.isNotEmpty()) {
            startActivity(Intent(requireContext(), CategoriesActivity::class.java).apply {
                putExtra("arg_category", category)
            })
        } else {
            startActivity(DocumentsActivity.createIntent(requireContext(), category, SortOrder.NONE))
        }
    }
}
