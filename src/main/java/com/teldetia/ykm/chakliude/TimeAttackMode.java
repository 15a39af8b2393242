/*
 * Runs a timed true-or-false quiz for one to five players on one screen, each holding an on-screen
 * button. onCreate picks the language texts and loads questions from a JSON file in app storage,
 * and setupButtons binds one ViewSettings player to each used button. onTouch counts held buttons
 * in readyCount, and when every player holds, startCountdown runs a start timer. startQuestion
 * speaks and shows a random question and starts the per-question timers; releasing a button then
 * records that player's answer state against currentAnswer. showScores sorts the players and shows
 * the score dialog. The touch handler, the timers and the pause and resume callbacks share the
 * flags gameStarted, questionActive, timerRunning and gameOver.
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

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.teldetia.ykm.chakliude.a.ScoreAdapter;
import com.teldetia.ykm.chakliude.settings.Question;
import com.teldetia.ykm.chakliude.settings.ViewSettings;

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

import app.gesture.GestureTouchListener;

/**
 * The activity is itself the touch listener for btn1 to btn6, and the timers, runnables and dialog
 * listeners it creates are each handed this instance.
 */
public class TimeAttackMode extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Static, so each new instance of the screen overwrites them in onCreate; their background
     * shows the current volume band.
     */
    public static Button panel1Button;
    public static Button panel2Button;
    public static Button panel3Button;
    private LayoutInflater inflater;
    private View scoresView;
    Dialog scoresDialog;
    MediaPlayer buttonSound;
    MediaPlayer gameMusic;
    ImageButton stopButton;
    private LinearLayout.LayoutParams buttonLayoutParams;
    Button btn1;
    Button btn2;
    Button btn3;
    Button btn4;
    Button btn5;
    Button btn6;
    /**
     * Opened in onCreate from the "settings" file, where a language_type of 0 selects the Hindi
     * texts and question file.
     */
    SharedPreferences preferences;
    View pendingView;
    CountDownTimer countdownTimer;
    /**
     * Passed to startQuestionTimer when onTouch resumes an interrupted question.
     */
    long remainingTime;
    private CountDownTimer startTimer;
    LinearLayout mButtonPair1LinearLayout;
    LinearLayout mButtonPair2LinearLayout;
    LinearLayout mPanel1CardView;
    LinearLayout mPanel2CardView;
    TextView mScoreTextView;
    LinearTimerView mLinearTimerView1;
    LinearTimerView mLinearTimerView2;
    TextView mPart2TextView;
    TextView mPart3TextView;
    LinearTimerView mLinearTimerView3;
    TextView mStatusTextView1;
    TextView mStatusTextView2;
    TextView mStatusTextView3;
    TextView mTimeAttackTextView;
    TextView mTimeAttackTextView2;
    /**
     * The answer to the question on screen, set by startQuestion; a release during play is scored
     * against it.
     */
    Boolean currentAnswer;
    private String currentQuestion;
    TextView errorTextView;
    LinearTimer timerView1;
    LinearTimer timerView2;
    LinearTimer timerView3;
    /**
     * playerCount, mode and activePlayers all take the player_count extra in onCreate, and mode
     * also selects the artwork family and the timer views.
     */
    int playerCount;
    int activePlayers;
    private InputStreamReader questionReader;
    private BufferedReader bufferedReader;
    private JSONArray dataArray;
    /**
     * Stays -1 until startQuestion picks the first question.
     */
    int questionIndex = -1;
    Boolean finished = false;
    CountDownTimer questionTimer;
    ImageButton restartButton;
    private InterstitialAd interstitialAd;
    private VolumeReceiver volumeReceiver;
    private FileInputStream questionFile;
    String tag = TimeAttackMode.class.getSimpleName();
    /**
     * The start countdown runs for (3 + 1) * 1000 = 4000 ms, with ticks every 1000 ms.
     */
    private int countdownSeconds = 3;
    List<Question> questions = new ArrayList<>();
    private String dataFileName = "datafile.json";
    private StringBuilder jsonBuilder = null;
    private JSONObject jsonRoot = null;
    /**
     * True while a question round runs; a release records an answer only while it is set, and the
     * waiting branch of onTouch and showScores clear it.
     */
    boolean gameStarted = false;
    /**
     * The previously asked index; pickRandomQuestionIndex never returns it twice in a row. Because
     * it starts at 0, the first pick skips index 0 whenever there are at least two questions.
     */
    private int lastQuestionIndex = 0;
    /**
     * The number of active players holding their button, kept between 0 and mode by
     * incrementReadyCount and decrementReadyCount.
     */
    private int readyCount = 0;
    int mode = 0;
    /**
     * onTouch looks helpers up by findPlayerIndex, so entry 0 must belong to btn1, entry 1 to
     * btn2, and so on up to btn6.
     */
    ArrayList<GestureTouchListener> buttonHelpers = new ArrayList<>();
    ArrayList<ObjectAnimator> animators = new ArrayList<>();
    /**
     * Length of one question in ms. The LinearTimer bars get it as it is, and TimeAttackTimer gets
     * it plus 1, so 1701 ms by default.
     */
    private long questionTimeMs = 1700;
    /**
     * One entry per used button, in the order setupButtons adds them, until showScores sorts the
     * list by score.
     */
    ArrayList<ViewSettings> players = new ArrayList<>();
    /**
     * True from startQuestion until showScores. While set, back opens the stop dialog instead of
     * leaving, and a full ready count resumes play.
     */
    private boolean questionActive = false;
    /**
     * Set once a question's bars start. onPause cancels questionTimer only when it is set, and
     * onResume reads it with questionActive to spot an interrupted question.
     */
    private boolean timerRunning = false;
    private ArrayList<Button> buttonList = new ArrayList<>();
    /**
     * States for updateButtonBackground. Only stateDown selects pressed artwork and only stateRed
     * selects red artwork, so callers passing stateRedUp (80) get the plain variant.
     */
    int stateDown = 50;
    int stateUp = 60;
    private int stateRed = 70;
    int stateRedUp = 80;
    /**
     * Set by showScores; while it is true, onResume builds the score dialog again.
     */
    boolean gameOver = false;
    boolean selectionPending;
    /**
     * Raised when the stop dialog opens and cleared by showScores.
     */
    boolean exitShown = false;
    int unusedDelay = 30;
    private String prefsName = "settings";
    /**
     * The Hindi texts are swapped in by onCreate when language_type is 0; the English ones below
     * are the defaults.
     */
    private String hindiStartText = " शुरू करते हैं ";
    private String englishStartingText = " Starting game in ";
    private String hindiHoldText = "शुरू करने बटन दबाएं रखे !";
    private String englishHoldText = "Hold to start game !";
    private String hindiResumeText = "फिरसे बटन दाबा के राखे !";
    private String englishResumeText = "Hold to resume 1";
    private String hindiScoreLabel = "स्कोर : ";
    private String englishScoreLabel = "Score : ";
    /**
     * The texts in use. They start in English and onCreate replaces them with the chosen language.
     */
    String scoreLabel = this.englishScoreLabel;
    String holdText = this.englishHoldText;
    private String resumeText = this.englishResumeText;
    String startingText = this.englishStartingText;

    static {
        // Lets AppCompat load vector drawables from resources on older platform versions. It runs
        // once when the class loads, before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Maps a player's button to its fixed position, btn1 to 0 through btn6 to 5, which is also its
     * index in buttonHelpers. Any other id gives -1, and buttonHelpers.get(-1) then throws inside
     * onTouch's try.
     */
    private int findPlayerIndex(ViewSettings player) {
        if (player.getButtonId() == R.id.btn1) {
            return 0;
        }
        if (player.getButtonId() == R.id.btn2) {
            return 1;
        }
        if (player.getButtonId() == R.id.btn3) {
            return 2;
        }
        if (player.getButtonId() == R.id.btn4) {
            return 3;
        }
        if (player.getButtonId() == R.id.btn5) {
            return 4;
        }
        if (player.getButtonId() == R.id.btn6) {
            return 5;
        }
        return -1;
    }


    /**
     * Turns a decimal id string, in the form onCreate builds for delayedThreeDEffect, back into a
     * view. The score dialog's stop and restart buttons are included, and showScores assigns
     * those. Any other string gives null, and a null argument throws on equals.
     */
    View findButtonById(String buttonId) {
        if (buttonId.equals(String.valueOf(R.id.btn1))) {
            return this.btn1;
        }
        if (buttonId.equals(String.valueOf(R.id.btn2))) {
            return this.btn2;
        }
        if (buttonId.equals(String.valueOf(R.id.btn3))) {
            return this.btn3;
        }
        if (buttonId.equals(String.valueOf(R.id.btn4))) {
            return this.btn4;
        }
        if (buttonId.equals(String.valueOf(R.id.btn5))) {
            return this.btn5;
        }
        if (buttonId.equals(String.valueOf(R.id.btn6))) {
            return this.btn6;
        }
        if (buttonId.equals(String.valueOf(R.id.stop_button))) {
            return this.stopButton;
        }
        if (buttonId.equals(String.valueOf(R.id.restart_button))) {
            return this.restartButton;
        }
        return null;
    }

    void startQuestionTimer(long milliseconds) {
        // A 1 ms interval. The timer is kept in countdownTimer so that showScores and onPause can
        // cancel it.
        this.countdownTimer = new GameTimer(this, milliseconds, 1).start();
    }

    /**
     * Sizes the timer circles by screen density, and only on the views the mode uses: view 1 when
     * mode is 1, views 2 and 3 otherwise. For example, density 2.75 falls in the 2.0 band and
     * gives an 18 dp radius with a 2 dp stroke. Densities of 4.0 and above, or below 1.0, keep the
     * layout values.
     */
    private void adjustCircleRadius(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (!(density >= 4.0d)) {
            if (density >= 3.0d) {
                if (this.mode != 1) {
                    this.mLinearTimerView2.setCircleRadiusInDp(20);
                    this.mLinearTimerView3.setCircleRadiusInDp(20);
                    this.mLinearTimerView2.setStrokeWidthInDp(2);
                    this.mLinearTimerView3.setStrokeWidthInDp(2);
                    return;
                }
                this.mLinearTimerView1.setCircleRadiusInDp(20);
                this.mLinearTimerView1.setStrokeWidthInDp(2);
            } else if (density >= 2.0d) {
                if (this.mode != 1) {
                    this.mLinearTimerView2.setCircleRadiusInDp(18);
                    this.mLinearTimerView3.setCircleRadiusInDp(18);
                    this.mLinearTimerView2.setStrokeWidthInDp(2);
                    this.mLinearTimerView3.setStrokeWidthInDp(2);
                    return;
                }
                this.mLinearTimerView1.setCircleRadiusInDp(18);
                this.mLinearTimerView1.setStrokeWidthInDp(2);
            } else if (density >= 1.5d) {
                // From 1.5 down, the stroke keeps its layout width. Mode 1 gets 14 dp here, and at
                // density 1.0 view 1 gets 18 dp while views 2 and 3 get 16 dp.
                if (this.mode != 1) {
                    this.mLinearTimerView2.setCircleRadiusInDp(14);
                    this.mLinearTimerView3.setCircleRadiusInDp(14);
                    return;
                }
                this.mLinearTimerView1.setCircleRadiusInDp(14);
            } else if (density >= 1.0d) {
                if (this.mode != 1) {
                    this.mLinearTimerView2.setCircleRadiusInDp(16);
                    this.mLinearTimerView3.setCircleRadiusInDp(16);
                    return;
                }
                this.mLinearTimerView1.setCircleRadiusInDp(18);
            }
        }
    }

    // Steps the music volume to the next preset level, wrapping to mute after the loudest one.
    void setMediaVolume(AudioManager audioManager) {
        // Example steps: level 0 becomes 7, 5 becomes 13, 10 becomes 15, and 14 or above becomes
        // 0.
        int temp = VolumeReceiver.volumeLevel;
        // The step comes from VolumeReceiver.volumeLevel, which onCreate seeds from the music
        // stream, not from a fresh read of the stream.
        if (temp == 0) {
            temp = 7;
        } else if (temp < 8) {
            temp = 13;
        } else if (temp >= 14) {
            // The top band mutes at once and skips the shared setter below.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            return;
        } else {
            temp = 15;
        }
        // Flag 0 changes the volume without showing the system volume panel or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, temp, 0);
    }

    private void delayedShowButtons(ArrayList<Button> buttonList2) {
        // The Handler binds to the calling thread's looper, so ShowButtonsRunnable runs on the
        // main thread 300 ms later, ahead of the 400 ms and 600 ms posts from onCreate.
        new Handler().postDelayed(new ShowButtonsRunnable(this, buttonList2), 300);
    }

    /**
     * A linear search by button id. It returns null when no player uses that button, such as btn6,
     * which setupButtons never assigns.
     */
    private ViewSettings findPlayerById(int id) {
        Iterator<ViewSettings> it = this.players.iterator();
        while (it.hasNext()) {
            ViewSettings tempPlayer = it.next();
            if (tempPlayer.getButtonId() == id) {
                return tempPlayer;
            }
        }
        return null;
    }

    /**
     * All three panels' status views get the same text, so whichever panel the mode shows stays
     * current.
     */
    void setStatusText(String text) {
        this.mStatusTextView1.setText(text);
        this.mStatusTextView2.setText(text);
        this.mStatusTextView3.setText(text);
    }

    private void delayedThreeDEffect(ArrayList<String> buttonList2) {
        Log.d(this.tag, "--------------setThreeDimensionEffect: ");
        // Runs 400 ms later, after the 300 ms ShowButtonsRunnable that setupButtons posts.
        new Handler().postDelayed(new SetupAnimatorsRunnable(this, buttonList2), 400);
    }

    /**
     * The count never drops below 0, so a release with nothing counted leaves it at 0. Both player
     * labels show the new value.
     */
    private void decrementReadyCount() {
        if (this.readyCount > 0) {
            this.readyCount--;
            this.mPart2TextView.setText("Players: " + this.readyCount);
            this.mPart3TextView.setText("Players: " + this.readyCount);
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    final void showScores() {
        // Ends the round. The music stops, the per-question time goes back to 1700 ms, and every
        // player is marked active so their presses keep counting in onTouch.
        this.gameMusic.stop();
        // Only the question clock held in countdownTimer is cancelled here; the bars and
        // questionTimer are not touched.
        this.countdownTimer.cancel();
        this.questionTimeMs = 1700;
        this.gameOver = true;
        this.exitShown = false;
        setStatusText("Game Over");
        this.mLinearTimerView2.setInitialColor(getResources().getColor(R.color.skybluedark));
        this.mLinearTimerView3.setInitialColor(getResources().getColor(R.color.skybluedark));
        Log.d(this.tag, "--------------displayAllScores: ");
        Iterator<ViewSettings> it = this.players.iterator();
        while (it.hasNext()) {
            it.next().setActive(true);
        }
        // Clearing both flags means the next full ready count starts a fresh countdown, and back
        // leaves the screen instead of asking.
        this.gameStarted = false;
        this.questionActive = false;
        // Sort players by score, highest first
        int j = this.players.size();
        // A bubble sort that swaps only when the left score is strictly lower, so ties keep their
        // order; scores 2, 5, 3 become 5, 3, 2. It reorders players in place, which findPlayerById
        // tolerates because it matches by button id.
        for (int i = 0; i < j - 1; i++) {
            for (int z = 0; z < (j - i) - 1; z++) {
                if (this.players.get(z).getScore() < this.players.get(z + 1).getScore()) {
                    ViewSettings temp = this.players.get(z);
                    this.players.set(z, this.players.get(z + 1));
                    this.players.set(z + 1, temp);
                }
            }
        }
        // Inflated with no parent, so the window's width and height are set on the dialog further
        // down.
        this.inflater = LayoutInflater.from(this);
        this.scoresView = this.inflater.inflate(R.layout.scoresdialog, null);
        // Each call replaces these fields with the new dialog's views, so findButtonById returns
        // the latest ones.
        this.restartButton = (ImageButton) this.scoresView.findViewById(R.id.restart_button);
        this.stopButton = (ImageButton) this.scoresView.findViewById(R.id.stop_button);
        this.errorTextView = (TextView) this.scoresView.findViewById(R.id.error_textview);
        RecyclerView recyclerView = (RecyclerView) this.scoresView.findViewById(R.id.scores_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ScoreAdapter(this.players));
        this.scoresView.setBackgroundResource(R.color.transparent);
        this.scoresDialog = new Dialog(this);
        // It must be requested before setContentView.
        this.scoresDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.scoresDialog.setContentView(this.scoresView);
        // The back key cannot dismiss the score dialog.
        this.scoresDialog.setCancelable(false);
        try {
            // If the drawable fails to load, the error is logged and the dialog keeps its default
            // background.
            this.scoresDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_scores));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.scoresDialog.getWindow().setDimAmount(0.8f);
        this.scoresDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        this.scoresDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.scoresDialog.show();
        // 5 dp in pixels, for example 15 px at density 3. Each button's animator moves it down
        // that far in 10 ms and is handed to its own GestureTouchListener.
        float pixels = getResources().getDisplayMetrics().density * 5.0f;
        ObjectAnimator stopAnimator = ObjectAnimator.ofFloat(this.stopButton, View.TRANSLATION_Y, 0.0f, pixels).setDuration(10L);
        GestureTouchListener gt = new GestureTouchListener(this);
        gt.quaternaryAnim.startAnimation(stopAnimator);
        gt.quaternaryAnim.withDistance(pixels);
        gt.quaternaryAnim.setEnabled(true);
        ObjectAnimator restartAnimator = ObjectAnimator.ofFloat(this.restartButton, View.TRANSLATION_Y, 0.0f, pixels).setDuration(10L);
        GestureTouchListener gt2 = new GestureTouchListener(this);
        gt2.quaternaryAnim.startAnimation(restartAnimator);
        gt2.quaternaryAnim.withDistance(pixels);
        gt2.quaternaryAnim.setEnabled(true);
        // Each button gets its own helper, so the two press animations stay separate.
        this.stopButton.setOnTouchListener(new TimeAttackExitListener(this, gt));
        this.restartButton.setOnTouchListener(new PlusButtonTouchListener(this, gt2));
    }

    /**
     * Retries by recursion until the pick differs from the previous one. An empty list makes
     * nextInt throw; this is caught, a toast appears and 0 is returned.
     */
    private int pickRandomQuestionIndex() {
        int nextIndex = 0;
        try {
            nextIndex = new Random().nextInt(this.questions.size());
            if (nextIndex == this.lastQuestionIndex) {
                nextIndex = pickRandomQuestionIndex();
            }
            this.lastQuestionIndex = nextIndex;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error , Reload Game !", 0).show();
        }
        return nextIndex;
    }

    private void incrementReadyCount() {
        // Capped at mode, the number of players; with 3 players, a fourth counted press leaves the
        // count at 3.
        if (this.readyCount < this.mode) {
            this.readyCount++;
            this.mPart2TextView.setText("Players: " + this.readyCount);
            this.mPart3TextView.setText("Players: " + this.readyCount);
        }
    }

    private void startCountdown() {
        try {
            if (SplashActivity.tts != null) {
                // The prompt waits behind any speech already queued.
                SplashActivity.tts.speak(this.startingText, TextToSpeech.QUEUE_ADD, null);
            } else {
                Toast.makeText(this, "Audio not available !", 0).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Audio not available !", 0).show();
        }
        // Kept in startTimer so that a released button or onPause can cancel the countdown.
        this.startTimer = new StartCountdownTimer(this, (this.countdownSeconds + 1) * 1000, 1000).start();
    }

    /**
     * Reads the whole file into jsonBuilder line by line, then parses it. The root must be an
     * object whose "data" array holds objects with an int "number", a string "question" and a
     * boolean "answer".
     */
    private void loadQuestions() {
        // Made before the file is opened, so a missing file leaves it empty and parsing fails
        // with a JSONException.
        this.jsonBuilder = new StringBuilder();
        try {
            // openFileInput reads from the app's private files folder, under the name onCreate
            // chose for the language.
            this.questionFile = openFileInput(this.dataFileName);
            this.questionReader = new InputStreamReader(this.questionFile);
            this.bufferedReader = new BufferedReader(this.questionReader);
            String lines = "";
            while (true) {
                String readLine = this.bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                Log.d(this.tag, "@@! loadQuestions: " + readLine);
                this.jsonBuilder.append(readLine);
                // lines copies the builder only for the log line below.
                lines = lines + readLine;
            }
            this.bufferedReader.close();
            Log.d(this.tag, "loadQuestions: lines: " + lines);
        } catch (Exception e) {
            // The toast shows the exception's text, so a missing file is reported on screen.
            Toast.makeText(this, "" + e, 0).show();
            e.printStackTrace();
        }
        Log.d(this.tag, "--@-- loadQuestions: JSON   " + this.jsonBuilder);
        try {
            // A missing key or a wrongly typed field throws JSONException. That stops the loop but
            // keeps the questions already added to the list.
            this.jsonRoot = new JSONObject(this.jsonBuilder.toString());
            this.dataArray = this.jsonRoot.getJSONArray("data");
            Log.d(this.tag, "--!--loadQuestions: " + this.dataArray.length());
            for (int j = 0; j < this.dataArray.length(); j++) {
                JSONObject jsonObject = this.dataArray.getJSONObject(j);
                this.questions.add(new Question(jsonObject.getInt("number"), jsonObject.getString("question"), Boolean.valueOf(jsonObject.getBoolean("answer"))));
            }
            Log.d(this.tag, "---------loadQuestions: total question " + this.questions.size());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Builds one player per used button and sets its label and released artwork. One player uses
     * btn4; two use btn1 and btn4; three use btn1, btn2 and btn4; four add btn5; five use btn1 to
     * btn5. Any other count adds no players.
     */
    private void setupButtons() {
        if (this.playerCount == 1) {
            // Used buttons start invisible, and delayedShowButtons reveals the buttonList 300 ms
            // later.
            this.mPanel1CardView.setVisibility(View.VISIBLE);
            // Panel 2 is hidden only for one player, and other counts leave both panels as laid
            // out. adjustCircleRadius likewise sizes timer view 1 only in mode 1.
            this.mPanel2CardView.setVisibility(View.GONE);
            this.btn4.setVisibility(View.INVISIBLE);
            this.mButtonPair2LinearLayout.setVisibility(View.VISIBLE);
            this.buttonLayoutParams = (LinearLayout.LayoutParams) this.btn4.getLayoutParams();
            // The existing layout params object is edited in place, and the negative margin is in
            // pixels, pulling the button 10 px beyond its slot.
            this.buttonLayoutParams.setMargins(0, 0, 0, -10);
            this.btn4.setBackground(getResources().getDrawable(R.drawable.ic_button1released));
            // The third argument matches the number written on the button, 1 here.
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
            // -1 is MATCH_PARENT; each button in the rows gets a width of 0 and the full height.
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
            // These release families must match updateButtonBackground's mode 3 branch, which
            // swaps the same families for the pressed and red states.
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
            // Mode 5 pairs btn1 to btn5 with families 5, 6, 4, 2 and 3, the same pairing
            // updateButtonBackground uses.
            this.btn1.setBackground(getResources().getDrawable(R.drawable.ic_button5release));
            this.btn2.setBackground(getResources().getDrawable(R.drawable.ic_button6release));
            this.btn3.setBackground(getResources().getDrawable(R.drawable.ic_button4release));
            this.btn4.setBackground(getResources().getDrawable(R.drawable.ic_button2release));
            this.btn5.setBackground(getResources().getDrawable(R.drawable.ic_button3release));
        }
        // Posted for every count, even when buttonList is empty.
        delayedShowButtons(this.buttonList);
    }

    /**
     * Shows the ad only when one is loaded, then requests the next one at once so that a later
     * call can show it; otherwise it only logs.
     */
    final void showInterstitialAd() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            this.interstitialAd.loadAd(new AdRequest.Builder().build());
            return;
        }
        Log.d("TAG", "The interstitial wasn't loaded yet.");
    }

    /**
     * Logs every player's score and flags, for debugging only.
     */
    final void logPlayers() {
        Iterator<ViewSettings> it = this.players.iterator();
        while (it.hasNext()) {
            ViewSettings player = it.next();
            Log.d(this.tag, "-----showPlayer: @@@@@@@@@@@@@@--------------------------------------------------------");
            Log.d(this.tag, "-----showPlayer: mButtonId: " + player.getButtonId());
            Log.d(this.tag, "-----showPlayer: mScore: " + player.getScore());
            Log.d(this.tag, "-----showPlayer: mGameId: " + player.getGameId());
            Log.d(this.tag, "-----showPlayer: mIsButtonReady: " + player.isButtonReady());
            Log.d(this.tag, "-----showPlayer: mIsButtonDown: " + player.isButtonDown());
            Log.d(this.tag, "-----showPlayer: mIsPlayerRight: " + player.getAnswerState());
            Log.d(this.tag, "-----showPlayer: mIsPlayerOut: " + player.isPlayerOut());
            Log.d(this.tag, "-----showPlayer: $$$$$$$$$$$$$$--------------------------------------------------------");
        }
    }

    /**
     * Builds fresh timer bars, picks a random question, then speaks and shows it. It then starts
     * TimeAttackTimer for questionTimeMs + 1 ms with 1000 ms ticks, and starts the bars for the
     * mode.
     */
    final void startQuestion() {
        // Cleared first, so a failed build leaves them null and the start below lands in its
        // catch.
        this.timerView1 = null;
        this.timerView2 = null;
        this.timerView3 = null;
        try {
            if (this.mode == 1) {
                this.timerView1 = new LinearTimer.Builder()
                        .linearTimerView(this.mLinearTimerView1)
                        .duration(this.questionTimeMs)
                        .build();
            } else {
                this.timerView2 = new LinearTimer.Builder()
                        .linearTimerView(this.mLinearTimerView2)
                        .duration(this.questionTimeMs)
                        .build();
                this.timerView3 = new LinearTimer.Builder()
                        .linearTimerView(this.mLinearTimerView3)
                        .duration(this.questionTimeMs)
                        .build();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Some error occured !", 0).show();
        }
        Log.d(this.tag, "----- startQuestion: ");
        this.questionIndex = pickRandomQuestionIndex();
        try {
            if (SplashActivity.tts != null) {
                // QUEUE_ADD places the question after the countdown prompt instead of cutting it
                // off.
                SplashActivity.tts.speak(this.questions.get(this.questionIndex).getQuestion(), TextToSpeech.QUEUE_ADD, null);
            } else {
                Toast.makeText(this, "Audio not available !", 0).show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Toast.makeText(this, "Some error occured !", 0).show();
        }
        this.currentAnswer = this.questions.get(this.questionIndex).getAnswer();
        this.currentQuestion = this.questions.get(this.questionIndex).getQuestion();
        Log.d(this.tag, "----- question: " + this.currentQuestion + " current answer:" + this.currentAnswer);
        setStatusText(this.currentQuestion);
        Log.d(this.tag, "----- set status ");
        // Both flags go up before the timers start; from here a release records an answer and back
        // asks before stopping.
        this.questionActive = true;
        this.gameStarted = true;
        Log.d(this.tag, "----- gamestarted n game on");
        // The extra 1 ms makes the count run 1701 ms for the default 1700.
        this.questionTimer = new TimeAttackTimer(this, this.questionTimeMs + 1, 1000).start();
        try {
            if (this.mode == 1) {
                this.timerView1.startTimer();
            } else {
                this.timerView2.startTimer();
                this.timerView3 = new LinearTimer.Builder()
                        .linearTimerView(this.mLinearTimerView3)
                        .duration(this.questionTimeMs)
                        .build();
                this.timerView3.startTimer();
            }
        } catch (Exception e3) {
            Toast.makeText(this, "Some error occured !", 0).show();
        }
        // Left set after this point; onPause reads it to cancel questionTimer.
        this.timerRunning = true;
        Log.d(this.tag, "----- timer on");
        Log.d(this.tag, "----- startQuestion: end");
    }

    /**
     * Picks artwork from mode and button. A stateButton equal to stateDown gives pressed artwork
     * and anything else gives released artwork; a statePlayer equal to stateRed gives the red
     * variant. Modes 1 and 2 share one family, and a button a mode does not list keeps its
     * background. For example, mode 4 with btn5, stateDown and stateRed gives ic_button3red.
     */
    public void updateButtonBackground(Button button, int stateButton, int statePlayer) {
        if (this.mode == 1) {
            if (stateButton == this.stateDown) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button1red));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button1));
                }
            } else if (statePlayer == this.stateRed) {
                button.setBackground(getResources().getDrawable(R.drawable.ic_button1releasedred));
            } else {
                button.setBackground(getResources().getDrawable(R.drawable.ic_button1released));
            }
        } else if (this.mode == 2) {
            if (stateButton == this.stateDown) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button1red));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button1));
                }
            } else if (statePlayer == this.stateRed) {
                button.setBackground(getResources().getDrawable(R.drawable.ic_button1releasedred));
            } else {
                button.setBackground(getResources().getDrawable(R.drawable.ic_button1released));
            }
        } else if (this.mode == 3) {
            // In mode 3, btn1, btn2 and btn4 use families 3, 2 and 1, the same as setupButtons.
            if (stateButton == this.stateDown) {
                if (button == this.btn1) {
                    if (statePlayer == this.stateRed) {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button3red));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button3));
                    }
                } else if (button == this.btn2) {
                    if (statePlayer == this.stateRed) {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button2red));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button2));
                    }
                } else if (button == this.btn4) {
                    if (statePlayer == this.stateRed) {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button1red));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button1));
                    }
                }
            } else if (button == this.btn1) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button3releasered));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button3release));
                }
            } else if (button == this.btn2) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button2releasered));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button2release));
                }
            } else if (button == this.btn4) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button1releasedred));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button1released));
                }
            }
        } else if (this.mode == 4) {
            // In mode 4, btn1 and btn5 share family 3, and btn2 and btn4 share family 2.
            if (stateButton == this.stateDown) {
                if (button == this.btn1 || button == this.btn5) {
                    if (statePlayer == this.stateRed) {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button3red));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button3));
                    }
                } else if (button == this.btn2 || button == this.btn4) {
                    if (statePlayer == this.stateRed) {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button2red));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button2));
                    }
                }
            } else if (button == this.btn1 || button == this.btn5) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button3releasered));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button3release));
                }
            } else if (button == this.btn2 || button == this.btn4) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button2releasered));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button2release));
                }
            }
        } else if (this.mode == 5) {
            // In mode 5, btn4, btn5, btn1, btn2 and btn3 use families 2, 3, 5, 6 and 4.
            if (stateButton == this.stateDown) {
                if (button == this.btn4) {
                    if (statePlayer == this.stateRed) {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button2red));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button2));
                    }
                } else if (button == this.btn5) {
                    if (statePlayer == this.stateRed) {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button3red));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button3));
                    }
                } else if (button == this.btn1) {
                    if (statePlayer == this.stateRed) {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button5red));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button5));
                    }
                } else if (button == this.btn2) {
                    if (statePlayer == this.stateRed) {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button6red));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button6));
                    }
                } else if (button == this.btn3) {
                    if (statePlayer == this.stateRed) {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button4red));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.ic_button4));
                    }
                }
            } else if (button == this.btn4) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button2releasered));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button2release));
                }
            } else if (button == this.btn5) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button3releasered));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button3release));
                }
            } else if (button == this.btn1) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button5releasered));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button5release));
                }
            } else if (button == this.btn2) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button6releasered));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button6release));
                }
            } else if (button == this.btn3) {
                if (statePlayer == this.stateRed) {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button4releasered));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.ic_button4release));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The click sound plays on every back press, whatever follows.
        this.buttonSound.start();
        // i counts the players not holding their button.
        int i = 0;
        Iterator<ViewSettings> it = this.players.iterator();
        while (it.hasNext()) {
            if (!it.next().isButtonDown()) {
                i++;
            }
        }
        // With no question running, back returns to SetupActivity, shows an interstitial if one is
        // loaded, and closes this screen.
        if (!this.questionActive) {
            Intent intent = new Intent(this, SetupActivity.class);
            intent.putExtra("activity", "");
            startActivity(intent);
            showInterstitialAd();
            finish();
        } else if (this.playerCount == i) {
            // The music player is stopped and rebuilt, looping but not started, because a stopped
            // MediaPlayer cannot start again without preparing.
            this.gameMusic.stop();
            this.gameMusic.release();
            this.gameMusic = MediaPlayer.create(this, R.raw.sound2);
            this.gameMusic.setLooping(true);
            this.exitShown = true;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.exitdialoglayout, null);
            Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
            Button yesButton = (Button) view.findViewById(R.id.yes_button);
            final TextView textView = (TextView) view.findViewById(R.id.textview);
            textView.setText("Do you want to stop the game ?");
            alertDialog.setView(view).setCancelable(false);
            final AlertDialog alert = alertDialog.create();
            try {
                alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            alert.show();
            // cancel_button gets DialogConfirmListener and yes_button gets DialogCancelListener,
            // each holding the dialog.
            cancelButton.setOnClickListener(new DialogConfirmListener(this, alert));
            yesButton.setOnClickListener(new DialogCancelListener(this, alert));
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeattackmode);
        // Bound after setContentView so the inflated layout exists.
        ButterKnife.bind(this);
        String appId = getResources().getString(R.string.appid);
        MobileAds.initialize(this, appId);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.adunit2));
        // The first interstitial is requested here; showInterstitialAd requests each later one.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Registered for volume change broadcasts here and unregistered in onDestroy.
        volumeReceiver = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, intentFilter);
        panel1Button = (Button) findViewById(R.id.panel1Button);
        panel2Button = (Button) findViewById(R.id.panel2Button);
        panel3Button = (Button) findViewById(R.id.panel3Button);
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Seeds the shared level, then picks the icon by the same bands setMediaVolume uses: 0
        // mute, 1 to 7 belowmedium, 8 to 13 medium, 14 and above sound.
        VolumeReceiver.volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (VolumeReceiver.volumeLevel == 0) {
            panel1Button.setBackground(getResources().getDrawable(R.drawable.mute));
            panel2Button.setBackground(getResources().getDrawable(R.drawable.mute));
            panel3Button.setBackground(getResources().getDrawable(R.drawable.mute));
        } else if (VolumeReceiver.volumeLevel < 8) {
            panel1Button.setBackground(getResources().getDrawable(R.drawable.belowmedium));
            panel2Button.setBackground(getResources().getDrawable(R.drawable.belowmedium));
            panel3Button.setBackground(getResources().getDrawable(R.drawable.belowmedium));
        } else if (VolumeReceiver.volumeLevel < 14) {
            panel1Button.setBackground(getResources().getDrawable(R.drawable.medium));
            panel2Button.setBackground(getResources().getDrawable(R.drawable.medium));
            panel3Button.setBackground(getResources().getDrawable(R.drawable.medium));
        } else {
            panel1Button.setBackground(getResources().getDrawable(R.drawable.sound));
            panel2Button.setBackground(getResources().getDrawable(R.drawable.sound));
            panel3Button.setBackground(getResources().getDrawable(R.drawable.sound));
        }
        // language_type defaults to 1, so with no saved value the English texts and datafile.json
        // are used. This must run before loadQuestions, which opens dataFileName.
        this.preferences = getSharedPreferences(this.prefsName, MODE_PRIVATE);
        if (this.preferences.getInt("language_type", 1) == 0) {
            this.startingText = this.hindiStartText;
            this.holdText = this.hindiHoldText;
            this.resumeText = this.hindiResumeText;
            this.scoreLabel = this.hindiScoreLabel;
            this.mScoreTextView.setText(this.scoreLabel + "0");
            this.dataFileName = "datafilehindi.json";
        } else {
            this.startingText = this.englishStartingText;
            this.holdText = this.englishHoldText;
            this.resumeText = this.englishResumeText;
            this.scoreLabel = this.englishScoreLabel;
            this.dataFileName = "datafile.json";
        }
        setStatusText(this.holdText);
        // Each panel's volume button gets its own listener, and all of them share the same
        // AudioManager.
        panel1Button.setOnClickListener(new TimeAttackVolumeClickListener(this, audioManager));
        panel2Button.setOnClickListener(new TimeAttackVolumeTapListener(this, audioManager));
        panel3Button.setOnClickListener(new TimeAttackVolumeSwitchListener(this, audioManager));
        this.buttonSound = MediaPlayer.create(this, R.raw.button);
        this.gameMusic = MediaPlayer.create(this, R.raw.sound2);
        this.gameMusic.setLooping(true);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.skybluedark));
        }
        // Below API 23, panel 2 is stretched: -1 is MATCH_PARENT, -2 is WRAP_CONTENT, and the
        // margins are -380 px on each side.
        if (Build.VERSION.SDK_INT < 23) {
            LinearLayout.LayoutParams temp = (LinearLayout.LayoutParams) this.mPanel2CardView.getLayoutParams();
            temp.width = -1;
            temp.height = -2;
            temp.setMargins(-380, 0, -380, 0);
        }
        loadQuestions();
        // player_count defaults to 1. It is read before setupButtons and adjustCircleRadius, which
        // branch on it.
        Intent intent = getIntent();
        try {
            int intExtra = intent.getIntExtra("player_count", 1);
            this.mode = intExtra;
            this.playerCount = intExtra;
            this.activePlayers = intExtra;
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong, Please restart game !", 0).show();
        }
        setupButtons();
        // All six buttons send touches here, including the ones no player uses.
        this.btn1.setOnTouchListener(this);
        this.btn2.setOnTouchListener(this);
        this.btn3.setOnTouchListener(this);
        this.btn4.setOnTouchListener(this);
        this.btn5.setOnTouchListener(this);
        this.btn6.setOnTouchListener(this);
        // The ids go as strings, and findButtonById turns them back into views.
        ArrayList<String> buttonList2 = new ArrayList<>();
        buttonList2.add(String.valueOf(R.id.btn1));
        buttonList2.add(String.valueOf(R.id.btn2));
        buttonList2.add(String.valueOf(R.id.btn3));
        buttonList2.add(String.valueOf(R.id.btn4));
        buttonList2.add(String.valueOf(R.id.btn5));
        buttonList2.add(String.valueOf(R.id.btn6));
        delayedThreeDEffect(buttonList2);
        // The third delayed step, at 600 ms, after the 300 ms show and the 400 ms animator setup.
        new Handler().postDelayed(new ResetButtonsRunnable(this), 600);
        adjustCircleRadius(this);
    }

    @Override
    protected void onPause() {
        // A stopped MediaPlayer cannot start again without preparing, so a new looping one is made
        // for onResume to start.
        this.gameMusic.stop();
        this.gameMusic.release();
        this.gameMusic = MediaPlayer.create(this, R.raw.sound2);
        this.gameMusic.setLooping(true);
        // Dismissed here; while gameOver is set, onResume rebuilds it through showScores.
        if (this.scoresDialog != null) {
            this.scoresDialog.dismiss();
        }
        // Any countdown in progress is dropped, and the players must hold again to restart it.
        if (this.startTimer != null) {
            this.startTimer.cancel();
        }
        // After a pause every player must press again. The ready count drops to zero, and each
        // player that is not out is reset to ready, answer state 0 and not holding, with its
        // released artwork.
        this.readyCount = 0;
        this.mPart2TextView.setText("Players: " + this.readyCount);
        this.mPart3TextView.setText("Players: " + this.readyCount);
        // Only a running question has a question clock to stop. timerRunning stays set so that
        // onResume can tell a question was cut off.
        if (this.timerRunning) {
            this.timerView1 = null;
            this.timerView2 = null;
            this.timerView3 = null;
            this.questionTimer.cancel();
            try {
                this.mLinearTimerView2.getStartingPoint();
                this.mLinearTimerView3.getStartingPoint();
            } catch (Exception e) {
                Toast.makeText(this, "Some error occured !", 0).show();
            }
        }
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        Iterator<ViewSettings> it = this.players.iterator();
        while (it.hasNext()) {
            ViewSettings player = it.next();
            if (!player.isPlayerOut()) {
                player.setButtonReady(true);
                player.setAnswerState(0);
                player.setButtonDown(false);
                Log.d(this.tag, "----------@@@@@@@@ onTouch: did resume button dowwn: " + player.isButtonDown() + "  for" + player.getGameId());
                // stateUp with stateRedUp gives plain released artwork.
                updateButtonBackground((Button) findViewById(player.getButtonId()), this.stateUp, this.stateRedUp);
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate, so it goes with the screen.
        unregisterReceiver(volumeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // An interrupted question shows the resume prompt and restarts the music. Play goes on
        // once every player holds again, through onTouch's resume branch.
        if (this.questionActive && this.timerRunning) {
            setStatusText(this.resumeText);
            this.gameMusic.start();
        } else if (this.gameOver) {
            // After a finished game, the score dialog dismissed in onPause is shown again;
            // showScores re-sorts and inflates a new one.
            this.gameOver = true;
            showScores();
        }
        super.onResume();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent event) {
        Button currentButton = null;
        ViewSettings tempPlayer = null;
        try {
            // Every touched button must belong to a player built in setupButtons. For a button
            // without one, findPlayerById returns null, and the activity shows a toast, finishes
            // and consumes the touch.
            tempPlayer = findPlayerById(view.getId());
            currentButton = (Button) findViewById(tempPlayer.getButtonId());
        } catch (Exception e) {
            Toast.makeText(this, "Some Error occured ! Restart Game", 0).show();
            finish();
            return true;
        }
        // Holding a button marks the player ready, and the ready count
        // then decides one of three things: start the countdown, resume a paused question, or hold
        // answering.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d(this.tag, "------ button down");
            // Only players whose active flag is set count toward readiness and answers;
            // showScores sets this flag on every player.
            if (tempPlayer.isActive()) {
                incrementReadyCount();
                // Players who already answered this question have buttonReady false and skip this
                // block, so pressing again does not restart play.
                if (!tempPlayer.isPlayerOut() && tempPlayer.isButtonReady()) {
                    Log.d(this.tag, "----- isgameon: " + this.gameStarted);
                    // With 2 players, the first press gives readyCount 1 and falls to the next
                    // branch. The second gives 2, and with no game running the countdown starts.
                    if (this.readyCount == this.playerCount && !this.gameStarted && !this.questionActive) {
                        Log.d(this.tag, "----- if (mReadyPlayerCount == mPlayerCount && !mIsGameOn && !mHasGameStarted)");
                        startCountdown();
                    } else if (this.readyCount != this.playerCount || !this.questionActive) {
                        this.gameStarted = false;
                        Log.d(this.tag, "----- isGameon: false");
                    } else {
                        // When everyone holds during an interrupted question, startQuestion picks
                        // a new random question and the question clock restarts from
                        // remainingTime.
                        startQuestion();
                        startQuestionTimer(this.remainingTime);
                        Log.d(this.tag, "----- else if (mReadyPlayerCount == mPlayerCount && mHasGameStarted");
                    }
                }
            }
            // Pressed artwork and the press animation apply only to players that are not out.
            // The animation helper is looked up by the button's position from findPlayerIndex.
            if (!tempPlayer.isPlayerOut() && tempPlayer.isActive()) {
                updateButtonBackground(currentButton, this.stateDown, this.stateRedUp);
                try {
                    this.buttonHelpers.get(findPlayerIndex(tempPlayer)).quaternaryAnim.rewindBack();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(this, "Some error occured !", 0).show();
                }
            }
            // buttonDown tracks whether the button is being held. onBackPressed counts released
            // buttons from it, and the release branch clears it again.
            tempPlayer.setButtonDown(true);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Each release by an active player lowers the count, including releases during the
            // countdown.
            if (tempPlayer.isActive()) {
                decrementReadyCount();
                Log.d(this.tag, "----- player out: " + tempPlayer.isPlayerOut());
                if (!tempPlayer.isPlayerOut()) {
                    TextToSpeech tts = SplashActivity.tts;
                    // A release cuts off any speech in progress, such as the countdown prompt or a
                    // question.
                    if (tts != null && tts.isSpeaking()) {
                        SplashActivity.tts.stop();
                    } else if (SplashActivity.tts == null) {
                        Toast.makeText(this, "Audio not available !", 0).show();
                    }
                    // A release during the countdown cancels it; the hold prompt comes back only
                    // when no question is active.
                    if (this.startTimer != null) {
                        this.startTimer.cancel();
                        if (!this.questionActive) {
                            setStatusText(this.holdText);
                        }
                    }
                    Log.d(this.tag, "----- isgameon: " + this.gameStarted + "  buttonready: " + tempPlayer.isButtonReady() + " for " + tempPlayer.getGameId());
                    // A release counts as answering true: the player gets answer state 1 when the
                    // current answer is true and 2 otherwise. Clearing buttonReady stops a second
                    // release in the same question from overwriting that value; onPause sets
                    // players ready again.
                    if (this.gameStarted && tempPlayer.isButtonReady()) {
                        if (this.currentAnswer) {
                            Log.d(this.tag, "----- up and right ");
                            tempPlayer.setAnswerState(1);
                        } else {
                            Log.d(this.tag, "----- up and wrong ");
                            tempPlayer.setAnswerState(2);
                        }
                        Log.d(this.tag, "----- button not ready set false " + tempPlayer.getGameId());
                        tempPlayer.setButtonReady(false);
                    }
                }
            }
            // Released artwork, the reverse animation and the click sound apply only to players
            // still in the game.
            if (!tempPlayer.isPlayerOut() && tempPlayer.isActive()) {
                updateButtonBackground(currentButton, this.stateUp, this.stateRedUp);
                try {
                    this.buttonHelpers.get(findPlayerIndex(tempPlayer)).quaternaryAnim.rewind();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                this.buttonSound.start();
            }
            // buttonDown is cleared on every release, for inactive and out players as well.
            tempPlayer.setButtonDown(false);
        } else if (event.getAction() == MotionEvent.ACTION_BUTTON_RELEASE) {
            Toast.makeText(this, "locha", 0).show();
        }
        // Returning true consumes every event, including moves and cancels that change no state
        // here, so the Button's own touch handling never runs for these views.
        return true;
    }
}
