package com.ixvelor.mycoachpratiquant

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvelor.mycoachescrime.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import restserver.RestServer
import java.io.File
import java.time.Duration

/**
 * README command 2: starts the program under Robolectric from the manifest's launcher activity,
 * against the stub REST server of stubs/, follows the app's own navigation (onboarding, email and
 * password login with an account of the server's seed, then each bottom tab) and writes what each
 * screen shows, its visible texts and a PNG, to the folder given by -Drun.out (target/run if unset).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ProgramRun {

    private val out = File(System.getProperty("run.out") ?: "target/run").apply { mkdirs() }
    private var screens = 0

    @Test
    fun run() {
        val server = RestServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            var activity = start(launch)
            record(activity)
            activity = next(activity, wait = Duration.ofSeconds(3))
            record(activity)
            if (activity.findViewById<View>(R.id.buttonOnboarding) != null) {
                activity.findViewById<View>(R.id.buttonOnboarding).performClick()
                activity = next(activity)
                record(activity)
                activity.findViewById<EditText>(R.id.tietLoginUsername).setText(System.getProperty("run.user") ?: "100201")
                activity.findViewById<EditText>(R.id.tietLoginPassword).setText(System.getProperty("run.password") ?: "touche1")
                activity.findViewById<View>(R.id.btnLogin).performClick()
                activity = next(activity, wait = Duration.ofSeconds(3))
                record(activity)
            }
            activity.findViewById<BottomNavigationView>(R.id.bottomNav)?.let { bar ->
                for (i in 0 until bar.menu.size()) {
                    bar.selectedItemId = bar.menu.getItem(i).itemId
                    settle(activity)
                    record(activity)
                }
            }
            assertTrue(screens > 1)
        } finally {
            server.stop()
        }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets the app work (network on real threads, the main looper by the clock), then opens what it started. */
    private fun next(current: Activity, wait: Duration = Duration.ofSeconds(1)): Activity {
        var started: Intent? = null
        val end = System.currentTimeMillis() + 20_000
        while (started == null && System.currentTimeMillis() < end) {
            idle(wait)
            started = shadowOf(current).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        return started?.let { start(it) } ?: current
    }

    private fun idle(duration: Duration) {
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idleFor(duration)
    }

    /** Lets a tab load (its calls run on real threads): until no loading text shows and its texts hold still for 3 s, 30 s at most. */
    private fun settle(activity: Activity) {
        var last: List<String>? = null
        var still = 0
        val end = System.currentTimeMillis() + 30_000
        while (still < 3 && System.currentTimeMillis() < end) {
            idle(Duration.ofSeconds(1))
            Thread.sleep(800)
            val now = texts(activity)
            still = if (now == last && activity.getString(R.string.loading) !in now) still + 1 else 0
            last = now
        }
    }

    private fun texts(activity: Activity) = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun record(activity: Activity) {
        val root = activity.window.decorView
        val name = "%02d-%s".format(++screens, activity.javaClass.simpleName)
        val texts = texts(activity)
        File(out, "$name.txt").writeText(texts.joinToString("\n"))
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
