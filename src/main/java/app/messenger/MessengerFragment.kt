package app.messenger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.login.ScreenObserver
import app.ui.support.ClickHandler
import app.ui.support.injectFragment
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.StateView
import javax.inject.Inject

class MessengerFragment : Fragment() {
    @Inject
    lateinit var vmFactory: MessengerViewModelFactory

    private val viewModel by viewModels<MessengerViewModel> { vmFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before viewModel is first read, because the lazy delegate reads
        // vmFactory on first access.
        injectFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_messenger, container, false)
    }
    /**
     * Looks the button up on every access; requireView throws before onCreateView or after
     * onDestroyView.
     */
    internal val ibAdd: AppCompatImageButton
        get() = requireView().findViewById(R.id.ibAdd)

    companion object {
        const val INITIAL_TAB = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ibAdd.setOnClickListener(ClickHandler(this))


        requireView().findViewById<StateView>(R.id.stateview).setRefreshButtonClickListener {
            viewModel.renewAuthToken()
        }

        with(viewModel) {
            // Safe to call on every view creation: the ViewModel starts its collector only once.
            initialize()
            accessState.observe(viewLifecycleOwner, ScreenObserver(this@MessengerFragment))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
    }
}
