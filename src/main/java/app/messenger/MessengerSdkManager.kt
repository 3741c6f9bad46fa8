/*
 * Ties messaging setup to login and logout. onLogin subscribes this device to a push topic for the
 * current user and registers the messenger notification channel. onLogout unsubscribes from the
 * same topic.
 */
package app.messenger

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.ixvelor.mycoachescrime.R
import data.repository.AuthTokenStore

class MessengerSdkManager(
    private val firebaseMessaging: FirebaseMessaging,
    private val userRepository: AuthTokenStore,
    private val context: Context
) {
    suspend fun onLogin() {
        val userId = userRepository.getUserId()
        // The topic name comes from the stored user id, e.g. id 42 gives "messages_users_42", so
        // onLogout must run before that id is cleared or it targets a different topic.
        firebaseMessaging.subscribeToTopic("messages_users_$userId")

        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = NotificationManagerCompat.from(context)

            val channel = NotificationChannel(
                context.getString(R.string.messenger_notification_channel_id),
                context.getString(R.string.messenger_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Vibration is set before registration because most of a channel's settings are fixed
            // once the system has created it.
            channel.enableVibration(true)
            // Register the channel with the system

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(channel)
            }
        }
    }

    suspend fun onLogout() {
        val userId = userRepository.getUserId()
        firebaseMessaging.unsubscribeFromTopic("messages_users_$userId")
    }
}
