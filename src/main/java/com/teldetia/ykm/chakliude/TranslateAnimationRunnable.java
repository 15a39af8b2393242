/*
 * Builds a vertical slide for each view id in the list. Each id is resolved to a view and given a
 * 10 ms TRANSLATION_Y ObjectAnimator of five density-scaled pixels, which is then handed to a new
 * GestureTouchListener added to the mode.
 */
package com.teldetia.ykm.chakliude;

import android.animation.ObjectAnimator;
import android.view.View;

import app.gesture.GestureTouchListener;

import java.util.ArrayList;

class TranslateAnimationRunnable implements Runnable {
    final ArrayList list;
    final DefaultMode mode;

    TranslateAnimationRunnable(DefaultMode defaultMode, ArrayList arrayList) {
        this.mode = defaultMode;
        this.list = arrayList;
    }

    public void run() {
        for (int i = 0; i < this.list.size(); i++) {
            String id = (String) this.list.get(i);
            this.mode.contentView = this.mode.resolveViewById(id);
            // Views with these ids move down when pressed, all others move up.
            float direction = (id.equals("2131296297") || id.equals("2131296298") || id.equals("2131296299")) ? 5.0f : -5.0f;
            // Example: with density 2.0 the offset is 10 or -10 pixels.
            float offset = this.mode.getResources().getDisplayMetrics().density * direction;
            // animators and gestureListeners are read back at index i, so both must start empty
            // for each new item to line up with its list position.
            this.mode.animators.add(ObjectAnimator.ofFloat(this.mode.contentView, View.TRANSLATION_Y, 0.0f, offset).setDuration(10L));
            this.mode.gestureListeners.add(new GestureTouchListener(this.mode));
            this.mode.gestureListeners.get(i).quaternaryAnim.startAnimation(this.mode.animators.get(i));
            this.mode.gestureListeners.get(i).quaternaryAnim.withDistance(offset);
            this.mode.gestureListeners.get(i).quaternaryAnim.setEnabled(true);
        }
    }
}
