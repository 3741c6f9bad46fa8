/*
 * Stand-in for the device's instance-ID service (Google Play services), which hands Firebase Cloud
 * Messaging its registration token and which this host does not have. Registered through the
 * manifest as a Firebase component; FirebaseMessaging then takes its token from here. The token is
 * made on this machine, one per installation, and a new one replaces it when it is deleted.
 */
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID

class InstanceIdRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> =
        listOf(Component.builder(FirebaseInstanceIdInternal::class.java).factory { LocalInstanceId() }.build())
}

class LocalInstanceId : FirebaseInstanceIdInternal {
    private val id = UUID.randomUUID().toString()
    private var token = newToken()
    private val listeners = mutableListOf<FirebaseInstanceIdInternal.NewTokenListener>()

    private fun newToken() = "$id:" + UUID.randomUUID().toString().replace("-", "")

    override fun getId(): String = id

    override fun getToken(): String = token

    override fun getTokenTask(): Task<String> = Tasks.forResult(token)

    override fun deleteToken(senderId: String, scope: String) {
        token = newToken()
        listeners.forEach { it.onNewToken(token) }
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners += listener
    }
}
