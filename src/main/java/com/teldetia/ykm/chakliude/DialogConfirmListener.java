package com.teldetia.ykm.chakliude;

import android.app.AlertDialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener{
    final TimeAttackMode mode;
    final AlertDialog dialog;

    DialogConfirmListener(TimeAttackMode mode, AlertDialog alertDialog) {
        this.mode = mode;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        mode.timerPlayer.start();
        dialog.cancel();
        // A new round starts only when one is pending; otherwise the dialog just closes.
        if(mode.restartPending){
            mode.startRound();
        }
    }
}
