/*
 * Reveals the setup menu in one step. Eight views are made visible, and each gets a single 900 ms
 * entrance animation: the title zooms in, the player-count row slides in from the right, its label
 * from the left, and the remaining buttons and the how-to-play text slide up. All animations start
 * in the same run, so they play together rather than in sequence.
 */
package com.teldetia.ykm.chakliude;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class ShowMenuRunnable implements Runnable {
    final SetupActivity activity;

    ShowMenuRunnable(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // zoom in gametitle text
        YoYo.with(Techniques.ZoomIn)
                .duration(900)
                .repeat(0)
                .playOn(activity.mGameTitleLinearLayout);
        // Here the animation starts before the view is made visible, while the other views are
        // shown first; either order leaves the view visible once run ends.
        activity.mGameTitleLinearLayout.setVisibility(View.VISIBLE);

        // increment decrement button
        activity.mIncrementDecrementLinearlayout.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInRight)
                .duration(900)
                .repeat(0)
                .playOn(activity.mIncrementDecrementLinearlayout);

        // number of players textview
        activity.mSelectNumberOfPlayers.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInLeft)
                .duration(900)
                .repeat(0)
                .playOn(activity.mSelectNumberOfPlayers);

        // default button
        activity.mDefaultButton.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp)
                .duration(900)
                .repeat(0)
                .playOn(activity.mDefaultButton);

        // time attack button
        activity.mTimeAttackButton.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp)
                .duration(900)
                .repeat(0)
                .playOn(activity.mTimeAttackButton);


        // volume button
        SetupActivity.volumeButton.setVisibility(View.VISIBLE);
        // volumeButton is a static field of SetupActivity, read through the class rather than the
        // activity, so it holds whichever view was last stored there.
        YoYo.with(Techniques.SlideInUp)
                .duration(900)
                .repeat(0)
                .playOn(SetupActivity.volumeButton);


        // settings button
        activity.mSettingsButton.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp)
                .duration(900)
                .repeat(0)
                .playOn(activity.mSettingsButton);

        // how to play textview
        activity.mHowToPlayTextView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp)
                .duration(900)
                .repeat(0)
                .playOn(activity.mHowToPlayTextView);
    }
}
