/*
 * Passes the tapped row position to ProfileView.selectProfile without scrolling, so tapping a
 * locked row opens the locked dialog.
 */
package app.popup;

import android.view.View;
import android.widget.AdapterView;

public final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    public final ProfileView profileView;

    public ProfileItemClickListener(final ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
        final long id) {
        this.profileView.selectProfile(position, false);
    }
}
