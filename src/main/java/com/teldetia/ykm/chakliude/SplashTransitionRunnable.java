/*
 * Delayed step that leaves the splash screen. It starts SetupActivity with an "activity" extra
 * naming SplashActivity, then finishes the splash so that Back does not return to it.
 */
package com.teldetia.ykm.chakliude;

import android.content.Intent;
import android.util.Log;

class SplashTransitionRunnable implements Runnable {
    final SplashAnimationRunnable owner;

    SplashTransitionRunnable(SplashAnimationRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d(SplashActivity.TAG, "@@@@----run: processing completed first and then animation , so moving");
        Intent intent2 = new Intent(owner.activity, SetupActivity.class);
        intent2.putExtra("activity", SplashActivity.class.getSimpleName());
        owner.activity.startActivity(intent2);
        owner.activity.finish();
    }
}
