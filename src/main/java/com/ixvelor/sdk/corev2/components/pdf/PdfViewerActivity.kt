/*
 * Gives the PDF viewer base activity its URL and title, taken from the launching intent's "argurl"
 * and "argtitle" extras. It also caches view lookups by id.
 */
package com.ixvelor.sdk.corev2.components.pdf

import android.view.View
import app.pdfviewer.PdfViewerActivity2

class PdfViewerActivity : PdfViewerActivity2() {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * A found view is stored per id. A null result is not stored, so a missing id is searched
     * again on each call.
     */
    override fun findCachedView(viewId: Int): View? {

        return viewCache[viewId] ?: this.findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    override suspend fun loadUrl():String {
        // checkNotNull throws IllegalStateException when the intent or the extra is absent.
        return checkNotNull(intent?.getStringExtra("argurl"))
    }

    override suspend fun loadTitle():String {
        return checkNotNull(intent?.getStringExtra("argtitle"))
    }

    override fun initViews() {
        // Do nothing
    }

    override fun onViewerReady() {
        // Do nothing
    }
}
