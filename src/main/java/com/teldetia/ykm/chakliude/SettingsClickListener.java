/*
 * Opens the settings dialog on a click and then disables the settings button, so further clicks do
 * nothing until the button is enabled again.
 */
package com.teldetia.ykm.chakliude;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {

    final SetupActivity activity;

    SettingsClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSettingsDialog();
        activity.mSettingsButton.setEnabled(false);

    }
}
