/*
 * Relays each ViewPager2 page selection to the activity's counter, paired with the page count
 * fixed at construction.
 */
package app.pdfviewer

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(
    private val activity: PdfViewerActivity2,
    private val pageCount: Int
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.updatePageIndicator(position, pageCount)
    }
}
