/*
 * Cancels the AlertDialog given at construction when its view is clicked, which also runs any
 * cancel listener set on that dialog.
 */
package com.teldetia.ykm.chakliude;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final SetupActivity activity;
    final AlertDialog dialog;

    CancelDialogListener(SetupActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
