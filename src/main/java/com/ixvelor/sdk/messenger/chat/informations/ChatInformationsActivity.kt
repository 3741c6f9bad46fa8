/*
 * Shows the details of one conversation and lets the user rename it, change its image, toggle push
 * notifications, leave it and browse its participants. onCreate reads the conversation data and
 * the contact list from the intent, connects six view-model streams to observers, starts loading
 * only on a fresh start, and shows controls based on the group and team flags. Changing the image
 * happens in three steps: a dialog gets its callbacks in onAttachFragment, then a gallery or
 * camera request is launched, then onActivityResult passes the chosen image to the view model. The
 * camera file path is kept in saved state so it survives the activity being recreated while the
 * camera is open.
 */
package com.ixvelor.sdk.messenger.chat.informations

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.calendar.Contact
import app.chat.info.ChatInfoClickListener
import app.chat.info.ChatInfoObserver
import app.chat.info.ChatInformationsViewModel
import app.chat.info.ContactClickHandler
import app.chat.info.InitializeSuspendAction
import app.chat.info.ParticipantAdapter
import app.chat.info.RenameConversationAction
import app.chat.info.SilentErrorHandler
import app.chat.info.ViewModelErrorHandler
import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.files.TemporaryFileFactory
import com.ixvelor.sdk.corev2.utils.SilentException
import contacts.ContactsAdapter
import app.conversation.ConversationInformations
import app.ui.util.CrashReporter
import androidx.lifecycle.viewModelScope
import app.chat.info.EnablePushNotifAction
import app.chat.info.ConversationErrorHandler
import messenger.creation.GroupNameDialogFragment
import java.io.File
import java.io.IOException
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_chat_informations.*
import app.messenger.MessengerViewModelFactory
import util.ResultUtils
import app.calendar.sheet.ChooseImageSourceDialog
import app.sport.SportResources
import app.ui.util.captureImage
import app.ui.util.launchSafe
import app.ui.util.launchSafeWithJob
import app.ui.util.pickImage

class ChatInformationsActivity : BaseActivity() {

    /**
     * The lazy delegate reads vmFactory on first access, so nothing may touch viewModel before
     * injection has filled vmFactory; otherwise the lateinit read throws.
     */
    val viewModel by viewModels<ChatInformationsViewModel> { vmFactory }

    @Inject
    lateinit var vmFactory: MessengerViewModelFactory

    @Inject
    lateinit var sportStringResolver: SportResources

    private val temporaryFileFactory = TemporaryFileFactory(TemporaryFileFactory.LoadMode.EAGER, this, this)
    /**
     * The target file for camera capture. It is set just before launching the camera and read back
     * in onActivityResult, because the capture result carries no URI of its own.
     */
    private var pictureFile: File? = null
    @JvmField
    var snackbar: Snackbar? = null

    /**
     * Runs each time a dialog attaches, including dialogs that the fragment manager restores after
     * recreation. This rebinds callbacks that would otherwise still point at the destroyed
     * activity.
     */
    override fun onAttachFragment(fragment: Fragment) {
        when (fragment) {
            is GroupNameDialogFragment -> fragment.apply {
                titleRes = R.string.messenger_chat_infos_update_conv_name_dialog_title
                // The rename runs in viewModelScope rather than in the dialog, so it keeps going
                // after dismiss() and after the activity is rotated.
                onNameChosen = { newName ->
                    val chatViewModel = this@ChatInformationsActivity.viewModel
                    // A new rename replaces any rename still running
                    chatViewModel.renameJob?.cancel()
                    chatViewModel.renameJob = chatViewModel.viewModelScope.launchSafeWithJob(
                            ViewModelErrorHandler(chatViewModel)) { RenameConversationAction(chatViewModel, newName).run() }
                    dismiss()
                }
            }
            is ChooseImageSourceDialog -> {
                // pickImage calls the error lambda when it cannot launch the gallery request.
                fragment.onGallerySelected = {
                    pickImage(REQUEST_PICK_IMAGE) {
                        showErrorSnackbar()
                    }
                    fragment.dismiss()
                }
                fragment.onCameraSelected = {
                    try {
                        // The file is created before launching the camera so that a path already
                        // exists when the result returns. An IOException skips the launch
                        // entirely.
                        pictureFile = temporaryFileFactory.createTemporaryFile(Environment.DIRECTORY_PICTURES, ".jpg")

                        captureImage(REQUEST_IMAGE_CAPTURE, pictureFile) {
                            showErrorSnackbar()
                        }
                    } catch (e: IOException) {
                        showErrorSnackbar()
                        // A SilentException is shown to the user but not sent to the crash
                        // reporter. Every other IOException is both shown and reported.
                        if ((e as Throwable) !is SilentException) {
                            CrashReporter.recordException(e)
                        }
                    } finally {
                        // The dismiss is in finally so the dialog closes whether or not the file
                        // was created.
                        fragment.dismiss()
                    }
                }
            }
        }
    }

