/*
 * Shows and edits a fencer's sport profile on top of the base fragment. bindViews gathers the
 * inflated widgets into one EventFormViews holder, which every other method reads, so it must run
 * before them. bindEntity fills read-only labels and team chips from the FencerProfile. The title
 * input and the laterality spinner write into the view model's emptyModel. The spinner adapter is
 * installed in onActivityCreated after the base setup, and bindEditModel casts and reads that
 * adapter.
 */
package app.profile.edit

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.api.model.HandSide
import app.api.model.ResultStatus
import app.calendar.FencerProfile
import app.image.addChip
import app.image.hideView
import app.image.showView
import app.profile.ProfileEditRepository
import app.ui.labels.toLabel
import app.ui.util.bind
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.FloatingTextView
import com.ixvelor.sdk.corev2.customviews.SpinnerHint
import eventform.EventFormViews
import spinner.AnswerSpinnerAdapter

class SportProfileFragment : BaseProfileFragment<FencerProfile, ProfileEditRepository.EditModel, ProfileEditRepository>() {

    /**
     * Set only by bindViews; reading it earlier throws an uninitialized-property error.
     */
    lateinit var binding: EventFormViews

    override val layoutRes: Int
        get() = R.layout.content_profile_infos_sport

    override val viewModelClass: Class<ProfileEditRepository>
        get() = ProfileEditRepository::class.java

