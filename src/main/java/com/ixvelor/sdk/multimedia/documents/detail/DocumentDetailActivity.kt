/*
 * Shows one document's details with a list of suggested documents, and opens the content in the
 * viewer that fits its media type. The screen starts either from a bare document id or from a full
 * document with its category and tag. The chosen path fixes the retry action, the suggestion click
 * handler and the category that showDocument receives. After that, the view model drives the
 * screen: its view state toggles the state view, its document fills the detail views, and its
 * suggestions feed the list.
 */
package com.ixvelor.sdk.multimedia.documents.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.calendar.Category
import app.calendar.Document
import app.documents.DocumentsAdapter
import app.illustration.illustrationUrlWithDefaults
import app.login2.formatCompactNumber
import app.ui.util.launchSafeDefault
import app.ui.viewmodel.ViewModelFactory
import com.bumptech.glide.Glide
import com.ixvelor.sdk.corev2.customviews.StateView
import util.ResultUtils
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity
import com.ixvelor.sdk.corev2.components.pdf.PdfViewerActivity
import app.model.media.SortOrder as DocumentTag
import app.model.media.MediaType
import com.ixvelor.sdk.multimedia.documents.content.VideoDetailActivity
import com.ixvelor.sdk.multimedia.documents.content.YoutubeDetailActivity
import documentdetail.DocumentDetailReopenHandler
import documentdetail.DocumentDetailSaveAction
import documentdetail.DocumentDetailShowHandler
import documentdetail.DocumentDetailStringAction
import documentdetail.DocumentDetailViewModel
import documentdetail.shareDocument
import documentdetail.showSuggestions
import kotlinx.android.synthetic.main.activity_document_detail.*
import kotlinx.coroutines.Job

class DocumentDetailActivity : AppCompatActivity() {

