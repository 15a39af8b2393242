package com.teldetia.ykm.chakliude;

import android.os.CountDownTimer;
import android.widget.Toast;

class GameTimer extends CountDownTimer {
    final TimeAttackMode mode;

    GameTimer(TimeAttackMode timeattackMode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mode = timeattackMode;
    }

    @Override
    public void onFinish() {
        // The per-question timer is cancelled before showScores so it cannot fire after the game
        // ends.
        mode.questionTimer.cancel();
        mode.gameOver = true;
        // Under the stop dialog the scores wait for its answer.
        if (!mode.exitShown) {
            mode.showScores();
        }
        Toast.makeText(mode,"OVER",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mode.remainingTime = millisUntilFinished;
        // Whole seconds remaining. For example, 4999 ms shows 4.
        mode.mTimeAttackTextView.setText(mode.remainingTime / 1000 + "");
        mode.mTimeAttackTextView2.setText(mode.remainingTime / 1000 + "");
}
}
