/*
 * Shows and edits practice details (sport and scholarship history, shirt, short and shoe sizes)
 * through a view binding built in bindViews. Two view sets mirror each other. The tv views display
 * the saved entity's playerInfos through bindEntity. The ti layouts wrap edit fields that are
 * filled from the edit model and written back into the repository's emptyModel by setupListeners.
 * The hide, show and label overrides switch each set between GONE and VISIBLE as a group.
 */
package app.profile.edit

import android.view.View
import app.calendar.FencerProfile
import app.profile.ProfileEditRepository
import app.profile.ProfileEditRepository.EditModel
import app.ui.util.bind
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachescrime.databinding.ContentProfileInfosPracticeBinding

class PracticeInfoFragment : BaseProfileFragment<FencerProfile, EditModel, ProfileEditRepository>() {

    override val viewModelClass: Class<ProfileEditRepository> =
        ProfileEditRepository::class.java

    override val layoutRes = R.layout.content_profile_infos_practice
    /**
     * Set only in bindViews; any override reached before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ContentProfileInfosPracticeBinding

    override fun bindViews(view: View) {
        binding = ContentProfileInfosPracticeBinding.bind(view)
    }

    override fun bindEditModel(editModel: EditModel) {
        // Unlike the display views, these fields read the editModel argument, so they show
        // whatever model the caller passes.
        binding.etSportHistory.setText(editModel.sportHistory)
        binding.etScholarshipHistory.setText(editModel.scholarshipHistory)
        binding.etShirtSize.setText(editModel.shirtSize)
        binding.etShortSize.setText(editModel.shortSize)
        binding.etShoeSize.setText(editModel.shoeSize)
    }

    override fun hideSections() {
        binding.tiSportHistory.visibility = View.GONE
        binding.tiScholarshipHistory.visibility = View.GONE
        binding.tiShirtSize.visibility = View.GONE
        binding.tiShortSize.visibility = View.GONE
        binding.tiShoeSize.visibility = View.GONE
    }

    /**
     * Hides all five display labels; resetFloatingTexts later sets their visibility again through
     * updateVisibility.
     */
    override fun setupFloatingLabels() {
        binding.tvSportHistory.visibility = View.GONE
        binding.tvScholarshipHistory.visibility = View.GONE
        binding.tvShirtSize.visibility = View.GONE
        binding.tvShortSize.visibility = View.GONE
        binding.tvShoeSize.visibility = View.GONE
    }

    override fun initViews() {
    }

    override fun setupListeners() {
        // Each lambda copies the text it receives into the matching emptyModel field, so edits are
        // kept in the repository rather than in this fragment.
        binding.etSportHistory.bind { (viewModel as ProfileEditRepository).emptyModel.sportHistory = it }
        binding.etScholarshipHistory.bind {
            (viewModel as ProfileEditRepository).emptyModel.scholarshipHistory = it
        }
        binding.etShirtSize.bind { (viewModel as ProfileEditRepository).emptyModel.shirtSize = it }
        binding.etShortSize.bind { (viewModel as ProfileEditRepository).emptyModel.shortSize = it }
        binding.etShoeSize.bind { (viewModel as ProfileEditRepository).emptyModel.shoeSize = it }
    }


    override fun showSections() {
        // No readOnly check is made here, unlike PersonalInfoFragment, so these layouts become
        // visible for every model.
        binding.tiSportHistory.visibility = View.VISIBLE
        binding.tiScholarshipHistory.visibility = View.VISIBLE
        binding.tiShirtSize.visibility = View.VISIBLE
        binding.tiShortSize.visibility = View.VISIBLE
        binding.tiShoeSize.visibility = View.VISIBLE
    }

    /**
     * A missing playerInfos or field shows an empty string, never "null".
     */
    override fun bindEntity(entity: FencerProfile) {
        val profile = entity
        // With playerInfos present but shoeSize null, only the shoe label becomes ""; with
        // playerInfos null, all five labels are cleared.
        binding.tvSportHistory.text = profile.playerInfos?.sportHistory.orEmpty()
        binding.tvScholarshipHistory.text = profile.playerInfos?.scholarshipHistory.orEmpty()
        binding.tvShirtSize.text = profile.playerInfos?.shirtSize.orEmpty()
        binding.tvShortSize.text = profile.playerInfos?.shortSize.orEmpty()
        binding.tvShoeSize.text = profile.playerInfos?.shoeSize.orEmpty()
    }

    override fun resetFloatingTexts() {
        binding.tvSportHistory.updateVisibility()
        binding.tvScholarshipHistory.updateVisibility()
        binding.tvShirtSize.updateVisibility()
        binding.tvShortSize.updateVisibility()
        binding.tvShoeSize.updateVisibility()
    }
}
