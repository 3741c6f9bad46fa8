/*
 * Click handler with two uses chosen by the constructor. Type 0 asks the cart adapter's listener
 * to delete the item at the stored position, and type 1 moves the PDF viewer's pager one page
 * forward. The int value field is a position for type 0 and a page count for type 1.
 */
package app.calendar.exercises;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.pdfviewer.PdfViewerActivity2;

import com.ixvelor.mycoachescrime.R;

public final class PagerNextClickListener implements View.OnClickListener {
	public final int type;
	public final Object target;
	public final int value;

	public PagerNextClickListener(CartAdapter cartAdapter, int position) {
		this.type = 0;
		this.target = cartAdapter;
		this.value = position;
	}

	public PagerNextClickListener(PdfViewerActivity2 pdfViewerActivity2, int pageCount) {
		this.type = 1;
		this.target = pdfViewerActivity2;
		this.value = pageCount;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (this.type) {
			case 0: {
				CartAdapter cartAdapter = (CartAdapter) this.target;
				int position = this.value;
				cartAdapter.getListener().onDeleteClicked(position);
				return;
			}
			default: {
				PdfViewerActivity2 activity = (PdfViewerActivity2) this.target;
				int pageCount = this.value;
				int currentItem = ((ViewPager2) activity._$_findCachedViewById(R.id.viewpagerPdf)).getCurrentItem();
				// Moves to the next page unless the last one is shown
				if (currentItem < pageCount - 1) {
					((ViewPager2) activity._$_findCachedViewById(R.id.viewpagerPdf)).setCurrentItem(currentItem + 1, true);
				}
				return;
			}
		}
	}
}
