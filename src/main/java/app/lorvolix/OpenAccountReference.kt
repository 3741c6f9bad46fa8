/*
 * Click handler that opens the tweet author's profile URL with an ACTION_VIEW intent. The intent
 * carries Custom Tabs extras that tint the toolbar with colorPrimary.
 */
package app.lorvolix

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.calendar.Tweet
import com.ixvelor.mycoachescrime.R

class OpenAccountReference(private val fragment: NewsTwitterFragment): Function1<Tweet, Unit> {
    
    override fun invoke(tweet: Tweet) {
        val intent = Intent(Intent.ACTION_VIEW)
        val builder = CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimary))
        // The Custom Tabs intent is built only to borrow its extras, which the plain view intent
        // carries to the browser.
        builder.build().intent.extras?.let(intent::putExtras)
        // Opens tweet.user.twitterUrl rather than the tweet itself.
        intent.data = Uri.parse(tweet.user.twitterUrl)
        
        ContextCompat.startActivity(fragment.requireContext(), intent, null)
    }
}
