/*
 * Hosts a documents list for one category and tag. createIntent packs both into extras, onCreate
 * reads them back and passes them on as arguments to one fragment added under a fixed tag. The
 * fragment sets the toolbar title through setTitle2, and the toolbar's navigation button closes
 * the screen.
 */
package com.ixvelor.sdk.multimedia.documents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.calendar.Category
import app.documents.DocumentsFragment
import com.ixvelor.mycoachescrime.R
import app.model.media.SortOrder as DocumentTag
import kotlinx.android.synthetic.main.activity_documents.*

class DocumentsActivity : AppCompatActivity(), DocumentsFragment.InteractionListener {

    // onCreate requires both extras, so the activity must be started through createIntent.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_documents)

        val category = intent?.getParcelableExtra<Category>(argCategory)
                ?: throw IllegalStateException("Please use createIntent()")
        // A missing tag extra makes this cast to a non-null type throw, unlike the category, which
        // gets an explicit message.
        val tag = intent?.getSerializableExtra(argTag) as DocumentTag

        // After a configuration change the fragment manager restores the fragment added earlier,
        // so it is added only when none is found under fragTag. Without this check a second copy
        // would be stacked in the container.
        if (supportFragmentManager.findFragmentByTag(fragTag) == null) {
            val fragment = DocumentsFragment().apply {
                arguments = bundleOf(
                        argCategory to category,
                        argTag to tag
                )
            }

            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragContainer, fragment, fragTag)
                commit()
            }
        }
        toolbar.setNavigationOnClickListener { finish() }

    }

    // Called by the hosted fragment through its listener interface to replace the toolbar title.
    override fun setTitle2(title: String) {
        toolbar.title = title
    }

    companion object {
        private const val argCategory = "argcat"
        private const val argTag = "argtag"
        private const val fragTag = "fragtag"
        @JvmStatic
        fun createIntent(context: Context?, category: Category, tag: DocumentTag): Intent {
            return Intent(context, DocumentsActivity::class.java).apply {
                putExtra(argCategory, category)
                putExtra(argTag, tag)
            }
        }
    }

}
