/*
 * Runs a timed true-or-false game for one to five players, each holding an on-screen button while
 * questions are spoken through SplashActivity.tts. onCreate reads the settings and language
 * preferences, loads questions from a JSON file in app storage, lays out one button per player and
 * routes every button touch to onTouch. Once all players hold, startCountdown runs a start timer,
 * then startQuestion speaks a random question and starts GameTimer2 and the linear timer views. A
 * release during a question records that player's answer state, and showScoresDialog ends the
 * game, ranks players and saves the top score.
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
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.gesture.GestureTouchListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import io.github.krtkush.lineartimer.LinearTimer;
import io.github.krtkush.lineartimer.LinearTimerView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.teldetia.ykm.chakliude.a.ScoreAdapter;
import com.teldetia.ykm.chakliude.settings.Question;
import com.teldetia.ykm.chakliude.settings.ViewSettings;

/**
 * Implements View.OnTouchListener itself, so the six answer buttons share the single onTouch
 * below. The helper classes built here (timers, runnables, listeners) are all given this activity
 * and work through its package-visible fields and methods.
 */
public class DefaultMode extends AppCompatActivity implements View.OnTouchListener {

    @BindView(R.id.panel1)
    LinearLayout mPanel1CardView;
    @BindView(R.id.panel2)
    LinearLayout mPanel2CardView;
    @BindView(R.id.status_textview)
    TextView mStatusTextView1;
    @BindView(R.id.status_textview2)
    TextView mStatusTextView2;
    @BindView(R.id.status_textview3)
    TextView mStatusTextView3;
    @BindView(R.id.score_textview)
    TextView mScoreTextView;
    @BindView(R.id.part2)
    TextView mPart2TextView;
    @BindView(R.id.part3)
    TextView mPart3TextView;
    @BindView(R.id.linearTimer1)
    LinearTimerView mLinearTimerView1;
    @BindView(R.id.linearTimer2)
    LinearTimerView mLinearTimerView2;
    @BindView(R.id.linearTimer3)
    LinearTimerView mLinearTimerView3;
    @BindView(R.id.button_pair1)
    LinearLayout mButtonPair1LinearLayout;
    @BindView(R.id.button_pair2)
    LinearLayout mButtonPair2LinearLayout;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.btn3)
    Button btn3;
    @BindView(R.id.btn4)
    Button btn4;
    @BindView(R.id.btn5)
    Button btn5;
    @BindView(R.id.btn6)
    Button btn6;
    /**
     * Static, so the references outlive this instance and are reassigned from the new layout on
     * each onCreate; they hold the three volume buttons whose icons follow the music volume.
     */
    public static Button panel1Button;
    public static Button panel2Button;
    public static Button panel3Button;
    /**
     * currentQuestionIndex stays -1 until the first startQuestion. playerCount comes from the
     * launching intent; playerLayout copies it and picks the drawables in updateButtonBackground
     * and the timer views (1 uses view 1, any other value uses views 2 and 3).
     */
    int currentQuestionIndex = -1, playerCount, playerLayout;
    /**
     * Assigned only in showScoresDialog from the inflated scores layout, so before the first game
     * over they are null and resolveViewById returns null for the stop and restart entries.
     */
    TextView errorTextView;
    ImageButton restartButton, stopButton;
    Dialog scoresDialog;
    View contentView;
    /**
     * currentAnswer is null until startQuestion sets it; onTouch unboxes it only when gameOn is
     * true, and gameOn turns true only after currentAnswer has been assigned in startQuestion.
     */
    Boolean isActive = false, currentAnswer;
    /**
     * backgroundMusic is stopped, released and replaced by a fresh looping player in several
     * places, because a released MediaPlayer cannot be started again.
     */
    MediaPlayer buttonSound, backgroundMusic;
    /**
     * Drive the shrinking answer time in settings type 0; showScoresDialog resets them to 0 and 1
     * for the next game.
     */
    int questionCount = 0, speedLevel = 1;

    String tag = DefaultMode.class.getSimpleName();
    /**
     * The start countdown lasts (3 + 1) * 1000 = 4000 ms, ticking every 1000 ms.
     */
    private int countdownSeconds = 3;
    List<Question> questions = new ArrayList<>();
    /**
     * Replaced in onCreate by the language choice before loadQuestions runs; names a file in the
     * app's private storage.
     */
    private String dataFileName = "datafile.json";
    private FileInputStream inputStream;
    private InputStreamReader reader;
    private BufferedReader bufferedReader;
    private StringBuilder jsonBuilder = null;
    private JSONObject root = null;
    private JSONArray dataArray = null;
    /**
     * True while a question takes answers. startQuestion sets it, a press that starts nothing
     * clears it, and showScoresDialog clears it at game over.
     */
    private boolean gameOn = false;
    /**
     * lastIndex is the question asked last, which pickRandomQuestion avoids. readyPlayerCount is
     * how many active buttons are held right now, kept between 0 and playerLayout.
     */
    private int lastIndex = 0, readyPlayerCount = 0;

    /**
     * Kept as fields so a release in onTouch, onPause and showScoresDialog can cancel them.
     */
    private CountDownTimer questionTimer, startCountdownTimer;
    private LinearLayout.LayoutParams buttonLayoutParams;

    /**
     * Rebuilt for each question; timer1 serves the single-panel layout, timer2 and timer3 the
     * two-panel one.
     */
    LinearTimer timer1, timer2, timer3;
    private String currentQuestion;
    private LayoutInflater inflater;
    private View scoresView;
    /**
     * Two preference files: one named "highscore" holding the best score, one named "settings"
     * with the "type" speed mode and the "language_type" choice.
     */
    private SharedPreferences highScorePrefs;
    SharedPreferences settingsPrefs;
    /**
     * Indexed by getButtonIndex, so position 0 belongs to btn1 through position 5 for btn6.
     */
    ArrayList<GestureTouchListener> gestureListeners = new ArrayList<>();
    ArrayList<ObjectAnimator> animators = new ArrayList<>();
    /**
     * Answer time per question in milliseconds, set from the speed mode in onCreate and
     * showScoresDialog.
     */
    private long questionDuration = 3000;
    /**
     * One entry per player in setupButtons order, resorted by score in showScoresDialog.
     */
    ArrayList<ViewSettings> players = new ArrayList<>();
    /**
     * gameStarted is true from the first question until showScoresDialog. timerRunning turns true
     * in startQuestion and tells onPause and onResume that a question timer exists.
     */
    private boolean gameStarted = false, timerRunning = false;
    private ArrayList<Button> buttonList = new ArrayList<>();
    /**
     * The first two codes are the press argument of updateButtonBackground and the last two its
     * colour argument; only their equality matters, so any distinct values work.
     */
    int pressedState = 50, releasedState = 60, redState = 70, neutralState = 80;
    /**
     * gameOver makes onResume show the scores dialog again after the screen returns.
     */
    boolean gameOver = false, exitDialogShown = false;
    boolean warningShown = false;
    /**
     * Starts at playerCount; onTouch starts the next question when readyPlayerCount reaches it.
     */
    int playersLeft;
    private String highScoreKey = "highscore";
    private int highScoreCache = 0;
    private String settingsKey = "settings";
    private int soundResId;
    /**
     * English and Hindi pairs of prompts; the instance initializer picks English, and onCreate
     * swaps in the Hindi ones for language_type 0.
     */
    private String hindiStartingText = " शुरू करते हैं ", englishStartingText = " Starting game in ", hindiHoldToStart = "शुरू करने बटन दबाएं रखे !", holdToStart = "Hold to start game !", hindiHoldToResume = "फिरसे बटन दाबा के राखे !", holdToResume1 = "Hold to resume 1";
    private String hindiScorePrefix = "स्कोर : ", scorePrefix = "Score : ";
    private InterstitialAd interstitialAd;
    private VolumeReceiver volumeReceivers;
    /**
     * The texts in use for the current language, read by setStatusText callers and the countdown.
     */
    String scoreText, readyText, countdownPrefix;
    private String resumeText;

    {
        // Instance initializers run after the field initializers written above them, so these
        // prefixes already hold their values and the English defaults are set before onCreate
        // runs.
        scoreText = scorePrefix;
        readyText = holdToStart;
        resumeText = holdToResume1;
        countdownPrefix = englishStartingText;
    }

    static {
        // Runs once when the class loads and lets AppCompat views take vector drawables from
        // resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Gives the button's position among btn1 to btn6 (0 to 5) for indexing gestureListeners, or -1
     * for any other id; the callers in onTouch catch the exception a -1 or out-of-range index
     * raises.
     */
    private int getButtonIndex(ViewSettings obj) {
        if (obj.getButtonId() == R.id.btn1) {
            return 0;
        } else if (obj.getButtonId() == R.id.btn2) {
            return 1;
        } else if (obj.getButtonId() == R.id.btn3) {
            return 2;
        } else if (obj.getButtonId() == R.id.btn4) {
            return 3;
        } else if (obj.getButtonId() == R.id.btn5) {
            return 4;
        } else if (obj.getButtonId() == R.id.btn6) {
            return 5;
        }
        return -1;
    }

    // Maps a view id given as text to the matching view.
    View resolveViewById(String str) {
        // Compares the text exactly, so the input must carry no spaces or padding, and anything
        // that matches none of the branches gives null.
        if (str.equals("2131296297")) {
            return btn1;
        } else if (str.equals("2131296298")) {
            return btn2;
        } else if (str.equals("2131296299")) {
            return btn3;
        } else if (str.equals("2131296300")) {
            return btn4;
        } else if (str.equals("2131296301")) {
            return btn5;
        } else if (str.equals("2131296302")) {
            return btn6;
        } else if (str.equals("2131296480")) {
            return stopButton;
        } else if (str.equals("2131296424")) {
            return restartButton;
        } else {
            return null;
        }
    }

    /**
     * Handler() binds to the calling thread's looper; from onCreate that is the main thread, so
     * TranslateAnimationRunnable runs there about 400 ms later.
     */
    private void applyThreeDimensionEffect(ArrayList<String> arrayList) {
        Log.d(tag, "--------------setThreeDimensionEffect: ");
        new Handler().postDelayed(new TranslateAnimationRunnable(this, arrayList), 400);
    }

    /**
     * Never drops below zero, so an extra release with nobody counted as holding leaves the count
     * and both labels unchanged.
     */
    final void decrementPlayers() {
        if (this.readyPlayerCount > 0) {
            this.readyPlayerCount--;
            this.mPart2TextView.setText("Players: " + this.readyPlayerCount);
            this.mPart3TextView.setText("Players: " + this.readyPlayerCount);
        }
    }

    // Steps the music volume to the next level, wrapping from loudest back to mute.
    void setVolumeLevel(AudioManager audioManager) {
        // Flag 0 shows no system volume UI. The steps are 0 → 7, 1–7
        // → 13, 8–13 → 15, and 14 or more → 0. The thresholds match the icon choice in onCreate.
        if (VolumeReceiver.volumeLevel == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        } else if (VolumeReceiver.volumeLevel < 8) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 13, 0);
        } else if (VolumeReceiver.volumeLevel < 14) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }

    /**
     * The 300 ms delay puts this runnable before the 400 ms effect and the 600 ms
     * ResetAnswersRunnable posted from onCreate, since all three are posted within the same
     * onCreate pass.
     */
    private void animateViews(ArrayList<Button> arrayList) {
        new Handler().postDelayed(new ShowButtonsRunnable2(this, arrayList), 300);
    }

    /**
     * Linear scan returning the first player whose button id matches, or null when no player uses
     * that view.
     */
    private ViewSettings findPlayerById(int i) {
        Iterator<ViewSettings> it = this.players.iterator();
        while (it.hasNext()) {
            ViewSettings next = it.next();
            if (next.getButtonId() == i) {
                return next;
            }
        }
        return null;
    }

    /**
     * Writes all three status views because the single-player panel and the two-sided panel show
     * different ones.
     */
    void setStatusText(String text) {
        this.mStatusTextView1.setText(text);
        this.mStatusTextView2.setText(text);
        this.mStatusTextView3.setText(text);
    }

    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    final void showScoresDialog() {
        backgroundMusic.stop();
        backgroundMusic.release();
        backgroundMusic = MediaPlayer.create(this, soundResId);
        backgroundMusic.setLooping(true);
        questionDuration = 3000;
        questionCount = 0;
        speedLevel = 1;
        // A stop during a question ends it here, so its timer must not finish it later.
        questionTimer.cancel();
        gameOver = true;
        this.exitDialogShown = false;
        setStatusText("Game Over");
        if (this.playerLayout == 1) {
            // Resets the timer views of whichever panel is in use back to the starting colour.
            this.mLinearTimerView1.setInitialColor(getResources().getColor(R.color.skybluedark));
        } else {
            this.mLinearTimerView2.setInitialColor(getResources().getColor(R.color.skybluedark));
            this.mLinearTimerView3.setInitialColor(getResources().getColor(R.color.skybluedark));
        }
        // Type 0 and any unknown type keep the 3000 ms set above; types 1, 2 and 3 give 3000, 2300
        // and 1800 ms.
        if (this.settingsPrefs.getInt("type", 0) == 1) {
            this.questionDuration = 3000;
        } else if (this.settingsPrefs.getInt("type", 0) == 2) {
            this.questionDuration = 2300;
        } else if (this.settingsPrefs.getInt("type", 0) == 3) {
            this.questionDuration = 1800;
        }
        Log.d(this.tag, "--------------displayAllScores: ");
        for (ViewSettings next : this.players) {
            next.setActive(true);
        }
        // Clearing both flags lets the next full hold start a new countdown instead of a question.
        gameOn = false;
        gameStarted = false;
        // Sort players by score, highest first.
        int size = this.players.size();
        // Bubble sort that swaps only on a strictly lower score, so ties keep their order. Scores
        // 2, 5, 5 become 5, 5, 2, with the earlier 5 still ahead of the later one.
        for (int i = 0; i < size - 1; i++) {
            for (int i2 = 0; i2 < (size - i) - 1; i2++) {
                ViewSettings viewSettings;
                if (this.players.get(i2).getScore() < this.players.get(i2 + 1).getScore()) {
                    viewSettings = this.players.get(i2);
                    this.players.set(i2, this.players.get(i2 + 1));
                    this.players.set(i2 + 1, viewSettings);
                }
            }
        }
        // Relies on at least one player; players.get(0) throws IndexOutOfBoundsException on an
        // empty list.
        int topScore = this.players.get(0).getScore();
        // Only a higher score replaces the stored one; commit writes synchronously before the
        // dialog opens.
        if (this.highScorePrefs.getInt(this.highScoreKey, 0) < topScore) {
            SharedPreferences.Editor edit = this.highScorePrefs.edit();
            edit.putInt(this.highScoreKey, topScore);
            edit.commit();
        }
        // Inflating with a null parent drops the layout root's own layout params, so the window
        // size is set by setLayout further down.
        this.inflater = LayoutInflater.from(this);
        this.scoresView = this.inflater.inflate(R.layout.scoresdialog, null);
        this.restartButton = (ImageButton) this.scoresView.findViewById(R.id.restart_button);
        this.stopButton = (ImageButton) this.scoresView.findViewById(R.id.stop_button);
        this.errorTextView = (TextView) this.scoresView.findViewById(R.id.error_textview);
        RecyclerView recyclerView = (RecyclerView) this.scoresView.findViewById(R.id.scores_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ScoreAdapter(this.players));
        this.scoresView.setBackgroundResource(R.color.transparent);
        this.scoresDialog = new Dialog(this);
        // It has to be requested before setContentView.
        this.scoresDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.scoresDialog.setContentView(this.scoresView);
        // Not cancelable, so back and outside taps leave it open; only the stop and restart
        // handlers close it.
        this.scoresDialog.setCancelable(false);
        try {
            // A failure to load the background image is printed and the dialog keeps its default
            // window background.
            this.scoresDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_scores));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.scoresDialog.getWindow().setDimAmount(0.8f);
        this.scoresDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        this.scoresDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.scoresDialog.show();
        // Distance of 5 dp in pixels; at density 2.0 that is 10 px. Each button gets its own
        // GestureTouchListener configured with a 10 ms TRANSLATION_Y animator over that distance.
        float pixels = getResources().getDisplayMetrics().density * 5.0f;
        ObjectAnimator stopAnimator = ObjectAnimator.ofFloat(this.stopButton, View.TRANSLATION_Y, 0.0f, pixels).setDuration(10);
        GestureTouchListener gestureTouchListener = new GestureTouchListener(this);
        gestureTouchListener.quaternaryAnim.startAnimation(stopAnimator);
        gestureTouchListener.quaternaryAnim.withDistance(pixels);
        gestureTouchListener.quaternaryAnim.setEnabled(true);
        ObjectAnimator restartAnimator = ObjectAnimator.ofFloat(this.restartButton, View.TRANSLATION_Y, 0.0f, pixels).setDuration(10);
        GestureTouchListener gestureTouchListener2 = new GestureTouchListener(this);
        gestureTouchListener2.quaternaryAnim.startAnimation(restartAnimator);
        gestureTouchListener2.quaternaryAnim.withDistance(pixels);
        gestureTouchListener2.quaternaryAnim.setEnabled(true);
        // The stop button's listener wraps the first GestureTouchListener and the restart button's
        // wraps the second, so each presses only its own button.
        this.stopButton.setOnTouchListener(new ExitTouchListener(this, gestureTouchListener));
        this.restartButton.setOnTouchListener(new PlusButtonTouchListener2(this, gestureTouchListener2));
    }

    // Picks a random question index that differs from the previous one.
    private int pickRandomQuestion() {
        int index = 0;
        try {
            index = new Random().nextInt(this.questions.size());
            if (index == this.lastIndex) {
                return pickRandomQuestion();
            }
            this.lastIndex = index;
            return index;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error , Reload Game !", 0).show();
            return index;
        }
    }

    /**
     * Capped at playerLayout, so repeated downs cannot push the count past the number of players.
     */
    private void incrementPlayers() {
        if (this.readyPlayerCount < this.playerLayout) {
            this.readyPlayerCount++;
            this.mPart2TextView.setText("Players: " + this.readyPlayerCount);
            this.mPart3TextView.setText("Players: " + this.readyPlayerCount);
        }
    }

    /**
     * Speech failures only show a toast; the countdown timer starts either way.
     */
    private void startCountdown() {
        try {
            if (SplashActivity.tts != null) {
                // The text is spoken after anything already queued.
                SplashActivity.tts.speak(this.countdownPrefix, TextToSpeech.QUEUE_ADD, null);
            } else {
                Toast.makeText(this, "Audio not available !", 0).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Audio not available !", 0).show();
        }
        // (3 + 1) * 1000 = 4000 ms total with 1000 ms ticks; the reference is kept so a release or
        // onPause can cancel it.
        this.startCountdownTimer = new StartCountdownTimer2(this, (this.countdownSeconds + 1) * 1000, 1000).start();
    }

    private void loadQuestions() {
        // Made before the file is opened, so a missing file leaves it empty and parsing fails
        // with a JSONException.
        this.jsonBuilder = new StringBuilder();
        try {
            // This reads from the app's private files directory, not from assets. Lines are joined
            // without line breaks. lines collects the same text only for the log.
            this.inputStream = openFileInput(this.dataFileName);
            this.reader = new InputStreamReader(this.inputStream);
            this.bufferedReader = new BufferedReader(this.reader);
            String lines = "";
            while (true) {
                String readLine = this.bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                Log.d(this.tag, "@@! loadQuestions: " + readLine);
                this.jsonBuilder.append(readLine);
                lines = lines + readLine;
            }
            // Closed only after a full read; when the open or a read throws, the catch shows the
            // exception text in a toast.
            this.bufferedReader.close();
            Log.d(this.tag, "loadQuestions: lines: " + lines);
        } catch (Exception e) {
            Toast.makeText(this, String.valueOf(e), 0).show();
            e.printStackTrace();
        }
        Log.d(this.tag, "--@-- loadQuestions: JSON   " + this.jsonBuilder);
        try {
            // Expects an object whose "data" array holds entries with "number", "question" and
            // boolean "answer". Any parse error is only printed, and entries added before a bad
            // one stay in questions.
            this.root = new JSONObject(this.jsonBuilder.toString());
            this.dataArray = this.root.getJSONArray("data");
            Log.d(this.tag, "--!--loadQuestions: " + this.dataArray.length());
            for (int i = 0; i < this.dataArray.length(); i++) {
                JSONObject jsonObject = this.dataArray.getJSONObject(i);
                this.questions.add(new Question(jsonObject.getInt("number"), jsonObject.getString("question"), Boolean.valueOf(jsonObject.getBoolean("answer"))));
            }
            Log.d(this.tag, "---------loadQuestions: total question " + this.questions.size());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Picks buttons by playerCount: btn4 for one player; btn1 and btn4 for two; btn1, btn2, btn4
     * for three; adds btn5 for four; btn1 to btn5 for five. Any other count adds no players.
     */
    private void setupButtons() {
        if (this.playerCount == 1) {
            this.mPanel1CardView.setVisibility(View.VISIBLE);
            this.mPanel2CardView.setVisibility(View.GONE);
            // The chosen buttons start INVISIBLE and go into buttonList, which is handed to
            // animateViews once the layout is set.
            this.btn4.setVisibility(View.INVISIBLE);
            this.mButtonPair2LinearLayout.setVisibility(View.VISIBLE);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn4.getLayoutParams();
            // The negative margin pulls the button 10 px past its container edge; the value is in
            // pixels, not dp.
            this.buttonLayoutParams.setMargins(0, 0, 0, -10);
            this.btn4.setBackground(getResources().getDrawable(R.drawable.ic_button1released));
            // The third argument matches the number written on the button; the rest of the flags
            // start the player as not out with no answer.
            this.players.add(new ViewSettings(R.id.btn4, 0, 1, true, false, 0, false, false));
            this.btn4.setText("1");
            this.buttonList.add(this.btn4);
        } else if (this.playerCount == 2) {
            this.btn1.setVisibility(View.INVISIBLE);
            this.btn4.setVisibility(View.INVISIBLE);
            this.mButtonPair1LinearLayout.setVisibility(View.VISIBLE);
            this.mButtonPair2LinearLayout.setVisibility(View.VISIBLE);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn1.getLayoutParams();
            this.buttonLayoutParams.setMargins(0, -10, 0, 0);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn4.getLayoutParams();
            this.buttonLayoutParams.setMargins(0, 0, 0, -10);
            this.players.add(new ViewSettings(R.id.btn1, 0, 1, true, false, 0, false, false));
            this.players.add(new ViewSettings(R.id.btn4, 0, 2, true, false, 0, false, false));
            this.btn1.setText("1");
            this.btn4.setText("2");
            this.btn1.setBackground(getResources().getDrawable(R.drawable.ic_button1released));
            this.btn4.setBackground(getResources().getDrawable(R.drawable.ic_button1released));
            this.buttonList.add(this.btn1);
            this.buttonList.add(this.btn4);
        } else if (this.playerCount == 3) {
            this.btn1.setVisibility(View.INVISIBLE);
            this.btn2.setVisibility(View.INVISIBLE);
            this.btn4.setVisibility(View.INVISIBLE);
            this.mButtonPair1LinearLayout.setVisibility(View.VISIBLE);
            this.mButtonPair2LinearLayout.setVisibility(View.VISIBLE);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn1.getLayoutParams();
            // Width 0 leaves the size to any layout weight; height -1 is MATCH_PARENT, so the
            // button fills its row.
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, -15, 0, 0);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn2.getLayoutParams();
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, -15, 0, 0);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn4.getLayoutParams();
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, 0, 0, -15);
            this.players.add(new ViewSettings(R.id.btn1, 0, 1, true, false, 0, false, false));
            this.players.add(new ViewSettings(R.id.btn2, 0, 2, true, false, 0, false, false));
            this.players.add(new ViewSettings(R.id.btn4, 0, 3, true, false, 0, false, false));
            this.btn1.setText("1");
            this.btn2.setText("2");
            this.btn4.setText("3");
            this.buttonList.add(this.btn1);
            this.buttonList.add(this.btn2);
            this.buttonList.add(this.btn4);
            this.btn1.setBackground(getResources().getDrawable(R.drawable.ic_button3release));
            this.btn2.setBackground(getResources().getDrawable(R.drawable.ic_button2release));
            this.btn4.setBackground(getResources().getDrawable(R.drawable.ic_button1released));
        } else if (this.playerCount == 4) {
            this.btn1.setVisibility(View.INVISIBLE);
            this.btn2.setVisibility(View.INVISIBLE);
            this.btn4.setVisibility(View.INVISIBLE);
            this.btn5.setVisibility(View.INVISIBLE);
            this.mButtonPair1LinearLayout.setVisibility(View.VISIBLE);
            this.mButtonPair2LinearLayout.setVisibility(View.VISIBLE);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn1.getLayoutParams();
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, -15, 0, 0);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn2.getLayoutParams();
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, -15, 0, 0);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn4.getLayoutParams();
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, 0, 0, -15);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn5.getLayoutParams();
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, 0, 0, -15);
            this.players.add(new ViewSettings(R.id.btn1, 0, 1, true, false, 0, false, false));
            this.players.add(new ViewSettings(R.id.btn2, 0, 2, true, false, 0, false, false));
            this.players.add(new ViewSettings(R.id.btn4, 0, 3, true, false, 0, false, false));
            this.players.add(new ViewSettings(R.id.btn5, 0, 4, true, false, 0, false, false));
            this.btn1.setText("1");
            this.btn2.setText("2");
            this.btn4.setText("3");
            this.btn5.setText("4");
            this.buttonList.add(this.btn1);
            this.buttonList.add(this.btn2);
            this.buttonList.add(this.btn4);
            this.buttonList.add(this.btn5);
            this.btn1.setBackground(getResources().getDrawable(R.drawable.ic_button3release));
            this.btn2.setBackground(getResources().getDrawable(R.drawable.ic_button2release));
            this.btn4.setBackground(getResources().getDrawable(R.drawable.ic_button2release));
            this.btn5.setBackground(getResources().getDrawable(R.drawable.ic_button3release));
        } else if (this.playerCount == 5) {
            this.btn1.setVisibility(View.INVISIBLE);
            this.btn2.setVisibility(View.INVISIBLE);
            this.btn3.setVisibility(View.INVISIBLE);
            this.btn4.setVisibility(View.INVISIBLE);
            this.btn5.setVisibility(View.INVISIBLE);
            this.mButtonPair1LinearLayout.setVisibility(View.VISIBLE);
            this.mButtonPair2LinearLayout.setVisibility(View.VISIBLE);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn1.getLayoutParams();
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, -15, 0, 0);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn2.getLayoutParams();
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, -15, 0, 0);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn3.getLayoutParams();
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, -15, 0, 0);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn4.getLayoutParams();
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, 0, 0, -15);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn5.getLayoutParams();
            this.buttonLayoutParams.width = 0;
            this.buttonLayoutParams.height = -1;
            this.buttonLayoutParams.setMargins(0, 0, 0, -15);
            this.players.add(new ViewSettings(R.id.btn1, 0, 1, true, false, 0, false, false));
            this.players.add(new ViewSettings(R.id.btn2, 0, 2, true, false, 0, false, false));
            this.players.add(new ViewSettings(R.id.btn3, 0, 3, true, false, 0, false, false));
            this.players.add(new ViewSettings(R.id.btn4, 0, 4, true, false, 0, false, false));
            this.players.add(new ViewSettings(R.id.btn5, 0, 5, true, false, 0, false, false));
            this.btn1.setText("1");
            this.btn2.setText("2");
            this.btn3.setText("3");
            this.btn4.setText("4");
            this.btn5.setText("5");
            this.buttonList.add(this.btn1);
            this.buttonList.add(this.btn2);
            this.buttonList.add(this.btn3);
            this.buttonList.add(this.btn4);
            this.buttonList.add(this.btn5);
            // These release drawables match the released, non-red choices in
            // updateButtonBackground for five players, so the first redraw keeps the same look.
            this.btn1.setBackground(getResources().getDrawable(R.drawable.ic_button5release));
            this.btn2.setBackground(getResources().getDrawable(R.drawable.ic_button6release));
            this.btn3.setBackground(getResources().getDrawable(R.drawable.ic_button4release));
            this.btn4.setBackground(getResources().getDrawable(R.drawable.ic_button2release));
            this.btn5.setBackground(getResources().getDrawable(R.drawable.ic_button3release));
        }
        // Runs after buttonList is complete, so the delayed runnable gets every chosen button.
        animateViews(this.buttonList);
    }

    /**
     * After showing, another ad is requested at once so it can load before the next call; an ad
     * that is not loaded yet is only logged.
     */
    final void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Debug dump of every player's fields to the log; it changes no state.
     */
    final void logPlayers() {
        for (ViewSettings next : this.players) {
            Log.d(this.tag, "-----showPlayer: @@@@@@@@@@@@@@--------------------------------------------------------");
            Log.d(this.tag, "-----showPlayer: " + ("mButtonId: " + next.getButtonId()));
            Log.d(this.tag, "-----showPlayer: " + ("mScore: " + next.getScore()));
            Log.d(this.tag, "-----showPlayer: " + ("mGameId: " + next.getGameId()));
            Log.d(this.tag, "-----showPlayer: " + ("mIsButtonReady: " + next.isButtonReady()));
            Log.d(this.tag, "-----showPlayer: " + ("mIsButtonDown: " + next.isButtonDown()));
            Log.d(this.tag, "-----showPlayer: " + ("mIsPlayerRight: " + next.getAnswerState()));
            Log.d(this.tag, "-----showPlayer: " + ("mIsPlayerOut: " + next.isPlayerOut()));
            Log.d(this.tag, "-----showPlayer: $$$$$$$$$$$$$$--------------------------------------------------------");
        }
    }

    /**
     * Prepares and starts one question: new timer views, a random question spoken and shown, the
     * answer stored in currentAnswer, then GameTimer2 and the linear timers started.
     */
    final void startQuestion() {
        this.timer1 = null;
        this.timer2 = null;
        this.timer3 = null;
        // In type 0 the answer time shrinks every second question, down to a lower bound.
        if (this.settingsPrefs.getInt("type", 0) == 0) {
            this.questionCount++;
            // Starting at 3000 ms the time drops by 200 at questions 2, 4, 6 and so on, reaching
            // 1600 ms at question 14. After that 1600 < 1630 stops further drops, and speedLevel
            // stays put, so the check does not match again.
            if (this.questionCount == this.speedLevel * 2 && this.questionDuration >= 1630) {
                this.questionDuration -= 200;
                this.speedLevel++;
            }
        }
        try {
            if (this.playerLayout == 1) {
                this.timer1 = new LinearTimer.Builder().linearTimerView(this.mLinearTimerView1).duration(this.questionDuration).build();
            } else {
                this.timer2 = new LinearTimer.Builder().linearTimerView(this.mLinearTimerView2).duration(this.questionDuration).build();
                this.timer3 = new LinearTimer.Builder().linearTimerView(this.mLinearTimerView3).duration(this.questionDuration).build();
            }
        } catch (Exception e2) {
            Toast.makeText(this, "Some error occured !", 0).show();
        }
        Log.d(this.tag, "----- startQuestion: ");
        // Index chosen before the question is spoken, and then used for its text and answer.
        this.currentQuestionIndex = pickRandomQuestion();
        try {
            if (SplashActivity.tts != null) {
                // Queued behind any countdown speech still playing; a release in onTouch stops
                // speech that is still going.
                SplashActivity.tts.speak(this.questions.get(this.currentQuestionIndex).getQuestion(), TextToSpeech.QUEUE_ADD, null);
            } else {
                Toast.makeText(this, "Audio not available !", 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.currentAnswer = this.questions.get(this.currentQuestionIndex).getAnswer();
        this.currentQuestion = this.questions.get(this.currentQuestionIndex).getQuestion();
        Log.d(this.tag, "----- question: " + this.currentQuestion + " current answer:" + this.currentAnswer);
        setStatusText(this.currentQuestion);
        Log.d(this.tag, "----- set status ");
        gameStarted = true;
        // gameOn turns true only after currentAnswer is stored, so a release in onTouch never
        // unboxes a null answer.
        gameOn = true;
        Log.d(this.tag, "----- gamestarted n game on");
        // Runs questionDuration + 1 ms in 1000 ms ticks; for 2800 ms that is 2801 ms.
        this.questionTimer = new GameTimer2(this, this.questionDuration + 1, 1000).start();
        try {
            if (this.playerLayout == 1) {
                this.timer1.startTimer();
            } else {
                this.timer2.startTimer();
                // A fresh timer3 replaces the one built above before it starts.
                this.timer3 = new LinearTimer.Builder().linearTimerView(this.mLinearTimerView3).duration(this.questionDuration).build();
                this.timer3.startTimer();
            }
        } catch (Exception e3) {
            Toast.makeText(this, "Some error occured !", 0).show();
        }
        // Lets onPause cancel questionTimer and onResume show the resume prompt.
        timerRunning = true;
        Log.d(this.tag, "----- timer on");
        Log.d(this.tag, "----- startQuestion: end");
    }

    /**
     * The first code chooses pressed versus released art and the second red versus normal. Layouts
     * 1 and 2 use one style for every button; layouts 3 to 5 pick a style per button. An unknown
     * button or layout returns without changing the background.
     */
    public void updateButtonBackground(Button button, int i, int i2) {
        Drawable drawable;
        if (this.playerLayout == 1) {
            if (i == this.pressedState) {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button1red);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button1);
                }
            } else if (i2 == this.redState) {
                drawable = getResources().getDrawable(R.drawable.ic_button1releasedred);
            } else {
                drawable = getResources().getDrawable(R.drawable.ic_button1released);
            }
        } else if (this.playerLayout == 2) {
            if (i == this.pressedState) {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button1red);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button1);
                }
            } else if (i2 == this.redState) {
                drawable = getResources().getDrawable(R.drawable.ic_button1releasedred);
            } else {
                drawable = getResources().getDrawable(R.drawable.ic_button1released);
            }
        } else if (this.playerLayout == 3) {
            // For three players btn1 uses style 3, btn2 style 2 and btn4 style 1, as in
            // setupButtons.
            if (i == this.pressedState) {
                if (button == this.btn1) {
                    if (i2 == this.redState) {
                        drawable = getResources().getDrawable(R.drawable.ic_button3red);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_button3);
                    }
                } else if (button == this.btn2) {
                    if (i2 == this.redState) {
                        drawable = getResources().getDrawable(R.drawable.ic_button2red);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_button2);
                    }
                } else if (button != this.btn4) {
                    return;
                } else {
                    if (i2 == this.redState) {
                        drawable = getResources().getDrawable(R.drawable.ic_button1red);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_button1);
                    }
                }
            } else if (button == this.btn1) {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button3releasered);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button3release);
                }
            } else if (button == this.btn2) {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button2releasered);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button2release);
                }
            } else if (button != this.btn4) {
                return;
            } else {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button1releasedred);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button1released);
                }
            }
        } else if (this.playerLayout == 4) {
            // For four players btn1 and btn5 share style 3, btn2 and btn4 style 2.
            if (i == this.pressedState) {
                if (button == this.btn1 || button == this.btn5) {
                    if (i2 == this.redState) {
                        drawable = getResources().getDrawable(R.drawable.ic_button3red);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_button3);
                    }
                } else if (button != this.btn2 && button != this.btn4) {
                    return;
                } else {
                    if (i2 == this.redState) {
                        drawable = getResources().getDrawable(R.drawable.ic_button2red);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_button2);
                    }
                }
            } else if (button == this.btn1 || button == this.btn5) {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button3releasered);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button3release);
                }
            } else if (button != this.btn2 && button != this.btn4) {
                return;
            } else {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button2releasered);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button2release);
                }
            }
        } else if (this.playerLayout != 5) {
            return;
        } else {
            // For five players btn1 to btn5 use styles 5, 6, 4, 2 and 3, matching setupButtons.
            if (i == this.pressedState) {
                if (button == this.btn4) {
                    if (i2 == this.redState) {
                        drawable = getResources().getDrawable(R.drawable.ic_button2red);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_button2);
                    }
                } else if (button == this.btn5) {
                    if (i2 == this.redState) {
                        drawable = getResources().getDrawable(R.drawable.ic_button3red);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_button3);
                    }
                } else if (button == this.btn1) {
                    if (i2 == this.redState) {
                        drawable = getResources().getDrawable(R.drawable.ic_button5red);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_button5);
                    }
                } else if (button == this.btn2) {
                    if (i2 == this.redState) {
                        drawable = getResources().getDrawable(R.drawable.ic_button6red);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_button6);
                    }
                } else if (button != this.btn3) {
                    return;
                } else {
                    if (i2 == this.redState) {
                        drawable = getResources().getDrawable(R.drawable.ic_button4red);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_button4);
                    }
                }
            } else if (button == this.btn4) {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button2releasered);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button2release);
                }
            } else if (button == this.btn5) {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button3releasered);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button3release);
                }
            } else if (button == this.btn1) {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button5releasered);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button5release);
                }
            } else if (button == this.btn2) {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button6releasered);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button6release);
                }
            } else if (button != this.btn3) {
                return;
            } else {
                if (i2 == this.redState) {
                    drawable = getResources().getDrawable(R.drawable.ic_button4releasered);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_button4release);
                }
            }
        }
        button.setBackground(drawable);
    }

    @Override
    public void onBackPressed() {
        // The click plays on every back press, even when the press is then ignored.
        buttonSound.start();
        // Counts players not holding their button; the dialog opens only when nobody is holding.
        int i = 0;
        for (ViewSettings player : this.players) {
            if (!player.isButtonDown()) {
                i++;
            }
        }
        // Before the first question, back returns to SetupActivity with an empty "activity" extra,
        // shows an ad if one is ready, and closes this screen.
        if (!gameStarted) {
            Intent intent = new Intent(this, SetupActivity.class);
            intent.putExtra("activity", "");
            startActivity(intent);
            showInterstitialAd();
            finish();
        } else if (this.playerCount == i) {
            // The music player is replaced so it can be started again if play goes on.
            backgroundMusic.stop();
            backgroundMusic.release();
            backgroundMusic = MediaPlayer.create(this, soundResId);
            backgroundMusic.setLooping(true);
            this.exitDialogShown = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.exitdialoglayout, null);
            Button button = (Button) dialogView.findViewById(R.id.cancel_button);
            Button button2 = (Button) dialogView.findViewById(R.id.yes_button);
            ((TextView) dialogView.findViewById(R.id.textview)).setText("Do you want to stop the game ?");
            builder.setView(dialogView);
            // Not cancelable, so only the two buttons can close this dialog.
            builder.setCancelable(false);
            AlertDialog alert = builder.create();
            try {
                // A window without attributes only prints the error and the dialog still opens
                // without the custom animation.
                alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            alert.show();
            // DialogContinueListener takes the cancel button and DialogDismissListener the yes
            // button, each given the dialog to close.
            button.setOnClickListener(new DialogContinueListener(this, alert));
            button2.setOnClickListener(new DialogDismissListener(this, alert));
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_defaultmode);
        ButterKnife.bind(this);
        // Initialises Google Mobile Ads and starts loading the first interstitial so
        // showInterstitialAd can use it later.
        MobileAds.initialize(this, getResources().getString(R.string.appid));
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.adunit1));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        volumeReceivers = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // screen.
        registerReceiver(volumeReceivers, intentFilter);
        this.highScorePrefs = getSharedPreferences(this.highScoreKey, MODE_PRIVATE);
        this.settingsPrefs = getSharedPreferences(this.settingsKey, MODE_PRIVATE);
        // Types 0 and 1 give 3000 ms, 2 gives 2300, 3 gives 1800, and any other value keeps the
        // field's 3000.
        if (this.settingsPrefs.getInt("type", 0) == 0 || this.settingsPrefs.getInt("type", 0) == 1) {
            this.questionDuration = 3000;
        } else if (this.settingsPrefs.getInt("type", 0) == 2) {
            this.questionDuration = 2300;
        } else if (this.settingsPrefs.getInt("type", 0) == 3) {
            this.questionDuration = 1800;
        }
        // language_type defaults to 1, so only a stored 0 selects the Hindi prompts, question file
        // and music; only that branch rewrites the score label.
        if (this.settingsPrefs.getInt("language_type", 1) == 0) {
            this.countdownPrefix = this.hindiStartingText;
            this.readyText = this.hindiHoldToStart;
            this.resumeText = this.hindiHoldToResume;
            this.scoreText = this.hindiScorePrefix;
            this.mScoreTextView.setText(this.scoreText + "0");
            this.dataFileName = "datafilehindi.json";
            this.soundResId = R.raw.sound4;
        } else {
            this.countdownPrefix = this.englishStartingText;
            this.readyText = this.holdToStart;
            this.resumeText = this.holdToResume1;
            this.scoreText = this.scorePrefix;
            this.dataFileName = "datafile.json";
            this.soundResId = R.raw.sound1;
        }
        setStatusText(this.readyText);
        panel1Button = (Button) findViewById(R.id.panel1Button);
        panel2Button = (Button) findViewById(R.id.panel2Button);
        panel3Button = (Button) findViewById(R.id.panel3Button);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Seeds the shared volume level from the music stream so the icon chosen below and the
        // steps in setVolumeLevel start from the real volume.
        VolumeReceiver.volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volumeIcon;
        // Level 0 shows mute, 1 to 7 below medium, 8 to 13 medium and 14 or more full; a level of
        // 10, for example, shows the medium icon.
        if (VolumeReceiver.volumeLevel == 0) {
            volumeIcon = R.drawable.mute;
        } else if (VolumeReceiver.volumeLevel < 8) {
            volumeIcon = R.drawable.belowmedium;
        } else if (VolumeReceiver.volumeLevel < 14) {
            volumeIcon = R.drawable.medium;
        } else {
            volumeIcon = R.drawable.sound;
        }
        panel1Button.setBackground(getResources().getDrawable(volumeIcon));
        panel2Button.setBackground(getResources().getDrawable(volumeIcon));
        panel3Button.setBackground(getResources().getDrawable(volumeIcon));
        // Each panel's volume button gets its own listener class, each given the same
        // AudioManager.
        panel1Button.setOnClickListener(new SoundButtonListener(this, audioManager));
        panel2Button.setOnClickListener(new SoundIconListener(this, audioManager));
        panel3Button.setOnClickListener(new SoundLevelListener(this, audioManager));
        this.buttonSound = MediaPlayer.create(this, R.raw.button);
        this.backgroundMusic = MediaPlayer.create(this, this.soundResId);
        this.backgroundMusic.setLooping(true);
        // Status bar colour can only be set from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.skybluedark));
        }
        // Below API 23 the second panel is widened by -380 px margins on both sides, in pixels.
        if (Build.VERSION.SDK_INT < 23) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mPanel2CardView.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -2;
            layoutParams.setMargins(-380, 0, -380, 0);
        }
        loadQuestions();
        Intent intent = getIntent();
        try {
            // A missing extra gives 1 player; the three counts start equal.
            this.playerCount = intent.getIntExtra("player_count", 1);
            this.playerLayout = this.playerCount;
            this.playersLeft = this.playerCount;
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong, Please restart game !", 0).show();
        }
        setupButtons();
        // All six buttons go to onTouch, including ones with no player; a touch on those is caught
        // there.
        this.btn1.setOnTouchListener(this);
        this.btn2.setOnTouchListener(this);
        this.btn3.setOnTouchListener(this);
        this.btn4.setOnTouchListener(this);
        this.btn5.setOnTouchListener(this);
        this.btn6.setOnTouchListener(this);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(String.valueOf(R.id.btn1));
        arrayList.add(String.valueOf(R.id.btn2));
        arrayList.add(String.valueOf(R.id.btn3));
        arrayList.add(String.valueOf(R.id.btn4));
        arrayList.add(String.valueOf(R.id.btn5));
        arrayList.add(String.valueOf(R.id.btn6));
        // The ids go as decimal text, the form resolveViewById compares against.
        applyThreeDimensionEffect(arrayList);
        // Runs after the 300 ms and 400 ms posts, so it acts on buttons that have been shown and
        // shifted.
        new Handler().postDelayed(new ResetAnswersRunnable(this), 600);
        // Called last because it reads playerLayout, which is set only after the intent is read.
        applyTimerSizes(this);
    }

    // Sizes the timer circles by screen density.
    private void applyTimerSizes(Context context) {
        // Density above 4.0 keeps the XML sizes. At 2.625 the second branch applies, giving an 18
        // dp radius and 2 dp stroke.
        double d = context.getResources().getDisplayMetrics().density;
        if (d >= 4.0) {
            return;
        }

        if (d >= 3.0) {
            if (this.playerLayout == 1) {
                this.mLinearTimerView1.setCircleRadiusInDp(20);
                this.mLinearTimerView1.setStrokeWidthInDp(2);
            } else {
                this.mLinearTimerView2.setCircleRadiusInDp(20);
                this.mLinearTimerView3.setCircleRadiusInDp(20);
                this.mLinearTimerView2.setStrokeWidthInDp(2);
                this.mLinearTimerView3.setStrokeWidthInDp(2);
            }
            return;
        }

        if (d >= 2.0) {
            if (this.playerLayout == 1) {
                this.mLinearTimerView1.setCircleRadiusInDp(18);
                this.mLinearTimerView1.setStrokeWidthInDp(2);
            } else {
                this.mLinearTimerView2.setCircleRadiusInDp(18);
                this.mLinearTimerView3.setCircleRadiusInDp(18);
                this.mLinearTimerView2.setStrokeWidthInDp(2);
                this.mLinearTimerView3.setStrokeWidthInDp(2);
            }
            return;
        }

        // From 1.5 up to 2.0 only the radius changes and the stroke stays as in XML; below 1.0
        // nothing changes.
        if (d >= 1.5) {
            if (this.playerLayout == 1) {
                this.mLinearTimerView1.setCircleRadiusInDp(14);
            } else {
                this.mLinearTimerView2.setCircleRadiusInDp(14);
                this.mLinearTimerView3.setCircleRadiusInDp(14);
            }
        } else if (d >= 1.0) {
            if (this.playerLayout == 1) {
                this.mLinearTimerView1.setCircleRadiusInDp(18);
            } else {
                this.mLinearTimerView2.setCircleRadiusInDp(16);
                this.mLinearTimerView3.setCircleRadiusInDp(16);
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops the music and prepares a new player so onResume can start it again.
        backgroundMusic.stop();
        backgroundMusic.release();
        backgroundMusic = MediaPlayer.create(this, soundResId);
        backgroundMusic.setLooping(true);
        // Dismissed here because onResume shows it again when gameOver is set.
        if (this.scoresDialog != null) {
            this.scoresDialog.dismiss();
        }
        if (this.startCountdownTimer != null) {
            this.startCountdownTimer.cancel();
        }
        // Holds are lost when the screen pauses, so the ready count and both labels go back to
        // zero.
        this.readyPlayerCount = 0;
        this.mPart2TextView.setText("Players: " + this.readyPlayerCount);
        this.mPart3TextView.setText("Players: " + this.readyPlayerCount);
        // Guarded because questionTimer exists only after the first startQuestion; the question in
        // progress is dropped.
        if (this.timerRunning) {
            this.timer1 = null;
            this.timer2 = null;
            this.timer3 = null;
            this.questionTimer.cancel();
            try {
                if (this.playerLayout == 1) {
                    // The returned value is not used.
                    this.mLinearTimerView1.getStartingPoint();
                } else {
                    this.mLinearTimerView2.getStartingPoint();
                    this.mLinearTimerView3.getStartingPoint();
                }
            } catch (Exception e) {
                Toast.makeText(this, "Some error occured !", 0).show();
            }
        }
        // Players still in are reset to ready, unanswered and released, and redrawn in released,
        // normal colour, so they must hold again to go on.
        for (ViewSettings viewSettings : this.players) {
            if (!viewSettings.isPlayerOut()) {
                viewSettings.setButtonReady(true);
                viewSettings.setAnswerState(0);
                viewSettings.setButtonDown(false);
                Log.d(this.tag, "----------@@@@@@@@ onTouch: did resume button dowwn: " + viewSettings.isButtonDown() + "  for" + viewSettings.getGameId());
                updateButtonBackground((Button) findViewById(viewSettings.getButtonId()), releasedState, neutralState);
            }
        }
        // Called last, after the game state has been reset.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate, so it goes with the screen.
        unregisterReceiver(volumeReceivers);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Mid-game, the prompt asks players to hold again; onTouch then starts the next question
        // once playersLeft buttons are down.
        if (this.gameStarted && this.timerRunning) {
            setStatusText(this.resumeText);
            backgroundMusic.start();
        } else if (this.gameOver) {
            // With gameOver set, every return to this screen rebuilds and reshows the ranking.
            this.gameOver = true;
            showScoresDialog();
        }
        // On first launch neither branch runs, so the ready prompt from onCreate stays.
        super.onResume();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Button button;
        ViewSettings obj = null;
        try {
            // findPlayerById returns null for a view with no player, so getButtonId throws here.
            // The catch shows a toast, finishes the activity and consumes the touch.
            obj = findPlayerById(view.getId());
            button = (Button) findViewById(obj.getButtonId());
        } catch (Exception e) {
            Toast.makeText(this, "Some Error occured ! Restart Game", 0).show();
            finish();
            return true;
        }
        // Every action but ACTION_DOWN and ACTION_UP is consumed without effect. Returning true
        // keeps the rest of the gesture coming to this listener.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d(this.tag, "------ button down");
            // Only active players change the ready count; a player who is out but active still
            // raises it here.
            if (obj.isActive()) {
                incrementPlayers();
                if (!obj.isPlayerOut() && obj.isButtonReady()) {
                    Log.d(this.tag, "----- isgameon: " + this.gameOn);
                    // The start countdown begins only when every player is holding down and the
                    // game has not started. Once it has started, all still in holding again starts
                    // the next question. Any other press leaves gameOn false, so releases made
                    // before everyone is holding are not scored.
                    if (this.readyPlayerCount == this.playerCount && !this.gameOn && !this.gameStarted) {
                        Log.d(this.tag, "----- if (mReadyPlayerCount == mPlayerCount && !mIsGameOn && !mHasGameStarted)");
                        startCountdown();
                    } else if (this.readyPlayerCount == this.playersLeft && this.gameStarted) {
                        startQuestion();
                        Log.d(this.tag, "----- else if (mReadyPlayerCount == mPlayerCount && mHasGameStarted");
                    } else {
                        gameOn = false;
                        Log.d(this.tag, "----- isGameon: false");
                    }
                }
            }
            // Out or inactive players get no pressed art and no press animation, but setButtonDown
            // below is still recorded for them.
            if (!obj.isPlayerOut() && obj.isActive()) {
                updateButtonBackground(button, this.pressedState, this.neutralState);
                try {
                    this.gestureListeners.get(getButtonIndex(obj)).quaternaryAnim.rewindBack();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(this, "Some error occured !", 0).show();
                }
            }
            // Recorded for every player so onBackPressed can tell who is holding.
            obj.setButtonDown(true);
            return true;
        } else if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            if (motionEvent.getAction() == MotionEvent.ACTION_BUTTON_RELEASE) {
                Toast.makeText(this, "locha", 0).show();
            }
            return true;
        } else {
            // A release lowers the ready count even mid-question, so everyone still in must hold
            // again before the next question.
            if (obj.isActive()) {
                decrementPlayers();
                Log.d(this.tag, "----- player out: " + obj.isPlayerOut());
                if (!obj.isPlayerOut()) {
                    // Missing speech shows a toast, speech still playing is cut off, and otherwise
                    // nothing happens.
                    if (SplashActivity.tts == null || !SplashActivity.tts.isSpeaking()) {
                        if (SplashActivity.tts == null) {
                            Toast.makeText(this, "Audio not available !", 0).show();
                        }
                    } else {
                        SplashActivity.tts.stop();
                    }
                    // A release during the start countdown cancels it; before the first question
                    // the prompt goes back to the hold-to-start text.
                    if (this.startCountdownTimer != null) {
                        this.startCountdownTimer.cancel();
                        if (!this.gameStarted) {
                            setStatusText(this.readyText);
                        }
                    }
                    Log.d(this.tag, "----- isgameon: " + this.gameOn + "  buttonready: " + obj.isButtonReady() + " for " + obj.getGameId());
                    // Only the first release per question counts, because buttonReady is cleared
                    // here. State 1 is stored when the question's answer is true and 2 when it is
                    // false.
                    if (this.gameOn && obj.isButtonReady()) {
                        if (this.currentAnswer.booleanValue()) {
                            Log.d(this.tag, "----- up and right ");
                            obj.setAnswerState(1);
                        } else {
                            Log.d(this.tag, "----- up and wrong ");
                            obj.setAnswerState(2);
                        }
                        Log.d(this.tag, "----- button not ready set false " + obj.getGameId());
                        obj.setButtonReady(false);
                    }
                }
            }
            // Restores released art and the release animation for players still in, then plays the
            // click.
            if (!obj.isPlayerOut() && obj.isActive()) {
                updateButtonBackground(button, this.releasedState, this.neutralState);
                try {
                    this.gestureListeners.get(getButtonIndex(obj)).quaternaryAnim.rewind();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                this.buttonSound.start();
            }
            // Cleared for every player so onBackPressed sees the button as no longer held.
            obj.setButtonDown(false);
            return true;
        }
    }
}
