/*
 * Drives the plus button through touch events. A press swaps in the pressed drawable and reverses
 * helper 1's animation. A release restores the shadow drawable, plays the click sound and raises
 * the player count shown in mPlayerCountTextView, never above 5. Unlike the minus button, no press
 * time is recorded.
 */
package com.teldetia.ykm.chakliude;

import android.view.MotionEvent;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class IncrementTouchListener implements View.OnTouchListener {
    final SetupActivity activity;

    IncrementTouchListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
//                increment

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.helpers.get(1).quaternaryAnim.rewindBack();
            activity.mIncrementButton.setBackground(activity.getResources().getDrawable(R.drawable.plus_button_drawable));
        } else {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                activity.helpers.get(1).quaternaryAnim.rewind();
                activity.mIncrementButton.setBackground(activity.getResources().getDrawable(R.drawable.plus_shadowbutton_drawable));
                activity.buttonPlayer.start();
                // The count is reread from the label each time, and parseInt throws if that text
                // is not a whole number.
                activity.playerCount = Integer.parseInt(activity.mPlayerCountTextView.getText().toString());
                // Example: "4" becomes "5", while "5" stays "5"; the bounce plays in both cases.
                if (activity.playerCount < 5) {
                    activity.playerCount++;
                    activity.mPlayerCountTextView.setText(activity.playerCount + "");
                }
                YoYo.with(Techniques.Bounce)
                        .duration(500)
                        .repeat(0)
                        .playOn(activity.mPlayerCountTextView);

            }
        }
        // Returning true consumes moves and cancels too, and neither branch acts on them.
        return true;
    }
}
