/*
 * Splash screen that starts crash reporting, listens for volume changes, launches DataLoadTask,
 * plays the background animation and runs SplashAnimationRunnable 2600 ms later. It also builds
 * the app-wide text-to-speech engine in the static tts field, which SetupActivity reuses and
 * StartCountdownTimer speaks through.
 */
package com.teldetia.ykm.chakliude;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.Crashlytics;
import com.teldetia.ykm.chakliude.b.DataLoadTask;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Shared across activities; replaced on every splash onCreate, whereas SetupActivity fills it
     * only when it is null.
     */
    public static TextToSpeech tts;
    public static Boolean isLoaded = false;
    LottieAnimationView mLottieAnimationView;
    LottieAnimationView mLottieLoadingView;
    FrameLayout mFrameLayout;
    TextView mOrkaNameTextView;
    ImageView mOrkaImageView;
    String pendingMessage = "";
    SharedPreferences prefs;
    private VolumeReceiver receiver;
    private String ttsPackage = "com.google.android.tts";
    private String settingsKey = "settings";

    static {
        // allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        theme.applyStyle(R.style.AppTheme2, true);
        return theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is started before the layout is inflated and views are bound.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        prefs = getSharedPreferences(settingsKey, MODE_PRIVATE);
        receiver = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        this.registerReceiver(receiver, intentFilter);
        Log.d(TAG, "onCreate: call fetchdata");
        new DataLoadTask(this,SplashActivity.this,true).execute();
        mLottieAnimationView.playAnimation();
        new Handler().postDelayed(new SplashAnimationRunnable(this), 2600);
        // Built on the application context with the engine package requested by name;
        // TtsInitListener receives this activity.
        tts = new TextToSpeech(getApplicationContext(),new TtsInitListener(this),ttsPackage);
    }
    @Override
    protected void onDestroy() {
        // Registered in onCreate, so it goes with the screen.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        //do nothing
    }
}
