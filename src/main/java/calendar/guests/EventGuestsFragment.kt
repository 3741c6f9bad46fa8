package calendar.guests

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarEvent
import app.list.SimpleAdapter
import app.login2.fullName
import app.ui.labels.toLabel
import app.ui.support.injectFragment
import app.viewmodel.ViewModelFactory
import com.ixvelor.mycoachescrime.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Guests tab of an extra-sportive event ("argeventid"): the organiser, the user, then the guests
 * who accepted, declined and have not answered, each with their answer.
 */
class EventGuestsFragment : Fragment(R.layout.fragment_event_detail_guests) {

    @Inject
    lateinit var vmFactory: ViewModelFactory

    private val viewModel: EventGuestsViewModel by viewModels { vmFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val eventId = requireArguments().getString("argeventid") ?: error("An event id must be passed to this Fragment")
        val adapter = GuestAdapter()
        view.findViewById<RecyclerView>(R.id.rvGuests).adapter = adapter
        viewModel.guestsLiveData.observe(viewLifecycleOwner) { guests ->
            viewLifecycleOwner.lifecycleScope.launch { adapter.refreshItems(guests) }
        }
        if (savedInstanceState == null) viewModel.initialize(eventId)
    }

    private class GuestAdapter : SimpleAdapter<CalendarEvent.InvitedUser>(emptyList()) {
        override fun getItemMapper(): (CalendarEvent.InvitedUser) -> Any = { it.id }

        override fun getLayoutRes(viewType: Int) = R.layout.item_event_guest

        override fun bindItem(holder: SimpleViewHolder, item: CalendarEvent.InvitedUser, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.tvGuestName).text = fullName(item.firstName, item.lastName)
            holder.itemView.findViewById<TextView>(R.id.tvGuestStatus).text = item.convocationStatus.toLabel(holder.itemView.context)
        }
    }
}
