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
        mode.gameMusic.start();
        dialog.cancel();
        mode.exitShown = false;
        // The scores follow only when the round ended meanwhile; otherwise the dialog just closes.
        if(mode.gameOver){
            mode.showScores();
        }
    }
}
