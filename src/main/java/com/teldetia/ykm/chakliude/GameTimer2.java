/*
 * Ends a question round in default mode. When the countdown expires it resets the timer views,
 * then scores or eliminates each player still in by comparing their answer state with
 * currentAnswer. After that it either starts the next question or ends the game. k counts the
 * surviving players whose button is held down, and the next question starts only when every
 * remaining player is holding. The game ends at zero players left in solo play and at one left
 * otherwise.
 */
package com.teldetia.ykm.chakliude;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.teldetia.ykm.chakliude.settings.ViewSettings;

/**
 * Countdown for one question in default mode, with all work in onFinish. A wrong entry is put out,
 * labelled "Out" and removed from playersLeft.
 */
class GameTimer2 extends CountDownTimer {
    final DefaultMode mode;

    GameTimer2(DefaultMode defaultMode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mode = defaultMode;
    }

    public final void onTick(long millisUntilFinished) {
    }

    public final void onFinish() {
        try {
            // Solo play resets timer1 only, and two or more players reset timer2 and timer3. A
            // failure here only shows a toast, and scoring still runs.
            if (this.mode.playerCount == 1) {
                this.mode.timer1.resetTimer();
            } else {
                this.mode.timer2.resetTimer();
                this.mode.timer3.resetTimer();
            }
        } catch (Exception e) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.mode, "Some error occured !", 0).show();
        }

        // k counts held-down buttons among the players still in after scoring. It is compared with
        // playersLeft at the end.
        int k = 0;
        Log.d(this.mode.tag, "------ Timer done");
        // currentAnswer selects the scoring answer state: 1 when set, 0 otherwise. Any other state
        // knocks the player out.
        if (this.mode.currentAnswer) {
            Log.d(this.mode.tag, "----- after waiting true vala");
            for (ViewSettings viewSettings : this.mode.players) {
                if (!viewSettings.isPlayerOut()) {
                    Button button = this.mode.findViewById(viewSettings.getButtonId());

                    if (viewSettings.getAnswerState() == 1) {
                        viewSettings.setScore(viewSettings.getScore() + 1);
                        if (this.mode.playerCount == 1) {
                            // Only solo play shows the score in mScoreTextView. With more players
                            // the score is only stored on the entry here.
                            this.mode.mScoreTextView.setText(this.mode.scoreText + String.valueOf(viewSettings.getScore()));
                        }
                        // A scoring player is made ready again and returns to state 0 for the next
                        // question.
                        viewSettings.setButtonReady(true);
                        viewSettings.setAnswerState(0);
                    } else {
                        // The entry is put out, so later rounds skip it at the player-out check.
                        // Answer state −1000 matches neither scoring value.
                        viewSettings.setActive(false);
                        viewSettings.setPlayerOut(true);
                        viewSettings.setButtonReady(false);
                        // Here decrementPlayers runs for every eliminated entry. In the other branch it
                        // runs only for those holding. playersLeft drops by one either way.
                        this.mode.decrementPlayers();

                        this.mode.playersLeft--;

                        button.setText("Out");

                        if (viewSettings.isButtonDown()) {
                            // The red state marks the player out. pressedState or releasedState
                            // keeps the button's current press look.
                            this.mode.updateButtonBackground(button, this.mode.pressedState, this.mode.redState);
                        } else {
                            this.mode.updateButtonBackground(button, this.mode.releasedState, this.mode.redState);
                        }
                        viewSettings.setAnswerState(-1000);
                    }
                    // An entry put out just above matches neither arm here, so its out style stays.
                    if (viewSettings.isButtonDown() && !viewSettings.isPlayerOut()) {
                        this.mode.updateButtonBackground(button, this.mode.pressedState, this.mode.neutralState);
                        k++;
                    } else if (!viewSettings.isPlayerOut()) {
                        this.mode.updateButtonBackground(button, this.mode.releasedState, this.mode.neutralState);
                    }
                }
            }
        } else {
            Log.d(this.mode.tag, "----- after waiting false vala");
            for (ViewSettings viewSettings : this.mode.players) {
                if (!viewSettings.isPlayerOut()) {
                    Button button = this.mode.findViewById(viewSettings.getButtonId());

                    // Here state 0 scores. Because scorers are reset to 0, a player whose state
                    // did not change during this question counts as correct.
                    if (viewSettings.getAnswerState() == 0) {
                        viewSettings.setScore(viewSettings.getScore() + 1);
                        if (this.mode.playerCount == 1) {
                            this.mode.mScoreTextView.setText(this.mode.scoreText + String.valueOf(viewSettings.getScore()));
                        }
                        viewSettings.setButtonReady(true);
                        viewSettings.setAnswerState(0);
                    } else {
                        viewSettings.setActive(false);
                        viewSettings.setPlayerOut(true);
                        viewSettings.setButtonReady(false);

                        this.mode.playersLeft--;
                        if (viewSettings.isButtonDown()) {
                            this.mode.decrementPlayers();
                        }

                        button.setText("Out");

                        if (viewSettings.isButtonDown()) {
                            this.mode.updateButtonBackground(button, this.mode.pressedState, this.mode.redState);
                        } else {
                            this.mode.updateButtonBackground(button, this.mode.releasedState, this.mode.redState);
                        }

                        viewSettings.setAnswerState(-1000);
                    }

                    if (viewSettings.isButtonDown() && !viewSettings.isPlayerOut()) {
                        this.mode.updateButtonBackground(button, this.mode.pressedState, this.mode.neutralState);
                        k++;
                    } else if (!viewSettings.isPlayerOut()) {
                        this.mode.updateButtonBackground(button, this.mode.releasedState, this.mode.neutralState);
                    }
                }
            }
        }
        this.mode.logPlayers();
        // Example, solo play: playersLeft 1 and k 1 starts the next question, and playersLeft 0
        // ends the game. playersLeft 1 with k 0 does neither, so no new round starts from here.
        if (this.mode.playerCount == 1) {
            if (k == this.mode.playersLeft && this.mode.playersLeft > 0) {
                this.mode.startQuestion();
            } else if (this.mode.playersLeft <= 0) {
                this.mode.gameOver = true;
                // exitDialogShown only hides the screen. gameOver is still set.
                if (!this.mode.exitDialogShown) {
                    this.mode.showScoresDialog();
                }
            }
        } else if (k == this.mode.playersLeft && this.mode.playersLeft > 1) {
            this.mode.startQuestion();
        } else if (this.mode.playersLeft <= 1) {
            // DialogContinueListener reads gameOver to show the scores once the exit dialog is
            // closed.
            this.mode.gameOver = true;
            if (!this.mode.exitDialogShown) {
                this.mode.showScoresDialog();
            }
        }

    }
}
