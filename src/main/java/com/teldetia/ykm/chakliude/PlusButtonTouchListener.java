/*
 * Touch handler for TimeAttackMode's restart button. When no selection is pending, a press
 * animates the helper and shows the pressed drawable. A release resets every player's settings and
 * button and rebuilds the looping game music. It then closes the scores dialog and shows an
 * interstitial ad only if no player is holding a button; otherwise it sets selectionPending and
 * shakes the error text. While selectionPending is set, presses are ignored and each release
 * repeats only the held-button check, so the dialog closes on the first release after all buttons
 * are let go.
 */
package com.teldetia.ykm.chakliude;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.teldetia.ykm.chakliude.settings.ViewSettings;

import app.gesture.GestureTouchListener;

class PlusButtonTouchListener implements View.OnTouchListener {

    final TimeAttackMode mode;
    final GestureTouchListener item;

    PlusButtonTouchListener(TimeAttackMode mode, GestureTouchListener t) {
        this.mode = mode;
        this.item = t;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The count is reset on every event so that both branches count from zero.
        int count = 0;
        // While a selection is pending, only a release rechecks the selection.
        if (!mode.selectionPending) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                item.quaternaryAnim.rewindBack();
                mode.restartButton.setBackground(mode.getResources().getDrawable(R.drawable.plus_button_drawable));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mode.gameOver = false;
                item.quaternaryAnim.rewind();
                mode.restartButton.setBackground(mode.getResources().getDrawable(R.drawable.plus_shadowbutton_drawable));
                mode.buttonSound.start();
                mode.setStatusText(mode.holdText);
                mode.mScoreTextView.setText(mode.scoreLabel + "0");
                for (ViewSettings settings : mode.players) {
                    // Each getButtonId() must be a view id in this layout; a null from findViewById
                    // fails at setBackground.
                    Button button = mode.findViewById(settings.getButtonId());
                    // Returns each player to a fresh-round state: active, zero score and answer
                    // state, not out and button ready.
                    settings.setActive(true);
                    settings.setScore(0);
                    settings.setAnswerState(0);
                    settings.setPlayerOut(false);
                    settings.setButtonReady(true);
                    button.setBackground(mode.getResources().getDrawable(R.drawable.ic_button1released));
                    mode.updateButtonBackground(button, mode.stateUp, mode.stateRedUp);
                    // Labels the button with the player's game id; the empty-string prefix turns
                    // the number into text.
                    button.setText("" + settings.getGameId());
                }
                // Every player counts as active again for the new round.
                mode.activePlayers = mode.playerCount;
                // Counts players not holding their button; for example, 3 players need all 3
                // released to close the menu.
                for (ViewSettings s : mode.players) {
                    if (!s.isButtonDown()) count++;
                }
                if (count == mode.playerCount) {
                    mode.scoresDialog.dismiss();
                    mode.selectionPending = false;
                    mode.showInterstitialAd();
                } else {
                    // Leaving the flag set routes later touches to the release-only branch until
                    // everyone lets go.
                    mode.selectionPending = true;
                    mode.errorTextView.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake).duration(500).repeat(0).playOn(mode.errorTextView);
                    mode.logPlayers();
                }
                // Stops the music whether or not the menu closed. A stopped MediaPlayer cannot start
                // again without prepare, so a fresh looping player replaces it for the next round.
                mode.gameMusic.stop();
                mode.gameMusic.release();
                mode.gameMusic = MediaPlayer.create(mode, R.raw.sound2);
                mode.gameMusic.setLooping(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Reached only on a release while a selection is pending. Nothing is reset and the
            // music is not rebuilt; only the held-button check runs again.
            for (ViewSettings s : mode.players) {
                if (!s.isButtonDown()) count++;
            }
            if (count == mode.playerCount) {
                mode.scoresDialog.dismiss();
                mode.showInterstitialAd();
                mode.selectionPending = false;
            } else {
                mode.selectionPending = true;
                mode.errorTextView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Shake).duration(500).repeat(0).playOn(mode.errorTextView);
                mode.logPlayers();
            }
        }
        // Consuming every event keeps the button's own click handling from running.
        return true;
    }
}
