/*
 * Plays one video URL full screen with ExoPlayer in a black window, using an HLS source when
 * streaming is requested and a progressive source otherwise. onCreate reads the options, builds
 * the player and prepares it at the requested position. onPause and onResume suspend and restore
 * playback, and onDestroy releases the player. The UI flag sets are public so the touch and
 * visibility listeners can switch between them, and finish reports the player's position and play
 * state to the caller.
 */
package com.ixvelor.sdk.corev2.components.fullscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.Color
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
import android.widget.ImageButton
import base.BaseActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ixvelor.mycoachescrime.R
import fullscreen.media.FullscreenVideoTouchListener
import fullscreen.media.FullscreenVideoVisibilityListener
import fullscreen.media.VideoPlayerListener
import kotlinx.android.synthetic.main.activity_fullscreen_video.*

/**
 * Options arrive as createIntent extras. Playback position and playing state are returned as the
 * activity result in finish().
 */
class FullscreenVideoActivity : BaseActivity() {

    // IMMERSIVE_STICKY lets a swipe reveal the bars only briefly before they hide again.
    @JvmField
    val hiddenUiFlags = SYSTEM_UI_FLAG_IMMERSIVE_STICKY or SYSTEM_UI_FLAG_LAYOUT_STABLE or
        SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION
    @JvmField
    val shownUiFlags = SYSTEM_UI_FLAG_LAYOUT_STABLE
    // Built in onCreate. onPause, onResume, finish and onDestroy all read it, so none of them may
    // run before onCreate has assigned it.
    lateinit var player: SimpleExoPlayer
    private lateinit var url: String
    // In milliseconds, like all ExoPlayer positions. onCreate accepts only zero or above.
    private var playbackPosition = 0L
    private var useController = true
    // onPause stores the player's current play intent here so that onResume can restore it.
    private var isPlayed = true
    private var mute = false
    private var repeat = false
    // Lazy, so it is built on first use inside onCreate, when the activity can read string
    // resources.
    private val userAgent by lazy { Util.getUserAgent(this, getString(R.string.app_name)) }
    private var isStreaming = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_video)
        // The video starts with the system bars hidden.
        window.decorView.systemUiVisibility = hiddenUiFlags

        // Only the URL is mandatory. Every other extra falls back to the same default that
        // createIntent uses.
        url = intent?.getStringExtra(ARGVIDEOURL) ?: error("Please use createIntent()")
        useController = intent.getBooleanExtra(ARGVIDEOUSECONTROLLER, true)
        isPlayed = intent.getBooleanExtra(ARGVIDEOISPLAYED, true)
        mute = intent.getBooleanExtra(ARGVIDEOISMUTE, false)
        repeat = intent.getBooleanExtra(ARGVIDEOISREPEAT, false)
        playbackPosition = intent.getLongExtra(ARGVIDEOPLAYBACKPOSITION, 0L)
        isStreaming = intent.getBooleanExtra(ISSTREAMING, false)
        require(playbackPosition >= 0) { "Position can't be a negative number" }

        // The cast throws if the extra is absent. createIntent always puts one, with BOTH as the
        // default. BOTH leaves the requested orientation unchanged.
        when (intent.getSerializableExtra(ARGORIENTATION) as Orientation) {
            Orientation.PORTRAIT -> requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            Orientation.LANDSCAPE -> requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            else -> {}
        }

        window.apply {
            statusBarColor = Color.BLACK
            navigationBarColor = Color.BLACK
            // The decor background turns black too, so any area the video doesn't cover stays
            // black.
            decorView.setBackgroundColor(Color.BLACK)
            if (SDK_INT >= 28) {
                attributes.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        val uris = url

        player = SimpleExoPlayer.Builder(this).build()

        playerView.apply {
            setPlayer(this@FullscreenVideoActivity.player)
            // The player's fullscreen button exits through the back dispatcher, so it takes the
            // same path as the system back key.
            findViewById<ImageButton>(R.id.exoFullscreen).setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        val dataSourceFactory = DefaultHttpDataSourceFactory(userAgent)
        // Streams use HLS. Otherwise DefaultExtractorsFactory lets the progressive source detect
        // the container format.
        val mediaSources = if (isStreaming) {
            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(uris)))
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(Uri.parse(uris)))
        }
        player.addListener(VideoPlayerListener(this@FullscreenVideoActivity))
        if (mute) {
            // A volume of 0 silences the output while keeping the audio track.
            player.volume = 0F
        }
        if (repeat) {
            // REPEAT_MODE_ALL restarts the single item when it ends.
            player.repeatMode = Player.REPEAT_MODE_ALL
        }
        // Without the controller, FullscreenVideoTouchListener handles touches on the view; with
        // it, the visibility listener hears when the controller shows or hides.
        if (!useController) {
            playerView.apply {
                setUseController(false)
                setOnTouchListener(FullscreenVideoTouchListener(this@FullscreenVideoActivity))
            }
        } else {
            playerView.setControllerVisibilityListener(FullscreenVideoVisibilityListener(this@FullscreenVideoActivity))
        }
        player.apply {
            // playWhenReady is set before prepare, so playback starts once the source is ready, or
            // waits paused when isPlayed is false. seekTo then starts from the passed position;
            // for example, 15000 begins 15 seconds in.
            playWhenReady = isPlayed
            setMediaSource(mediaSources)
            prepare()
            seekTo(playbackPosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release the player must not be used again.
        player.release()
    }

    override fun onPause() {
        super.onPause()
        // The value has to be read before playWhenReady is cleared; otherwise onResume would
        // always restore false.
        isPlayed = player.playWhenReady
        player.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only if it was wanted at pause time, so a video the user paused stays
        // paused.
        player.playWhenReady = isPlayed
    }

    /**
     * finish runs before onDestroy, so the player is still live when its state is read. The result
     * reuses the request keys, so a caller can pass the values back into createIntent.
     */
    override fun finish() {
        Intent().also { intent ->
            intent.putExtra(ARGVIDEOPLAYBACKPOSITION, player.currentPosition)
            intent.putExtra(ARGVIDEOISPLAYED, player.playWhenReady)
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()
    }

    // As an enum it is Serializable, so it travels as an intent extra and is cast back in
    // onCreate.
    enum class Orientation {
        PORTRAIT, LANDSCAPE, BOTH;
    }

    companion object {

        private const val ARGVIDEOURL = "argvideourl"
        private const val ARGVIDEOPLAYBACKPOSITION = "argvideoplaybackposition"
        private const val ARGVIDEOUSECONTROLLER = "argvideousecontroller"
        private const val ARGVIDEOISPLAYED = "argvideoisplayed"
        private const val ARGVIDEOISMUTE = "argvideoismute"
        private const val ARGVIDEOISREPEAT = "argvideoisrepeat"
        private const val ARGORIENTATION = "argorientation"
        private const val ISSTREAMING = "isStreaming"

        /**
         * source is the video URL. position is in milliseconds and must not be negative, or
         * onCreate throws.
         */
        fun createIntent(
            context: Context,
            source: String,
            position: Long = 0L,
            useControllers: Boolean = true,
            automaticallyStart: Boolean = true,
            muteAudio: Boolean = false,
            loop: Boolean = false,
            orientation: Orientation = Orientation.BOTH,
            isStreaming: Boolean = false
        ) = Intent(context, FullscreenVideoActivity::class.java).apply {
            putExtra(ARGVIDEOURL, source)
            putExtra(ARGVIDEOPLAYBACKPOSITION, position)
            putExtra(ARGVIDEOUSECONTROLLER, useControllers)
            putExtra(ARGVIDEOISPLAYED, automaticallyStart)
            putExtra(ARGVIDEOISMUTE, muteAudio)
            putExtra(ARGVIDEOISREPEAT, loop)
            putExtra(ARGORIENTATION, orientation)
            putExtra(ISSTREAMING, isStreaming)
        }
    }
}
