/*
 * Turns a list of items into two kinds of rows: footer rows, whose account button gets a
 * circle-cropped avatar through FooterIconTarget, and tweet rows, which fill one or two included
 * tweet layouts through bindTweet. For each tweet, bindTweet first hides every media view, then
 * fills avatar, name, date and HTML text, and shows either the photo grid or, through bindVideo,
 * the video card, chosen by the first media's type. Every tap passes model objects to one of the
 * constructor callbacks. The adapter keeps no state of its own beyond items and those callbacks.
 */
package app.lorvolix

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.model.MediaType
import app.calendar.NewsTwitter
import app.calendar.Tweet
import app.login2.formatCompactNumber
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.ixvelor.mycoachescrime.R
import androidx.core.text.HtmlCompat
import com.bumptech.glide.request.RequestOptions
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows tweet rows and footer rows from items, and reports clicks on news, avatars, media and
 * videos through the callbacks.
 */
class NewsTwitterAdapter(
    var items: List<Item>,
    private val onNewsClick: (newsTwitter: NewsTwitter) -> Unit,
    private val onFooterClick: (tweet: Tweet) -> Unit,
    private val onMediaClick: (medias: List<Tweet.Media>, mediaClicked: Int) -> Unit,
    private val onVideoAction: (media: Tweet.Media, fullscreen: Boolean, playExternalVideo: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count and every bind read the current items list, so a new list assigned to items is
     * only drawn once the RecyclerView is told its data changed.
     */
    override fun getItemCount(): Int = items.size

    // View type 1 is the footer, 0 a news tweet.
    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed Item, so a new subclass will not compile until it
        // gets a view type here.
        return when (items[position]) {
            is Item.NewsTweetItem -> 0
            is Item.FooterItem -> 1
        }
    }

    /**
     * Both row kinds share NewsTwitterViewHolder, which caches no views, so binding looks views up
     * by id on every call.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // Any view type other than 1 inflates the tweet layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_twitter_footer, parent, false)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_news_twitter, parent, false)
        }

        return NewsTwitterViewHolder(view)
    }

    override fun onBindViewHolder(untyped: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns NewsTwitterViewHolder.
        val holder = untyped as NewsTwitterViewHolder
        if (holder.itemViewType == 1) {
            // This cast relies on getItemViewType returning 1 only for a FooterItem.
            val tweet = (items[position] as Item.FooterItem).tweet

            val request = Glide.with(holder.itemView)
                .load(tweet.user.avatarUrl)
                .apply(RequestOptions.circleCropTransform())

            // A custom target is needed because the image goes into the button's icon rather than
            // an ImageView; each bind creates a new target for this holder.
            request.into(FooterIconTarget(holder))

            holder.itemView.findViewById<MaterialButton>(R.id.mbLorvoLixFooter).text =
                tweet.user.accountName
            // Tapping the footer button reports the footer's tweet, the same callback that tweet
            // avatars use.
            holder.itemView.findViewById<MaterialButton>(R.id.mbLorvoLixFooter)
                .setOnClickListener { onFooterClick(tweet) }
        } else {
            val newsTwitter = (items[position] as Item.NewsTweetItem).newsTwitter

            val retweet = newsTwitter.retweet
            // Both checks must pass; a non-null retweet with isRetweet false is drawn as a plain
            // tweet by the else branch.
            if (retweet != null && newsTwitter.isRetweet) {
                // A retweet with its own text shows both tweets; otherwise only the retweeted one.
                if (!newsTwitter.original.text.isBlank()) {
                    // Here the original's own text fills the first include and the retweeted tweet
                    // fills the nested card, so the banner text view is hidden.
                    holder.itemView.findViewById<TextView>(R.id.tvLorvoLixCard).visibility =
                        View.GONE
                    holder.itemView.findViewById<MaterialCardView>(R.id.mcvLorvoLixRetweet).visibility =
                        View.VISIBLE
                    bindTweet(
                        holder.itemView.findViewById(R.id.includeLorvoLixOriginal),
                        newsTwitter.original
                    )
                    bindTweet(
                        holder.itemView.findViewById(R.id.includeLorvoLixRetweet),
                        retweet
                    )
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvLorvoLixCard).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<MaterialCardView>(R.id.mcvLorvoLixRetweet).visibility =
                        View.GONE
                    // The banner names the original author through the string resource, and the
                    // first include then shows the retweeted tweet rather than the original.
                    holder.itemView.findViewById<TextView>(R.id.tvLorvoLixCard).text =
                        holder.itemView.context.getString(
                            R.string.news_twitter_x_retweet,
                            newsTwitter.original.user.name
                        )
                    bindTweet(
                        holder.itemView.findViewById(R.id.includeLorvoLixOriginal),
                        retweet
                    )
                }

                // In both retweet layouts, the counts come from the retweeted tweet, not from the
                // original.
                holder.itemView.findViewById<TextView>(R.id.tvLorvoLixRetweetCount).text =
                    formatCompactNumber(retweet.retweetCount)
                holder.itemView.findViewById<TextView>(R.id.tvLorvoLixLikeCount).text =
                    formatCompactNumber(retweet.favoriteCount)
            } else {
                // Each branch sets every visibility explicitly because holders are recycled, and a
                // banner or card shown for one row would otherwise carry over to the next.
                holder.itemView.findViewById<TextView>(R.id.tvLorvoLixCard).visibility =
                    View.GONE
                holder.itemView.findViewById<MaterialCardView>(R.id.mcvLorvoLixRetweet).visibility =
                    View.GONE
                bindTweet(
                    holder.itemView.findViewById(R.id.includeLorvoLixOriginal),
                    newsTwitter.original
                )
                holder.itemView.findViewById<TextView>(R.id.tvLorvoLixRetweetCount).text =
                    formatCompactNumber(newsTwitter.original.retweetCount)
                holder.itemView.findViewById<TextView>(R.id.tvLorvoLixLikeCount).text =
                    formatCompactNumber(newsTwitter.original.favoriteCount)
            }

            // Taps on the content text of either include, and on the whole row, all report the
            // same newsTwitter. The retweet include gets its listener even when its card is
            // hidden.
            holder.itemView.findViewById<View>(R.id.includeLorvoLixOriginal)
                .findViewById<TextView>(R.id.tvLorvoLixTweetContent)
                .setOnClickListener {
                    onNewsClick(newsTwitter)
                }
            holder.itemView.findViewById<View>(R.id.includeLorvoLixRetweet)
                .findViewById<TextView>(R.id.tvLorvoLixTweetContent)
                .setOnClickListener {
                    onNewsClick(newsTwitter)
                }
            holder.itemView.setOnClickListener {
                onNewsClick(newsTwitter)
            }
        }
    }

    /**
     * Fills one included tweet layout. It is called once or twice per row with different include
     * views, so every lookup goes through view, not itemView.
     */
    private fun bindTweet(view: View, tweet: Tweet) {
        Glide.with(view)
            .load(tweet.user.avatarUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(view.findViewById<ImageView>(R.id.ivLorvoLixTweetAvatar))

        // Tapping an avatar reports this tweet through onFooterClick, so in a retweet each avatar
        // reports its own author's tweet.
        view.findViewById<ImageView>(R.id.ivLorvoLixTweetAvatar).setOnClickListener {
            onFooterClick(tweet)
        }

        view.findViewById<TextView>(R.id.tvLorvoLixTweetAccountName).text =
            tweet.user.name

        // A formatter is built on every bind with the device locale, giving the day of month as
        // two digits and the short month name, with no year.
        val dateFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        val rightBottomInfo = "@${tweet.user.accountName} ${dateFormat.format(tweet.date.time)}"
        view.findViewById<TextView>(R.id.tvLorvoLixTweetAccountAndDate).text =
            rightBottomInfo

        view.findViewById<TextView>(R.id.tvLorvoLixTweetContent).movementMethod =
            LinkMovementMethod.getInstance()
        // The text is parsed as HTML with flags 0, and the link movement method set above makes
        // its links tappable.
        view.findViewById<TextView>(R.id.tvLorvoLixTweetContent).text =
            HtmlCompat.fromHtml(
                tweet.text,
                0
            )

        // All media views are reset to hidden first, because a recycled view may still show
        // another tweet's media.
        view.findViewById<MaterialCardView>(R.id.mcvLorvoLixTweetVideo).visibility =
            View.GONE
        view.findViewById<MaterialCardView>(R.id.mcvLorvoLixTweetPhoto).visibility =
            View.GONE
        view.findViewById<ImageView>(R.id.ivLorvoLixTweet1).visibility =
            View.GONE
        view.findViewById<ImageView>(R.id.ivLorvoLixTweet2).visibility =
            View.GONE
        view.findViewById<ImageView>(R.id.ivLorvoLixTweet3).visibility =
            View.GONE
        view.findViewById<ImageView>(R.id.ivLorvoLixTweet4).visibility =
            View.GONE

        if (tweet.medias.isNotEmpty()) {
            // Only the first media's type picks the layout, so a mixed list is drawn by its first
            // element. Other types leave every media view hidden.
            when (tweet.medias.first().type) {
                MediaType.ANIMATEDGIF -> {
                    // A GIF goes to bindVideo with external playback on, and a video with it off.
                    bindVideo(view, tweet, view.context.getString(R.string.news_twitter_gif), true)
                }
                MediaType.VIDEO -> {
                    bindVideo(view, tweet, view.context.getString(R.string.news_twitter_video), false)
                }
                MediaType.PHOTO -> {
                    view.findViewById<MaterialCardView>(R.id.mcvLorvoLixTweetPhoto).visibility =
                        View.VISIBLE
                    view.findViewById<ImageView>(R.id.ivLorvoLixTweet1).visibility =
                        View.VISIBLE

                    Glide.with(view)
                        .load(tweet.medias.first().url)
                        .into(view.findViewById<ImageView>(R.id.ivLorvoLixTweet1))

                    view.findViewById<ImageView>(R.id.ivLorvoLixTweet1)
                        .setOnClickListener {
                            onMediaClick(tweet.medias, 0)
                        }

                    // Slots follow the photo count: one fills slot 1, two fill slots 1 and 2,
                    // three fill 1, 2 and 4, and four fill all slots.
                    if (tweet.medias.size >= 2) {
                        view.findViewById<ImageView>(R.id.ivLorvoLixTweet2).visibility =
                            View.VISIBLE

                        Glide.with(view)
                            .load(tweet.medias[1].url)
                            .into(view.findViewById<ImageView>(R.id.ivLorvoLixTweet2))

                        view.findViewById<ImageView>(R.id.ivLorvoLixTweet2)
                            .setOnClickListener {
                                onMediaClick(tweet.medias, 1)
                            }
                    }

                    // With three photos the third takes the last slot; four photos fill every slot.
                    if (tweet.medias.size == 3) {
                        view.findViewById<ImageView>(R.id.ivLorvoLixTweet4).visibility =
                            View.VISIBLE

                        Glide.with(view)
                            .load(tweet.medias[2].url)
                            .into(view.findViewById<ImageView>(R.id.ivLorvoLixTweet4))

                        // The index reported is the photo's position in medias, not the slot
                        // number: with three photos, slot 4 reports 2.
                        view.findViewById<ImageView>(R.id.ivLorvoLixTweet4)
                            .setOnClickListener {
                                onMediaClick(tweet.medias, 2)
                            }
                    } else if (tweet.medias.size == 4) {
                        view.findViewById<ImageView>(R.id.ivLorvoLixTweet3).visibility =
                            View.VISIBLE
                        view.findViewById<ImageView>(R.id.ivLorvoLixTweet4).visibility =
                            View.VISIBLE

                        Glide.with(view)
                            .load(tweet.medias[2].url)
                            .into(view.findViewById<ImageView>(R.id.ivLorvoLixTweet3))

                        Glide.with(view)
                            .load(tweet.medias[3].url)
                            .into(view.findViewById<ImageView>(R.id.ivLorvoLixTweet4))

                        view.findViewById<ImageView>(R.id.ivLorvoLixTweet3)
                            .setOnClickListener {
                                onMediaClick(tweet.medias, 2)
                            }
                        view.findViewById<ImageView>(R.id.ivLorvoLixTweet4)
                            .setOnClickListener {
                                onMediaClick(tweet.medias, 3)
                            }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Shows the video card with its tag chip and the first media's thumbnail. playExternalVideo
     * decides how the player and its taps behave.
     */
    private fun bindVideo(view: View, tweet: Tweet, videoTag: String, playExternalVideo: Boolean) {
        view.findViewById<MaterialCardView>(R.id.mcvLorvoLixTweetVideo).visibility =
            View.VISIBLE
        view.findViewById<Chip>(R.id.chipLorvoLixTweetVideoTag).text = videoTag

        // The player's controls are hidden when playback is external (GIFs) and shown for videos.
        view.findViewById<PlayerView>(R.id.pvLorvoLixTweet).useController =
            !playExternalVideo

        Glide.with(view)
            .load(tweet.medias.first().url)
            .into(view.findViewById<ImageView>(R.id.ivLorvoLixTweetVideoThumbnail))

        if (playExternalVideo) {
            view.findViewById<PlayerView>(R.id.pvLorvoLixTweet)
                .setOnTouchListener { _, event ->
                    // Consumes the press and reports the first media, to be played externally in
                    // fullscreen, when it is released; other actions are not consumed.
                    when (event.action) {
                        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to
                        // this listener; without it, ACTION_UP would never arrive.
                        MotionEvent.ACTION_DOWN -> true
                        MotionEvent.ACTION_UP -> {
                            onVideoAction(tweet.medias.first(), true, true)
                            true
                        }
                        else -> false
                    }
                }
        } else {
            // Hands touches back to the PlayerView's own handling. Setting a listener in both
            // branches keeps a recycled view from keeping the GIF listener.
            view.findViewById<PlayerView>(R.id.pvLorvoLixTweet)
                .setOnTouchListener(View::onTouchEvent)
            // The fullscreen button is looked up inside the player's controller layout; a tap asks
            // for fullscreen with in-app playback.
            view.findViewById<PlayerView>(R.id.pvLorvoLixTweet)
                .findViewById<ImageButton>(R.id.exoFullscreen)
                .setOnClickListener {
                    onVideoAction(tweet.medias.first(), true, false)
                }
        }

        // A tap on the thumbnail asks for fullscreen with the same external flag the player uses.
        view.findViewById<ImageView>(R.id.ivLorvoLixTweetVideoThumbnail).setOnClickListener {
            onVideoAction(tweet.medias.first(), true, playExternalVideo)
        }
    }

    /**
     * A bare holder that caches no views; both row kinds use it.
     */
    class NewsTwitterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The sealed hierarchy has exactly two item kinds, mapped to view types 0 and 1 in
     * getItemViewType.
     */
    sealed class Item {
        data class NewsTweetItem(val newsTwitter: NewsTwitter) : Item()
        data class FooterItem(val tweet: Tweet) : Item()
    }
}
