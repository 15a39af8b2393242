/*
 * Runs when the splash animation ends. It marks SplashActivity.isLoaded, turns the status bar and
 * background white, and reveals the name text, image and loading views, fading in the first two
 * over 1.7 s. If DataLoadTask has already loaded and englishMode is off, it clears both flags and
 * schedules SplashTransitionRunnable 1.5 s later to move on to SetupActivity.
 */
package com.teldetia.ykm.chakliude;

import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.teldetia.ykm.chakliude.b.DataLoadTask;

class SplashAnimationRunnable implements Runnable {

    final SplashActivity activity;

    SplashAnimationRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.isLoaded = true;
        // setStatusBarColor exists only from API 21, so older devices keep their status bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
        }
        Log.d(SplashActivity.TAG, "@@@@----run: animation done");
        activity.mFrameLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.mOrkaNameTextView.setVisibility(View.VISIBLE);
        activity.mOrkaImageView.setVisibility(View.VISIBLE);
        activity.mLottieLoadingView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(1700).repeat(0).playOn(activity.mOrkaNameTextView);
        YoYo.with(Techniques.FadeIn).duration(1700).repeat(0).playOn(activity.mOrkaImageView);
        Log.d(SplashActivity.TAG, "run: intent2");
        // Otherwise nothing is scheduled here and isLoaded stays true.
        if(DataLoadTask.loaded && !DataLoadTask.englishMode){
            // Clearing loaded keeps a later run of this runnable from scheduling another
            // transition unless loaded is set again.
            DataLoadTask.loaded = false;
            SplashActivity.isLoaded = false;
            new Handler().postDelayed(new SplashTransitionRunnable(this), 1500);
        }
    }
}
