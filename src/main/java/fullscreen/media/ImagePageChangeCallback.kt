/*
 * Updates the fullscreen viewer's page counter each time ViewPager2 selects a page.
 */
package fullscreen.media

import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity

class ImagePageChangeCallback(private val activity: FullscreenImageActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val tvCount = activity.findViewById<TextView>(R.id.tvCount)
        // Position is zero-based, so page 0 of 5 images formats the text with 1 and 5.
        tvCount.text = activity.getString(R.string.fullscreen_image_count, position + 1, activity.images.size)
    }
}
