/*
 * Hosts conversation creation in an activity whose whole screen is the
 * activity_conversation_creation layout inflated in onCreate.
 */
package com.ixvelor.sdk.messenger.creation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixvelor.mycoachescrime.R

class ConversationCreationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation_creation)
    }
}
