/*
 * Plays a single half-second bounce on the activity's mChaklidUdeImageView each time the attached
 * view is clicked, since repeat(0) adds no extra runs.
 */
package com.teldetia.ykm.chakliude;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class BounceClickListener implements View.OnClickListener {
    final SetupActivity activity;

    BounceClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        YoYo.with(Techniques.Bounce)
                .duration(500)
                .repeat(0)
                .playOn(activity.mChaklidUdeImageView);
    }
}
