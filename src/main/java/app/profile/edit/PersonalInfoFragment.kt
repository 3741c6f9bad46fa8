/*
 * Adds birthdate, nationality, address, zip code and city fields to the general-info edit screen,
 * calling super first in each override so the parent's work runs before these five fields. Typed
 * text goes into the repository's shared emptyModel through the bind lambdas in setupListeners,
 * and bindEditModel reads that same emptyModel back into the fields. The five input layouts are
 * hidden and shown as one block, and showSections keeps them hidden for read-only models.
 */
package app.profile.edit

import android.app.DatePickerDialog
import android.view.View
import app.calendar.FencerProfile
import app.login2.formatLongDate
import app.profile.ProfileEditRepository
import app.profile.ProfileEditRepository.EditModel
import app.ui.util.bind
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixvelor.mycoachescrime.R
import java.util.Calendar

class PersonalInfoFragment : GeneralInfosEditFragment<FencerProfile, EditModel, ProfileEditRepository>() {

    /**
     * Must stay above viewModelClass: properties initialise in source order, so moving it below
     * would make viewModelClass read a still-null value.
     */
    private val modelClass = ProfileEditRepository::class.java

    override val viewModelClass: Class<ProfileEditRepository> = modelClass

    override fun bindEditModel(editModel: EditModel) {
        super.bindEditModel(editModel)
        val repo = viewModel as ProfileEditRepository
        with(requireView()) {
            // Values come from emptyModel, the object the setupListeners lambdas write to, so the
            // fields show the edits already held in the repository; a null birthdate clears the
            // field.
            val birthdate = repo.emptyModel.birthdate
            findViewById<TextInputEditText>(R.id.etBirthdate).setText(
                birthdate?.formatLongDate()
            )
            findViewById<TextInputEditText>(R.id.etNationality).setText(repo.emptyModel.nationality)
            findViewById<TextInputEditText>(R.id.etAddress).setText(repo.emptyModel.address)
            findViewById<TextInputEditText>(R.id.etZipCode).setText(repo.emptyModel.zipCode)
            findViewById<TextInputEditText>(R.id.etCity).setText(repo.emptyModel.city)
        }
    }

    override fun hideSections() {
        super.hideSections()
        with(requireView()) {
            findViewById<TextInputLayout>(R.id.tiBirthdate).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.tiNationality).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.tiAddress).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.tiZipCode).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.tiCity).visibility = View.GONE
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        // Created once per setupListeners call and shared by the listener and every dialog this
        // click handler opens; it starts at the current date.
        val calendar = Calendar.getInstance()
        val listener = BirthdatePickerListener(calendar, this)
        requireView().findViewById<TextInputEditText>(R.id.etBirthdate).setOnClickListener {
            // The picker opens on the date held in calendar; a future birthdate cannot be picked.
            val dialog = DatePickerDialog(
                requireContext(), listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            )
            // A fresh Calendar is read at each click, so the upper bound is the moment the dialog
            // opens, not when the listeners were set up.
            dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            dialog.show()
        }
        // Each lambda stores the text it receives in the matching emptyModel field; the birthdate
        // has no such lambda and is set through the picker instead.
        requireView().findViewById<TextInputEditText>(R.id.etNationality).bind {
            (viewModel as ProfileEditRepository).emptyModel.nationality = it
        }
        requireView().findViewById<TextInputEditText>(R.id.etAddress).bind {
            (viewModel as ProfileEditRepository).emptyModel.address = it
        }
        requireView().findViewById<TextInputEditText>(R.id.etZipCode).bind {
            (viewModel as ProfileEditRepository).emptyModel.zipCode = it
        }
        requireView().findViewById<TextInputEditText>(R.id.etCity).bind {
            (viewModel as ProfileEditRepository).emptyModel.city = it
        }
    }

    override fun showSections() {
        super.showSections()
        val repo = viewModel as ProfileEditRepository
        // For a read-only model the five layouts keep their current state, for example GONE after
        // hideSections, while super still shows the parent's sections.
        if (!repo.emptyModel.readOnly) {
            with(requireView()) {
                findViewById<TextInputLayout>(R.id.tiBirthdate).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.tiNationality).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.tiAddress).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.tiZipCode).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.tiCity).visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val UNSET_ID = 0
    }
}
