/*
 * Shows a small labelled badge for a media type, built from the view_tag layout inflated into
 * itself. setState picks a tint colour, a text and an icon for the given MediaType and applies
 * them to the inflated views. It can be called again to change the badge.
 */
package com.ixvelor.sdk.multimedia.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixvelor.mycoachescrime.R
import app.model.media.MediaType

class TagView : LinearLayout {
    /**
     * Only the XML-inflation constructor exists, so the view can be created from layout XML, but a
     * call with just a Context will not compile.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.view_tag, this)
    }

    /**
     * Views are looked up by id on every call rather than cached. They exist only after the
     * constructor has inflated the layout.
     */
    fun setState(documentType: MediaType) {
        // The trailing empty let makes this when an expression. The compiler then requires a
        // branch for every MediaType, so a new enum value breaks the build until it is handled
        // here.
        when (documentType) {
            // Video and YouTube content share the same colour, text and icon.
            MediaType.VIDEO, MediaType.YOUTUBE -> {
                findViewById<LinearLayout>(R.id.rootLayout).backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.tagVideo)
                )
                findViewById<TextView>(R.id.tvContentTag).text = context.getString(R.string.multimedia_tag_video)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_video_library)
            }

            MediaType.PDF -> {
                findViewById<LinearLayout>(R.id.rootLayout).backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.tagPdf)
                )
                findViewById<TextView>(R.id.tvContentTag).text = context.getString(R.string.multimedia_tag_pdf)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_picture_as_pdf)
            }

            MediaType.IMAGE -> {
                findViewById<LinearLayout>(R.id.rootLayout).backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.tagImage)
                )
                findViewById<TextView>(R.id.tvContentTag).text = context.getString(R.string.multimedia_tag_image)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_collections)
            }

            MediaType.EXTERNAL_LINK -> {
                findViewById<LinearLayout>(R.id.rootLayout).backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.tagExternalLink)
                )
                findViewById<TextView>(R.id.tvContentTag).text = context.getString(R.string.multimedia_tag_external_link)
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_open_in_new)
            }

            // Streaming HLS has no badge, and passing it throws IllegalStateException with the
            // type in the message.
            MediaType.STREAMING_HLS -> error("Document filter out does not work. Have type $documentType")
        }.let {  }
    }
}
