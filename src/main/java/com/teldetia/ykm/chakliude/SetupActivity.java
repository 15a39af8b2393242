/*
 * Runs the start menu: it shows the saved high score, reflects the music-stream volume in a button
 * icon, sets up the shared text-to-speech engine when none exists yet, and wires listeners for
 * player count, game start, settings, how-to-play and volume. Views come from ButterKnife binding
 * in onCreate, except volumeButton, which is looked up by id. The menu appears at once, or after a
 * 400 ms delay when the "activity" extra holds the splash screen's name. Both dialogs are built on
 * demand and share the dialog field, and back needs two quick presses before an exit dialog opens.
 */
package com.teldetia.ykm.chakliude;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.ArrayList;

import app.gesture.GestureTouchListener;

public class SetupActivity extends AppCompatActivity {

    /**
     * Starts at 1, matching the "1" that onCreate writes into mPlayerCountTextView.
     */
    int playerCount = 1;
    /**
     * Static, so it is reachable without an activity instance; onCreate sets it from findViewById
     * because the binding class does not fill it.
     */
    public static Button volumeButton;
    /**
     * Filled by animateViews in step with animators, so index i in both lists belongs to the same
     * view.
     */
    ArrayList<GestureTouchListener> helpers = new ArrayList<>();
    private ArrayList<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();
    private ArrayList<View> animatedViews = new ArrayList<View>();
    /**
     * Time of the last back press that only showed the hint; 0 means none yet, so the first press
     * can never open the exit dialog.
     */
    private long lastBackPressTime = 0;
    private String pendingText = "";
    private String ttsPackage = "com.google.android.tts";
    /**
     * Used both as the preferences file name and as the int key inside that file that holds the
     * high score.
     */
    private String highScoreKey = "highscore";
    /**
     * Preferences file holding "type" (0 for automatic speed, 1 to 3 for a fixed speed) and
     * "language_type" (0 for Hindi, anything else English, default 1).
     */
    private String settingsKey = "settings";
    long startTime;
    ImageButton mDecrementButton;
    ImageButton mIncrementButton;
    TextView mPlayerCountTextView;
    Button mDefaultButton;
    LinearLayout mGameTitleLinearLayout;
    TextView mHowToPlayTextView;
    LinearLayout mIncrementDecrementLinearlayout;
    ImageView mChaklidUdeImageView;
    TextView mSelectNumberOfPlayers;
    TextView mHighScoreTextView;

    Button mSettingsButton;
    Button mTimeAttackButton;
    SharedPreferences highScorePrefs;
    SharedPreferences settingsPrefs;
    //dialog box variables
    Dialog dialog;
    /**
     * Click sound played when the exit dialog opens; created in onCreate and released in
     * onDestroy.
     */
    MediaPlayer buttonPlayer;
    private VolumeReceiver volumeReceiver;
    private LayoutInflater inflater;
    boolean soundEnabled = true;

    static {
        // allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds a title-less dialog from the manual layout; back and outside touches cannot dismiss
     * it, leaving the cancel button's listener as the only control wired here. A failing setLayout
     * shows a toast, and the dialog still opens at its default size. The dialog goes into the
     * shared dialog field, replacing any earlier one, and DialogCloseListener gets this activity
     * rather than the dialog.
     */
    final void showManualDialog() {
        inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.manualdialog, null);
        Button cancelButton = (Button) subView.findViewById(R.id.cancelButton);
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(subView);
        dialog.setCancelable(false);
        try {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            Toast.makeText(SetupActivity.this, "Some error !", Toast.LENGTH_SHORT).show();
        }
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        cancelButton.setOnClickListener(new DialogCloseListener(this));
    }

