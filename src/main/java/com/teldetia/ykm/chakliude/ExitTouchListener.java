/*
 * Touch handler for the stop button. A press swaps in the pressed drawable and runs the button
 * animation back. A release restores the shadow drawable, plays the button sound, closes the
 * scores dialog, opens SetupActivity and finishes the current mode.
 */
package com.teldetia.ykm.chakliude;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.gesture.GestureTouchListener;

class ExitTouchListener implements View.OnTouchListener {
    final DefaultMode mode;
    final GestureTouchListener item;

    ExitTouchListener(DefaultMode defaultMode, GestureTouchListener gestureTouchListener) {
        this.mode = defaultMode;
        this.item = gestureTouchListener;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Logs how many gesture listeners the mode holds. The count does not affect handling.
        Log.d(this.mode.tag, "onTouch: " + this.mode.gestureListeners.size());
        // Actions other than ACTION_DOWN and ACTION_UP are consumed with no effect.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.item.quaternaryAnim.rewindBack();
            this.mode.stopButton.setBackground(this.mode.getResources().getDrawable(R.drawable.minus_button_drawable));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.item.quaternaryAnim.rewind();
            this.mode.stopButton.setBackground(this.mode.getResources().getDrawable(R.drawable.minus_shadowbutton_drawable));
            this.mode.buttonSound.start();
            this.mode.scoresDialog.dismiss();
            // SetupActivity gets an empty "activity" extra. finish() follows so this mode leaves
            // the back stack, and the interstitial is requested last.
            Intent intent = new Intent(this.mode, SetupActivity.class);
            intent.putExtra("activity", "");
            this.mode.startActivity(intent);
            this.mode.finish();
            this.mode.showInterstitialAd();
        }
        // Returning true consumes every event, so the view's own touch handling never receives
        // them.
        return true;
    }
}
