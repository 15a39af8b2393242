/*
 * Click handler that asks SetupActivity to show its manual dialog; it keeps no state of its own.
 */
package com.teldetia.ykm.chakliude;

import android.view.View;

class SetupClickListener implements View.OnClickListener{

    final SetupActivity activity;

    SetupClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showManualDialog();
    }
}
