/*
 * Sends clicks inside a tweet row to one of three adapter callbacks, using the kind chosen by
 * whoever builds the listener. Kinds 0 and 1 pass the whole tweet to onFooterClick. Kind 2 passes
 * a value derived from the tweet's medias, plus two fixed flags, to onVideoAction. Every other
 * kind passes the medias list and a position to onMediaClick. The adapter and the tweet are
 * captured once at construction and read again on each click.
 */
package app.lorvolix;

import android.view.View;

import app.calendar.Tweet;

import uh.k_2;

public final class TweetClickListener implements View.OnClickListener {
    public final int kind;
    public final NewsTwitterAdapter owner;
    public final Tweet tweet;

    public TweetClickListener(NewsTwitterAdapter outer, Tweet tweet, int kind) {
        this.kind = kind;
        this.owner = outer;
        this.tweet = tweet;
    }
    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                final NewsTwitterAdapter outer = this.owner;
                final Tweet tweet = this.tweet;
                k_2.e(outer, "this$0");
                k_2.e(tweet, "$item");
                outer.onFooterClick.invoke(tweet);
                break;
            }
            case 1: {
                final NewsTwitterAdapter outer = this.owner;
                final Tweet tweet = this.tweet;
                k_2.e(outer, "this$0");
                k_2.e(tweet, "$tweet");
                outer.onFooterClick.invoke(tweet);
                break;
            }
            case 2: {
                final NewsTwitterAdapter outer = this.owner;
                final Tweet tweet = this.tweet;
                k_2.e(outer, "this$0");
                k_2.e(tweet, "$tweet");
                // kh.i_2.B is applied to the medias list before the call. The two Boolean
                // arguments are always false then true for this kind.
                outer.onVideoAction.invoke(kh.i_2.B(tweet.medias), Boolean.FALSE, Boolean.TRUE);
                break;
            }
            case 3: {
                final NewsTwitterAdapter outer = this.owner;
                final Tweet tweet = this.tweet;
                k_2.e(outer, "this$0");
                k_2.e(tweet, "$tweet");
                // Kinds 3, 4 and 5 pass positions 0, 1 and 2 of the tweet's medias list, so the
                // kind given to a media cell's listener fixes which position it reports.
                outer.onMediaClick.invoke(tweet.medias, 0);
                break;
            }
            case 4: {
                final NewsTwitterAdapter outer = this.owner;
                final Tweet tweet = this.tweet;
                k_2.e(outer, "this$0");
                k_2.e(tweet, "$tweet");
                outer.onMediaClick.invoke(tweet.medias, 1);
                break;
            }
            case 5: {
                final NewsTwitterAdapter outer = this.owner;
                final Tweet tweet = this.tweet;
                k_2.e(outer, "this$0");
                k_2.e(tweet, "$tweet");
                final Integer two = 2;
                outer.onMediaClick.invoke(tweet.medias, two);
                break;
            }
            case 6: {
                final NewsTwitterAdapter outer = this.owner;
                final Tweet tweet = this.tweet;
                k_2.e(outer, "this$0");
                k_2.e(tweet, "$tweet");
                final Integer two = 2;
                outer.onMediaClick.invoke(tweet.medias, two);
                break;
            }
            default: {
                final NewsTwitterAdapter outer = this.owner;
                final Tweet tweet = this.tweet;
                k_2.e(outer, "this$0");
                k_2.e(tweet, "$tweet");
                // The default branch passes position 3. It also catches any kind not listed above,
                // including negative ones.
                outer.onMediaClick.invoke(tweet.medias, 3);
            }
        }

    }

}
