/*
 * Hands the view produced when a ViewStub inflates to the owning profile fragment's bindViews, so
 * the views inside the stub are bound once they exist.
 */
package app.profile.edit;

import android.view.View;
import android.view.ViewStub;

public final class InflateListener implements ViewStub.OnInflateListener {
    public final BaseProfileFragment owner;

    public InflateListener(BaseProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        BaseProfileFragment owner = this.owner;

        owner.bindViews(inflated);
    }
}
