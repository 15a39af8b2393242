package com.teldetia.ykm.chakliude;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.teldetia.ykm.chakliude.settings.ViewSettings;

/**
 * Countdown for one question in default mode, with all work in onFinish. A wrong entry is locked,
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
            if (this.mode.playerCount == 1) {
                this.mode.soloLinearTimer.a();
            } else {
                this.mode.firstLinearTimer.a();
                this.mode.secondLinearTimer.a();
            }
        } catch (Exception e) {
            Toast.makeText(this.mode, "Some error occured !", 0).show();
        }

        int k = 0;
        Log.d(this.mode.tag, "------ Timer done");
        // waitingResult selects the scoring priority: 1 when set, 0 otherwise. Any other priority
        // knocks the player out.
        if (this.mode.waitingResult) {
            Log.d(this.mode.tag, "----- after waiting true vala");
            for (ViewSettings viewSettings : this.mode.buttonSettings) {
                if (!viewSettings.getLocked()) {
                    Button button = this.mode.findViewById(viewSettings.getLimit());

                    if (viewSettings.getPriority() == 1) {
                        viewSettings.setOffset(viewSettings.getOffset() + 1);
                        if (this.mode.playerCount == 1) {
                            this.mode.mScoreTextView.setText(this.mode.scorePrefix + String.valueOf(viewSettings.getOffset()));
                        }
                        viewSettings.setEnabled(Boolean.valueOf(true));
                        viewSettings.setPriority(0);
                    } else {
                        // The out entry is locked, so later rounds skip it at the lock check.
                        // Priority −1000 matches neither scoring value.
                        viewSettings.setArchived(Boolean.valueOf(false));
                        viewSettings.setLocked(Boolean.valueOf(true));
                        viewSettings.setEnabled(Boolean.valueOf(false));
                        // Here onPlayerOut runs for every eliminated entry. In the other branch it
                        // runs only for visible ones. playersLeft drops by one either way.
                        this.mode.onPlayerOut();

                        this.mode.playersLeft--;

                        button.setText("Out");

                        if (viewSettings.getVisible()) {
                            this.mode.styleButton(button, this.mode.activeStyle, this.mode.outStyle);
                        } else {
                            this.mode.styleButton(button, this.mode.idleStyle, this.mode.outStyle);
                        }
                        viewSettings.setPriority(-1000);
                    }
                    // An entry locked just above matches neither arm here, so its out style stays.
                    if (viewSettings.getVisible() && !viewSettings.getLocked()) {
                        this.mode.styleButton(button, this.mode.activeStyle, this.mode.normalStyle);
                        k++;
                    } else if (!viewSettings.getLocked()) {
                        this.mode.styleButton(button, this.mode.idleStyle, this.mode.normalStyle);
                    }
                }
            }
        } else {
            Log.d(this.mode.tag, "----- after waiting false vala");
            for (ViewSettings viewSettings : this.mode.buttonSettings) {
                if (!viewSettings.getLocked()) {
                    Button button = this.mode.findViewById(viewSettings.getLimit());

                    if (viewSettings.getPriority() == 0) {
                        viewSettings.setOffset(viewSettings.getOffset() + 1);
                        if (this.mode.playerCount == 1) {
                            this.mode.mScoreTextView.setText(this.mode.scorePrefix + String.valueOf(viewSettings.getOffset()));
                        }
                        viewSettings.setEnabled(Boolean.valueOf(true));
                        viewSettings.setPriority(0);
                    } else {
                        viewSettings.setArchived(Boolean.valueOf(false));
                        viewSettings.setLocked(Boolean.valueOf(true));
                        viewSettings.setEnabled(Boolean.valueOf(false));

                        this.mode.playersLeft--;
                        if (viewSettings.getVisible()) {
                            this.mode.onPlayerOut();
                        }

                        button.setText("Out");

                        if (viewSettings.getVisible()) {
                            this.mode.styleButton(button, this.mode.activeStyle, this.mode.outStyle);
                        } else {
                            this.mode.styleButton(button, this.mode.idleStyle, this.mode.outStyle);
                        }

                        viewSettings.setPriority(-1000);
                    }

                    if (viewSettings.getVisible() && !viewSettings.getLocked()) {
                        this.mode.styleButton(button, this.mode.activeStyle, this.mode.normalStyle);
                        k++;
                    } else if (!viewSettings.getLocked()) {
                        this.mode.styleButton(button, this.mode.idleStyle, this.mode.normalStyle);
                    }
                }
            }
        }
        this.mode.updateViews();
        // Solo play continues while the player is in, and 0 left ends the game. With more players,
        // play moves on only when k equals playersLeft and more than one remain, and 1 or fewer
        // ends it. Example: playersLeft 3 with k 2 does neither.
        if (this.mode.playerCount == 1) {
            if (k == this.mode.playersLeft && this.mode.playersLeft > 0) {
                this.mode.nextQuestion();
            } else if (this.mode.playersLeft <= 0) {
                this.mode.gameOver = true;
                // suppressGameOver only hides the screen. gameOver is still set.
                if (!this.mode.suppressGameOver) {
                    this.mode.showGameOver();
                }
            }
        } else if (k == this.mode.playersLeft && this.mode.playersLeft > 1) {
            this.mode.nextQuestion();
        } else if (this.mode.playersLeft <= 1) {
            this.mode.gameOver = true;
            if (!this.mode.suppressGameOver) {
                this.mode.showGameOver();
            }
        }

    }
}
