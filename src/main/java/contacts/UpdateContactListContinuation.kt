/*
 * Pushes new list rows into the fragment's ContactsAdapter from a coroutine on the fragment's
 * lifecycleScope, running updateDataset on Dispatchers.Default.
 */
package contacts

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


fun ContactsFragment.updateContactList(contacts: List<ContactsAdapter.ListItem>) {
    lifecycleScope.launch {
        val adapter = requireView().findViewById<RecyclerView>(R.id.listContacts).adapter as ContactsAdapter
        withContext(Dispatchers.Default) {
            adapter.updateDataset(contacts)
        }
    }
}
