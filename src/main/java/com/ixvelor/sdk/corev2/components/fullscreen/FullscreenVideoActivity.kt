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
import app.ui.support.ClickHandler
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.m_2
import com.google.android.exoplayer2.upstream.e_2
import com.google.android.exoplayer2.upstream.f_2
import com.ixvelor.mycoachescrime.R
import f4.c1_2
import f4.g0_2
import fullscreen.media.FullscreenVideoTouchListener
import fullscreen.media.FullscreenVideoVisibilityListener
import fullscreen.media.VideoPlayerListener
import helpers.configureWindow
import kotlinx.android.synthetic.main.activity_fullscreen_video.*
import l4.g_2
import u3.b_2

/**
 * Options arrive as buildIntent extras. Playback position and playing state are returned as the
 * activity result in finish().
 */
internal class FullscreenVideoActivity : BaseActivity() {

    /**
     * Immersive sticky keeps the bars hidden again after a swipe briefly reveals them.
     */
    internal val hiddenUiFlags = SYSTEM_UI_FLAG_IMMERSIVE_STICKY or SYSTEM_UI_FLAG_LAYOUT_STABLE or
        SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION
    internal val visibleUiFlags = SYSTEM_UI_FLAG_LAYOUT_STABLE
    private lateinit var player: c1_2
    private lateinit var url: String
    private var playbackPosition = 0L
    private var useController = true
    private var isPlayed = true
    private var mute = false
    private var repeat = false
    private lateinit var userAgent: String
    private var isStreaming = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_video)
        configureWindow(this)

        // Only the URL is mandatory. Every other extra falls back to the same default that
        // buildIntent uses.
        url = intent?.getStringExtra(ARGVIDEOURL) ?: error("Please use buildIntent()")
        useController = intent.getBooleanExtra(ARGVIDEOUSECONTROLLER, true)
        isPlayed = intent.getBooleanExtra(ARGVIDEOISPLAYED, true)
        mute = intent.getBooleanExtra(ARGVIDEOISMUTE, false)
        repeat = intent.getBooleanExtra(ARGVIDEOISREPEAT, false)
        playbackPosition = intent.getLongExtra(ARGVIDEOPLAYBACKPOSITION, 0L)
        isStreaming = intent.getBooleanExtra(ISSTREAMING, false)
        // A negative start position fails with IllegalArgumentException.
        require(playbackPosition >= 0) { "Position can't be a negative number" }

        // The cast throws if the extra is absent. buildIntent always puts one, with BOTH as the
        // default. BOTH leaves the requested orientation unchanged.
        when (intent.getSerializableExtra(ARGORIENTATION) as Orientation) {
            Orientation.PORTRAIT -> requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            Orientation.LANDSCAPE -> requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            else -> {}
        }

        window.apply {
            statusBarColor = Color.BLACK
            navigationBarColor = Color.BLACK
            // The black decor background fills any area the video does not cover.
            decorView.setBackgroundColor(Color.BLACK)
            if (SDK_INT >= 28) {
                attributes.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        val uris = url

        player = c1_2.b_2(this)
            .a()

        playerView.apply {
            setPlayer(this@FullscreenVideoActivity.player)
            findViewById<ImageButton>(R.id.exoFullscreen).setOnClickListener(ClickHandler(this@FullscreenVideoActivity))
        }

        val dataSourceFactory = e_2(userAgent)
        // Streaming URLs go through the HLS factory. Any other URL is wrapped in a media item
        // built from the parsed URI.
        val mediaSources = if (isStreaming) {
            val videoSource = HlsMediaSource.Factory(dataSourceFactory)
                .a(Uri.parse(uris.toString()))
            videoSource
        } else {
            val extractorsFactory = g_2()
            val mediaExtractorFactory = b_2(extractorsFactory)
            val drmSessionManagerProvider = com.google.android.exoplayer2.drm.a_2()
            val loadErrorHandlingPolicy = f_2()
            val mediaItemBuilder = g0_2.c_2()
            mediaItemBuilder.b = Uri.parse(uris)
            val mediaItem = mediaItemBuilder.a()
            val tag = mediaItem.b!!.h
            val drmSessionManager = drmSessionManagerProvider.b(mediaItem)
            val videoSources = m_2(
                mediaItem,
                dataSourceFactory,
                mediaExtractorFactory,
                drmSessionManager,
                loadErrorHandlingPolicy,
                1048576,
                null
            )
            videoSources
        }
        player.y(VideoPlayerListener(this@FullscreenVideoActivity))
        if (mute) {
            player.c0(0F)
        }
        if (repeat) {
            // 2: repeat the whole media
            player.t(2)
        }
        // Without the controller, touches are handled by FullscreenVideoTouchListener. With it,
        // the bar visibility follows the controller through FullscreenVideoVisibilityListener.
        if (!useController) {
            playerView.apply {
                setUseController(false)
                setOnTouchListener(FullscreenVideoTouchListener(this@FullscreenVideoActivity))
            }
        } else {
            playerView.setControllerVisibilityListener(FullscreenVideoVisibilityListener(this@FullscreenVideoActivity))
        }
        player.apply {
            d(isPlayed)
            x(mediaSources)
            S(playbackPosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.a()
    }

    /**
     * isPlayed is refreshed from the player here, so onResume reapplies that value rather than the
     * launch extra.
     */
    override fun onPause() {
        super.onPause()
        isPlayed = player.m()
        player.d(false)
    }

    override fun onResume() {
        super.onResume()
        player.d(isPlayed)
    }

    /**
     * finish runs before onDestroy, so the player is still live when its state is read. The result
     * reuses the request keys, so a caller can pass the values back into buildIntent.
     */
    override fun finish() {
        Intent().also { intent ->
            intent.putExtra(ARGVIDEOPLAYBACKPOSITION, player.R())
            intent.putExtra(ARGVIDEOISPLAYED, player.m())
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()
    }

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
         * By default playback starts at 0 with the controller shown, playing, unmuted and not
         * repeating. The orientation is left free and the source is non-streaming.
         */
        fun buildIntent(
            context: Context,
            url: String,
            playbackPosition: Long = 0L,
            useController: Boolean = true,
            isPlayed: Boolean = true,
            mute: Boolean = false,
            repeat: Boolean = false,
            orientation: Orientation = Orientation.BOTH,
            isStreaming: Boolean = false
        ) = Intent(context, FullscreenVideoActivity::class.java).apply {
            putExtra(ARGVIDEOURL, url)
            putExtra(ARGVIDEOPLAYBACKPOSITION, playbackPosition)
            putExtra(ARGVIDEOUSECONTROLLER, useController)
            putExtra(ARGVIDEOISPLAYED, isPlayed)
            putExtra(ARGVIDEOISMUTE, mute)
            putExtra(ARGVIDEOISREPEAT, repeat)
            putExtra(ARGORIENTATION, orientation)
            putExtra(ISSTREAMING, isStreaming)
        }
    }
}
