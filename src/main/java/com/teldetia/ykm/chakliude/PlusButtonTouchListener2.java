package com.teldetia.ykm.chakliude;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.gesture.GestureTouchListener;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.teldetia.ykm.chakliude.settings.ViewSettings;

/**
 * The plus button first resets every entry. It closes the result dialog only when the number of
 * entries not held down equals playerCount, and otherwise raises a warning.
 */
class PlusButtonTouchListener2 implements View.OnTouchListener {
    final DefaultMode mode;
    final GestureTouchListener item;

    PlusButtonTouchListener2(DefaultMode defaultMode, GestureTouchListener gestureTouchListener) {
        this.mode = defaultMode;
        this.item = gestureTouchListener;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Without a warning, a full press resets the game. Once the warning is up, a release only
        // repeats the released-entry check.
        if (!this.mode.warningShown) {
            // ACTION_DOWN only shows the pressed look. Anything other than ACTION_UP is consumed
            // and ignored.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.item.quaternaryAnim.rewindBack();
                this.mode.restartButton.setBackground(this.mode.getResources().getDrawable(R.drawable.plus_button_drawable));
                return true;
            }
            if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            this.mode.gameOver = false;
            this.item.quaternaryAnim.rewind();
            this.mode.restartButton.setBackground(this.mode.getResources().getDrawable(R.drawable.plus_shadowbutton_drawable));
            this.mode.buttonSound.start();
            this.mode.setStatusText(this.mode.readyText);
            this.mode.mScoreTextView.setText(this.mode.scoreText + "0");
            // Each entry is reset to score 0, answer state 0, in the game and ready, and its label
            // shows its game id.
            for (ViewSettings viewSettings : this.mode.players) {
                Button button = this.mode.findViewById(viewSettings.getButtonId());
                viewSettings.setActive(true);
                viewSettings.setScore(0);
                viewSettings.setAnswerState(0);
                viewSettings.setPlayerOut(false);
                viewSettings.setButtonReady(true);
                button.setBackground(this.mode.getResources().getDrawable(R.drawable.ic_button1released));
                this.mode.updateButtonBackground(button, this.mode.releasedState, this.mode.neutralState);
                button.setText(String.valueOf(viewSettings.getGameId()));
            }
            // All players are back in play.
            this.mode.playersLeft = this.mode.playerCount;
            int count = 0;
            for (ViewSettings viewSettings : this.mode.players) {
                // Counts released entries. Example: with playerCount 2, exactly 2 released entries
                // close the dialog, while 1 or 3 raise the warning.
                if (!viewSettings.isButtonDown()) {
                    count++;
                }
            }
            if (count == this.mode.playerCount) {
                this.mode.scoresDialog.dismiss();
                this.mode.showInterstitialAd();
                this.mode.warningShown = false;
                return true;
            }
        } else if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return true;
        } else {
            int count = 0;
            for (ViewSettings viewSettings : this.mode.players) {
                if (!viewSettings.isButtonDown()) {
                    count++;
                }
            }
            // Same check while the warning is up. When it passes, the warning flag is cleared.
            if (count == this.mode.playerCount) {
                this.mode.scoresDialog.dismiss();
                this.mode.showInterstitialAd();
                this.mode.warningShown = false;
                return true;
            }
        }
        // Reached when the count does not match: the warning is flagged, shown and shaken for 500
        // ms.
        this.mode.warningShown = true;
        this.mode.errorTextView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.Shake).duration(500L).repeat(0).playOn(this.mode.errorTextView);
        this.mode.logPlayers();
        return true;
    }
}