    /**
     * Must be assigned before viewModel is first read, because the delegate below reads the
     * factory lazily at that moment.
     */
    lateinit var vmFactory: ViewModelFactory
    val viewModel by viewModels<DocumentDetailViewModel> { vmFactory }
    /**
     * Read once, when the suggestion adapter is built in onCreate.
     */
    var columnCount: Int = 0
    /**
     * Updated by showDocument to the id of the document currently shown.
     */
    var documentId: String? = null
    /**
     * Resolved in onCreate to colorPrimaryDark.
     */
    var statusBarColor: Int = 0
    var contentLoader: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_detail)
        // Runs before the first viewModel access below.
        ResultUtils.inject(this)

        statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)

        // The id path wins whenever an id extra is present. createIntent never sets this key, so
        // that path needs an intent built with "argdocid".
        if (intent?.getStringExtra(argDocId) != null) {
            val documentId = intent?.getStringExtra(argDocId)!!
            val reopen = DocumentDetailReopenHandler(this)
            stateview.retryButtonClickListener = DocumentDetailStringAction(this, documentId)
            rvSuggestions.adapter = DocumentsAdapter(emptyList(), columnCount, null, reopen)
            // No category is known on this path, so showDocument receives null and the adapter
            // gets no category either.
            observeViewModel(null)
            viewModel.initialize(documentId)
        } else {
            // All three extras must be present, otherwise the screen refuses to start.
            if (intent?.getParcelableExtra<Document>(argDoc) == null || intent?.getParcelableExtra<Category>(argCategory) == null || intent?.getSerializableExtra(argTag) == null) {
                throw IllegalStateException("Please use createIntent()")
            } else {
                val document = intent?.getParcelableExtra<Document>(argDoc)!!
                val category = intent?.getParcelableExtra<Category>(argCategory)!!
                // Already checked non-null above, so the cast can fail only if the value is not a
                // DocumentTag.
                val tag = intent?.getSerializableExtra(argTag) as DocumentTag
                val show = DocumentDetailShowHandler(this, category, tag)
                stateview.retryButtonClickListener = DocumentDetailSaveAction(this, document, category, tag)
                rvSuggestions.adapter = DocumentsAdapter(emptyList(), columnCount, category, show)
                observeViewModel(category)
                // The view model receives the category's id, not the category itself.
                viewModel.initialize(document, category.id, tag)
            }
        }


    }

    /**
     * Records the open, then routes by media type: images, videos and PDFs go to their own viewer
     * activities, external links go to a Custom Tab and YouTube links go to the embedded player.
     * Each extra key is a literal that must match what the target activity reads.
     */
    private fun openDocument(document: Document) {
        // Runs on viewModelScope, so it is not tied to this activity's lifetime; a failure is only
        // reported.
        viewModel.onDocumentOpened(document.id)
        when (document.type) {
            MediaType.IMAGE -> {
                val urlList = listOf(document.contentUrl)
                val intent = Intent(this, FullscreenImageActivity::class.java)
                // putExtra has no overload for a plain List, so the list is copied into a
                // Serializable ArrayList.
                intent.putExtra("argimagesurl", ArrayList(urlList))
                intent.putExtra("argblockscreenrec", false)
                intent.putExtra("argcountenabled", false)
                intent.putExtra("argshareenabled", true)
                // The list holds a single image, so the viewer starts at index 0.
                intent.putExtra("arginitialpos", 0)
                startActivity(intent)
            }
            MediaType.VIDEO -> {
                val intent = Intent(this, VideoDetailActivity::class.java)
                // These keys match the private constants VideoDetailActivity reads, and both are
                // required there.
                intent.putExtra("argvideourl", document.contentUrl)
                intent.putExtra("argvideotitle", document.title)
                startActivity(intent)
            }
            MediaType.PDF -> {
                val intent = Intent(this, PdfViewerActivity::class.java)
                intent.putExtra("argblockrec", false)
                intent.putExtra("argerrordialog", true)
                intent.putExtra("argurl", document.contentUrl)
                intent.putExtra("argtitle", document.title)
                startActivity(intent)
            }
            MediaType.EXTERNAL_LINK -> {
                val url = document.contentUrl
                // Opens the link in a Custom Tab tinted with the primary color
                val customTabsIntent = CustomTabsIntent.Builder()
                        .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                        .build()
                customTabsIntent.launchUrl(this, Uri.parse(url))
            }
            MediaType.YOUTUBE -> {
                val url = document.contentUrl
                val intent = Intent(this, YoutubeDetailActivity::class.java)
                intent.putExtra("argvideourl", url)
                startActivity(intent)
            }
            // HLS documents are expected to be filtered out before they reach this screen, so one
            // arriving here crashes the activity.
            MediaType.STREAMING_HLS -> throw IllegalStateException("Document filter out does not work. Have type STREAMING_HLS")
        }
    }

    private fun observeViewModel(category: Category? = null) {
        viewModel.viewState.observe(this) { state ->
            // The state view covers the screen while the document loads or after it failed.
            stateview.isVisible = state != DocumentDetailViewModel.ViewState.Idle
            // An Error state's loading flag chooses between the two error variants of the state
            // view.
            when (state) {
                is DocumentDetailViewModel.ViewState.Error ->
                    stateview.setState(if (state.loading) StateView.State.ERROR_LOADING else StateView.State.ERROR)
                // Ready shows the state view's loading state, while Idle hides the view through
                // the visibility rule above.
                DocumentDetailViewModel.ViewState.Ready -> stateview.setState(StateView.State.LOADING)
                else -> {}
            }
        }
        // The category passed to observeViewModel is captured here and handed to every
        // showDocument call.
        viewModel.document.observe(this) { document -> showDocument(document, category) }
        viewModel.suggestions.observe(this) { suggestions ->
            tvSuggestionsTitle.setText(suggestions.suggestionsTitleRes)
            // The title is set right away, and the list update runs in lifecycleScope, so it is
            // cancelled when the activity is destroyed.
            lifecycleScope.launchSafeDefault { showSuggestions(suggestions) }
        }
    }

    /**
     * Rebinds every view and click listener on each document emission, so the listeners always
     * open the latest document.
     */
    private fun showDocument(document: Document, category: Category?) {
        documentId = document.id
        tvTitle.text = document.title
        tvDescription.text = document.description
        // A null, empty or whitespace-only description hides the text view.
        tvDescription.isVisible = !document.description.isNullOrBlank()
        tvViews.text = getString(R.string.multimedia_document_detail_views, formatCompactNumber(document.viewsCount))
        tagView.setState(document.type)
        // Exactly one of the two open icons is shown, but both call openDocument the same way.
        val isVideo = document.type == MediaType.VIDEO || document.type == MediaType.YOUTUBE
        ivOpenVideoIcon.isVisible = isVideo
        ivOpenIcon.isVisible = !isVideo
        Glide.with(this).load(document.illustrationUrlWithDefaults).into(ivIllustration)
        ivIllustration.setOnClickListener { openDocument(document) }
        ivOpenIcon.setOnClickListener { openDocument(document) }
        ivOpenVideoIcon.setOnClickListener { openDocument(document) }
        ibShare.setOnClickListener {
            lifecycleScope.launchSafeDefault {
                // The third argument is the API base URL string with "documents/document/"
                // appended.
                shareDocument(document, this@DocumentDetailActivity, getString(R.string.api_url) + "documents/document/")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first two flags let content draw behind the status bar. The third line clears the
        // light-status-bar bit with and/inv, keeping every other bit, so the status bar icons show
        // light. This is reapplied on each resume.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    companion object {
        private const val argDoc = "argdoc"
        private const val argCategory = "argcat"
        private const val argTag = "argtag"
        private const val argDocId = "argdocid"
        /**
         * Builds the intent for the full-document path only, and the tag must be non-null because
         * onCreate rejects a missing one.
         */
        fun createIntent(context: Context, document: Document, category: Category, tag: DocumentTag): Intent {
            return Intent(context, DocumentDetailActivity::class.java).apply {
                putExtra(argDoc, document)
                putExtra(argCategory, category)
                putExtra(argTag, tag)
            }
        }
    }

}
