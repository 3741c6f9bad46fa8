/*
 * Handles a swipe-to-refresh gesture for one of two screens, chosen by the constructor used. Each
 * constructor fixes kind and stores its fragment as an untyped owner. onRefresh casts the owner
 * back according to kind: kind 0 restarts observation on the news view model, and any other kind
 * reruns initLayout on the club fragment.
 */
package app.lorvolix;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.news.feed.NewsClubFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object owner;

    // constructor 0
    public NewsRefreshListener(NewsTwitterFragment owner) {
        this.kind = 0;
        this.owner = owner;
    }

    // constructor 1
    public NewsRefreshListener(NewsClubFragment owner) {
        this.kind = 1;
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 0:
                final NewsTwitterFragment owner = (NewsTwitterFragment) this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.getViewModel().beginObservation();
                break;
            default:
                final NewsClubFragment owner2 = (NewsClubFragment) this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                owner2.initLayout();
        }
    }
}
