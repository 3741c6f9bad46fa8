/*
 * Runs a bottom-sheet dialog where the user picks which teams to filter players by, keeping each
 * team's checked state in one insertion-ordered map, filterTeam. setFilters copies incoming
 * PlayerFilters teams into that map, or restoreFilters reads it back from a Bundle. Either one
 * must run before initViews, saveFilters or getDefaultFilter, because the map is lateinit.
 * initViews draws one chip per entry, saveFilters writes the map under MAP_KEY, and
 * getDefaultFilter wraps the current map in a new PlayerFilters.
 */
package convocation

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import app.calendar.Profile
import app.calendar.callbacks.FilterCheckListener
import app.calendar.callbacks.FiltersBottomDialogFragment
import app.sport.SportResources
import app.ui.support.injectFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.ixvelor.mycoachescrime.R
import javax.inject.Inject

class ConvocationFilterFragment : FiltersBottomDialogFragment<PlayerFilters>() {

    private val layoutId = R.layout.view_convocation_filters
    /**
     * Filled by injectFragment in onViewCreated, so it can't be read earlier.
     */
    @Inject
    lateinit var sportStringResolver: SportResources
    override fun getLayoutResId(): Int = layoutId

    override fun isFullScreen(): Boolean = false

    /**
     * Insertion order is kept, so chips appear in the order the teams were added.
     */
    private lateinit var filterTeam: LinkedHashMap<Profile.Team, Boolean>


    override fun restoreFilters(savedInstanceState: Bundle) {
        // If the key is absent or holds something other than a LinkedHashMap, this falls back to
        // an empty map, and initViews then adds no chips.
        filterTeam = savedInstanceState?.getSerializable(MAP_KEY) as? LinkedHashMap<Profile.Team, Boolean>
            ?: LinkedHashMap()
    }

    override fun setFilters(parcelable: PlayerFilters) {
        val selectedFilter = parcelable as PlayerFilters
        // Copies into a new map, so later changes to filterTeam don't change the map object held
        // by the passed PlayerFilters.
        val mapSelectedFilter = LinkedHashMap<Profile.Team, Boolean>()
        mapSelectedFilter.putAll(selectedFilter.teams)
        filterTeam = mapSelectedFilter
    }

    override fun saveFilters(outState: Bundle) {
        outState.putSerializable(MAP_KEY, filterTeam)
    }

    override fun getDefaultFilter(): PlayerFilters {
        return PlayerFilters(filterTeam)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the next statement, which reads the injected sportStringResolver.
        injectFragment()

        requireView().findViewById<TextView>(R.id.tvFilterPlayersTeams).text =
            sportStringResolver.getSportString(R.string.teams)
    }

    override fun initViews() {
        val mapSelectedFilter = filterTeam

        requireView().findViewById<ChipGroup>(R.id.cgFilterPlayersTeams).also {
            // Each chip is inflated with no parent and then appended, so calling this again
            // without clearing the group adds duplicate chips.
            for (item in mapSelectedFilter.entries) {
                it.addView(
                    (View.inflate(
                        context, R.layout.item_chip_filter,
                        null
                    ) as Chip).apply {
                        text = item.key.name
                        isChecked = item.value
                        // The listener gets the same map instance that getDefaultFilter and
                        // saveFilters use, plus this entry, so any change it makes shows up in
                        // both.
                        setOnCheckedChangeListener(FilterCheckListener(mapSelectedFilter as MutableMap<Any, Boolean>, item))
                    }
                )
            }
        }
    }

    override fun applyFilters() {
        val cgView = requireView().findViewById<ChipGroup>(R.id.cgFilterPlayersTeams)
        // Clears every chip so a later initViews starts from an empty group.
        cgView.removeAllViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private companion object {
        const val MAP_KEY = "filtermap"
    }
}
