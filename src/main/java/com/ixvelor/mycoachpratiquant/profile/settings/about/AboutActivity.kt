/*
 * Shows the about screen: it sets the version label to a fixed text and opens the open-source
 * libraries screen when its button is tapped. The companion factory builds the intent that other
 * screens use to launch it.
 */
package com.ixvelor.mycoachpratiquant.profile.settings.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.profile.settings.about.libraries.LibrariesActivity

class AboutActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE: Int = 0

        /**
         * Only builds the intent; the caller still has to pass it to startActivity.
         */
        fun startIntent(context: Context) = Intent(context, AboutActivity::class.java)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        findViewById<MaterialButton>(R.id.btnLibs).setOnClickListener { startActivity(Intent(this, LibrariesActivity::class.java)) }
        findViewById<TextView>(R.id.tvVersionNumber).text = "1.0.11"
    }
}
