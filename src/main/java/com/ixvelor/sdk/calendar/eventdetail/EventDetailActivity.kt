/*
 * Shows one calendar event's detail screen by building the fragment's arguments from the launching
 * intent and adding the fragment on first creation only. The activity also acts as the fragment's
 * listener. Closing finishes it, an edition result finishes with code 2 and passes the result
 * intent back, and onResultIntent finishes with code 3. The edit, delete and share callbacks are
 * empty. The navigation bar colour is chosen by API level before the fragment is added.
 */
package com.ixvelor.sdk.calendar.eventdetail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import base.BaseActivity
import app.calendar.CalendarEvent
import com.ixvelor.mycoachescrime.R
import app.login2.parseDate
import eventdetail.EventDetailFragment
import eventdetail.OpenEventData
import app.model.PushEventType
import app.ui.util.isoDateTimeMillisFormat

/**
 * Hosts one EventDetailFragment, fed either by the createIntent extras or by an open-event push
 * intent.
 */
class EventDetailActivity : BaseActivity(), EventDetailFragment.Listener {

    companion object {
        fun createIntent(context: Context, event: CalendarEvent, gotoRating: Boolean): Intent {
            return Intent(context, EventDetailActivity::class.java).apply {
                putExtra("argevent", event)
                putExtra("arggotorating", gotoRating)
            }
        }
    }

    /**
     * Must be assigned before getParentActivityIntent runs, because reading an uninitialized
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var parentActivityClass: Class<*>

    override fun getParentActivityIntent(): Intent {
        return Intent(this, parentActivityClass)
    }

    override fun onEventEdit(event: CalendarEvent) {}

    override fun onEventDelete(event: CalendarEvent) {}

    override fun onEventShare(event: CalendarEvent) {}

    override fun onClose() {
        finish()
    }

    override fun onEditionResult(resultIntent: Intent) {
        setResult(2, resultIntent)
        finish()
    }

    /**
     * Code 3 is set without attaching resultIntent, unlike onEditionResult, which forwards its
     * intent with code 2.
     */
    override fun onResultIntent(resultIntent: Intent) {
        setResult(3)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // BaseActivity has injected this activity.
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_event_detail)

        val window: Window = window
        // From API 26 the bar becomes light grey with dark icons. The light-navigation flag is
        // ORed into the existing flags so the others are kept. Older versions get black.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.navigationBarColor = Color.parseColor("#E0E0E0")
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        else {
            window.navigationBarColor = Color.BLACK
        }


        // After recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            val event = intent?.getParcelableExtra<CalendarEvent>("argevent")
            val gotoRating = intent.getBooleanExtra("arggotorating", false)
            // The push path applies only when the action matches OPENEVENT and both the eventId
            // and eventDate extras exist. The date is parsed with the ISO millisecond format, and
            // if either extra is missing, openEvent is null.
            val openEvent = if (intent?.action == PushEventType.OPENEVENT.serializedName) {
                val eventId = intent?.extras?.getString("eventId")
                val eventDate = intent?.extras?.getString("eventDate")
                if (eventId != null && eventDate != null) {
                    OpenEventData(eventId, eventDate.parseDate(isoDateTimeMillisFormat(), true))
                } else {
                    null
                }
            } else {
                null
            }

            val fragment = EventDetailFragment().apply {
                // An event from createIntent wins over push data. If there is neither, the
                // exception aborts onCreate.
                arguments = when {
                    event != null -> {
                        bundleOf("argevent" to event, "arggotorating" to gotoRating)
                    }
                    openEvent != null -> {
                        bundleOf("argeventopenevent" to openEvent)
                    }
                    else -> {
                        throw IllegalArgumentException("Use createIntent()")
                    }
                }
            }

            supportFragmentManager.commit {
                add(R.id.fragmentContainer, fragment)
            }
        }
    }
}
