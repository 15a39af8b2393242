/*
 * Closes the activity's dialog and re-enables the settings button, so that settings can be opened
 * again.
 */
package com.teldetia.ykm.chakliude;

import android.view.View;

class SettingsDismissListener implements View.OnClickListener {
    final SetupActivity activity;

    SettingsDismissListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.mSettingsButton.setEnabled(true);
    }
}
