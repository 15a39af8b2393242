package com.teldetia.ykm.chakliude;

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
        int count = 0;
        // While a selection is pending, every touch event, not just a release, rechecks the
        // selection.
        if (!mode.selectionPending) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                item.quaternaryAnim.press();
                mode.plusButton.setBackground(mode.getResources().getDrawable(R.drawable.plus_button_drawable));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mode.restartPending = false;
                item.quaternaryAnim.release();
                mode.plusButton.setBackground(mode.getResources().getDrawable(R.drawable.plus_shadowbutton_drawable));
                mode.clickPlayer.start();
                mode.setScore(mode.initialScore);
                mode.mScoreTextView.setText(mode.scorePrefix + "0");
                for (ViewSettings settings : mode.buttonSettings) {
                    // Each getLimit() must be a view id in this layout; a null from findViewById
                    // fails at setBackground.
                    Button button = mode.findViewById(settings.getLimit());
                    settings.setArchived(true);
                    settings.setOffset(0);
                    settings.setPriority(0);
                    settings.setLocked(false);
                    settings.setEnabled(true);
                    button.setBackground(mode.getResources().getDrawable(R.drawable.ic_button1released));
                    mode.styleButton(button, mode.buttonTextColor, mode.buttonTextSize);
                    button.setText("" + settings.getTotal());
                }
                mode.remainingPlayers = mode.playerCount;
                // Counts settings whose view is hidden; for example, 3 players need exactly 3
                // hidden to close the menu.
                for (ViewSettings s : mode.buttonSettings) {
                    if (!s.getVisible()) count++;
                }
                if (count == mode.playerCount) {
                    mode.menuDialog.dismiss();
                    mode.selectionPending = false;
                    mode.onMenuClosed();
                } else {
                    // This stays set, so later touches take the recheck branch until the count
                    // matches.
                    mode.selectionPending = true;
                    mode.warningView.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake).duration(500).repeat(0).playOn(mode.warningView);
                    mode.onSelectionIncomplete();
                }
                // Stops the timer sound whether or not the menu closed.
                mode.timerPlayer.stop();
            }
        } else {
            for (ViewSettings s : mode.buttonSettings) {
                if (!s.getVisible()) count++;
            }
            if (count == mode.playerCount) {
                mode.menuDialog.dismiss();
                mode.onMenuClosed();
                mode.selectionPending = false;
            } else {
                mode.selectionPending = true;
                mode.warningView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Shake).duration(500).repeat(0).playOn(mode.warningView);
                mode.onSelectionIncomplete();
            }
        }
        return true;
    }
}
