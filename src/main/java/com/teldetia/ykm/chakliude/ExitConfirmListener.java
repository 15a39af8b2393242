package com.teldetia.ykm.chakliude;

import android.view.View;

/**
 * The exit dialog's yes: ends every screen of the task, since the game screens reopen the menu as
 * a new screen.
 */
class ExitConfirmListener implements View.OnClickListener {
    final SetupActivity activity;

    ExitConfirmListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
