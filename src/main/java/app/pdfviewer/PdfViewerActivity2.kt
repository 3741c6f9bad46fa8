/*
 * Downloads a PDF to a temporary file and shows it as swipeable pages in a ViewPager2 backed by
 * PdfViewerAdapter, while subclasses supply the views, title and URL. onCreate sets the layout,
 * calls initViews and styles the window. It then runs one coroutine that loads the title and URL,
 * downloads with a progress bar, swaps the bar for the pager and counter, wires the arrows and
 * calls onViewerReady. After setup the adapter holds the renderer, and onDestroy reaches it
 * through the pager.
 */
package app.pdfviewer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.image.hideView
import app.image.showView
import app.login2.createDialogBuilder
import app.ui.util.DownloadOperation
import app.ui.util.launchSafe
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.files.TemporaryFileFactory
import com.ixvelor.sdk.corev2.utils.SilentException

abstract class PdfViewerActivity2 : AppCompatActivity() {

    /**
     * Views keyed by resource id, filled lazily by findCachedView and never cleared.
     */
    private val viewCache = mutableMapOf<Int, View>()
    lateinit var temporaryFileFactory: TemporaryFileFactory

    abstract fun initViews()

    /**
     * Load the title of the pdf to display
     */
    abstract suspend fun loadTitle(): String

    /**
     * Load the url of the pdf to display
     */
    abstract suspend fun loadUrl(): String

    /**
     * Do anything you want when the viewer is ready. This method can be used to perform actions on the [views][findCachedView] like
     * setting click listeners or setting default selected items
     */
    abstract fun onViewerReady()

    /**
     * Looks a view up once and caches it; a missing id yields null, is not cached and is searched
     * again on the next call.
     */
    open fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) viewCache[viewId] = view
        }
        return view
    }

    /**
     * Takes a zero-based index and shows it one-based, so index 0 of 12 pages passes 1 and 12 to
     * the format string.
     */
    fun updatePageIndicator(currentPage: Int, totalPages: Int) {
        (findCachedView(R.id.tvPagesCount) as TextView).text =
            getString(R.string.pdf_viewer_pages_count, currentPage + 1, totalPages)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        initViews()

        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))

        // With argblockrec set, FLAG_SECURE keeps the window out of screenshots; a missing extra
        // counts as false.
        if (checkNotNull(intent).getBooleanExtra("argblockrec", false)) window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )

        temporaryFileFactory = TemporaryFileFactory(TemporaryFileFactory.LoadMode.LAZY, this, this)
        // Failure handler for the block below: it reports every exception except SilentException
        // to Crashlytics. It then shows a non-cancelable error dialog whose OK button finishes the
        // activity, or finishes at once when argerrordialog is absent or false.
        lifecycleScope.launchSafe({
            if (it !is SilentException) Firebase.crashlytics.recordException(it)
            val displayError = checkNotNull(intent?.getBooleanExtra("argerrordialog", false))
            if (displayError) {
                val builder = createDialogBuilder(this)
                builder.setTitle(R.string.error).setMessage(R.string.pdf_viewer_error)
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.ok) { _, _ -> finish() }.show()
            } else finish()
        }) {
            val title = loadTitle()
            (findCachedView(R.id.tvTitle) as TextView).text = title
            val url = loadUrl()

            val localFile = temporaryFileFactory.createTemporaryFile(null, ".pdf")
            // The percentage is clamped to 100, so 512 of 2048 bytes gives 25.0, shown as 25.
            DownloadOperation(url, null, localFile) { downloaded, total ->
                val progress = (downloaded / total.toFloat()) * 100
                (findCachedView(R.id.progressBar) as CircularProgressIndicator).progress =
                    minOf(progress, 100f).toInt()
            }.download()

            val descriptor =
                ParcelFileDescriptor.open(localFile, ParcelFileDescriptor.MODE_READ_ONLY)
            // If the renderer cannot open the file, the descriptor is closed before rethrowing,
            // since nothing else would close it.
            val pdfRenderer = try {
                PdfRenderer(descriptor)
            } catch (e: Throwable) {
                descriptor.close()
                throw e
            }
            val initialPage = initialPage

            (findCachedView(R.id.progressBar) as CircularProgressIndicator).hideView()
            (findCachedView(R.id.viewpagerPdf) as ViewPager2).showView()
            (findCachedView(R.id.tvPagesCount) as TextView).showView()

            (findCachedView(R.id.viewpagerPdf) as ViewPager2).adapter = PdfViewerAdapter(
                pdfRenderer, resources.displayMetrics.densityDpi, lifecycleScope
            )
            (findCachedView(R.id.viewpagerPdf) as ViewPager2).offscreenPageLimit = 2
            val pageCount = pdfRenderer.pageCount
            updatePageIndicator(initialPage, pageCount)
            (findCachedView(R.id.viewpagerPdf) as ViewPager2).registerOnPageChangeCallback(
                PageChangeListener(
                    this@PdfViewerActivity2, pageCount
                )
            )

            // Captured by both click handlers, whose bounds checks keep the index between 0 and
            // pageCount - 1.
            val pager = findCachedView(R.id.viewpagerPdf) as ViewPager2
            // Moves to the next page unless the last one is shown.
            (findCachedView(R.id.ivNavDown) as ImageView).setOnClickListener {
                if (pager.currentItem < pageCount - 1) pager.setCurrentItem(pager.currentItem + 1, true)
            }
            // Steps back one page; on page 0 the click does nothing.
            (findCachedView(R.id.ivNavUp) as ImageView).setOnClickListener {
                if (pager.currentItem > 0) pager.setCurrentItem(pager.currentItem - 1, true)
            }

            // Runs last, and only when every earlier step succeeded.
            onViewerReady()
        }
    }

    /**
     * The adapter is null if loading failed before it was set, so nothing is closed; otherwise the
     * page being rendered is closed before the renderer that opened it.
     */
    override fun onDestroy() {
        super.onDestroy()
        ((findCachedView(R.id.viewpagerPdf) as ViewPager2).adapter as PdfViewerAdapter?)?.apply {
            currentPage?.close()
            pdfRenderer.close()
        }
    }

    companion object {
        const val initialPage: Int = 0
    }
}
