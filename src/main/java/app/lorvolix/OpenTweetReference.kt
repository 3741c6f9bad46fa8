/*
 * Click handler that opens a news tweet's original url with an ACTION_VIEW intent. The intent
 * carries Custom Tabs extras that tint the toolbar with colorPrimary.
 */
package app.lorvolix

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.calendar.NewsTwitter
import com.ixvelor.mycoachescrime.R

class OpenTweetReference(private val fragment: NewsTwitterFragment): Function1<NewsTwitter, Unit> {

    override fun invoke(newsTweet: NewsTwitter) {
        val intent = Intent(Intent.ACTION_VIEW)
        val builder = CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimary))
        builder.build().intent.extras?.let(intent::putExtras)
        // This uses original.url even when the item is a retweet, so the link always leads to the
        // original tweet.
        intent.data = Uri.parse(newsTweet.original.url)

        ContextCompat.startActivity(fragment.requireContext(), intent, null)
    }
}
