/*
 * Observes values for the multi-profile login activity and updates its screen. A list rebuilds the
 * accounts RecyclerView adapter, and an integer becomes an error dialog. a() casts p without
 * checking, so the kind given at construction must match what the observed source emits.
 */
package app.login2;

import androidx.lifecycle.g0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvelor.mycoachescrime.R;
import com.ixvelor.mycoachpratiquant.login.multiprofile.MultiProfileLoginActivity;
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView;

import java.util.List;

import uh.k_2;

/**
 * Observer bound to the multi-profile login activity. Kind 0 receives the rows of the accounts list.
 * Any other kind receives a string resource id and shows it as a login error.
 */
public final class LoginObserver implements g0_2 {

    public final int kind;
    public final MultiProfileLoginActivity activity;

    public LoginObserver(MultiProfileLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void a(Object p) {
        switch (kind) {
            case 0: {
                MultiProfileLoginActivity loginActivity = activity;
                List<LoginUsersAdapter.ListItem> it = (List<LoginUsersAdapter.ListItem>) p;
                int initialTabIndex = MultiProfileLoginActivity.INITIAL_VALUE;
                k_2.e(loginActivity, "this$0");
                RecyclerView adapter = (EnhancedRecyclerView) loginActivity.findView(R.id.rvAccounts);
                k_2.d(it, "it");
                String apiUrl = loginActivity.apiUrl;
                // apiUrl must be assigned before the first list arrives; otherwise this ends in an
                // exception instead of showing the accounts.
                if (apiUrl != null) {
                    // Every emission builds a new LoginUsersAdapter that replaces the previous
                    // one, with a UserLoginCallback bound to this activity.
                    adapter.setAdapter(new LoginUsersAdapter(it, apiUrl, new UserLoginCallback(loginActivity)));
                    return;
                } else {
                    k_2.l("apiUrl");
                    throw null;
                }
            }
            default: {
                MultiProfileLoginActivity loginActivity = activity;
                Integer it = (Integer) p;
                int initialTabIndex = MultiProfileLoginActivity.INITIAL_VALUE;
                k_2.e(loginActivity, "this$0");
                k_2.d(it, "it");
                // The integer is looked up as a string resource; a value that is not a valid id
                // makes getString throw Resources.NotFoundException.
                String string = loginActivity.getString(it.intValue());
                k_2.d(string, "getString(it)");
                loginActivity.showLoginErrorDialog(string);
                return;
            }
        }
    }
}