    /**
     * A result is handled only when both the request code and RESULT_OK match. For example,
     * requestCode 11 with RESULT_CANCELED falls through to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // If the gallery result has no URI, nothing changes.
            data?.data?.let { uri ->
                viewModel.onChangeConversationImage(uri, contentResolver)
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // If pictureFile is null, for example because it was never set, the capture result is
            // ignored.
            pictureFile?.let {
                val uri = Uri.fromFile(it)
                viewModel.onChangeConversationImage(uri, contentResolver)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pictureFile?.let { outState.putString(STATE_PICTURE_FILE, it.absolutePath) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The path is restored before the result arrives, since onActivityResult runs after
        // onCreate when the activity has been recreated.
        pictureFile = savedInstanceState?.getString(STATE_PICTURE_FILE)?.let { File(it) }
        setContentView(R.layout.activity_chat_informations)
        ResultUtils.inject(this)


        // Both extras are required. If either is missing, the activity throws at once instead of
        // showing an empty screen.
        val informations = intent?.getParcelableExtra<ConversationInformations>(ARG_INFOS)
                ?: throw IllegalStateException("Please use buildIntent()")
        val contacts = intent?.getParcelableArrayListExtra<Contact>(ARG_CONTACTS)
                ?: throw IllegalStateException("Please use buildIntent()")


        // Each stream gets its own observer. The second argument, 0 through 5, is different for
        // every stream.
        viewModel.dismissEvent.observe(this, ChatInfoObserver(this, 0))
        viewModel.leaveEvent.observe(this, ChatInfoObserver(this, 1))
        viewModel.pushEnabled.observe(this, ChatInfoObserver(this, 2))
        viewModel.conversationName.observe(this, ChatInfoObserver(this, 3))
        viewModel.loadingMessage.observe(this, ChatInfoObserver(this, 4))
        viewModel.leavingInProgress.observe(this, ChatInfoObserver(this, 5))

        // Loading starts only when savedInstanceState is null. After recreation, the view model
        // from viewModels is reused rather than initialized again.
        if (savedInstanceState == null) {
            viewModel.viewModelScope.launchSafe(SilentErrorHandler(viewModel)) {
                InitializeSuspendAction(viewModel, informations).run()
            }
        }

        // Rename and image controls appear only for group conversations that are not team
        // conversations. Every other case hides both.
        if (informations.isGroupConversation && !informations.isTeamConversation) {
            tvUpdateConvName.visibility = View.VISIBLE
            tvUpdateConvName.setOnClickListener(ChatInfoClickListener(this, 1))
            tvUpdateConvImage.visibility = View.VISIBLE
            tvUpdateConvImage.setOnClickListener(ChatInfoClickListener(this, 0))
        } else {
            tvUpdateConvName.visibility = View.GONE
            tvUpdateConvImage.visibility = View.GONE
        }

        // Team conversations cannot be left, so the leave control is hidden for them.
        if (!informations.isTeamConversation) {
            tvLeave.visibility = View.VISIBLE
            tvLeave.setOnClickListener(ChatInfoClickListener(this, 2))
        } else {
            tvLeave.visibility = View.GONE
        }

        // Each toggle launches a separate action. Unlike rename, earlier toggles are not
        // cancelled.
        switchNotifs.setOnCheckedChangeListener { _, isChecked ->
            viewModel.viewModelScope.launchSafe(ConversationErrorHandler(viewModel)) {
                EnablePushNotifAction(viewModel, isChecked).run()
            }
        }
        toolbar.setNavigationOnClickListener(ChatInfoClickListener(this, 3))

        // Keep only the contacts that take part in the conversation
        val participantContacts = contacts.filter { contact ->
            informations.participants.firstOrNull { it.participantId == contact.userId } != null
        }

        // With no matching contacts, the count label and the list keep their layout defaults.
        if (participantContacts.isNotEmpty()) {
            // The size is used twice, to pick the plural form and to fill the number into the
            // text.
            tvParticipants.text = resources.getQuantityString(R.plurals.messenger_chat_infos_participants, participantContacts.size, participantContacts.size)
            listParticipants.setHasFixedSize(true)
            listParticipants.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@ChatInformationsActivity, RecyclerView.VERTICAL, false)
            listParticipants.adapter = ParticipantAdapter(
                    participantContacts.map { ContactsAdapter.ListItem.Data(it) },
                    sportStringResolver,
                    ContactClickHandler(this@ChatInformationsActivity))
            listParticipants.addItemDecoration(DividerItemDecoration(this@ChatInformationsActivity, DividerItemDecoration.VERTICAL))

        }
        // The result is set to RESULT_OK with the stay action up front, so closing the screen
        // normally reports stay unless some other path replaces the result.
        val data = Intent().apply { putExtra(RESULT_ACTION, Action_Stay) }
        setResult(RESULT_OK, data)
    }


    private fun showErrorSnackbar() {
        // Anchored to the content root so it can show without a dedicated coordinator view.
        Snackbar.make(findViewById<View>(android.R.id.content), R.string.error_general, Snackbar.LENGTH_SHORT).show()
    }

    companion object {
        private const val ARG_INFOS = "arginfos"
        private const val ARG_CONTACTS = "argcontacts"
        private const val RESULT_ACTION = "resultargaction"
        private const val Action_Stay = "stay"
        /**
         * These two codes separate gallery results from camera results in onActivityResult.
         */
        private const val REQUEST_PICK_IMAGE = 10
        private const val REQUEST_IMAGE_CAPTURE = 11
        private const val STATE_PICTURE_FILE = "statepicturefile"
    }

}
