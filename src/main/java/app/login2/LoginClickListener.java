/*
 * Handles clicks on the multi-profile login activity by calling b() on the activity's x field. The
 * stored kind does not change the outcome, since both switch branches make the same call.
 */
package app.login2;

import android.view.View;

import com.ixvelor.mycoachpratiquant.login.multiprofile.MultiProfileLoginActivity;

import uh.k_2;

public final class LoginClickListener implements View.OnClickListener {

    public final int kind;
    public final MultiProfileLoginActivity activity;

    /**
     * kind only selects a switch branch; 0 and every other value run identical code.
     */
    public LoginClickListener(MultiProfileLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MultiProfileLoginActivity loginActivity = activity;
                int initialTabIndex = MultiProfileLoginActivity.INITIAL_VALUE;
                k_2.e(loginActivity, "this$0");
                loginActivity.x.b();
                return;
            }
            default: {
                MultiProfileLoginActivity loginActivity = activity;
                int initialTabIndex = MultiProfileLoginActivity.INITIAL_VALUE;
                k_2.e(loginActivity, "this$0");
                loginActivity.x.b();
                return;
            }
        }
    }
}
