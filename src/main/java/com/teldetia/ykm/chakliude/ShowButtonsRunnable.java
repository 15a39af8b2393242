/*
 * Makes each button in the given list visible and plays a 300 ms zoom-in on it, and turns
 * TimeAttackMode's btn1 to btn3 upside down.
 */
package com.teldetia.ykm.chakliude;

import android.view.View;
import android.widget.Button;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

class ShowButtonsRunnable implements Runnable {
    final TimeAttackMode mode;
    final ArrayList list;

    ShowButtonsRunnable(TimeAttackMode mode, ArrayList buttons) {
        this.mode = mode;
        this.list = buttons;
    }

    @Override
    public void run() {
        for (Button button : (ArrayList<Button>) list) {
            button.setVisibility(View.VISIBLE);
            // The rotation is set inside the loop, so with an empty list btn1 to btn3 keep their
            // current rotation.
            mode.btn1.setRotation(180);
            mode.btn2.setRotation(180);
            mode.btn3.setRotation(180);
            YoYo.with(Techniques.ZoomIn).duration(300).repeat(0).playOn(button);
        }
    }
}
