/*
 * Plays one video full screen from a URL passed in the extras, with its title shown above.
 * onCreate builds an ExoPlayer, binds it to the player view, wraps the URI in a progressive media
 * source and prepares it so playback starts once enough is buffered. onPause only stops playback,
 * and onDestroy releases the player. Because the player is lateinit, both callbacks first check
 * that onCreate got far enough to create it.
 */
package com.ixvelor.sdk.multimedia.documents.content

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ixvelor.mycoachescrime.R
import fullscreen.media.VideoPlayerListener
import kotlinx.android.synthetic.main.activity_video_detail.*

internal class VideoDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK

        // Both extras are required, and the opener must put them under these same literal keys.
        val url = intent.getStringExtra(argVideoUrl)
                ?: throw IllegalStateException("Please use buildIntent()")
        val title = intent.getStringExtra(argVideoTitle)
                ?: throw IllegalStateException("Please use buildIntent()")

        tvTitle.text = title
        player = SimpleExoPlayer.Builder(this).build()

        with (playerView) {
            // Inside with(playerView), a bare player means the view's own property, so the label
            // is needed to read this activity's field.
            player = this@VideoDetailActivity.player
        }

        // Network requests carry a user agent built from the app's package name.
        val factory = DefaultDataSourceFactory(this, Util.getUserAgent(this, packageName))
        val uri = Uri.parse(url)
        val videoItem = MediaItem.fromUri(uri)
        // A progressive source reads the media as a single file, with no adaptive manifest.
        val videoSource = ProgressiveMediaSource.Factory(factory)
                .createMediaSource(videoItem)

        with (player) {
            addListener(VideoPlayerListener(this@VideoDetailActivity))
            // Set before prepare, so playback begins by itself as soon as the player is ready.
            playWhenReady = true
            setMediaSource(videoSource)
            prepare()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::player.isInitialized) {
            player.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only pauses: the player keeps its media and position until onDestroy releases it.
        if (::player.isInitialized) {
            player.playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume rather than once, so full screen is restored when returning to
        // this screen.
        window.decorView.systemUiVisibility = //Hide status bar
                  (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
    }

    // Owned by this activity: created in onCreate and released only in onDestroy.
    lateinit var player: ExoPlayer

    companion object {
        private const val argVideoUrl = "argvideourl"
        private const val argVideoTitle = "argvideotitle"
    }

}
