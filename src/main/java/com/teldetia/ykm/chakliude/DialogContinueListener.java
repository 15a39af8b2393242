/*
 * Resumes play from the exit dialog by restarting the background music, cancelling the dialog and
 * clearing exitDialogShown.
 */
package com.teldetia.ykm.chakliude;

import android.app.AlertDialog;
import android.view.View;

class DialogContinueListener implements View.OnClickListener {
    final DefaultMode mode;
    final AlertDialog dialog;

    DialogContinueListener(DefaultMode defaultMode, AlertDialog dialog) {
        this.mode = defaultMode;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.mode.backgroundMusic.start();
        this.dialog.cancel();
        // This flag is cleared before the check below. A game that ended while the dialog was
        // open, and so skipped its scores, now shows them.
        this.mode.exitDialogShown = false;
        if (this.mode.gameOver) {
            this.mode.showScoresDialog();
        }
    }
}
