/*
 * Routes a click on a news row to the owning adapter's onNewsClick callback, passing the news item
 * captured when the listener was built. The kind value selects a switch branch, but all three
 * branches do the same work, so any kind gives the same result.
 */
package app.lorvolix;

import android.view.View;

import app.calendar.NewsTwitter;

import uh.k_2;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final NewsTwitterAdapter owner;
    public final NewsTwitter item;

    public ItemClickListener(NewsTwitterAdapter owner, NewsTwitter item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final NewsTwitterAdapter outer = this.owner;
                final NewsTwitter item = this.item;
                k_2.e(outer, "this$0");
                k_2.e(item, "$item");
                // onNewsClick is read from the adapter at click time, not at construction, so the
                // callback the adapter holds when the click happens is the one that runs.
                outer.onNewsClick.invoke(item);
                break;
            }
            case 1: {
                final NewsTwitterAdapter outer = this.owner;
                final NewsTwitter item = this.item;
                k_2.e(outer, "this$0");
                k_2.e(item, "$item");
                outer.onNewsClick.invoke(item);
                break;
            }
            default: {
                final NewsTwitterAdapter outer = this.owner;
                final NewsTwitter item = this.item;
                k_2.e(outer, "this$0");
                k_2.e(item, "$item");
                outer.onNewsClick.invoke(item);
            }
        }
    }
}
