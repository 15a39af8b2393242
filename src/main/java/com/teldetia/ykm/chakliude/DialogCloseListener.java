/*
 * Dismisses whatever dialog the activity's dialog field holds at the moment of the click.
 */
package com.teldetia.ykm.chakliude;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final SetupActivity activity;

    DialogCloseListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