    override fun bindViews(view: View) {
        // Holds the ID being looked up so the first missing view can be reported
        var id = R.id.chipGroupTeams
        // Each failed lookup leaves this block early with id still naming that view. A full set
        // builds the holder and returns from the function, so the throw below is reached only on a
        // miss: if tvLaterality is absent, for example, the message names that resource.
        run {
            val chipGroup = view.findViewById<ChipGroup>(id) ?: return@run
            id = R.id.etPreviousClub
            val editText = view.findViewById<TextInputEditText>(id) ?: return@run
            id = R.id.spLaterality
            val spinner = view.findViewById<SpinnerHint>(id) ?: return@run
            id = R.id.tiPreviousClub
            val inputLayout = view.findViewById<TextInputLayout>(id) ?: return@run
            id = R.id.tvAccompagnateur
            val summaryLabel = view.findViewById<FloatingTextView>(id) ?: return@run
            id = R.id.tvDegreeReferee
            val dateLabel = view.findViewById<FloatingTextView>(id) ?: return@run
            id = R.id.tvDegreeTeacher
            val endLabel = view.findViewById<FloatingTextView>(id) ?: return@run
            id = R.id.tvLaterality
            val timeLabel = view.findViewById<FloatingTextView>(id) ?: return@run
            id = R.id.tvMedicalCertificate
            val hintLabel = view.findViewById<FloatingTextView>(id) ?: return@run
            id = R.id.tvPreviousClub
            val titleInput = view.findViewById<FloatingTextView>(id) ?: return@run
            id = R.id.tvSurclassement
            val errorLabel = view.findViewById<FloatingTextView>(id) ?: return@run
            id = R.id.tvTeamsHint
            val counterText = view.findViewById<TextView>(id) ?: return@run
            // The inflated root must be a LinearLayout, otherwise this cast throws.
            // The previous club's input is the holder's titleInput and its label the startLabel.
            binding = EventFormViews(
                view as LinearLayout, chipGroup, editText, spinner, inputLayout,
                titleInput, endLabel, dateLabel, timeLabel, hintLabel, summaryLabel,
                errorLabel, counterText
            )
            return
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Hides the previous-club input layout and the laterality spinner together; showSections
     * restores both.
     */
    override fun hideSections() {
        binding.inputLayout.visibility = View.GONE
        binding.spinner.visibility = View.GONE
    }

    override fun showSections() {
        binding.inputLayout.visibility = View.VISIBLE
        binding.spinner.visibility = View.VISIBLE
    }

    /**
     * The title is written before the spinner lookup, so it is applied even when the laterality
     * has no match.
     */
    override fun bindEditModel(editModel: ProfileEditRepository.EditModel) {
        binding.titleInput.setText(editModel.title)
        val spinner = binding.spinner.spinner
        val laterality = editModel.laterality.name
        val adapter = spinner.adapter as AnswerSpinnerAdapter
        // Items are keyed by enum name, so LEFT matches the second pair (index 1); a laterality
        // with no matching item leaves the current selection unchanged.
        val index = adapter.items.indexOfFirst { it.first == laterality }.takeIf { it != -1 } ?: return
        spinner.setSelection(index)
    }

    override fun bindEntity(entity: FencerProfile) {
        binding.run {
            val playerInfos = entity.playerInfos
            // A missing playerInfos or ffescrimeData leaves each affected label empty rather than
            // failing.
            startLabel.text = playerInfos?.previousClub.orEmpty()

            val ffescrimeData = entity.ffescrimeData
            timeLabel.text = ffescrimeData?.laterality?.toLabel(requireContext()).orEmpty()
            // Degrees are joined with the default comma-and-space separator, so two degrees A and
            // B become "A, B".
            endLabel.text = ffescrimeData?.teachingDegree?.joinToString(transform = TeachingDegreeMapper).orEmpty()
            dateLabel.text = ffescrimeData?.refereeDegrees?.joinToString(transform = RefereeDegreeMapper).orEmpty()
            // A null certificate status gives empty text; the when has no else, so it must match
            // every ResultStatus value.
            hintLabel.text = playerInfos?.medicalCertificateStatus?.let {
                when (it) {
                    ResultStatus.OK -> requireContext().getString(R.string.medical_certificate_ok)
                    ResultStatus.KO -> requireContext().getString(R.string.medical_certificate_ko)
                }
            }.orEmpty()
            errorLabel.text = ffescrimeData?.upgrade.orEmpty()
            // Only an explicit true shows yes; false or a missing value shows no.
            summaryLabel.text = if (ffescrimeData?.accompanist == true) getString(R.string.yes) else getString(R.string.no)

            // Clearing first keeps repeated binds from stacking duplicate team chips.
            chipGroup.removeAllViews()

            if (entity.teams.isNotEmpty()) {

                entity.teams.forEach {
                    chipGroup.addChip(it.teamName)
                }
            }
        }
    }

    override fun resetFloatingTexts() {
        binding.run {
            startLabel.updateVisibility()
            timeLabel.updateVisibility()
            endLabel.updateVisibility()
            dateLabel.updateVisibility()

            hintLabel.updateVisibility()
            errorLabel.updateVisibility()

            // The accompanist label is shown unconditionally, as bindEntity always gives it a yes
            // or no text.
            summaryLabel.showView()

            // The team chip group and its hint appear only when at least one team chip was added.
            if (chipGroup.childCount > 0)
                setContentVisibility(View.VISIBLE)
            else
                setContentVisibility(View.GONE)
        }

    }

    /**
     * Keeps the chip group and its hint text in the same visibility state.
     */
    private fun setContentVisibility(visibility: Int) {
        binding.run {
            chipGroup.visibility = visibility
            counterText.visibility = visibility
        }
    }

    override fun setupListeners() {

        binding.run {
            titleInput.bind {
                viewModel.emptyModel.title = it
            }

            // The selected item's name is an enum name set in onActivityCreated, so valueOf maps
            // it back to a HandSide.
            spinner.spinner.onItemSelectedListener = SportSpinnerListener(
                { name, _ ->
                    viewModel.emptyModel.laterality = HandSide.valueOf(name)
                },
                null
            )
        }
    }


    override fun initViews() {

    }


    /**
     * Starts with every label and the team section hidden until data is bound.
     */
    override fun setupFloatingLabels() {

        binding.run {
            startLabel.hideView()
            timeLabel.hideView()
            endLabel.hideView()
            dateLabel.hideView()

            hintLabel.hideView()
            errorLabel.hideView()

            summaryLabel.hideView()

            setContentVisibility(View.GONE)

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Items pair each HandSide name with its localized label, RIGHT at position 0 and LEFT at
        // 1; bindEditModel and the selection listener both rely on these names.
        with(binding.spinner.spinner) {
            adapter = AnswerSpinnerAdapter(
                requireContext(),
                listOf(
                    HandSide.RIGHT.let { it.name to it.toLabel(requireContext()) },
                    HandSide.LEFT.let { it.name to it.toLabel(requireContext()) }
                ),
                false
            )
        }
    }

}
