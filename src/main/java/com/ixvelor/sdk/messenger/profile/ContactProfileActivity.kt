/*
 * Shows a contact's profile from a Contact passed in the intent: the picture with an initials
 * badge placeholder, the name, user types, phone, team chips, and call, message and block buttons.
 * Dependencies are injected first, and the views are then filled straight from the contact. Clicks
 * and view-model LiveData go through ContactClickListener and ContactObserver instances that are
 * told apart by an integer code. On a fresh start the contact is handed to ContactProfileViewModel
 * and blocked-user observation is launched in its scope.
 */
package com.ixvelor.sdk.messenger.profile

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.calendar.Contact
import app.image.addChip
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.FloatingTextView
import app.contact.ContactClickListener
import app.contact.ContactObserver
import app.contact.ContactProfileMapper
import app.contact.ContactProfileViewModel
import app.contact.SilentExceptionHandler
import util.ResultUtils
import javax.inject.Inject
import app.messenger.MessengerViewModelFactory
import app.sport.SportResources
import app.ui.support.pairInitials
import app.ui.util.BadgeUtils
import app.ui.util.launchSafe

class ContactProfileActivity : AppCompatActivity() {
        @Inject
        internal lateinit var vmFactory: MessengerViewModelFactory

        /**
         * The view model is created lazily on first access, so vmFactory must already be injected
         * by then. That first access happens at the observe calls in onCreate.
         */
        val viewModel: ContactProfileViewModel by viewModels { vmFactory }

        private var canMessage = false
        private var canCall = false
        private var canInvite = false
        @JvmField
        var snackbar: Snackbar? = null
        @Inject
        lateinit var sportStringResolver: SportResources
        lateinit var contact: Contact

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.activity_contact_profile)
                // Injection has to come before anything touches viewModel, or the lazy factory
                // lookup would hit an uninitialised lateinit.
                ResultUtils.inject(this)

                // Retrieve extras
                contact = intent?.getParcelableExtra("argcontact")
                        ?: throw IllegalStateException("ContactProfileActivity must be passed a Contact")

                val initials = pairInitials(contact.firstName, contact.lastName)
                val placeholder = BadgeUtils.createBadge(initials,
                        this,
                        Color.WHITE,
                        ContextCompat.getColor(this, R.color.colorPrimary)
                )
                // The initials badge is shown while Glide loads the image, which is centre-cropped
                // into the view.
                Glide.with(this).load(contact.imageUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .placeholder(placeholder)
                        .into(findViewById<ImageView>(R.id.ivPicture))

                findViewById<TextView>(R.id.tvName).text =
                        contact.firstName + " " + contact.lastName

                // The button is hidden when the mobile number is null or blank, or when canCall is
                // false.
                findViewById<ImageButton>(R.id.btnCall).visibility =
                        if (contact.mobilePhone?.isBlank() != false || !canCall) View.GONE else View.VISIBLE

                findViewById<ImageButton>(R.id.btnMsg).visibility =
                        if (!contact.hasMessengerAcl && canMessage || !contact.isInTeamOfCurrentSeason && canInvite) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }

                val typeMapper = ContactProfileMapper(this)
                // Each user type goes through ContactProfileMapper and the results are joined with
                // ", ". An empty result hides the field.
                findViewById<FloatingTextView>(R.id.tvUsertype).bindOptionalText(contact.userTypes.joinToString(transform = typeMapper))
                if (canCall) {
                        // The mobile number is preferred and the landline is used only when mobile
                        // is null.
                        findViewById<FloatingTextView>(R.id.tvPhoneNumber).bindOptionalText(contact.mobilePhone ?: contact.landlinePhone)
                } else {
                        findViewById<FloatingTextView>(R.id.tvPhoneNumber).visibility = View.GONE
                }
                findViewById<FloatingTextView>(R.id.tvMail).visibility = View.GONE
                // Each team gets one chip in the group.
                contact.teams.forEach { findViewById<ChipGroup>(R.id.chipGroupTeams).addChip(it.name) }

                findViewById<ImageButton>(R.id.btnCall).setOnClickListener(ContactClickListener(this, 0))
                findViewById<ImageButton>(R.id.btnMsg).setOnClickListener(ContactClickListener(this, 1))
                findViewById<MaterialButton>(R.id.btnBlockUser).visibility = View.GONE
                findViewById<MaterialButton>(R.id.btnBlockUser).setOnClickListener(ContactClickListener(this, 2))


                viewModel.createdConversation.observe(this, ContactObserver(this, 0))
                viewModel.errorEvents.observe(this, ContactObserver(this, 1))
                viewModel.isBlocked.observe(this, ContactObserver(this, 2))
                viewModel.isLoading.observe(this, ContactObserver(this, 3))

                // A retained view model keeps the contact across configuration changes, so
                // hand-off and observation run only on first creation.
                if (savedInstanceState == null) {
                        viewModel.run {
                                contact = this@ContactProfileActivity.contact
                                // Failures from observeBlockedUsers go to SilentExceptionHandler
                                // instead of crashing the scope.
                                viewModelScope.launchSafe(SilentExceptionHandler) { observeBlockedUsers() }
                        }
                }


        }


        /**
         * Null or blank text hides the view. Otherwise it is made visible and the text is set,
         * with this.text needed because the parameter shadows the property.
         */
        private fun FloatingTextView.bindOptionalText(text: String?) {
                if (text.isNullOrBlank()) {
                        visibility = View.GONE
                } else {
                        visibility = View.VISIBLE
                        this.text = text
                }
        }
}