    final void showSettingsDialog() {
        inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.settingsdailog, null);
        RadioGroup radioGroupType = (RadioGroup) subView.findViewById(R.id.typeradiogroup);
        RadioGroup radioGroupSpeed = (RadioGroup) subView.findViewById(R.id.speedradiogroup);
        RadioGroup radioGroupLanguage = (RadioGroup) subView.findViewById(R.id.languagetyperadiogroup);
        Button buttonDone = (Button) subView.findViewById(R.id.donebutton);
        final SharedPreferences.Editor editor = settingsPrefs.edit();
        // Restores the saved choices: type 0 selects automatic speed and greys out the three speed
        // buttons, while 1, 2 or 3 selects custom speed and checks speed1, speed2 or speed3. Any
        // other nonzero value selects custom with no speed checked.
        if (settingsPrefs.getInt("type", 0) == 0) {
            radioGroupType.check(R.id.autospeed);
            radioGroupSpeed.findViewById(R.id.speed1).setEnabled(false);
            radioGroupSpeed.findViewById(R.id.speed2).setEnabled(false);
            radioGroupSpeed.findViewById(R.id.speed3).setEnabled(false);
        } else {
            radioGroupType.check(R.id.customspeed);
            radioGroupSpeed.findViewById(R.id.speed1).setEnabled(true);
            radioGroupSpeed.findViewById(R.id.speed2).setEnabled(true);
            radioGroupSpeed.findViewById(R.id.speed3).setEnabled(true);
            if(settingsPrefs.getInt("type", 0)==1){
                radioGroupSpeed.check(R.id.speed1);
            }else if(settingsPrefs.getInt("type", 0)==2){
                radioGroupSpeed.check(R.id.speed2);
            }else if(settingsPrefs.getInt("type", 0)==3){
                radioGroupSpeed.check(R.id.speed3);
            }
        }
        // A missing language_type reads as 1, so English is checked unless 0 was stored.
        if (settingsPrefs.getInt("language_type", 1)==0)
            radioGroupLanguage.check(R.id.hindi);
        else radioGroupLanguage.check(R.id.english);

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(subView);
        dialog.setCancelable(false);
        try {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            Toast.makeText(SetupActivity.this, "Some error !", Toast.LENGTH_SHORT).show();
        }
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        // The listeners are attached only after the check calls above, so restoring the saved
        // state does not fire them. All three share one editor from settingsPrefs, so their edits
        // land in the same pending batch.
        radioGroupType.setOnCheckedChangeListener(new AutoSpeedListener(this, radioGroupSpeed, editor));
        radioGroupSpeed.setOnCheckedChangeListener(new SpeedTypeListener(this, editor));
        radioGroupLanguage.setOnCheckedChangeListener(new LanguageSelectListener(this, editor));
        buttonDone.setOnClickListener(new SettingsDismissListener(this));
    }

    /**
     * Replaces the static SplashActivity.tts, which StartCountdownTimer speaks through, with an
     * engine built on the application context; the engine package is requested by name and the
     * language type is handed to TtsInitListener2.
     */
    void initTextToSpeech(int languageType){
        SplashActivity.tts = new TextToSpeech(getApplicationContext(), new TtsInitListener2(this, languageType), ttsPackage);
    }

    @Override
    public void onBackPressed() {

        long currentTime = System.currentTimeMillis();

        // Two presses within 1000 ms open the exit dialog: a press at 5000 stores that time, and a
        // second at 5600 passes because 6000 > 5600. One at 6200 only shows the hint again and
        // becomes the new reference time.
        if (lastBackPressTime + 1000 > currentTime) {
            buttonPlayer.start();
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SetupActivity.this);
            LayoutInflater inflater = LayoutInflater.from(SetupActivity.this);
            View subView = inflater.inflate(R.layout.exitdialoglayout, null);
            Button button1 = (Button) subView.findViewById(R.id.cancel_button);
            Button button2 = (Button) subView.findViewById(R.id.yes_button);
            // Not cancelable, so only the two buttons wired below act on it.
            alertDialogBuilder.setView(subView).setCancelable(false);
            final AlertDialog alertDialog = alertDialogBuilder.create();
            // Guarded so that a missing window leaves the dialog opening without its animation
            // instead of failing.
            try {
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            alertDialog.show();
            button1.setOnClickListener(new CancelDialogListener(this, alertDialog));
            button2.setOnClickListener(new ExitConfirmListener(this));
        } else {
            Toast.makeText(getBaseContext(), "Press twice to exit!", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String activityName = "";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
        // Reads the high score from the "highscore" file under the same key, showing 0 when none
        // was saved.
        highScorePrefs = getSharedPreferences(highScoreKey, MODE_PRIVATE);
        mHighScoreTextView.setText("High Score: " + highScorePrefs.getInt(highScoreKey, 0));
        settingsPrefs = getSharedPreferences(settingsKey, MODE_PRIVATE);
        // Registered for the volume-changed broadcast and unregistered in onDestroy.
        volumeReceiver = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
       intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
       this.registerReceiver(volumeReceiver, intentFilter);
        volumeButton = (Button) findViewById(R.id.loudmuteanimation);
        final AudioManager audioManager = (AudioManager) (getSystemService(Context.AUDIO_SERVICE));
        // The starting icon follows the music-stream level stored in the static
        // VolumeReceiver.volumeLevel: 0 is mute, 1 to 7 below medium, 8 to 13 medium and 14 or
        // more full. A level of 10, for example, shows the medium icon.
        VolumeReceiver.volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mSettingsButton.setBackground(getResources().getDrawable(R.drawable.ic_settings));
        if (VolumeReceiver.volumeLevel == 0) {
            if (volumeButton != null) {
                volumeButton.setBackground(getResources().getDrawable(R.drawable.mute));
            }
        } else if (VolumeReceiver.volumeLevel < 8) {
            if (volumeButton != null) {
                volumeButton.setBackground(getResources().getDrawable(R.drawable.belowmedium));
            }
        } else if (VolumeReceiver.volumeLevel < 14) {
            if (volumeButton != null) {
               volumeButton.setBackground(getResources().getDrawable(R.drawable.medium));
            }
        } else {
            if (volumeButton != null) {
                volumeButton.setBackground(getResources().getDrawable(R.drawable.sound));
            }
        }
        // Builds an engine only when none exists, so the one set up by the splash screen is
        // reused; language_type 0 asks for type 0, and every other value, including the default,
        // asks for type 1.
        if (SplashActivity.tts == null) {
            if(settingsPrefs.getInt("language_type",1)==0)
            initTextToSpeech(0);
            else initTextToSpeech(1);
        }
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.skybluedark));
        }
        Intent intent = getIntent();
        try {
            // With no extras, activityName stays "" and the menu shows at once.
            if (intent.getExtras() != null) activityName = String.valueOf(intent.getExtras().getString("activity", ""));
        }catch (Exception e){
            Toast.makeText(this,"Something went wrong, Please restart game !",Toast.LENGTH_SHORT).show();
        }
        PackageManager pm = getPackageManager();
        // Each multitouch level the device reports gets its own toast: independent two-pointer
        // tracking as "2+" and full five-pointer tracking as "5+".
        boolean distinctMultiTouch = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
        if (distinctMultiTouch) {
            Toast.makeText(this, "2+", Toast.LENGTH_SHORT).show();
        }
        boolean hasMultiTouch = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_JAZZHAND);
        if (hasMultiTouch) {
            Toast.makeText(this, "5+", Toast.LENGTH_SHORT).show();
        }

        buttonPlayer = MediaPlayer.create(this, R.raw.button);

        // When launched from the splash screen, the menu views are revealed by ShowMenuRunnable
        // after 400 ms; otherwise they are made visible here at once.
        if (activityName.equals(SplashActivity.class.getSimpleName())) {
            Handler handler = new Handler();
            handler.postDelayed(new ShowMenuRunnable(this), 400);
        } else {
            mGameTitleLinearLayout.setVisibility(View.VISIBLE);
            mIncrementDecrementLinearlayout.setVisibility(View.VISIBLE);
            mSelectNumberOfPlayers.setVisibility(View.VISIBLE);
            mDefaultButton.setVisibility(View.VISIBLE);
            mTimeAttackButton.setVisibility(View.VISIBLE);
            volumeButton.setVisibility(View.VISIBLE);
            mHowToPlayTextView.setVisibility(View.VISIBLE);
            mSettingsButton.setVisibility(View.VISIBLE);
        }
        mGameTitleLinearLayout.setOnClickListener(new BounceClickListener(this));
        mPlayerCountTextView.setText("1");

        // Only these four buttons get the animator and gesture helper that animateViews sets up.
        animatedViews.add(mDecrementButton);
        animatedViews.add(mIncrementButton);
        animatedViews.add(mDefaultButton);
        animatedViews.add(mTimeAttackButton);
        animateViews(animatedViews);
        // Touch listeners drive the count buttons and the default start; the time-attack button
        // gets both a click and a touch listener, each a separate TimeAttackStartListener.
        mDecrementButton.setOnTouchListener(new DecrementTouchListener(this));
        mIncrementButton.setOnTouchListener(new IncrementTouchListener(this));
        mDefaultButton.setOnTouchListener(new DefaultModeStartListener(this));
        mTimeAttackButton.setOnClickListener(new TimeAttackStartListener(this));
        mTimeAttackButton.setOnTouchListener(new TimeAttackStartListener(this));
        mSettingsButton.setOnClickListener(new SettingsClickListener(this));
        mHowToPlayTextView.setOnClickListener(new SetupClickListener(this));
        // The volume listener gets the same AudioManager that supplied the starting level.
        volumeButton.setOnClickListener(new VolumeClickListener(this, audioManager));

    }

    @Override
    protected void onDestroy() {
        // Both were made in onCreate, so they go with the screen.
        unregisterReceiver(volumeReceiver);
        // Released after the receiver is unregistered; a released player cannot be started again.
        buttonPlayer.release();
        super.onDestroy();
    }

    /**
     * Gives each view an animator that moves it down by 5 dp over 5 ms (10 px on a density 2.0
     * screen) and a new GestureTouchListener whose quaternaryAnim takes that animator and distance
     * and is enabled. helpers.get(i) and animators.get(i) are read right after being appended, so
     * the index pairing relies on both lists being empty on entry, as on the single call from
     * onCreate.
     */
    private void animateViews(ArrayList<View> viewList) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float length = 5 * metrics.density;
        for (int i = 0; i < viewList.size(); i++) {
            animators.add(ObjectAnimator.ofFloat(viewList.get(i), View.TRANSLATION_Y, 0, length).setDuration(5));
            helpers.add(new GestureTouchListener(this));
            helpers.get(i).quaternaryAnim.startAnimation(animators.get(i));
            helpers.get(i).quaternaryAnim.withDistance(length);
            helpers.get(i).quaternaryAnim.setEnabled(true);
        }
    }

}
