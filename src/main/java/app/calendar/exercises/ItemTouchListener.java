/*
 * Touch handler shared by two adapters. Type 0 forwards a press on a cart row to the cart
 * adapter's listener, and type 1 turns a tap on a tweet into a call to the news adapter's
 * onTweetClick. The target and item fields hold the adapter and its row object and are cast back
 * according to the type.
 */
package app.calendar.exercises;

import android.view.MotionEvent;
import android.view.View;

import app.calendar.Tweet;
import app.list.SimpleAdapter;
import app.lorvolix.NewsTwitterAdapter;

import th.Function3;

public final class ItemTouchListener implements View.OnTouchListener {
	public final int type;
	public final Object target;
	public final Object item;

	public ItemTouchListener(CartAdapter cartAdapter, SimpleAdapter.SimpleViewHolder simpleViewHolder) {
		this.type = 0;
		this.target = cartAdapter;
		this.item = simpleViewHolder;
	}

	public ItemTouchListener(NewsTwitterAdapter newsTwitterAdapter, Tweet tweet) {
		this.type = 1;
		this.target = newsTwitterAdapter;
		this.item = tweet;
	}

	@Override // android.view.View.OnTouchListener
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (this.type) {
			case 0: {
				CartAdapter cartAdapter = (CartAdapter) this.target;
				SimpleAdapter.SimpleViewHolder holder = (SimpleAdapter.SimpleViewHolder) this.item;
				if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
					cartAdapter.listener.onItemTouched(holder);
				}
				// Returning false leaves the event unconsumed, so the row's other touch and click
				// handling still runs.
				return false;
			}
			default: {
				NewsTwitterAdapter newsTwitterAdapter = (NewsTwitterAdapter) this.target;
				Tweet tweet = (Tweet) this.item;
				int action = motionEvent.getAction();
				// Consumes the press and reports the tweet when it is released
				if (action != MotionEvent.ACTION_DOWN) {
					if (action != MotionEvent.ACTION_UP) {
						return false;
					}
					Function3 onTweetClick = newsTwitterAdapter.onTweetClick;
					// The callback's first argument is whatever kh.i_2.B returns for tweet.media,
					// and the two later arguments are both true.
					Object entry = kh.i_2.B(tweet.media);
					Boolean value = Boolean.TRUE;
					onTweetClick.invoke(entry, value, value);
				}
				// Returning true consumes both down and up, which keeps later events of the
				// gesture coming to this listener; any other action, such as move or cancel,
				// returns false.
				return true;
			}
		}
	}
}
