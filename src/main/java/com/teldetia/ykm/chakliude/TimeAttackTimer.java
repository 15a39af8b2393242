package com.teldetia.ykm.chakliude;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.teldetia.ykm.chakliude.settings.ViewSettings;

/**
 * Countdown for one question in time-attack mode. Ticks are ignored and all work happens in
 * onFinish. No entry is ever put out here.
 */
class TimeAttackTimer extends CountDownTimer {
    final TimeAttackMode mode;

    TimeAttackTimer(TimeAttackMode timeAttackMode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mode = timeAttackMode;
    }

    public final void onTick(long millisUntilFinished) {
    }

    public final void onFinish() {
        try {
            // One linear timer is used for a single player, two otherwise. Any exception only
            // shows a toast, and the round is still resolved below.
            if (this.mode.playerCount == 1) {
                this.mode.timerView1.resetTimer();
            } else {
                this.mode.timerView2.resetTimer();
                this.mode.timerView3.resetTimer();
            }
        } catch (Exception e) {
            Toast.makeText(this.mode, "Some error occured !", 0).show();
        }

        int k = 0;
        Log.d(this.mode.tag, "------ Timer done");
        // currentAnswer decides which answer state earns a point: 1 when set, 0 otherwise.
        if (this.mode.currentAnswer) {
            Log.d(this.mode.tag, "----- after waiting true vala");
            for (ViewSettings viewSettings : this.mode.players) {
                // Entries out before the timer ended are skipped, so their score and style stay
                // as they were.
                if (!viewSettings.isPlayerOut()) {
                    Button button = this.mode.findViewById(viewSettings.getButtonId());

                    if (viewSettings.getAnswerState() == 1) {
                        // In solo play the score text mirrors the score.
                        viewSettings.setScore(viewSettings.getScore() + 1);
                        if (this.mode.playerCount == 1) {
                            this.mode.mScoreTextView.setText(this.mode.scoreLabel + String.valueOf(viewSettings.getScore()));
                        }
                        viewSettings.setButtonReady(true);
                    } else {
                        viewSettings.setActive(true);
                        viewSettings.setPlayerOut(false);
                        viewSettings.setButtonReady(true);

                        int number = viewSettings.getScore();
                        // The decrement is clamped at zero: score 3 becomes 2, and 0 stays 0.
                        viewSettings.setScore(number - 1 > 0 ? number - 1 : 0);

                        if (viewSettings.isButtonDown()) {
                            this.mode.updateButtonBackground(button, this.mode.stateDown, this.mode.stateRedUp);
                        } else {
                            this.mode.updateButtonBackground(button, this.mode.stateUp, this.mode.stateRedUp);
                        }
                    }

                    // Every entry still in goes back to answer state 0 for the next question.
                    viewSettings.setAnswerState(0);

                    // k counts the entries held down among those still in. Nothing in this loop puts
                    // an entry out.
                    if (viewSettings.isButtonDown() && !viewSettings.isPlayerOut()) {
                        this.mode.updateButtonBackground(button, this.mode.stateDown, this.mode.stateRedUp);
                        k++;
                    } else if (!viewSettings.isPlayerOut()) {
                        this.mode.updateButtonBackground(button, this.mode.stateUp, this.mode.stateRedUp);
                    }
                }
            }
        } else {
            Log.d(this.mode.tag, "----- after waiting false vala");
            for (ViewSettings viewSettings : this.mode.players) {
                if (!viewSettings.isPlayerOut()) {
                    Button button = this.mode.findViewById(viewSettings.getButtonId());

                    if (viewSettings.getAnswerState() == 0) {
                        viewSettings.setScore(viewSettings.getScore() + 1);
                        if (this.mode.playerCount == 1) {
                            this.mode.mScoreTextView.setText(this.mode.scoreLabel + String.valueOf(viewSettings.getScore()));
                        }
                        viewSettings.setButtonReady(true);
                    } else {
                        viewSettings.setActive(true);
                        viewSettings.setPlayerOut(false);
                        // A miss in this branch leaves the score unchanged, unlike the waiting
                        // branch.
                        viewSettings.setButtonReady(true);

                        if (viewSettings.isButtonDown()) {
                            this.mode.updateButtonBackground(button, this.mode.stateDown, this.mode.stateRedUp);
                        } else {
                            this.mode.updateButtonBackground(button, this.mode.stateUp, this.mode.stateRedUp);
                        }

                    }
                    viewSettings.setAnswerState(0);
                    if (viewSettings.isButtonDown() && !viewSettings.isPlayerOut()) {
                        this.mode.updateButtonBackground(button, this.mode.stateDown, this.mode.stateRedUp);
                        k++;
                    } else if (!viewSettings.isPlayerOut()) {
                        this.mode.updateButtonBackground(button, this.mode.stateUp, this.mode.stateRedUp);
                    }
                }
            }
        }
        this.mode.logPlayers();
        // Advance only when all active players' entries were counted and there is more than one
        // player. Example: activePlayers 2 with k 2 moves on. Otherwise the round's clock stops
        // until every player holds again, and no release is scored meanwhile.
        if (k == this.mode.activePlayers && this.mode.activePlayers > 1) {
            this.mode.startQuestion();
        } else {
            this.mode.gameStarted = false;
            this.mode.countdownTimer.cancel();
        }
    }
}
