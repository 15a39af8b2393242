package com.teldetia.ykm.chakliude;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener{
    final TimeAttackMode mode;
    final AlertDialog dialog;

    DialogCancelListener(TimeAttackMode mode, AlertDialog alertDialog) {
        this.mode = mode;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Unlike confirm, this always shows the scores, and does so before the dialog closes.
        mode.showScores();
        dialog.cancel();
    }
}
