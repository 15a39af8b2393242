/*
 * Click handler that opens the scores dialog and then cancels the given dialog. It leaves the
 * music and exitDialogShown as they are.
 */
package com.teldetia.ykm.chakliude;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DefaultMode mode;

    DialogDismissListener(DefaultMode defaultMode, AlertDialog dialog) {
        this.mode = defaultMode;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.mode.showScoresDialog();
        this.dialog.cancel();
    }
}
