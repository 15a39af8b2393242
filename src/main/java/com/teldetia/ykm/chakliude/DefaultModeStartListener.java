/*
 * Touch handler for the setup screen's default-mode start button. A press plays the third helper's
 * press animation and shows the pressed drawable. A release reverses both, plays the button sound
 * and opens DefaultMode with the chosen player count.
 */
package com.teldetia.ykm.chakliude;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class DefaultModeStartListener implements View.OnTouchListener {

    final SetupActivity activity;

    DefaultModeStartListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.helpers.get(2).quaternaryAnim.rewindBack();
            activity.mDefaultButton.setBackground(activity.getResources().getDrawable(R.drawable.start_button_pressed));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.helpers.get(2).quaternaryAnim.rewind();
            activity.mDefaultButton.setBackground(activity.getResources().getDrawable(R.drawable.start_button));
            activity.buttonPlayer.start();
            Intent i = new Intent(activity, DefaultMode.class);
            i.putExtra("player_count", activity.playerCount);
            activity.startActivity(i);
        }
        // Returning true consumes every event, so the button's own click handling never runs and
        // the launch happens only here, on ACTION_UP.
        return true;
    }
}
