/*
 * Shows URL images in a swipeable pager inside a black full-screen window, with an optional
 * position counter and share button. createIntent packs the options as extras, and onCreate reads
 * them back and throws when the list or the start position is invalid. The images map keeps URL
 * order for the pager and a loaded flag for each URL; ImageLoadedCallback sets that flag and
 * shareImage checks it. TapUpCallback and the visibility listener switch the decor view between
 * the hidden and visible flag sets defined here.
 */
package com.ixvelor.sdk.corev2.components.fullscreen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.P
import android.os.Bundle
import android.view.View.GONE
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.VISIBLE
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
import base.BaseActivity
import androidx.lifecycle.lifecycleScope
import app.ui.util.launchSafeDefault
import com.ixvelor.mycoachescrime.R
import fullscreen.media.FullscreenImageVisibilityListener
import fullscreen.media.ImagePageChangeCallback
import fullscreen.media.ImagePagerAdapter
import fullscreen.media.InsetsPaddingListener
import fullscreen.media.ShareCoroutine
import app.ui.util.getUriOfGlideCachedFile
import kotlinx.android.synthetic.main.activity_fullscreen_image.*

public class FullscreenImageActivity : BaseActivity() {

    // Insertion order matches the adapter's list, so a pager index selects the same URL and flag
    // here. Duplicate URLs collapse into one entry.
    internal val images = linkedMapOf<String, Boolean>()
    // The hidden set adds HIDE_NAVIGATION and FULLSCREEN to the visible set. TapUpCallback
    // compares against this exact value.
    internal val hiddenUiFlags = SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_FULLSCREEN
    internal val visibleUiFlags = SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    @JvmField
    var countEnabled = false
    @JvmField
    var shareEnabled = false
    private var initialPosition = 0

    // Shares the current image, only once it has been loaded
    public suspend fun shareImage() {
        val currentPosition = viewpager.currentItem
        // If the current page, for example index 1, is still loading, the call simply returns.
        if (!images.values.toList()[currentPosition]) return
        // The URI is looked up by the same index in the key list. A null result means nothing is
        // shared.
        val uri = getUriOfGlideCachedFile(this, images.keys.toList()[currentPosition])
        if (uri != null) {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_STREAM, uri)
                // The URI goes in data as well as EXTRA_STREAM so that the read-permission grant
                // covers it; setting data alone would clear the type.
                setDataAndType(uri, "image/jpeg")
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            try {
                startActivity(Intent.createChooser(shareIntent, null))
            } catch (e: ActivityNotFoundException) {
                // No app can receive the image
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_image)

        val i = intent
            ?: error("You must use the newInstance() method to instantiate this class")

        // Each URL starts as not loaded. A repeated URL keeps the slot of its first occurrence, so
        // [a, b, a] gives two pages.
        i.getStringArrayListExtra(ARGIMAGES)?.forEach {
            images[it] = false
        } ?: error("FullscreenImageFragment must be passed a List of URLs")

        initialPosition = i.getIntExtra(ARGINITIALPOS, 0)
        // Checked against the deduplicated count: with two images, 0 and 1 pass and 2 throws.
        initialPosition >= 0 && initialPosition < images.size
            || error("Position must be an index of the passed collection of images urls")
        countEnabled = i.getBooleanExtra(ARGCOUNTENABLED, true)
        shareEnabled = i.getBooleanExtra(ARGSHAREENABLED, true)

        window.apply {
            statusBarColor = Color.BLACK
            navigationBarColor = Color.BLACK
            // Cutout mode exists from API 28 (P). It lets the layout extend into a short-edge
            // display cutout.
            if (SDK_INT >= P) {
                attributes.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        rootLayout.setOnApplyWindowInsetsListener(InsetsPaddingListener(this))
        window.decorView.apply {
            setOnSystemUiVisibilityChangeListener(FullscreenImageVisibilityListener(this@FullscreenImageActivity))
            // The activity opens with the bars shown but the content laid out as if full screen,
            // so hiding the bars later doesn't move it.
            systemUiVisibility = visibleUiFlags
        }

        // With a single image the counter stays hidden and no page callback is registered, even
        // when counting is enabled.
        if (countEnabled && images.size > 1) {
            tvCount.visibility = VISIBLE
            viewpager.registerOnPageChangeCallback(ImagePageChangeCallback(this))
        } else {
            tvCount.visibility = GONE
        }

        if (shareEnabled) {
            ibShare.visibility = VISIBLE
            ibShare.setOnClickListener {
                // Sharing runs in the activity's scope.
                lifecycleScope.launchSafeDefault(block = ShareCoroutine(this))
            }
        } else {
            ibShare.visibility = GONE
        }

        viewpager.adapter = ImagePagerAdapter(
            images.keys.toList(),
            ImageLoadedCallback(this),
            TapUpCallback(this)
        )
        // Jumps to the start page without animation. The adapter has to be set first so the index
        // exists.
        viewpager.setCurrentItem(initialPosition, false)

        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        if (i.getBooleanExtra(ARGBLOCKSCREENREC, false)) {
            window.setFlags(FLAG_SECURE, FLAG_SECURE)
        }
    }

    public companion object {

        private const val ARGIMAGES = "argimagesurl"
        private const val ARGBLOCKSCREENREC = "argblockscreenrec"
        private const val ARGCOUNTENABLED = "argcountenabled"
        private const val ARGSHAREENABLED = "argshareenabled"
        private const val ARGINITIALPOS = "arginitialpos"

        /**
         * These defaults match the ones onCreate reads. blockScreenRec has no default here and
         * reads as false when absent.
         */
        public fun createIntent(
            context: Context,
            urls: List<String>,
            blockScreenRec: Boolean,
            countEnabled: Boolean = true,
            shareEnabled: Boolean = true,
            initialPosition: Int = 0
        ): Intent {
            return Intent(context, FullscreenImageActivity::class.java).apply {
                putExtra(ARGIMAGES, ArrayList(urls))
                putExtra(ARGBLOCKSCREENREC, blockScreenRec)
                putExtra(ARGCOUNTENABLED, countEnabled)
                putExtra(ARGSHAREENABLED, shareEnabled)
                putExtra(ARGINITIALPOS, initialPosition)
            }
        }
    }
}
