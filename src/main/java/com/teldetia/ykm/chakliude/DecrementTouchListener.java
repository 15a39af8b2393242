/*
 * Drives the minus button through touch events. A press swaps in the pressed drawable, reverses
 * helper 0's animation and records the press time in activity.startTime. A release restores the
 * shadow drawable, plays the click sound and lowers the player count shown in
 * mPlayerCountTextView, never below 1. The count is reread from the text view on each release, so
 * the label, not the field, holds the current value.
 */
package com.teldetia.ykm.chakliude;

import android.view.MotionEvent;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class DecrementTouchListener implements View.OnTouchListener {
    final SetupActivity activity;

    DecrementTouchListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
//                 decrement

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.helpers.get(0).quaternaryAnim.rewindBack();
            activity.mDecrementButton.setBackground(activity.getResources().getDrawable(R.drawable.minus_button_drawable));
            activity.startTime = System.currentTimeMillis();
        } else {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                activity.helpers.get(0).quaternaryAnim.rewind();
                activity.mDecrementButton.setBackground(activity.getResources().getDrawable(R.drawable.minus_shadowbutton_drawable));
                activity.buttonPlayer.start();
                // Integer.parseInt throws NumberFormatException if the label is not a whole
                // number.
                activity.playerCount = Integer.parseInt(activity.mPlayerCountTextView.getText().toString());
                // Example: "3" becomes "2", while "1" stays "1"; the bounce plays in both cases.
                if (activity.playerCount > 1) {
                    activity.playerCount--;
                    activity.mPlayerCountTextView.setText(activity.playerCount + "");
                }
                YoYo.with(Techniques.Bounce)
                        .duration(500)
                        .repeat(0)
                        .playOn(activity.mPlayerCountTextView);
            }
        }
        // Returning true consumes every event; moves and cancels fall through both branches and
        // change nothing.
        return true;
    }
}
