package com.teldetia.ykm.chakliude;

import android.animation.ObjectAnimator;
import android.view.View;

import app.gesture.GestureTouchListener;

import java.util.ArrayList;

class SetupAnimatorsRunnable implements Runnable {
    final TimeAttackMode mode;
    final ArrayList list;

    SetupAnimatorsRunnable(TimeAttackMode mode, ArrayList list) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public void run() {
        float s;
        for (int i = 0; i < list.size(); i++) {
            // Elements must be Strings; anything else throws ClassCastException.
            String id = (String) list.get(i);
            mode.pendingView = mode.findButtonById((String) list.get(i));
            // views with these ids move down when pressed, all others move up
            if (!id.equals("2131296297") && !id.equals("2131296298") && !id.equals("2131296299"))
                s = -5;
            else s = 5;
            // Distance in pixels: for example, -5 at density 2.0 gives -10.
            float distance = (s * mode.getResources().getDisplayMetrics().density);
            mode.animators.add(ObjectAnimator.ofFloat(mode.pendingView, View.TRANSLATION_Y, 0, distance).setDuration(10));
            mode.buttonHelpers.add(new GestureTouchListener(mode));
            // get(i) matches the item just added only if animators and buttonHelpers were empty
            // before the loop.
            mode.buttonHelpers.get(i).quaternaryAnim.startAnimation(mode.animators.get(i));
            mode.buttonHelpers.get(i).quaternaryAnim.withDistance(distance);
            mode.buttonHelpers.get(i).quaternaryAnim.setEnabled(true);
        }
    }
}
