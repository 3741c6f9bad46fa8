/*
 * Plays a YouTube video in an embedded iframe player. The video id is taken from the last path
 * segment of the URL extra. Because the player view observes the activity lifecycle, no pause or
 * release calls are made here.
 */
package com.ixvelor.sdk.multimedia.documents.content

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixvelor.mycoachescrime.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import kotlinx.android.synthetic.main.activity_youtube_detail.*

class YoutubeDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_detail)
        window.decorView.systemUiVisibility = //Hide status bar
                (View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        // Registered before initialize, so the view receives lifecycle events from the start.
        lifecycle.addObserver(youtubePlayer)

        // Literal key that the opener must use when putting the URL.
        val url = intent.getStringExtra("argvideourl")
                ?: throw IllegalStateException("Please use buildIntent()")
        // Everything after the last slash is the id, so "host/embed/xyz" gives "xyz".
        val videoId = url.split('/').last()

        val listener = YoutubeListener(videoId)

        val builder = IFramePlayerOptions.Builder().apply {
            // Sets the iframe's rel parameter to 0, which limits the related videos offered at the
            // end.
            rel(0)
        }
        val options = builder.build()
        youtubePlayer.initialize(listener, true, options)
    }

}
