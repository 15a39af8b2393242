/*
 * Touch handler for TimeAttackMode's stop button. A press animates the helper and shows the
 * pressed drawable. A release reverses both, plays the button sound and dismisses the scores
 * dialog. It then returns to SetupActivity with an empty "activity" extra, finishes the mode and
 * shows an interstitial ad.
 */
package com.teldetia.ykm.chakliude;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.gesture.GestureTouchListener;

class TimeAttackExitListener implements View.OnTouchListener {
    final TimeAttackMode mode;
    final GestureTouchListener item;

    TimeAttackExitListener(TimeAttackMode mode, GestureTouchListener t) {
        this.mode = mode;
        this.item = t;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d(mode.tag, "onTouch: " + mode.buttonHelpers.size());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            item.quaternaryAnim.rewindBack();
            mode.stopButton.setBackground(mode.getResources().getDrawable(R.drawable.minus_button_drawable));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            item.quaternaryAnim.rewind();
            mode.stopButton.setBackground(mode.getResources().getDrawable(R.drawable.minus_shadowbutton_drawable));
            mode.buttonSound.start();
            // The dialog is dismissed before finish so that it is not left attached to a finishing
            // activity.
            mode.scoresDialog.dismiss();
            Intent i = new Intent(mode, SetupActivity.class);
            i.putExtra("activity", "");
            mode.startActivity(i);
            mode.finish();
            mode.showInterstitialAd();
        }
        return true;
    }
}
