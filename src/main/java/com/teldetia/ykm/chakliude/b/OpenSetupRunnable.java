/*
 * Opens SetupActivity from the loader's activity, adding an "activity" extra set to
 * SplashActivity's simple class name, then finishes the loader's activity so that Back does not
 * return to it.
 */
package com.teldetia.ykm.chakliude.b;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.util.Log;

import com.teldetia.ykm.chakliude.SetupActivity;
import com.teldetia.ykm.chakliude.SplashActivity;

class OpenSetupRunnable implements Runnable {
    final DataLoadTask loader;

    OpenSetupRunnable(DataLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Log.d(TAG, "run: intent1");
        Intent intent = new Intent(loader.activity, SetupActivity.class);
        intent.putExtra("activity", SplashActivity.class.getSimpleName());
        loader.activity.startActivity(intent);
        loader.activity.finish();
    }

}
