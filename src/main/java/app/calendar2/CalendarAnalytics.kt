/*
 * Decides how a calendar event's video analytics are offered and opened. openAnalytics either
 * launches the analytics player for an analyzed, paid event or, when a config is present, runs its
 * single action or lets the user pick one from a dialog whose rows follow the config.actions
 * order. performAction carries out call, email, SMS or purchase-link actions, building message
 * text with buildAnalyticsBody. It records any failure other than a SilentException instead of
 * letting it propagate. getAnalyticsLabelRes picks the button text from the same analyzed and paid
 * flags.
 */
package app.calendar2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsConfig
import app.calendar.CalendarEvent
import app.calendar.Profile
import app.login2.createDialogBuilder
import app.login2.formatLongDate
import app.model.AnalyticsRedirectionAction as ActionType
import app.ui.util.CrashReporter
import app.ui.util.dialPhone
import app.ui.util.sendEmail
import app.ui.util.sendSms
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.analytics.AnalyticsActivity
import com.ixvelor.sdk.corev2.utils.SilentException
import tracking.Tracker

/**
 * Fills the analytics_body string resource positionally with first name, last name, event label,
 * event id and the long-formatted start date, so the resource's format arguments must keep that
 * order.
 */
fun buildAnalyticsBody(context: Context, event: CalendarEvent, profile: Profile): String =
    context.getString(
        R.string.analytics_body,
        profile.user.firstName,
        profile.user.lastName,
        event.label,
        event.id,
        event.startDate.formatLongDate()
    )

@StringRes
fun getAnalyticsLabelRes(
    analytics: CalendarEvent.Analytics,
    config: AnalyticsConfig?
): Int {
    // True only when the config exists, lists exactly one action, and that action is BUY. For
    // example, [BUY] gives true, while [BUY, CALL] or a null config gives false, because
    // singleOrNull yields null.
    val onlyBuy = config?.actions?.singleOrNull()?.action == ActionType.BUY
    // An event that is paid but not analyzed falls to the else branch, like any unanalyzed event.
    return when {
        analytics.analyzed && analytics.paid -> R.string.event_see_analytics
        analytics.analyzed && !analytics.paid -> if (onlyBuy) R.string.event_buy_analytics else R.string.event_unlock_analytics
        else -> if (onlyBuy) R.string.event_buy_analytics else R.string.event_ask_analytics
    }
}

fun performAction(
    context: Context,
    action: AnalyticsConfig.Action,
    event: CalendarEvent,
    profile: Profile,
) {
    try {
        when (action.action) {
            ActionType.CALL -> {
                // Each failure lambda throws ActivityNotFoundException, which the surrounding
                // catch records like any other error that is not a SilentException.
                context.dialPhone(action.link) {
                    throw ActivityNotFoundException()
                }
            }
            ActionType.EMAIL -> {
                val body = buildAnalyticsBody(context, event, profile)
                val subject = context.getString(R.string.analytics_mail_subject)
                context.sendEmail(arrayOf(action.link), subject, body) {
                    throw ActivityNotFoundException()
                }
            }
            ActionType.SMS -> {
                val body = buildAnalyticsBody(context, event, profile)
                context.sendSms(action.link, body) {
                    throw ActivityNotFoundException()
                }
            }
            ActionType.BUY -> {
                // guessUrl adds a scheme when the link lacks one, turning a bare host into an http
                // URL, before it is parsed for the view intent.
                val link = URLUtil.guessUrl(action.link)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                try {
                    context.startActivity(intent)
                } catch (ignored: ActivityNotFoundException) {
                    throw ActivityNotFoundException()
                }
            }
        }
    } catch (t: Throwable) {
        if (t !is SilentException) {
            // Hands the throwable to the crash reporter as a non-fatal report
            CrashReporter.recordException(t)
        }
    }
}

fun Fragment.openAnalytics(
    event: CalendarEvent,
    config: AnalyticsConfig?,
    profile: Profile,
    tracker: Tracker,
) {
    // Events without analytics data get no action at all.
    val analytics = event.analytics ?: return
    val context = requireContext()

    // Only this branch sends a tracking event, and only when the event has a team name; the user's
    // first and last names are joined with a single space.
    if (analytics.analyzed && analytics.paid) {
        event.team?.name?.let { teamName ->
            tracker.track(
                "analytics",
                teamName,
                listOf(profile.user.firstName, profile.user.lastName).joinToString(" ")
            )
        }
        val playerUrl = analytics.playerUrl
        val intent = Intent(context, AnalyticsActivity::class.java).apply {
            putExtra("argurl", playerUrl)
        }
        startActivity(intent)
    } else if (config != null) {
        // With a null config or an empty action list, neither branch runs and nothing happens.
        if (config.actions.size == 1) {
            performAction(context, config.actions.single(), event, profile)
        } else if (config.actions.size > 1) {
            // Labels are built in the same order as config.actions, so the dialog index later
            // passed to OptionClickListener selects the matching action.
            val items = config.actions.map {
                @StringRes
                val labelRes = when (it.action) {
                    ActionType.CALL -> R.string.analytics_dialog_call
                    ActionType.EMAIL -> R.string.analytics_dialog_email
                    ActionType.SMS -> R.string.analytics_dialog_sms
                    ActionType.BUY -> R.string.analytics_dialog_buy
                }
                context.getString(labelRes)
            }
            createDialogBuilder(context)
                .setTitle(R.string.analytics_dialog_title)
                .setItems(items.toTypedArray(), OptionClickListener(config, context, event, profile))
                .show()
        }
    }
}

/**
 * Maps a dialog row index straight back into config.actions, relying on the rows having been built
 * from that list in order.
 */
private class OptionClickListener(
    private val config: AnalyticsConfig,
    private val context: Context,
    private val event: CalendarEvent,
    private val profile: Profile,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, index: Int) {
        val action = config.actions[index]
        performAction(context, action, event, profile)
    }
}
