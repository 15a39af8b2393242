/*
 * Reveals each button in the list with a 300 ms zoom-in and keeps btn1, btn2 and btn3 turned
 * upside down.
 */
package com.teldetia.ykm.chakliude;

import android.view.View;
import android.widget.Button;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

class ShowButtonsRunnable2 implements Runnable {
    final ArrayList list;
    final DefaultMode mode;

    ShowButtonsRunnable2(DefaultMode defaultMode, ArrayList arrayList) {
        this.mode = defaultMode;
        this.list = arrayList;
    }

    public void run() {
        // Every element must be a Button. The three rotations are set inside the loop, so an empty
        // list leaves them as they were.
        for (Button button : (ArrayList<Button>) this.list) {
            button.setVisibility(View.VISIBLE);
            this.mode.btn1.setRotation(180.0f);
            this.mode.btn2.setRotation(180.0f);
            this.mode.btn3.setRotation(180.0f);
            YoYo.with(Techniques.ZoomIn).duration(300L).repeat(0).playOn(button);
        }
    }
}
