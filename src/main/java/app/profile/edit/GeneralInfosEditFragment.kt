/*
 * Base fragment for editing general profile data. It fills three contact inputs from the edit
 * form, writes typed text back into the form created by the view model, and shows read-only entity
 * fields in floating texts. The base class decides when each hook runs. Every hook looks views up
 * through view!!, so each one throws if it runs while the fragment has no view. hideSections and
 * showSections toggle the same three input layouts, and setupFloatingLabels hides the same eight
 * floating texts that resetFloatingTexts later refreshes.
 */
package app.profile.edit

import android.view.View
import app.calendar.Activity2
import app.login2.formatLongDate
import app.profile.AbstractProfileViewModel
import app.ui.util.bindTextChange
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.FloatingTextView

abstract class GeneralInfosEditFragment<
        Entity : Activity2,
        EditModel : AbstractProfileViewModel.EditForm,
        VM : AbstractProfileViewModel<Entity, *, EditModel>
        > : BaseProfileFragment<Entity, EditModel, VM>() {

    /**
     * The layout must contain every view id looked up below, or the !! lookups throw.
     */
    override val layoutRes = R.layout.content_profile_infos_general

    /**
     * No view references are cached; every hook calls findViewById itself.
     */
    override fun bindViews(view: View) {
        // Empty
    }

    override fun hideSections() {
        // Hides only the contact input layouts; the floating texts are handled separately.
        view!!.findViewById<TextInputLayout>(R.id.tiEmail)!!.visibility = View.GONE
        view!!.findViewById<TextInputLayout>(R.id.tiMobilePhone)!!.visibility = View.GONE
        view!!.findViewById<TextInputLayout>(R.id.tiLandlinePhone)!!.visibility = View.GONE
    }

    override fun showSections() {
        view!!.findViewById<TextInputLayout>(R.id.tiEmail)!!.visibility = View.VISIBLE
        view!!.findViewById<TextInputLayout>(R.id.tiMobilePhone)!!.visibility = View.VISIBLE
        view!!.findViewById<TextInputLayout>(R.id.tiLandlinePhone)!!.visibility = View.VISIBLE
    }

    /**
     * The mobile-phone input carries lastName and the landline input carries firstName, matching
     * the pairs setupListeners writes back.
     */
    override fun bindEditModel(editModel: EditModel) {
        view!!.findViewById<TextInputEditText>(R.id.etMobilePhone)!!.setText(editModel.lastName)
        view!!.findViewById<TextInputEditText>(R.id.etLandlinePhone)!!.setText(editModel.firstName)
        view!!.findViewById<TextInputEditText>(R.id.etEmail)!!.setText(editModel.email)
    }

    override fun setupFloatingLabels() {
        view!!.findViewById<FloatingTextView>(R.id.tvEmail)!!.visibility = View.GONE
        view!!.findViewById<FloatingTextView>(R.id.tvMobileNumber)!!.visibility = View.GONE
        view!!.findViewById<FloatingTextView>(R.id.tvLandlineNumber)!!.visibility = View.GONE
        view!!.findViewById<FloatingTextView>(R.id.tvBirthdate)!!.visibility = View.GONE
        view!!.findViewById<FloatingTextView>(R.id.tvNationality)!!.visibility = View.GONE
        view!!.findViewById<FloatingTextView>(R.id.tvAddress)!!.visibility = View.GONE
        view!!.findViewById<FloatingTextView>(R.id.tvZipcode)!!.visibility = View.GONE
        view!!.findViewById<FloatingTextView>(R.id.tvCity)!!.visibility = View.GONE
    }

    /**
     * Each listener writes into the form returned by createEditForm(), into the field that
     * bindEditModel reads for it. Null text is stored as "", never as null.
     */
    override fun setupListeners() {
        view!!.findViewById<TextInputEditText>(R.id.etEmail)!!.bindTextChange { s -> viewModel.createEditForm().email = s ?: "" }
        view!!.findViewById<TextInputEditText>(R.id.etMobilePhone)!!.bindTextChange { s -> viewModel.createEditForm().lastName = s ?: "" }
        view!!.findViewById<TextInputEditText>(R.id.etLandlinePhone)!!.bindTextChange { s -> viewModel.createEditForm().firstName = s ?: "" }
    }

    /**
     * Lets each of the eight floating texts hidden by setupFloatingLabels recompute its own
     * visibility.
     */
    override fun resetFloatingTexts() {
        view!!.findViewById<FloatingTextView>(R.id.tvBirthdate)!!.updateVisibility()
        view!!.findViewById<FloatingTextView>(R.id.tvNationality)!!.updateVisibility()
        view!!.findViewById<FloatingTextView>(R.id.tvAddress)!!.updateVisibility()
        view!!.findViewById<FloatingTextView>(R.id.tvZipcode)!!.updateVisibility()
        view!!.findViewById<FloatingTextView>(R.id.tvCity)!!.updateVisibility()
        view!!.findViewById<FloatingTextView>(R.id.tvEmail)!!.updateVisibility()
        view!!.findViewById<FloatingTextView>(R.id.tvMobileNumber)!!.updateVisibility()
        view!!.findViewById<FloatingTextView>(R.id.tvLandlineNumber)!!.updateVisibility()
    }

    /**
     * Each validity LiveData gets its own observer tagged 0, 1 or 2. Each is bound to
     * viewLifecycleOwner, so observation ends when the view is destroyed and does not pile up when
     * the view is recreated.
     */
    override fun initViews() {
        viewModel.firstNameValid.observe(viewLifecycleOwner, FieldValidityObserver(this, 0))
        viewModel.lastNameValid.observe(viewLifecycleOwner, FieldValidityObserver(this, 1))
        viewModel.emailValid.observe(viewLifecycleOwner, FieldValidityObserver(this, 2))
    }

    /**
     * Every floating text gets one entity property, or an empty string when that property is null;
     * for example, a null date leaves tvBirthdate empty rather than showing null.
     */
    override fun bindEntity(entity: Entity) {
        view!!.findViewById<FloatingTextView>(R.id.tvBirthdate)!!.text = entity.date?.formatLongDate() ?: ""
        view!!.findViewById<FloatingTextView>(R.id.tvNationality)!!.text = entity.title ?: ""
        view!!.findViewById<FloatingTextView>(R.id.tvAddress)!!.text = entity.id ?: ""
        view!!.findViewById<FloatingTextView>(R.id.tvZipcode)!!.text = entity.questionnaireId ?: ""
        view!!.findViewById<FloatingTextView>(R.id.tvCity)!!.text = entity.description ?: ""
        view!!.findViewById<FloatingTextView>(R.id.tvEmail)!!.text = entity.type ?: ""
        view!!.findViewById<FloatingTextView>(R.id.tvMobileNumber)!!.text = entity.typeId ?: ""
        view!!.findViewById<FloatingTextView>(R.id.tvLandlineNumber)!!.text = entity.name ?: ""
    }
}
