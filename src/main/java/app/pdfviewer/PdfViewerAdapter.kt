/*
 * Supplies ViewPager2 pages rendered from a PdfRenderer: binding only queues a request on a shared
 * flow, and one coroutine in the given scope renders the requests one at a time into bitmaps shown
 * by PhotoView. Each holder gets a serial id, and recycling marks that id so a render finishing
 * after the holder was recycled is discarded. currentPage exposes the open page so the owner can
 * close it.
 */
package app.pdfviewer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfViewerAdapter(
    val pdfRenderer: PdfRenderer, private val screenDpi: Int, scope: CoroutineScope
) : RecyclerView.Adapter<PdfViewerAdapter.PageViewHolder>() {

    private class RenderRequest(val position: Int, val holder: PageViewHolder)

    private var holderCounter = 0
    /**
     * tryEmit never suspends here; past 64 buffered requests the oldest are dropped instead of
     * blocking binding.
     */
    private val renderRequests =
        MutableSharedFlow<RenderRequest>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Holds holder ids, not page positions, of holders recycled while a render may be pending.
     */
    private val recycledPositions = mutableSetOf<Int>()
    var currentPage: PdfRenderer.Page? = null

    class PageViewHolder(view: View, val holderId: Int) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = pdfRenderer.pageCount

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        renderRequests.tryEmit(RenderRequest(position, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pdf_viewer, parent, false)
        return PageViewHolder(view, holderCounter++)
    }

    override fun onViewRecycled(holder: PageViewHolder) {
        // Marks the holder so an in-flight render skips it, and shows the placeholder until the
        // holder is rebound.
        recycledPositions.add(holder.holderId)
        holder.itemView.findViewById<PhotoView>(R.id.imgPdf).setImageResource(R.drawable.bg_item_pdf)
    }

    init {
        scope.launch {
            renderRequests.collect { renderRequest ->
                if (recycledPositions.contains(renderRequest.holder.holderId)) {
                    recycledPositions.remove(renderRequest.holder.holderId)
                }
                // A holder rebound to another page since this request skips it; its newer request follows.
                if (renderRequest.holder.bindingAdapterPosition != renderRequest.position) return@collect
                val page = pdfRenderer.openPage(renderRequest.position)
                // Kept so the owner can close the page if the activity is destroyed mid-render.
                currentPage = page
                // The integer math runs first, then the 40% scale: a 612-point-wide page at 420
                // dpi gives 612*420/72 = 3570, and 3570 * 0.4 = 1428 pixels.
                val pageWidth = (page.width * screenDpi / 72 * 0.4f).toInt()
                val pageHeight = (page.height * screenDpi / 72 * 0.4f).toInt()
                val bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
                Canvas(bitmap).apply {
                    drawColor(Color.WHITE)
                    drawBitmap(bitmap, 0f, 0f, null)
                }

                // Rendering runs off the collector's thread, and the page is closed before the
                // next request opens one.
                withContext(Dispatchers.Default) {
                    page.render(
                        bitmap,
                        null,
                        null,
                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                    )
                    page.close()
                    currentPage = null
                }

                // A holder recycled during rendering drops the bitmap and its mark; otherwise the
                // image is set.
                if (recycledPositions.contains(renderRequest.holder.holderId)) {
                    recycledPositions.remove(renderRequest.holder.holderId)
                } else {
                    val imageView =
                        renderRequest.holder.itemView.findViewById<PhotoView>(R.id.imgPdf)
                    imageView.setImageBitmap(bitmap)
                }
            }
        }
    }
}
